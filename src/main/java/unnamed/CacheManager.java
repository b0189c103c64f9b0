/*
 * Adds up file sizes under the internal and external cache folders recursively and formats the
 * total in 1024-based units. Clearing deletes everything inside both folders but keeps the folders
 * themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the app's cache folders (internal and external cache). */
public class CacheManager {

    /** The size of the cache folders, formatted ("0.0Byte", "12.5KB", "3.2MB" ...). */
    public static String getTotalCacheSize(Context context, Activity activity) throws Exception {
        return formatSize(cacheBytes(context));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static long cacheBytes(Context context) {
        return folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A missing folder, such as an unavailable external cache, counts as 0, and so does a
        // folder whose listing fails.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty. The two cache folders passed in are never deleted themselves.
            deleteContents(child);
            child.delete();
        }
    }

    static String formatSize(double bytes) {
        double kb = bytes / 1024;
        // Each unit step divides by 1024: 1536 bytes gives kb = 1.5, which is below 1 MB, so the
        // result is "1.50KB". Under 1024 bytes the raw double is printed, for example "512.0Byte".
        if (kb < 1) {
            return bytes + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
