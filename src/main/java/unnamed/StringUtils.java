/*
 * Static helpers for strings: phone number and password checks, hex conversion in both directions,
 * price and distance text, VIP type names, badges set on a TextView, clipboard copy with a toast,
 * level labels and a lenient double parser. The methods share no state except the public,
 * non-final PHONE_REGEX field. isPhoneNumber reads that field on every call, so reassigning it
 * changes the check everywhere.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

    // 匹配手机号码正则表达式
    public static String PHONE_REGEX = "^((1[3-9]))\\d{9}$"; // 第1、2位，取值范围是13、14、15、16、17、18、19

    /**
     * Pattern.matches requires the whole string to match: 11 digits, starting with 1 and then 3 to
     * 9. For example, "13812345678" passes and "12812345678" fails. A null number throws
     * NullPointerException.
     */
    public static boolean isPhoneNumber(String number) {
        return Pattern.matches(PHONE_REGEX, number);
    }

    /**
     * Each byte is masked with 0xFF so negative bytes become 0 to 255, then written as two
     * uppercase hex digits with a leading 0 pad. For example, bytes {10, -1} give "0AFF". Null
     * input returns null and an empty array returns an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) return "";

        StringBuffer stringBuffer = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            String hexStr = Integer.toHexString(src[i] & 0xFF);
            if (hexStr.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexStr.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * The price is divided by 100 and formatted with pattern "0", which drops the fraction using
     * DecimalFormat's default half-even rounding. For example, 1250 gives "￥12" and 1350 gives
     * "￥14". Zero and negative prices give "￥0".
     */
    public static String formatPrice(int price) {
        if (price > 0) {
            DecimalFormat formatter = new DecimalFormat();
            formatter.applyPattern("0");
            return "￥" + formatter.format((double) price / 100);
        } else {
            return "￥0";
        }
    }

    /**
     * Accepts 6 to 20 letters or digits, and the two lookaheads reject strings made only of digits
     * or only of letters. "abc123" passes, while "123456" and "abcdef" fail.
     */
    public static boolean isValidPassword(String pass) {
        String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        return Pattern.matches(REGEX, pass);
    }

    public static String formatDistance(int distance) {
        // Anything under 30000, including negatives, becomes "<30km". Larger values are divided by
        // 1000 and shown with two decimals, so 45678 gives "45.68km".
        if (distance < 30000) {
            return "<30km";
        } else {
            //保留 小数点后两位
            DecimalFormat formatter = new DecimalFormat();
            formatter.applyPattern("0.00");
            return formatter.format((double) distance / 1000) + "km";
        }
    }


    /**
     * States 2 and 7 map to the same plain member label. Any state outside 2 to 8 returns an empty
     * string.
     */
    public static String getVipTypeName(int vipState) {
        String vipStateStr = "";
        switch (vipState) {
            case 2:
                vipStateStr = "会员";
                break;
            case 3:
                vipStateStr = "月会员";
                break;
            case 4:
                vipStateStr = "季度会员";
                break;
            case 5:
                vipStateStr = "半年会员";
                break;
            case 6:
                vipStateStr = "年会员";
                break;
            case 7:
                vipStateStr = "会员";
                break;
            case 8://超级会员
                vipStateStr = "超级会员";
                break;
            default:

                break;
        }
        return vipStateStr;
    }

    @Deprecated
    public static void setUserBadge(int vipLevel, int authState, TextView badgeTextView, int gender) {
        // Checked in order. A VIP level above 3 takes precedence over the auth state and picks the
        // label by gender, both using the video verification background. Otherwise auth state 1 or
        // 2 shows the plain verification tag, and anything else hides the view.
        if (vipLevel > 3) {
            if (gender == 2) {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setText("视频认证");
                badgeTextView.setBackgroundResource(R.drawable.tag_opposite_video_verification);
            } else {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setText("优质");
                badgeTextView.setBackgroundResource(R.drawable.tag_opposite_video_verification);
            }
        } else if (authState == 1 || authState == 2) {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setText("认证");
            badgeTextView.setBackgroundResource(R.drawable.tag_opposite_verification);
        } else {
            badgeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Input is uppercased and trimmed first, so lowercase hex and surrounding spaces are accepted.
     * An odd length or any non-hex character returns null. For example, "0aff" gives {10, -1}. A
     * null string throws NullPointerException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        // The loop reads two characters per byte: i advances once inside the body and once in the
        // loop header. After the inner step i is odd, so i / 2 is the pair's index; the pair at 2
        // and 3 writes bytes[1].
        for (int i = 0; i < hexString.length(); i++) {
            int high;
            char hexChar1 = hexString.charAt(i);
            if (hexChar1 >= '0' && hexChar1 <= '9') {
                high = hexString.charAt(i) - 48;
            } else if (hexChar1 >= 'A' && hexChar1 <= 'F') {
                high = (hexString.charAt(i) - 65) + 10;
            } else {
                return null;
            }
            i++;
            int low;
            char hexChar2 = hexString.charAt(i);
            if (hexChar2 >= '0' && hexChar2 <= '9') {
                low = hexString.charAt(i) - 48;
            } else if (hexChar2 >= 'A' && hexChar2 <= 'F') {
                low = (hexString.charAt(i) - 65) + 10;
            } else {
                return null;
            }
            int b = high * 16 + low;
            bytes[i / 2] = (byte) b;
        }
        return bytes;
    }

    /**
     * The two switches are independent. vipState only sets visibility: 1 and 7 hide the view,
     * while 2 to 6 and 8 show it. vipLevel only picks the background, for levels 1 to 7. Values
     * outside those ranges leave that property unchanged.
     */
    public static void setLevelBadge(int vipState, int vipLevel, TextView levelTextView) {
        switch (vipState) {
            case 1:
                levelTextView.setVisibility(View.GONE);
                break;
            case 2:
                levelTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                levelTextView.setVisibility(View.VISIBLE);
                break;
            case 4:
                levelTextView.setVisibility(View.VISIBLE);
                break;
            case 5:
                levelTextView.setVisibility(View.VISIBLE);
                break;
            case 6:
                levelTextView.setVisibility(View.VISIBLE);
                break;
            case 7:
                levelTextView.setVisibility(View.GONE);
                break;
            case 8://超级会员
                levelTextView.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }

        switch (vipLevel) {
            case 1:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_1);
                break;
            case 2:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_2);
                break;
            case 3:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_3);
                break;
            case 4:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_4);
                break;
            case 5:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_5);
                break;
            case 6:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_6);
                break;
            case 7:
                levelTextView.setBackgroundResource(R.mipmap.ic_level_7);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the system clipboard's primary clip with a plain-text clip of content, then shows a
     * short toast confirming the copy.
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager myClipboard;
        ClipData myClip;

        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        myClip = ClipData.newPlainText("Label", content);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(context, "复制成功，赶紧去粘贴使用吧！", Toast.LENGTH_SHORT).show();
    }



    /**
     * Any type other than 2 gives the wealth label with the level. Type 2 gives the charm label
     * only above level 2. For example, (2, 3) gives the charm label and (2, 1) gives "新人".
     */
    public static String formatLevelLabel(int type, int level)
    {
        if (type != 2)
            return String.format("财富:%s级", level);
        else if (level > 2)
            return String.format("魅力:%s级", level);
        else
            return "新人";

    }

    /**
     * Any parse failure, including a null or non-numeric string, returns 0.0. A real zero and bad
     * input therefore look the same to the caller.
     */
    public static Double parseDoubleOrZero(String content) {
        try {
            return Double.parseDouble(content);
        } catch (Exception e) {
            return 0.0;
        }
    }
}
