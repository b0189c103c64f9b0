package unnamed;

import android.content.Context;

/** The formatted size of the app's cache folders (see CacheManager). */
public class CacheSizeUtils {

    public static String getCacheSize(Context context) {
        // Gives the same text as CacheManager.getTotalCacheSize, without needing an Activity.
        return CacheManager.formatSize(CacheManager.cacheBytes(context));
    }
}
