/*
 * Fills each row of a nearby-user list from a BaseBean. A row shows avatar, name, online time, a
 * gender tag with age, a VIP badge, visit time, city and a verification tag. Tapping the row opens
 * that user's profile screen. The mode field, set through setMode before rows are bound, only
 * decides whether the discharge section is shown.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

public class NearbyUserAdapter extends BaseRecyclerAdapter<BaseBean> {
    /**
     * Starts at 1. A value of 1 shows the discharge section, and any other value hides it.
     */
    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public NearbyUserAdapter(List<BaseBean> data) {
        super(data);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_nearby_user_view;
    }

    @Override
    public void convert(ViewHolder holder, int position, BaseBean bean) {
        loadImage(holder.getView(R.id.im_headImage), bean.getHeadImage());
        setTextSafe(holder.getView(R.id.tv_name), bean.getNick());

        //在线时长显示
        if (bean.getOnlineTime() > 0) {
            setVisibility2(holder.getView(R.id.online_time_text), View.VISIBLE);
            setTextSafe(holder.getView(R.id.online_time_text), TimeFormatter.formatOnlineTime(bean.getOnlineTime()/1000 + ""));
        } else {
            setVisibility2(holder.getView(R.id.online_time_text), View.GONE);
        }
        //对方性别显示
        if (bean.getSex() == 1) {
            setVisibility2(holder.getView(R.id.opposite_male_text), View.VISIBLE);
            setVisibility2(holder.getView(R.id.opposite_female_text), View.GONE);
            setTextSafe(holder.getView(R.id.opposite_male_text), bean.getAge() + "");
        } else {
            setVisibility2(holder.getView(R.id.opposite_male_text), View.GONE);
            setVisibility2(holder.getView(R.id.opposite_female_text), View.VISIBLE);
            setTextSafe(holder.getView(R.id.opposite_female_text), bean.getAge() + "");
        }
        //如果时女的，显示vip标签
        if (SpUtils.getInstance().getAppUser().getSex() == 2) {
            StringUtils.setLevelBadge(bean.getVipState(), bean.getVipLv(), (TextView) holder.getView(R.id.tv_vip_badge));
        }
        if (mode == 1)
            setVisibility2(holder.getView(R.id.ll_discharge), View.VISIBLE);
        else {
            setVisibility2(holder.getView(R.id.ll_discharge), View.GONE);
        }
        if (bean.getOnlineTime() != 0) {
            String time = TimeFormatter.formatOnlineTime(bean.getOnlineTime()/1000 + "");
            setTextSafe(holder.getView(R.id.online_time_text), time);
        }
        // Visit time is formatted the same way, divided by 1000 and passed as a string.
        String time = TimeFormatter.formatVisitorTime(bean.getVisitorTime()/1000+ "");
        setTextSafe(holder.getView(R.id.tv_reach), time);
        setTextSafe(holder.getView(R.id.opposite_distance_text), bean.getCity());
        // 认证标签
        if (bean.getAuthRealPhoto() == 1) {
            if (bean.getAuthVideo() == 1) {
                setVisibility2(holder.getView(R.id.tv_opposite_verification), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_opposite_verification), "视频认证");
                holder.getView(R.id.tv_opposite_verification).setBackgroundResource(R.drawable.tag_opposite_video_verification);
            } else {
                setVisibility2(holder.getView(R.id.tv_opposite_verification), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_opposite_verification), "认证");
                holder.getView(R.id.tv_opposite_verification).setBackgroundResource(R.drawable.tag_opposite_verification);
            }
        } else {
            setVisibility2(holder.getView(R.id.tv_opposite_verification), View.GONE);
        }

        // A new listener is set on each bind and captures this row's bean. A tap therefore opens
        // that user's profile, passing the bean's ID under the key targeId.
        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getId()).navigation();
            }
        });
    }
}
