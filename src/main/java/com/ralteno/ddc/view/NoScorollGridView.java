package com.ralteno.ddc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that shows all its rows (no own scrolling), for use inside a scrolling page. */
public class NoScorollGridView extends GridView {

    public NoScorollGridView(Context context) {
        super(context);
    }

    public NoScorollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (MAX_VALUE >> 2) makes the grid
        // tall enough for all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
