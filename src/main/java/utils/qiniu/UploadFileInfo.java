package utils.qiniu;

/**
 * One uploaded file: its key on the upload host, the bucket (media kind) it went to, and the URL it
 * is served at. T is the type of the local source it was uploaded from (a path).
 */
public class UploadFileInfo<T> {
    private final T source;
    private final String key;
    private final String bucket;
    /**
     * The uploader sets this to api_base_url + "files/" + key. This class keeps whatever it is
     * given.
     */
    private final String url;

    public UploadFileInfo(T source, String key, String bucket, String url) {
        this.source = source;
        this.key = key;
        this.bucket = bucket;
        this.url = url;
    }

    public T getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public String getBucket() {
        return bucket;
    }

    public String getUrl() {
        return url;
    }
}
