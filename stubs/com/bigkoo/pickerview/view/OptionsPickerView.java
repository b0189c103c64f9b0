// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): a bottom dialog built in code with a
// title bar (取消 / title / 确定) and one wheel (NumberPicker) per level; the second level follows the
// first. 确定 reports the picked positions to the listener and closes it. Written from the app's calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean cyclic1;
    private final boolean cyclic2;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             boolean cyclic1, boolean cyclic2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        dialog = null;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        if (wheel1 != null) {
            fill(wheel1, options1Items, option1);
            fillSecond(option2);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        int pad = dp(12);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setPadding(pad, pad, pad, pad);
        wheel1 = new NumberPicker(context);
        wheel1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        fill(wheel1, options1Items, option1);
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = new NumberPicker(context);
            wheel2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            fillSecond(option2);
            wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fillSecond(0));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            option1 = wheel1.getValue();
            option2 = wheel2 == null ? 0 : wheel2.getValue();
            d.dismiss();
            if (listener != null && !options1Items.isEmpty()) {
                listener.onOptionsSelect(option1, option2, 0, v);
            }
        });
        return d;
    }

    /** Shows the second level of the first wheel's current item. */
    private void fillSecond(int selected) {
        if (wheel2 == null) {
            return;
        }
        int first = wheel1.getValue();
        List<T> items = first < options2Items.size() && options2Items.get(first) != null
                ? options2Items.get(first) : Collections.<T>emptyList();
        fill(wheel2, items, selected);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // Labels come from String.valueOf on each item, while the library's wheel takes the
            // text from getPickerViewText() when an item implements its IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setTextColor(Color.parseColor("#057DFF"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return button;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
