/*
 * RecyclerView adapter that renders each DynamicBean feed entry into the item_trans2 row: avatar,
 * gender and age badge, level text, text or voice content, first image, video cover, time and
 * comment count. bindItem calls setMediaVisibility first, then sets content and video-cover
 * visibility again from the entry's own fields, so those later checks decide the final state. Most
 * click handlers first check the global popup flag and show a service dialog in place of the
 * action. More and delete clicks are passed to actionListener. Tapping the voice view posts a
 * RecordingItem on the event bus.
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
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;

import java.util.ArrayList;
import java.util.List;

public class TrendsAdapter extends BaseRecyclerAdapter<DynamicBean> {
    public TrendsAdapter(List<DynamicBean> data) {
        super(data);
    }

    /**
     * May be null; every use checks it first, so a click with no listener set does nothing.
     */
    public ItemActionListener actionListener;

    /**
     * onMoreClick gets no position, while onDeleteItem gets the position captured when the row was
     * bound.
     */
    public static interface ItemActionListener {
        void onMoreClick();

        void onDeleteItem(int position);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Collects the non-empty image paths in the order image1 to image4, skipping empty ones, so
     * indexes shift; for example, with image1 empty and image2 and image4 set, the list is
     * [image2, image4].
     */
    public final List<LocalMedia> buildLocalMedia(DynamicBean entity) {
        List<LocalMedia> list = new ArrayList<>();
        if (!android.text.TextUtils.isEmpty(entity.getImage1())) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getImage1() + "");
            list.add(media);
        }
        if (!android.text.TextUtils.isEmpty(entity.getImage2())) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getImage2() + "");
            list.add(media);
        }
        if (!android.text.TextUtils.isEmpty(entity.getImage3())) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getImage3() + "");
            list.add(media);
        }
        if (!android.text.TextUtils.isEmpty(entity.getImage4())) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getImage4() + "");
            list.add(media);
        }
        return list;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int postion, DynamicBean entity) {

        // Of what setMediaVisibility sets, only imgLayout keeps its value, because content and
        // video_cover_fl are set again further down in every case.
        setMediaVisibility(viewHolder, entity.getTrendsType(), entity.getMultimediaType());
        // Forced visible on every bind so a recycled holder never stays hidden.
        setVisibility2(viewHolder.getView(R.id.rl_one2one), View.VISIBLE);

        ImageLoadUtils.INSTANCE.loadAvatar(entity.getHeadImage(), (ImageView) viewHolder.getView(R.id.civ_head));
        // Only sex 1 shows the male badge, and any other value shows the female badge; the age
        // goes into whichever badge is visible.
        if (entity.getSex() == 1) {
            setVisibility2(viewHolder.getView(R.id.tv_male_new), View.VISIBLE);
            setVisibility2(viewHolder.getView(R.id.tv_female_new), View.GONE);
            setTextSafe(viewHolder.getView(R.id.tv_male_new), entity.getAge() + "");
        } else {
            setVisibility2(viewHolder.getView(R.id.tv_male_new), View.GONE);
            setVisibility2(viewHolder.getView(R.id.tv_female_new), View.VISIBLE);
            setTextSafe(viewHolder.getView(R.id.tv_female_new), entity.getAge() + "");
        }

        ScoreViewUtils.setLevelText(entity.getScoreLv(), entity.getIsAuth2(), (TextView) viewHolder.getView(R.id.lv), entity.getSex());

        // Type 3 entries show otherInfo as text together with the audio view, while all other
        // types hide audio and monitorIcon and show content instead.
        if (entity.getTrendsType() == 3) {
            if (TextUtils.isEmpty(entity.getOtherInfo())) {
                setVisibility2(viewHolder.getView(R.id.content), View.GONE);

            } else {
                setVisibility2(viewHolder.getView(R.id.content), View.VISIBLE);
                setTextSafe(viewHolder.getView(R.id.content), entity.getOtherInfo());

            }
            setVisibility2(viewHolder.getView(R.id.audio), View.VISIBLE);
            viewHolder.getView(R.id.audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the config exists and isPopup is 1, the service dialog replaces
                    // playback; the cast requires the adapter's context to be a BaseActivity.
                    if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                        DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);

                        return;
                    }
                    AnimationUtils2.playAnimation(viewHolder.getView(R.id.audio));

                    RecordingItem item = new RecordingItem();
                    // The voice length is stored as text, and parseInt throws
                    // NumberFormatException if it is empty or not an integer.
                    item.setLength(Integer.parseInt(entity.getCardVoiceTime()));
                    item.setFilePath(entity.getCardVoice());
                    item.setUserHeader(entity.getHeadImage());
                    // The row position captured at bind time is used as the item's id.
                    item.setId(postion);
                    // The RecordingItem is posted with message code 130.
                    EvBusUtils.postMsg(item, 130);

                }
            });
        } else {
            setVisibility2(viewHolder.getView(R.id.audio), View.GONE);
            setVisibility2(viewHolder.getView(R.id.monitorIcon), View.GONE);

            if (TextUtils.isEmpty(entity.getContent())) {
                setVisibility2(viewHolder.getView(R.id.content), View.GONE);

            } else {
                setVisibility2(viewHolder.getView(R.id.content), View.VISIBLE);
                setTextSafe(viewHolder.getView(R.id.content), entity.getContent());

            }
        }

        setTextSafe(viewHolder.getView(R.id.tv_nike), entity.getNick());
        viewHolder.getView(R.id.rl_one2one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);

                    return;
                }
                // Type 4 entries do not open the profile page; the click is ignored after the
                // popup check.
                if (entity.getTrendsType() != 4) {
                    ARouter.getInstance()
                            .build("/ui/user/OtherInfoActivity2")
                            .withString("targeId", entity.getUserId())
                            .navigation();
                }

            }
        });
        viewHolder.getView(R.id.tv_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);

                    return;
                }

                ChartActivity.startChatActivity(context, entity.getUserId(), entity.getNick(), "0", "");
            }
        });

        // A createTime of 0 counts as missing and shows a blank instead of a formatted time.
        if (entity.getCreateTime() == 0) {
            setTextSafe(viewHolder.getView(R.id.tv_time), "");
        } else {
            setTextSafe(viewHolder.getView(R.id.tv_time), TimeFormatter.formatTime(entity.getCreateTime()));
        }

        setTextSafe(viewHolder.getView(R.id.comment_humber), entity.getCommentNum() + "");


        // Only image1 goes into avatar0; the full set is reachable through the preview on tap.
        if (android.text.TextUtils.isEmpty(entity.getImage1())) {
            setVisibility2(viewHolder.getView(R.id.avatar0), View.GONE);
        } else {
            setVisibility2(viewHolder.getView(R.id.avatar0), View.VISIBLE);

            ImageLoadUtils.INSTANCE.loadImage(entity.getImage1(), (ImageView) viewHolder.getView(R.id.avatar0));
        }
        viewHolder.getView(R.id.avatar0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens at index 0, which is image1 whenever avatar0 is visible,
                // because the list keeps the image order and image1 is non-empty in that case.
                UiUtils.previewImages(context, 0, buildLocalMedia(entity));
            }
        });
        viewHolder.getView(R.id.moreIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onMoreClick();

            }
        });

        // A video URL needs at least 5 characters to show a cover. The cover URL is the video URL
        // plus a fixed query suffix, so it assumes the video URL has no query of its own.
        if (!android.text.TextUtils.isEmpty(entity.getVideo()) && entity.getVideo().length() >= 5) {
            setVisibility2(viewHolder.getView(R.id.video_cover_fl), View.VISIBLE);
            loadGlideImage(viewHolder.getView(R.id.iv_video_cover), entity.getVideo() + "?vframe/jpg/offset/1");


        } else {
            setVisibility2(viewHolder.getView(R.id.video_cover_fl), View.GONE);

        }

        // The listener is set even when the cover is hidden, so it only matters when
        // video_cover_fl is visible.
        viewHolder.getView(R.id.iv_video_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);

                    return;
                }
                PlayVideoActivity.launchWithDetails((com.ralteno.ddc.base.BaseActivity) context, entity.getVideo(), entity.getUserId(), entity.getContent());
            }
        });

        viewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onDeleteItem(postion);

            }
        });

    }


    /**
     * @param viewHolder 视图获取
     * @param groupType  组别
     * @param bizType    组内类型
     * @desc: 设置媒体显示
     */
    public final void setMediaVisibility(ViewHolder viewHolder, int groupType, int bizType) {
        // Only group types 1 and 2 are handled; for other types these three views keep whatever
        // visibility the holder already had. Within the handled types, bizType 1 shows the video
        // cover, 2 shows text only, and any other value shows the image layout.
        if (groupType == 1 || groupType == 2) {
            if (bizType == 1) {
                // 视频处理
                setVisibility2(viewHolder.getView(R.id.video_cover_fl), View.VISIBLE);
                setVisibility2(viewHolder.getView(R.id.imgLayout), View.GONE);
                setVisibility2(viewHolder.getView(R.id.content), View.VISIBLE);


            } else if (bizType == 2) {
                // 纯文字处理
                setVisibility2(viewHolder.getView(R.id.video_cover_fl), View.GONE);
                setVisibility2(viewHolder.getView(R.id.imgLayout), View.GONE);
                setVisibility2(viewHolder.getView(R.id.content), View.VISIBLE);

            } else {
                // 图文处理
                setVisibility2(viewHolder.getView(R.id.video_cover_fl), View.GONE);
                setVisibility2(viewHolder.getView(R.id.imgLayout), View.VISIBLE);
                setVisibility2(viewHolder.getView(R.id.content), View.VISIBLE);
            }
        }

    }


    @Override
    public int getItemLayoutId() {
        // Each row is inflated from item_trans2, and every ID used in bindItem must exist in it.
        return R.layout.item_trans2;
    }


}
