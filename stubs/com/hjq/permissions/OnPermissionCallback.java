// Stand-in for XXPermissions (com.hjq.permissions): told which of the requested permissions were granted
// and which denied, written from the app's calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** allGranted: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** never: at least one was denied for good ("don't ask again"), so asking again shows nothing. */
    void onDenied(List<String> permissions, boolean never);
}
