// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): an open ImageView that the app's
// SVGAPlayer subclasses through its three constructors; no SVGA animation is played, written from the
// app's calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
