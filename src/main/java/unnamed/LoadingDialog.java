/*
 * Builds a dialog in the loading_dialog style whose content is a single ImageView showing the
 * ic_loading drawable. The constructor stores the context and then calls initView, so the dialog
 * exists before any other method can run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Wraps a Dialog whose only content is a 33dp image loaded with Glide. Every public method
 * delegates to that dialog.
 */
public class LoadingDialog {

    public Context    context;
    public Dialog     dialog;

    public LoadingDialog(Context context) {
        this.context = context;

        initView();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Marked final because the constructor calls it, and an override would run before a subclass's
     * own fields are set. Calling it again replaces dialog with a new one.
     */
    public final void initView() {
        dialog = new Dialog(context, R.style.loading_dialog);

        ImageView ivLoading = new ImageView(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(
                        DensityUtils2.dpToPx(context, 33),
                        DensityUtils2.dpToPx(context, 33)
                );
        ivLoading.setLayoutParams(params);

        Glide.with(context)
                .asDrawable()
                .load(R.drawable.ic_loading)
                .into(ivLoading);

        dialog.setContentView(ivLoading);
    }
}
