/*
 * Turns PictureSelector results into file paths, taking for each item the first non-empty of its
 * compressed, cut, real and Android Q copy paths, in that order.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/** The file paths of the media PictureSelector returned: the compressed, cut or real file where there is one. */
public class MediaPathResolver {
    public static final MediaPathResolver INSTANCE = new MediaPathResolver();
    public static final MediaPathResolver instance = INSTANCE;

    public String getPath(LocalMedia media) {
        for (String path : new String[]{media.getCompressPath(), media.getCutPath(), media.getRealPath(),
                media.getAndroidQToPath()}) {
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        // Reached only when all four candidates are null or empty; this plain path is returned as
        // it is, even if empty.
        return media.getPath();
    }

    public ArrayList<String> getPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        // One path per returned item, in the same order as the selector's results.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            paths.add(getPath(media));
        }
        return paths;
    }
}
