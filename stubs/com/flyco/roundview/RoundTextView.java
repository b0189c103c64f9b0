// Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview): a TextView whose rounded background
// is set through its delegate, written from the app's calls.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // The library's corner and colour XML attributes go unread here.
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
