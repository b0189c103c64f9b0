/*
 * Toggles the new-message sound, stored as the string "open" or "close" under KEY_MESSAGE_SOUND.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;

import unnamed.SpUtils;

/** Message settings: whether a new message plays a sound (kept on the device, like the push switch). */
public class AppSettingActivity extends BaseActivity {

    public static final String KEY_MESSAGE_SOUND = "message_sound_sp";

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("消息设置");
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        CompoundButton sound = findViewById(R.id.switch_message_sound);
        // An unset key reads as "open", and only "close" turns the switch off, so any other stored
        // value also shows it on.
        sound.setChecked(!"close".equals(SpUtils.getString(KEY_MESSAGE_SOUND, "open")));
        // Each toggle is written at once; there is no separate save step.
        sound.setOnCheckedChangeListener((button, on) -> SpUtils.putString(KEY_MESSAGE_SOUND, on ? "open" : "close"));
    }
}
