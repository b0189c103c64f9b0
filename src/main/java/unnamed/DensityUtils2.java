package unnamed;

import android.content.Context;

/** dp to pixels for the screen's density. */
public class DensityUtils2 {

    /**
     * Same result as DensityUtils.dpToPx. dpToPx here only calls this.
     */
    public static int dp2px(Context context, int dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
