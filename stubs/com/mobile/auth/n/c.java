// Stand-in for the number-auth SDK internals (com.mobile.auth.n.c): its logger, writing to logcat; plain,
// written from the app's calls.
package com.mobile.auth.n;

import android.util.Log;

public class c {

    public static void a(String message, String detail) {
        Log.w("UmcSDK", message + " " + detail);
    }
}
