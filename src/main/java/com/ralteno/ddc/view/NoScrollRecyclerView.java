package com.ralteno.ddc.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows all its rows (no own scrolling), for a fixed page of the gift grid. */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest size a MeasureSpec can hold, with AT_MOST, makes the list as tall as all its
        // rows.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
