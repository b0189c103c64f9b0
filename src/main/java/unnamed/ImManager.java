/*
 * Singleton that reads the login stored in SpUtils, registers that user's id, nickname and avatar
 * as the IM current user, then connects with the user's token, passing the outcome to the caller's
 * callback.
 */
package unnamed;

import android.net.Uri;

import com.ralteno.ddc.bean.AppUserBean;
import com.ralteno.ddc.bean.LoginBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/** Logs the stored user into the IM service. */
public class ImManager {
    private static final ImManager INSTANCE = new ImManager();

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Connects the IM service as the stored user; no stored user fails at once. */
    public void login(LoginCallback callback) {
        LoginBean bean = SpUtils.getLoginBean();
        // A missing stored login or missing user reports failure synchronously, before any
        // connection attempt.
        if (bean == null || bean.getAppUser() == null) {
            callback.onFailure();
            return;
        }
        AppUserBean user = bean.getAppUser();
        String head = user.getUserheads();
        // An absent avatar URL is passed as a null Uri rather than parsed.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getId(), user.getNick(), head == null ? null : Uri.parse(head)));
        RongIM.connect(user.getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onFailure();
            }
        });
    }
}
