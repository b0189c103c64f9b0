// Stand-in for RongCloud Push: keeps the push config (no vendor push channel here), written from the app's calls.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) { pushConfig = config; }
}
