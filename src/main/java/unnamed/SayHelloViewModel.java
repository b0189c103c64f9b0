package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The logged-in user's own data: saving the greeting voice, and refreshing the stored profile. A
 * failed request posts a reply with status 0 and the error text.
 */
public class SayHelloViewModel extends ViewModel {
    private final MutableLiveData<BaseObjectBean<?>> result = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<LoginBean>> loginLiveData = new MutableLiveData<>();

    public LiveData<BaseObjectBean<?>> getResult() {
        return result;
    }

    public LiveData<BaseObjectBean<LoginBean>> getLoginLiveData() {
        return loginLiveData;
    }

    /** Saves the uploaded greeting voice (voice, token, userId). */
    public void updateVoice(BaseModel model) {
        load(ApiClient.getInstance().getApi().updateVoice(model), result::setValue);
    }

    /** Reloads the logged-in user and stores it on success; does nothing without a login. */
    public void refresh() {
        LoginBean login = SpUtils.getLoginBean();
        if (login == null || login.getAppUser() == null) {
            return;
        }
        // The sign is the MD5 of the user id.
        String id = login.getAppUser().getId();
        load(ApiClient.getInstance().getApi().refresh(ApiService.body("token", login.getAppUser().getToken(),
                "userId", id, "sign", Md5Utils.md5(id))), reply -> {
            // The stored profile is replaced only on status 200 with data. Observers still get
            // every reply, failures included.
            if (reply.getStatus() == 200 && reply.getData() != null) {
                SpUtils.saveLoginBean(reply.getData());
            }
            loginLiveData.setValue(reply);
        });
    }

    /**
     * Lets refresh run its own handler before posting, where a plain LiveData setter would only
     * post.
     */
    private interface Target<T> {
        void accept(BaseObjectBean<T> reply);
    }

    private static <T> void load(Observable<BaseObjectBean<T>> call, Target<T> target) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::accept, error -> {
                    // status is never set, so a failed reply never passes the 200 check in refresh
                    // and nothing is saved.
                    BaseObjectBean<T> failed = new BaseObjectBean<>();
                    failed.setMsg(String.valueOf(error.getMessage()));
                    target.accept(failed);
                });
    }
}
