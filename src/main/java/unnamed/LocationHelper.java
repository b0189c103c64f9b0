package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.bean.LocationInfo;

/**
 * One-shot AMap location. Each request starts its own client, which stops after the first answer;
 * the listener gets the fix on the main thread, or null when AMap could not locate (no permission,
 * no network, no fix). Mode 1 asks for high accuracy, any other mode for battery saving.
 * LocationUtils was another name of this class.
 */
public class LocationHelper {

    /** The fix as the app's bean, null when there is none. */
    public interface OnLocationListener {
        void onLocation(LocationInfo info);
    }

    /** Callers override the form they read: the app's bean or AMap's own answer (both null on failure). */
    public interface LocationCallback {
        default void onLocation(LocationInfo info) {
        }

        default void onLocation(AMapLocation location) {
        }
    }

    private static LocationHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void startLocation(int mode, OnLocationListener listener) throws Exception {
        // This listener only ever receives the bean form.
        locate(mode, (info, location) -> listener.onLocation(info));
    }

    public void startLocation(int mode, LocationCallback callback) throws Exception {
        locate(mode, (info, location) -> {
            // Both forms are delivered, the bean first. On failure both calls receive null.
            callback.onLocation(info);
            callback.onLocation(location);
        });
    }

    /**
     * Another name for startLocation(mode, callback).
     */
    public void requestLocation(int mode, LocationCallback callback) throws Exception {
        startLocation(mode, callback);
    }

    private interface Answer {
        void accept(LocationInfo info, AMapLocation location);
    }

    private void locate(int mode, Answer answer) throws Exception {
        Context context = Baseapplicton.getContext();
        // The user agreed to the privacy policy before reaching any screen that locates.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        // Both privacy calls run before the client is constructed. The constructor declares
        // Exception, which every entry point passes on.
        AMapLocationClient.updatePrivacyAgree(context, true);
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(mode == 1 ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // A single fix, so the listener fires once per request.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        // AMap may answer off the main thread. Posting keeps the stop, the destroy and the answer
        // all on the main thread.
        client.setLocationListener(location -> main.post(() -> {
            // The client is stopped and destroyed before answering, so a listener that locates
            // again gets a new client.
            client.stopLocation();
            client.onDestroy();
            // Only error code 0 counts as a fix. Any other code, or no location at all, answers
            // null to both forms.
            boolean fixed = location != null && location.getErrorCode() == 0;
            answer.accept(fixed ? toInfo(location) : null, fixed ? location : null);
        }));
        client.startLocation();
    }

    private static LocationInfo toInfo(AMapLocation location) {
        LocationInfo info = new LocationInfo();
        info.setAddress(location.getAddress());
        info.setCityCode(location.getCityCode());
        // Coordinates are kept as decimal strings, e.g. 39.9 becomes "39.9".
        info.setLatitude(String.valueOf(location.getLatitude()));
        info.setLongitude(String.valueOf(location.getLongitude()));
        return info;
    }
}
