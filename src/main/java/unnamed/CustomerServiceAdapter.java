/*
 * Binds service-agent BaseBean rows from item_customer_service in a RecyclerView. Each row gets
 * the agent's nickname and avatar, an unread badge fed by RongIM's count for the private
 * conversation with that agent, and a busy or idle label chosen by connection count. Tapping a
 * busy row shows a notice dialog. Tapping an idle row updates RongIM's cached user info and opens
 * the chat screen for that agent.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.im.ui.IMServiceActivity;
import com.sunfusheng.GlideImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 客服中心
 */
public class CustomerServiceAdapter extends BaseRecyclerAdapter<BaseBean> {

    public CustomerServiceAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void bindItem(final BaseRecyclerAdapter<BaseBean>.ViewHolder holder, int position, final BaseBean bean) {
        setTextSafe(holder.getView(R.id.tv_nick), bean.getNick());
        // The avatar load is skipped for a null or empty URL, and this method does not clear the
        // image view in that case.
        if (!TextUtils.isEmpty(bean.getHeadImage())) {
            loadGlideUrl((GlideImageView) holder.getView(R.id.iv_service_head), bean.getHeadImage());
        }
        // The count arrives asynchronously in the callback. A count above zero shows the badge
        // with the number, zero hides it, and an error leaves the badge as it was.
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, bean.getId(), new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer > 0) {
                    setVisibility2(holder.getView(R.id.tv_unread_count), View.VISIBLE);
                    setTextSafe(holder.getView(R.id.tv_unread_count), integer.toString());
                } else {
                    setVisibility2(holder.getView(R.id.tv_unread_count), View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // Connection counts of 10 or more mark the agent busy ("繁忙"), and 9 or fewer mark it idle
        // ("空闲"). For example, 9 gives idle and 10 gives busy. Each branch replaces the row's
        // click listener, so a recycled row never keeps the other state's action.
        if (bean.getConnect() > 9) {
            setTextSafe(holder.getView(R.id.tv_service_state), "繁忙");
            holder.getView(R.id.ll_service_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be a BaseActivity.
                    DialogHelper2.getInstance().showHtmlDialog((BaseActivity) context,
                            "当前客服繁忙，请换其他客服人员咨询", "知道了");
                }
            });
        } else {
            setTextSafe(holder.getView(R.id.tv_service_state), "空闲");
            holder.getView(R.id.ll_service_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes this agent's id, nick and avatar URI into RongIM's user cache before
                    // the chat screen is started.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getId(), bean.getNick(), Uri.parse(bean.getHeadImage())));

                    IMServiceActivity.Companion.start(context, bean.getId(), bean.getNick());
                }
            });
        }
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customer_service;
    }
}
