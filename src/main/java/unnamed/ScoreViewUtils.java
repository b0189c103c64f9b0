package unnamed;

import android.widget.TextView;

/** The level label of a user in a list row. */
public class ScoreViewUtils {

    /** "Lv.N", with "·已认证" for a real-photo verified user; pink for women, blue for men. */
    public static void setLevelText(int scoreLv, int isAuth2, TextView view, int sex) {
        view.setText("Lv." + scoreLv + (isAuth2 == 1 ? "·已认证" : ""));
        // Any sex value other than 2, including unknown values, gets blue.
        view.setTextColor(sex == 2 ? 0xffe94b7a : 0xff2f7bf5);
    }
}
