package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A dialog shown by DialogHelper2. */
public class BaseDialog extends Dialog {

    /**
     * Adds nothing to Dialog. It gives DialogHelper2 a common type.
     */
    public BaseDialog(Context context) {
        super(context);
    }
}
