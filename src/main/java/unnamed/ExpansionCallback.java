package unnamed;

import android.app.Activity;

import com.ralteno.ddc.eventmessage.ImRefreshItemEvent;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;

/** The result of updating a chat message's expansion: the item is redrawn, or the failure shown. */
public class ExpansionCallback extends RongIMClient.OperationCallback {
    public final Activity activity;
    public final ImRefreshItemEvent event;

    public ExpansionCallback(Activity activity, ImRefreshItemEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onSuccess() {
        // The event is posted only on success, so the item is redrawn only after the update is
        // applied.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // errorCode is not shown. Every failure gives the same toast.
        UiUtils.showToast("消息状态更新失败");
    }
}
