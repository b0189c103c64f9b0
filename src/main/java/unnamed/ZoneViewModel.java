package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Another user's companion-space info, and following or unfollowing a user. */
public class ZoneViewModel extends ViewModel {
    /**
     * Each request has its own LiveData, so follow and unfollow replies never mix.
     */
    private final MutableLiveData<BaseObjectBean<LoginBean>> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<Object>> followResult = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<Object>> unfollowResult = new MutableLiveData<>();

    public LiveData<BaseObjectBean<LoginBean>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public LiveData<BaseObjectBean<Object>> getFollowResult() {
        return followResult;
    }

    public LiveData<BaseObjectBean<Object>> getUnfollowResult() {
        return unfollowResult;
    }

    /** The companion space shared with targetId (clock-ins, companion value) and that user. */
    public void loadUserInfo(String targetId) {
        load(ApiClient.getInstance().getApi().loadUserInfo(ApiService.body("targetId", targetId)), userInfoLiveData);
    }

    /** params: token, attentionId (the user to follow), id (me), sign. */
    public void follow(HashMap<String, String> params) {
        // The map is copied, so later changes by the caller do not reach the request.
        load(ApiClient.getInstance().getApi().follow(new HashMap<>(params)), followResult);
    }

    public void unfollow(HashMap<String, String> params) {
        load(ApiClient.getInstance().getApi().unfollow(new HashMap<>(params)), unfollowResult);
    }

    /** Posts the reply, or a reply with the error's text and status 0 when the request fails. */
    static <T> void load(Observable<BaseObjectBean<T>> call, MutableLiveData<BaseObjectBean<T>> target) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setValue, error -> {
                    // On failure, observers get a reply with only msg set and no data.
                    BaseObjectBean<T> failed = new BaseObjectBean<>();
                    // String.valueOf turns a null message into the text "null", so msg is never
                    // null.
                    failed.setMsg(String.valueOf(error.getMessage()));
                    target.setValue(failed);
                });
    }
}
