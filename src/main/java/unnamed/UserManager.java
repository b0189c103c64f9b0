/*
 * Wraps the stored login and the backend calls that several screens share. Each request runs on
 * the io scheduler and its result is handled on the main thread by call. action turns a reply into
 * success, failure or error callbacks. loadUserInfo turns a reply into an IM UserInfo and may put
 * it in the IM kit's cache. refreshUserInfo overwrites the stored login when the backend returns a
 * user.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * The logged-in user (stored by SpUtils; the getters are the same read), refreshing it from the
 * backend, and the small user actions the screens share: follow, like, and other users' IM info.
 * Callbacks run on the main thread.
 */
public class UserManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final UserManager INSTANCE = new UserManager();

    public interface ActionCallback {
        void onSuccess();

        void onFail();

        void onError();
    }

    public interface RefreshCallback {
        void success();
    }

    /**
     * Adds no methods, so any RefreshCallback implementation logic serves as a GetUserListener.
     */
    public interface GetUserListener extends RefreshCallback {
    }

    public interface UserInfoCallback {
        void onUserLoaded(UserInfo info);

        void onUserMissing();

        void onUserFailed();
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads SpUtils on every call, so a save by refreshUserInfo shows up on the next read.
     */
    public LoginBean getLoginBean() {
        return SpUtils.getLoginBean();
    }

    public LoginBean getUserInfo() {
        return getLoginBean();
    }

    public LoginBean getLoginInfo() {
        return getLoginBean();
    }

    public LoginBean getLoginUser() {
        return getLoginBean();
    }

    /** Reloads the logged-in user from the backend and stores it; the callback (if any) runs on success. */
    public void refreshUserInfo(String userId, String token, RefreshCallback callback) {
        // Only a reply with status 200 and data replaces the stored login and calls back. Any
        // other status, and every request error (no error handler is passed), leaves the stored
        // login as it was and never calls the callback.
        call(api().refreshUserInfo(ApiService.body("id", userId, "token", token)), result -> {
            if (result.getStatus() == 200 && result.getData() != null) {
                SpUtils.saveLoginBean(result.getData());
                if (callback != null) {
                    callback.success();
                }
            }
        }, null);
    }

    /** Another user's IM info (name, avatar), put in the IM kit's cache when cache is set. */
    public static void fetchUserInfo(String userId, UserInfoCallback callback, boolean cache) {
        // The operation name picks the endpoint in loadUserInfo.
        loadUserInfo("fetchUserInfo", userId, callback, cache);
    }

    /** The same as fetchUserInfo, for the sender of an incoming message. */
    public static void refreshUser(String senderId, UserInfoCallback callback, boolean cache) {
        loadUserInfo("refreshUser", senderId, callback, cache);
    }

    /**
     * Only the name "refreshUser" chooses the sender endpoint with body key senderId. Any other
     * name uses fetchUserInfo with targetId.
     */
    private static void loadUserInfo(String op, String userId, UserInfoCallback callback, boolean cache) {
        Observable<BaseObjectBean<LoginBean>> request = "refreshUser".equals(op)
                ? api().refreshUser(ApiService.body("senderId", userId))
                : api().fetchUserInfo(ApiService.body("targetId", userId));
        call(request, result -> {
            LoginBean bean = result.getData();
            // A non-200 status, a missing body or a missing appUser is reported as onUserMissing.
            // A failed request goes to onUserFailed instead.
            if (result.getStatus() != 200 || bean == null || bean.getAppUser() == null) {
                if (callback != null) {
                    callback.onUserMissing();
                }
                return;
            }
            String head = bean.getAppUser().getUserheads();
            // The UserInfo carries the requested id, not an id from the reply. A null avatar gives
            // a null portrait Uri.
            UserInfo info = new UserInfo(userId, bean.getAppUser().getNick(), head == null ? null : Uri.parse(head));
            if (cache) {
                // Putting the info in the IM kit's cache lets the kit show the new name and avatar
                // for this id.
                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
            }
            if (callback != null) {
                callback.onUserLoaded(info);
            }
        }, callback == null ? null : callback::onUserFailed);
    }

    public static void addAttention(Context context, String targetId, ActionCallback callback) {
        action(api().addAttention(ApiService.body("targetId", targetId)), callback);
    }

    public static void cancelAttention(String targetId, ActionCallback callback) {
        action(api().cancelAttention(ApiService.body("targetId", targetId)), callback);
    }

    public static void followUser(String userId, ActionCallback callback, boolean notify) {
        action(api().followUser(ApiService.body("targetId", userId)), callback);
    }

    public static void likeDynamic(String id, String type, ActionCallback callback) {
        action(api().likeDynamic(ApiService.body("id", id, "type", type)), callback);
    }

    public static void cancelLikeDynamic(String id, String type, ActionCallback callback) {
        action(api().cancelLikeDynamic(ApiService.body("id", id, "type", type)), callback);
    }

    public static void postLike(String trendId, String type, ActionCallback callback) {
        action(api().postLike(ApiService.body("trendId", trendId, "type", type)), callback);
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /** Status 200 -> onSuccess, another status -> onFail, no answer -> onError. */
    private static void action(Observable<? extends BaseObjectBean<?>> request, ActionCallback callback) {
        // A null callback still sends the request, but the result is ignored and errors are
        // dropped.
        call(request, result -> {
            if (callback == null) {
                return;
            }
            // The status is read from the reply body. For example, a request that returns status
            // 500 reaches onFail, not onError.
            if (result.getStatus() == 200) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }, callback == null ? null : callback::onError);
    }

    /**
     * subscribeOn puts the request on the io scheduler and observeOn moves both consumers to the
     * main thread. The error consumer is always given, even when onError is null, so RxJava never
     * receives an unhandled error from these calls.
     */
    private static <T> void call(Observable<T> request, io.reactivex.rxjava3.functions.Consumer<T> onResult, Runnable onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, error -> {
                    if (onError != null) {
                        onError.run();
                    }
                });
    }
}
