/*
 * Builds CustomDialog instances with the custom_dialog style; buildDialog sets a caller's view as
 * the dialog content and returns the created dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class DialogHelper {

    public static CustomDialog.Builder newBuilder(Context context) {
        return new CustomDialog.Builder(context, R.style.custom_dialog);
    }

    public static CustomDialog buildDialog(Context context, View view) {
        CustomDialog.Builder builder = newBuilder(context);
        builder.setCustomView(view);
        return builder.create();
    }
}
