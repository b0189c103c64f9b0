// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder): collects the options picker settings
// and builds the picker, written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private boolean cyclic1;
    private boolean cyclic2;
    private ViewGroup decorView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    /** Whether each level's wheel wraps round; the third level is never shown by this stand-in. */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        return this;
    }

    /** The view the library would attach its overlay to; this stand-in always shows a dialog instead. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        Context host = decorView != null ? decorView.getContext() : context;
        return new OptionsPickerView<>(host, listener, title, cyclic1, cyclic2);
    }
}
