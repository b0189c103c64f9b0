/*
 * Resets a forgotten password with an SMS code for the phone number given in the "phone" route
 * extra. initView creates and attaches a SettingPresenter and starts a 60-second countdown that
 * locks the resend button. Tapping resend sends a new code request with the phone number
 * encrypted. Tapping complete checks the inputs and requests the reset. Both replies arrive
 * through onResult, told apart by their tag, and the UI work for each is posted to the main
 * thread.
 */
package com.ralteno.ddc.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import unnamed.AnimationUtils2;
import unnamed.Base64Utils;
import unnamed.CountDownHelper;
import unnamed.Md5Utils;
import unnamed.PageView;
import unnamed.RsaUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.StringUtils;
import unnamed.UiUtils;

@Route(path = "/ui/user/ForgetPwdActivity")
public class ForgetPwdActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    /**
     * Filled from the "phone" route extra; it is used in the prompt, the reset request, its sign
     * and the code request.
     */
    @Autowired(name = "phone")
    public String phone;
    public CountDownHelper countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        tvPhone.setText(String.format("验证码已通过短信发送至+86 %s。密码需要8-20位，至少包含字母/数字", phone));
        presenter = new SettingPresenter();
        presenter.attachView(this);
        // Counts 60000 ms down in 1000 ms ticks. Each tick disables the resend button and shows
        // the seconds left, for example 45000 ms shows 45, and the finish callback makes it
        // clickable again in its active color. The null checks skip updates when the bound view is
        // null.
        countDownTimer = new CountDownHelper(60000, 1000, this, millisUntilFinished -> {
            if (tvGetCode == null) {
                return;
            }
            tvGetCode.setClickable(false);
            tvGetCode.setText("重新获取(" + (int) millisUntilFinished / 1000 + ")");
            tvGetCode.setTextColor(Color.parseColor("#999999"));
        }, () -> {
            if (tvGetCode == null) {
                return;
            }
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取");
            tvGetCode.setTextColor(Color.parseColor("#F26663"));
        });
        // The first countdown starts as soon as the screen is built; after that it restarts only
        // on a successful resend.
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onDataLoaded(BaseObjectBean response) {

    }

    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    @Override
    public void onResult(BaseObjectBean<LoginBean> response) {
        // Tag 52 is treated as the send-code reply and restarts the countdown on status 200. Tag
        // 66 is treated as the reset reply and leaves the screen on status 200. Any other status
        // shows the server message.
        int tag = response.getTag();
        switch (tag) {
            case 52:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getStatus() == 200) {
                            countDownTimer.start();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
                break;
            case 66:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getStatus() == 200) {
                            showToast("修改成功");
                            // Opens the start route and then finishes, so back does not return to
                            // this screen.
                            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                            finish();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_top_back, R.id.tv_complete, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_complete:
                // Checks run in order: empty code, empty password, then password format. The first
                // failure shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(etCode.getText())) {
                    showToast("请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText())) {
                    showToast("请输入新密码");
                    return;
                }
                if (!StringUtils.isValidPassword(etPassword.getText().toString())) {
                    showToast("请填写6-20位数字和字母组合密码");
                    return;
                }
                BaseModel baseModel = new BaseModel();
                baseModel.setPhone(phone);
                baseModel.setCode(etCode.getText().toString());
                baseModel.setPwd(etPassword.getText().toString());
                // The sign is the MD5 of the new password followed by the phone; for example,
                // "pass1234" and "555" hash the string "pass1234555".
                baseModel.setSign(Md5Utils.md5(etPassword.getText().toString()+phone));
                UiUtils.showLoadingWithMessage(this, "正在重置，请稍后...");
                presenter.resetPassword(baseModel);
                break;
            case R.id.tv_get_code:
                AnimationUtils2.playClickAnimation(tvGetCode);
                requestVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, encrypts the phone bytes with a fixed public key, and sends the
     * result with sysNum "7". Any exception is caught and printed, and no request is sent then.
     */
    public final void requestVerificationCode() {
        UiUtils.showLoadingWithMessage(this, "验证码发送中...");
        try {
            PublicKey publicKey = RsaUtils.loadPublicKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK88IudXnOtR+ITzNOPmRNrAQoxglFHcF/dqfa5/f7O3\n" +
                    "5gR5iPq5w1EAW+3QLsNAcRoaU8NFfgy+jIvYDFZjN2kCAwEAAQ==");
            // the phone number is sent RSA-encrypted and Base64-encoded
            String encryptedPhone = Base64Utils.encode(RsaUtils.encrypt(phone.getBytes(), publicKey));
            BaseModel baseModel = new BaseModel();
            baseModel.setPhone(encryptedPhone);
            baseModel.setSysNum("7");
            presenter.sendVerifyCode(baseModel);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
