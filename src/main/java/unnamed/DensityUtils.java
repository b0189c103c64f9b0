package unnamed;

import android.content.Context;

/** dp to pixels for the screen's density, for fractional dp values. */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 1.3 dp at density 1.5 gives 1.95, which rounds
        // to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
