/*
 * Displays one user's card and, when that card belongs to the logged-in user, lets them edit and
 * save or publish it. initView reads the session, parses the bundled region list and calls
 * fetchCardInfo. The presenter answers through onDataResult, whose tag 23 stores the card in
 * cardInfo and renders it through fillCardInfo. Each editor (sub-activity results, the picker, the
 * dialogs, the recorder and the gallery) writes both its label and the matching cardInfo field.
 * saveCardInfo later copies those fields into a request, while publishCard sends only identity
 * fields. Chosen images and recordings are uploaded first, and only their returned URL, bucket and
 * key are kept in cardInfo.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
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
import com.ralteno.ddc.view.RecordAudioDialogFragment;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AudioPlayerManager;
import unnamed.BaseDialog;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DialogClickListener;
import unnamed.DialogConvertListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.ImageEngineFactory;
import unnamed.Md5Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.PageView;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import unnamed.RecordPermissionHelper;
import io.reactivex.rxjava3.core.Observable;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * Registered as a router target. The caller supplies the card owner's id and name as the targeId
 * and targeName extras, which fill the two Autowired fields below.
 */
@Route(path = "/ui/user/CardInfoByIdNewActivity")
public class CardInfoByIdNewActivity  extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.givCardImg)
    public GlideImageView givCardImg;
    @BindView(R.id.tvUserMytypeValue)
    public TextView tvUserMytypeValue;
    @BindView(R.id.tvUserLiketypeValue)
    public TextView tvUserLiketypeValue;
    @BindView(R.id.tvUserJinengValue)
    public TextView tvUserJinengValue;
    @BindView(R.id.tvUserQianmingValue)
    public TextView tvUserQianmingValue;
    @BindView(R.id.tvUserVoiceValue)
    public TextView tvUserVoiceValue;
    @BindView(R.id.tvMyTimeValue)
    public TextView tvMyTimeValue;
    @BindView(R.id.tvOtherinfoValue)
    public TextView tvOtherinfoValue;
    @BindView(R.id.tv_saveBtn)
    public TextView tvSaveBtn;
    @BindView(R.id.tv_fabuBtn)
    public TextView tvFabuBtn;
    @BindView(R.id.ll_userPic)
    public RelativeLayout llUserPic;
    @BindView(R.id.ll_userMytype)
    public LinearLayout llUserMytype;
    @BindView(R.id.ll_userLiketype)
    public LinearLayout llUserLiketype;
    @BindView(R.id.ll_userJineng)
    public LinearLayout llUserJineng;
    @BindView(R.id.ll_userAdress)
    public LinearLayout llUserAdress;
    @BindView(R.id.ll_userVoice)
    public LinearLayout llUserVoice;
    @BindView(R.id.ll_myTime)
    public LinearLayout llMyTime;
    @BindView(R.id.ll_cardExtra)
    public LinearLayout llCardExtra;
    @BindView(R.id.tvYuehuiLeixing2)
    public TextView tvYuehuiLeixing2;
    @BindView(R.id.tvIsUpdate)
    public TextView tvIsUpdate;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.tvActivityYuyin)
    public TextView tvActivityYuyin;
    @BindView(R.id.ivYuyin)
    public ImageView ivYuyin1;
    @BindView(R.id.llYuyinLayout)
    public LinearLayout llYuyinLayout;
    /**
     * Built lazily on the first showCityPicker call and reused afterwards, so it always shows the
     * lists as they were when it was first built.
     */
    public OptionsPickerView optionsPicker;
    /**
     * Province names in file order. The list at index i of cities holds the cities of the province
     * at index i.
     */
    public List<String> provinces;
    public List<List<String>> cities;

    /**
     * Length in seconds of the last completed recording. It is set together with cardInfo's own
     * voice time.
     */
    public int voiceTime;
    public UpLoadUtils uploadUtils;
    /**
     * Media returned by the gallery. Only its first entry is ever read.
     */
    public List<LocalMedia> selectedMedia;

    public LoginBean loginUser;
    public AudioPlayerManager audioPlayer;
    /**
     * Tracks whether the card's voice clip is playing, so the play control knows whether to start
     * or pause. It is reset by the completion listener and checked in onDestroy.
     */
    public boolean isPlaying = false;
    /**
     * Card being viewed or edited. It stays null until the fetch returns with tag 23, and every
     * editor writes into this object rather than into a copy.
     */
    public LoginBean cardInfo;
    /**
     * Id of the card owner. Comparing it with the logged-in user's id decides whether the viewer
     * may edit.
     */
    @Autowired(name = "targeId")
    public String targetId;
    @Autowired(name = "targeName")
    public String targeName;


    /**
     * Single click handler for every bound control. isActionAllowed filters the click first, so a
     * non-owner only ever reaches the back, big-image and voice-play cases.
     */
    @OnClick({R.id.iv_top_back, R.id.ll_userPic, R.id.ll_userMytype,
            R.id.ll_userLiketype, R.id.ll_userJineng, R.id.ll_userAdress, R.id.ll_userVoice, R.id.ll_myTime,
            R.id.ll_cardExtra, R.id.tv_saveBtn, R.id.tv_fabuBtn, R.id.iv_yuyin, R.id.givCardImg})
    public void onViewClicked(View view) {
        if (!isActionAllowed(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.ll_userPic:
                choosePicture();
                break;
            case R.id.ll_userMytype:
                // The three type and skill editors need the card's sex, so they do nothing until
                // the fetch has returned.
                if (cardInfo == null) break;
                // Request codes 12, 13 and 14 are matched in onActivityResult to decide which
                // label and cardInfo field receive the returned string.
                UserTypeActivity.startForResult(this, cardInfo.getSex(), 12);
                break;
            case R.id.ll_userLiketype:
                if (cardInfo == null) break;
                // Passes the opposite sex for the liked-type choice. A sex of 1 sends 2, and any
                // other value, for example 2 or 0, sends 1.
                UserTypeActivity.startForResult(this, cardInfo.getSex() == 1 ? 2 : 1, 13);
                break;
            case R.id.ll_userJineng:
                if (cardInfo == null) break;
                JinengActivity.startJinengForResult(this, cardInfo.getSex(), 14);
                break;
            case R.id.ll_userAdress:
                showCityPicker();
                break;
            case R.id.ll_userVoice:
                showRecordAudioDialog();
                break;
            case R.id.ll_myTime:
                showTimeDialog();
                break;
            case R.id.ll_cardExtra:
                showOtherInfoDialog();
                break;
            case R.id.iv_yuyin:
                // When nothing is playing, the card's voice URL and length are wrapped in a
                // RecordingItem and played. The icon then switches to pause and the label counts
                // down from the clip length. Otherwise playback is paused and the play icon comes
                // back.
                if (!isPlaying) {
                    RecordingItem item = new RecordingItem();
                    item.setFilePath(cardInfo.getVoice());
                    item.setLength(cardInfo.getVoiceTime());
                    audioPlayer.play(item);
                    isPlaying = true;
                    ivYuyin1.setImageResource(R.mipmap.ic_declare_pause);
                    AudioPlayerManager.startCountDownFormatted(tvActivityYuyin, cardInfo.getVoiceTime());
                } else {
                    audioPlayer.pause();
                    isPlaying = false;
                    ivYuyin1.setImageResource(R.mipmap.ic_action_audio);
                }
                break;
            case R.id.givCardImg:
                // Shows the card image at full size. When the card has no image of its own, the
                // user's head image is used instead, the same fallback that fillCardInfo uses.
                String imageUrl = TextUtils.isEmpty(cardInfo.getImg()) ? cardInfo.getUserheads() : cardInfo.getImg();
                BigImageActivity.start(getBaseActivity(), imageUrl, givCardImg);
                break;
            case R.id.tv_fabuBtn:
                showPublishConfirm();
                break;
            case R.id.tv_saveBtn:
                showSaveConfirm();
                break;
        }
    }

    /**
     * 保存确认提示
     */
    public final void showSaveConfirm() {
        UiUtils.showConfirmDialog(getBaseActivity(), "温馨提示", "是否确认保存", "取消", "确认",
                null, v -> saveCardInfo());
    }

    /**
     * On selection, the first wheel index picks the province and the second picks a city inside
     * that province's list. For example, indexes 2 and 0 give provinces[2] and cities[2][0], shown
     * as "province-city" and stored as separate province and city fields.
     */
    public final void showCityPicker() {
        if (optionsPicker == null) {
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getBaseActivity(),
                    (options1, options2, options3, v) -> {
                        String province = provinces.get(options1);
                        String cit = cities.get(options1).get(options2);
                        tvUserQianmingValue.setText(province + "-" + cit);
                        cardInfo.setProvince(province);
                        cardInfo.setCity(cit);
                    });
            pickerBuilder.setTitleText("坐标选择");
            pickerBuilder.setCyclic(true, true, true);
            pickerBuilder.setDecorView((ViewGroup) getWindow().getDecorView());
            optionsPicker = pickerBuilder.build();
            // Passing the nested city lists links the second wheel to the first, so each province
            // shows only its own cities.
            optionsPicker.setPicker(provinces, cities);
            optionsPicker.setSelectOptions(0, 0);
        }
        optionsPicker.show();
    }

    /**
     * Only non-empty values overwrite a label, so fields missing from the server keep their layout
     * defaults. The voice row is made visible only when a voice URL exists, and the image falls
     * back to the user's head image.
     */
    public final void fillCardInfo(LoginBean cardInfo) {
        if (!TextUtils.isEmpty(cardInfo.getVoice())) {
            llYuyinLayout.setVisibility(View.VISIBLE);
            tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(cardInfo.getVoiceTime()) + "");
        }
        if (TextUtils.isEmpty(cardInfo.getImg())) {
            givCardImg.load(cardInfo.getUserheads());
        } else {
            givCardImg.load(cardInfo.getImg());
        }
        if (!TextUtils.isEmpty(cardInfo.getMyType())) {
            tvUserMytypeValue.setText(cardInfo.getMyType());
        }
        if (!TextUtils.isEmpty(cardInfo.getLikeType())) {
            tvUserLiketypeValue.setText(cardInfo.getLikeType());
        }
        if (!TextUtils.isEmpty(cardInfo.getMakeFiendSkill())) {
            tvUserJinengValue.setText(cardInfo.getMakeFiendSkill());
        }
        if (!TextUtils.isEmpty(cardInfo.getAddr())) {
            tvUserQianmingValue.setText(cardInfo.getAddr());
        }
        if (!TextUtils.isEmpty(cardInfo.getActivityTime())) {
            tvMyTimeValue.setText(cardInfo.getActivityTime());
        }
        if (!TextUtils.isEmpty(cardInfo.getOtherInfo())) {
            tvOtherinfoValue.setText(cardInfo.getOtherInfo());
        }
    }

    /**
     * 我的 —> 时间选择
     */
    public final void showTimeDialog() {
        // None of the four time options needs setup, so convert is empty. Each option writes the
        // same label to the view and to cardInfo, and any click closes the dialog.
        DialogHelper2.getInstance().showCustomDialog(getBaseActivity(), new DialogConvertListener() {
            @Override
            public void convert(DialogHolder holder) {
                // 无需初始化布局
            }
        }, new DialogClickListener() {
            @Override
            public void onClick(DialogHolder holder, View v, BaseDialog dialog) {
                switch (v.getId()) {
                    case R.id.tvEventTimeMorning:
                        tvMyTimeValue.setText("白天");
                        cardInfo.setActivityTime("白天");
                        break;
                    case R.id.tvEventTimeNight:
                        tvMyTimeValue.setText("晚上");
                        cardInfo.setActivityTime("晚上");
                        break;
                    case R.id.tvEventTimeDay:
                        tvMyTimeValue.setText("一整天");
                        cardInfo.setActivityTime("一整天");
                        break;
                    case R.id.tvEventTimeIndefinite:
                        tvMyTimeValue.setText("长期有效");
                        cardInfo.setActivityTime("长期有效");
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 额外补充
     */
    public final void showOtherInfoDialog() {
        DialogHelper2.getInstance().showConfirmCancelDialog(getBaseActivity(), new DialogClickListener() {
            @Override
            public void onClick(DialogHolder holder, View v, BaseDialog dialog) {
                // The confirm branch rejects empty text with a toast and returns before dismiss,
                // so the dialog stays open for another try.
                EditText et = (EditText) holder.getView(R.id.tv_desc);
                switch (v.getId()) {
                    case R.id.tvCancel:
                        dialog.dismiss();
                        break;
                    case R.id.tvConfirm:
                        if (TextUtils.isEmpty(et.getText())) {
                            showToast("内容不能为空哦！");
                            return;
                        }
                        cardInfo.setOtherInfo(et.getText().toString());
                        tvOtherinfoValue.setText(et.getText());
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Opens the gallery for a single image with cropping enabled, starting at a square ratio but
     * allowing free-style crop. The choice returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void choosePicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 发布确认提示
     */
    public final void showPublishConfirm() {
        UiUtils.showConfirmDialog(getBaseActivity(), "温馨提示", "您将发布名片到动态，是否确认发送？", "取消", "确认",
                null, v -> publishCard());
    }

    @Override
    @SuppressLint("AutoDispose")
    public void initView() {
        tvTopTitle.setText("名片详情");
        ivTopBack.setImageResource(R.mipmap.ic_cancel);
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopRight.setVisibility(View.GONE);
        // The saved login is needed before anything else here, since the owner check, the requests
        // and isActionAllowed all read its user id and token.
        loginUser = SpUtils.getLoginBean();
        presenter = new SettingPresenter();
        presenter.attachView(this);
        audioPlayer = AudioPlayerManager.getInstance();
        uploadUtils = new UpLoadUtils();
        // Once the clip ends on its own, the flag, the duration label and the play icon are all
        // reset. The null check covers playback finishing before a card is loaded.
        audioPlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                if (cardInfo != null) {
                    tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(cardInfo.getVoiceTime()));
                    ivYuyin1.setImageResource(R.mipmap.ic_action_audio);
                }
            }
        });
        // Only the owner sees the save button, the publish button and the tvIsUpdate hint. The
        // hint's visibility is not changed for other viewers.
        if (loginUser.getAppUser().getId().equals(targetId)) {
            tvSaveBtn.setVisibility(View.VISIBLE);
            tvFabuBtn.setVisibility(View.VISIBLE);
            tvIsUpdate.setVisibility(View.VISIBLE);
        } else {
            tvSaveBtn.setVisibility(View.GONE);
            tvFabuBtn.setVisibility(View.GONE);
        }
        // With no scheduler given, subscribe runs this body on the calling thread. The region
        // lists are therefore filled before fetchCardInfo runs and before the picker can be
        // opened.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                NSArray array = (NSArray) PropertyListParser.parse(getAssets().open("city.plist"));
                for (int i = 0; i < array.count(); i++) {
                    NSDictionary dict = (NSDictionary) array.objectAtIndex(i);
                    // Each entry of the bundled property-list array is a dictionary. Its first key
                    // is taken as the province name, and that key's value array is read as the
                    // province's city names.
                    String[] keys = dict.allKeys();
                    provinces.add(keys[0]);
                    Object[] valueArray = (Object[]) dict.get(keys[0]).toJavaObject();
                    List<String> array2 = new ArrayList<>();
                    for (Object s : valueArray) {
                        array2.add(s.toString());
                    }
                    cities.add(array2);
                }
            }
        }).subscribe();
        fetchCardInfo();
        // A configured upload domain, when non-empty, is shown in tvYuehuiLeixing2. Otherwise the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(Global.getGlobalConfig().getQiniuDomainName())) {
            tvYuehuiLeixing2.setText(Global.getGlobalConfig().getQiniuDomainName());
        }
    }

    /**
     * 录音提示框
     */
    public final void showRecordAudioDialog() {
        //申请录音权限
        RecordPermissionHelper.requestRecordPermission(this);
        // The dialog is created and shown right after the permission request, without waiting for
        // the request's answer.
        RecordAudioDialogFragment dialog = RecordAudioDialogFragment.newInstance();
        dialog.show(this.getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        dialog.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        // When recording completes, the duration is shown and saved in both voiceTime and
        // cardInfo. The file is then uploaded, and that upload fills in the voice URL, bucket and
        // key.
        dialog.setOnCompleteListener(new RecordAudioDialogFragment.onCompleListener() {
            @Override
            public void onComplete(int time, String path) {
                tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(time));
                UiUtils.logEvent("path===>" + path);
                llYuyinLayout.setVisibility(View.VISIBLE);
                voiceTime = time;
                cardInfo.setVoiceTime(time);
                uploadVoice(path);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and cancelled sub-activities return no intent, so they are ignored here
        // before any case reads data.
        if (data == null) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data == null) return;
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                UiUtils.logEvent("path==>" + selectedMedia.get(0).getCutPath());
                ArrayList<String> images = new ArrayList<>();
                // The cropped file is preferred. When no crop path exists, the Android Q copy path
                // is used instead for both the preview and the upload.
                if (!TextUtils.isEmpty(selectedMedia.get(0).getCutPath())) {
                    givCardImg.load(selectedMedia.get(0).getCutPath(), R.drawable.image_shape, 6);
                    images.add(selectedMedia.get(0).getCutPath());
                } else {
                    givCardImg.load(selectedMedia.get(0).getAndroidQToPath(), R.drawable.image_shape, 6);
                    images.add(selectedMedia.get(0).getAndroidQToPath());
                }
                // Uploads the single chosen image and stores only the returned URL in cardInfo. An
                // empty result list leaves the card image unchanged, even though the preview
                // already shows the new picture.
                UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, images, new Consumer<List<UploadFileInfo<String>>>() {
                    @Override
                    public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                        if (uploadFileInfos.size() == 0) return;
                        UploadFileInfo<String> info = uploadFileInfos.get(0);
                        cardInfo.setImg(info.getUrl());
                    }
                });
                break;
            // These are the request codes used in onViewClicked. The returned string is written to
            // both the label and the matching cardInfo field.
            case 12:
                tvUserMytypeValue.setText(data.getStringExtra("user_type"));
                cardInfo.setMyType(data.getStringExtra("user_type"));
                break;
            case 13:
                tvUserLiketypeValue.setText(data.getStringExtra("user_type"));
                cardInfo.setLikeType(data.getStringExtra("user_type"));
                break;
            case 14:
                tvUserJinengValue.setText(data.getStringExtra("jineng_data"));
                cardInfo.setMakeFiendSkill(data.getStringExtra("jineng_data"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only while it is running, since a paused or finished clip has
        // nothing left to stop.
        if (isPlaying) {
            audioPlayer.stopPlayback();
        }
    }

    /**
     * 保存用户名片
     */
    public final void saveCardInfo() {
        // The loading dialog stays up until the presenter calls hideLoading.
        UiUtils.showLoadingWithMessage(getBaseActivity(), "数据提交中，请稍后...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAppVersion(AppUtils.getAppVersion(this.getBaseActivity()));
        // Mobile is fixed at 2 in every request made here.
        baseModel.setMobile(2);
        // For save and publish, the sign is the MD5 of the logged-in user's id alone, while the
        // user id field carries the card owner's id.
        baseModel.setSign(Md5Utils.md5(loginUser.getAppUser().getId()));
        baseModel.setToken(loginUser.getAppUser().getToken());
        baseModel.setUserId(targetId);
        baseModel.setCity(cardInfo.getCity());
        baseModel.setProvince(cardInfo.getProvince());
        baseModel.setMyType(cardInfo.getMyType());
        baseModel.setLikeType(cardInfo.getLikeType());
        baseModel.setImg(cardInfo.getImg());
        baseModel.setMakeFiendSkill(cardInfo.getMakeFiendSkill());
        // The voice length is sent as a string, so a time of 15 becomes "15".
        baseModel.setVoiceTime(cardInfo.getVoiceTime() + "");
        baseModel.setVoice(cardInfo.getVoice());
        baseModel.setVoiceKey(cardInfo.getVoiceKey());
        baseModel.setOtherInfo(cardInfo.getOtherInfo());
        baseModel.setActivityTime(cardInfo.getActivityTime());
        baseModel.setVoiceBucket(cardInfo.getVoiceBucket());
        presenter.saveCard(baseModel);
    }

    /**
     * 获取名片信息
     */
    public final void fetchCardInfo() {
        // Asks for the target's card on behalf of the logged-in user.
        BaseModel baseModel = new BaseModel();
        baseModel.setAppVersion(AppUtils.getAppVersion(this.getBaseActivity()));
        baseModel.setMobile(2);
        baseModel.setOtherId(targetId);
        baseModel.setUserId(loginUser.getAppUser().getId());
        baseModel.setToken(loginUser.getAppUser().getToken());
        // The sign hashes the logged-in id followed directly by the target id. For example, ids
        // "5" and "9" give the MD5 of "59".
        baseModel.setSign(Md5Utils.md5(loginUser.getAppUser().getId() + targetId));
        presenter.fetchCard(baseModel);
    }

    /**
     * 发送名片
     */
    public final void publishCard() {
        UiUtils.showLoadingWithMessage(getBaseActivity(), "正在发布...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAppVersion(AppUtils.getAppVersion(getBaseActivity()));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(loginUser.getAppUser().getId()));
        baseModel.setToken(loginUser.getAppUser().getToken());
        baseModel.setUserId(targetId);
        presenter.publishCard(baseModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_by_id_new_info;
    }

    /**
     * Returns this activity typed as BaseActivity for the helper calls that require one.
     */
    public final BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onDataResult(BaseObjectBean<LoginBean> baseBean) {
        // A null tvSaveBtn means the views are no longer bound, so results that arrive then are
        // dropped. Any status other than 200 only shows the server's message.
        if (baseBean == null || tvSaveBtn == null) return;
        if (baseBean.getStatus() != 200) {
            showToast(baseBean.getMsg());
            return;
        }
        switch (baseBean.getTag()) {
            case 23: // 名片信息
                // This is the only place cardInfo is assigned, so the editors and the save request
                // work on this same object.
                cardInfo = baseBean.getData();
                fillCardInfo(cardInfo);
                break;
            case 24: // 发布名片
                showToast("发布成功");
                break;
            case 57: // 保存名片
                showToast("保存成功");
                break;
        }


    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> baseListBean) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * The loading dialog opened by save, publish or voice upload is closed only here and in the
     * upload callbacks.
     */
    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    /**
     * 上传语音
     */
    @SuppressLint({"AutoDispose", "HandlerLeak"})
    public final void uploadVoice(String path) {
        // An empty path from the recorder stops the upload and asks the user to try again.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.s(this, "未解析到音频文件，请重试！");
            return;
        }
        UiUtils.showLoadingWithMessage(this, "数据上传中,请稍等。。。");
        // On success, the uploaded voice's URL, bucket and key are stored in cardInfo for the
        // later save, and the voice row and delete icon are shown.
        uploadUtils.upLoadFile(path, QinNiusYunUtils.AUDIO)
                .doOnNext(new Consumer<UploadFileInfo>() {
                    @Override
                    public void accept(UploadFileInfo uploadFileInfo) throws Throwable {
                        UiUtils.dismissLoading();
                        cardInfo.setVoice(uploadFileInfo.getUrl());
                        cardInfo.setVoiceBucket(uploadFileInfo.getBucket());
                        cardInfo.setVoiceKey(uploadFileInfo.getKey());
                        llYuyinLayout.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure, the loading dialog is closed and a failure toast is shown
                        // through a Handler message numbered 100.
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 100) {
                                    UiUtils.dismissLoading();
                                    ToastUtils.s(CardInfoByIdNewActivity.this, "上传失败,请重新上传");
                                    removeMessages(100);
                                }
                            }
                        }.sendEmptyMessage(100);
                    }
                }).subscribe(info -> { }, error -> { });
    }

    // 非本人的名片只允许查看大图、播放语音和返回
    public final boolean isActionAllowed(int viewId) {
        // The owner may do everything. Other viewers are limited to the three view ids listed in
        // the return statement.
        if (loginUser.getAppUser().getId().equals(targetId)) return true;
        return viewId == R.id.givCardImg || viewId == R.id.iv_yuyin || viewId == R.id.iv_top_back;
    }
}
