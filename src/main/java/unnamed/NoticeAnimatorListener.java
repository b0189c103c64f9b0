/*
 * When the banner's animation ends, hides the banner, clears the animating flag on
 * ScreenNoticeHelper.INSTANCE, and asks that helper for its next notice unless the activity is
 * finishing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** The broadcast banner finished its pass: it hides, and the next queued notice (if any) starts. */
public class NoticeAnimatorListener extends AnimatorListenerAdapter {
    public final Activity activity;
    public final View banner;
    public final TextView text;

    public NoticeAnimatorListener(Activity activity, View banner, TextView text) {
        this.activity = activity;
        this.banner = banner;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        banner.setVisibility(View.GONE);
        ScreenNoticeHelper.INSTANCE.setAnimating(false);
        if (!activity.isFinishing()) {
            // The banner is cast to LinearLayout here, so this listener must be built with a
            // LinearLayout banner or this line throws ClassCastException.
            ScreenNoticeHelper.INSTANCE.showNotice(activity, (android.widget.LinearLayout) banner, text, null);
        }
    }
}
