/*
 * A selectable tag built in code. A tap flips isCheck, and setCheck recolours the shared
 * background and the text: yellow with white text when checked, grey with dark text when not.
 * getIsCheck and getTextStr let a caller read the choice and the label the tag was made with.
 */
package com.ralteno.ddc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/** A type tag: a rounded label that checks and unchecks itself when tapped. */
public class UserTypeTextView extends AppCompatTextView {

    private final String textStr;
    private boolean isCheck;
    /**
     * A single drawable is kept so setCheck changes its colour in place instead of building a new
     * background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public UserTypeTextView(Context context, String text) {
        super(context);
        this.textStr = text;
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        background.setCornerRadius(16 * density);
        setBackground(background);
        // A tap goes through setCheck, the same path a caller uses, so colours and state stay in
        // step.
        setOnClickListener(v -> setCheck(!isCheck));
        // This sets the starting unchecked colours; until then the drawable has no fill colour.
        setCheck(false);
    }

    public void setCheck(boolean check) {
        isCheck = check;
        background.setColor(Color.parseColor(check ? "#FFC61D" : "#E3E5E6"));
        setTextColor(Color.parseColor(check ? "#FFFFFF" : "#333333"));
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public String getTextStr() {
        return textStr;
    }
}
