/*
 * Inflates the accompany-gift layout, puts the gift's name into it and wraps it in a styled
 * Dialog. Only the cancel button is wired here, to dismiss, so callers use getBinding to attach
 * the send action and getDialog to show it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.LoginBean;

/** The accompany-gift dialog of a chat: names the gift that makes the sender the partner's companion. */
public class GiftDialog {
    private final Dialog dialog;
    private final Binding binding;

    public GiftDialog(Context context, LoginBean gift) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_accompany_gift, null);
        binding = new Binding(root);
        binding.giftName.setText(gift.getName());
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Binding getBinding() {
        return binding;
    }

    public static class Binding {
        public final View root;
        public final TextView giftName;
        public final TextView sendButton;
        public final TextView cancelButton;

        /**
         * Looks up the three text views once, so later access reuses these references instead of
         * searching the view tree.
         */
        Binding(View root) {
            this.root = root;
            giftName = root.findViewById(R.id.tv_accompany_gift_name);
            sendButton = root.findViewById(R.id.tv_accompany_gift_send);
            cancelButton = root.findViewById(R.id.tv_accompany_gift_cancel);
        }
    }
}
