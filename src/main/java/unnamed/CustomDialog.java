/*
 * A themed dialog built through its nested Builder, which keeps the context and theme from its
 * constructor and the last view passed to setCustomView, then hands them to a new dialog in
 * create.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog showing one custom view, made by its Builder. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private View customView;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, theme);
            // Without a view the dialog is returned with no content set; each create call makes a
            // new dialog.
            if (customView != null) {
                dialog.setContentView(customView);
            }
            return dialog;
        }
    }
}
