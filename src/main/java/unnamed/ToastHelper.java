/*
 * Shows short toasts on the application context. An optional custom view and gravity, set once
 * through the static setters, apply to every later toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralteno.ddc.base.Baseapplicton;

/** Toasts on the application context. */
public class ToastHelper {
    /**
     * Static, so a view or gravity set by one screen stays in effect for all later toasts until
     * replaced; null view means the default toast layout.
     */
    private static View view;
    /**
     * A gravity of -1 means none was set, so the toast keeps the platform's default position and
     * the offsets are ignored.
     */
    private static int gravity = -1, xOffset, yOffset;

    public static void show(CharSequence text) {
        Toast toast = Toast.makeText(Baseapplicton.getContext(), text, Toast.LENGTH_SHORT);
        if (view != null) {
            toast.setView(view);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void showToast(CharSequence text) {
        show(text);
    }


    public static void setView(View v) {
        view = v;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }
}
