/*
 * Collects a real name, an ID card number and a photo, uploads the chosen photo, and then either
 * submits everything as a real-name request or hands it back to the calling screen. The photo path
 * runs openImagePicker, then onActivityResult, then uploadSelectedImages, whose upload callback
 * fills cardImgUrl, cardImgBucket and cardImgKey. Submit will not go on until cardImgUrl is set.
 * pageTag, read from the launching intent, picks the submit path. In the direct path the
 * presenter's answer arrives in onUserInfoResult.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SpUtils;
import unnamed.SettingPresenter;
import unnamed.AccountManager;
import unnamed.ImageEngineFactory;
import unnamed.PageView;
import unnamed.Md5Utils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * Acts as the PageView for its own SettingPresenter; only onUserInfoResult does anything, and the
 * other callbacks are empty.
 */
public class ZbUserCardRenzhenNewActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.btn_submit)
    public RoundTextView btnSubmit;
    @BindView(R.id.btn_update_pic)
    public RoundTextView btnUpdatePic;
    @BindView(R.id.giv_user_card_pic)
    public GlideImageView givUserCardPic;
    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.et_user_card_num)
    public EditText etUserCardNum;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.iv_top_right_icon)
    public ImageView ivTopRightIcon;

    public LoginBean loginBean;
    /**
     * Set together from the first upload result. All three stay null until an upload succeeds, and
     * only cardImgUrl gates submission.
     */
    public String cardImgUrl, cardImgBucket, cardImgKey;
    /**
     * 1 means submit to the server; any other value means return the entered data as this
     * activity's result. It defaults to 1 when the pagetag extra is absent.
     */
    public int pageTag = 1;
    /**
     * The launching intent, reused as the result intent so that the extras added on submit go back
     * with it.
     */
    public Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zb_user_renzhen;
    }

    @Override
    public void initView() {
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.bt_back);
        tvTopTitle.setText("实名认证");
        // Login data must hold an app user before submit is tapped, since the sign, token and user
        // id are all read from it without a check.
        loginBean = SpUtils.getLoginBean();
        // Created and attached here so that the results of submitRealNameAuth come back to this
        // activity's PageView callbacks.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        pageTag = getIntent().getIntExtra("pagetag", 1);
        intent = getIntent();
    }

    public void openImagePicker() {
        // Opens a gallery pick of one compressed image; the picked item comes back through
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(ZbUserCardRenzhenNewActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getEngine())
                .maxSelectNum(1)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so any earlier upload stays in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data == null) return;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    uploadSelectedImages(selectList);
                    break;
            }
        }
    }

    /**
     * 初始化Activity中的控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity.
        ButterKnife.bind(ZbUserCardRenzhenNewActivity.this);
    }

    @OnClick({R.id.iv_top_back, R.id.btn_update_pic, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_update_pic:
                openImagePicker();
                break;
            case R.id.btn_submit:
                // The checks run in order: name, card number, photo. The first empty one shows its
                // toast and stops, so nothing is sent or returned while a field is blank.
                if (TextUtils.isEmpty(etUserName.getText())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(etUserCardNum.getText())) {
                    showToast("请输入身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(cardImgUrl)) {
                    showToast("请上传手持身份证照");
                    return;
                }
                // Example: launched without a pagetag extra, pageTag is 1 and the data goes to the
                // server. Launched with pagetag 2, the data is returned to the caller instead and
                // no request is made.
                if (pageTag == 1) {
                    BaseModel baseModel = new BaseModel();
                    baseModel.setCardImg(cardImgUrl);
                    baseModel.setCardImgBucket(cardImgBucket);
                    baseModel.setCardImgKey(cardImgKey);
                    baseModel.setCardNum(etUserCardNum.getText().toString());
                    baseModel.setName(etUserName.getText().toString());
                    baseModel.setType("1");
                    // The sign is the MD5 of the user id followed directly by the entered name
                    // text.
                    baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + etUserName.getText()));
                    baseModel.setToken(loginBean.getAppUser().getToken());
                    baseModel.setUserId(loginBean.getAppUser().getId());
                    mPresenter.submitRealNameAuth(baseModel);
                } else {
                    // The form goes back with RESULT_OK under the extras nameStr, numStr,
                    // imageUrl, imageBk and imagekey.
                    intent.putExtra("nameStr", etUserName.getText().toString());
                    intent.putExtra("numStr", etUserCardNum.getText().toString());
                    intent.putExtra("imageUrl", cardImgUrl);
                    intent.putExtra("imageBk", cardImgBucket);
                    intent.putExtra("imagekey", cardImgKey);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Picks one local path per selected item, preferring the compressed file, then the Android Q
     * copy, then the real path, and uploads them all; only the first upload result is kept. With
     * the single-select picker that is the one chosen photo. A null list uploads an empty list.
     */
    public final void uploadSelectedImages(List<LocalMedia> selectList) {
        ArrayList<String> images = new ArrayList<>();
        if (selectList != null) {
            for (int i = 0; i < selectList.size(); i++) {
                if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                    images.add(selectList.get(i).getCompressPath());
                } else if (!TextUtils.isEmpty(selectList.get(i).getAndroidQToPath())) {
                    images.add(selectList.get(i).getAndroidQToPath());
                } else {
                    images.add(selectList.get(i).getRealPath());
                }
            }
        }
        //上传七牛
        UpLoadUtils.uploadImages(ZbUserCardRenzhenNewActivity.this, QinNiusYunUtils.ICON, images, new Consumer<List<UploadFileInfo<String>>>() {
            @Override
            public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                // An empty result leaves the previous photo and fields untouched.
                if (uploadFileInfos.size() == 0) return;
                UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                givUserCardPic.load(uploadFileInfo.getUrl());
                // The preview and all three fields come from the same result, so a new upload
                // replaces the old photo entirely.
                cardImgUrl = uploadFileInfo.getUrl();
                cardImgBucket = uploadFileInfo.getBucket();
                cardImgKey = uploadFileInfo.getKey();
            }
        });
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onUserListLoaded(BaseObjectBean<List<BaseBean>> baseObjectBean) {

    }

    @Override
    public void onUserInfoResult(BaseObjectBean<LoginBean> baseObjectBean) {
        // A null title view means the views are not bound, so a late response is dropped.
        if (tvTopTitle == null || baseObjectBean == null) return;
        // Only responses tagged 62 are handled here; any others reaching this callback are
        // ignored.
        if (baseObjectBean.getTag() == 62) {
            if (baseObjectBean.getStatus() == 200) {
                showToast("提交成功");
                // On status 200 the stored login info is refreshed using the id and token from the
                // saved login data, and then the activity closes. Other statuses show the server
                // message and keep the form open.
                AccountManager.getInstance().refreshLoginInfo(SpUtils.getLoginBean().getAppUser().getId(), SpUtils.getLoginBean().getAppUser().getToken(), null);
                finish();
            } else {
                showToast(baseObjectBean.getMsg());
            }
        }
    }
}
