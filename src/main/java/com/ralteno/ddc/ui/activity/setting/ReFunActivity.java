/*
 * Refund request screen. The user picks a refund category and an Alipay or bank-card payout,
 * enters the amount, reason, name and account, and attaches one to three payment screenshots. The
 * submit button validates the form and shows a confirmation dialog; on confirm the screenshots are
 * uploaded through UpLoadUtils, and the upload callback stores the returned files and passes
 * buildRequest() to the presenter's submitRefund. The presenter's reply arrives in onObjectLoaded,
 * which shows the server message on failure, or toasts and closes on status 200. selectedMedia is
 * shared by the grid adapter, the picture selector, the delete callback and the upload step.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.ralteno.ddc.ui.activity.AssistantActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpUtils;
import unnamed.BaseDialog;
import unnamed.DialogHolder;
import unnamed.DialogHelper2;
import unnamed.SettingPresenter;
import unnamed.DialogClickListener;
import unnamed.UiUtils;
import unnamed.ImageEngineFactory;
import unnamed.PageView;
import unnamed.Md5Utils;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

public class ReFunActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_ali_num)
    public EditText tvAliNum;
    @BindView(R.id.cb_ali_tag)
    public CheckBox cbAliTag;
    @BindView(R.id.ll_diamand_money)
    public LinearLayout llDiamandMoney;
    @BindView(R.id.iv_diamand_money)
    public ImageView ivDiamandMoney;
    @BindView(R.id.ll_vip_money)
    public LinearLayout llVipMoney;
    @BindView(R.id.iv_vip_money)
    public ImageView ivVipMoney;
    @BindView(R.id.ll_register_money)
    public LinearLayout llRegisterMoney;
    @BindView(R.id.iv_register_money)
    public ImageView ivRegisterMoney;
    @BindView(R.id.tv_card_num)
    public EditText tvCardNum;
    @BindView(R.id.cb_card_tag)
    public CheckBox cbCardTag;
    @BindView(R.id.tv_cash_num)
    public EditText tvCashNum;
    @BindView(R.id.tv_content)
    public EditText tvContent;
    @BindView(R.id.tv_name)
    public EditText tvName;
    @BindView(R.id.btn_lianxi)
    public Button btnLianxi;
    @BindView(R.id.gv_image)
    public GridView gvImage;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    /**
     * Screenshots currently chosen. The picker result in onActivityResult replaces the whole list,
     * the adapter's delete callback removes items from it, and the upload step reads it.
     */
    public List<LocalMedia> selectedMedia;
    public ImageAdapter adapter;
    /**
     * Payout method: 1 for the Alipay field and 2 for the bank card field. It is sent as kind and
     * is part of the signature string.
     */
    public int payKind = 1;
    /**
     * Account text copied from the field that matches payKind when submit is pressed; buildRequest
     * reads this copy, not the field.
     */
    public String refundAccount;
    /**
     * Refund category: 1, 2 or 3 for the ll_register_money, ll_diamand_money and ll_vip_money
     * rows. It is sent as type and forms the last part of the signature string.
     */
    public int refundType = 1;
    public LoginBean loginBean;
    /**
     * Account line shown in the confirmation dialog, prefixed with the payout method name.
     */
    public String accountLabel;
    /**
     * Files returned by the upload callback. This must be set before buildRequest runs, because
     * buildRequest reads their URLs.
     */
    public List<UploadFileInfo<String>> uploadedFiles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("退款");
        tvTopRight.setTextColor(Color.parseColor("#333333"));
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
        // Read once here; buildRequest calls getAppUser() on it for the user id and the token.
        loginBean = SpUtils.getLoginBean();
        presenter = new SettingPresenter();
        presenter.attachView(this);
        selectedMedia = new ArrayList<>();
        adapter = new ImageAdapter(this, selectedMedia, 0);
        // The adapter and the gallery both cap the selection at three, which matches the three
        // image slots filled in buildRequest.
        adapter.setMaxCount(3);
        adapter.setMediaList(selectedMedia);
        adapter.setAddListener(new ImageAdapter.AddListener() {
            @Override
            public void onAdd() {
                openGallery();
            }
        });
        adapter.setPreviewListener(new ImageAdapter.PreviewListener() {
            @Override
            public void onPreview(int position) {
                openPreview(position);
            }
        });
        adapter.setDeleteListener(new ImageAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes the item from the activity's current list and hands the list back, so
                // the grid redraws without it.
                selectedMedia.remove(position);
                adapter.setMediaList(selectedMedia);
            }
        });
        gvImage.setAdapter(adapter);
    }

    /**
     * For each screenshot the Android Q copy path is used, falling back to the real path when that
     * is empty, and all paths are then uploaded. Only a non-empty result leads to the refund
     * submission, so an upload that returns no files ends the flow without a message.
     */
    public final void uploadImagesAndSubmit() {
        List<String> localPath = new ArrayList<>();
        if (selectedMedia != null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                if (!TextUtils.isEmpty(selectedMedia.get(i).getAndroidQToPath())) {
                    localPath.add(selectedMedia.get(i).getAndroidQToPath());
                } else {
                    localPath.add(selectedMedia.get(i).getRealPath());
                }
            }
        }
        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, localPath, (files) -> {
            if (files.size() == 0) {
                return;
            }
            uploadedFiles = files;
            // uploadedFiles is assigned on the line above because buildRequest reads it.
            presenter.submitRefund(buildRequest());
        });
    }

    @Override
    public void hideLoading() {
        UiUtils.hideLoading();
    }

    public void openPreview(int position) {
        //预览图片
        PictureSelector.create(this)
                .themeStyle(2131886875)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .openExternalPreview(position, selectedMedia);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 188, the code used by openGallery, is handled. The returned list
            // replaces the old one, and openGallery passes the current list as the starting
            // selection.
            switch (requestCode) {
                case 188:
                    if (data == null) {
                        return;
                    }
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setMediaList(selectedMedia);
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * The three category rows set refundType and show only their own check icon. The two
     * checkboxes set payKind and set each other's state, so exactly one stays ticked. Submit
     * validates the form and asks for confirmation.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.ll_diamand_money, R.id.ll_vip_money, R.id.ll_register_money, R.id.cb_ali_tag, R.id.cb_card_tag, R.id.btn_lianxi, R.id.btn_sure})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.ll_diamand_money:
                refundType = 2;
                ivRegisterMoney.setVisibility(View.GONE);
                ivDiamandMoney.setVisibility(View.VISIBLE);
                ivVipMoney.setVisibility(View.GONE);
                break;
            case R.id.ll_vip_money:
                refundType = 3;
                ivRegisterMoney.setVisibility(View.GONE);
                ivDiamandMoney.setVisibility(View.GONE);
                ivVipMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_register_money:
                refundType = 1;
                ivRegisterMoney.setVisibility(View.VISIBLE);
                ivDiamandMoney.setVisibility(View.GONE);
                ivVipMoney.setVisibility(View.GONE);
                break;
            case R.id.cb_ali_tag:
                payKind = 1;
                // Setting the checked state explicitly keeps this box ticked even if the tap just
                // unchecked it.
                cbAliTag.setChecked(true);
                cbCardTag.setChecked(false);
                break;
            case R.id.cb_card_tag:
                payKind = 2;
                cbAliTag.setChecked(false);
                cbCardTag.setChecked(true);
                break;
            case R.id.btn_lianxi:
                startActivity(new Intent(this, AssistantActivity.class));
                break;
            case R.id.btn_sure:
                // The account and its label are captured before validation, so the empty-account
                // check below tests the field chosen by payKind.
                if (payKind == 1) {
                    accountLabel = "支付宝：" + tvAliNum.getText().toString();
                    refundAccount = tvAliNum.getText().toString();
                } else {
                    accountLabel = "银行卡：" + tvCardNum.getText().toString();
                    refundAccount = tvCardNum.getText().toString();
                }
                // The checks run in this order: amount, screenshots, reason, name, account. The
                // first one that fails shows a dialog and stops the submission.
                if (TextUtils.isEmpty(tvCashNum.getText())) {
                    DialogHelper2.getInstance().showHtmlDialog(this, "退款金额不能为空", "知道了");
                    return;
                }
                if (selectedMedia == null || selectedMedia.size() < 1) {
                    DialogHelper2.getInstance().showHtmlDialog(this, "至少上传一张支付截图", "知道了");
                    return;
                }
                if (TextUtils.isEmpty(tvContent.getText())) {
                    DialogHelper2.getInstance().showHtmlDialog(this, "退款原因不能为空", "知道了");
                    return;
                }
                if (TextUtils.isEmpty(tvName.getText())) {
                    DialogHelper2.getInstance().showHtmlDialog(this, "姓名不能为空", "知道了");
                    return;
                }
                if (TextUtils.isEmpty(refundAccount)) {
                    DialogHelper2.getInstance().showHtmlDialog(this, "退款账号不能为空", "知道了");
                    return;
                }
                // Nothing is uploaded until the user confirms; the close icon only dismisses the
                // dialog.
                DialogHelper2.getInstance().showRefundNoticeDialog(this, "姓名：" + tvName.getText().toString(), accountLabel, new DialogClickListener() {
                    @Override
                    public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                        switch (view.getId()) {
                            case R.id.btn_confirm:
                                // The dialog is dismissed after the upload is started; the
                                // submission itself happens in the upload callback.
                                uploadImagesAndSubmit();
                                dialog.dismiss();
                                break;
                            case R.id.iv_dialog_close:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens an image-only picker for up to three items with the current list preselected. The
     * result comes back to onActivityResult under request code 188.
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getInstance())
                .maxSelectNum(3)
                .selectionData(selectedMedia)
                .forResult(188);
    }

    @Override
    public void onObjectLoaded(BaseObjectBean<LoginBean> bean) {
        // Does no UI work when the bound views are null.
        if (tvAliNum == null) return;
        // Any status other than 200 shows the server message in a dialog and leaves the form open
        // for another try.
        if (bean == null || bean.getStatus() != 200) {
            DialogHelper2.getInstance().showHtmlDialog(this, bean.getMsg() + "", "知道了");
            return;
        }
        showToast("提交成功");
        finish();
    }

    /**
     * Builds the refund request from the form fields, payKind, refundType, refundAccount, the
     * uploaded files and the stored login.
     */
    public final BaseModel buildRequest() {
        BaseModel baseModel = new BaseModel();
        baseModel.setContent(tvContent.getText().toString());
        // The typed amount must parse as an int and is multiplied by 100 before it is sent; for
        // example, "25" becomes "2500".
        baseModel.setMoney(Integer.parseInt(tvCashNum.getText().toString()) * 100 + "");
        baseModel.setKind(payKind + "");
        // mobile is always 2, the same constant that appears in the signature string.
        baseModel.setMobile(2);
        baseModel.setContentNum(refundAccount);
        baseModel.setName(tvName.getText().toString());
        // Copies up to three URLs into image1, image2 and image3 in upload order; any other count
        // leaves all three unset.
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
        // The string joins, with no separators, the name, user id, payKind, account, the amount as
        // typed (not multiplied by 100), the literal 2 and refundType. For example, name A, id 7,
        // payKind 1, account x, amount 25 and type 3 give "A71x2523". Changing the order or any
        // part changes the MD5 sign.
        String signStr = tvName.getText().toString() + loginBean.getAppUser().getId() + payKind + refundAccount + tvCashNum.getText().toString() + "2" + refundType;
        UiUtils.logEvent("signStr===>" + signStr);
        baseModel.setSign(Md5Utils.md5(signStr));
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setType(refundType + "");
        baseModel.setUserId(loginBean.getAppUser().getId());
        return baseModel;
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onDataLoaded() {

    }


    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> bean) {

    }
}
