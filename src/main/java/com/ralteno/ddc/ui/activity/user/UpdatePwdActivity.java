/*
 * Lets the user reset the login password by phone number and SMS code, using the number from the
 * "phone_num" extra or the number typed into the phone field. The send button RSA-encrypts the
 * number and asks the presenter for a code. The confirm button opens a dialog whose confirm action
 * submits phone, code, new password and an MD5 sign. Both replies come back through onUserResult
 * and are told apart by tag. Tag 52 starts a 60 second countdown on the send button, and tag 53
 * with status 200 opens the start route and closes this screen.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import unnamed.Base64Utils;
import unnamed.Md5Utils;
import unnamed.PageView;
import unnamed.RsaUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.CountDownHelper;
import unnamed.UiUtils;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.tv_sure)
    public RoundTextView tvSure;

    public String phoneNum;
    public CountDownHelper countDownTimer;

    /**
     * Passes the number under "phone_num", which initView reads back; a null or empty value makes
     * the screen show the editable phone field instead of the masked number.
     */
    public static void start(Context context, String phoneNum) {
        context.startActivity(new Intent(context, UpdatePwdActivity.class).putExtra("phone_num", phoneNum));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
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
        tvTopTitle.setText("密码修改");

        phoneNum = getIntent().getStringExtra("phone_num");


        // The presenter is created only here, so sendCode and the confirm callback depend on
        // initView having run first.
        presenter = new SettingPresenter();
        presenter.attachView(this);

        if (TextUtils.isEmpty(phoneNum)) {
            etPhone.setVisibility(View.VISIBLE);
            tvUserPhone.setVisibility(View.GONE);
        } else {
            // substring(7) keeps characters from index 7 on; for an 11-digit number such as
            // 13812345678 the label ends in "5678".
            tvUserPhone.setText("当前绑定的手机尾号为：" + phoneNum.substring(7));
        }

        // The countdown is built once here but started only when tag 52 reports status 200.
        initCountDown();
    }

    @OnClick({R.id.iv_top_back, R.id.tv_send_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_send_code:
                // A non-empty phone field always overrides the number from the intent, so typed
                // input wins; the intent value is used only while the field is empty.
                if (TextUtils.isEmpty(phoneNum)) {
                    phoneNum = etPhone.getText().toString();
                }
                if (!TextUtils.isEmpty(etPhone.getText())) {
                    phoneNum = etPhone.getText().toString();
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入电话号码");
                    return;
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入电话号码");
                    return;
                }

                // sendCode reads phoneNum, so phoneNum must be resolved before this call.
                sendCode();
                break;

            case R.id.tv_sure:

                if (TextUtils.isEmpty(phoneNum)) {
                    phoneNum = etPhone.getText().toString();
                }
                if (!TextUtils.isEmpty(etPhone.getText())) {
                    phoneNum = etPhone.getText().toString();
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入电话号码");
                    return;
                }

                if (TextUtils.isEmpty(etCode.getText())) {
                    showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(etPwd.getText())) {
                    showToast("请输入新密码");
                    return;
                }

                // Nothing is sent until the user taps the dialog's confirm button; the cancel
                // listener is null, so cancelling only closes the dialog.
                UiUtils.showConfirmDialog(UpdatePwdActivity.this, "温馨提示", "您确定要设为该密码么？", "取消",
                        "确认", null, v -> {

                            BaseModel baseModel = new BaseModel();
                            baseModel.setPhone(phoneNum);
                            baseModel.setCode(etCode.getText().toString());
                            baseModel.setPwd(etPwd.getText().toString());
                            // The sign is the MD5 of the password written twice followed by the
                            // phone, e.g. password "ab" and phone "138" hash the string "abab138".
                            baseModel.setSign(Md5Utils.md5(etPwd.getText().toString() + etPwd.getText().toString() + phoneNum));
                            // This loading dialog stays open until hideLoading dismisses it.
                            UiUtils.showLoadingWithMessage(this, "真正重置，请稍后...");
                            presenter.updateLoginPwd(baseModel);


                        });


                break;

        }
    }

    /**
     * 获取验证码，手机号经 RSA 加密后提交
     */
    public final void sendCode() {
        UiUtils.showLoadingWithMessage(UpdatePwdActivity.this, "验证码发送中...");
        try {
            // The public key is parsed from a fixed Base64 string on every send.
            PublicKey publicKey = RsaUtils.getPublicKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK88IudXnOtR+ITzNOPmRNrAQoxglFHc" +
                    "F/dqfa5/f7O3\n5gR5iPq5w1EAW+3QLsNAcRoaU8NFfgy+jIvYDFZjN2kCAwEAAQ==");
            // The phone bytes are RSA-encrypted with the default charset and then Base64-encoded,
            // so the phone field carries only ciphertext.
            String phoneStr = Base64Utils.encode(RsaUtils.encrypt(phoneNum.getBytes(), publicKey));

            BaseModel baseModel = new BaseModel();
            baseModel.setMobile(2);
            baseModel.setPhone(phoneStr);

            presenter.sendSmsCode(baseModel);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            UiUtils.logEvent("getcode_erro==>" + e.getMessage());
            e.printStackTrace();
        }
    }


    public final void initCountDown() {
        // The countdown runs 60 000 ms in 1 000 ms ticks, so the label counts down from about 60.
        countDownTimer = new CountDownHelper(60 * 1000, 1000, UpdatePwdActivity.this,
                millisUntilFinished -> {
                    // Ticks can arrive when the view is null, and such ticks are skipped.
                    if (tvSendCode == null) {
                        return;
                    }
                    tvSendCode.setClickable(false);
                    // The cast applies before the division, e.g. 59 400 ms gives 59400 / 1000 =
                    // 59.
                    tvSendCode.setText("重新获取(" + (int) millisUntilFinished / 1000 + ")");
                    tvSendCode.setTextColor(Color.parseColor("#999999"));
                },
                () -> {
                    if (tvSendCode == null) {
                        return;
                    }
                    // When the countdown finishes the button becomes clickable again and returns
                    // to the highlight colour.
                    tvSendCode.setClickable(true);
                    tvSendCode.setText("重新获取");
                    tvSendCode.setTextColor(Color.parseColor("#FF8F5D"));
                }
        );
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
        // A null title view means the views are gone, so late results are dropped.
        if (tvTopTitle == null) {
            return;
        }
        switch (bean.getTag()) {
            case 52:
                // The callback runs on the UI thread because it touches the countdown, toasts and
                // navigation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getStatus() == 200) {
                            countDownTimer.start();
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                });

                break;

            case 53:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getStatus() == 200) {
                            showToast("修改成功");
                            // On success this opens the "/ui/user/StartActivity" route through
                            // ARouter and closes this screen.
                            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                            finish();

                        } else {
                            showToast(bean.getMsg());
                        }

                    }
                });

                break;
        }
    }

    @Override
    public void hideLoading() {
        // One dismiss call covers the loading dialog from either sendCode or the confirm action.
        UiUtils.dismissLoading();
    }
}
