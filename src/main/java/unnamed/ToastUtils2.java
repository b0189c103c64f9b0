/*
 * Shows text through ToastHelper using one shared custom view, placed bottom-centre with a 30 dp
 * offset from the bottom.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

/**
 * 自定义样式的 Toast
 */
public class ToastUtils2 {

    private static Handler handler = new Handler(Looper.getMainLooper());
    public static View toastView;

    public static void showToast(Context context, CharSequence text, final boolean gravityBut) {
        // Null or empty text shows nothing.
        if (text == null || text.length() == 0) {
            return;
        }
        // The custom view and its position are set up only on the first call; later calls reuse
        // them and change only the text.
        if (toastView == null) {
            toastView = View.inflate(context.getApplicationContext(), R.layout.layout_cust_toast, null);
            ToastHelper.setView(toastView);
            int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ToastHelper.setGravity(gravity, 0, DensityUtils2.dp2px(context,30));
        }
        ToastHelper.show(text.toString());
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, false);
    }
}
