package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display text for timestamps. Callers pass seconds (as a String or a number); a value that is
 * clearly in milliseconds is taken as such. Zero, negative or unreadable values give "".
 */
public class TimeFormatter {
    /**
     * All arithmetic here is in seconds.
     */
    private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** "刚刚", "5分钟前", "3小时前", "2天前", then the date. */
    public static String formatTime(String secs) {
        return relative(parse(secs));
    }

    public static String formatTime(long secs) {
        return relative(normalise(secs));
    }

    public static String format(String secs) {
        return relative(parse(secs));
    }

    public static String format(long secs) {
        return relative(normalise(secs));
    }

    public static String formatRelative(long secs) {
        return relative(normalise(secs));
    }

    /** How long ago the user was last online. */
    public static String formatDuration(String secs) {
        return relative(parse(secs));
    }

    /** "在线" within ten minutes, else how long ago. */
    public static String formatOnlineTime(String secs) {
        long s = parse(secs);
        // 600 seconds counts as online. A future stamp also counts, since now - s is then
        // negative.
        if (s > 0 && now() - s < 10 * MINUTE) {
            return "在线";
        }
        return relative(s);
    }

    /** The visit's date and time, e.g. "06-01 14:30". */
    public static String formatVisitorTime(String secs) {
        long s = parse(secs);
        return s <= 0 ? "" : pattern("MM-dd HH:mm", s);
    }

    /** Today's date, e.g. "2024-06-01". */
    public static String currentDate() {
        return pattern("yyyy-MM-dd", now());
    }

    private static String relative(long secs) {
        if (secs <= 0) {
            return "";
        }
        // A stamp slightly in the future, from clock skew, shows as "刚刚" instead of a negative
        // count.
        long ago = Math.max(0, now() - secs);
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        // From 30 days on, the plain date is shown. For example, 90 s ago gives "1分钟前" and 7200 s
        // gives "2小时前".
        if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return pattern("yyyy-MM-dd", secs);
    }

    private static long parse(String secs) {
        if (TextUtils.isEmpty(secs)) {
            return 0;
        }
        try {
            // Parsed as a double so "1717000000.5" is read too, with the fraction cut off.
            return normalise((long) Double.parseDouble(secs.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long normalise(long value) {
        // Values above 1e11 are taken as milliseconds. For example, 1717000000000 becomes
        // 1717000000.
        return value > 100_000_000_000L ? value / 1000 : value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String pattern(String pattern, long secs) {
        // A new SimpleDateFormat on each call, since one instance must not be shared across
        // threads. The device's time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(secs * 1000));
    }
}
