package utils.qiniu;

/** The kinds of uploaded media; each is the folder (bucket) its files are stored under on the upload host. */
public class QinNiusYunUtils {
    /**
     * Each value becomes the first path segment of an uploaded file's key, as in icon/<32 hex
     * digits>.png.
     */
    public static final String ICON = "icon";
    public static final String ALBUM = "album";
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
}
