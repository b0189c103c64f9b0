package unnamed;

import com.ralteno.ddc.bean.LoginBean;

/** The logged-in user under the name some screens use: the same thing as UserManager. */
public class AccountManager {
    /**
     * Holds no state: each call is passed on to UserManager.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public LoginBean getLoginBean() {
        return UserManager.getInstance().getLoginBean();
    }

    /**
     * Passes the call to refreshUserInfo with the same arguments and callback.
     */
    public void refreshLoginInfo(String userId, String token, UserManager.RefreshCallback callback) {
        UserManager.getInstance().refreshUserInfo(userId, token, callback);
    }
}
