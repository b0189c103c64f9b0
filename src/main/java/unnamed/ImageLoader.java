/*
 * Wraps Glide behind a lazily created singleton with image loaders that differ only in the options
 * they apply. Every loader first calls isContextValid and quietly does nothing, or returns null
 * for loadBitmap, when the context is null or is a destroyed or finishing Activity. Glide refuses
 * to start a load for a destroyed Activity, so the check keeps late binds from failing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.concurrent.ExecutionException;

public class ImageLoader {

    /**
     * Returns false for null or for an Activity that is destroyed or finishing. Any non-Activity
     * context, such as an application context, always passes.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public DrawableCrossFadeFactory memoryCache;

    /**
     * Volatile, so the double-checked locking in getInstance cannot hand out a partly built
     * instance to another thread.
     */
    public static volatile ImageLoader instance;

    public ImageLoader() {
        if (memoryCache == null) {
            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder(300);
            builder.setCrossFadeEnabled(true);
            memoryCache = builder.build();
        }
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    @SuppressLint("CheckResult")
    public void loadImage(Context context, ImageView imageView, String url) {
        if (!isContextValid(context)) {
            return;
        }
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder(300);
        builder.setCrossFadeEnabled(true);
        DrawableCrossFadeFactory options = builder.build();
        // Cross-fades over 300 ms from the placeholder. No error drawable is set, unlike the other
        // loaders.
        Glide.with(context).asDrawable().load(url).apply(new RequestOptions().placeholder(R.mipmap.bg_default_square)).transition(DrawableTransitionOptions.withCrossFade(options)).into(imageView);
    }

    public void loadActivityImage(Activity activity, ImageView imageView, String url) {
        if (!isContextValid(activity)) {
            return;
        }
        // The same drawable serves as placeholder and error image, and the result is cropped to a
        // circle, as used for avatars.
        Glide.with(activity).asDrawable().load(url).skipMemoryCache(false).placeholder(R.mipmap.bg_default_square).error(R.mipmap.bg_default_square).circleCrop().into(imageView);
    }

    public void loadActivityImageFade(Activity activity, ImageView imageView, String url) {
        if (!isContextValid(activity)) {
            return;
        }
        // Same as loadActivityImage but centre-cropped to fill the view instead of circled.
        Glide.with(activity).asDrawable().load(url).skipMemoryCache(false).placeholder(R.mipmap.bg_default_square).
                error(R.mipmap.bg_default_square).centerCrop().into(imageView);
    }

    public Bitmap loadBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        if (!isContextValid(context)) {
            return null;
        }
        // get() blocks until the bitmap is ready, so this must run off the main thread, where
        // Glide rejects synchronous loads. Failures surface as the declared ExecutionException or
        // InterruptedException.
        return Glide.with(context).asBitmap().load(url).error(R.mipmap.bg_default_square).override(160, 160).skipMemoryCache(false).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }
}
