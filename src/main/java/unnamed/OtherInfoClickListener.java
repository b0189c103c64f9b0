package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;

/**
 * "回关" / "相互关注" on a row of my fans (FriendListAdapter mode 3): a fan I already follow back opens
 * their profile; otherwise I follow them back, the row turns "相互关注" (event 1720) and my friends
 * and follows reload (event 1721, pages 1 and 2).
 */
public class OtherInfoClickListener implements View.OnClickListener {
    public final FriendListAdapter adapter;
    public final BaseBean bean;

    public OtherInfoClickListener(FriendListAdapter adapter, BaseBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (bean.getIsMutual() == 1) {
            // The extra key targeId must match the key the profile screen reads.
            ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getId()).navigation();
            return;
        }
        // Each of the three outcomes below dismisses this loading dialog.
        UiUtils.showLoadingWithMessage(adapter.context, "正在关注...");
        UserManager.addAttention(adapter.context, bean.getId(), new UserManager.ActionCallback() {
            @Override
            public void onSuccess() {
                UiUtils.dismissLoading();
                UiUtils.showToast("关注成功");
                // The bean is changed in place before posting, so event 1720 carries the updated
                // row.
                bean.setIsMutual(1);
                bean.setOtherTag(adapter.mode);
                EvBusUtils.postMsg(bean, 1720);
                EvBusUtils.postMsg(1, 1721);
                EvBusUtils.postMsg(2, 1721);
            }

            @Override
            public void onFail() {
                UiUtils.dismissLoading();
                UiUtils.showToast("关注失败");
            }

            @Override
            public void onError() {
                // No toast here; only onFail tells the user.
                UiUtils.dismissLoading();
            }
        });
    }
}
