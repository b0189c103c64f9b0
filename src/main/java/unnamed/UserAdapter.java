/*
 * Binds one user card per BaseBean: avatar, nickname, online badge, distance, a location and age
 * line, and a real-photo badge. On channel 15 a greeting button is added, labelled by mode and a
 * saved per-user say_hi_to_ value, and its taps go to sayHiListener with the position. A card tap
 * either shows a service dialog or opens the user's profile through ARouter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.Global;

import java.util.List;

public class UserAdapter extends BaseRecyclerAdapter<BaseBean> {
    /**
     * Set to 3 to label the greeting button "视频"; any other value picks the label from the saved
     * greeting value.
     */
    public int mode = 4;

    public UserAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.layout_item_index;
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
    public void bindItem(final ViewHolder holder, final int position, final BaseBean bean) {
        loadImage(holder.getView(R.id.avatar_img), bean.getUserheads());
        setTextSafe(holder.getView(R.id.tv_nickname), bean.getNick());
        // A positive onlineTime shows the badge, and zero or negative hides it before the check
        // below.
        if(bean.getOnlineTime()>0){
            setVisibility2(holder.getView(R.id.tv_online), View.VISIBLE);
        }else {
            setVisibility2(holder.getView(R.id.tv_online), View.GONE);
        }
        // Any nonzero onlineTime is then rechecked. It is divided by 1000 and passed to
        // TimeFormatter as a string, so 5000 becomes "5", and an empty result hides the badge.
        if(bean.getOnlineTime()!=0){
            if (!TextUtils.isEmpty(TimeFormatter.format(bean.getOnlineTime() / 1000+""))) {
                setVisibility2(holder.getView(R.id.tv_online), View.VISIBLE);
            } else {
                setVisibility2(holder.getView(R.id.tv_online), View.GONE);
            }
        }
        String distance = StringUtils.formatDistance(bean.getDistance());
        setTextSafe(holder.getView(R.id.tv_distance), distance);
        // For example, province "P", city "C" and age 20 give "P·C·20岁"; a null field prints as
        // "null".
        setTextSafe(holder.getView(R.id.tv_prompt), String.format("%s·%s·%s岁", bean.getProvince(), bean.getCity(), bean.getAge()));
        //真人
        if (bean.getAuthRealPhoto() == 1) {
            setVisibility2(holder.getView(R.id.tv_identitiy), View.VISIBLE);
        } else {
            setVisibility2(holder.getView(R.id.tv_identitiy), View.GONE);
        }
        if (AppConfig.channel == 15) {
            // The key is per user. A stored value of 0, or none, labels the button "打招呼"; any
            // other value gives "私信".
            long aLong = SpUtils.getLong("say_hi_to_" + bean.getUserId(), 0);
            setTextSafe(holder.getView(R.id.tv_sayHi), mode == 3 ? "视频" : (aLong == 0 ? "打招呼" : "私信"));
            holder.getView(R.id.tv_sayHi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sayHiListener != null) {
                        // The position is the one captured when this row was bound.
                        sayHiListener.onClick(position);
                    }
                }
            });
        }
        holder.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a BaseActivity. When canShow returns false the tap
                // does nothing.
                if (!DialogHelper2.getInstance().canShow((BaseActivity) context)) {
                    return;
                }

                // A global config with isPopup 1 shows the service dialog instead of opening the
                // profile.
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    ARouter.getInstance()
                          .build("/ui/user/OtherInfoActivity2")
                          .withString("targeId", bean.getUserId())
                          .navigation();
                }
            }
        });
    }

    /**
     * May be null, in which case greeting taps do nothing.
     */
    public OnSayHiClickListener sayHiListener;

    public void setListener(OnSayHiClickListener listener) {
        this.sayHiListener = listener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnSayHiClickListener {
        void onClick(int used);
    }

}
