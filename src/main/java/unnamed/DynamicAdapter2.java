/*
 * Binds a feed of posts to list rows. bindItem fills one row from a DynamicBean, toggling badges,
 * tags, age and sex marks, the VIP label, time, comment count, images and video cover, then
 * attaches click handlers. Several handlers first check a global popup flag and, when it is 1,
 * show a service dialog instead of acting. Other actions go out through three single-slot listener
 * fields set by the setters, while displayMode and clickEnabled gate the delete control and the
 * avatar tap. Toggled views have their visibility set in both directions on each bind because rows
 * are recycled.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter2 extends BaseRecyclerAdapter<DynamicBean> {
    /**
     * Invoked by the ll_mood_delete control with the row position, not by the head image tap.
     */
    public OnAvatarClickListener avatarClickListener;
    public OnContentClickListener contentClickListener;
    public OnBeanClickListener beanClickListener;
    /**
     * Only the value 1 shows the ll_mood_delete control; the default 4 and every other value hide
     * it.
     */
    public int displayMode = 4;
    /**
     * Gates only the head image tap; the other click handlers ignore it.
     */
    public boolean clickEnabled = true;
    public DynamicAdapter2(List<DynamicBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.itemdynamic2;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(int position);
    }
    public interface OnContentClickListener {
        void onContentClick(int position);
    }

    public interface OnBeanClickListener {
        void onBeanClick(DynamicBean dynamicBean);
    }
    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final int position, final DynamicBean bean) {

        // The follow button is shown when a stored user exists and either that user or the post
        // author has a sex other than 1. Example: user 1 and author 2 shows it; both 1, or no
        // stored user, hides it.
        if (SpUtils.getInstance().getAppUser()!=null && (SpUtils.getInstance().getAppUser().getSex() != 1 || bean.getSex()!=1)){
            baseViewHolder.getView(R.id.btnFollow).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.btnFollow).setVisibility(View.GONE);
        }

        if (bean.isTop == 2){
            baseViewHolder.getView(R.id.ivHomeTop).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.ivHomeTop).setVisibility(View.GONE);
        }

        if (bean.getIsOnline() == 1){
            baseViewHolder.getView(R.id.onlineTv).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.onlineTv).setVisibility(View.GONE);
        }


        // All three tag views are hidden first so a recycled row never keeps tags from a previous
        // post. Then up to the first three comma-separated labels are shown with a # prefix: label
        // a,b shows #a and #b and leaves tv_tag3 hidden, and labels beyond the third are not
        // shown.
        baseViewHolder.getView(R.id.tv_tag1).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.tv_tag2).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.tv_tag3).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getLabel())) {
            String[] tags = bean.getLabel().split(",");
            if (tags.length > 0) {
                baseViewHolder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                ((TextView) baseViewHolder.getView(R.id.tv_tag1)).setText(String.format("#%s", tags[0]));
            }
            if (tags.length > 1) {
                baseViewHolder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                ((TextView) baseViewHolder.getView(R.id.tv_tag2)).setText(String.format("#%s", tags[1]));

            }
            if (tags.length > 2) {
                baseViewHolder.getView(R.id.tv_tag3).setVisibility(View.VISIBLE);
                ((TextView) baseViewHolder.getView(R.id.tv_tag3)).setText(String.format("#%s", tags[2]));

            }
        }

        // Sets the base visibility of the video cover, image area and content text from the media
        // type. Later steps override these same views, so this call must stay before them: empty
        // content hides tvContent, a missing first image hides rl_imgs, and the video URL check
        // decides iv_mood_big_video.
        setMultimediaVisibility(baseViewHolder, bean.getMultimediaType());
        // setVisibility2 takes the raw Android constants: 0 is View.VISIBLE and 8 is View.GONE.
        setVisibility2(baseViewHolder.getView(R.id.llMine), 0);
        ImageLoadUtils.INSTANCE.loadImage(bean.getHeadImage(), (ImageView) baseViewHolder.getView(R.id.iv_head_img));
        // Sex 1 shows the age on the launch_SexWoman0 badge, and any other value shows it on
        // launch_SexMen0; the other badge is hidden.
        if (bean.getSex() == 1) {
            setVisibility2(baseViewHolder.getView(R.id.launch_SexWoman0), 0);
            setVisibility2(baseViewHolder.getView(R.id.launch_SexMen0) ,8);
            setTextSafe(baseViewHolder.getView(R.id.launch_SexWoman0), "" + bean.getAge());
        } else {
            setVisibility2(baseViewHolder.getView(R.id.launch_SexWoman0), 8);
            setVisibility2(baseViewHolder.getView(R.id.launch_SexMen0), 0);
            setTextSafe(baseViewHolder.getView(R.id.launch_SexMen0), "" + bean.getAge());
        }
        setVisibility2(baseViewHolder.getView(R.id.tvTitle), View.GONE);
        if (TextUtils.isEmpty(bean.getContent())) {
            setVisibility2(baseViewHolder.getView(R.id.tvContent), View.GONE);
        } else {
            setVisibility2(baseViewHolder.getView(R.id.tvContent), View.VISIBLE);
            setTextSafe(baseViewHolder.getView(R.id.tvContent), bean.getContent());
        }

        setTextSafe(baseViewHolder.getView(R.id.tvName), bean.getNick());

        // The VIP label is hidden when the global isVipJoinDa flag is 2 or smType is empty.
        // Otherwise the text ends up as smType in both branches, and only the background drawable
        // differs.
        if (Global.getGlobalConfig().getIsVipJoinDa() == 2  || TextUtils.isEmpty(bean.smType)) {
            baseViewHolder.getView(R.id.vipTv).setVisibility(View.GONE);
        } else {
            //vip
            baseViewHolder.getView(R.id.vipTv).setVisibility(View.VISIBLE);
            ((TextView) baseViewHolder.getView(R.id.vipTv)).setText(bean.definition);
            // An exact match of smType against the upper-cased literal picks shape_vip_to_red_2;
            // any other non-empty smType picks shape_vip_to_pup_2.
            if (TextUtils.equals("斯".toUpperCase(), bean.smType)) {
                ((TextView) baseViewHolder.getView(R.id.vipTv)).setText(bean.smType);
                baseViewHolder.getView(R.id.vipTv).setBackgroundResource(R.drawable.shape_vip_to_red_2);
            } else {
                ((TextView) baseViewHolder.getView(R.id.vipTv)).setText(bean.smType);
                baseViewHolder.getView(R.id.vipTv).setBackgroundResource(R.drawable.shape_vip_to_pup_2);
            }
        }

        // On a head image tap, nothing happens while clickEnabled is false. When the popup flag is
        // 1 the service dialog is shown; otherwise it routes to the user page with the author ID
        // under the extra key targeId.
        baseViewHolder.getView(R.id.iv_head_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;

                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    // Casts the adapter's context, so it must be a BaseActivity or the tap throws
                    // ClassCastException; the same holds for the other dialog and video handlers.
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }

                ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                        .withString("targeId", bean.getUserId()).navigation();
            }
        });

        if (displayMode == 1)
            setVisibility2(baseViewHolder.getView(R.id.ll_mood_delete), 0);
        else
            setVisibility2(baseViewHolder.getView(R.id.ll_mood_delete), 8);
        // Passes the position captured at this bind to avatarClickListener; with no listener set,
        // the tap does nothing.
        baseViewHolder.getView(R.id.ll_mood_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (avatarClickListener != null)
                    avatarClickListener.onAvatarClick(position);
            }
        });

        // A create time of 0 leaves the time blank instead of formatting it.
        if (bean.getCreateTime() == 0L) {
            setTextSafe(baseViewHolder.getView(R.id.tv_launch_time), "");
        } else {
            setTextSafe(baseViewHolder.getView(R.id.tv_launch_time), TimeFormatter.formatTime(bean.getCreateTime()));
        }
        setTextSafe(baseViewHolder.getView(R.id.mood_comment), "" + bean.getCommentNum());
        // For a stored user of sex 1 the field shows the author's job, or an empty string when
        // there is none. Otherwise, including when no user is stored, it shows the distance after
        // a slash: distance 3 shows /3.
        if (SpUtils.getInstance().getAppUser()!=null && SpUtils.getInstance().getAppUser().getSex()==1){
            setTextSafe(baseViewHolder.getView(R.id.distance_value), String.format("%s", !TextUtils.isEmpty(bean.getJob()) ? bean.getJob() : ""));
        }else {
            setTextSafe(baseViewHolder.getView(R.id.distance_value), String.format("/%s", bean.getDistance()));
        }

        setVisibility2(baseViewHolder.getView(R.id.ll_mood_reply_list), View.GONE);
        // With no first image, rl_imgs is hidden. A first image without a second uses the
        // single-image view and hides the four grid slots. Two or more images fill the grid,
        // showing slots 3 and 4 only when their URLs are non-empty.
        if (TextUtils.isEmpty(bean.getImage1())) {
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.GONE);
        } else if (TextUtils.isEmpty(bean.getImage2())) {
            // rl_imgs is not set here and keeps the visibility set by setMultimediaVisibility.
            setVisibility2(baseViewHolder.getView(R.id.mood_single), View.VISIBLE);
            setVisibility2(baseViewHolder.getView(R.id.mood_01), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.mood_02), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.mood_03), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.mood_04), View.GONE);
            loadThumbnail(baseViewHolder.getView(R.id.moodImgSingle), bean.getImage1());
            // The small overlay on each image is shown only when that image's IsMe flag is 1.
            setVisible(bean.getImage1IsMe(), baseViewHolder.getView(R.id.tv_mood_single));
        } else {
            setVisibility2(baseViewHolder.getView(R.id.mood_single), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.VISIBLE);
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.VISIBLE);
            loadThumbnail(baseViewHolder.getView(R.id.iv_mood_01), bean.getImage1());
            setVisibility2(baseViewHolder.getView(R.id.mood_01), View.VISIBLE);
            setVisible(bean.getImage1IsMe(), baseViewHolder.getView(R.id.tv_mood_01));
            if (!TextUtils.isEmpty(bean.getImage2())) {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_02), View.VISIBLE);
                loadThumbnail(baseViewHolder.getView(R.id.iv_mood_02), bean.getImage2());
                setVisibility2(baseViewHolder.getView(R.id.mood_02) , View.VISIBLE);
                setVisible(bean.getImage2IsMe(), baseViewHolder.getView(R.id.tv_mood_02));
            } else {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_02), View.GONE);
                setVisibility2(baseViewHolder.getView(R.id.mood_02), View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getImage3())) {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_03), View.VISIBLE);
                loadThumbnail(baseViewHolder.getView(R.id.iv_mood_03), bean.getImage3());
                setVisibility2(baseViewHolder.getView(R.id.mood_03), View.VISIBLE);
                setVisible(bean.getImage3IsMe(), baseViewHolder.getView(R.id.tv_mood_03));
            } else {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_03), View.GONE);
                setVisibility2(baseViewHolder.getView(R.id.mood_03), View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getImage4())) {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_04), View.VISIBLE);
                loadThumbnail(baseViewHolder.getView(R.id.iv_mood_04), bean.getImage4());
                setVisibility2(baseViewHolder.getView(R.id.mood_04) , View.VISIBLE);
                setVisible(bean.getImage4IsMe(), baseViewHolder.getView(R.id.tv_mood_04));
            } else {
                setVisibility2(baseViewHolder.getView(R.id.iv_mood_04), View.GONE);
                setVisibility2(baseViewHolder.getView(R.id.mood_04), View.GONE);
            }
        }

        // Each preview tap opens the viewer at the slot's fixed index: 0 for the single image and
        // the first slot, and 1 to 3 for slots 2 to 4. The list it shows is the one getLocalMedias
        // builds at tap time.
        baseViewHolder.getView(R.id.moodImgSingle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 0, getLocalMedias(bean));
            }
        });

        baseViewHolder.getView(R.id.iv_mood_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 0, getLocalMedias(bean));
            }
        });

        baseViewHolder.getView(R.id.iv_mood_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 1, getLocalMedias(bean));
            }
        });

        baseViewHolder.getView(R.id.iv_mood_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 2, getLocalMedias(bean));
            }
        });

        baseViewHolder.getView(R.id.iv_mood_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(context, 3, getLocalMedias(bean));
            }
        });

        // On a follow tap, after the popup check, the whole bean is handed to beanClickListener if
        // one is set.
        baseViewHolder.getView(R.id.btnFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }

                if (beanClickListener != null) {
                    beanClickListener.onBeanClick(bean);
                }
            }
        });

        // Video URLs shorter than 5 characters count as absent. Otherwise the cover is loaded from
        // the video URL with ?vframe/jpg/offset/1 appended, so v.mp4 becomes
        // v.mp4?vframe/jpg/offset/1.
        if (!TextUtils.isEmpty(bean.getVideo()) && bean.getVideo().length() >= 5) {
            setVisibility2(baseViewHolder.getView(R.id.iv_mood_big_video), View.VISIBLE);
            loadGlideImage(baseViewHolder.getView(R.id.iv_mood_big), bean.getVideo() + "?vframe/jpg/offset/1");
        } else {
            setVisibility2(baseViewHolder.getView(R.id.iv_mood_big_video), 8);
        }

        // The handler is attached even when the video cover is hidden. On tap it opens the player
        // with the video URL, author ID and post text, unless the popup flag is 1.
        baseViewHolder.getView(R.id.iv_mood_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }

                PlayVideoActivity.launchWithDetails((BaseActivity) context, bean.getVideo(),
                        bean.getUserId(), bean.getContent());
            }
        });

        // A content tap reports the bind-time position to contentClickListener after the same
        // popup check.
        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    return;
                }
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(position);
                }
            }
        });

    }

    /**
     * Only the flag value 1 shows the view; 0 and any other value hide it with GONE.
     */
    public final void setVisible(int image1IsMe, View view) {
        if (image1IsMe == 1){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    // 获取所有本地媒体 (用于预览)
    public final List<LocalMedia> getLocalMedias(DynamicBean bean) {
        // Adds the images in order 1 to 4, skipping empty ones, so a post with images 1 and 2
        // gives a two-item list at indexes 0 and 1. Each entry's path is the image URL as a
        // string.
        List<LocalMedia> selectList = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.getImage1())) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("" + bean.getImage1());
            selectList.add(localMedia);
        }
        if (!TextUtils.isEmpty(bean.getImage2())) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("" + bean.getImage2());
            selectList.add(localMedia);
        }
        if (!TextUtils.isEmpty(bean.getImage3())) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("" + bean.getImage3());
            selectList.add(localMedia);
        }
        if (!TextUtils.isEmpty(bean.getImage4())) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("" + bean.getImage4());
            selectList.add(localMedia);
        }

        return selectList;
    }

    /**
     * Each setter replaces the single stored listener; passing null turns that callback off.
     */
    public void setAvatarClickListener(OnAvatarClickListener onMoodItemClickListener) {
        this.avatarClickListener = onMoodItemClickListener;
    }

    public void setContentClickListener(OnContentClickListener onMoodItemClickListener) {
        this.contentClickListener = onMoodItemClickListener;
    }

    public void setBeanClickListener(OnBeanClickListener onMoodItemClickListener) {
        this.beanClickListener = onMoodItemClickListener;
    }

    public void setDynamicCallback(DynamicCallback dynamicCallback) {

    }

    public void addDynamicCallback(DynamicCallback dynamicCallback) {
        setDynamicCallback(dynamicCallback);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public interface DynamicCallback {

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    
    /**
     * Type 1 shows the video cover and hides the image area, type 2 hides both, and every other
     * value shows the image area and hides the video cover. tvContent is made visible in all three
     * cases, but bindItem later hides it when the content is empty.
     */
    public final void setMultimediaVisibility(BaseViewHolder baseViewHolder, int multimediaType) {
        // 根据 MultimediaType 判断是否显示 ImageView 和 VideoView
        if (multimediaType == 1) {// 视频
            setVisibility2(baseViewHolder.getView(R.id.iv_mood_big_video), View.VISIBLE);
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.tvContent), View.VISIBLE);
        } else if (multimediaType == 2) {// 无
            setVisibility2(baseViewHolder.getView(R.id.iv_mood_big_video), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.tvContent), View.VISIBLE);
        } else {// 图片
            setVisibility2(baseViewHolder.getView(R.id.iv_mood_big_video), View.GONE);
            setVisibility2(baseViewHolder.getView(R.id.rl_imgs), View.VISIBLE);
            setVisibility2(baseViewHolder.getView(R.id.tvContent), View.VISIBLE);
        }
    }

}
