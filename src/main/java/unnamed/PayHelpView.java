package unnamed;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;

/** View of PayHelpPresenter (the pay help screen). */
public interface PayHelpView {
    /**
     * The only callback a screen must implement; loading and result callbacks default to doing
     * nothing.
     */
    void onError(String msg);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onResult(BaseObjectBean<BaseBean> result) {
    }
}
