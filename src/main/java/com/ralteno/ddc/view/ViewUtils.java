/*
 * Wraps a colour int in a ColorDrawable, for code that needs a Drawable of one solid colour.
 */
package com.ralteno.ddc.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Small view helpers. */
public class ViewUtils {

    public static Drawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }
}
