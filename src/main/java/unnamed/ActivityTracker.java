package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralteno.ddc.base.BaseActivity;

/** Knows the app's screen in front (the last resumed one), for popups over it; registered by the application. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Set on resume and cleared on pause. It is null between one screen pausing and the next
     * resuming, and while the app is in the background.
     */
    private Activity top;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The screen in front when it is one of the app's BaseActivity screens, else null. */
    public BaseActivity getTopActivity() {
        // instanceof is false for null, so this is also null when no screen is resumed.
        return top instanceof BaseActivity ? (BaseActivity) top : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only if the paused screen is still the recorded one, so a screen resumed later is
        // not lost.
        if (top == activity) {
            top = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference when that screen ends, so this singleton never holds a destroyed
        // activity.
        if (top == activity) {
            top = null;
        }
    }
}
