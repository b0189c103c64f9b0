/*
 * Binds one user record per list row: a large avatar, nickname, an online badge, age with or
 * without distance, a tag, and a row tap that opens the profile page. The form of the age text
 * follows the logged-in user's sex from SpUtils, not the item's.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.Global;

import java.util.List;

public class UserListAdapter3 extends BaseRecyclerAdapter<BaseBean> {

    public UserListAdapter3(List<BaseBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_user_list3;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, BaseBean bean) {
        ImageLoadUtils.INSTANCE.loadLargeAvatar(bean.getUserheads(),
                (ImageView) holder.getView(R.id.iv_avatar));
        setTextSafe(holder.getView(R.id.tv_nick), bean.getNick());

        // When onlineTime is 0, the badge is hidden.
        if(bean.getOnlineTime() != 0) {
            // formatTime only decides whether the badge is shown; the badge text is always the
            // fixed literal "在线".
            String timeStr =
                    TimeFormatter.formatTime(bean.getOnlineTime() / 1000 + "");

            if (!TextUtils.isEmpty(timeStr)) {
                setVisibility2(holder.getView(R.id.ll_online), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_online), "在线");
            } else {
                setVisibility2(holder.getView(R.id.ll_online), View.GONE);
            }
        } else {
            setVisibility2(holder.getView(R.id.ll_online), View.GONE);
        }
        // Viewer sex 1 shows the age alone, for example 25 as "25岁"; any other value appends the
        // distance after a slash, as in "25岁/1.2" for distance 1.2.
        if(SpUtils.getUser().getAppUser().getSex() == 1) {
            setTextSafe(holder.getView(R.id.tv_user_age), String.format("%s岁",
                    bean.getAge()));
        }else {
            setTextSafe(holder.getView(R.id.tv_user_age), String.format("%s岁/%s",
                    bean.getAge(), bean.getDistance()));
        }

        //SM标签
        if (Global.getGlobalConfig().getIsVipJoinDa() == 2 || TextUtils.isEmpty(bean.smType)) {

            // Hidden when isVipJoinDa is 2 or smType is null or empty. Otherwise smType is shown
            // on a background chosen by the literal match below.
            holder.getView(R.id.tv_sm_type).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_sm_type).setVisibility(View.VISIBLE);

            if ("斯".toUpperCase().equals(bean.smType)) {
                ((TextView) holder.getView(R.id.tv_sm_type)).setText(bean.smType);
                holder.getView(R.id.tv_sm_type).setBackgroundResource(R.drawable.bg_sm_type_s);
            } else {
                ((TextView) holder.getView(R.id.tv_sm_type)).setText(bean.smType);
                holder.getView(R.id.tv_sm_type).setBackgroundResource(R.drawable.bg_sm_type_m);
            }

        }

        // A tap first checks DialogHelper2, with the context cast to BaseActivity. If the global
        // isPopup is 1 it shows the service dialog instead; otherwise it routes to the profile
        // page with the item's user id under "targeId".
        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DialogHelper2.getInstance().canShow((BaseActivity) context)) return;

                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }

                ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                        .withString("targeId", bean.getUserId()).navigation();
            }
        });
    }

    public void setOnUserClickListener(OnUserClickListener listener) {

    }
    public interface OnUserClickListener {
    }
}
