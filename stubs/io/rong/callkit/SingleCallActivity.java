// Stand-in for RongCloud CallKit's call screen (the call engine is not rebuilt): it answers the redial intents
// (io.rong.intent.action.voip.SINGLEVIDEO / SINGLEAUDIO) and shows whom it would call, and that no call can be placed here.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

public class SingleCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
        boolean video = "io.rong.intent.action.voip.SINGLEVIDEO".equals(getIntent().getAction());
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(video ? R.string.rc_voip_message_video : R.string.rc_voip_message_audio) + " "
                + (user != null && user.getName() != null ? user.getName() : targetId) + "\n无法在此拨打通话");
        setContentView(text);
    }
}
