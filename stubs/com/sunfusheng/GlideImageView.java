// Stand-in for sunfusheng's GlideImageView (com.sunfusheng): an ImageView that loads URLs through Glide,
// plain, circular, with a placeholder, or with rounded corners; written from the app's calls. Needs com.github.bumptech.glide:glide on the build path.
package com.sunfusheng;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the URL as it is. */
    public GlideImageView load(String url) {
        return load(url, new RequestOptions());
    }

    /** Loads the URL cropped to a circle. */
    public GlideImageView loadCircle(String url) {
        return load(url, RequestOptions.circleCropTransform());
    }

    /** Loads the URL, showing the drawable while loading and on failure. */
    public GlideImageView load(String url, int placeholderResId) {
        return load(url, new RequestOptions().placeholder(placeholderResId).error(placeholderResId));
    }

    /** Loads the URL with corners rounded by radiusDp, showing the drawable while loading and on failure. */
    public GlideImageView load(String url, int placeholderResId, int radiusDp) {
        int radiusPx = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                getResources().getDisplayMetrics())));
        return load(url, new RequestOptions().placeholder(placeholderResId).error(placeholderResId)
                .transform(new RoundedCorners(radiusPx)));
    }

    private GlideImageView load(String url, RequestOptions options) {
        Glide.with(this).load(url).apply(options).into(this);
        return this;
    }
}
