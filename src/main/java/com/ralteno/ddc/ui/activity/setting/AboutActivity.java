/*
 * Shows the app's name and its version name on two lines under a fixed title, with the version
 * read at runtime through AppUtils.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;

import unnamed.AppUtils;

/** About: the app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("关于我们");
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + "\n版本 " + AppUtils.getVersionName(this));
    }
}
