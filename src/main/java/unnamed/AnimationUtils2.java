package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public class AnimationUtils2 {

    /** A short press: the view shrinks a little and springs back. */
    public static void playClickAnimation(View view) {
        // 80 ms down to 92% and 80 ms back, 160 ms in all. withEndAction runs only if the first
        // half ends normally; if another animate() call cancels it, the view stays shrunk.
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    /** The same short press (a button starting an action, a voice-play tap). */
    public static void animate(View view) {
        // Another name for playClickAnimation.
        playClickAnimation(view);
    }

    /**
     * Another name for playClickAnimation.
     */
    public static void startAnimation(View view) {
        playClickAnimation(view);
    }

    /**
     * Another name for playClickAnimation.
     */
    public static void playAnimation(View view) {
        playClickAnimation(view);
    }

    /** Moves the view vertically from fromY to toY (pixels) over duration ms, reporting to listener. */
    public static void translateY(View view, long duration, float fromY, float toY, Animator.AnimatorListener listener) {
        // The values are absolute translationY values, not offsets from where the view is now.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /** Fades the view's alpha from `from` to `to` over 2.5 s, reporting its start and end to listener. */
    public static void animate(View view, int from, int to, Animator.AnimatorListener listener) {
        // from and to are ints, so 0 and 1 are the only values inside alpha's 0–1 range.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(2500);
        animator.addListener(listener);
        animator.start();
    }
}
