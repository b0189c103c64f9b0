package com.ralteno.ddc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls by itself: a few pixels every frame, down (or up when reversed); with
 * looping on it jumps back to the start at the end of its content.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * 16 ms is about one frame at 60 frames per second.
     */
    private static final long FRAME_MS = 16;
    private int speed = 2;
    private boolean reverse;
    private boolean loopEnabled;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int dy = reverse ? -speed : speed;
            // At an end with looping off, scrollBy simply does nothing. The timer keeps running
            // until detach.
            if (!canScrollVertically(dy) && loopEnabled) {
                // Reversed, it jumps to the last item; otherwise to the first.
                scrollToPosition(reverse && getAdapter() != null ? getAdapter().getItemCount() - 1 : 0);
            } else {
                scrollBy(0, dy);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts scrolling at speed pixels per second (at least one pixel a frame). */
    public void startAutoScroll(int speed, boolean reverse) {
        // Pixels per frame = speed × 16 / 1000, rounded down. 120 gives 1, 500 gives 8, and
        // anything under 63 would give 0, so it is raised to 1.
        this.speed = (int) Math.max(1, speed * FRAME_MS / 1000);
        this.reverse = reverse;
        startScroll();
    }

    public void startScroll() {
        // This guard prevents posting a second step chain, which would double the speed.
        if (!running) {
            running = true;
            postDelayed(step, FRAME_MS);
        }
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running and removing the callback stops the chain. After reattaching,
        // startScroll must be called again.
        running = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
