package com.ralteno.ddc.view.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An empty gap of the given size (px) to the right of and below every cell of a grid. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In px; it stays 0, meaning no gap, until setSpace is called.
     */
    private int space;

    public DividerGridItemDecoration(Context context) {
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom sides get the gap, so no cell has one above or to its left,
        // and the last column and last row still get one after them.
        outRect.set(0, 0, space, space);
    }
}
