/*
 * Opens a single image full screen, animating it out of the tapped view when one is given, and
 * closes on a tap.
 */
package com.ralteno.ddc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.sunfusheng.GlideImageView;

/** One image full screen (from the tapped view, as a shared element); a tap closes it. */
public class BigImageActivity extends BaseActivity {

    /**
     * The name "big_image" passed here must equal the transition name set on the full-screen image
     * in initView(), or no shared-element animation runs; with no source view a plain start is
     * used.
     */
    public static void start(Activity activity, String url, View from) {
        Intent intent = new Intent(activity, BigImageActivity.class).putExtra("url", url);
        if (from != null) {
            ActivityCompat.startActivity(activity, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, from, "big_image").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public static void show(Activity activity, String url, View from) {
        start(activity, url, from);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initView() {
        GlideImageView image = findViewById(R.id.iv_big_image);
        image.setTransitionName("big_image");
        image.load(getIntent().getStringExtra("url"));
        image.setOnClickListener(v -> finish());
    }
}
