/*
 * Builds and shows dialogs around a view supplied by the caller. showDialogWithMargin shows an
 * AlertDialog, then narrows its window to the screen width minus a dp margin, and showDialog calls
 * it with a fixed margin. createFullWidthDialog sets a plain Dialog to full width at the bottom of
 * the screen before showing it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.R;

public class DialogUtils {

    public static AlertDialog showDialogWithMargin(Activity activity, View view, int margin, boolean canCancel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.dialog);
        alert.create();
        alert.setView(view);
        alert.setCancelable(canCancel);
        // show() both creates and displays the dialog, so the window changes below are applied to
        // the window already on screen.
        AlertDialog dialog = alert.show();
        dialog.setCanceledOnTouchOutside(canCancel);

        Window dialogWindow = dialog.getWindow();
        // A ColorDrawable built with no argument is transparent, so only the custom view's own
        // background is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // The margin is converted from dp to pixels and subtracted once in total, for example a
        // 1080px screen with 100dp at density 3 gives 1080 - 300 = 780px.
        int diaWidth = ScreenUtils.dip2px(alert.getContext(), margin);
        lp.width = screenWidth - diaWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static Dialog createFullWidthDialog(View view) {
        // 创建一个自定义的Dialog
        Dialog dialog = new Dialog(view.getContext(), R.style.animation_bottom);

        // 设置Dialog的视图
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // 设置Dialog的位置和大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen along its lower
        // edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 显示Dialog
        dialog.show();
        return dialog;

    }

    public static AlertDialog showDialog(Activity activity, View view, boolean canCancel) {
        // Uses a fixed total margin of 100dp.
        return showDialogWithMargin(activity, view, 100, canCancel);
    }

}
