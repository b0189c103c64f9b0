package unnamed;

import android.text.TextUtils;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.Baseapplicton;

/**
 * Media paths: an uploaded file's key (relative path) becomes its URL on the upload host
 * (api_base_url + "files/"); full URLs and local paths are returned as they are.
 */
public class PathUtils {

    /**
     * Keys are joined unchanged: "a/b.jpg" becomes api_base_url + "files/a/b.jpg". Null and empty
     * strings come back as they are.
     */
    public static String getFullPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://") || path.startsWith("/")) {
            return path;
        }
        String base = Baseapplicton.getContext().getString(R.string.api_base_url);
        return base + "files/" + path;
    }

    public static String getFullUrl(String path) {
        return getFullPath(path);
    }

    public static String resolvePath(String path) {
        return getFullPath(path);
    }
}
