package com.ralteno.ddc.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.group.GiftMessage;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * The answer to giving a gift from the gift shop (FgGiftData.sendGift): on success the gift message
 * goes to the chat partner, the balance is reloaded and the shop closes; otherwise the backend's
 * message is shown. The answer is handled on the main thread.
 */
public class FgGiftData$GiftSendObserver implements Observer<BaseObjectBean<Object>> {
    public final FgGiftData fragment;
    public final BaseModel model;
    /**
     * Callbacks may arrive off the main thread, so all UI work is posted through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public FgGiftData$GiftSendObserver(FgGiftData fragment, BaseModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseObjectBean<Object> result) {
        // The loading dialog is dismissed first on every outcome. A non-200 status stops here,
        // with no message sent and the shop left open.
        main.post(() -> {
            UiUtils.dismissLoading();
            if (result.getStatus() != 200) {
                UiUtils.showToast(result.getMsg());
                return;
            }
            // The backend's message is shown on success as well.
            UiUtils.showToast(result.getMsg());
            LoginBean me = SpUtils.getLoginBean();
            GiftMessage gift = GiftMessage.obtain(me.getAppUser().getNick(), model.getNick(), model.getName(),
                    model.getImage(), null);
            // The gift goes to model's target as a private chat. All callbacks are null, so a
            // failed send is not reported.
            IMCenter.getInstance().sendMessage(Message.obtain(model.getTargetId(), Conversation.ConversationType.PRIVATE, gift),
                    null, null, null);
            // This reloads the stored user so the spent diamonds show in the balance.
            UserManager.getInstance().refreshUserInfo(me.getAppUser().getId(), me.getAppUser().getToken(), null);
            // The fragment may already be detached by now; then there is no activity to finish.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Any failure gets the same fixed toast; the shop stays open.
        main.post(() -> {
            UiUtils.dismissLoading();
            UiUtils.showToast("礼物发送失败");
        });
    }

    @Override
    public void onComplete() {
    }
}
