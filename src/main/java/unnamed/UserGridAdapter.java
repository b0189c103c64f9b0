/*
 * Binds one user record per grid cell: avatar, nickname, online marker, sex and VIP badge, age,
 * signature, tag, job or place, a chat button and up to three trend photos. Some of these follow
 * the logged-in user from SpUtils or the global config rather than the item, such as the job or
 * place text and what the chat button does. Taps open the profile through ARouter, start a chat,
 * report the position to an OnSayHiClickListener, or preview the photos built by toLocalMedia.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

public class UserGridAdapter extends BaseRecyclerAdapter<BaseBean> {

    /**
     * Set through setClickListener. While it is null, chat taps in the say-hi branch do nothing.
     */
    public OnSayHiClickListener clickListener;

    public UserGridAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_user_grid;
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
        ImageLoadUtils.INSTANCE.loadAvatar(bean.getUserheads(), (ImageView) holder.getView(R.id.iv_avatar));
        setTextSafe(holder.getView(R.id.tv_nick), bean.getNick().trim());
        // When onlineTime is 0, the online view is hidden.
        if(bean.getOnlineTime() != 0) {
            // The online time divided by 1000 is passed to TimeFormatter.formatTime only to decide
            // visibility; the formatted text is never shown.
            String timeStr =
                    TimeFormatter.formatTime(bean.getOnlineTime() / 1000 + "");

            if (!TextUtils.isEmpty(timeStr)) {
                // Every path sets tv_online explicitly, so its state never depends on what an
                // earlier bind left in the view.
                setVisibility2(holder.getView(R.id.tv_online), View.VISIBLE);
            } else {
                setVisibility2(holder.getView(R.id.tv_online), View.GONE);
            }
        } else {
            setVisibility2(holder.getView(R.id.tv_online), View.GONE);
        }
        // Sex 2 gets the female icon and background and never a VIP badge; every other value,
        // including 0, falls to the male branch.
        if(bean.getSex() == 2) {
            ((ImageView)holder.getView(R.id.iv_sex)).setImageResource(R.mipmap.ic_sex_female);
            holder.getView(R.id.ll_sex).setBackgroundResource(R.drawable.bg_sex_female);
            holder.getView(R.id.tv_vip_badge).setVisibility(View.GONE);
        } else {
            ((ImageView)holder.getView(R.id.iv_sex)).setImageResource(R.mipmap.ic_sex_male);
            holder.getView(R.id.ll_sex).setBackgroundResource(R.drawable.bg_sex_male);

            //vip隐藏自己等级
            if(bean.getVipState() > 1 && bean.vipHide == 1)
                holder.getView(R.id.tv_vip_badge).setVisibility(View.GONE);
            else if(bean.getVipState() == 1) {
                holder.getView(R.id.tv_vip_badge).setVisibility(View.GONE);
            } else {
                // This branch is reached unless vipState is 1, or vipState is above 1 with vipHide
                // 1. For example, vipState 3 with vipHide 0 shows the badge, and so does vipState
                // 0, while vipState 3 with vipHide 1 stays hidden.
                holder.getView(R.id.tv_vip_badge).setVisibility(View.VISIBLE);
                StringUtils.setLevelBadge(bean.getVipState(), bean.getVipLv(),
                        (TextView) holder.getView(R.id.tv_vip_badge));
            }
        }

        setTextSafe(holder.getView(R.id.tv_user_age), String.format("%s", bean.getAge()));

        //个性签名
        setTextSafe(holder.getView(R.id.tv_sign), bean.signature);


        //SM标签
        if (Global.getGlobalConfig().getIsVipJoinDa() == 2 || TextUtils.isEmpty(bean.smType)) {

            // The tag is hidden whenever the global isVipJoinDa is 2 or smType is null or empty.
            // Otherwise its text is smType itself, and only the background depends on its value.
            holder.getView(R.id.tv_sm_type).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_sm_type).setVisibility(View.VISIBLE);

            // Only an exact match with this literal picks bg_sm_type_s; any other non-empty value
            // gets bg_sm_type_m.
            if ("斯".toUpperCase().equals(bean.smType)) {
                ((TextView) holder.getView(R.id.tv_sm_type)).setText(bean.smType);
                holder.getView(R.id.tv_sm_type).setBackgroundResource(R.drawable.bg_sm_type_s);
            } else {
                ((TextView) holder.getView(R.id.tv_sm_type)).setText(bean.smType);
                holder.getView(R.id.tv_sm_type).setBackgroundResource(R.drawable.bg_sm_type_m);
            }

        }


        //职业or省市
        if (SpUtils.getUser().getAppUser().getSex() == 1) {
            // Uses the logged-in user's sex, not the item's. Sex 1 shows the item's job or an
            // empty string; every other value shows province and city joined by a middle dot, for
            // example "A·B".
            setTextSafe(holder.getView(R.id.tv_job_city), String.format("%s",
                    (!TextUtils.isEmpty(bean.getJob()) ? bean.getJob() : "")));
        } else {
            setTextSafe(holder.getView(R.id.tv_job_city), String.format("%s·%s",
                    bean.getProvince(), bean.getCity()));
        }

        if(SpUtils.getUser().getAppUser().getSex() == 2) {
            // When the login info's isVipBistro is 2, the label is always "私信"; otherwise it
            // depends on a value stored for each target user.
            if(SpUtils.getLoginInfo().isVipBistro == 2) {
                setTextSafe(holder.getView(R.id.tv_chat), "私信");
            }else {
                // Reads the long stored under "say_hi_to_" plus the target id, for example
                // "say_hi_to_42". A missing entry reads as 0 and leaves the label "打招呼"; any
                // non-zero value switches it to "私信".
                long isSay = SpUtils.getLong("say_hi_to_"+bean.getUserId(), 0);
                setTextSafe(holder.getView(R.id.tv_chat), isSay != 0 ? "私信" : "打招呼");
            }
            holder.getView(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position passed to this bind call; the listener decides what the
                    // tap does.
                    if (clickListener != null) clickListener.onClick(position);
                }
            });
        } else {
            // For any other viewer sex the label is not set here, and a tap opens ChartActivity
            // directly with the item's id and nickname.
            holder.getView(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartActivity.startChatActivity(context, bean.getUserId(), bean.getNick(), "0", "");
                }
            });
        }

        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a BaseActivity, since it is cast here. When
                // DialogHelper2 refuses, the tap is ignored.
                if (!DialogHelper2.getInstance().canShow((BaseActivity) context)) return;

                // A global isPopup of 1 shows the service dialog instead of opening the profile.
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }

                ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                        .withString("targeId", bean.getUserId()).navigation();
            }
        });

        // A null or empty trend list hides the whole photo row.
        if(bean.trendImages == null || bean.trendImages.isEmpty()) {
            holder.getView(R.id.ll_trend_pics).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.ll_trend_pics).setVisibility(View.VISIBLE);
            // The first photo is loaded without an emptiness check, while the second and third are
            // shown only when present and non-empty; entries past the third are ignored.
            ImageLoadUtils.INSTANCE.loadImageWithScale(bean.trendImages.get(0),
                    (ImageView) holder.getView(R.id.iv_trend_pic1),"?imageView2/2/h/900");

            if(bean.trendImages.size() > 1 && !TextUtils.isEmpty(bean.trendImages.get(1))) {
                holder.getView(R.id.iv_trend_pic2).setVisibility(View.VISIBLE);
                ImageLoadUtils.INSTANCE.loadImageWithScale(bean.trendImages.get(1),
                        (ImageView) holder.getView(R.id.iv_trend_pic2),"?imageView2/2/h/900");
            } else {
                holder.getView(R.id.iv_trend_pic2).setVisibility(View.GONE);
            }

            if(bean.trendImages.size() > 2 && !TextUtils.isEmpty(bean.trendImages.get(2))) {
                holder.getView(R.id.iv_trend_pic3).setVisibility(View.VISIBLE);
                ImageLoadUtils.INSTANCE.loadImageWithScale(bean.trendImages.get(2),
                        (ImageView) holder.getView(R.id.iv_trend_pic3),"?imageView2/2/h/900");
            } else {
                holder.getView(R.id.iv_trend_pic3).setVisibility(View.GONE);
            }
        }

        //查看大图
        holder.getView(R.id.iv_trend_pic1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 0, toLocalMedia(bean.trendImages));
            }
        });
        holder.getView(R.id.iv_trend_pic2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 1, toLocalMedia(bean.trendImages));
            }
        });
        holder.getView(R.id.iv_trend_pic3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LocalMedia> media = toLocalMedia(bean.trendImages);
                // Uses the last index because toLocalMedia drops empty entries. For ["a", "", "c"]
                // the third picture is shown but the list is [a, c], so index 1 points at c.
                UiUtils.previewImages(context, media.size() - 1, media);
            }
        });
    }
    /**
     * Copies the non-empty entries among the first three, in order, into LocalMedia items whose
     * paths come from PathUtils.getFullPath, so the list holds zero to three items.
     */
    public final List<LocalMedia> toLocalMedia(ArrayList<String> images) {
        List<LocalMedia> list = new ArrayList<>();
        if(images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
            LocalMedia media = new LocalMedia();
            media.setPath(PathUtils.getFullPath(images.get(0)));
            list.add(media);
        }
        if(images.size() > 1 && !TextUtils.isEmpty(images.get(1))) {
            LocalMedia media = new LocalMedia();
            media.setPath(PathUtils.getFullPath(images.get(1)));
            list.add(media);
        }
        if(images.size() > 2 && !TextUtils.isEmpty(images.get(2))) {
            LocalMedia media = new LocalMedia();
            media.setPath(PathUtils.getFullPath(images.get(2)));
            list.add(media);
        }
        return list;
    }
    public void setClickListener(OnSayHiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSayHiClickListener {
        void onClick(int position);
    }

}
