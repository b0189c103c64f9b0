/*
 * Binds each DynamicBean to one row of the item_dynamic layout in a scrolling feed. convert first
 * sets baseline section visibility from trendsType and multimediaType, then fills the author
 * header, either the type-3 card section or plain text content, the counters, up to four images,
 * the voice clip and the video, and attaches fresh click handlers on every bind. Row actions
 * report the adapter position through four optional listener interfaces. When the global config's
 * popup flag is 1, most clicks open a service dialog instead of their action. Image clicks build a
 * media list with buildMediaList and open a preview at the index that matches the tapped
 * thumbnail.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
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
import com.ralteno.ddc.ui.activity.BigImageActivity;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 动态朋友圈
 */
public class DynamicAdapter extends BaseRecyclerAdapter<DynamicBean> {
    /**
     * Optional callbacks that stay null until set, through the setters or directly because the
     * fields are public. Every use checks for null, so a missing listener makes its click do
     * nothing.
     */
    public OnItemClickListener itemClickListener;
    public OnLikeClickListener likeListener;
    public OnCommentClickListener commentListener;
    public OnDeleteClickListener deleteListener;
    //为1时显示评论入口
    public int displayMode = 4;

    public DynamicAdapter(List<DynamicBean> data) {
        super(data);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLikeListener(OnLikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setCommentListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic;
    }

    @Override
    public void convert(final BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, final int position, final DynamicBean item) {

        // Both codes are read once and passed to updateMediaVisibility before anything else. The
        // later steps in this method then override most of the visibility it sets.
        int type = item.getTrendsType();
        int multimedia = item.getMultimediaType();
        updateMediaVisibility(holder, type, multimedia);

        // my_des_tv1 is forced visible on every bind, because its click handler below opens the
        // author's profile.
        setVisibility2(holder.getView(R.id.my_des_tv1), View.VISIBLE);
        loadGlideUrl((GlideImageView) holder.getView(R.id.iv_head), item.getHeadImage() + "?imageView2/3/q/70");

        // A sex value of exactly 1 uses the my_age badge. Every other value, 0 included, goes to
        // the my_age_girl badge, and the unused badge is set to GONE so a recycled row does not
        // show both.
        if (item.getSex() == 1) {
            setVisibility2(holder.getView(R.id.my_age), View.VISIBLE);
            setVisibility2(holder.getView(R.id.my_age_girl), View.GONE);
            setTextSafe(holder.getView(R.id.my_age), "" + item.getAge());
        } else {
            setVisibility2(
                    holder.getView(R.id.my_age),
                    View.GONE);
            setVisibility2(holder.getView(R.id.my_age_girl), View.VISIBLE);
            setTextSafe(holder.getView(R.id.my_age_girl), "" + item.getAge());
        }
        StringUtils.setUserBadge(item.getScoreLv(), item.getIsAuth2(), (TextView) holder.getView(R.id.my_leve_tv), item.getSex());
        StringUtils.setLevelBadge(item.getVipState(), item.getVipLv(), (TextView) holder.getView(R.id.iv_vip_lv2));
        // trendsType 3 is the card layout. Its text comes from getOtherInfo rather than
        // getContent, and each card field falls back to fixed placeholder text when its value is
        // empty or null.
        if (type == 3) {
            if (TextUtils.isEmpty(item.getOtherInfo())) {
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.GONE);
            } else {
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_dynamic_content), item.getOtherInfo());
            }
            // my_wen is shown only when getIsMe returns 1, through setViewVisibility.
            setViewVisibility(item.getIsMe(), holder.getView(R.id.my_wen));
            setTextSafe(holder.getView(R.id.iv_sex_type_3), TextUtils.isEmpty(item.getMyType()) ? "保密" : item.getMyType());
            setTextSafe(holder.getView(R.id.iv_sex_type_2), TextUtils.isEmpty(item.getLikeType()) ? "保密" : item.getLikeType());
            setTextSafe(holder.getView(R.id.iv_sex_type), TextUtils.isEmpty(item.getMakeFiendSkill()) ? "联系我" : item.getMakeFiendSkill());
            setTextSafe(holder.getView(R.id.recovery_time1), !TextUtils.isEmpty(item.getCardSite()) ? item.getCardSite() : "保密");
            setTextSafe(holder.getView(R.id.wq_time), TextUtils.isEmpty(item.getActivityTime()) ? "一整天" : item.getActivityTime());
            // Uses the card image when one exists and falls back to the head image otherwise.
            // Either way the same quality suffix as the avatar is appended.
            loadGlideImage(holder.getView(R.id.wq_img), TextUtils.isEmpty(item.getCardImg()) ? item.getHeadImage() + "?imageView2/3/q/70" : item.getCardImg() + "?imageView2/3/q/70");
            holder.getView(R.id.wq_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same fallback image as the thumbnail, but without the query
                    // suffix, and passes the thumbnail view as the third argument.
                    BigImageActivity.show(
                            (Activity) context,
                            TextUtils.isEmpty(item.getCardImg()) ? item.getHeadImage() : item.getCardImg(),
                            holder.getView(R.id.wq_img));
                }
            });
            // The voice card is shown only when a voice URL exists. Integer.parseInt throws
            // NumberFormatException if getCardVoiceTime is null or not a decimal integer, and in
            // this method that stops the rest of the binding.
            if (!TextUtils.isEmpty(item.getCardVoice())) {
                setVisibility2(holder.getView(R.id.rl_voice_card), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_voice_card), AudioPlayerManager.formatSeconds(Integer.parseInt(item.getCardVoiceTime())));
            } else {
                setVisibility2(holder.getView(R.id.rl_voice_card), View.GONE);
            }
            holder.getView(R.id.recovery_title_tr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popup guard shared by most handlers in this method. When the global config
                    // exists and its popup flag is 1, the dialog replaces the normal action. The
                    // wq_img, ll_comment and image-preview clicks skip this check.
                    if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                        DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                    } else {
                        // A non-null author id different from the logged-in user's id sends the
                        // position to deleteListener. A null author id falls into the else branch
                        // and shows the own-item toast.
                        if (item.getUserId() != null &&
                                !item.getUserId().equals(UserManager.getInstance().getLoginInfo().getAppUser().getId()))//非自己的卡片
                        {
                            if (deleteListener != null) {
                                deleteListener.onDeleteClick(position);
                            }
                        } else {
                            UiUtils.showToast("这是您自己的日记哦！");
                        }
                    }


                }
            });
            holder.getView(R.id.rl_voice_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                            DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                        } else {
                        // The row plays its animation and countdown first, then posts a
                        // RecordingItem with message code 130. The item carries the parsed card
                        // voice length, the voice URL, the head image and the adapter position as
                        // its id.
                        AnimationUtils2.animate(holder.getView(R.id.rl_voice_card));
                        AudioPlayerManager.startCountDownWithIcon(recordingPosition, holder.getView(R.id.rl_voice_card), (ImageView) holder.getView(R.id.iv_icon_voice), (TextView) holder.getView(R.id.tv_voice_card), Integer.parseInt(item.getCardVoiceTime()));
                        RecordingItem recordingItem = new RecordingItem();
                        recordingItem.setLength(Integer.parseInt(item.getCardVoiceTime()));
                        recordingItem.setFilePath(item.getCardVoice());
                        recordingItem.setUserHeader(item.getHeadImage());
                        recordingItem.setId(position);
                        EvBusUtils.postMsg(recordingItem, 130);
                    }
                }
            });
        } else {//不是征友卡片
            // Rows that are not cards hide both card-only views, so a recycled holder that last
            // showed a type-3 item loses them. Their text comes from getContent instead.
            setVisibility2(holder.getView(R.id.rl_voice_card), View.GONE);
            setVisibility2(holder.getView(R.id.my_card_tv), View.GONE);
            if (TextUtils.isEmpty(item.getContent())) {
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.GONE);
            } else {
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.VISIBLE);
                setTextSafe(holder.getView(R.id.tv_dynamic_content), item.getContent());
            }
        }
        //判断是不是自己的动态
        if (UserManager.getInstance().getLoginInfo().getAppUser().getId().equals(item.getUserId())) {//自己
            // The check calls equals on the logged-in id, so a null item user id gives false here
            // and the view stays visible. The view is hidden only for the user's own posts.
            setVisibility2(holder.getView(R.id.recovery_title_tr), View.GONE);
        } else {
            setVisibility2(holder.getView(R.id.recovery_title_tr), View.VISIBLE);
        }
        setTextSafe(holder.getView(R.id.tv_nk), item.getNick());
        holder.getView(R.id.my_des_tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    // Opening the profile is skipped for trendsType 4. The author id goes into the
                    // route's extras under the key "targeId", spelled as it stands.
                    if (item.getTrendsType() != 4) {
                        ARouter.getInstance()
                                .build("/ui/user/OtherInfoActivity2")
                                .withString("targeId", item.getUserId())
                                .navigation();
                    }

                }

            }
        });

        holder.getView(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    ChartActivity.startChatActivity(context, item.getUserId(), item.getNick(), "0", "");
                }
            }
        });

        // getAction picks the like icon: 0 and 1 each set an image, and any other value leaves
        // whatever image the recycled view already had.
        int isLike = item.getAction();
        switch (isLike) {
            case 0:
                setImageRes(holder.getView(R.id.img_like), R.mipmap.zambia_0);
                break;
            case 1:
                setImageRes(holder.getView(R.id.img_like), R.mipmap.zambia_1);
                break;
            default:
                break;
        }

        //评论显示逻辑
        if (displayMode == 1) {
            setVisibility2(holder.getView(R.id.ll_comment), View.VISIBLE);
        } else {
            setVisibility2(holder.getView(R.id.ll_comment), View.GONE);
        }
        // This handler is attached even while ll_comment is GONE. A GONE view receives no taps, so
        // in practice the callback fires only when displayMode is 1.
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onCommentClick(position);
                }
            }
        });
        // getCreateTime is divided by 1000 before it is turned into a string, so with integer
        // division 5500 becomes "5". TimeFormatter then receives that string.
        setTextSafe(holder.getView(R.id.tv_tile), TimeFormatter.format(item.getCreateTime() / 1000 + ""));
        setTextSafe(holder.getView(R.id.tv_like), item.getLaudCount() + "");
        setTextSafe(holder.getView(R.id.tv_comment), item.getCommentNum() + "");
        setTextSafe(holder.getView(R.id.tv_gold), item.getCoinNum() + "");

        // The location line is shown only when a site value exists and the row is not a type-3
        // card.
        if (!TextUtils.isEmpty(item.getSite()) && type != 3) {
            setVisibility2(holder.getView(R.id.tv_my_site), View.VISIBLE);
            setTextSafe(holder.getView(R.id.tv_my_site), item.getSite());
        } else {
            setVisibility2(holder.getView(R.id.tv_my_site), View.GONE);
        }
        //图片容器
        if (TextUtils.isEmpty(item.getImage1())) {
            setVisibility2(holder.getView(R.id.rl_image), View.GONE);
        } else {
            setVisibility2(holder.getView(R.id.rl_image), View.VISIBLE);
            loadThumbnail(holder.getView(R.id.iv1), item.getImage1());
            // Each img_vN marker follows its imageNIsMe flag through setViewVisibility: 1 shows
            // it, and anything else hides it.
            setViewVisibility(item.getImage1IsMe(), holder.getView(R.id.img_v1));
            if (!TextUtils.isEmpty(item.getImage2())) {
                setVisibility2(holder.getView(R.id.iv2), View.VISIBLE);
                loadThumbnail(holder.getView(R.id.iv2), item.getImage2());
                setVisibility2(holder.getView(R.id.view3), View.VISIBLE);
                setViewVisibility(item.getImage2IsMe(), holder.getView(R.id.img_v2));
            } else {
                setVisibility2(holder.getView(R.id.iv2), View.GONE);
                setVisibility2(holder.getView(R.id.view3), View.GONE);
            }
            if (!TextUtils.isEmpty(item.getImage3())) {
                setVisibility2(holder.getView(R.id.iv3), View.VISIBLE);
                loadThumbnail(holder.getView(R.id.iv3), item.getImage3());
                setVisibility2(holder.getView(R.id.view4), View.VISIBLE);
                setViewVisibility(item.getImage3IsMe(), holder.getView(R.id.img_v3));
            } else {
                setVisibility2(holder.getView(R.id.iv3), View.GONE);
                setVisibility2(holder.getView(R.id.view4), View.GONE);

            }
            // The fourth slot only toggles its container here and loads no thumbnail.
            if (!TextUtils.isEmpty(item.getImage4())) {
                setVisibility2(holder.getView(R.id.image4_container), View.VISIBLE);
            } else {
                setVisibility2(holder.getView(R.id.image4_container), View.GONE);
            }

        }
        holder.getView(R.id.iv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv1 is always media index 0, because buildMediaList puts image1 first whenever
                // it is set.
                UiUtils.previewMedia(context, 0, buildMediaList(item));

            }
        });
        holder.getView(R.id.iv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv2 uses index 1. That matches the list because iv2 can be visible only inside
                // the branch where image1 is set.
                UiUtils.previewMedia(context, 1, buildMediaList(item));

            }
        });
        holder.getView(R.id.iv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index counts the non-empty slots before image3, which keeps it aligned with
                // buildMediaList when image2 is missing. With image1 and image2 both set the index
                // is 2, and with only image1 it is 1.
                UiUtils.previewMedia(context, (TextUtils.isEmpty(item.getImage1()) ? 0 : 1) + (TextUtils.isEmpty(item.getImage2()) ? 0 : 1), buildMediaList(item));

            }
        });

        holder.getView(R.id.image4_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LocalMedia> mediaList = buildMediaList(item);
                // image4 is appended last whenever it is set, so size − 1 points at it. With all
                // four images the index is 3.
                UiUtils.previewMedia(context, mediaList.size() - 1, mediaList);
            }
        });
        //点击整条中
        holder.getView(R.id.rl_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position);
                    }
                }


            }
        });
        // A voice URL shorter than 5 characters counts as absent. The clip length shown comes from
        // getMultimediaTime and not from the card voice time.
        if (!TextUtils.isEmpty(item.getVoice()) && item.getVoice().length() >= 5) {
            setVisibility2(holder.getView(R.id.rl_voice1), View.VISIBLE);
            setTextSafe(holder.getView(R.id.tv_voice), AudioPlayerManager.formatSeconds(item.getMultimediaTime()));
        } else {
            setVisibility2(holder.getView(R.id.rl_voice1), View.GONE);
        }
        holder.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    AnimationUtils2.animate(holder.getView(R.id.rl_voice));
                    // Same sequence as the card voice: animation, countdown on this row's icon and
                    // label, then a RecordingItem posted with code 130 that carries this row's
                    // length, URL, head image and position.
                    AudioPlayerManager.startCountDownWithIcon(recordingPosition, holder.getView(R.id.rl_voice), (ImageView) holder.getView(R.id.iv_icon), (TextView) holder.getView(R.id.tv_voice), item.getMultimediaTime());
                    RecordingItem recordingItem = new RecordingItem();
                    recordingItem.setLength(item.getMultimediaTime());
                    recordingItem.setFilePath(item.getVoice());
                    recordingItem.setUserHeader(item.getHeadImage());
                    recordingItem.setId(position);
                    EvBusUtils.postMsg(recordingItem, 130);
                }
            }
        });

        // Same length rule as voice: a video URL needs at least 5 characters to show rl_video. The
        // thumbnail is loaded from the video URL with a fixed suffix appended.
        if (!TextUtils.isEmpty(item.getVideo()) && item.getVideo().length() >= 5) {
            setVisibility2(holder.getView(R.id.rl_video), View.VISIBLE);
            loadGlideImage(holder.getView(R.id.iv_video), item.getVideo() + "?vframe/jpg/offset/1");
        } else {
            setVisibility2(holder.getView(R.id.rl_video), View.GONE);
        }
        holder.getView(R.id.iv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    PlayVideoActivity.launchWithDetails((BaseActivity) context, item.getVideo(), item.getUserId(), item.getContent());
                }
            }
        });
        holder.getView(R.id.img_tr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    if (likeListener != null) {
                        likeListener.onLikeClick(position);
                    }
                }
            }
        });
    }

    /**
     * 设置控件可视模式
     */
    public final void setViewVisibility(int isShow, View textView) {
        // Only the value 1 shows the view. Every other value, including 0 and negatives, sets it
        // to GONE rather than INVISIBLE, so it takes no layout space.
        if (isShow == 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * This nested name shadows the base class's OnItemClickListener inside this class, so the
     * itemClickListener field uses this position-only interface.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }

    public interface OnCommentClickListener {
        void onCommentClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * The new mode is read only when convert next runs for a row. Nothing here triggers a refresh,
     * so rows already on screen keep the old comment visibility until they are rebound.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Starts at 0 and is never changed in this class. It is passed unchanged to every
     * startCountDownWithIcon call.
     */
    public int recordingPosition = 0;

    /**
     * Returns a new list on each call, in slot order 1 to 4, skipping empty or null slots. The
     * preview indices chosen in convert rely on this order and on the skipping.
     */
    public final List<LocalMedia> buildMediaList(DynamicBean bean) {
        List<LocalMedia> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getImage1())) {
            LocalMedia media = new LocalMedia();
            media.setPath(bean.getImage1() + "");
            list.add(media);
        }
        if (!TextUtils.isEmpty(bean.getImage2())) {
            LocalMedia media = new LocalMedia();
            media.setPath(bean.getImage2() + "");
            list.add(media);
        }
        if (!TextUtils.isEmpty(bean.getImage3())) {
            LocalMedia media = new LocalMedia();
            media.setPath(bean.getImage3() + "");
            list.add(media);
        }
        if (!TextUtils.isEmpty(bean.getImage4())) {
            LocalMedia media = new LocalMedia();
            media.setPath(bean.getImage4() + "");
            list.add(media);
        }
        return list;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Sets five sections for each known trendsType. Types 1 and 2 choose video for multimediaType
     * 1, voice for 2, and images otherwise; type 3 shows only the card section; type 4 hides all
     * five. Any other type leaves the views unchanged. convert later sets rl_voice1, rl_video,
     * rl_image and tv_dynamic_content again from the item's content, so of these five only
     * recovery_content_rl keeps the value set here.
     */
    public final void updateMediaVisibility(BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, int trendsType, int multimediaType) {
        switch (trendsType) {
            case 1:
            case 2:
                if (multimediaType == 1) {
                    setVisibility2(holder.getView(R.id.recovery_content_rl), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_voice1), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_video), View.VISIBLE);
                    setVisibility2(holder.getView(R.id.rl_image), View.GONE);
                    setVisibility2(holder.getView(R.id.tv_dynamic_content), View.VISIBLE);
                } else if (multimediaType == 2) {
                    setVisibility2(holder.getView(R.id.recovery_content_rl), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_voice1), View.VISIBLE);
                    setVisibility2(holder.getView(R.id.rl_video), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_image), View.GONE);
                    setVisibility2(holder.getView(R.id.tv_dynamic_content), View.VISIBLE);
                } else {
                    setVisibility2(holder.getView(R.id.recovery_content_rl), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_voice1), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_video), View.GONE);
                    setVisibility2(holder.getView(R.id.rl_image), View.VISIBLE);
                    setVisibility2(holder.getView(R.id.tv_dynamic_content), View.VISIBLE);
                }
                break;
            case 3:
                setVisibility2(holder.getView(R.id.recovery_content_rl), View.VISIBLE);
                setVisibility2(holder.getView(R.id.rl_voice1), View.GONE);
                setVisibility2(holder.getView(R.id.rl_video), View.GONE);
                setVisibility2(holder.getView(R.id.rl_image), View.GONE);
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.GONE);
                break;
            case 4:
                setVisibility2(holder.getView(R.id.recovery_content_rl), View.GONE);
                setVisibility2(holder.getView(R.id.rl_voice1), View.GONE);
                setVisibility2(holder.getView(R.id.rl_video), View.GONE);
                setVisibility2(holder.getView(R.id.rl_image), View.GONE);
                setVisibility2(holder.getView(R.id.tv_dynamic_content), View.GONE);
                break;
        }
    }

}
