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
}
