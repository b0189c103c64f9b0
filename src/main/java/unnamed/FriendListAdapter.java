/*
 * Renders BaseBean user rows for the list mode chosen at construction. The mode decides which id
 * and avatar fields are read, what the action button says and does, and where the chat area leads.
 * bindItem first styles the nick, age and level badge, then branches on mode, and finally wires
 * the avatar and chat clicks with the user id it resolved. Mode 4 rows can remove the user through
 * deleteFriend, which sends a signed updateRelation request and calls back an
 * OnFriendRemovedListener when the server answers with status 200.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.callkit.R;

import java.util.List;

public class FriendListAdapter extends BaseRecyclerAdapter<BaseBean> {
    /**
     * Values 1 to 4 select a row style. Any other value leaves userId and pic empty and never
     * touches the action button's visibility.
     */
    public int mode = 1;

    public interface OnFriendRemovedListener {
        /**
         * Called only from onNext, after a removal request reports status 200.
         */
        void onDeleted();
    }

    public FriendListAdapter(List<BaseBean> dataList, int mode) {
        super(dataList);
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_friend_list;
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<BaseBean>.ViewHolder holder, final int position, final BaseBean bean) {
        setTextSafe(holder.getView(R.id.tv_nick), bean.getNick());
        String pic = "";
        String userId = "";
        // Sex 1 shows the age in tv_age_boy and hides tv_age (8 is View.GONE, 0 is View.VISIBLE).
        // Every other sex value does the reverse.
        if (bean.getSex() == 1) {
            setVisibility2(holder.getView(R.id.tv_age), 8);
            setVisibility2(holder.getView(R.id.tv_age_boy), 0);
            setTextSafe(holder.getView(R.id.tv_age_boy), bean.getAge() + "");
        } else {
            setVisibility2(holder.getView(R.id.tv_age), 0);
            setVisibility2(holder.getView(R.id.tv_age_boy), 8);
            setTextSafe(holder.getView(R.id.tv_age), bean.getAge() + "");
        }
        // The level badge stays hidden for VIP users who chose to hide it
        if (bean.getVipState() <= 1 || bean.wealthHide != 1) {
            // Sex 2 gets the charm icon, colour and background; any other sex gets the wealth set.
            // Both pass the sex and wealthOrCharm to formatLevelLabel.
            if (bean.getSex() == 2) {
                ((ImageFilterView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_level_charm);
                setTextSafe(holder.getView(R.id.tv_level), StringUtils.formatLevelLabel(bean.getSex(), bean.wealthOrCharm));
                ((TextView) holder.getView(R.id.tv_level)).setTextColor(context.getResources().getColor(R.color.level_charm_text));
                holder.getView(R.id.ll_level).setBackgroundResource(R.drawable.bg_level_charm);
            } else {
                ((ImageFilterView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_level_wealth);
                setTextSafe(holder.getView(R.id.tv_level), StringUtils.formatLevelLabel(bean.getSex(), bean.wealthOrCharm));
                ((TextView) holder.getView(R.id.tv_level)).setTextColor(context.getResources().getColor(R.color.level_wealth_text));
                holder.getView(R.id.ll_level).setBackgroundResource(R.drawable.bg_level_wealth);
            }
            holder.getView(R.id.ll_level).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_level).setVisibility(View.GONE);
        }
        int i = this.mode;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Mode 4 reads id and headImage and turns the button into a "移除" control.
                    // Tapping it calls deleteFriend with a FriendRemovedCallback built from this
                    // adapter, the bean and the position.
                    if (i == 4) {
                        userId = bean.getId();
                        pic = bean.getHeadImage();
                        setVisibility2(holder.getView(R.id.tv_follow_action), 0);
                        setTextSafe(holder.getView(R.id.tv_follow_action), "移除");
                        holder.getView(R.id.tv_follow_action).setOnClickListener(
                                view -> deleteFriend(bean.getId(), new FriendRemovedCallback(this, bean, position)));
                    }
                } else {
                    userId = bean.getId();
                    pic = bean.getHeadImage();
                    setVisibility2(holder.getView(R.id.tv_follow_action), 0);
                    // Mode 3 labels the button "相互关注" when isMutual is 1 and "回关" otherwise, and
                    // hands the tap to OtherInfoClickListener.
                    if (bean.getIsMutual() == 1) {
                        setTextSafe(holder.getView(R.id.tv_follow_action), "相互关注");
                    } else {
                        setTextSafe(holder.getView(R.id.tv_follow_action), "回关");
                    }
                    holder.getView(R.id.tv_follow_action).setOnClickListener(new OtherInfoClickListener(FriendListAdapter.this, bean));
                }
            } else {
                userId = bean.getId();
                pic = bean.getHeadImage();
                setVisibility2(holder.getView(R.id.tv_follow_action), 0);
                // Mode 2 picks between "相互关注" and "取消关注" by the same isMutual test, and
                // FollowClickListener also receives the position.
                if (bean.getIsMutual() == 1) {
                    setTextSafe(holder.getView(R.id.tv_follow_action), "相互关注");
                } else {
                    setTextSafe(holder.getView(R.id.tv_follow_action), "取消关注");
                }
                holder.getView(R.id.tv_follow_action).setOnClickListener(new FollowClickListener(FriendListAdapter.this, bean, position));
            }
        } else {
            // Mode 1 is the only mode that reads userId and userHand instead of id and headImage,
            // and it hides the action button.
            userId = bean.getUserId();
            pic = bean.getUserHand();
            setVisibility2(holder.getView(R.id.tv_follow_action), 8);
        }
        // userId is reassigned in the branches above, so it is copied into final locals before the
        // anonymous listeners capture it.
        final String finalUserId = userId;
        holder.getView(R.id.iv_user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", finalUserId).navigation();
            }
        });
        final String finalUserId2 = userId;
        holder.getView(R.id.ll_to_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read at click time, not bind time. Mode 1 opens a chat with the nick
                // and the fixed arguments "0" and "". Mode 4 only shows a toast. Every other mode
                // opens the profile page.
                if (FriendListAdapter.this.mode == 1) {
                    ChartActivity.startChatActivity(FriendListAdapter.this.context, finalUserId2, bean.getNick(), "0", "");
                    return;
                } else if (FriendListAdapter.this.mode == 4) {
                    UiUtils.showToast("该用户已被你拉黑！无法查看Ta的个人信息哦");
                    return;
                } else {
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", finalUserId2).navigation();
                    return;
                }
            }
        });
        ImageLoadUtils.INSTANCE.loadImage(pic, (ImageView) holder.getView(R.id.iv_user_head));
    }

    public final void deleteFriend(String removeUserId, final OnFriendRemovedListener listener) {
        // The loading dialog opened here is closed by onComplete or onError.
        UiUtils.showLoadingWithMessage(this.context, "正在删除...");
        BaseModel model = new BaseModel();
        final String uid = UserManager.getInstance().getUserInfo().getAppUser().getId();
        // The sign is Md5Utils.md5 of the current user's id followed by the target id, so swapping
        // their order changes the signature.
        model.setSign(Md5Utils.md5(uid + removeUserId));
        model.setId(uid);
        model.setTargetId(removeUserId);
        model.setToken(UserManager.getInstance().getUserInfo().getAppUser().getToken());
        // The arguments go in this order: sign, target id, token, the constant "7", then the
        // current user id.
        ApiClient.getInstance().getApi().updateRelation(model.getSign(), model.getTargetId(), model.getToken(), "7", model.getId()).subscribe(new Observer<BaseObjectBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                UiUtils.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.dismissLoading();
            }

            @Override
            public void onNext(BaseObjectBean value) {
                // Only status 200 counts as success. Any other status shows the server's msg as a
                // toast and skips the listener.
                if (value != null && value.getStatus() == 200) {
                    UiUtils.showToast("移除成功");
                    listener.onDeleted();
                    return;
                }
                UiUtils.showToast("" + value.getMsg());
            }
        });
    }
}
