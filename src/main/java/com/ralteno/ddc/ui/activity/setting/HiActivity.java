package com.ralteno.ddc.ui.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.LoginBean;

import unnamed.SpUtils;

/** Match settings (women, from the profile editor): the greeting voice sent to new matches. */
public class HiActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_hi;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("匹配设置");
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_hi_voice).setOnClickListener(v -> startActivity(new Intent(this, HiVoiceActivity.class)));
    }

    /** Shows whether a greeting voice is set, as the stored user says (refreshed after a save). */
    @Override
    protected void onResume() {
        // This is read on every resume rather than once in initView, so returning from
        // HiVoiceActivity shows the new state.
        super.onResume();
        LoginBean user = SpUtils.getLoginBean();
        // It counts as set only when there is a stored user with a description and a non-empty
        // voice. Having no login or no description reads as unset.
        boolean set = user != null && user.getUserDesc() != null && !TextUtils.isEmpty(user.getUserDesc().sayHelloVoice);
        ((TextView) findViewById(R.id.tv_hi_voice_state)).setText(set ? "已设置" : "未设置");
    }
}
