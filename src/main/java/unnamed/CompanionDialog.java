/*
 * Inflates the companion layout into a dialog with the app's dialog style and wires only the
 * cancel button. Callers fill contentText and set the confirm action through getBinding, then show
 * getDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;

/** Asks whether to accompany the chat partner (by a gift) to unlock a companion feature. */
public class CompanionDialog {
    private final Dialog dialog;
    private final Binding binding;

    public CompanionDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_companion, null);
        binding = new Binding(root);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        // Cancel only dismisses the dialog, so the same instance can be shown again.
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Binding getBinding() {
        return binding;
    }

    /**
     * Holds the views, looked up once from the inflated root. A field is null if the layout lacks
     * its id.
     */
    public static class Binding {
        public final View root;
        public final TextView contentText;
        public final TextView confirmButton;
        public final TextView cancelButton;

        Binding(View root) {
            this.root = root;
            contentText = root.findViewById(R.id.tv_companion_content);
            confirmButton = root.findViewById(R.id.tv_companion_confirm);
            cancelButton = root.findViewById(R.id.tv_companion_cancel);
        }
    }
}
