/*
 * Shows one user's card detail and lets the viewer play its voice clip, open its images, share it,
 * save its QR image and, for their own card, publish it. initView reads the logged-in user,
 * creates and attaches the presenter, registers a playback-completion listener and then requests
 * the card. The presenter answers through onDataResult: tag 23 stores the card in cardBean and
 * fills the views, and tag 24 reports a finished publish. Click handlers that read the card first
 * check cardBean, which stays null until that answer arrives. The isPlayingVoice flag is shared by
 * the voice click handler and the completion listener.
 */
package com.ralteno.ddc.ui.activity.user;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.ui.activity.BigImageActivity;
import com.sunfusheng.GlideImageView;

import java.io.File;
import java.util.List;

import unnamed.AnimationUtils2;
import unnamed.AppUtils;
import unnamed.AudioPlayerManager;
import unnamed.DialogHelper2;
import unnamed.ImageFileUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import unnamed.Md5Utils;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.ShareHelper;
import unnamed.SpUtils;
import unnamed.UiUtils;

@Route(path = "/ui/user/CardInfoActivity")
public class CardInfoActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    /**
     * Id of the card's owner. It is compared with the logged-in id to tell whether this is the
     * viewer's own card, sent as otherId when loading, sent as userId when publishing, and
     * appended to the share URL.
     */
    @Autowired(name = "targeId")
    public String targetId;
    @Autowired(name = "targeName")
    public String targetName;
    @BindView(R.id.cv_header)
    public CardView cvHeader;
    @BindView(R.id.iv_user_header)
    public GlideImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_age_boy)
    public TextView tvAgeBoy;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_user_tag)
    public TextView tvUserTag;
    @BindView(R.id.tv_user_card_id)
    public TextView tvUserCardId;
    @BindView(R.id.iv_icon_s)
    public ImageView ivIconS;
    @BindView(R.id.tv_user_desc)
    public TextView tvUserDesc;
    @BindView(R.id.cv_cardimg_tag)
    public CardView cvCardimgTag;
    @BindView(R.id.iv_user_card_pic)
    public GlideImageView ivUserCardPic;
    @BindView(R.id.iv_content_img)
    public GlideImageView ivContentImg;
    @BindView(R.id.cv_tag_1)
    public CardView cvTag1;
    @BindView(R.id.tv_fabu)
    public TextView tvFabu;
    @BindView(R.id.tv_pinglun_num)
    public TextView tvPinglunNum;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.v_line_tag)
    public View vLineTag;
    @BindView(R.id.tv_tag_log)
    public TextView tvTagLog;
    @BindView(R.id.v_tag_c)
    public View vTagC;
    @BindView(R.id.iv_card_user_icon)
    public GlideImageView ivCardUserIcon;
    @BindView(R.id.v_line_tag_my)
    public View vLineTagMy;
    @BindView(R.id.iv_yuyin_1)
    public ImageView ivYuyin1;
    @BindView(R.id.iv_yuyin_2)
    public ImageView ivYuyin2;
    @BindView(R.id.tv_activity_yuyin)
    public TextView tvActivityYuyin;
    @BindView(R.id.v_edit_line)
    public View vEditLine;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.ll_card_share)
    public LinearLayout llCardShare;
    @BindView(R.id.ll_yuyin_layout)
    public LinearLayout llYuyinLayout;

    /**
     * currentUser is read from SpUtils in initView and must hold an app user, because its id is
     * dereferenced right away; cardBean is set only by a tag 23 result.
     */
    public LoginBean currentUser, cardBean;
    public AudioPlayerManager voicePlayer;
    /**
     * Chooses between play and stop on the next tap of the voice layout; the completion listener
     * clears it when a clip ends on its own.
     */
    public boolean isPlayingVoice = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_info;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("名片详情");
        ivTopBack.setImageResource(R.mipmap.arrow_left_icon);
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopRight.setText("发布");
        tvTopRight.setBackgroundResource(R.mipmap.yuanjiao_lansbg20);
        tvTopRight.setVisibility(View.GONE);

        currentUser = SpUtils.getLoginBean();
        // The presenter has to be attached before loadCardDetail runs at the end of this method,
        // since that call goes through it.
        presenter = new SettingPresenter();
        presenter.attachView(this);

        // 初始化语音播放器
        voicePlayer = AudioPlayerManager.getInstance();
        // When a clip ends, the flag is cleared so the next tap plays again, and the label is
        // reset from the countdown text to the card's full formatted duration.
        voicePlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlayingVoice = false;
                if (cardBean != null) {
                    tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(cardBean.getVoiceTime()));
                }
            }
        });

        // equals is called on the logged-in id, so a null targetId simply counts as another user's
        // card and keeps the publish button hidden.
        if (currentUser.getAppUser().getId().equals(targetId)) {
            // 自己的名片，可以发布
            tvTopRight.setVisibility(View.VISIBLE);
        } else {
            tvTopRight.setVisibility(View.GONE);
        }

        // Returning true consumes the long press, so the click that opens the big image does not
        // also fire; saving happens only after the user taps the dialog's save button.
        ivUserCardPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UiUtils.showConfirmDialog(asBaseActivity(), "温馨提示", "是否需要将二维码保存到手机相册?", "取消", "保存", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardBean != null)saveImageToAlbum(cardBean.getCodeImg());
                    }
                });
                return true;
            }
        });

        loadCardDetail();
    }

    /**
     * Shows a loading message that dismissLoading hides later, then sends a publish request whose
     * sign is the MD5 of the logged-in id alone; success comes back as tag 24 in onDataResult.
     */
    public final void publishCard(){
        UiUtils.showLoadingWithMessage(asBaseActivity(), "正在发布...");
        BaseModel model = new BaseModel();
        model.setAppVersion(AppUtils.getVersionName(asBaseActivity()));
        model.setMobile(2);
        model.setSign(Md5Utils.md5(currentUser.getAppUser().getId()));
        model.setToken(currentUser.getAppUser().getToken());
        model.setUserId(targetId);
        presenter.publishCard(model);
    }

    /**
     * Hides the loading message that publishCard shows.
     */
    @Override
    public void dismissLoading() {
        UiUtils.hideLoading();
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Requests the card of targetId on behalf of the logged-in user. The sign is the MD5 of both
     * ids concatenated, so ids "12" and "34" are hashed as "1234". The result returns as tag 23.
     */
    public final void loadCardDetail() {
        BaseModel model = new BaseModel();
        model.setAppVersion(AppUtils.getVersionName(asBaseActivity()));
        model.setMobile(2);
        model.setOtherId(targetId);
        model.setUserId(currentUser.getAppUser().getId());
        model.setToken(currentUser.getAppUser().getToken());
        model.setSign(Md5Utils.md5(currentUser.getAppUser().getId() + targetId));
        presenter.getCardInfo(model);

    }

    @Override
    public void onNoData() {

    }

    /**
     * Fills the card views from a loaded card. Sex 1 shows only tvAgeBoy and hides the auth tag.
     * Any other value shows tvAge and picks the tag from getIsAuth2: 2 gives "真实" on a red
     * background, 1 gives "视频认证", and anything else hides the tag.
     */
    public final void bindCardData(LoginBean data) {
        ivUserHeader.loadCircle(data.getUserheads());

        // 设置性别和年龄
        if (data.getSex() == 1) {
            setViewVisibility(tvAgeBoy, View.VISIBLE);
            setViewVisibility(tvAge, View.GONE);
            setViewVisibility(tvUserTag, View.GONE);
            setTextView(tvAgeBoy, data.getAge() + "");
        } else {
            setViewVisibility(tvAgeBoy, View.GONE);
            setViewVisibility(tvAge, View.VISIBLE);
            setTextView(tvAge, data.getAge() + "");

            // 设置认证状态
            if (data.getIsAuth2() == 2) {
                setViewVisibility(tvUserTag, View.VISIBLE);
                tvUserTag.setText("真实");
                tvUserTag.setBackgroundResource(R.drawable.yuanjiao_hongbg10);
            } else if (data.getIsAuth2() == 1) {
                setViewVisibility(tvUserTag, View.VISIBLE);
                tvUserTag.setText("视频认证");
                tvUserTag.setBackgroundResource(R.drawable.yuanjiao_bokuanbg10);
            } else {
                setViewVisibility(tvUserTag, View.GONE);
            }
        }

        // 设置语音
        if (!TextUtils.isEmpty(data.getVoice())) {
            // The voice layout is only ever made visible here and is never hidden again, so a card
            // without voice keeps whatever visibility the layout declares.
            llYuyinLayout.setVisibility(View.VISIBLE);
            tvActivityYuyin.setText("" + AudioPlayerManager.formatSeconds(data.getVoiceTime()));
        }

        // 设置基本信息
        tvUserCardId.setText("ID:" + data.getCardId());
        tvUserName.setText(data.getNick());

        // 设置二维码
        ivUserCardPic.load(data.getCodeImg());

        // 设置内容图片
        if (TextUtils.isEmpty(data.getImg())) {
            // With no content image, the avatar is shown in its place; the content-image click
            // handler uses the same fallback.
            ivContentImg.load(data.getUserheads());
        } else {
            ivContentImg.load(data.getImg());
        }
        // 设置icon
        if (!TextUtils.isEmpty(data.getXiaoImg())) {
            ivCardUserIcon.load(data.getXiaoImg());
        } else {
            // With no small icon, only sex 1 gets the default icon; for other values the view
            // keeps its previous image.
            if (data.getSex() == 1) {
                ivCardUserIcon.setImageResource(R.mipmap.touxiangnan);
            }
        }
        // 拼接描述信息
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(data.getBodyHeight())) {
            desc.append("身高：").append(data.getBodyHeight()).append("cm");
        }
        if (!TextUtils.isEmpty(data.getBodyWeight())) {
            desc.append("\n体重：").append(data.getBodyWeight()).append("kg");
        }
        if (!TextUtils.isEmpty(data.getHobby())) {
            desc.append("\n爱好：").append(data.getHobby());
        }
        if (data.getAge() != 0) {
            desc.append("\n年龄：").append(data.getAge()).append("岁");
        }
        if (!TextUtils.isEmpty(data.getMyType())) {
            // The label for the date type comes from the global config's getQiniuDomainName when
            // that value is non-empty, and the fixed label is used otherwise.
            if (TextUtils.isEmpty(Global.getGlobalConfig().getQiniuDomainName())){
                desc.append("\n接受约会类型：").append(data.getMyType());
            }else {
                desc.append("\n"+Global.getGlobalConfig().getQiniuDomainName()+"：").append(data.getMyType());
            }
        }
        if (!TextUtils.isEmpty(data.getLikeType())) {
            desc.append("\n喜欢类型：").append(data.getLikeType());
        }
        if (!TextUtils.isEmpty(data.getMakeFiendSkill())) {
            desc.append("\n交友技能：").append(data.getMakeFiendSkill());
        }
        if (!TextUtils.isEmpty(data.getAddr())) {
            desc.append("\n我的坐标：").append(data.getAddr());
        }
        if (!TextUtils.isEmpty(data.getSignature())){
            desc.append("\n个性签名：").append(data.getSignature());
        }
        tvUserDesc.setText(desc.toString());
    }

    /**
     * Passes the view to AnimationUtils2.translateY with 400, 0 and -300. Both the view and the
     * vTagC overlay are hidden in onAnimationEnd rather than right away, so the slide can be seen
     * before they disappear.
     */
    public final void slideOutAndHide(View view) {
        AnimationUtils2.translateY(view,
                400,
                0, -300,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setVisibility(View.GONE);
                        vTagC.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_content_img, R.id.iv_top_back, R.id.iv_user_card_pic, R.id.iv_user_header, R.id.ll_yuyin_layout, R.id.tv_edit, R.id.tv_fabu, R.id.tv_share, R.id.tv_top_right, R.id.v_tag_c})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                confirmPublish();
                break;
            case R.id.tv_edit:
                slideOutAndHide(llCardShare);
                // The share panel slides away on every tap, but the editor only opens when the
                // card belongs to the logged-in user.
                if (currentUser.getAppUser().getId().equals(targetId)) {
                    ARouter.getInstance().build("/ui/user/EditeMyInfoActivity").navigation();
                }
                break;
            case R.id.tv_share:
                if (cardBean == null) break;
                // The shared link is ShareHelper.userCardUrl followed by targetId, and the card's
                // content image goes with it.
                DialogHelper2.getInstance().showShareDialog(
                        asBaseActivity(),
                        "找你好久啦!这是我的名片",
                        "你可以通过我的昵称和名片ID搜索到我,我在良缘有期等你哦！",
                        ShareHelper.userCardUrl + targetId,
                        cardBean.getImg());
                slideOutAndHide(llCardShare);
                break;
            case R.id.iv_user_card_pic:
                if (cardBean == null) break;
                asBaseActivity();
                BigImageActivity.start(this, cardBean.getCodeImg(), ivUserCardPic);
                break;
            case R.id.iv_user_header:
                // Tapping the avatar on your own card does nothing; on another user's card it
                // opens their profile, passing targetId under "targeId".
                if (currentUser == null) return;
                if (currentUser.getAppUser().getId().equals(targetId)) return;
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", targetId).navigation();
                break;
            case R.id.iv_content_img:
                if (cardBean == null) break;
                String headUrl = TextUtils.isEmpty(cardBean.getImg()) ? cardBean.getUserheads() : cardBean.getImg();
                asBaseActivity();
                BigImageActivity.start(this, headUrl, ivContentImg);
                break;
            case R.id.tv_fabu:
                confirmPublish();
                break;
            case R.id.v_tag_c:
                slideOutAndHide(llCardShare);
                break;
            case R.id.ll_yuyin_layout:

                // Plays the card's voice file by building a RecordingItem from its path and
                // duration, switches the icon and starts a countdown on the duration label.
                // Tapping again stops playback and restores the play icon.
                if (!isPlayingVoice) {
                    RecordingItem item = new RecordingItem();
                    item.setFilePath(cardBean.getVoice());
                    item.setLength(cardBean.getVoiceTime());

                    voicePlayer.play(item);
                    isPlayingVoice = true;
                    ivYuyin1.setImageResource(R.mipmap.bofang_zanting);
                    // 播放时显示进度更新
                    AudioPlayerManager.startCountDownFormatted(tvActivityYuyin, cardBean.getVoiceTime());
                } else {
                    voicePlayer.stopPlayback();
                    isPlayingVoice = false;
                    ivYuyin1.setImageResource(R.mipmap.liaotian_bofang);
                }
                break;
        }
    }

    /**
     * Saves an image to the album. A path that does not start with "http" is treated as a local
     * file and turned into a file URI before it is loaded.
     */
    public final void saveImageToAlbum(String path) {
        String loadUri = path;
        if (!path.startsWith("http")) {
            // 本地图片转为 file uri
            loadUri = Uri.fromFile(new File(path)).toString();
        }

        // A failed or cancelled load does nothing, and a failed save only prints the stack trace,
        // so the toast appears only when the save succeeds.
        ImageLoader.getInstance().loadImage(loadUri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    String saveImagePath = ImageFileUtils.getImageDir(getApplicationContext());
                    // The file name is the MD5 of the original path, so saving the same image
                    // twice writes to the same file.
                    ImageFileUtils.saveBitmap(loadedImage, saveImagePath + Md5Utils.md5(path) + ".jpg");
                    ImageFileUtils.scanToAlbum(saveImagePath + Md5Utils.md5(path) + ".jpg", getApplicationContext());
                    Toast.makeText(getApplicationContext(), "成功保存到相册", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Returns this activity typed as BaseActivity for the dialog, loading and share helpers.
     */
    public final BaseActivity asBaseActivity() {
       return this;
    }

    public final void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Ignores a null result, and also any result that arrives while tvEdit is null, which means
     * the views are not bound. A status of 200 is dispatched by tag: 23 stores and binds the card,
     * 24 confirms a publish, and other tags are ignored. Any other status shows the server
     * message.
     */
    @Override
    public void onDataResult(BaseObjectBean<LoginBean> loginBean) {
        if (loginBean == null) {
            return;
        }
        if (tvEdit == null) return;
        if (loginBean.getStatus() == 200) {
            switch (loginBean.getTag()) {
                case 23:
                    cardBean = loginBean.getData();
                    bindCardData(loginBean.getData());
                    break;
                case 24:
                    showToast("发布成功");
                    break;
            }
        } else {
            showToast(loginBean.getMsg());
        }
    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> loginBean) {

    }

    /**
     * Publishing starts only from the dialog's confirm button; the cancel listener is null.
     */
    public final void confirmPublish(){
        UiUtils.showConfirmDialog(asBaseActivity(), "温馨提示", "您将发布名片到动态，是否确认发送？", "取消", "确认", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishCard();
            }
        });
    }

    /**
     * Thin wrapper that bindCardData uses to set the age texts.
     */
    public final void setTextView(TextView textView, String text) {
        textView.setText(text);
    }
}
