/*
 * Glide bitmap transformation that rounds image corners, with the radius converted once from dp to
 * pixels in the constructor. equals, hashCode and updateDiskCacheKey all derive from the ID string
 * and that pixel radius. Glide therefore treats two instances with the same pixel radius as the
 * same transformation, for both memory and disk caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation: rounds the image's corners by a radius given in dp. */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "unnamed.RoundedCornersTransform";
    private final int radiusPx;

    public RoundedCornersTransform(Context context, int radiusDp) {
        radiusPx = DensityUtils2.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap keeps its size and only its corners are
        // cut with radiusPx.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key bytes are ID followed by the decimal radius; for example, radius 24 px gives ID
        // + "24". Changing ID or this format makes earlier disk-cached results unreachable.
        messageDigest.update((ID + radiusPx).getBytes(StandardCharsets.UTF_8));
    }
}
