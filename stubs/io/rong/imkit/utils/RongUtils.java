// Stand-in for RongCloud IMKit: screen size helpers, written from the app's calls.
package io.rong.imkit.utils;

import android.content.res.Resources;

public class RongUtils {

    public static int getScreenWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
