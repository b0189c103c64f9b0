/*
 * Lets a user report another user with a reason, a description and up to three images. start
 * passes the target's id and name as extras, which initView reads back. The reason arrives from
 * ComplaitReasonActivity under result code 100, and images arrive from PictureSelector under
 * request 188 and are shown through a grid adapter. Submitting uploads any images first and then,
 * from the upload callback, calls submitComplaint to build the signed request. The tag 11 reply
 * closes the screen on success.
 */
package com.ralteno.ddc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.adapter.ImageAdapter;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpUtils;
import unnamed.SettingPresenter;
import unnamed.ImageEngineFactory;
import unnamed.PageView;
import unnamed.Md5Utils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

public class ComplaintActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;
    @BindView(R.id.gv_image)
    public GridView gvImage;
    @BindView(R.id.tvReasonType)
    public TextView tvReasonType;
    @BindView(R.id.tvContent)
    public EditText tvContent;

    public LoginBean loginInfo;
    public List<LocalMedia> selectedMedia;
    public ImageAdapter imageAdapter;
    public List<UploadFileInfo<String>> uploadedFiles;
    public String reason = "";
    public String targetId;
    public String targetName;

    /**
     * The extra keys "targeId" and "targeName" must stay spelled exactly as initView reads them.
     */
    public static void start(Activity context, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("targeId", id);
        intent.putExtra("targeName", name);
        intent.setClass(context, ComplaintActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tvTopTitle.setText("举报");
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.back);
        tvTopRight.setText("提交");
        tvTopRight.setBackgroundResource(R.drawable.text_view_background2);
        loginInfo = SpUtils.getLoginInfo();
        targetId = getIntent().getStringExtra("targeId");
        targetName = getIntent().getStringExtra("targeName");
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);

        // selectedMedia is the list shared by the adapter, the delete listener, the picker and the
        // preview. The adapter caps the grid at three items, the same as the picker's
        // maxSelectNum.
        selectedMedia = new ArrayList<>();
        imageAdapter = new ImageAdapter(this, selectedMedia, 0);
        imageAdapter.setMaxCount(3);
        imageAdapter.setMediaList(selectedMedia);

        imageAdapter.setAddListener(new ImageAdapter.AddListener() {
            @Override
            public void onAdd() {
                openGalleryPicker();
            }
        });
        imageAdapter.setPreviewListener(new ImageAdapter.PreviewListener() {
            @Override
            public void onPreview(int position) {
                previewImage(position);
            }
        });
        imageAdapter.setDeleteListener(new ImageAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes by grid position in selectedMedia, then hands the list to the adapter
                // again so it redraws.
                selectedMedia.remove(position);
                imageAdapter.setMediaList(selectedMedia);
            }
        });
        gvImage.setAdapter(imageAdapter);
    }

    /**
     * Collects a local path for each selected image, preferring the Android Q path when it is
     * non-empty and otherwise using the real path, then uploads them all.
     */
    public final void uploadImagesThenSubmit() {
        List<String> listPic = new ArrayList<>();
        if (selectedMedia != null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                if (!TextUtils.isEmpty(selectedMedia.get(i).getAndroidQToPath())) {
                    listPic.add(selectedMedia.get(i).getAndroidQToPath());
                } else {
                    listPic.add(selectedMedia.get(i).getRealPath());
                }
            }
        }

        // The complaint is submitted only from this callback. If the upload returns an empty list,
        // the callback returns without submitting.
        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, listPic, fileInfoList -> {
            if (fileInfoList.size() == 0) {
                return;
            }
            uploadedFiles = fileInfoList;
            submitComplaint();
        });
    }

    /**
     * Builds the complaint from the target fields, text, reason and current user. When no upload
     * has stored a list in uploadedFiles, no image fields are set.
     */
    public final void submitComplaint() {
        BaseModel model = new BaseModel();
        model.setComplainedId(targetId);
        model.setComplainedName(targetName);
        model.setContent(tvContent.getText().toString());
        model.setDevice(0);
        if (uploadedFiles != null) {
            // Copies the URLs in order into image1 to image3. A size outside 1 to 3 matches no
            // case and leaves all three unset.
            switch (uploadedFiles.size()) {
                case 1:
                    model.setImage1(uploadedFiles.get(0).getUrl());
                    break;
                case 2:
                    model.setImage1(uploadedFiles.get(0).getUrl());
                    model.setImage2(uploadedFiles.get(1).getUrl());
                    break;
                case 3:
                    model.setImage1(uploadedFiles.get(0).getUrl());
                    model.setImage2(uploadedFiles.get(1).getUrl());
                    model.setImage3(uploadedFiles.get(2).getUrl());
                    break;
            }
        }
        model.setInitiatorId(loginInfo.getAppUser().getId());
        model.setInitiatorName(loginInfo.getAppUser().getNick());
        model.setPhone(loginInfo.getAppUser().getPhoneNum());
        model.setReason(reason);
        // The signature is the MD5 of the reporter's id followed directly by the target id.
        model.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + targetId));
        model.setToken(loginInfo.getAppUser().getToken());
        mPresenter.submitComplaint(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_reason, R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_reason:
                Intent intent = new Intent(this, ComplaitReasonActivity.class);
                // Request code 10 is not checked on return; the reason is recognised by result
                // code 100 instead.
                startActivityForResult(intent, 10);
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Reason and content are both required. Images are optional, and their presence
                // decides whether the upload step runs first.
                if (TextUtils.isEmpty(reason)) {
                    showToast("投诉原因不能为空哦！");
                    return;
                }
                if (TextUtils.isEmpty(tvContent.getText())) {
                    showToast("内容不能为空哦！");
                    return;
                }


                if (selectedMedia != null && selectedMedia.size() > 0) {
                    uploadImagesThenSubmit();
                } else {
                    submitComplaint();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code ComplaitReasonActivity sets on confirm. Leaving that screen with back
        // yields RESULT_CANCELED and keeps the previous reason.
        if (resultCode == 100) {
            reason = data.getStringExtra("content");
            tvReasonType.setText(reason);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:

                    // A null intent means no selection came back, so the current list stays.
                    if (data == null) {
                        return;
                    }
                    // The picker result replaces the list object, so selectedMedia and the adapter
                    // both refer to the new list from here on.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedMedia);
                    break;
            }
        }
    }

    /**
     * Images only, at most three, with the current selection passed in so it starts pre-checked.
     */
    public void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getEngine())
                .maxSelectNum(3)
                .selectionData(selectedMedia)
                .forResult(188);
    }

    /**
     * Opens a full-screen preview of selectedMedia starting at the tapped position.
     */
    public void previewImage(int position) {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.getEngine())
                .openExternalPreview(position, selectedMedia);
    }

    //================================================下面是网络请求回调==============================================================

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onInfoResult(BaseObjectBean<LoginBean> infoBean) {
        switch (infoBean.getTag()) {
            case 11:
                // On status 200 the screen closes. Otherwise the server message is shown, and the
                // form stays open for another try.
                if (infoBean.getStatus() == 200) {
                    finish();
                    showToast("提交成功");
                } else {
                    showToast(infoBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onHideLoading() {

    }
}
