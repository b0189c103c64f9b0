/*
 * Builds in code a dialog that stacks a spinner above msg, centred and padded. The dialog is
 * returned unshown and back or an outside tap cannot dismiss it, so the caller must show it and
 * later dismiss it.
 */
package com.ralteno.ddc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog: a spinner and a message. */
public class MyProgressDialog {

    public static Dialog create(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The padding is 48 raw pixels, not dp, so it looks smaller on denser screens.
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }
}
