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
    public int mode = 1;

    public interface OnFriendRemovedListener {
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
        return 2131493143;
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<BaseBean>.ViewHolder holder, final int position, final BaseBean bean) {
        setTextSafe(holder.getView(2131298114), bean.getNick());
        String pic = "";
        String userId = "";
        if (bean.getSex() == 1) {
            setVisibility2(holder.getView(2131297902), 8);
            setVisibility2(holder.getView(2131297903), 0);
            setTextSafe(holder.getView(2131297903), bean.getAge() + "");
        } else {
            setVisibility2(holder.getView(2131297902), 0);
            setVisibility2(holder.getView(2131297903), 8);
            setTextSafe(holder.getView(2131297902), bean.getAge() + "");
        }
        // The level badge stays hidden for VIP users who chose to hide it
        if (bean.getVipState() <= 1 || bean.wealthHide != 1) {
            if (bean.getSex() == 2) {
                ((ImageFilterView) holder.getView(R.id.iv_icon)).setImageResource(2131230959);
                setTextSafe(holder.getView(2131298070), StringUtils.formatLevelLabel(bean.getSex(), bean.wealthOrCharm));
                ((TextView) holder.getView(2131298070)).setTextColor(context.getResources().getColor(2131100129));
                holder.getView(2131297133).setBackgroundResource(2131231645);
            } else {
                ((ImageFilterView) holder.getView(R.id.iv_icon)).setImageResource(2131230958);
                setTextSafe(holder.getView(2131298070), StringUtils.formatLevelLabel(bean.getSex(), bean.wealthOrCharm));
                ((TextView) holder.getView(2131298070)).setTextColor(context.getResources().getColor(2131100076));
                holder.getView(2131297133).setBackgroundResource(2131231644);
            }
            holder.getView(2131297133).setVisibility(View.VISIBLE);
        } else {
            holder.getView(2131297133).setVisibility(View.GONE);
        }
        int i = this.mode;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        userId = bean.getId();
                        pic = bean.getHeadImage();
                        setVisibility2(holder.getView(2131298177), 0);
                        setTextSafe(holder.getView(2131298177), "移除");
                        holder.getView(2131298177).setOnClickListener(
                                view -> deleteFriend(bean.getId(), new FriendRemovedCallback(this, bean, position)));
                    }
                } else {
                    userId = bean.getId();
                    pic = bean.getHeadImage();
                    setVisibility2(holder.getView(2131298177), 0);
                    if (bean.getIsMutual() == 1) {
                        setTextSafe(holder.getView(2131298177), "相互关注");
                    } else {
                        setTextSafe(holder.getView(2131298177), "回关");
                    }
                    holder.getView(2131298177).setOnClickListener(new OtherInfoClickListener(FriendListAdapter.this, bean));
                }
            } else {
                userId = bean.getId();
                pic = bean.getHeadImage();
                setVisibility2(holder.getView(2131298177), 0);
                if (bean.getIsMutual() == 1) {
                    setTextSafe(holder.getView(2131298177), "相互关注");
                } else {
                    setTextSafe(holder.getView(2131298177), "取消关注");
                }
                holder.getView(2131298177).setOnClickListener(new FollowClickListener(FriendListAdapter.this, bean, position));
            }
        } else {
            userId = bean.getUserId();
            pic = bean.getUserHand();
            setVisibility2(holder.getView(2131298177), 8);
        }
        final String finalUserId = userId;
        holder.getView(2131296501).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", finalUserId).navigation();
            }
        });
        final String finalUserId2 = userId;
        holder.getView(2131296857).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        ImageLoadUtils.INSTANCE.loadImage(pic, (ImageView) holder.getView(2131296501));
    }

    public final void deleteFriend(String removeUserId, final OnFriendRemovedListener listener) {
        UiUtils.showLoadingWithMessage(this.context, "正在删除...");
        BaseModel model = new BaseModel();
        final String uid = UserManager.getInstance().getUserInfo().getAppUser().getId();
        model.setSign(Md5Utils.md5(uid + removeUserId));
        model.setId(uid);
        model.setTargetId(removeUserId);
        model.setToken(UserManager.getInstance().getUserInfo().getAppUser().getToken());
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
