/*
 * Hosts DynamicListFragment for one user's diaries, titled as the viewer's own when the stored id
 * equals the extra; a missing extra compares unequal and gives the other-user title.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;

import unnamed.DynamicListFragment;
import unnamed.SpUtils;

/** One user's diaries (a profile's "more"): DynamicListFragment for that user. */
public class DynamicListActivity extends BaseActivity {

    public static void launchWithTargetId(Activity activity, String userId) {
        // The user id travels under the key "targeId", which initView reads back for the title and
        // the fragment.
        activity.startActivity(new Intent(activity, DynamicListActivity.class).putExtra("targeId", userId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    public void initView() {
        ImageView back = findViewById(R.id.iv_top_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_title)).setText(SpUtils.getLoginBean().getAppUser().getId()
                .equals(getIntent().getStringExtra("targeId")) ? "我的日记" : "TA的日记");
        // Adds the fragment only when the container is empty, so after recreation the restored
        // fragment is kept rather than a second one stacked; a null id is passed as an empty
        // string.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_dynamic_list) == null) {
            String userId = getIntent().getStringExtra("targeId");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_dynamic_list, DynamicListFragment.Companion.newInstance(userId == null ? "" : userId))
                    .commit();
        }
    }
}
