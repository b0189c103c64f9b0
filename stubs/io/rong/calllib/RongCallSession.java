// Stand-in for RongCloud CallLib: a call session (media type, time it became active), written from the app's calls.
package io.rong.calllib;

public class RongCallSession {
    private final RongCallCommon.CallMediaType mediaType;
    private final long activeTime;

    public RongCallSession(RongCallCommon.CallMediaType mediaType, long activeTime) {
        this.mediaType = mediaType;
        this.activeTime = activeTime;
    }

    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
    public long getActiveTime() { return activeTime; }
}
