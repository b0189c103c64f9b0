package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * View model of the diary feeds (DynamicFragment, DynamicListFragment). Every reply arrives on the
 * main thread with its tag set: 12 tip, 14 delete, 16/17 random match. A failed request arrives
 * as status 0 with the error text, so the screens' status checks handle it.
 */
public class DynamicVM extends ViewModel {
    private final MutableLiveData<BaseObjectBean<ArrayList<DynamicBean>>> list = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<DynamicBean>> result = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<DynamicBean>> action = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<List<BaseBean>>> banners = new MutableLiveData<>();

    /** The feed: {page, pageSize, sign, type, userId, multimediaType}. */
    public void requestList(HashMap<String, Object> params) {
        // requestList and loadDynamics both post to list with tag 0, so an observer sees both and
        // cannot tell them apart.
        send(api().requestList(params), 0, list);
    }

    /** One user's dynamics: {page, pageSize, sign, type, userId, otherId, token}. */
    public void loadDynamics(HashMap<String, Object> params) {
        send(api().loadDynamics(params), 0, list);
    }

    public void requestBanners(BaseModel model) {
        send(api().requestBanners(model), 0, banners);
    }

    public void deleteDynamic(BaseModel model) {
        // Delete posts tag 14, and giveCoin and donate post tag 12. All three go to result.
        send(api().deleteDynamic(model), 14, result);
    }

    public void giveCoin(BaseModel model) {
        send(api().giveCoin(model), 12, result);
    }

    public void donate(BaseModel model) {
        send(api().donate(model), 12, result);
    }

    /** A random other user to chat with; tag 16 or 17 tells which dialog asked. */
    public void randomMatch(BaseModel model, int tag) {
        // Both dialogs share action, so observers must check the tag to see which dialog asked.
        send(api().randomMatch(model), tag, action);
    }

    public LiveData<BaseObjectBean<ArrayList<DynamicBean>>> listData() {
        return list;
    }

    public LiveData<BaseObjectBean<DynamicBean>> resultData() {
        return result;
    }

    public LiveData<BaseObjectBean<DynamicBean>> actionData() {
        return action;
    }

    public LiveData<BaseObjectBean<List<BaseBean>>> bannerData() {
        return banners;
    }

    /**
     * Returns the same data as listData().
     */
    public LiveData<BaseObjectBean<ArrayList<DynamicBean>>> getListResult() {
        return list;
    }

    /**
     * Returns result (delete, tip, donate), not action. This is the same data as resultData().
     */
    public LiveData<BaseObjectBean<DynamicBean>> getActionResult() {
        return result;
    }

    /**
     * Returns action (random match). This is the same data as actionData().
     */
    public LiveData<BaseObjectBean<DynamicBean>> getBeanResult() {
        return action;
    }

    /**
     * Returns the same data as bannerData().
     */
    public LiveData<BaseObjectBean<List<BaseBean>>> getBannerResult() {
        return banners;
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /** Sends the request and posts its reply (or the failure as status 0) with the tag set. */
    static <T> void send(Observable<BaseObjectBean<T>> call, int tag, MutableLiveData<BaseObjectBean<T>> target) {
        // The request runs on the io scheduler. Delivery happens on the main thread, which
        // MutableLiveData.setValue requires.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    // The tag is set before posting, so observers read it on arrival.
                    reply.setTag(tag);
                    target.setValue(reply);
                }, error -> {
                    // A new bean carrying only the tag and the message. Its status is left at the
                    // default, which the screens treat as a failure.
                    BaseObjectBean<T> failed = new BaseObjectBean<>();
                    failed.setTag(tag);
                    // When the error has no message, toString() is used instead, which at least
                    // gives the exception's class name.
                    failed.setMsg(error.getMessage() != null ? error.getMessage() : error.toString());
                    target.setValue(failed);
                });
    }
}
