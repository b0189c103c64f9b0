/*
 * Callbacks of the VIP screens' view. Only onError is required; all result and loading callbacks
 * default to no-ops, so each screen overrides just what it uses.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

/** View of VipInfoPresenter (the VIP screens). */
public interface VipInfoView {
    /**
     * The one abstract method: every implementing view must handle the error message.
     */
    void onError(String msg);

    default void onPriceLoaded(BaseObjectBean<BaseBean> result) {
    }

    default void onUserLoaded(BaseObjectBean<LoginBean> result) {
    }

    default void onLoginLoaded(BaseObjectBean<LoginBean> result) {
    }

    default void onVipStatus(BaseObjectBean<Object> result) {
    }

    default void onVipDaysLoaded(BaseObjectBean<Object> result) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onRequestComplete() {
    }

    default void onLoadFinished() {
    }

    default void stopRefreshing() {
    }
}
