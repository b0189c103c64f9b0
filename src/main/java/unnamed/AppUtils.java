/*
 * Reads the installed package's version name and version code through the package manager, falling
 * back to an empty string or 0 when the lookup throws, and reads the device's Android id from
 * secure settings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/** App version and device id. */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        // Gives the same result as getVersionName, including the empty string on failure.
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // A result of 0 means the package lookup failed.
            return 0;
        }
    }

    /** The Android id of the device, or null where the system has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
