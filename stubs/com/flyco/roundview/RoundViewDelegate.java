// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview): paints its view's rounded (pill)
// background; written from the app's calls.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    /**
     * FlycoRoundView reads its radius from XML attributes; this stub always draws a pill.
     */
    public RoundViewDelegate(View view) {
        this.view = view;
        // GradientDrawable clamps the radius to half the shorter side, so this draws a pill.
        background.setCornerRadius(10_000f);
    }

    /** Sets the background fill colour. */
    public void setBackgroundColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }
}
