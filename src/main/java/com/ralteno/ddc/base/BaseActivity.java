package com.ralteno.ddc.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout the subclass names (none when it is 0: the subclass sets
 * a view binding itself), fills its ARouter @Autowired extras, binds its ButterKnife views, then calls
 * initView().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            // ButterKnife.bind looks its views up in this content, so the layout must be set
            // first.
            setContentView(getLayoutId());
        }
        // Injected before initView, so the @Autowired extras are set when initView reads them.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return this;
    }
}
