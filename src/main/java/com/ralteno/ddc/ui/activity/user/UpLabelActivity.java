package com.ralteno.ddc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;

/**
 * "我的标签" picker of the profile editor: the label picker (FilterLabelActivity) started for the
 * editor's request code 101; it returns the chosen labels under "lavels".
 */
public class UpLabelActivity extends FilterLabelActivity {

    public static void start(Activity activity, String labels) {
        // The current labels go in under the same "lavels" key the result comes back with. 101 is
        // the editor's request code.
        activity.startActivityForResult(new Intent(activity, UpLabelActivity.class).putExtra("lavels", labels), 101);
    }

    @Override
    public void initView() {
        super.initView();
        // This is set after super.initView so it replaces the picker's own title.
        tvTopTitle.setText("我的标签");
    }
}
