/*
 * Collects a new user's basic profile during registration (sex, avatar, nickname, age, area and
 * social accounts) into registerBean, then drives submission and login. Pickers, the gallery and
 * location callbacks write into registerBean as the user acts. The next button validates input and
 * asks the presenter to check the nickname. Each presenter reply comes back through onSubmitResult
 * and is told apart by its tag: a passed nickname check leads to submitUserInfo, a successful
 * register (tag 28) leads to presenter.login, and a successful login (tag 1001) stores the token,
 * logs into IM and opens the main page. A ViewModel login LiveData is a second route into the same
 * IM login and navigation.
 */
package com.ralteno.ddc.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.flyco.roundview.RoundRelativeLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RegisterBean;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationUtils2;
import unnamed.AppConfig;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ImManager;
import unnamed.ImageEngineFactory;
import unnamed.LocationHelper;
import unnamed.Md5Utils;
import androidx.lifecycle.ViewModelProvider;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.PageView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import unnamed.RecordPermissionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.core.Observable;
import unnamed.SayHelloViewModel;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.ToastHelper;
import unnamed.UiUtils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * 注册基本资料填写
 */
@Route(path = "/ui/user/RegisterUserInfoActivity2")
public class RegisterUserInfoActivity2 extends RegisterBaseActivty<SettingPresenter> implements
PageView {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so no view may be touched
     * before that.
     */
    @BindView(R.id.iv_top_back)    public ImageView ivTopBack;
    @BindView(R.id.tv_boy)         public RoundRelativeLayout rllSexBoy;
    @BindView(R.id.tv_girl)        public RoundRelativeLayout rllSexGirl;
    /**
     * Shown only while sex 2 is selected and hidden for sex 1, by the sex click handlers.
     */
    @BindView(R.id.ll_woman)       public LinearLayout llWoman;
    @BindView(R.id.iv_boy_gou)     public ImageView ivBoyGou;
    @BindView(R.id.iv_girl_gou)    public ImageView ivGirlGou;
    @BindView(R.id.ll_cl_other_btn) public LinearLayout clOtherNumLayout;
    @BindView(R.id.tv_sex_tag)      public TextView tvSexTag;
    /**
     * Re-requests a random nickname. The girl handler hides it and the boy handler shows it again.
     */
    @BindView(R.id.iv_suiji)        public ImageView ivSuiji;
    @BindView(R.id.et_nick)         public EditText etNick;
    @BindView(R.id.tv_age_tag)      public TextView tvAgeTag;
    @BindView(R.id.ll_age)          public LinearLayout llSexLayout;
    @BindView(R.id.tv_age)          public TextView tvAge;
    @BindView(R.id.tv_area)         public TextView tvArea;
    @BindView(R.id.et_wx_num)       public EditText etWxNum;
    @BindView(R.id.et_qq_num)       public EditText etQqNum;
    @BindView(R.id.switchbtn_wechart) public Switch switchBtnWechart;
    @BindView(R.id.tv_top_title)    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right_btn) public TextView tvTopRight;
    @BindView(R.id.tv_shenfenrenzheng) public TextView tvShenfenrenzheng;
    @BindView(R.id.tv_def_header)   public TextView tvDefHeader;
    @BindView(R.id.tv_num_tag)      public TextView tvNumTag;
    /**
     * Shows the avatar preview. The sex handlers, the initial male default and the picked local
     * image all load into it as a circle.
     */
    @BindView(R.id.giv_userheader)   public GlideImageView givUserHeader;
    @BindView(R.id.iv_header_add)   public ImageView ivHeaderAdd;
    @BindView(R.id.tv_nick)      public TextView tvNickTag;
    //针对选择照片
    public List<LocalMedia> selectedList;
    /**
     * Assigned in observeLoginResult, which initView calls before anything else.
     */
    public SayHelloViewModel registerViewModel;

    /**
     * 默认男头像地址
     */
    public String nanHeaderUrl = "http://cdn.example/imagenan.png";

    /**
     * 默认男头像key
     */
    public String nanHeadKey = "9a742984ba09600263fbd3e4079d9b27";
    /**
     * Bucket that pairs with nanHeadKey when the male default head is chosen.
     */
    public String nanHeadBk = "lovealbum";

    /**
     * 默认女头像
     */
    public String nvHeaderUrl = "http://cdn.example/imagenv.png";
    /**
     * Key written with nvHeaderUrl and nvHeadBk when the default-header button runs for a user
     * whose sex is not 1.
     */
    public String nvHeadKey = "e1ec12109791eb84ab116eaff5e1e79e";
    public String nvHeadBk = "lovealbum";
    /**
     * Holds ages 18 to 100 inclusive, 83 entries. A picker option index maps to the age 18 +
     * index.
     */
    public List<Integer> ageList;
    //省份列表
    public List<String> provinceList;

    //当前省份
    public String currentProvince;

    //当前城市
    public String currentCity;
    /**
     * Parallel to provinceList: cityList.get(i) holds the cities of provinceList.get(i), so both
     * must be filled in the same loop and in the same order.
     */
    public List<List<String>> cityList;
    /**
     * Built once, on first use, by showCityPicker and reused afterwards. It reads the lists as
     * they are at build time.
     */
    public OptionsPickerView areaPicker;
    public OptionsPickerView agePicker;

    /**
     * Lets the first location-permission denial pass silently. Only later permanent denials fall
     * back to the city picker.
     */
    public boolean firstLocationDenial = true;
    /**
     * While true, clicks on the area row are ignored. The grant callback and a non-null location
     * set it, and a denial or a null location clear it.
     */
    public boolean locationGranted = false;
    /**
     * Sets the screen to its defaults: sex 1 with the male preview, age 30, and the area taken
     * from SpUtils if both saved values exist. It also builds the age and area lists and asks for
     * a first random nickname. observeLoginResult runs first so the login observer exists before
     * any request can complete. registerBean is only created here when it is still null, so values
     * already in it are kept, except sex and age, which are overwritten.
     */
    @SuppressLint("AutoDispose")
    @Override
    public void initView() {
        // 监听注册后的登录结果
        observeLoginResult();
        tvTopTitle.setText("完善基础资料");
        ivTopBack.setImageResource(R.mipmap.arrow_back);
        ivTopBack.setVisibility(View.VISIBLE);
        if (registerBean == null) {
            registerBean = new RegisterBean();
        }
        // Sex 1 matches the male preview loaded next, so the picture and the bean agree before any
        // sex button is pressed.
        registerBean.setSex(1);
        //给男用户填充默认头像
        givUserHeader.loadCircle(nanHeaderUrl);
        presenter = new SettingPresenter();
        presenter.attachView(this);

        //默认年龄30岁
        registerBean.setAge(30);
        tvAge.setText("30");

        ageList = new ArrayList<>();
        for (int i = 18; i < 101; i++) {
            ageList.add(i);
        }
        //根据后台配置显示身份认证入口
        if (Global.getGlobalConfig().getIsAuthIdCard() == 1) {
            tvShenfenrenzheng.setVisibility(View.VISIBLE);
        }

        //显示默认头像入口
        if (Global.isOnline() == 1) {
            tvDefHeader.setVisibility(View.VISIBLE);
        }

        // The subscribe() call has no scheduler, so the create block runs at once on the calling
        // thread. Both lists are therefore filled before initView goes on. The plist is a
        // top-level array of one-key dictionaries, each mapping a province name to an array of
        // city names.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                provinceList = new ArrayList<>();
                cityList = new ArrayList<>();
                NSArray array = (NSArray) PropertyListParser.parse(getAssets().open("city.plist"));
                // PlistArray数组中有各省份的PlistDict 从中取出省份名
                for (int i = 0; i < array.count(); i++) {
                    NSDictionary plistDict = (NSDictionary) array.objectAtIndex(i);
                    // Only the first key of each dictionary is read. Keys beyond it in the same
                    // dictionary are ignored.
                    String[] keys = plistDict.allKeys();
                    //省名
                    String province = keys[0];
                    provinceList.add(province);
                    //该省的城市数组字符串
                    Object[] objects = (Object[]) plistDict.get(keys[0]).toJavaObject();
                    // 将该省下面的城市列表转成一级List
                    List<String> plistArray = new ArrayList<>();
                    for (Object object : objects) {
                        plistArray.add(object.toString());
                    }
                    cityList.add(plistArray);
                }
            }
        }).subscribe();

        String temProvince = (String) SpUtils.get("current_province", "");
        String temCity = (String) SpUtils.get("current_city", "");
        // The saved area is applied only when both province and city are non-empty. With just one
        // of them saved, tvArea and the bean stay unset.
        if (!TextUtils.isEmpty(temProvince) && !TextUtils.isEmpty(temCity)) {
            currentProvince = temProvince;
            currentCity = temCity;
            tvArea.setText(currentProvince + "-" + currentCity);
            registerBean.setProvince(currentProvince);
            registerBean.setCity(currentCity);
        }

        //随机生成昵称
        presenter.randomNickname();
        // Each tap plays the icon animation and asks for a fresh nickname, which replaces whatever
        // the user has typed.
        ivSuiji.setOnClickListener(v -> {
            AnimationUtils2.startAnimation(ivSuiji);
            presenter.randomNickname();
        });
    }


    /**
     * Posts to the UI thread so it can be called from any thread. A failure while showing the
     * message is logged instead of thrown.
     */
    public final void showLocationPermissionTip() {
        runOnUiThread(() -> {
            try {
                showMessage("请打开定位权限");
            } catch (Exception e) {
                UiUtils.logEvent(e.getMessage());
            }
        });
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Closes the shared loading dialog that the next button and onSubmitResult open.
     */
    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    /**
     * Shows a two-level province and city picker. The selection indices index the parallel lists:
     * options1 = 2 and options2 = 0 give provinceList.get(2) and cityList.get(2).get(0). Both
     * values go to tvArea as "province-city" and into registerBean.
     */
    public final void showCityPicker() {
        if (areaPicker == null) {
            UiUtils.logEvent("size1==> " + provinceList.size());
            UiUtils.logEvent("size2==> " + cityList.size());
            OptionsPickerBuilder builder = new OptionsPickerBuilder(RegisterUserInfoActivity2.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // 返回的分别是两个级别的选中位置
                    currentProvince = provinceList.get(options1);
                    currentCity = cityList.get(options1).get(options2);
                    tvArea.setText(currentProvince + "-" + currentCity);
                    registerBean.setProvince(currentProvince);
                    registerBean.setCity(currentCity);
                }
            });
            builder.setTitleText("地区");
            //三级均可循环滚动
            builder.setCyclic(true, true, true);
            areaPicker = builder.build();
            areaPicker.setPicker(provinceList, cityList);
            // The picker opens on the first province and its first city, not on any area loaded
            // from SpUtils or from location.
            areaPicker.setSelectOptions(0, 0);
        }
        areaPicker.show();
    }

    /**
     * Maps the chosen index back through ageList, so options1 = 12 gives age 30. The value is
     * written both to tvAge and to registerBean.
     */
    public final void showAgePicker() {
        //弹出年纪选择器
        if (agePicker == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(RegisterUserInfoActivity2.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tvAge.setText(String.valueOf(ageList.get(options1)));
                    registerBean.setAge(ageList.get(options1));
                }
            });
            //设置标题
            builder.setTitleText("年龄");
            //三级均可循环滚动
            builder.setCyclic(true, true, true);
            agePicker = builder.build();
            agePicker.setPicker(ageList);
            agePicker.setSelectOptions(0);
        }
        agePicker.show();
    }

    /**
     * A null location clears locationGranted so the area row can be tapped again. A real location
     * fills the area the same way the city picker does. If the helper throws, the user is told to
     * enable location and the area stays as it was.
     */
    public final void requestLocation() {
        try {
            LocationHelper.getInstance().requestLocation(
                2, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(AMapLocation location) {
                        if (location == null) {
                            locationGranted = false;
                            return;
                        }
                        locationGranted = true;
                        currentProvince = location.getProvince();
                        currentCity = location.getCity();
                        tvArea.setText(currentProvince + "-" + currentCity);
                        registerBean.setProvince(currentProvince);
                        registerBean.setCity(currentCity);
                    }
                });
        } catch (Exception e) {
            showLocationPermissionTip();
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK results are handled. A cancelled gallery or identity screen leaves
     * registerBean unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The preview is loaded from the local path at once. registerBean's head URL,
                // bucket and key are set only later, when the upload callback returns. Until then
                // the bean keeps whatever head it had.
                case PictureConfig.CHOOSE_REQUEST:
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    // 图片选择结果回调
                    selectedList = PictureSelector.obtainMultipleResult(data);
                    UiUtils.logEvent("url1===>"+selectedList.get(0).getCutPath());
                    UiUtils.logEvent("url2===>"+selectedList.get(0).getAndroidQToPath());
                    UiUtils.logEvent("url3===>"+selectedList.get(0).getRealPath());
                    // 优先使用裁剪后路径，其次AndroidQ路径，最后原图路径
                    String avatarUrl;
                    // Path choice: a non-empty crop path wins, then the Android Q copy path, then
                    // the real path. So an uncropped pick on a device with a Q path uses that
                    // path.
                    if (!TextUtils.isEmpty(selectedList.get(0).getCutPath())) {
                        avatarUrl = selectedList.get(0).getCutPath();
                        givUserHeader.loadCircle(avatarUrl);
                        urls.add(avatarUrl);
                    } else if (!TextUtils.isEmpty(selectedList.get(0).getAndroidQToPath())) {
                        avatarUrl = selectedList.get(0).getAndroidQToPath();
                        givUserHeader.loadCircle(avatarUrl);
                        urls.add(avatarUrl);
                    } else {
                        avatarUrl = selectedList.get(0).getRealPath();
                        givUserHeader.loadCircle(avatarUrl);
                        urls.add(avatarUrl);
                    }
                    /* 上传图片到七牛云*/
                    UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, urls,
                        new Consumer<List<UploadFileInfo<String>>>() {
                            @Override
                            public void accept(List<UploadFileInfo<String>> uploadFileInfos)
                                throws Exception {
                                // An empty upload result returns early, so the bean keeps its
                                // previous head values and the preview still shows the local
                                // image.
                                if (uploadFileInfos.size() == 0) {
                                    return;
                                }
                                UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                                String avatarUrl = uploadFileInfo.getUrl();
                                registerBean.setUserHeads(avatarUrl);
                                registerBean.setHeadBucket(uploadFileInfo.getBucket());
                                registerBean.setHeadKey(uploadFileInfo.getKey());
                            }
                        });
                    break;
                // 102 is the request code used when tv_shenfenrenzheng starts the identity screen.
                // The five extras are copied into the bean unchanged, and any that are absent come
                // back as null.
                case 102://认证结果回调
                    if (data != null) {
                        //填充身份证认证结果
                        registerBean.setName(data.getStringExtra("nameStr"));
                        registerBean.setCardNum(data.getStringExtra("numStr"));
                        registerBean.setIdCardImg(data.getStringExtra("imageUrl"));
                        registerBean.setIdCardImgBucket(data.getStringExtra("imageBk"));
                        registerBean.setIdCardImgKey(data.getStringExtra("imagekey"));
                    }
                    break;
            }
        }
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_userinfo2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Single click dispatcher for every button bound by ButterKnife. The handlers share state only
     * through registerBean and the visibility of views.
     */
    @OnClick({R.id.tv_next, R.id.tv_boy, R.id.tv_girl, R.id.iv_top_back,
        R.id.tv_age, R.id.cl_area, R.id.tv_shenfenrenzheng, R.id.giv_userheader,
        R.id.iv_header_add, R.id.tv_def_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_boy:
                ivSuiji.setVisibility(View.VISIBLE);
                // The sex default preview is swapped only while no head URL is set. After an
                // upload or the default-header button, changing sex keeps the current picture.
                if (TextUtils.isEmpty(registerBean.getUserHeads())) {
                    givUserHeader.loadCircle(nanHeaderUrl);
                }
                //男
                ivBoyGou.setVisibility(View.VISIBLE);
                ivGirlGou.setVisibility(View.GONE);
                registerBean.setSex(1);
                llWoman.setVisibility(View.GONE);
                break;
            case R.id.tv_girl://女
                ivSuiji.setVisibility(View.GONE);
                // Hiding ivSuiji means a sex 2 user can no longer ask for another random nickname.
                // The nickname already in etNick stays.
                if (TextUtils.isEmpty(registerBean.getUserHeads())) {
                    givUserHeader.loadCircle(nvHeaderUrl);
                }
                ivBoyGou.setVisibility(View.GONE);
                ivGirlGou.setVisibility(View.VISIBLE);
                registerBean.setSex(2);
                llWoman.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_age://弹出年纪选择器
                showAgePicker();
                break;
            case R.id.cl_area:
                // The area row reacts only while locationGranted is false. The flag starts false
                // and is cleared by a permission denial or a null location.
                if (locationGranted) {
                    return;
                }
                // When online is 1, the area comes from location, after permission, and the picker
                // is only a fallback for repeated permanent denial. Otherwise the picker opens
                // directly.
                if (Global.isOnline() == 1) {
                    requestLocationPermission();
                } else {
                    showCityPicker();
                }
                break;
            case R.id.tv_def_header:
                //未选择头像时使用默认头像
                if (TextUtils.isEmpty(registerBean.getUserHeads())) {
                    if (registerBean.getSex() == 1) {
                        registerBean.setUserHeads(nanHeaderUrl);
                        registerBean.setHeadBucket(nanHeadBk);
                        registerBean.setHeadKey(nanHeadKey);
                        tvShenfenrenzheng.setVisibility(View.GONE);
                    } else {
                        registerBean.setUserHeads(nvHeaderUrl);
                        registerBean.setHeadBucket(nvHeadBk);
                        registerBean.setHeadKey(nvHeadKey);
                        tvShenfenrenzheng.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_next:
                // Checks run in order (nickname, age, then at least one social account for sex 2),
                // and the first failure shows a message and stops. Because initView sets age 30,
                // the age check only fails if the bean's age was reset to 0.
                if (TextUtils.isEmpty(etNick.getText())) {
                    showMessage("请输入昵称");
                    return;
                }
                if (registerBean.getAge() == 0) {
                    showMessage("请选择年龄");
                    return;
                }
                // WeChat and QQ are copied into the bean here so that the sex 2 check can read
                // them. A cleared field does not clear a value copied by an earlier tap.
                if (!TextUtils.isEmpty(etWxNum.getText())) {
                    registerBean.setWechatNum(etWxNum.getText().toString());
                }
                if (!TextUtils.isEmpty(etQqNum.getText())) {
                    registerBean.setQq(etQqNum.getText().toString());
                }
                if (registerBean.getSex() == 2) {
                    if (TextUtils.isEmpty(registerBean.getWechatNum())
                        && TextUtils.isEmpty(registerBean.getQq())) {
                        showMessage("社交账号必须填写一个哦");
                        return;
                    }
                }
                //检测昵称是否存在
                UiUtils.showLoadingWithMessage(this, "昵称检测中...");
                BaseModel model = new BaseModel();
                model.setNick(etNick.getText().toString());
                presenter.checkNickname(model);
                break;
            case R.id.tv_shenfenrenzheng:
                //身份认证
                startActivityForResult(new Intent(this, UserCardRenzhenActivity.class)
                    .putExtra("pagetag", 2), 102);
                break;
            case R.id.giv_userheader:
            case R.id.iv_header_add:
                //选择头像
                openGallery();
                break;
        }
    }

    /**
     * 选择照片
     */
    public void openGallery() {
        // Single image only, with cropping on. The 1:1 ratio is the starting shape, but free-style
        // cropping lets the user change it. The result arrives in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(RegisterUserInfoActivity2.this).openGallery(
                PictureMimeType.ofImage())
            .imageEngine(ImageEngineFactory.getEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .freeStyleCropEnabled(true)
            .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Completes the bean and sends the registration. The signature is the MD5 of sex, nick, age,
     * city and check code joined as text in that order, so sex 1, nick Tom, age 30, city X and
     * check code 1234 hash the text 1Tom30X1234. The sign must be computed after the nickname
     * check has set the nick and before submitRegister. The reply comes back to onSubmitResult
     * with tag 28.
     */
    public final void submitUserInfo() {
        //提交基础资料
        registerBean.setComeFrom(AppConfig.COME_FROM);
        registerBean.setMobile("2");
        registerBean.setSysNum("7");

        registerBean.setEquipmentId(RecordPermissionHelper.getEquipmentId(this));
        String sign = Md5Utils.md5(registerBean.getSex() + registerBean.getNick()
            + registerBean.getAge() + registerBean.getCity() + registerBean.getCheckCode());
        registerBean.setSign(sign);
        // Any user still without a head gets the male default URL here. Bucket and key are not set
        // at this point.
        if (TextUtils.isEmpty(registerBean.getUserHeads())) {
            registerBean.setUserHeads(nanHeaderUrl);
        }
        presenter.submitRegister(registerBean);
    }

    /**
     * Requests coarse, fine and background location together. onGranted sets locationGranted and
     * starts a location request whatever the value of isAllGranted. The first denial only flips
     * firstLocationDenial. Later denials show the city picker only when they are permanent, and
     * otherwise nothing happens.
     */
    public final void requestLocationPermission() {
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest.permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                locationGranted = true;
                requestLocation();
            }

            @Override
            public void onDenied(List<String> deniedList, boolean isAlwaysDenied) {
                locationGranted = false;
                if (firstLocationDenial) {
                    firstLocationDenial = false;
                    return;
                }
                if (isAlwaysDenied) {
                    showCityPicker();
                }
            }
        });
    }

    /**
     * Routes presenter replies by tag: 28 is the register result, 1001 the login, and 65 a random
     * nickname. Any other tag is treated as the nickname check. Order of a full run: nickname
     * check, then submitUserInfo, then tag 28, then presenter.login, then tag 1001, then IM login
     * and the main page.
     */
    @Override
    public void onSubmitResult(BaseObjectBean<LoginBean> modeBeanStringBaseObjectBean) {
        if (modeBeanStringBaseObjectBean.getTag() == 28) {
            //设置为已经注册过了
            if (modeBeanStringBaseObjectBean.getStatus() == 200) {
                // Registration is marked as done before the login runs, so the flag stays set even
                // if the login that follows fails.
                SpUtils.put("isregister", 1);
                UiUtils.dismissLoading();
                UiUtils.showLoadingWithMessage(this, "注册成功，正在构建您的专属主页");

                // Logs in with the phone number and password already held in registerBean,
                // together with the device id. The reply arrives here as tag 1001.
                presenter.login(RecordPermissionHelper.getEquipmentId(this), registerBean.getPhoneNum(),
                    registerBean.getPassword());
            } else {
                showMessage(modeBeanStringBaseObjectBean.getMsg());
            }
        } else if (modeBeanStringBaseObjectBean.getTag() == 1001) {
            //登录
            if (modeBeanStringBaseObjectBean.getStatus() == 200) {
                LoginBean loginBean = modeBeanStringBaseObjectBean.getData();
                // The token and login bean are saved before the IM login starts. Navigation to the
                // main page happens only in the IM success callback, which also finishes this
                // screen. An IM failure leaves the user here with a toast.
                SpUtils.putString("app_token", loginBean.getAppUser().getToken());
                SpUtils.saveLoginBean(loginBean);
                ImManager.getInstance().login(new ImManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        UiUtils.dismissLoading();
                        System.out.println("success----> login");
                        ARouter.getInstance()
                            .build("/ui/MainActivity")
                            .navigation();
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        UiUtils.dismissLoading();
                        ToastHelper.show("IM登录失败，请重试");
                    }
                });
            } else {
                showMessage("登录异常请退出软件重新登录");
            }
        } else if (modeBeanStringBaseObjectBean.getTag() == 65) {
            if (modeBeanStringBaseObjectBean.getStatus() == 200) {
                // The generated nickname goes both into the edit text and into the bean. It
                // replaces any text the user typed.
                etNick.setText(modeBeanStringBaseObjectBean.getData().getNick());
                registerBean.setNick(modeBeanStringBaseObjectBean.getData().getNick());
            } else {
                showMessage(modeBeanStringBaseObjectBean.getMsg());
            }
        } else {
            if (modeBeanStringBaseObjectBean.getStatus() == 200) {
                //昵称检测通过
                registerBean.setNick(etNick.getText().toString());
                if (!TextUtils.isEmpty(etWxNum.getText())) {
                    registerBean.setWechatNum(etWxNum.getText().toString());
                }
                if (!TextUtils.isEmpty(etQqNum.getText())) {
                    registerBean.setQq(etQqNum.getText().toString());
                }
                if (switchBtnWechart.isChecked()) {
                    registerBean.setWechatState("2");
                } else {
                    registerBean.setWechatState("1");
                }
                // Both sexes go on to submitUserInfo. Sex 2 also gets a review message.
                if (registerBean.getSex() == 2) {
                    //女生就要审核了
                    showMessage("资料提交成功审核中。。。");
                    submitUserInfo();
                } else {
                    UiUtils.showLoadingWithMessage(this, "昵称已通过，正在生成您的专属信息...");
                    submitUserInfo();
                }
            } else {
                showMessage(modeBeanStringBaseObjectBean.getMsg());
            }
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {

    }

    /**
     * 监听注册后的登录结果
     */
    public final void observeLoginResult() {
        // The ViewModel is scoped to this activity. The observer is tied to this activity's
        // lifecycle, so results are delivered only while it is active. A status of 200 runs the
        // same IM login, navigation and finish as tag 1001 in onSubmitResult. Any other status
        // shows the server message.
        registerViewModel = new ViewModelProvider(this).get(SayHelloViewModel.class);

        //注册用户登录回调，最后一步
        registerViewModel.getLoginLiveData().observe(this, loginBeanBaseObjectBean -> {
            if (loginBeanBaseObjectBean.getStatus() == 200) {
                //登录成功
                ImManager.getInstance().login(new ImManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        UiUtils.dismissLoading();
                        System.out.println("success----> login");
                        ARouter.getInstance()
                            .build("/ui/MainActivity")
                            .navigation();
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        UiUtils.dismissLoading();
                        ToastHelper.show("IM登录失败，请重新启动软件");
                    }
                });
            } else {
                showMessage(loginBeanBaseObjectBean.getMsg());
            }
        });
    }
}
