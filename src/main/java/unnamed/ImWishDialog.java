/*
 * Builds a styled Dialog from the wish layout whose cancel button dismisses it. bind fills the
 * wish text and the gift line from the wish message in an ImAttainWishEvent, and the binding
 * exposes the confirm button for the caller to wire. Call bind before showing, since the
 * constructor leaves both texts as the layout has them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.eventmessage.ImAttainWishEvent;
import com.ralteno.ddc.im.message.ImWishMessage;

/** Confirms fulfilling a received wish: the wish, and the gift (with its price) that pays for it. */
public class ImWishDialog {
    private final Dialog dialog;
    private final Binding binding;

    public ImWishDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_im_wish, null);
        binding = new Binding(root);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
    }

    public void bind(ImAttainWishEvent event) {
        ImWishMessage wish = event.bean;
        binding.contentText.setText(wish.getWishContent());
        // Example: a gift named X priced 52 gives 送出X（52钻石）即可实现TA的心愿; the price goes in through
        // %s, so it appears in its string form.
        binding.giftText.setText(String.format("送出%s（%s钻石）即可实现TA的心愿", wish.getGiftName(), wish.getGiftPrice()));
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Binding getBinding() {
        return binding;
    }

    public static class Binding {
        public final View root;
        public final TextView contentText;
        public final TextView giftText;
        public final TextView confirmButton;
        public final TextView cancelButton;

        Binding(View root) {
            this.root = root;
            contentText = root.findViewById(R.id.tv_im_wish_content);
            giftText = root.findViewById(R.id.tv_im_wish_gift);
            confirmButton = root.findViewById(R.id.tv_im_wish_confirm);
            cancelButton = root.findViewById(R.id.tv_im_wish_cancel);
        }
    }
}
