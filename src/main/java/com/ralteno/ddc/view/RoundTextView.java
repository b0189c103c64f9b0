/*
 * Gives the text a rounded light grey background built in code, with padding of 6dp at the sides
 * and a third of that above and below.
 */
package com.ralteno.ddc.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A tag text on a rounded, light background. */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        // The radius is 40 raw pixels, so a view up to 80 pixels tall gets fully round ends.
        background.setCornerRadius(40);
        background.setColor(0xfff2f3f5);
        setBackground(background);
        int pad = (int) (getResources().getDisplayMetrics().density * 6);
        // At density 3 this gives 18px at the sides and 6px at top and bottom.
        setPadding(pad, pad / 3, pad, pad / 3);
    }
}
