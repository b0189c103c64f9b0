package unnamed;

import com.ralteno.ddc.bean.LoginBean;

import java.util.List;

/** Companion-space clock-in stages. */
public class ListUtils {

    /** The stage the clock-in run is heading for: the one with the most days (a stage of 0 days when there is none). */
    public static LoginBean.ClockIn getCurrentClock(List<LoginBean.ClockIn> clockIns) {
        // Ties keep the earlier stage. A null or empty list returns this fresh stage, never null.
        LoginBean.ClockIn current = new LoginBean.ClockIn();
        if (clockIns != null) {
            for (LoginBean.ClockIn clockIn : clockIns) {
                if (clockIn.getDay() > current.getDay()) {
                    current = clockIn;
                }
            }
        }
        return current;
    }
}
