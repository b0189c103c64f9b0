/*
 * Lets callers find a dialog's child views by id under one root view, and set text on those that
 * are TextViews.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** The views of a DialogHelper2 dialog. */
public class DialogHolder {
    private final View root;

    public DialogHolder(View root) {
        this.root = root;
    }

    public View getView(int id) {
        return root.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
