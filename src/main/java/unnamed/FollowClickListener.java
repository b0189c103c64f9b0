/*
 * Click handler holding the adapter, row bean and row position it was built for. A click shows a
 * loading message and asks UserManager to unfollow the bean's user. On success it posts event 1722
 * carrying the adapter's mode in otherTag and the row position in action, then event 1721 with
 * value 1. Failure and error both dismiss the loading, but only failure shows a toast.
 */
package unnamed;

import android.view.View;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;

/**
 * "取消关注" / "相互关注" on a row of my follows (FriendListAdapter mode 2): unfollows the user, then
 * removes the row (event 1722) and reloads my friends (event 1721, page 1).
 */
public class FollowClickListener implements View.OnClickListener {
    public final FriendListAdapter adapter;
    public final BaseBean bean;
    public final int position;

    public FollowClickListener(FriendListAdapter adapter, BaseBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UiUtils.showLoadingWithMessage(adapter.context, "正在取消关注...");
        UserManager.cancelAttention(bean.getId(), new UserManager.ActionCallback() {
            @Override
            public void onSuccess() {
                UiUtils.dismissLoading();
                UiUtils.showToast("取消关注成功");
                BaseBean removed = new BaseBean();
                removed.setOtherTag(adapter.mode);
                removed.setAction(position);
                EvBusUtils.postMsg(removed, 1722);
                EvBusUtils.postMsg(1, 1721);
            }

            @Override
            public void onFail() {
                UiUtils.dismissLoading();
                UiUtils.showToast("取消关注失败");
            }

            @Override
            public void onError() {
                UiUtils.dismissLoading();
            }
        });
    }
}
