// Stand-in for RongCloud Push: the push-content display setting, written from the app's calls.
package io.rong.push.common;

import android.content.Context;

public class PushCacheHelper {
    private static final PushCacheHelper INSTANCE = new PushCacheHelper();
    private boolean showContent = true;

    public static PushCacheHelper getInstance() { return INSTANCE; }
    public void setPushContentShowStatus(Context context, boolean show) { showContent = show; }
}
