/*
 * Fills each user row of a recycler list from a BaseBean, setting profile text, badges and
 * visibility flags. Tapping the row either opens a service dialog or routes to the user's profile
 * page, depending on global config. In one app mode, a say-hi button reports its row position to
 * the listener set through setOneKeySayHiClickListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.Global;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<BaseBean> {

    public UserListAdapter(List<BaseBean> userList) {
        super(userList);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(ViewHolder holder, final int position, final BaseBean item) {
        //头像
        loadImage(holder.getView(R.id.image_head), item.getUserheads());
        //昵称
        setTextSafe(holder.getView(R.id.txt_nick), item.getNick());
        // The online time is divided by 1000 and passed on as a string, so 90000 becomes "90"
        // before formatting; zero or a negative value hides the label.
        if (item.getOnlineTime() > 0) {
            setVisibility2(holder.getView(R.id.text_view_online), View.VISIBLE);
            setTextSafe(holder.getView(R.id.text_view_online), TimeFormatter.formatDuration(item.getOnlineTime() / 1000 + ""));
        } else {
            setVisibility2(holder.getView(R.id.text_view_online), View.GONE);
        }
        //性别 年龄 1男 2女
        if (item.getSex() == 1) {
            //boy
            setVisibility2(holder.getView(R.id.txt_age_man), View.VISIBLE);
            setVisibility2(holder.getView(R.id.txt_age_woman), View.GONE);
            //男生 年龄 vip图标
            setTextSafe(holder.getView(R.id.txt_age_man), "" + item.getAge());
            // Rows with sex 1 always get a level badge built from VIP state and level.
            StringUtils.setLevelBadge(item.getVipState(), item.getVipLv(), (TextView) holder.getView(R.id.text_view_level));
        } else {
            setVisibility2(holder.getView(R.id.txt_age_man), View.GONE);
            // For every other sex value, the badge is set only at VIP level 8; any other level
            // hides it.
            if (item.getVipLv() == 8) {
                StringUtils.setLevelBadge(item.getVipState(), item.getVipLv(), (TextView) holder.getView(R.id.text_view_level));
            }else {
                setVisibility2(holder.getView(R.id.text_view_level), View.GONE);
            }
            setVisibility2(holder.getView(R.id.txt_age_woman), View.VISIBLE);
            setTextSafe(holder.getView(R.id.txt_age_woman), "" + item.getAge());
        }
        //在线时间
        if (item.getOnlineTime() != 0) {
            // Repeats the earlier online-time step for non-zero values, and also hides the label
            // when formatting returns an empty string.
            String onlineAt = TimeFormatter.formatDuration(item.getOnlineTime() / 1000 + "");
            if (!TextUtils.isEmpty(onlineAt)) {
                setTextSafe(holder.getView(R.id.text_view_online), onlineAt);
                setVisibility2(holder.getView(R.id.text_view_online), View.VISIBLE);
            } else {
                setVisibility2(holder.getView(R.id.text_view_online), View.GONE);
            }
        }
        String distance = StringUtils.formatDistance(item.getDistance());
        setTextSafe(holder.getView(R.id.txt_distance), distance);
        //地址
        setTextSafe(holder.getView(R.id.txt_address), item.getCity());
        setTextSafe(holder.getView(R.id.txt_photo_count), "" + item.getAlbumNum());
        // A score level above 3 takes precedence over the real-photo check: sex 2 shows the
        // video-verified badge and other values show the premium badge, both on the same
        // background. Otherwise a real-photo flag of 1 shows the plain verified badge, and
        // anything else hides the badge.
        if(item.getScoreLv() > 3){
            if (item.getSex()==2) {
                setVisibility2(holder.getView(R.id.txt_real_name_verify), View.VISIBLE);
                setTextSafe(holder.getView(R.id.txt_real_name_verify), "视频认证");
                holder.getView(R.id.txt_real_name_verify).setBackgroundResource(R.drawable.bg_aud_m_card_cert_fine);
            } else {
                setVisibility2(holder.getView(R.id.txt_real_name_verify), View.VISIBLE);
                setTextSafe(holder.getView(R.id.txt_real_name_verify), "优质");
                holder.getView(R.id.txt_real_name_verify).setBackgroundResource(R.drawable.bg_aud_m_card_cert_fine);
            }
        }else if(item.getAuthRealPhoto() == 1){
            setVisibility2(holder.getView(R.id.txt_real_name_verify), View.VISIBLE);
            setTextSafe(holder.getView(R.id.txt_real_name_verify), "认证");
            holder.getView(R.id.txt_real_name_verify).setBackgroundResource(R.drawable.bg_aud_m_card_cert_pass);
        }else{
            setVisibility2(holder.getView(R.id.txt_real_name_verify), View.GONE);
        }
        // An empty WeChat number shows that none is set; otherwise a state of 0 shows it cannot be
        // viewed, and any other state shows that it can.
        if(TextUtils.isEmpty(item.getWechatNum())){
            setTextSafe(holder.getView(R.id.txt_wechat_permission), "暂无微信");
        }else{
            if (item.getWechatState()==0) {
                setTextSafe(holder.getView(R.id.txt_wechat_permission), "不可查看");
            } else {
                setTextSafe(holder.getView(R.id.txt_wechat_permission), "可查看");
            }
        }

        holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when DialogHelper2 refuses to show. The adapter's context is cast
                // to BaseActivity, so the list must be hosted in one.
                if(!DialogHelper2.getInstance().canShow((BaseActivity)context)) return;
                //全局配置开启弹窗时显示弹窗，否则跳转到用户主页
                if(Global.getGlobalConfig() !=null && Global.getGlobalConfig().getIsPopup() == 1){
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity)context);
                } else{
                    // Passes the user ID under the extra key "targeId" exactly as written.
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                            .withString("targeId", item.getUserId())
                            .navigation();
                }
            }
        });


        // The say-hi button appears only when AppConfig.mode is 15; its click sends the bound
        // position to oneKeySayHiListener if one is set.
        if(AppConfig.mode == 15){
            setVisibility2(holder.getView(R.id.text_view_say_hi), View.VISIBLE);
            holder.getView(R.id.text_view_say_hi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oneKeySayHiListener != null) {
                        oneKeySayHiListener.onClick(position);
                    }
                }
            });

            // A non-zero long stored under "say_hi_to_" plus the user ID switches the label from
            // the greeting text to the private-message text.
            if (0 != SpUtils.getLong("say_hi_to_" + item.getUserId(), 0)) {
                setTextSafe(holder.getView(R.id.text_view_say_call), "私信");
            } else {
                setTextSafe(holder.getView(R.id.text_view_say_call), "打招呼");
            }
        }else{
            setVisibility2(holder.getView(R.id.text_view_say_hi), View.GONE);
        }

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_user;
    }

    public interface OneKeySayHiListener {
        void onClick(int position);
    }

    /**
     * Listener for the say-hi button; while it is null, taps on the button do nothing.
     */
    public OneKeySayHiListener oneKeySayHiListener;

    public void setOneKeySayHiClickListener(OneKeySayHiListener oneKeySayHiListener) {
        this.oneKeySayHiListener = oneKeySayHiListener;
    }
}
