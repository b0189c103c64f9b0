/*
 * Displays one web page in a WebView below a title bar, both taken from the launching intent.
 */
package com.ralteno.ddc.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;

/** Shows a web page (extra "web_url") under a title bar (extra "title"). */
@Route(path = "/ui/WebActivity")
public class WebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("title"));
        // The back arrow only finishes the activity; it does not step back through the WebView's
        // page history.
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("web_url"));
    }
}
