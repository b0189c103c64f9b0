package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RedPackInfoBean;
import com.ralteno.ddc.bean.RedPackTaskBean;
import com.ralteno.ddc.eventmessage.CrazyAdventureModifyStatusEvent;
import com.ralteno.ddc.eventmessage.ImRefreshItemEvent;
import com.ralteno.ddc.im.message.ImWishMessage;

import java.util.HashMap;
import java.util.function.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The chat screen's backend work (accompany gift, red packet tasks, wishes): each request's reply
 * is posted to the LiveData its screen observes.
 */
public class ChatViewModel extends ViewModel {
    private final MutableLiveData<BaseObjectBean<LoginBean>> giftInfo = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<LoginBean>> relationInfo = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<RedPackInfoBean>> sayHello = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<RedPackTaskBean>> redPackTask = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<HashMap<String, Object>>> crazyAdventureStatus = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<Object>> rechargeTip = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ImRefreshItemEvent>> updateExpansion = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<Object>> redPackResult = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<Object>> wishResult = new MutableLiveData<>();

    public LiveData<BaseObjectBean<LoginBean>> getGiftInfo() {
        return giftInfo;
    }

    public LiveData<BaseObjectBean<LoginBean>> getRelationInfo() {
        return relationInfo;
    }

    public LiveData<BaseObjectBean<RedPackInfoBean>> getSayHello() {
        return sayHello;
    }

    public LiveData<BaseObjectBean<RedPackTaskBean>> getRedPackTask() {
        return redPackTask;
    }

    public LiveData<BaseObjectBean<HashMap<String, Object>>> getCrazyAdventureStatus() {
        return crazyAdventureStatus;
    }

    public LiveData<BaseObjectBean<Object>> getRechargeTip() {
        return rechargeTip;
    }

    public LiveData<BaseObjectBean<ImRefreshItemEvent>> getUpdateExpansion() {
        return updateExpansion;
    }

    public LiveData<BaseObjectBean<Object>> getRedPackResult() {
        return redPackResult;
    }

    /** Only successful wishes are posted (its observer sends the wish message); a refusal is shown as a toast. */
    public LiveData<BaseObjectBean<Object>> getWishResult() {
        return wishResult;
    }

    /** The gift that makes the sender the other user's companion. */
    public void getGiftList() {
        // Needs a logged-in user: getLoginBean() and its app user must be non-null.
        LoginBean me = SpUtils.getLoginBean();
        load(api().getAccompanyGift(ApiService.body("userId", me.getAppUser().getId(), "token", me.getAppUser().getToken())),
                giftInfo, Function.identity());
    }

    /** Gives the accompany gift (diamonds debited); success unlocks the companion features. */
    public void sendGift(HashMap<String, Object> params) {
        load(api().sendGift(params), relationInfo, Function.identity());
    }

    /** The state of a red packet for the current user: claimable (1), claimed (2) or waiting for approval (3). */
    public void queryCrazyAdventure(HashMap<String, Object> params) {
        load(api().queryCrazyAdventure(params), sayHello, Function.identity());
    }

    /** Submits the media that claims a red packet. */
    public void sendMediaPacket(HashMap<String, Object> params) {
        load(api().sendMediaPacket(params), redPackTask, Function.identity());
    }

    /** The red packet's sender accepts (1) or refuses (2) the submitted media; the reply carries the event. */
    public void modifyStatus(HashMap<String, Object> params, CrazyAdventureModifyStatusEvent event) {
        load(api().modifyStatus(params), crazyAdventureStatus, data -> {
            HashMap<String, Object> result = new HashMap<>();
            // The event travels with the reply so the observer knows which message to update.
            result.put("eventBean", event);
            // Read as a Number, so isAgree may arrive as an Integer or a Double. It must be
            // present whenever data is.
            result.put("isAgree", data == null ? 0 : ((Number) data.get("isAgree")).intValue());
            result.put("money", data == null ? "" : data.get("money"));
            return result;
        });
    }

    /** Fulfils a received wish (its gift is paid in diamonds); the reply is the wish message's new expansion. */
    public void confirmWish(ImWishMessage bean, ImRefreshItemEvent msgEvent) {
        LoginBean me = SpUtils.getLoginBean();
        String userId = me.getAppUser().getId();
        // The sign is the MD5 of userId followed directly by sendId.
        load(api().confirmWish(ApiService.body("userId", userId, "token", me.getAppUser().getToken(),
                        "sign", Md5Utils.md5(userId + bean.getSendId()), "sendId", bean.getSendId(),
                        "giftId", bean.getGiftId(), "msgId", msgEvent.msgId)), updateExpansion,
                data -> new ImRefreshItemEvent(msgEvent.position, msgEvent.msgId, data.expansion));
    }

    /** Creates a red packet; the reply's data is its id. */
    public void sendRedPack(HashMap<String, Object> params) {
        load(api().sendRedPack(params), redPackResult, Function.identity());
    }

    public void sendWish(HashMap<String, Object> params) {
        api().sendWish(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Nothing is posted on failure, so both failure paths dismiss the loading
                    // dialog themselves.
                    if (result.getStatus() == 200) {
                        wishResult.setValue(result);
                    } else {
                        UiUtils.dismissLoading();
                        UiUtils.showToast(result.getMsg());
                    }
                }, error -> {
                    UiUtils.dismissLoading();
                    // String.valueOf shows "null" when the error has no message.
                    UiUtils.showToast(String.valueOf(error.getMessage()));
                });
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * Posts the reply (its data mapped when the status is 200), or a reply with the error's text and
     * status 0 when the request fails.
     */
    private static <T, R> void load(Observable<BaseObjectBean<T>> call, MutableLiveData<BaseObjectBean<R>> target,
                                    Function<T, R> map) {
        // Thanks to observeOn, setValue runs on the main thread, as LiveData requires.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    BaseObjectBean<R> out = new BaseObjectBean<>();
                    // Status, msg and code are copied whatever the status, so an error reply keeps
                    // the server's text.
                    out.setStatus(result.getStatus());
                    out.setMsg(result.getMsg());
                    out.setCode(result.getCode());
                    // map runs only on status 200 with non-null data. Otherwise data is null, so
                    // observers check status before reading it.
                    out.setData(result.getStatus() == 200 && result.getData() != null ? map.apply(result.getData()) : null);
                    target.setValue(out);
                }, error -> {
                    BaseObjectBean<R> failed = new BaseObjectBean<>();
                    // Only msg is set on failure, and it reads "null" when the error has no
                    // message.
                    failed.setMsg(String.valueOf(error.getMessage()));
                    target.setValue(failed);
                });
    }
}
