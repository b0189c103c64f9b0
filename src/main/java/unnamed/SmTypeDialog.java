/*
 * Inflates the two-option chooser layout once and wraps it in a Dialog with the app's dialog
 * style. It exposes the Dialog and a Binding that holds the root and the two option TextViews.
 * Callers set texts and click listeners through getBinding() and show getDialog(); nothing here
 * adds listeners or dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;

/** A bottom chooser with two options. */
public class SmTypeDialog {
    private final Dialog dialog;
    private final Binding binding;

    public SmTypeDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_sm_type, null);
        // Binding and setContentView use the same root, so the views found are exactly the ones
        // the dialog displays.
        binding = new Binding(root);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Binding getBinding() {
        return binding;
    }

    public static class Binding {
        public final View root;
        public final TextView optionFirst;
        public final TextView optionSecond;

        Binding(View root) {
            this.root = root;
            // These lookups run once at construction; a layout without these ids leaves the fields
            // null.
            optionFirst = root.findViewById(R.id.tv_sm_type_first);
            optionSecond = root.findViewById(R.id.tv_sm_type_second);
        }
    }
}
