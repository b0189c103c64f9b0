/*
 * Callbacks of the splash screen's view; only onError must be implemented, and the loading and
 * config callbacks default to doing nothing.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;

/** View of StartPresenter (the splash screen). */
public interface StartView {
    void onError(String msg);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onConfigLoaded(BaseObjectBean<BaseBean> result) {
    }
}
