package unnamed;

import android.view.View;

/** Small view animations. */
public class AnimationUtils2 {

    /** A short press: the view shrinks a little and springs back. */
    public static void playClickAnimation(View view) {
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    /** The same short press, on a button that starts an action. */
    /** The voice-play tap on a diary row: the same click animation. */
    public static void animate(View view) {
        playClickAnimation(view);
    }

    public static void startAnimation(View view) {
        playClickAnimation(view);
    }

    /** Moves the view vertically from fromY to toY (pixels) over duration ms, reporting to listener (h10). */
    public static void translateY(View view, long duration, float fromY, float toY, android.animation.Animator.AnimatorListener listener) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /** The car-owner badge (h9): the view's alpha goes from `from` to `to` over 2.5 s, with its start and end reported. */
    public static void animate(View view, int from, int to, android.animation.Animator.AnimatorListener listener) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(2500);
        animator.addListener(listener);
        animator.start();
    }

    /** The voice tap on a companion-space row (h9): the same click animation. */
    public static void playAnimation(View view) {
        playClickAnimation(view);
    }
}
