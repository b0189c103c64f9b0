/*
 * Feedback form that collects text plus one to three screenshots and submits them with the user's
 * identity. The text is kept as a draft under the "FEEDCONTENTKEY" preference: restored in
 * initView, and saved or cleared through a confirm dialog when leaving with non-empty text. Images
 * come from a PictureSelector gallery opened by the adapter's add slot and return through
 * onActivityResult. Submitting validates the input, then calls uploadImages; its callback stores
 * the uploaded files, builds the request with buildFeedbackModel and passes it to the presenter.
 * onSubmitResult clears the draft on success.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

import unnamed.ImageEngineFactory;
import unnamed.Md5Utils;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

public class ProposalActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.gv_image)
    public GridView gvImage;
    @BindView(R.id.tv_content)
    public EditText tvContent;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;


    public ImageAdapter imageAdapter;
    /**
     * Current picks shared by the adapter, preview, delete and upload; onActivityResult replaces
     * the whole list, so the adapter is handed the new list each time.
     */
    public List<LocalMedia> selectedMedia;

    /**
     * Filled only by the upload callback and read by buildFeedbackModel straight after, so it
     * matches the latest upload.
     */
    public List<UploadFileInfo<String>> uploadedFiles;
    public LoginBean loginBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_proposal;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTopTitle.setText("意见反馈");
        tvTopRight.setText("退款申请");
        // Restores an unsent draft; after a successful submit or a "don't save" choice the stored
        // value is the empty string.
        if (SpUtils.get("FEEDCONTENTKEY", "") != null) {
            tvContent.setText(SpUtils.get("FEEDCONTENTKEY", "").toString());
        }


        tvTopRight.setTextColor(Color.parseColor("#333333"));
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.lyyq_login_close);
        loginBean = SpUtils.getLoginBean();
        mPresent = new SettingPresenter();
        mPresent.attachView(this);
        selectedMedia = new ArrayList<>();
        imageAdapter = new ImageAdapter(this, selectedMedia, 0);

        // Three matches maxSelectNum(3) in openGallery and the three image slots in
        // buildFeedbackModel; change all of them together.
        imageAdapter.setMaxCount(3);
        imageAdapter.setMediaList(selectedMedia);

        imageAdapter.setAddListener(new ImageAdapter.AddListener() {
            @Override
            public void onAdd() {
                openGallery();

            }
        });
        imageAdapter.setPreviewListener(new ImageAdapter.PreviewListener() {
            @Override
            public void onPreview(int position) {
                previewImage(position);
            }
        });
        // Removes the tapped index, then passes the list back so the grid redraws without that
        // image.
        imageAdapter.setDeleteListener(new ImageAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                selectedMedia.remove(position);
                imageAdapter.setMediaList(selectedMedia);
            }
        });
        gvImage.setAdapter(imageAdapter);

    }



    /**
     * Opens a full-screen preview of the selected images at the tapped position, with downloading
     * from the preview turned off.
     */
    public void previewImage(int position) {
        PictureSelector.create(ProposalActivity.this).themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.create())
                .openExternalPreview(position, selectedMedia);
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> responses) {

    }


    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    /**
     * System back follows the same rule as the close icon: leave at once when the text is empty,
     * otherwise ask about the draft.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(tvContent.getText())) {
            super.onBackPressed();
        } else {
            showSaveDraftDialog();
        }

    }


    @OnClick(value = {R.id.tv_top_right, R.id.iv_top_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_submit:
                // Both checks must pass before any upload starts: non-empty text and at least one
                // selected image.
                if (TextUtils.isEmpty(tvContent.getText())) {
                    showToast("内容不能为空哦！");
                    return;
                }
                if (selectedMedia == null || selectedMedia.size() < 1) {
                    showToast("至少上传1张截图哦！");
                    return;
                }
                uploadImages();



                break;
            case R.id.iv_top_back:
                if (TextUtils.isEmpty(tvContent.getText())) {
                    finish();
                } else {
                    showSaveDraftDialog();
                }
                break;
            case R.id.tv_top_right:
                startActivity(new Intent(this, ReFunActivity.class));
                break;
            default:
        }
    }

    /**
     * Returns without a dialog when the text is empty. Of the two listeners, the first stores an
     * empty draft and the second stores the current text; both then close the screen.
     */
    public final void showSaveDraftDialog() {
        if (TextUtils.isEmpty(tvContent.getText())) {
            return;
        }

        UiUtils.showConfirmDialog(ProposalActivity.this,
                "温馨提示", "是否保存编辑内容",
                "不保存", "保存", view -> {
                    SpUtils.put("FEEDCONTENTKEY", "");
                    finish();
                }, view -> {
                    SpUtils.put("FEEDCONTENTKEY", tvContent.getText().toString());
                    finish();

                });
    }

    /**
     * Signs the request with an MD5 of the user ID and adds the token, the text, the sender's ID,
     * nickname and phone number, plus up to three image URLs.
     */
    public final BaseModel buildFeedbackModel() {
        BaseModel baseModel = new BaseModel();
        baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setContent(tvContent.getText().toString());
        baseModel.setInitiatorId(loginBean.getAppUser().getId());
        baseModel.setInitiatorName(loginBean.getAppUser().getNick());
        baseModel.setPhone(loginBean.getAppUser().getPhoneNum());
        // Sets only as many slots as there are uploads: two files set image1 and image2 and leave
        // image3 unset; any other size sets no image.
        switch (uploadedFiles.size()) {
            case 1:
                baseModel.setImage1(uploadedFiles.get(0).getUrl());
                break;
            case 2:
                baseModel.setImage1(uploadedFiles.get(0).getUrl());
                baseModel.setImage2(uploadedFiles.get(1).getUrl());
                break;
            case 3:
                baseModel.setImage1(uploadedFiles.get(0).getUrl());
                baseModel.setImage2(uploadedFiles.get(1).getUrl());
                baseModel.setImage3(uploadedFiles.get(2).getUrl());
                break;

        }


        return baseModel;
    }

    /**
     * Collects one local path per selected image, uploads them as icons, and submits only from the
     * upload callback, so submitting waits for the upload.
     */
    public final void uploadImages() {
        List<String> localIcons = new ArrayList<>();
        if (selectedMedia != null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                // Uses the Android Q path when it is non-empty and otherwise the real path; for
                // example, an item whose Android Q path is empty is uploaded from its real path.
                if (!TextUtils.isEmpty(selectedMedia.get(i).getAndroidQToPath())) {
                    localIcons.add(selectedMedia.get(i).getAndroidQToPath());
                } else {
                    localIcons.add(selectedMedia.get(i).getRealPath());

                }
            }
        }


        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, localIcons, files -> {
            // An empty upload result ends the flow silently, with no submit and no toast.
            if (files.size() == 0) {
                return;
            }
            uploadedFiles = files;
            mPresent.submitFeedback(buildFeedbackModel());

        });

    }


    /**
     * Status 200 shows a success toast, clears the stored draft and closes the screen; any other
     * status logs and shows the server message.
     */
    @Override
    public void onSubmitResult(BaseObjectBean<LoginBean> bean) {
        if (tvTopRight == null) {
            return;
        }
        if (bean != null && bean.getStatus() == 200) {
            showToast("提交成功，我们将尽快处理！");
            SpUtils.put("FEEDCONTENTKEY", "");
            finish();
        } else {
            UiUtils.logEvent("msg===>" + bean.getMsg() + "code==>" + bean.getStatus());
            showToast("" + bean.getMsg());
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 must match forResult(188) in openGallery.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    if (data == null) {
                        return;
                    }
                    // The picker returns the whole selection, not only new picks, so it replaces
                    // the list. selectionData in openGallery preselects earlier picks.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedMedia);
                    break;
                }
            }
        }
    }


    /**
     * Opens an image-only gallery limited to three picks, with the current list preselected.
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(3)
                .selectionData(selectedMedia)
                .forResult(188);

    }
}
