/*
 * Collects a real name, an ID number and one uploaded photo of the hand-held ID card for identity
 * verification. The picked image is compressed, uploaded through UpLoadUtils, and its URL, bucket
 * and key are kept in fields for the submit step. pageTag comes from the "pagetag" extra and
 * defaults to 1. With pageTag 1, submit sends the data with an MD5 sign and the stored user's
 * token to presenter.submitRealName, and tag 62 in onUserResult then refreshes user info and
 * finishes. With any other pageTag, the data goes back to the caller as result extras instead.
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
import unnamed.ImageEngineFactory;
import unnamed.Md5Utils;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UserManager;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * 实名认证
 */
public class UserCardRenzhenActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_top_right_icon)
    public ImageView ivTopRightIcon;
    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.et_user_card_num)
    public EditText etUserCardNum;
    @BindView(R.id.giv_user_card_pic)
    public GlideImageView givUserCardPic;
    @BindView(R.id.btn_update_pic)
    public RoundTextView btnUpdatePic;
    @BindView(R.id.btn_submit)
    public RoundTextView btnSubmit;

    /**
     * Read from SpUtils in initView; with pageTag 1, submit reads the user id and token from it.
     */
    public LoginBean loginBean;
    /**
     * cardImgUrl, cardImgBucket and cardImgKey are set only by the upload callback and stay null
     * until an upload succeeds.
     */
    public String cardImgUrl;
    public String cardImgBucket;
    public String cardImgKey;
    public Intent resultIntent;
    /**
     * 1 submits to the server; any other value returns the entries to the caller.
     */
    public int pageTag = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_card_renzheng;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.ic_back);
        tvTopTitle.setText("实名认证");

        loginBean = SpUtils.getLoginBean();

        presenter = new SettingPresenter();
        presenter.attachView(this);

        pageTag = getIntent().getIntExtra("pagetag", 1);

        // The launching intent is reused, so the extras put on submit go back through setResult
        // together with the extras it already carried.
        resultIntent = getIntent();
    }

    @OnClick({R.id.iv_top_back, R.id.btn_update_pic, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_update_pic:
                selectPicture();
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(etUserName.getText())) {
                    showToast("请输入真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(etUserCardNum.getText())) {
                    showToast("请输入身份证号码");
                    return;
                }

                // Only the URL is checked, because bucket and key are set in the same callback.
                if (TextUtils.isEmpty(cardImgUrl)) {
                    showToast("请上传手持身份证照");
                    return;
                }


                if (pageTag == 1) {
                    BaseModel baseModel = new BaseModel();
                    baseModel.setCardImg(cardImgUrl);
                    baseModel.setCardImgBucket(cardImgBucket);
                    baseModel.setCardImgKey(cardImgKey);
                    baseModel.setCardNum(etUserCardNum.getText().toString());
                    baseModel.setName(etUserName.getText().toString());
                    baseModel.setType("1");
                    // The sign is the MD5 of the user id followed by the entered name, e.g. id
                    // "42" and name "张三" hash the string "42张三".
                    baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + etUserName.getText()));
                    baseModel.setToken(loginBean.getAppUser().getToken());
                    baseModel.setUserId(loginBean.getAppUser().getId());
                    presenter.submitRealName(baseModel);
                } else {
                    // The caller reads the result under the keys nameStr, numStr, imageUrl,
                    // imageBk and imagekey.
                    resultIntent.putExtra("nameStr", etUserName.getText().toString());
                    resultIntent.putExtra("numStr", etUserCardNum.getText().toString());
                    resultIntent.putExtra("imageUrl", cardImgUrl);
                    resultIntent.putExtra("imageBk", cardImgBucket);
                    resultIntent.putExtra("imagekey", cardImgKey);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * 选择图片
     */
    public void selectPicture() {
        // Allows one compressed image and returns through onActivityResult with request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(1)
                .isCompress(true)
                .forResult(188);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and null data are all ignored before the upload.
        if (RESULT_OK != resultCode) {//如果返回码异常，不处理
            return;
        }

        if (188 != requestCode) {//如果请求码不正确，不处理
            return;
        }

        if (data == null) {
            return;
        }


        //获取选择的图片并上传
        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

        uploadCardImages(localMedia);
    }

    /**
     * 上传身份证
     */
    public final void uploadCardImages(List<LocalMedia> localMedia) {

        // For each item the compressed path is used first, then the Android Q copy path, then the
        // real path.
        ArrayList<String> paths = new ArrayList<>();
        if (localMedia != null) {
            for (int i = 0; i < localMedia.size(); i++) {
                if (!TextUtils.isEmpty(localMedia.get(i).getCompressPath())) {
                    paths.add(localMedia.get(i).getCompressPath());
                } else if (!TextUtils.isEmpty(localMedia.get(i).getAndroidQToPath())) {
                    paths.add(localMedia.get(i).getAndroidQToPath());
                } else {
                    paths.add(localMedia.get(i).getRealPath());
                }
            }
        }

        // Files are uploaded to the QinNiusYunUtils.ICON target, and the callback receives one
        // info entry per uploaded file.
        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, paths, new Consumer<List<UploadFileInfo<String>>>() {
            @Override
            public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                // An empty result keeps any earlier image fields unchanged.
                if (uploadFileInfos.size() == 0) {
                    return;
                }

                // Only the first entry is used, which matches maxSelectNum(1).
                UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                givUserCardPic.load(uploadFileInfo.getUrl());
                cardImgUrl = uploadFileInfo.getUrl();
                cardImgBucket = uploadFileInfo.getBucket();
                cardImgKey = uploadFileInfo.getKey();
            }
        });

    }


    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> bean) {

    }

    @Override
    public void onUserResult(BaseObjectBean<LoginBean> bean) {
        // A null title view means the views are gone, so the result is dropped.
        if (tvTopTitle == null) {
            return;
        }
        if (bean != null) {
            switch (bean.getTag()) {
                case 62:
                    if (bean.getStatus() == 200) {
                        showToast("提交成功");
                        // The id and token are read again from SpUtils for the refresh, and the
                        // screen finishes right after it starts, without waiting for the refresh.
                        UserManager.getInstance().refreshUserInfo(SpUtils.getLoginBean().getAppUser().getId(),
                                SpUtils.getLoginBean().getAppUser().getToken(), null);
                        finish();
                    } else {
                        showToast(bean.getMsg());
                    }

                    break;
            }
        }
    }

    /**
     * Left empty, so no loading indicator is dismissed from this screen.
     */
    @Override
    public void hideLoading() {

    }
}
