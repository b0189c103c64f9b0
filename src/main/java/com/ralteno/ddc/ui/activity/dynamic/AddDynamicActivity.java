/*
 * Lets the user write a post with text, labels, an optional location and one kind of media, then
 * uploads that media and publishes the post. initView reads the release type from the intent,
 * picks which media buttons show, and sets up the image grid adapter, the label list, the shared
 * audio player and the label requests. Picker, recorder, location and label screens report back
 * through onActivityResult or listeners, which store paths in fields, switch views and set
 * mediaType. The publish button checks the input, and publishByType then uploads by mediaType;
 * each upload success calls presenter.publishDynamic with buildDynamicModel, which reads those
 * shared fields. onPublishResult handles the server reply and closes the page on success.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.adapter.ImageAdapter;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.DynamicModel;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.ui.activity.user.RijiJinengActivity;
import com.ralteno.ddc.view.RecordAudioDialogFragment;
import com.ralteno.ddc.view.layoutmanager.MyLayoutManager;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.DynamicPresenter;
import unnamed.RecordPermissionHelper;
import unnamed.DynamicViewModel;
import unnamed.MediaPathResolver;
import unnamed.SpUtils;
import unnamed.BaseDialog;
import unnamed.TypeSelectAdapter2;
import unnamed.AppUtils;
import unnamed.DialogHolder;
import unnamed.DialogHelper2;
import unnamed.DialogClickListener;
import unnamed.UiUtils;
import unnamed.ImageEngineFactory;
import unnamed.AudioPlayerManager;
import unnamed.JsonParser;
import unnamed.AppConfig;
import unnamed.DynamicView;
import unnamed.Md5Utils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * 日记/动态发布页
 */
public class AddDynamicActivity extends BaseMvpActivity<DynamicPresenter> implements DynamicView {


    // 基础UI控件
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;

    @BindView(R.id.et_content)
    public TextInputEditText etContent;

    // 标签相关
    @BindView(R.id.rv_label)
    public RecyclerView rvLabel;
    /**
     * The main label chip opens the label screen with request code 121, and the three numbered
     * chips show up to three of the tags it returns, through showLabelTags.
     */
    @BindView(R.id.tvBiaoqian)
    public RoundTextView tvBiaoqian;
    @BindView(R.id.tvBiaoqian1)
    public RoundTextView tvBiaoqian1;
    @BindView(R.id.tvBiaoqian2)
    public RoundTextView tvBiaoqian2;
    @BindView(R.id.tvBiaoqian3)
    public RoundTextView tvBiaoqian3;

    // 标签数据
    public String labelTags;
    /**
     * Label choices for the post; its selected-items map is turned into labelTags when the publish
     * button is pressed, and publishing is refused while it is empty.
     */
    public TypeSelectAdapter2 labelAdapter;
    /**
     * Filled only when releaseType is 3, where it holds the image label set until an image pick in
     * onActivityResult swaps it into labelAdapter.
     */
    public ArrayList<BaseBean> mixedLabels;
    /**
     * Filled only when releaseType is 3, where it holds the video label set until a video pick in
     * onActivityResult swaps it into labelAdapter.
     */
    public ArrayList<BaseBean> videoLabels;

    // 媒体选择相关
    @BindView(R.id.gv_pic_layout)
    public GridView gvPicLayout;


    @BindView(R.id.tv_address)
    public TextView tvAddress;

    public ImageAdapter imageAdapter;
    /**
     * Images picked for the grid; handlePictureResult replaces it with the picker's new list, the
     * delete listener and the cancel button shrink it, and its size counts as media at publish
     * time.
     */
    public List<LocalMedia> selectedMedia;

    // 图片上传相关
    public List<UploadFileInfo<String>> uploadedImages;

    // 视频相关功能
    public String videoPath;
    /**
     * Set with videoBucket from the upload result in uploadVideo; before that, videoPath holds the
     * local file path, and after a successful upload it holds the remote URL.
     */
    public String videoKey;
    public String videoBucket;
    @BindView(R.id.iv_video_add)
    public ImageFilterView ivVideoAdd;
    @BindView(R.id.ll_media_layout)
    public LinearLayout llMediaLayout;

    // 语音相关功能
    public String voicePath;
    /**
     * Set with voiceBucket-related data from the upload result in uploadAudio, after which
     * voicePath holds the remote URL instead of the local recording path.
     */
    public String voiceKey;
    public String voiceBucket;
    /**
     * Recording length reported by the record dialog, shown through formatSeconds, used as the
     * playback countdown start and sent as the multimedia time only when mediaType is 2.
     */
    public int voiceLength = 0;
    public AudioPlayerManager audioPlayer;
    /**
     * Tracks whether voice playback is running: ll_play_voice flips it, and the completion
     * listener clears it so the next tap starts playback again.
     */
    public boolean recording = false;

    // 语音播放相关
    @BindView(R.id.tv_cancel)
    public RoundTextView tvCancel;
    @BindView(R.id.cl_voice_layout)
    public ConstraintLayout clVoiceLayout;
    @BindView(R.id.tv_voice_time)
    public TextView tvVoiceTime;
    @BindView(R.id.ll_play_voice)
    public LinearLayout llPlayVoice;
    @BindView(R.id.iv_play_icon)
    public ImageView ivPlayIcon;

    // 其他按钮
    @BindView(R.id.iv_add_voice)
    public ImageView ivAddVoice;
    @BindView(R.id.iv_add_video)
    public ImageView ivAddVideo;
    @BindView(R.id.iv_add_pic)
    public ImageView ivAddPic;
    @BindView(R.id.cv_video_layout)
    public CardView cvVideoLayout;
    // 视频控件
    @BindView(R.id.iv_video_pic)
    public ImageView ivVideoPic;

    // 媒体类型相关
    public int mediaType = 0;
    /**
     * Records which LocalMedia path field gave videoPath in handleVideoResult: "2" compressed, "3"
     * Android Q copy, "4" real path, "5" plain path, and "1" until a video is handled; it appears
     * in the upload toasts.
     */
    public String uploadSource = "1";

    // 服务和工具
    public UpLoadUtils uploader;
    /**
     * Read from SpUtils in initView and dereferenced for the user's sex, id and token; after a
     * successful publish its send flag is set and it is saved back.
     */
    public LoginBean loginUser;
    public DynamicViewModel viewModel;

    // 位置信息
    public String province = "";
    /**
     * The location fields stay empty strings until a location result fills them, and
     * buildDynamicModel sends them as they stand.
     */
    public String city = "";
    public String latitude = "";
    public String longitude = "";
    public String site = "";

    // 发布类型
    public static String RELEASE_TYPE_EXTRA = "release_type";
    /**
     * Intent extra handled by initView: 2 sets up video posting, 1 image posting, and any other
     * value, including 3, keeps the default diary layout; 3 also turns on the mixed picker and two
     * label sets.
     */
    public int releaseType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dynamic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler of this activity to its views.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        // Read first because the branches below, the add listener and loadLabels all depend on it.
        releaseType = getIntent().getIntExtra(RELEASE_TYPE_EXTRA, 0);
        // Video mode hides the picture button and starts mediaType at 1, so publishing goes down
        // the video upload path even before the video button is tapped.
        if (releaseType == 2) {
            ivAddPic.setVisibility(View.GONE);
            mediaType = 1;
            tvTopTitle.setText("发布视频");
            ivVideoAdd.setVisibility(View.VISIBLE);
            gvPicLayout.setVisibility(View.GONE);
            etContent.setHint("勿使用露骨词汇、大尺度文字描述  、有偿收费描述，审核通过方可展示");
        } else if (releaseType == 1) {
            ivAddVideo.setVisibility(View.GONE);
            mediaType = 3;
            tvTopTitle.setText("发布日记");
            ivVideoAdd.setVisibility(View.GONE);
            gvPicLayout.setVisibility(View.VISIBLE);
            etContent.setHint("请勿使用露骨词汇、大尺度文字描述  、有偿收费描述等！审核通过方可展示");
        } else {
            // For type 0 or 3, mediaType stays 0 until a media button or a picker result sets it.
            ivAddVideo.setVisibility(View.GONE);
            tvTopTitle.setText("发布日记");
            ivVideoAdd.setVisibility(View.GONE);
            gvPicLayout.setVisibility(View.VISIBLE);
            etContent.setHint("请勿使用露骨词汇、大尺度文字描述  、有偿收费描述等！审核通过方可展示");
        }

        // A non-empty hint from the global config replaces the hint chosen above for every release
        // type.
        if (Global.getGlobalConfig() != null && !TextUtils.isEmpty(Global.getGlobalConfig().getMayunUserStrCallBack())) {
            etContent.setHint(Global.getGlobalConfig().getMayunUserStrCallBack());
        }
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText("发布");

        tvTopRight.setTextColor(getResources().getColor(R.color.level_charm_text));
        tvTopRight.setBackgroundResource(R.drawable.bg_publish_btn);

        // The cast requires tvTopRight's layout params to be ConstraintLayout params; any other
        // parent type makes it throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTopRight.getLayoutParams();
        // Sizes the publish button to 26 dp by 53 dp, converted to pixels for this screen's
        // density.
        layoutParams.height = ScreenUtils.dip2px(this, 26);
        layoutParams.width = ScreenUtils.dip2px(this, 53);
        tvTopRight.setLayoutParams(layoutParams);
        clVoiceLayout.setVisibility(View.GONE);
        // 初始化认证信息和服务
        presenter = new DynamicPresenter();
        presenter.attachView(this);
        // Loaded before any click handler runs, since the label chip and buildDynamicModel
        // dereference it.
        loginUser = SpUtils.getLoginBean();
        uploader = new UpLoadUtils();

        // 配置UI显示
        if (AppConfig.appType == 15) {
            // This app type hides the picture button whatever the release type chose above.
            ivAddPic.setVisibility(View.GONE);
        }
        if (Global.getGlobalConfig() != null && !TextUtils.isEmpty(Global.getGlobalConfig().getMayunUserStrCall())) {
            // A non-empty title from the global config replaces the title set by the release-type
            // branch.
            tvTopTitle.setText(Global.getGlobalConfig().getMayunUserStrCall());

        }

        // 初始化音频权限和播放器
        RecordPermissionHelper.requestPermissions(this);
        // The player is a shared instance, so the completion listener set here replaces any
        // listener set before, and onDestroy stops it.
        audioPlayer = AudioPlayerManager.getInstance();
        audioPlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 停止播放
                recording = false;
                // When playback ends, the countdown text is reset to the full recording length and
                // the icon goes back to the play image.
                tvVoiceTime.setText(AudioPlayerManager.formatSeconds(voiceLength));
                ivPlayIcon.setImageResource(R.mipmap.ic_voice_play);
            }
        });
        // 初始化媒体选择
        selectedMedia = new ArrayList<>();
        // The adapter and the field start on the same list; the cap of 4 matches maxSelectNum in
        // both pickers.
        imageAdapter = new ImageAdapter(this, selectedMedia, 0);
        imageAdapter.setMaxCount(4);
        imageAdapter.setMediaList(selectedMedia);
        imageAdapter.setAddListener(new ImageAdapter.AddListener() {
            @Override
            public void onAdd() {
                // With releaseType 3 and nothing picked yet, the mixed picker opens so either
                // images or one video can be chosen; once images exist, only the image picker
                // opens, so no video can join them.
                if (releaseType == 3) {
                    if (selectedMedia.isEmpty()) {
                        openMediaSelector();
                    } else {
                        openImageSelector();
                    }
                } else {
                    openImageSelector();
                }
            }
        });
        imageAdapter.setPreviewListener(new ImageAdapter.PreviewListener() {
            @Override
            public void onPreview(int position) {
                previewPicture(position);
            }
        });
        imageAdapter.setDeleteListener(new ImageAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes from the field list and hands it back to the adapter so the grid redraws
                // without that item.
                selectedMedia.remove(position);
                imageAdapter.setMediaList(selectedMedia);
            }
        });
        gvPicLayout.setAdapter(imageAdapter);


        tvBiaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the user's sex to the label screen; its result comes back as request 121
                // and is shown by showLabelTags.
                RijiJinengActivity.start(AddDynamicActivity.this, loginUser.getAppUser().getSex(), 121);

            }
        });

        // Starts empty; the observers in loadLabels fill it when the label responses arrive.
        labelAdapter = new TypeSelectAdapter2(new ArrayList());
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        // Auto-measure lets the RecyclerView size itself to its label rows.
        myLayoutManager.setAutoMeasureEnabled(true);
        rvLabel.setLayoutManager(myLayoutManager);
        rvLabel.setAdapter(labelAdapter);


        // Called after labelAdapter exists, because the observers add to its list.
        loadLabels();

    }

    @Override
    public void onRequestFinished() {
        // Hides any loading dialog shown by the upload or publish steps.
        UiUtils.dismissLoading();
    }

    public final void loadLabels() {

        // Both LiveData observers are tied to this activity's lifecycle, so updates stop once it
        // is destroyed.
        viewModel = new DynamicViewModel();
        viewModel.getImageLabels().observe(this, new Observer<BaseObjectBean<ArrayList<BaseBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<BaseBean>> arrayListBaseObjectBean) {
                // Only status 200 is used; any other status leaves the labels untouched. With
                // releaseType 3 the list is held aside, because which set to show depends on
                // whether images or a video get picked.
                if (arrayListBaseObjectBean.getStatus() == 200) {
                    if (releaseType == 3) {
                        mixedLabels = arrayListBaseObjectBean.getData();
                    } else {
                        // Appends to the adapter's list rather than replacing it, then redraws.
                        labelAdapter.getList().addAll(arrayListBaseObjectBean.getData());
                        labelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        viewModel.getVideoLabels().observe(this, new Observer<BaseObjectBean<ArrayList<BaseBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<BaseBean>> arrayListBaseObjectBean) {
                if (arrayListBaseObjectBean.getStatus() == 200) {
                    if (releaseType == 3) {
                        videoLabels = arrayListBaseObjectBean.getData();
                    } else {
                        labelAdapter.getList().addAll(arrayListBaseObjectBean.getData());
                        labelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        HashMap<String, Object> stringStringMap = new HashMap<>();
        // For releaseType 3, label type 1 and type 2 are both requested; otherwise the type sent
        // equals releaseType, so for example releaseType 2 requests type 2 only.
        if (releaseType == 3) {
            stringStringMap.put("type", 1);
            viewModel.requestLabels(stringStringMap);
            HashMap<String, Object> stringvideo = new HashMap<>();
            stringvideo.put("type", 2);
            viewModel.requestLabels(stringvideo);
        } else {
            stringStringMap.put("type", releaseType);
            viewModel.requestLabels(stringStringMap);
        }
    }

    /**
     * 启动图片选择器
     */

    public void openImageSelector() {
        // Request 188. selectionData passes the current picks, so the picker opens with them
        // already checked, up to 4 in total.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(4)
                .selectionData(selectedMedia)
                .forResult(188);
    }

    public void openVideoSelector()
    {
        // Request 2. Picks one compressed video of 5 to 120 seconds.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(1)
                .isCompress(true)
                .videoMinSecond(5)//视频可以选择的最小时长（秒）
                .videoMaxSecond(120)//视频可以选择的最大时长（秒）
                .forResult(2);
    }
    public void openMediaSelector() {
        // Request 10. Allows up to 4 items, of which at most one may be a video.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(ImageEngineFactory.create())
                .maxVideoSelectNum(1)
                .maxSelectNum(4)
                .isCompress(true)
                .videoMinSecond(5)//视频可以选择的最小时长（秒）
                .videoMaxSecond(120)//视频可以选择的最大时长（秒）
                .forResult(10);
    }

    public void previewPicture(int position)
    {
        // Opens a full-screen preview of selectedMedia at the tapped position, with long-press
        // download turned off.
        PictureSelector.create(this)
                .themeStyle(2131886875)
                .isNotPreviewDownload(true)//预览图片长按是否可以下载
                .imageEngine(ImageEngineFactory.create())
                .openExternalPreview(position, selectedMedia);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: // 图片选择结果
                    if (data == null) return;
                    handlePictureResult(data);
                    // Set after the images are stored, so a later publish uploads the grid.
                    mediaType = 3;
                    break;
                case 10: // 图片或视频选择结果
                    if (data == null) return;

                    // This local list hides the field of the same name; the media type is decided
                    // only by the first item's MIME type, so for example an image/jpeg first item
                    // takes the image branch.
                    List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String mimeType = selectedMedia.get(0).getMimeType();
                    if (PictureMimeType.isHasImage(mimeType)) {
                        if (mixedLabels != null) {
                            // Labels are swapped only when the media type changes: if images were
                            // already the type, the current label selection is kept; otherwise the
                            // list becomes the image set and old selections are cleared so labels
                            // from the other set cannot be sent.
                            if (mediaType != 3) {
                                labelAdapter.getList().clear();
                                labelAdapter.getSelectedItems().clear();
                                labelAdapter.getList().addAll(mixedLabels);
                                labelAdapter.notifyDataSetChanged();
                            }
                        }

                        handlePictureResult(data);
                        mediaType = 3;
                    } else {
                        if (videoLabels != null) {
                            // Same swap for video: the video label set replaces the list and
                            // selections are cleared, unless video was already the type.
                            if (mediaType != 1) {
                                labelAdapter.getList().clear();
                                labelAdapter.getSelectedItems().clear();
                                labelAdapter.getList().addAll(videoLabels);
                                labelAdapter.notifyDataSetChanged();
                            }
                        }
                        handleVideoResult(data);
                        // A video replaces the grid, so the grid is hidden and mediaType becomes
                        // 1.
                        gvPicLayout.setVisibility(View.GONE);
                        mediaType = 1;
                    }

                    break;
                case 2: // 视频选择结果
                    // Reached from the video buttons, which already set mediaType to 1 when
                    // tapped.
                    handleVideoResult(data);
                    break;
                case 101: // 位置选择结果
                    // A null intent clears the stored location; otherwise the picked place is
                    // stored.
                    handleLocationResult(data);
                    break;
                case 121: // 日记技能选择
                    // The label screen returns tags as one comma-separated string and they are
                    // shown as chips; the publish button rebuilds labelTags from the adapter's
                    // selection, overwriting this value.
                    labelTags = data.getStringExtra("jineng_data");
                    showLabelTags(labelTags);
                    break;
            }
        }
    }

    public final void handlePictureResult(Intent data) {
        // Replaces the field with the picker's full new list, so earlier picks and removals are
        // superseded; the grid is then shown and the media button row hidden.
        selectedMedia = PictureSelector.obtainMultipleResult(data);
        imageAdapter.setMediaList(selectedMedia);

        gvPicLayout.setVisibility(View.VISIBLE);

        llMediaLayout.setVisibility(View.GONE);
    }

    /**
     * Takes the first non-empty path in order: compressed, Android Q copy, real path, plain path.
     * For example, with no compressed file but an Android Q copy, videoPath is that copy and
     * uploadSource is "3". If all are empty, a toast shows and videoPath keeps its old value,
     * while the views below still switch to video display.
     */
    public final void handleVideoResult(Intent data) {
        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);

        if (!TextUtils.isEmpty(mediaList.get(0).getCompressPath())) {
            videoPath = mediaList.get(0).getCompressPath();
            uploadSource = "2";
        } else if (!TextUtils.isEmpty(mediaList.get(0).getAndroidQToPath())) {
            videoPath = mediaList.get(0).getAndroidQToPath();
            uploadSource = "3";
        } else if (!TextUtils.isEmpty(mediaList.get(0).getRealPath())) {
            videoPath = mediaList.get(0).getRealPath();
            uploadSource = "4";
        } else if (!TextUtils.isEmpty(mediaList.get(0).getPath())) {
            videoPath = mediaList.get(0).getPath();
            uploadSource = "5";
        } else {
            showToast("未能获取到视频地址,请联系工作人员");
        }

        ivVideoAdd.setVisibility(View.GONE);
        cvVideoLayout.setVisibility(View.VISIBLE);
        llMediaLayout.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    private void handleLocationResult(Intent data) {
        // A null intent resets the address text and every location field to empty strings.
        if (data == null) {
            tvAddress.setText("");
            province = "";
            city = "";
            latitude = "";
            longitude = "";
            site = "";
        } else {
            // The place arrives as a JSON string extra named "poiItem"; latitude and longitude are
            // turned into strings by concatenation before sending.
            PoiItem poiItem = JsonParser.fromJson(data.getStringExtra("poiItem"), PoiItem.class);
            province = poiItem.getProvinceName();
            city = poiItem.getCityName();
            latitude = poiItem.getLatLonPoint().getLatitude() + "";
            longitude = poiItem.getLatLonPoint().getLongitude() + "";
            site = poiItem.getTitle();
            tvAddress.setText(poiItem.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player so a voice clip does not keep playing after the page closes.
        audioPlayer.stopPlayback();
    }

    @OnClick({R.id.iv_top_back, R.id.rl_location, R.id.tv_top_right, R.id.iv_video_add, R.id.iv_add_voice, R.id.iv_add_video, R.id.iv_add_pic, R.id.tv_cancel, R.id.ll_play_voice, R.id.iv_video_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                this.finish();
                break;

            case R.id.rl_location:
                //打开选择地理位置
                SelecteLocationActivity.startSelecteLocation(this);
                break;
            case R.id.iv_video_add:
            case R.id.iv_add_video:
                // mediaType is set when the button is tapped, before the picker returns, so it
                // stays 1 even if the picker is cancelled.
                openVideoSelector();
                mediaType = 1; // 视频类型
                break;
            case R.id.iv_add_voice:
                // Sets mediaType to 2 when the dialog opens, whether or not a recording is
                // finished.
                showRecordDialog();
                mediaType = 2;
                break;
            case R.id.iv_add_pic:
                openImageSelector();
                mediaType = 3; // 图片类型

                break;
            case R.id.tv_cancel:

                // Cancel removes the chosen video or voice. With releaseType 3 the image grid
                // comes back; otherwise the add-video button comes back. Both paths and the image
                // list are then emptied, so the media check at publish fails until new media is
                // chosen.
                if (releaseType == 3) {
                    tvCancel.setVisibility(View.GONE);
                    ivVideoAdd.setVisibility(View.GONE);
                    cvVideoLayout.setVisibility(View.GONE);
                    gvPicLayout.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    ivVideoAdd.setVisibility(View.VISIBLE);
                    cvVideoLayout.setVisibility(View.GONE);
                }
                voicePath = "";
                videoPath = "";
                if (selectedMedia != null) {
                    selectedMedia.clear();
                }
                break;
            case R.id.ll_play_voice:
                // With no recording, the tap does nothing.
                if (TextUtils.isEmpty(voicePath)) {
                    return;
                }
                // The first tap plays the clip and starts a countdown on tvVoiceTime from
                // voiceLength; a tap while playing pauses it and shows the play icon.
                if (!recording) {
                    RecordingItem item = new RecordingItem();
                    item.setFilePath(voicePath);
                    item.setLength(voiceLength);
                    audioPlayer.play(item);
                    recording = true;
                    AudioPlayerManager.startCountDownFormatted(tvVoiceTime, voiceLength);
                    ivPlayIcon.setImageResource(R.mipmap.ic_voice_playing);
                } else {
                    audioPlayer.pause();
                    recording = false;
                    ivPlayIcon.setImageResource(R.mipmap.ic_voice_play);

                }
                break;
            case R.id.tv_top_right:
                // Checks run in this order and each stops publishing with a toast: empty text, no
                // media, no label.
                if (TextUtils.isEmpty(etContent.getText())) {
                    showToast("内容必须填写哦！");

                    return;
                }
                // Media counts as present if a video path, a voice path or at least one grid image
                // exists; the toast wording depends on releaseType.
                if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(voicePath) && selectedMedia.size() < 1) {
                    if (releaseType == 1) {
                        showToast("图片上传才可以哦！");
                    } else if (releaseType == 2) {
                        showToast("视频上传才可以哦！");
                    } else {
                        showToast("图片或视频至少上传一项才可以哦！");
                    }

                    return;
                }
                // Builds labelTags from the adapter's selected map by prefixing each type string
                // with a comma and dropping the first character, so selections "a" and "b" give
                // ",a,b" and then "a,b"; the order follows the map's key iteration.
                labelTags = "";
                if (labelAdapter.getSelectedItems().size() != 0) {
                    for (int key : labelAdapter.getSelectedItems().keySet()) {
                        labelTags += "," + labelAdapter.getSelectedItems().get(key).getTypeStr();
                    }
                    labelTags = labelTags.substring(1);
                }
                if (TextUtils.isEmpty(labelTags)) {
                    showToast("请选择日记标签");
                    return;
                }

                publishByType();
                break;
            case R.id.iv_video_pic:
                // Plays the video, local or already uploaded, in the picker's video player.
                if (!TextUtils.isEmpty(videoPath)) {
                    PictureSelector.create(AddDynamicActivity.this).externalPictureVideo(videoPath);
                }
                break;
        }
    }

    /**
     * Resolves each picked LocalMedia to a file path, uploads them all, then publishes once with
     * the uploaded list.
     */
    public final void uploadImagesAndPublish() {
        // 准备上传图片路径
        List<String> imagePaths = new ArrayList<>();
        if (selectedMedia != null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                imagePaths.add(MediaPathResolver.INSTANCE.getPath(selectedMedia.get(i)));
            }
        }

        // 上传图片
        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, imagePaths, uploadedImages -> {
            // An empty result list is treated as a failed upload, and nothing is published.
            if (uploadedImages.size() == 0) {
                showToast("图片上传失败，请稍后再试");
                return;
            }
            // Stored before buildDynamicModel runs, because that method reads the image URLs,
            // buckets and keys from this field.
            this.uploadedImages = uploadedImages;
            presenter.publishDynamic(buildDynamicModel());

        });
    }

    public final void publishByType() {
        // mediaType picks the upload path. It is 0 until a media button, an image pick or the
        // type-1 and type-2 branches in initView set it, and 0 matches no case, so publishing
        // then does nothing.
        switch (mediaType) {
            case 1: // 视频
                uploadVideo(videoPath);
                break;
            case 2: // 语音
                uploadAudio(voicePath);
                break;
            case 3: // 图片
                uploadImagesAndPublish();
                break;
        }
    }

    @SuppressLint({"AutoDispose", "HandlerLeak"})
    public final void uploadAudio(String path) {
        if (TextUtils.isEmpty(path)) {
            showToast("未解析到音频文件，请重试！");
            return;
        }
        UiUtils.showLoadingWithMessage(this, "数据上传中,请稍等。。。");
        uploader.upLoadFile(path, QinNiusYunUtils.AUDIO).doOnNext(new Consumer<UploadFileInfo>() {
            @Override
            public void accept(UploadFileInfo uploadFileInfo) throws Throwable {
                UiUtils.dismissLoading();
                UiUtils.logEvent("------succss----");
                // After upload, voicePath holds the remote URL, which buildDynamicModel sends as
                // the voice field.
                voicePath = uploadFileInfo.getUrl();
                voiceBucket = uploadFileInfo.getBucket();
                voiceKey = uploadFileInfo.getKey();
                UiUtils.showLoadingWithMessage(AddDynamicActivity.this, "发布中...");
                presenter.publishDynamic(buildDynamicModel());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // The Handler uses the no-argument constructor, so it posts to the Looper of the
                // thread running this error callback; message 100 dismisses the loading dialog and
                // shows the failure toast.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 100) {
                            UiUtils.dismissLoading();
                            ToastUtils.s(AddDynamicActivity.this, "上传失败,请重新上传");
                            removeMessages(100);
                        }
                    }
                };
                handler.sendEmptyMessage(100);
            }
        }).subscribe(uploadFileInfo -> { }, throwable -> { });
    }

    public final void showRecordDialog() {
        // Checks the recording permission before showing the dialog; cancelling only dismisses it.
        RecordPermissionHelper.checkPermissions(this);
        RecordAudioDialogFragment recordAudioDialogFragment = RecordAudioDialogFragment.newInstance();
        recordAudioDialogFragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        recordAudioDialogFragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                recordAudioDialogFragment.dismiss();
            }
        });
        recordAudioDialogFragment.setOnCompleteListener(new RecordAudioDialogFragment.onCompleListener() {
            @Override
            public void onComplete(int length, String path) {
                // A finished recording shows the voice row with its length, hides the media button
                // row, shows cancel and stores the path and length used for playback and upload.
                tvVoiceTime.setText(AudioPlayerManager.formatSeconds(length));
                clVoiceLayout.setVisibility(View.VISIBLE);

                llMediaLayout.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                voicePath = path;
                voiceLength = length;
            }
        });
    }

    @SuppressLint({"AutoDispose", "HandlerLeak"})
    public final void uploadVideo(String path) {
        // The toast includes uploadSource, so it shows which path field was tried.
        if (TextUtils.isEmpty(path)) {
            showToast("未解析到视频文件，请重试！tag == >" + uploadSource);
            return;
        }
        UiUtils.showLoadingWithMessage(this, "视频上传中,请稍等。。。");
        uploader.upLoadFile(path, QinNiusYunUtils.VIDEO).doOnNext(new Consumer<UploadFileInfo>() {
            @Override
            public void accept(UploadFileInfo uploadFileInfo) throws Throwable {
                UiUtils.dismissLoading();
                UiUtils.logEvent("path===>" + path);
                // After upload, videoPath holds the remote URL, and the video bucket and key are
                // stored with it for buildDynamicModel.
                videoPath = uploadFileInfo.getUrl();
                videoBucket = uploadFileInfo.getBucket();
                videoKey = uploadFileInfo.getKey();
                // Publishes straight away after the upload dialog is dismissed.
                presenter.publishDynamic(buildDynamicModel());

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Logs the upload error, then on message 100 dismisses loading and shows a
                        // toast with uploadSource and the error message.
                        UiUtils.logEvent("-----erorr====>" + throwable.getMessage());
                        if (msg.what == 100) {
                            UiUtils.dismissLoading();
                            showToast("上传失败,请重新上传2 tag == >" + uploadSource + " by==>" + throwable.getMessage());
                            removeMessages(100);
                        }
                    }
                };
                handler.sendEmptyMessage(100);
            }
        }).subscribe(uploadFileInfo -> { }, throwable -> { });
    }

    @Override
    public void onListLoaded(BaseObjectBean<List<DynamicBean>> articleListModel) {

    }

    @Override
    public void onPublishing() {
        UiUtils.showLoadingWithMessage(this, "正在发布请稍后...");
    }

    @Override
    public void onPublishResult(BaseObjectBean<DynamicBean> articleDetailModel) {
        // Returns without acting if the bound view is null or no reply arrived.
        if (tvAddress == null) {
            return;
        }
        if (articleDetailModel == null) {
            return;
        }
        UiUtils.logEvent("tebiedeadd---------------");
        UiUtils.dismissLoading();
        // On 200, the user's send flag is saved. The message is read as an integer reward count,
        // so for example "5" shows a dialog for 5 diamonds and closes the page when it is
        // acknowledged; an empty or non-positive count shows a toast and closes at once.
        if (articleDetailModel.getStatus() == 200) {
            loginUser.getAppUser().setSend(1);
            SpUtils.saveLoginBean(loginUser);

            if (!TextUtils.isEmpty(articleDetailModel.getMsg()) && Integer.parseInt(articleDetailModel.getMsg()) > 0) {
                DialogHelper2.getInstance().showHtmlNotice(this, "恭喜您获得" + articleDetailModel.getMsg() + "钻石", "知道了", new DialogClickListener() {
                    @Override
                    public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                        UiUtils.logEvent("tebiedeadd-----3333333333----------");
                        finish();
                    }
                });

            } else {
                showToast("发布成功");
                finish();
            }
        } else if (articleDetailModel.getStatus() == 409) {


        } else if (articleDetailModel.getStatus() == 405) {
            // On status 405, the server message is shown in a confirm dialog whose confirm button
            // navigates to the VIP route; the page stays open.
            UiUtils.showConfirmDialog(this, "温馨提示", articleDetailModel.getMsg(), "取消", "立即开通", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                }
            });
        } else {
            // Any other status, after 409 which only had loading dismissed above, shows the server
            // message as a toast.
            UiUtils.dismissLoading();
            showToast(articleDetailModel.getMsg());
        }
    }

    @Override
    public void onError(String error) {

    }

    //根据,隔开
    public final void showLabelTags(String labelTags) {
        // With a comma, the parts fill chips 1 to 3 in order; for example "a,b" shows "a" and "b"
        // and leaves chip 3 as it was. Java's split drops trailing empty parts, so "a," yields one
        // part and hides chip 3. Without a comma only chip 1 shows; an empty string hides all
        // three chips.
        if (!TextUtils.isEmpty(labelTags)) {
            if (labelTags.contains(",")) {
                String[] tags = labelTags.split(",");
                if (tags.length > 0 && !TextUtils.isEmpty(tags[0])) {
                    tvBiaoqian1.setVisibility(View.VISIBLE);
                    tvBiaoqian1.setText(tags[0]);
                } else {
                    tvBiaoqian2.setVisibility(View.GONE);
                    tvBiaoqian3.setVisibility(View.GONE);
                }
                if (tags.length > 1 && !TextUtils.isEmpty(tags[1])) {
                    tvBiaoqian2.setVisibility(View.VISIBLE);
                    tvBiaoqian2.setText(tags[1]);
                } else {
                    tvBiaoqian3.setVisibility(View.GONE);
                }
                if (tags.length > 2 && !TextUtils.isEmpty(tags[2])) {
                    tvBiaoqian3.setVisibility(View.VISIBLE);
                    tvBiaoqian3.setText(tags[2]);
                }

            } else {
                tvBiaoqian1.setVisibility(View.VISIBLE);

                tvBiaoqian2.setVisibility(View.GONE);
                tvBiaoqian3.setVisibility(View.GONE);
                tvBiaoqian1.setText(labelTags);
            }
        } else {
            tvBiaoqian1.setVisibility(View.GONE);

            tvBiaoqian2.setVisibility(View.GONE);
            tvBiaoqian3.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the shared fields set by the pickers, recorder, location screen and upload callbacks,
     * so it must run after the upload for the chosen media type has finished.
     */
    public final DynamicModel buildDynamicModel() {
        DynamicModel dynamicModel = new DynamicModel();
        dynamicModel.setMobile(2);
        dynamicModel.setAppVersion(AppUtils.getAppVersion(this) + "");
        String img = "";
        if (uploadedImages != null && uploadedImages.size() > 0) {
            img = uploadedImages.get(0).getUrl();
        }
        // The sign is an MD5 of the user id followed by the first uploaded image URL; with no
        // uploaded images, it covers the user id alone.
        dynamicModel.setSign(Md5Utils.md5(loginUser.getAppUser().getId() + img));
        dynamicModel.setToken(loginUser.getAppUser().getToken());
        DynamicModel.TrendsBean trendsBean = new DynamicModel.TrendsBean();
        trendsBean.setContent(etContent.getText().toString());
        trendsBean.setUserId(loginUser.getAppUser().getId());
        trendsBean.setProvince(province);
        trendsBean.setCity(city);
        trendsBean.setLatitude(latitude);
        trendsBean.setLongitude(longitude);
        trendsBean.setSite(site);
        trendsBean.setTrendsType("1");
        trendsBean.setVideo(videoPath);
        trendsBean.setVideoBucket(videoBucket);
        trendsBean.setVideoKey(videoKey);
        trendsBean.setVoice(voicePath);
        trendsBean.setVoiceKey(voiceKey);
        trendsBean.setVoiceBucket(labelTags);
        // The media type drives what the server expects, and the voice duration is added only for
        // type 2.
        trendsBean.setMultimediaType(mediaType);
        if (mediaType == 2) {
            trendsBean.setMultimediaTime(voiceLength + "");
        }
        // Image 1 defaults to an empty string, and then image slots are filled in order from
        // uploadedImages; one case covers each count from 1 to 4, matching the pickers' cap of 4,
        // and a count of 0 leaves only that default.
        trendsBean.setImage1("");
        if (uploadedImages != null) {
            switch (uploadedImages.size()) {
                case 0:

                    break;
                case 1:
                    trendsBean.setImage1(uploadedImages.get(0).getUrl());
                    trendsBean.setImage1Bucket(uploadedImages.get(0).getBucket());
                    trendsBean.setImage1Key(uploadedImages.get(0).getKey());
                    break;
                case 2:
                    trendsBean.setImage1(uploadedImages.get(0).getUrl());
                    trendsBean.setImage1Bucket(uploadedImages.get(0).getBucket());
                    trendsBean.setImage1Key(uploadedImages.get(0).getKey());

                    trendsBean.setImage2(uploadedImages.get(1).getUrl());
                    trendsBean.setImage2Bucket(uploadedImages.get(1).getBucket());
                    trendsBean.setImage2Key(uploadedImages.get(1).getKey());
                    break;
                case 3:
                    trendsBean.setImage1(uploadedImages.get(0).getUrl());
                    trendsBean.setImage1Bucket(uploadedImages.get(0).getBucket());
                    trendsBean.setImage1Key(uploadedImages.get(0).getKey());

                    trendsBean.setImage2(uploadedImages.get(1).getUrl());
                    trendsBean.setImage2Bucket(uploadedImages.get(1).getBucket());
                    trendsBean.setImage2Key(uploadedImages.get(1).getKey());

                    trendsBean.setImage3(uploadedImages.get(2).getUrl());
                    trendsBean.setImage3Bucket(uploadedImages.get(2).getBucket());
                    trendsBean.setImage3Key(uploadedImages.get(2).getKey());
                    break;
                case 4:
                    trendsBean.setImage1(uploadedImages.get(0).getUrl());
                    trendsBean.setImage1Bucket(uploadedImages.get(0).getBucket());
                    trendsBean.setImage1Key(uploadedImages.get(0).getKey());

                    trendsBean.setImage2(uploadedImages.get(1).getUrl());
                    trendsBean.setImage2Bucket(uploadedImages.get(1).getBucket());
                    trendsBean.setImage2Key(uploadedImages.get(1).getKey());

                    trendsBean.setImage3(uploadedImages.get(2).getUrl());
                    trendsBean.setImage3Bucket(uploadedImages.get(2).getBucket());
                    trendsBean.setImage3Key(uploadedImages.get(2).getKey());

                    trendsBean.setImage4(uploadedImages.get(3).getUrl());
                    trendsBean.setImage4Bucket(uploadedImages.get(3).getBucket());
                    trendsBean.setImage4Key(uploadedImages.get(3).getKey());
                    break;
            }
        }
        dynamicModel.setTrends(trendsBean);
        return dynamicModel;
    }
}
