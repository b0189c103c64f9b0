package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * The SMS-code countdown of the code screens (also known as CodeCountDownTimer and
 * SmsCountDownTimer): calls tick with the time left every interval and finish at the end, while the
 * screen is still open. onFinish() called by the screen stops the countdown at once.
 */
public class CountDownHelper extends CountDownTimer {

    public interface TickListener {
        void onTick(long millisUntilFinished);
    }

    private final Activity activity;
    private final TickListener tick;
    private final Runnable finish;

    public CountDownHelper(long millisInFuture, long countDownInterval, Activity activity, TickListener tick, Runnable finish) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.tick = tick;
        this.finish = finish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are dropped once the screen is finishing, so no view is touched after it closes.
        // The finish callback still runs.
        if (!activity.isFinishing()) {
            tick.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        // cancel() comes first, so a manual call stops the timer before the finish callback and no
        // later tick arrives.
        cancel();
        finish.run();
    }
}
