package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when more than a quarter of the content view
 * is covered the keyboard counts as shown. The listener hears each change once.
 */
public class KeyboardUtil {

    public static void setKeyboardListener(Activity activity, OnKeyboardListener listener) {
        View content = activity.findViewById(android.R.id.content);
        // The listener is never removed and lives as long as the view tree.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int height = content.getRootView().getHeight();
                // Example: root 2000 px and visible bottom 1200 leave 800 covered, which is more
                // than 500, so the keyboard is shown. A zero height before layout counts as
                // hidden.
                boolean now = height > 0 && height - visible.bottom > height / 4;
                if (now == shown) {
                    return;
                }
                shown = now;
                if (now) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        });
    }
}
