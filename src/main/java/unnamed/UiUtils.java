/*
 * Static UI helpers that share state through static fields. One toast is created once and reused.
 * One loading dialog is shared by showLoading, showLoadingWithMessage and dismissLoading. Other
 * helpers build a confirm dialog, read the status bar height by reflection, format numbers and
 * open PictureSelector previews.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.view.MyProgressDialog;

import java.lang.reflect.Field;
import java.util.List;

public class UiUtils {

    /**
     * Created on first use with the application context, then reused so each call replaces the
     * text of the same toast.
     */
    public static Toast toast;

    static {
        System.getProperty("line.separator");
    }

    /**
     * Reads the status_bar_height field of the platform's internal dimen class by reflection and
     * resolves it as a pixel size. Any failure prints the stack trace and returns 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field value is a resource ID; it is converted through toString and parseInt
            // before lookup.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    public static void showConfirmDialog(Activity context, String title, String content, String cancel, String ok, View.OnClickListener onCancelClickListener, View.OnClickListener onOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_nomal_tips, null);
        TextView titleTV = layout.findViewById(R.id.title_tv);
        TextView contentTV = layout.findViewById(R.id.tips_content_tv);
        TextView cancelTV = layout.findViewById(R.id.cancel_tv);
        TextView okTV = layout.findViewById(R.id.ok_tv);
        View topView = layout.findViewById(R.id.top_view);
        View bottomView = layout.findViewById(R.id.bottom_view);
        // Only a null title hides the title row and shows the top and bottom spacers; an empty
        // string still shows the title row.
        if (title == null) {
            titleTV.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        } else {
            titleTV.setPadding(0, 0, 0, 5);
            titleTV.setText(title);
            contentTV.setText(content);
        }
        contentTV.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelTV.setText(cancel);
        okTV.setText(ok);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the callback receives a
                // null view.
                dialog.dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(null);
                }
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onClick(null);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        // The layout was inflated with no parent, so it has layout params only after
        // setContentView. Reading them before that line would return null.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The dialog is 80% of the screen width; for example, a 1080 px screen gives 864 px.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        layout.setLayoutParams(params);
        dialog.show();
    }

    public static void showToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(Baseapplicton.getContext(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (toast != null) {
            // The text is set on every call, so reusing the first toast still shows the latest
            // content.
            toast.setText(content);
            toast.show();
        }
    }

    /**
     * The single shared loading dialog; it is null whenever none has been created or one was
     * dismissed.
     */
    public static Dialog loadingDialog = null;

    public static void showLoading(Context mContext) {
        if (mContext == null) {
            return;
        }
        // A new dialog is made only when none is showing. A call while one is showing keeps the
        // existing dialog and its message.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = MyProgressDialog.create(mContext, "拼命加载中....");
            loadingDialog.show();
        }
    }

    public static void logEvent(String event) {
    }

    /** Debug log line. */
    public static void log(String msg) {
        android.util.Log.d("ddc", String.valueOf(msg));
    }

    /** A count for display: as it is below 10000, else in 万 with one decimal, e.g. "12500" -> "1.3万". */
    public static String formatNumber(String number) {
        try {
            // Values below 10000 are returned as written, including negatives. For example, "9999"
            // stays "9999" and "12500" gives 1.25, printed "1.3万". Null or non-numeric input
            // throws inside the try and is returned unchanged.
            long n = Long.parseLong(number.trim());
            return n < 10000 ? String.valueOf(n) : String.format(java.util.Locale.ROOT, "%.1f万", n / 10000.0);
        } catch (RuntimeException e) {
            return number;
        }
    }

    public static void reportEvent(String tag, EventParams eventParams, String postion) {
    }

    public static void trackEvent(String tag, String position) {
    }

    public static void dismissLoading() {
        try {
            if (loadingDialog != null) {
                // Nulling the field makes the next showLoading create a fresh dialog. If dismiss
                // throws, the exception is printed and the field keeps its dialog.
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the loading dialog; the same as dismissLoading. */
    public static void hideLoading() {
        dismissLoading();
    }

    public static void showLoadingWithMessage(Context mContext, String msg) {
        if (mContext == null) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = MyProgressDialog.create(mContext, msg);
            loadingDialog.show();
        }
    }

    /** Opens the media preview at position; the same as openPreview. */
    public static void previewMedia(Context mContext, int position, List<LocalMedia> previews) {
        openPreview(mContext, position, previews);
    }

    /** Opens the image preview at position; the same as openPreview. */
    public static void previewImages(Context mContext, int position, List<LocalMedia> previews) {
        openPreview(mContext, position, previews);
    }

    public static String nullToEmpty(String str) {
        // Both null and "" give "".
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static void openPreview(Context mContext, int position, List<LocalMedia> previews) {
        // mContext must be an Activity or the cast throws. The preview opens at position with
        // downloading disabled and Glide loading the images.
        PictureSelector.create((Activity) mContext)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, previews);
    }

}
