/*
 * Uploads local files to the app's API host with OkHttp, each as a multipart POST carrying a
 * generated key and the file. It returns UploadFileInfo records whose URL is derived from the same
 * key. The blocking upload runs inside RxJava on the io scheduler, and results are delivered on
 * the main thread, either as a list of files or as one file per Observable.
 */
package utils.qiniu.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.Baseapplicton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import utils.qiniu.UploadFileInfo;

/**
 * Uploads local files to the upload host (api_base_url: POST upload, multipart parts key and file);
 * the file is then served at api_base_url + "files/" + key.
 */
public class UpLoadUtils {
    private static final String TAG = "UpLoadUtils";
    /**
     * One client for all uploads, so connections and threads are pooled rather than created per
     * file.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Uploads the files in order and hands the results to the callback on the main thread. If any
     * file fails, the callback gets an empty list.
     */
    public static void uploadImages(Context context, String type, List<String> paths,
                                    Consumer<List<UploadFileInfo<String>>> callback) {
        // The paths are copied before the background work starts, so later changes to the caller's
        // list do not change what is uploaded.
        List<String> copy = new ArrayList<>(paths);
        Observable.fromCallable(() -> {
                    List<UploadFileInfo<String>> infos = new ArrayList<>();
                    // Files go one after another, and the first exception ends the loop, so files
                    // after a failing one are never tried.
                    for (String path : copy) {
                        infos.add(upload(path, type));
                    }
                    return infos;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(error -> {
                    Log.w(TAG, "upload failed", error);
                    return new ArrayList<>();
                })
                .subscribe(callback, error -> Log.w(TAG, "upload callback failed", error));
    }

    /** Uploads one file; the result (or the error) arrives on the main thread. */
    @SuppressWarnings("rawtypes")
    public Observable<UploadFileInfo> upLoadFile(String path, String type) {
        // The raw type lets callers take the result as UploadFileInfo without the String source
        // type.
        return Observable.<UploadFileInfo>fromCallable(() -> upload(path, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static UploadFileInfo<String> upload(String path, String type) throws IOException {
        // An empty path, a missing file or a directory fails here with IOException before any
        // request is made.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new IOException("no file at " + path);
        }
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The key is the type folder, then a UUID without dashes (32 hex characters), then the
        // file's extension. For example, type "icon" and "a.png" give "icon/<32 hex>.png". A name
        // without a dot gets no extension.
        String key = type + "/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        // The base URL is read from resources on each upload and is joined directly to "upload"
        // and "files/", so it must end with a slash.
        String base = Baseapplicton.getContext().getString(R.string.api_base_url);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // try-with-resources closes the response. Any non-2xx code becomes an IOException, which
        // fails this file.
        try (Response response = CLIENT.newCall(new Request.Builder().url(base + "upload").post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload answered " + response.code());
            }
        }
        // The returned URL is built locally from the key and is not read from the reply.
        return new UploadFileInfo<>(path, key, type, base + "files/" + key);
    }
}
