/*
 * Shares links to WeChat and QQ through their SDKs. getInstance lazily creates the single
 * ShareHelper along with the static Tencent and IWXAPI handles. It must therefore run, after
 * wxAppId and qqAppId are set, before any share call. shareToWeChat loads a thumbnail off the main
 * thread and sends a webpage message from the main thread. shareToQq and shareToQqImages fill a
 * Bundle and pass it directly to the Tencent handle, and both fall back to imageBaseUrl when the
 * target url is blank.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralteno.ddc.base.Baseapplicton;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * QQ与微信分享
 *
 */
public class ShareHelper {


    /**
     * Volatile, so the double-checked test in getInstance sees a fully built object.
     */
    public volatile static ShareHelper instance;
    public volatile static IWXAPI wxApi;

    /**
     * Created once in getInstance and left unset if that creation throws.
     */
    public volatile static Tencent tencent;
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                    // A Tencent failure is only logged, so the WeChat setup below still runs.
                    try {
                        tencent = Tencent.createInstance(qqAppId, Baseapplicton.getContext());
                    } catch (Exception e) {
                        UiUtils.logEvent("qq初始化失败" +e.getMessage());

                    }
                    // The WeChat handle is created and registered with wxAppId before getInstance
                    // returns.
                    wxApi = WXAPIFactory.createWXAPI(Baseapplicton.getContext(), wxAppId, true);
                    wxApi.registerApp(wxAppId);
                }
            }
        }

        return instance;
    }

    /**
     * Both ids are read only inside getInstance, so changing them after the first call does not
     * affect the handles.
     */
    public static String wxAppId = "";
    public static String qqAppId = "";
    /**
     * Fallback targetUrl for both QQ share methods when url is null or empty.
     */
    public static String imageBaseUrl= "http://images.example/";
    public static String dynamicShareUrl = "http://images.example/h5/dynsPage?id=";  //分享动态地址
    public static String userCardUrl = "http://www.card.example/nuxttest/details/userCardH5?userCardId=";     //分享用户名片URL

    /**
     * Null until getInstance has run.
     */
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    @SuppressLint("CheckResult")
    public void shareToWeChat(Activity activity, int scene, String title,
                              String description, String url, String iconUrl) {
        // 缩略图处理
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    // Runs on an io thread. Either load exception leaves bitmap null, which falls
                    // through to the bundled default image, so a failed load still ends with the
                    // default thumbnail being sent.
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Bitmap bitmap = null;
                        try {
                            // 获取缩略图
                            bitmap = ImageLoader
                                    .getInstance()
                                    .loadBitmap(activity, iconUrl);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }

                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(
                                    activity.getResources(), R.mipmap.bg_default_square
                            );
                        }

                        emitter.onNext(bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    // Runs on the main thread once the thumbnail arrives.
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // 创建多媒体
                        WXWebpageObject object = new WXWebpageObject();
                        object.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(object);
                        msg.title = title;
                        msg.description = description;
                        msg.setThumbImage(bitmap);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction tag, for
                        // example "1234567".
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // Scene 0 sends to a chat session; any other value, such as 1, posts to
                        // the timeline.
                        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        // 表示发送该信息
                        getWxApi().sendReq(req);
                    }
                });
    }


    public void shareToQq(Activity activity, String title,
                          String desc, String url, String imageUrl) {
        Bundle params = new Bundle();
        // 分享的类型（图文）
        params.putInt("req_type", 1);
        // 分享的话题
        params.putString("title", title);
        // 分享的描述
        params.putString("summary", desc);
        // 分享的地址
        params.putString("targetUrl", TextUtils.isEmpty(url) ? imageBaseUrl : url);
        // Passed as given, with no fallback, unlike targetUrl.
        params.putString("imageUrl", imageUrl);
        // 应用名称
        params.putString("appName",
                activity.getResources().getString(R.string.app_name));

        // The SDK call runs on the caller's thread, using the handle that getInstance created.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError shareError) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Takes the same parameters as shareToQq, but the image goes in a one-element list, the call
     * targets Qzone and no appName is set.
     */
    public void shareToQqImages(Activity activity, String title,
                                String desc,
                                String url,
                                String imageUrl) {
        Bundle params = new Bundle();
        // 分享的类型（图文）
        params.putInt("req_type", 1);
        // 分享的话题
        params.putString("title", title);
        // 分享的描述
        params.putString("summary", desc);
        // 分享的地址
        params.putString("targetUrl", TextUtils.isEmpty(url) ? imageBaseUrl : url);
        ArrayList<String> imgUrl = new ArrayList<>();
        imgUrl.add(imageUrl);

        // Qzone takes a list of image urls under the same key that shareToQq fills with a single
        // string.
        params.putStringArrayList("imageUrl", imgUrl);


        tencent.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError shareError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
