package unnamed;

import android.view.View;

/** A click on one of a DialogHelper2 dialog's views. */
public interface DialogClickListener {
    /**
     * holder gives the dialog's views. view is the one that was clicked.
     */
    void onClick(DialogHolder holder, View view, BaseDialog dialog);
}
