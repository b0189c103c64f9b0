package unnamed;

import android.content.Context;

/** Runtime permissions and the device id sent with logins and registrations. */
public class RecordPermissionHelper {

    public static String getDeviceId(Context context) {
        return AppUtils.getDeviceId(context);
    }

    public static String getEquipmentId(Context context) {
        return getDeviceId(context);
    }
}
