/*
 * Builds a notice at the top of the activity and shows it in a PopupWindow that closes itself
 * after three seconds. The notice is a row with a Glide-loaded image beside a title and a text.
 * Because run() creates views and shows a window, it needs the main thread.
 * DialogHelper2.popupShowing is the shared flag: it is set to 1 just before the window shows and
 * reset to 0 by the dismiss listener, whether the timer or anything else closes the window.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.ddc.base.BaseActivity;

/**
 * Shows DialogHelper2's notice popup at the top of the activity (image, title, text) for three seconds,
 * with DialogHelper2.popupShowing set to 1 while it shows.
 */
public class PopupTask implements Runnable {
    private final BaseActivity activity;
    private final String imgUrl;
    private final String title;
    private final String text;

    public PopupTask(DialogHelper2 helper, BaseActivity activity, String imgUrl, String title, String text) {
        this.activity = activity;
        this.imgUrl = imgUrl;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        // A finishing activity can no longer host a window, so nothing is built and the flag stays
        // untouched.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(0xFFFFFFFF);
        int pad = 24;
        content.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(activity);
        // LayoutParams sizes are raw pixels, so the image is 96x96 px whatever the screen density;
        // pad is likewise 24 px, not dp.
        content.addView(image, new LinearLayout.LayoutParams(96, 96));
        Glide.with(activity).load(imgUrl).into(image);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        TextView textView = new TextView(activity);
        textView.setText(text);
        texts.addView(titleView);
        texts.addView(textView);
        content.addView(texts);

        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener is set before the flag is raised, so every dismissal, including the delayed
        // one below, puts the flag back to 0.
        window.setOnDismissListener(() -> DialogHelper2.popupShowing = 0);
        DialogHelper2.popupShowing = 1;
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Posting on the content view runs dismiss on that view's handler after 3000 ms.
        content.postDelayed(window::dismiss, 3000);
    }
}
