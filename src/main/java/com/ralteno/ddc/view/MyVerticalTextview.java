/*
 * A TextSwitcher that cycles through textList. The runnable next moves index forward by one modulo
 * the list size, sets that line and reposts itself after stillTime. TextSwitcher slides the old
 * line out and the new one in with the animations built in setAnimTime. start and stop add and
 * remove next on a main-looper handler. Each TextView made by the factory reads index when tapped,
 * so a click reports the line on screen.
 */
package com.ralteno.ddc.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/** Tip lines that scroll up one after another: each stays for a while, then the next slides in. A tap reports the line shown. */
public class MyVerticalTextview extends TextSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet, so the first run of next lands on position 0.
     */
    private int index = -1;
    private long stillTime = 5000;
    private long animTime = 800;
    private float textSize = 14;
    private int padding;
    private int textColor = 0xff666666;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) {
                return;
            }
            // With 3 lines the index runs 0, 1, 2, 0 and so on. The modulo also pulls it back into
            // range after setTextList changes the size.
            index = (index + 1) % textList.size();
            setText(textList.get(index));
            // stillTime counts from the moment the new line is set, so the slide animation takes
            // part of it.
            handler.postDelayed(this, stillTime);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyVerticalTextview(Context context) {
        this(context, null);
    }

    public MyVerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher builds its two TextViews when the factory is set, reading textSize, padding
        // and textColor at that time. Later style changes reach them only through setTextStyle.
        setFactory(() -> {
            TextView text = new TextView(getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(textColor);
            text.setSingleLine(true);
            text.setOnClickListener(v -> {
                // The range check keeps a tap before the first line, or after a shorter list was
                // set, from reporting a position outside the list.
                if (listener != null && index >= 0 && index < textList.size()) {
                    listener.onItemClick(index);
                }
            });
            return text;
        });
        setAnimTime(animTime);
    }

    public void setTextList(ArrayList<String> list) {
        // A null list becomes an empty one. On an empty list, next returns without reposting, so a
        // running cycle stops there. Resetting index makes the next cycle begin at the first line.
        textList = list == null ? new ArrayList<>() : list;
        index = -1;
    }

    /** Size in sp, padding in px and colour of the lines. */
    public void setTextStyle(float size, int padding, int color) {
        textSize = size;
        this.padding = padding;
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = (TextView) getChildAt(i);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(color);
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** The slide in (from below) and out (upwards) take this long. */
    public void setAnimTime(long time) {
        animTime = time;
        // RELATIVE_TO_SELF values are fractions of the view's own height. The in animation moves
        // from 1 (one full height below) to 0, and the out animation moves from 0 to -1 (one
        // height above).
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(time);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending step first keeps a repeated start from running two cycles at once.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stop() {
        // Only the pending step is removed; the line on screen stays.
        handler.removeCallbacks(next);
    }
}
