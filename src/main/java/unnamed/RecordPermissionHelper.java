package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/** Runtime permissions and the device id sent with logins and registrations. */
public class RecordPermissionHelper {

    /**
     * getDeviceId and getEquipmentId answer the same id from AppUtils.
     */
    public static String getDeviceId(Context context) {
        return AppUtils.getDeviceId(context);
    }

    public static String getEquipmentId(Context context) {
        return getDeviceId(context);
    }

    /** Before recording a voice: asks for the microphone and storage when they are not granted yet. */
    public static void checkPermission(Activity activity) {
        request(activity, "录音需要麦克风和存储权限，请在设置中开启",
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * checkPermissions, requestPermissions and requestRecordPermission are aliases of
     * checkPermission.
     */
    public static void checkPermissions(Activity activity) {
        checkPermission(activity);
    }

    public static void requestPermissions(Activity activity) {
        checkPermission(activity);
    }

    public static void requestRecordPermission(Activity activity) {
        checkPermission(activity);
    }

    /** The app's runtime permissions: location (nearby users), microphone and storage. */
    public static void requestPermission(Activity activity) {
        request(activity, "请在设置中开启定位、麦克风和存储权限",
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Tells why the location is needed, then asks for it. */
    public static void showPermissionDialog(Activity activity) {
        // The cancel action is null; only the confirm button starts the location request.
        UiUtils.showConfirmDialog(activity, "温馨提示", "查看附近的人需要定位权限，是否开启？", "取消", "开启", null,
                v -> requestPermission(activity));
    }

    private static void request(Activity activity, String deniedMessage, String... permissions) {
        // A null or finishing activity asks for nothing and reports nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        XXPermissions request = XXPermissions.with(activity);
        for (String permission : permissions) {
            request.permission(permission);
        }
        // A grant is not reported to the caller; callers that need a permission check it again
        // themselves.
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Only a permanent denial shows the toast pointing to settings. An ordinary denial
                // is silent, so the user can be asked again later.
                if (never) {
                    UiUtils.showToast(deniedMessage);
                }
            }
        });
    }
}
