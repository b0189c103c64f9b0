/*
 * Builds, but does not show, a dialog from the recharge layout; the caller shows the returned
 * Dialog. The cancel button only closes it. The other button closes it and then navigates through
 * ARouter to "/ui/user/GifListActivity".
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.R;

/** Too few diamonds: offers the recharge screen. */
public class RechargeDialog {
    private final Context context;

    public RechargeDialog(Context context) {
        this.context = context;
    }

    public Dialog build() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        root.findViewById(R.id.tv_recharge_cancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.tv_recharge_go).setOnClickListener(v -> {
            // The dialog is dismissed before navigating, so it is gone when the next screen opens.
            dialog.dismiss();
            ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
        });
        return dialog;
    }
}
