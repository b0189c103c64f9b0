/*
 * Lets the user switch whether their VIP badge is hidden from others. The choice is stored through
 * SpUtils under KEY_HIDE_VIP as the string "hide" or "show".
 */
package com.ralteno.ddc.ui.activity.user;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;

import unnamed.SpUtils;

/** VIP settings: whether my VIP badge is hidden from others (kept on the device). */
public class VipSettingActivity extends BaseActivity {

    public static final String KEY_HIDE_VIP = "vip_hide_sp";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("会员设置");
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        CompoundButton hide = findViewById(R.id.switch_hide_vip);
        // Any stored value other than "hide", including the empty default when nothing was saved
        // yet, leaves the switch off.
        hide.setChecked("hide".equals(SpUtils.getString(KEY_HIDE_VIP, "")));
        // The value is written on every toggle, so there is no save step.
        hide.setOnCheckedChangeListener((button, on) -> SpUtils.putString(KEY_HIDE_VIP, on ? "hide" : "show"));
    }
}
