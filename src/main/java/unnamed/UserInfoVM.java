/*
 * Loads the logged-in user's balance and publishes the reply, or a failure, through one LiveData
 * that screens observe.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BalanceBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

/** The logged-in user's balance: diamonds and cash. */
public class UserInfoVM extends ViewModel {
    private final MutableLiveData<BaseObjectBean<BalanceBean>> balanceData = new MutableLiveData<>();

    public LiveData<BaseObjectBean<BalanceBean>> balanceData() {
        return balanceData;
    }

    public void loadBalance() {
        LoginBean me = SpUtils.getLoginBean();
        // Without a stored login, the id is empty. The sign is Md5Utils.md5 of the same id.
        String id = me == null ? "" : me.getAppUser().getId();
        // ZoneViewModel.load posts the reply on the main thread. On failure it posts a bean
        // carrying only the error message.
        ZoneViewModel.load(ApiClient.getInstance().getApi().loadBalance(ApiService.body("userId", id, "sign", Md5Utils.md5(id))),
                balanceData);
    }
}
