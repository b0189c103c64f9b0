// Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass): the player settings, written from
// the app's calls.
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    /** Whether the picture is cleared when playback stops. */
    public boolean mClearFrameWhenStop;
}
