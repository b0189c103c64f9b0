package com.ralteno.ddc.base;

import android.view.View;

import unnamed.UiUtils;

/**
 * Base of the screens with a presenter. Subclasses create and attach the presenter themselves, under
 * one of the three names the screens use.
 */
public abstract class BaseMvpActivity<P> extends BaseActivity {
    /**
     * None of the three is set here. Each stays null until the subclass assigns it.
     */
    public P presenter;
    public P mPresenter;
    public P mPresent;

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /** Pads the view by the status bar height, so a title bar drawn under it stays visible. */
    public void applyStatusBarPadding(View view) {
        // Adds to the current top padding, so calling it twice pads by twice the height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + UiUtils.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The loading and error hooks do nothing unless a subclass overrides them.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onError(String msg) {
    }
}
