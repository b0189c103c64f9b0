// Stand-in for RongCloud CallLib: no call engine here, so there is never a call session, written from the app's calls.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() { return INSTANCE; }

    /** The call in progress: always null, as no call can be placed or received here. */
    public RongCallSession getCallSession() { return null; }
}
