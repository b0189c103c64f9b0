package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Recharge and payment data: the diamond packages, the balance, and pay-page urls. */
public class RechargeViewModel extends ViewModel {
    private final MutableLiveData<BaseObjectBean<List<BaseBean>>> moneyLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<LoginBean>> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<String>> payUrlData = new MutableLiveData<>();

    public LiveData<BaseObjectBean<List<BaseBean>>> getMoneyLiveData() {
        return moneyLiveData;
    }

    public LiveData<BaseObjectBean<LoginBean>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public LiveData<BaseObjectBean<String>> getPayUrlData() {
        return payUrlData;
    }

    /** The user's cash and diamond balance. */
    public void requestPayInfo(String token, String userId, String sign) {
        load(ApiClient.getInstance().getApi().requestPayInfo(ApiService.body("token", token, "userId", userId, "sign", sign)),
                userInfoLiveData);
    }

    /** The diamond packages on sale. */
    public void requestMoneyList(String userId) {
        load(ApiClient.getInstance().getApi().requestMoneyList(ApiService.body("userId", userId)), moneyLiveData);
    }

    /** Creates the order and answers the url of its pay page. */
    public void requestPayUrl(BaseModel model) {
        load(ApiClient.getInstance().getApi().requestPayUrl(model), payUrlData);
    }

    /** Posts the reply, or a reply with the error's text and status 0 when the request fails. */
    private static <T> void load(Observable<BaseObjectBean<T>> call, MutableLiveData<BaseObjectBean<T>> target) {
        // setValue is main-thread only, hence observeOn before subscribe. The subscription is not
        // kept, so nothing cancels a request once it has started.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setValue, error -> {
                    // Failures arrive as values too, never as exceptions, so observers must check
                    // the status of every reply.
                    BaseObjectBean<T> failed = new BaseObjectBean<>();
                    // String.valueOf turns a null error message into the text "null" rather than
                    // throwing.
                    failed.setMsg(String.valueOf(error.getMessage()));
                    target.setValue(failed);
                });
    }
}
