package com.ralteno.ddc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/** A number that counts up to its new value over a number of frames (a balance display). */
public class RunningTextView extends AppCompatTextView {
    /**
     * About 60 frames a second; the default 30 frames finish in about 480 ms.
     */
    private static final long FRAME_MS = 16;

    private DecimalFormat format = new DecimalFormat("0");
    private int frames = 30;
    private int generation;

    public RunningTextView(Context context) {
        super(context);
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The DecimalFormat pattern of the shown number, e.g. "0" or "0.00". */
    public void setFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    public void setFrames(int frames) {
        // At least 1, so playNumber never divides by zero.
        this.frames = Math.max(1, frames);
    }

    /** Counts from 0 up to number, ending on number exactly. */
    public void playNumber(int number) {
        // Each call takes a new generation, so frames still queued from an earlier run, or from
        // before setDiamond, see a different value and write nothing. Only the latest run updates
        // the text.
        int run = ++generation;
        for (int i = 1; i <= frames; i++) {
            // The long cast keeps number * i from overflowing int. The last frame (i == frames)
            // gives number exactly; for example 100 over 30 frames shows 3, 6, 10 … 100.
            long value = (long) number * i / frames;
            postDelayed(() -> {
                if (run == generation) {
                    // The format is read when the frame runs, so setFormat during a run changes
                    // the frames still to come.
                    setText(format.format(value));
                }
            }, FRAME_MS * i);
        }
    }

    /** Shows the diamond count at once. */
    public void setDiamond(int number) {
        // Bumping the generation drops every frame still queued by playNumber, so this value is
        // not overwritten.
        generation++;
        setText(format.format(number));
    }
}
