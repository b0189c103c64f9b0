/*
 * Edits the signed-in user's profile. initView fills the screen from the cached LoginBean, copies
 * the current values into editModel and builds the picker lists. After that, taps open option
 * pickers, dialogs, the gallery or other screens, and each result updates both a view and
 * editModel. The save button sends editModel through SettingPresenter in one request. A head
 * picture (code 10) or a code-12 picture is uploaded and sent to the server on its own straight
 * away. A recorded voice clip is uploaded as soon as recording ends, and timerHandler counts its
 * length down on screen while it plays.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.eventmessage.EvMovePlayVoiceMsg;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.ralteno.ddc.ui.activity.setting.HiActivity;
import com.ralteno.ddc.view.RecordAudioDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AudioPlayerManager;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.DrawableBuilder;
import unnamed.DrawableBuilderFactory;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoader;
import unnamed.Md5Utils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.PageView;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import unnamed.RecordPermissionHelper;
import io.reactivex.rxjava3.core.Observable;
import unnamed.SettingPresenter;
import unnamed.SmTypeDialog;
import unnamed.SpUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagManager;
import unnamed.UiUtils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * Registered under this route path so it can be opened by path through ARouter. The
 * SettingPresenter type argument is the presenter whose replies come back through the overridden
 * callbacks further down, such as onLoginInfo.
 */
@Route(path = "/ui/user/EditeMyInfoActivity")
public class EditeMyInfoActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    /**
     * ButterKnife fills these fields from the layout returned by getLayoutId. They are null until
     * binding, which is why onLoginInfo and onMessageEvent check tvTopTitle before touching the
     * screen.
     */
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_head)
    public ImageFilterView ivHead;
    @BindView(R.id.cl_name)
    public ConstraintLayout clName;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.cl_age)
    public ConstraintLayout clAge;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.cl_area)
    public ConstraintLayout clArea;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.cl_stature)
    public ConstraintLayout clStature;
    @BindView(R.id.tv_stature)
    public TextView tvStature;
    @BindView(R.id.cl_weight)
    public ConstraintLayout clWeight;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.cl_constellation)
    public ConstraintLayout clConstellation;
    @BindView(R.id.tv_constellation)
    public TextView tvConstellation;
    @BindView(R.id.cl_education)
    public ConstraintLayout clEducation;
    @BindView(R.id.tv_education)
    public TextView tvEducation;
    @BindView(R.id.cl_label)
    public ConstraintLayout clLabel;
    /**
     * There are only three label chips. So at most the first three comma-separated labels are ever
     * shown, in loadUserInfo and after code 101 alike.
     */
    @BindView(R.id.tv_label0)
    public TextView tvLabel0;
    @BindView(R.id.tv_label1)
    public TextView tvLabel1;
    @BindView(R.id.tv_label2)
    public TextView tvLabel2;
    @BindView(R.id.ll_user_aihao)
    public LinearLayout llUserAihao;
    @BindView(R.id.tv_user_aihao_value)
    public TextView tvUserAihaoValue;
    @BindView(R.id.ll_user_mytype)
    public LinearLayout llUserMytype;
    @BindView(R.id.tv_user_mytype_value)
    public TextView tvUserMytypeValue;
    @BindView(R.id.ll_user_liketype)
    public LinearLayout llUserLiketype;
    @BindView(R.id.tv_user_liketype_value)
    public TextView tvUserLiketypeValue;
    @BindView(R.id.ll_user_jineng)
    public LinearLayout llUserJineng;
    @BindView(R.id.tv_user_jineng_value)
    public TextView tvUserJinengValue;
    @BindView(R.id.ll_user_qianming)
    public LinearLayout llUserQianming;
    @BindView(R.id.tv_user_qianming_value)
    public TextView tvUserQianmingValue;
    @BindView(R.id.ll_user_voice)
    public LinearLayout llUserVoice;
    /**
     * Its hint becomes the change prompt once a voice exists. llYuyinLayout below stays hidden
     * until a voice is loaded, recorded or received by event.
     */
    @BindView(R.id.tv_user_voice_value)
    public TextView tvUserVoiceValue;
    @BindView(R.id.ll_yuyin_layout)
    public LinearLayout llYuyinLayout;
    @BindView(R.id.iv_yuyin1)
    public ImageView ivYuyin1;
    @BindView(R.id.tv_activity_yuyin)
    public TextView tvActivityYuyin;
    @BindView(R.id.iv_yuyin2)
    public ImageView ivYuyin2;
    @BindView(R.id.iv_user_card_pic)
    public ImageView ivUserCardPic;
    @BindView(R.id.tv_yuehui_leixing1)
    public TextView tvYuehuiLeixing1;
    @BindView(R.id.ll_card_img_layout)
    public LinearLayout llCardImgLayout;
    @BindView(R.id.ll_usercard_layout)
    public LinearLayout llUsercardLayout;
    /**
     * Shows the signature length against 30, kept current by the TextWatcher added in initView.
     */
    @BindView(R.id.tv_sign_num)
    public TextView tvSignNum;
    @BindView(R.id.v_match)
    public View vMatch;
    /**
     * Made visible only for users whose sex is 2 (see initMatchSetting). A tap opens HiActivity
     * without waiting for a result.
     */
    @BindView(R.id.cl_match_setting)
    public ConstraintLayout clMatchSetting;
    /**
     * Hidden when the global isVipJoinDa value is 2. The text of tv_sm is what submitEditInfo
     * sends as smType.
     */
    @BindView(R.id.cl_sm)
    public ConstraintLayout cl_sm;
    @BindView(R.id.tv_sm)
    public TextView tv_sm;
    @BindView(R.id.v_sm)
    public View v_sm;

    /**
     * Holds the picker last built by showOptionsPicker. A new one replaces it on every call.
     */
    public OptionsPickerView pickerView;

    /**
     * These picker lists are filled in loadUserInfo. They are complete before initView returns,
     * since the setup Observable runs synchronously.
     */
    public List<Integer> ages;
    public List<Integer> heights;
    public List<Integer> weights;
    public List<String> constellations;
    public List<String> educationLevels;

    /**
     * These strings mirror the values shown on screen. editModel, not these fields, is what gets
     * submitted.
     */
    public String nick;
    public String age;
    public String weight;
    public String constellation;
    public String education;
    public String bodyHeight;
    public String label;
    public String imgUrl;
    public String xiaoImg;


    public String hobby;
    public String myType;
    public String likeType;
    public String makeFriendSkill;
    public String signature;
    public String voiceUrl;
    public String voiceBucket;
    public String voiceKey;
    public String voiceTime;
    /**
     * Collects every edited value plus userId and token. submitEditInfo sends it as a whole, so
     * any value set on it since loadUserInfo goes to the server.
     */
    public BaseModel editModel;
    public LoginBean loginBean;
    /**
     * Parallel lists: cities.get(i) holds the cities of provinces.get(i), both read from
     * city.plist.
     */
    public List<String> provinces;
    public List<List<String>> cities;
    public UpLoadUtils uploader;
    /**
     * Seconds still to play, shown and decremented by timerHandler. It is reset to the full clip
     * length when playback completes.
     */
    public int recordSeconds = 0;
    /**
     * True while the voice clip is playing. It decides whether iv_yuyin2 plays or pauses, and
     * whether timerHandler keeps ticking.
     */
    public boolean recording = false;
    /**
     * Obtained from getInstance rather than created per screen, so onDestroy stops its playback
     * explicitly.
     */
    public AudioPlayerManager voicePlayer;
    /**
     * Keeps the subscription of the picker-list setup so onDestroy can dispose it.
     */
    public Disposable disposable;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_my_info;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("个人信息");
        ivTopBack.setImageResource(R.mipmap.icon_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        // The save button (tv_top_right) submits every edit, so it is shown with its word.
        tvTopRight.setText("保存");
        tvTopRight.setVisibility(View.VISIBLE);
        // The presenter must be attached before any click handler runs, because submitEditInfo and
        // the picture uploads all call it.
        presenter = new SettingPresenter();
        presenter.attachView(this);
        initMatchSetting();
        uploader = new UpLoadUtils();

        //用户登录信息
        loginBean = SpUtils.getLoginBean();
        // A fresh model: only values copied in loadUserInfo or set by later edits are sent on
        // save.
        editModel = new BaseModel();

        // The completion listener set here reacts only to this screen's playback started from
        // iv_yuyin2.
        voicePlayer = AudioPlayerManager.getInstance();
        voicePlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback finished: clear the flag so the countdown stops, and reset the label
                // and recordSeconds to the full clip length so the next play counts down from the
                // top. It parses voiceTime, so it expects that field to hold a whole number of
                // seconds.
                recording = false;
                tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(Integer.parseInt(voiceTime)));
                recordSeconds = Integer.parseInt(voiceTime);
            }
        });
        // The QiNiu domain from the global config is shown in this text view only when it is
        // non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(Global.getGlobalConfig().getQiniuDomainName())) {
            tvYuehuiLeixing1.setText(Global.getGlobalConfig().getQiniuDomainName());
        }
        tvUserQianmingValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: a signature of 12 characters shows "12/30", and clearing it shows
                // "0/30".
                if (TextUtils.isEmpty(charSequence)) {
                    tvSignNum.setText("0/30");
                } else {
                    tvSignNum.setText(charSequence.length() + "/30");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // When isVipJoinDa is 2, both the sm row and its divider are removed from the layout.
        if (Global.getGlobalConfig().getIsVipJoinDa() == 2) {
            cl_sm.setVisibility(View.GONE);
            v_sm.setVisibility(View.GONE);
        }
        // Must come after editModel and loginBean are set above, since loadUserInfo writes into
        // both.
        loadUserInfo();
    }

    /**
     * Reads the login record again from SpUtils rather than the loginBean field. It runs before
     * loadUserInfo's null check, so it needs getAppUser() to be present.
     */
    public final void initMatchSetting() {
        if (SpUtils.getLoginBean().getAppUser().getSex() == 2) {
            clMatchSetting.setVisibility(View.VISIBLE);
            vMatch.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("AutoDispose")
    public final void loadUserInfo() {
        // Without the app user there is no id or token for any request, so the screen is left
        // unfilled after the toast.
        if (loginBean.getAppUser() == null) {
            showToast("用户信息异常，请退出重新登陆");
            return;
        }
        // userId and token go on the model first, so every later submit carries them.
        editModel.setUserId(loginBean.getAppUser().getId());
        editModel.setToken(loginBean.getAppUser().getToken());
        List<String> strings = new ArrayList<>();
        // The label is a comma-joined string. An empty one leaves the strings list empty, so no
        // chip is shown.
        label = loginBean.getUserDesc().getLabel();
        if (!TextUtils.isEmpty(label)) {
            List<String> labels = Arrays.asList(label.split(","));
            if (labels != null && labels.size() > 0) {
                strings.addAll(labels);
            }
        }
        // Hide all three chips first, so a short or empty label list leaves no chip from the
        // layout default showing.
        tvLabel0.setVisibility(View.GONE);
        tvLabel1.setVisibility(View.GONE);
        tvLabel2.setVisibility(View.GONE);
        // Example: label "a,b,c,d" splits into four items. i = 0, 1 and 2 fill the three chips,
        // and i = 3 matches no branch, so "d" is not shown. editModel still receives the full
        // string below.
        for (int i = 0; i < strings.size(); i++) {
            if (i == 0) {
                tvLabel0.setText(strings.get(i));
                tvLabel0.setVisibility(View.VISIBLE);
                // Each chip gets a rounded background of radius 8 whose colour TagManager picks
                // from the label text.
                DrawableBuilder builder = DrawableBuilderFactory.create(0);
                builder.setCornerRadius(8f);
                builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                builder.into(tvLabel0);
            } else if (i == 1) {
                tvLabel1.setText(strings.get(i));
                tvLabel1.setVisibility(View.VISIBLE);
                DrawableBuilder builder = DrawableBuilderFactory.create(0);
                builder.setCornerRadius(8f);
                builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                builder.into(tvLabel1);
            } else if (i == 2) {
                tvLabel2.setText(strings.get(i));
                tvLabel2.setVisibility(View.VISIBLE);
                DrawableBuilder builder = DrawableBuilderFactory.create(0);
                builder.setCornerRadius(8f);
                builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                builder.into(tvLabel2);
            }
        }

        ImageLoadUtils.INSTANCE.loadImage(loginBean.getAppUser().getUserheads(), ivHead);
        tvName.setText(loginBean.getAppUser().getNick());
        nick = loginBean.getAppUser().getNick();
        editModel.setNick(loginBean.getAppUser().getNick());
        tvAge.setText(loginBean.getAppUser().getAge() + "岁");
        age = loginBean.getAppUser().getAge() + "";
        editModel.setAge(loginBean.getAppUser().getAge() + "");
        // The area row shows the user's job. editModel receives province and city instead; the job
        // only reaches editModel after an edit with code 201.
        tvArea.setText(loginBean.getAppUser().job);
        loginBean.getAppUser().getProvince();
        loginBean.getAppUser().getCity();
        editModel.setProvince(loginBean.getAppUser().getProvince());
        editModel.setCity(loginBean.getAppUser().getCity());

        // Height and weight are shown with units but stored without them, e.g. 170 shows "170cm"
        // and is sent as "170".
        tvStature.setText(loginBean.getUserDesc().getBodyHeight() + "cm");
        editModel.setBodyHeight(loginBean.getUserDesc().getBodyHeight() + "");
        tvWeight.setText(loginBean.getUserDesc().getBodyWeight() + "kg");
        weight = loginBean.getUserDesc().getBodyWeight() + "";
        bodyHeight = loginBean.getUserDesc().getBodyHeight() + "";
        editModel.setBodyWeight(loginBean.getUserDesc().getBodyWeight() + "");
        tvConstellation.setText(loginBean.getAppUser().getConstellation());
        constellation = loginBean.getAppUser().getConstellation();
        editModel.setConstellation(loginBean.getAppUser().getConstellation());
        tvEducation.setText(loginBean.getUserDesc().getEducation());
        education = loginBean.getUserDesc().getEducation();
        editModel.setEducation(loginBean.getUserDesc().getEducation());
        editModel.setLabel(loginBean.getUserDesc().getLabel());
        tv_sm.setText(loginBean.getUserDesc().smType);
        label = loginBean.getUserDesc().getLabel();

        // Everything below comes from the user's QR-code record. Only non-empty values are copied
        // into the views and editModel, so an empty value keeps the layout's hint.
        if (loginBean.getUserQrCode() != null) {
            hobby = loginBean.getUserQrCode().getHobby();
            myType = loginBean.getUserQrCode().getMyType();
            likeType = loginBean.getUserQrCode().getLikeType();
            makeFriendSkill = loginBean.getUserQrCode().getMakeFiendSkill();
            signature = loginBean.getUserQrCode().getSignature();
            voiceUrl = loginBean.getUserQrCode().getVoice();
            voiceTime = loginBean.getUserQrCode().getVoiceTime();
            // An empty voiceTime gives a countdown of 0 instead of a parse error.
            recordSeconds = TextUtils.isEmpty(voiceTime) ? 0 : Integer.parseInt(voiceTime);
            xiaoImg = loginBean.getUserQrCode().getXiaoImg();
            if (!TextUtils.isEmpty(hobby)) {
                tvUserAihaoValue.setText(hobby);
                editModel.setHobby(hobby);
            }
            if (!TextUtils.isEmpty(myType)) {
                tvUserMytypeValue.setText(myType);
                editModel.setMyType(myType);
            }
            if (!TextUtils.isEmpty(likeType)) {
                tvUserLiketypeValue.setText(likeType);
                editModel.setLikeType(likeType);
                // xiaoImg is copied into editModel only inside this branch, so it depends on
                // likeType being non-empty. Result code 18 sets it again.
                editModel.setXiaoImg(xiaoImg);
            }
            if (!TextUtils.isEmpty(makeFriendSkill)) {
                tvUserJinengValue.setText(makeFriendSkill);
                editModel.setMakeFiendSkill(makeFriendSkill);
            }
            if (!TextUtils.isEmpty(signature)) {
                tvUserQianmingValue.setText(signature);
                editModel.setSignature(signature);
            }
            // When a voice exists, the player row is shown and all four voice values go into
            // editModel, so an unchanged voice is sent back on save.
            if (!TextUtils.isEmpty(voiceUrl)) {
                llYuyinLayout.setVisibility(View.VISIBLE);
                editModel.setVoice(voiceUrl);
                editModel.setVoiceBucket(loginBean.getUserQrCode().getVoiceBucket());
                editModel.setVoiceKey(loginBean.getUserQrCode().getVoiceKey());
                editModel.setVoiceTime(loginBean.getUserQrCode().getVoiceTime());
                tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(Integer.parseInt(loginBean.getUserQrCode().getVoiceTime())));
                tvUserVoiceValue.setHint("更换");
            }
            if (!TextUtils.isEmpty(loginBean.getUserQrCode().getImg())) {
                ImageLoader.getInstance().loadActivityImageFade(this, ivUserCardPic, loginBean.getUserQrCode().getImg());
                editModel.setImg(loginBean.getUserQrCode().getImg());
            }
        }
        // With no subscribeOn, subscribe() runs this body at once on the calling thread. So every
        // picker list exists before initView returns. The body never emits anything; it only does
        // the setup.
        disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                ages = new ArrayList<>();
                heights = new ArrayList<>();
                weights = new ArrayList<>();
                // Upper bounds are exclusive: ages 18–100 (83 values), heights 120–200 cm (81) and
                // weights 30–120 kg (91). The picker index maps straight onto these values, so
                // index 0 of ages is 18.
                for (int i = 18; i < 101; i++) {
                    ages.add(i);
                }
                for (int i = 120; i < 201; i++) {
                    heights.add(i);
                }
                for (int i = 30; i < 121; i++) {
                    weights.add(i);
                }
                // The trailing numbers on these lines mark each entry's position in the list. The
                // picker stores the chosen text itself, not the position.
                constellations = new ArrayList<>();
                constellations.add("白羊座");//01
                constellations.add("金牛座");//02
                constellations.add("双子座");//03
                constellations.add("巨蟹座");//04
                constellations.add("狮子座");//05
                constellations.add("处女座");//06
                constellations.add("天秤座");//07
                constellations.add("天蝎座");//08
                constellations.add("射手座");//09
                constellations.add("摩羯座");//10
                constellations.add("水瓶座");//11
                constellations.add("双鱼座");//12

                educationLevels = new ArrayList<>();
                educationLevels.add("博士后");//01
                educationLevels.add("博士");//02
                educationLevels.add("研究生");//03
                educationLevels.add("本科");//04
                educationLevels.add("大专");//05
                educationLevels.add("中专");//06
                educationLevels.add("高中");//07
                educationLevels.add("初中");//08
                educationLevels.add("小学");//09

                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                // Each array element is read as a dictionary. Its first key is taken as the
                // province name, and the value under that key, turned into a Java array, gives
                // that province's cities in order.
                NSArray array = (NSArray) PropertyListParser.parse(getAssets().open("city.plist"));
                for (int i = 0; i < array.count(); i++) {
                    NSDictionary dict = (NSDictionary) array.objectAtIndex(i);
                    String[] key2s = dict.allKeys();
                    provinces.add(key2s[0]);
                    Object object[] = (Object[]) dict.objectForKey(key2s[0]).toJavaObject();
                    List<String> strings = new ArrayList<>();
                    for (Object object1 : object) {
                        strings.add(object1.toString());
                    }
                    cities.add(strings);
                }
            }
        }).subscribe();
    }

    /**
     * One ButterKnife handler serves every tappable row. tv_top_title is bound here but has no
     * case, so tapping the title does nothing. The request codes used here must match the cases in
     * onActivityResult.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_top_title, R.id.tv_top_right, R.id.cl_name, R.id.cl_age, R.id.cl_area, R.id.cl_stature, R.id.cl_weight, R.id.cl_constellation, R.id.cl_education, R.id.cl_label, R.id.cl_match_setting, R.id.ll_user_aihao, R.id.ll_user_mytype, R.id.ll_user_liketype, R.id.ll_user_jineng, R.id.ll_user_qianming, R.id.ll_user_voice, R.id.iv_yuyin2, R.id.iv_head, R.id.ll_usercard_layout, R.id.cl_sm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                submitEditInfo();
                break;
            case R.id.iv_head:
                // Code 10 means the chosen picture is uploaded and saved as the head image
                // immediately, without waiting for save.
                openGallery(10);
                break;
            case R.id.cl_name:
                // The current nickname goes out as the extra nickName, and code 1 reads the new
                // one back under the same key.
                Intent intent = new Intent(this, CheckNameActivity.class);
                intent.putExtra("nickName", loginBean.getAppUser().getNick());
                startActivityForResult(intent, 1);
                break;
            case R.id.cl_age:
                // Each picker row passes its label view, a unit suffix, a title, the tag that
                // selects the field to write, and the list built in loadUserInfo.
                showOptionsPicker(tvAge, "岁", "年龄", 1, ages);
                break;
            case R.id.cl_area:
                // The current job goes out as job; code 201 reads the new one back under that key.
                Intent intent1 = new Intent(this, JobActivity.class);
                intent1.putExtra("job", loginBean.getAppUser().job);
                startActivityForResult(intent1, 201);
                break;
            case R.id.cl_stature:
                showOptionsPicker(tvStature, "cm", "身高(cm)", 2, heights);
                break;
            case R.id.cl_weight:
                showOptionsPicker(tvWeight, "kg", "体重(kg)", 3, weights);
                break;
            case R.id.cl_constellation:
                showOptionsPicker(tvConstellation, "", "星座", 4, constellations);
                break;
            case R.id.cl_education:
                showOptionsPicker(tvEducation, "", "学历", 5, educationLevels);
                break;
            case R.id.cl_label:
                // UpLabelActivity receives the current comma-joined label. onActivityResult reads
                // labels under code 101 from the extra lavels.
                UpLabelActivity.start(this, label);
                break;
            case R.id.cl_match_setting:
                startActivity(new Intent(this, HiActivity.class));
                break;
            case R.id.ll_user_aihao:
                startActivityForResult(new Intent(this, UserLikeActivity.class), 17);
                break;
            case R.id.ll_user_mytype:
                UserTypeActivity.startForResult(this, loginBean.getAppUser().getSex(), 18);
                break;
            case R.id.ll_user_liketype:
                // The like-type list is opened for the other sex: sex 1 asks for type 2, and any
                // other value asks for type 1.
                UserTypeActivity.startForResult(this, loginBean.getAppUser().getSex() == 1 ? 2 : 1, 19);
                break;
            case R.id.ll_user_jineng:
                JinengActivity.startJinengForResult(this, loginBean.getAppUser().getSex(), 20);
                break;
            case R.id.ll_user_qianming:
                // The current signature goes out as old_str so the editor can start from it. The
                // reply comes back under code 16.
                startActivityForResult(new Intent(this, UserSignActivity.class).putExtra("old_str", editModel.getSignature()), 16);
                break;
            case R.id.ll_user_voice:
                showRecordDialog();
                break;
            case R.id.iv_yuyin2:
                // Acts as a play/pause toggle. Play starts the clip at voiceUrl with its length
                // and schedules the first countdown tick one second later. Pause only clears the
                // flag, which ends the tick loop at its next message. recordSeconds is kept, so a
                // later play continues counting from the remaining value.
                if (!recording) {
                    RecordingItem item = new RecordingItem();
                    item.setFilePath(voiceUrl);
                    item.setLength(Integer.parseInt(voiceTime));
                    voicePlayer.play(item);
                    recording = true;
                    timerHandler.sendEmptyMessageDelayed(112, 1000);
                } else {
                    voicePlayer.pause();
                    recording = false;
                }
                break;
            case R.id.ll_usercard_layout:
                // Code 22 only uploads the card picture and puts its URL in editModel. It reaches
                // the server with the next save.
                openGallery(22);
                break;
            case R.id.cl_sm:
                showSmTypeDialog();
                break;
        }
    }


    /**
     * Opens the gallery for images only. The request code decides which onActivityResult branch
     * handles the pick.
     */
    public void openGallery(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getEngine())
                .forResult(requestCode);
    }

    /**
     * Shared by five rows; tag tells the select callback which field to write (1 age, 2 height, 3
     * weight, 4 constellation, 5 education). The list is raw so that both Integer and String lists
     * fit, and String.valueOf turns either kind of item into text.
     */
    public final void showOptionsPicker(TextView textView, String unit, String title, int tag, List strings) {
        // The previous picker is dropped and a new one built on every call, so the title, list and
        // callback always belong to the row just tapped.
        if (pickerView != null) {
            pickerView = null;
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Example: picking index 2 in the age picker gives 20. The row shows "20岁", while
                // age and editModel get "20" without the unit.
                String content = String.valueOf(strings.get(option1));
                textView.setText(content + unit);
                switch (tag) {
                    case 1:
                        age = content;
                        editModel.setAge(age);
                        break;
                    case 2:
                        bodyHeight = content;
                        editModel.setBodyHeight(bodyHeight);
                        break;
                    case 3:
                        weight = content;
                        editModel.setBodyWeight(weight);
                        break;
                    case 4:
                        constellation = content;
                        editModel.setConstellation(constellation);
                        break;
                    case 5:
                        education = content;
                        editModel.setEducation(education);
                        break;

                    default:
                        break;
                }
            }
        });
        builder.setTitleText(title);
        // All wheels wrap around, so scrolling past the last value comes back to the first.
        builder.setCyclic(true, true, true);
        pickerView = builder.build();
        pickerView.setPicker(strings);
        // The picker opens at index 0, not at the user's current value.
        pickerView.setSelectOptions(0);
        pickerView.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_OK的值是-1
        if (resultCode == -1 && data != null) {
            List<LocalMedia> localMedias;
            switch (requestCode) {
                case 1:
                    // A missing nickname becomes the empty string, so the view and model never get
                    // null.
                    nick = data.getStringExtra("nickName");
                    if (nick == null) {
                        nick = "";
                    }
                    tvName.setText(nick);
                    editModel.setNick(nick);
                    break;
                case 201://职业
                    // The job is written to editModel's public job field. Unlike the initial load,
                    // this is the only place it is set.
                    String job = data.getStringExtra("job");
                    if (job == null) {
                        job = "";
                    }
                    tvArea.setText(job);
                    editModel.job = job;
                    break;
                case 101://我的标签
                    // If the returned label is empty, editModel keeps its old label, but all chips
                    // end up hidden. submitEditInfo then sends an empty label, because tvLabel0 is
                    // GONE.
                    List<String> strings = new ArrayList<>();
                    label = data.getStringExtra("lavels");
                    if (!TextUtils.isEmpty(label)) {
                        List<String> labels = Arrays.asList(label.split(","));
                        editModel.setLabel(label);
                        if (labels != null && labels.size() > 0) {
                            strings.addAll(labels);
                        }
                    }
                    tvLabel0.setVisibility(View.GONE);
                    tvLabel1.setVisibility(View.GONE);
                    tvLabel2.setVisibility(View.GONE);
                    for (int i = 0; i < strings.size(); i++) {
                        if (i == 0) {
                            tvLabel0.setText(strings.get(i));
                            tvLabel0.setVisibility(View.VISIBLE);
                            DrawableBuilder builder = DrawableBuilderFactory.create(0);
                            // The chips redrawn after an edit use corner radius 6, while
                            // loadUserInfo draws them with 8.
                            builder.setCornerRadius(6f);
                            builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                            builder.into(tvLabel0);
                        } else if (i == 1) {
                            tvLabel1.setText(strings.get(i));
                            tvLabel1.setVisibility(View.VISIBLE);
                            DrawableBuilder builder = DrawableBuilderFactory.create(0);
                            builder.setCornerRadius(6f);
                            builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                            builder.into(tvLabel1);
                        } else if (i == 2) {
                            tvLabel2.setText(strings.get(i));
                            tvLabel2.setVisibility(View.VISIBLE);
                            DrawableBuilder builder = DrawableBuilderFactory.create(0);
                            builder.setCornerRadius(6f);
                            builder.setFillColor(TagManager.getInstance().getColor(strings.get(i)));
                            builder.into(tvLabel2);
                        }
                    }
                    break;
                case 16://个性签名
                    // Signature, hobby, types and skills take the returned extra as it is, so a
                    // missing extra passes null on to the view and editModel.
                    signature = data.getStringExtra("signcontent");
                    tvUserQianmingValue.setText(signature);
                    editModel.setSignature(signature);
                    break;
                case 17://兴趣爱好
                    hobby = data.getStringExtra("userlike");
                    tvUserAihaoValue.setText(hobby);
                    editModel.setHobby(hobby);
                    break;
                case 18://我的类型
                    myType = data.getStringExtra("user_type");
                    // Code 18 also returns the type's icon, which is the only way xiaoImg changes
                    // after load.
                    xiaoImg = data.getStringExtra("user_type_icon");
                    tvUserMytypeValue.setText(myType);
                    editModel.setMyType(myType);
                    editModel.setXiaoImg(xiaoImg);
                    break;
                case 19://喜欢的类型
                    likeType = data.getStringExtra("user_type");
                    tvUserLiketypeValue.setText(likeType);
                    editModel.setLikeType(likeType);

                    break;
                case 20://社交技能
                    makeFriendSkill = data.getStringExtra("jineng_data");
                    tvUserJinengValue.setText(makeFriendSkill);
                    editModel.setMakeFiendSkill(makeFriendSkill);

                    break;
                case 22://名片图片
                    if (data == null) {
                        return;
                    }
                    // Only the first selected picture is used: its Android Q path if present,
                    // otherwise its real path. This path is held in imgUrl until the upload
                    // replaces it with the remote URL.
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    if (!TextUtils.isEmpty(localMedias.get(0).getAndroidQToPath())) {
                        imgUrl = localMedias.get(0).getAndroidQToPath();
                    } else {
                        imgUrl = localMedias.get(0).getRealPath();
                    }
                    ArrayList<String> paths9 = new ArrayList<>();
                    paths9.add(imgUrl);
                    UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, paths9, new Consumer<List<UploadFileInfo<String>>>() {
                        @Override
                        public void accept(List<UploadFileInfo<String>> uploadFileInfoList) throws Exception {
                            // An empty upload result leaves the old card picture and editModel
                            // untouched.
                            if (uploadFileInfoList.size() == 0) {
                                return;
                            }
                            UploadFileInfo<String> stringUploadFileInfo = uploadFileInfoList.get(0);
                            imgUrl = stringUploadFileInfo.getUrl();
                            editModel.setImg(imgUrl);
                            ImageLoader.getInstance().loadActivityImageFade(EditeMyInfoActivity.this, ivUserCardPic, imgUrl);
                        }
                    });
                    break;
                case 12:
                    // Same path choice as above. The uploaded URL, bucket and key then go straight
                    // to persistCardImage, so this picture is sent without a save.
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    String path = !TextUtils.isEmpty(localMedias.get(0).getAndroidQToPath()) ? localMedias.get(0).getAndroidQToPath() : localMedias.get(0).getRealPath();
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(path);
                    UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, paths, new Consumer<List<UploadFileInfo<String>>>() {
                        @Override
                        public void accept(List<UploadFileInfo<String>> uploadFileInfoList) throws Exception {
                            if (uploadFileInfoList.size() == 0) {
                                return;
                            }
                            UploadFileInfo<String> stringUploadFileInfo = uploadFileInfoList.get(0);
                            persistCardImage(stringUploadFileInfo.getUrl(), stringUploadFileInfo.getBucket(), stringUploadFileInfo.getKey());
                        }
                    });
                    break;

                case 10:
                    // Head picture picked with code 10. After the upload, the URL, bucket and key
                    // are logged and then persisted at once through persistHeadImage.
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    String path2 = !TextUtils.isEmpty(localMedias.get(0).getAndroidQToPath()) ? localMedias.get(0).getAndroidQToPath() : localMedias.get(0).getRealPath();
                    ArrayList<String> paths2 = new ArrayList<>();
                    paths2.add(path2);
                    UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, paths2, new Consumer<List<UploadFileInfo<String>>>() {
                        @Override
                        public void accept(List<UploadFileInfo<String>> uploadFileInfoList) throws Exception {
                            if (uploadFileInfoList.size() == 0) {
                                return;
                            }
                            UploadFileInfo<String> stringUploadFileInfo = uploadFileInfoList.get(0);

                            UiUtils.logEvent("getKey==>" + stringUploadFileInfo.getKey());
                            UiUtils.logEvent("getBucket==>" + stringUploadFileInfo.getBucket());
                            UiUtils.logEvent("getUrl==>" + stringUploadFileInfo.getUrl());

                            persistHeadImage(stringUploadFileInfo.getUrl(), stringUploadFileInfo.getBucket(), stringUploadFileInfo.getKey());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds a separate request instead of using editModel. So a head change is sent right away
     * and neither waits for nor alters the pending profile edits.
     */
    public final void persistHeadImage(String imgUrl, String bucket, String key) {
        BaseModel baseBean = new BaseModel();
        baseBean.setImageAddr(imgUrl);
        baseBean.setImageBucket(bucket);
        baseBean.setImageKey(key);
        // The sign is the MD5 of the plain string concatenation key + userId + bucket + url. For
        // example, key "k", id 7, bucket "b" and url "u" hash the string "k7bu".
        baseBean.setSign(Md5Utils.md5(key + loginBean.getAppUser().getId()
                + bucket + imgUrl));
        baseBean.setToken(loginBean.getAppUser().getToken());
        baseBean.setUserId(loginBean.getAppUser().getId());
        presenter.updateHeadImage(baseBean);

        // The new head is shown immediately, before the presenter reports success through
        // onLoginInfo.
        ImageLoadUtils.INSTANCE.loadImage(imgUrl, ivHead);
    }

    public final void persistCardImage(String imgUrl, String bucket, String key) {
        BaseModel baseBean = new BaseModel();
        baseBean.setImageAddr(imgUrl);
        baseBean.setImageBucket(bucket);
        baseBean.setImageKey(key);
        // Unlike the head request, the card request's sign is the MD5 of the user id alone.
        baseBean.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        baseBean.setToken(loginBean.getAppUser().getToken());
        baseBean.setUserId(loginBean.getAppUser().getId());
        presenter.updateCardImage(baseBean);

    }


    /**
     * Sends everything gathered in editModel in one request. Loaded values that were never edited
     * go back as they were.
     */
    public final void submitEditInfo() {
        // A hidden first chip means the label list is empty, so an empty label is sent instead of
        // any stale value left in editModel.
        if (tvLabel0.getVisibility() == View.GONE) {
            editModel.setLabel("");
        }
        // smType is read from the displayed text because showSmTypeDialog only changes tv_sm and
        // never touches editModel.
        editModel.smType = tv_sm.getText().toString();
        editModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        // The loading dialog stays up until the presenter calls hideLoading.
        UiUtils.showLoadingWithMessage(this, "正在提交数据...");
        presenter.submitUserInfo(editModel);
    }

    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> loginInfoBean) {
        // The tvTopTitle check skips the toast when the bound views are null.
        if (loginInfoBean != null && tvTopTitle != null) {
            if (loginInfoBean.getStatus() == 200) {
                // Tags 5, 6 and 7 each get their own success toast. Any other tag with status 200
                // shows nothing.
                switch (loginInfoBean.getTag()) {
                    case 5:
                        showToast("头像修改成功");
                        break;
                    case 6:
                        showToast("个人背景修改成功");
                        break;
                    case 7:
                        showToast("个人信息修改成功");
                        break;
                }
            } else {
                // Any status other than 200 shows the message text returned with the response.
                showToast(loginInfoBean.getMsg());
            }
        }
    }

    /**
     * The list, error and nothing callbacks are left empty, so those presenter outcomes change
     * nothing on this screen.
     */
    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onNothing() {

    }

    @SuppressLint({"AutoDispose", "HandlerLeak"})
    public final void uploadVoice(String voicePath) {
        // An empty path shows a retry toast and uploads nothing.
        if (TextUtils.isEmpty(voicePath)) {
            ToastUtils.s(this, "未解析到音频文件，请重试！");
            return;
        }
        UiUtils.showLoadingWithMessage(this, "数据上传中,请稍等。。。");
        // Uploads through the uploader created in initView to the AUDIO target. The two lambdas
        // passed to subscribe take the value and the error, so a failure is handled only in the
        // doOnError step.
        uploader.upLoadFile(voicePath, QinNiusYunUtils.AUDIO)
                .doOnNext(new Consumer<UploadFileInfo>() {
                    @Override
                    public void accept(UploadFileInfo uploadFileInfo) throws Throwable {

                        UiUtils.dismissLoading();
                        // Only URL, bucket and key are set here. onComplete already put voiceTime
                        // into editModel, and the server gets all four with the next save.
                        editModel.setVoice(uploadFileInfo.getUrl());
                        editModel.setVoiceBucket(uploadFileInfo.getBucket());
                        editModel.setVoiceKey(uploadFileInfo.getKey());
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure, a Handler posts message 100. Handling it hides the loading
                        // dialog and shows the upload-failed toast.
                        Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 100:
                                        UiUtils.dismissLoading();
                                        ToastUtils.s(EditeMyInfoActivity.this, "上传失败,请重新上传");
                                        removeMessages(100);
                                        break;
                                }
                            }
                        };
                        mHandler.sendEmptyMessage(100);
                    }
                }).subscribe(info -> { }, error -> { });
    }

    public final void showRecordDialog() {
        // The record permission is requested and the dialog is shown straight after, without
        // waiting for the permission answer.
        RecordPermissionHelper.requestPermission(this);
        RecordAudioDialogFragment dialog = RecordAudioDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        dialog.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog; voice fields and editModel stay unchanged.
                dialog.dismiss();
            }
        });
        dialog.setOnCompleteListener(new RecordAudioDialogFragment.onCompleListener() {
            @Override
            public void onComplete(int seconds, String path) {
                // On completion, the local file path becomes voiceUrl, so tapping play before the
                // upload finishes plays the local file. The upload then starts at once, and the
                // toast reminds the user to save.
                tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(seconds));
                UiUtils.logEvent("path===>" + path);
                llYuyinLayout.setVisibility(View.VISIBLE);
                voiceUrl = path;
                voiceTime = seconds + "";
                recordSeconds = seconds;
                editModel.setVoiceTime(voiceTime);
                showToast("录音完毕，记得点击右上角保存哦!");
                uploadVoice(voiceUrl);
            }
        });
    }

    /**
     * The dialog's two options each copy their own text into tv_sm. Nothing goes into editModel
     * until submitEditInfo reads tv_sm.
     */
    public final void showSmTypeDialog() {
        SmTypeDialog smTypeDialog = new SmTypeDialog(this);
        smTypeDialog.getBinding().optionFirst.setOnClickListener(view -> {
            tv_sm.setText(((TextView) view).getText().toString());
            smTypeDialog.getDialog().dismiss();
        });
        smTypeDialog.getBinding().optionSecond.setOnClickListener(view -> {
            tv_sm.setText(((TextView) view).getText().toString());
            smTypeDialog.getDialog().dismiss();
        });
        smTypeDialog.getDialog().show();
    }

    // Counts the remaining playback seconds down once per second while the voice is playing
    @SuppressLint("HandlerLeak")
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 112:
                    // Each message 112 shows recordSeconds, decrements it, and schedules the next
                    // tick one second later while the flag stays set. Example: for a 5-second clip
                    // started from rest, the label shows 5 after one second, then 4, 3 and so on.
                    if (recording) {
                        tvActivityYuyin.setText(AudioPlayerManager.formatSeconds(recordSeconds));
                        recordSeconds--;
                        timerHandler.sendEmptyMessageDelayed(112, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        recording = false;
        // Clearing the flag and removing every queued message stops the tick loop, so it cannot
        // touch views after destruction.
        timerHandler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            // Disposing ends the subscription of the picker-list setup from loadUserInfo.
            disposable.dispose();
        }
        // Playback is stopped explicitly because the player comes from getInstance, not from this
        // activity.
        voicePlayer.stopPlayback();
    }

    /**
     * EventBus delivers these events on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventMsg() != null) {
            if (messageEvent.getEventMsg() instanceof EvMovePlayVoiceMsg) {
                // Only tag 1 carries a replacement voice; other tags are ignored. The tvTopTitle
                // check skips the update when the bound views are null.
                if (((EvMovePlayVoiceMsg) messageEvent.getEventMsg()).getTag() == 1) {
                    if (tvTopTitle == null) return;
                    EvMovePlayVoiceMsg voiceMsg = ((EvMovePlayVoiceMsg) messageEvent.getEventMsg());
                    voiceUrl = voiceMsg.getVoiceUrl();
                    voiceBucket = voiceMsg.getVoiceBulke();
                    voiceKey = voiceMsg.getVoiceKey();
                    editModel.setVoice(voiceUrl);
                    editModel.setVoiceKey(voiceKey);
                    editModel.setVoiceBucket(voiceBucket);
                    // The event brings no length, so the voiceTime already held by this screen is
                    // sent with the new voice.
                    editModel.setVoiceTime(voiceTime);
                    llYuyinLayout.setVisibility(View.VISIBLE);
                    // Example: a voiceTime of "75" gives 75 / 60 = 1 and 75 % 60 = 15, shown as
                    // 01:15.
                    int mins = Integer.parseInt(voiceTime) / 60;
                    int secs = Integer.parseInt(voiceTime) % 60;
                    tvActivityYuyin.setText(String.format("%02d:%02d", mins, secs));
                }
            }
        }
    }

}
