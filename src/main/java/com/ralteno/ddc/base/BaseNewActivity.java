package com.ralteno.ddc.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.UiUtils;

/** Base of the view-binding screens: they set their content and call their own hooks in onCreate. */
public abstract class BaseNewActivity extends AppCompatActivity {

    /**
     * Only initData must be implemented. The other hooks do nothing, and none of them is called
     * from here.
     */
    public abstract void initData();

    public void observeViewModels() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initConversation() {
    }

    public void initPresenter() {
    }

    public void setupTitleBar() {
    }

    /** Pads the view by the status bar height, so a title bar drawn under it stays visible. */
    public void applyStatusBarPadding(View view) {
        // Adds to the current top padding, so a second call pads by twice the height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + UiUtils.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
