/*
 * Registration screen that collects a phone number, password and SMS code, and sends each request
 * through the SettingPresenter, whose results return through the PageView callbacks. Requesting a
 * code validates the phone and password, RSA-encrypts the phone number, Base64-encodes it and
 * sends it. Submitting stores the three inputs in the static RegisterBaseActivty.registerInfo and
 * asks the server to check the code. onCodeResult tells the two replies apart by tag: a successful
 * check (tag 3) opens the user-info step, while a successful send starts a 30-second countdown on
 * the get-code button. An auto-scrolling, looping avatar wall fills the background.
 */
package com.ralteno.ddc.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.radius.RadiusTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.LoginItem;
import com.ralteno.ddc.view.AutoScrollRecyclerView;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Base64Utils;
import unnamed.CountDownHelper;
import unnamed.AnimationUtils2;
import unnamed.DialogHelper2;
import unnamed.LoginItemAdapter;
import unnamed.Md5Utils;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.RsaUtils;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * Routed by this path string through ARouter; the presenter is created and attached in initView,
 * not injected.
 */
@Route(path = "/ui/user/RegisterPhoneActivity2")
public class RegisterPhoneActivity2 extends RegisterBaseActivty<SettingPresenter> implements PageView {

    /**
     * Consent checkbox: both the login and register buttons stop with a dialog while it is
     * unchecked, but getting a code does not check it.
     */
    @BindView(R.id.cb_yinshitiaoli)
    public CheckBox cbYinshitiaoli;

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_getCode)
    public TextView tvGetCode;
    @BindView(R.id.recyclerView)
    public AutoScrollRecyclerView recyclerView;
    /**
     * Background avatar wall data, filled once in initView and handed to the adapter.
     */
    public List<LoginItem> loginItems;
    @BindView(R.id.tv_register)
    public RadiusTextView tvRegister;
    @BindView(R.id.tv_login)
    public TextView tvLogin;

    /**
     * Built in initView and started only from onCodeResult after a send reports status 200.
     */
    public CountDownHelper countDownTimer;

    /**
     * ButterKnife routes clicks on the listed view ids here; the id picks the branch.
     */
    @OnClick({R.id.iv_back, R.id.tv_register, R.id.tv_yonghuxieyi, R.id.tv_yinsizhengce, R.id.tv_getCode, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                if(!cbYinshitiaoli.isChecked()){
                    // The dialog says the user agreement and privacy policy must be accepted; it
                    // returns before any navigation.
                    DialogHelper2.getInstance().showHtmlDialog(RegisterPhoneActivity2.this, "必须同意《用户协议》和《隐私权政策》才能使用哦！", "知道了");
                    return;
                }
                ARouter.getInstance().build("/ui/user/StartActivity").navigation();

                break;
            case R.id.tv_register:
                if(!cbYinshitiaoli.isChecked()){
                    DialogHelper2.getInstance().showHtmlDialog(RegisterPhoneActivity2.this, "必须同意《用户协议》和《隐私权政策》才能使用哦！", "知道了");
                    return;
                }
                /**开始后续动画*/
                AnimationUtils2.startAnimation(tvRegister);
                // Checks run in the order phone, password, code; the first failure shows its toast
                // and ends the click.
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    showToast("请填写正确的手机号");
                    return;
                }
                if (!StringUtils.isValidPassword(etPassword.getText().toString())) {
                    showToast("请填写6-20位数字和字母组合密码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast("请填写验证码");
                    return;
                }
                // Inputs go into the shared static registerInfo before the server check, so they
                // stay there even if the code turns out wrong.
                RegisterBaseActivty.registerInfo.setPhoneNum(etPhone.getText().toString());
                RegisterBaseActivty.registerInfo.setPassword(etPassword.getText().toString());
                RegisterBaseActivty.registerInfo.setCheckCode(etCode.getText().toString());
                UiUtils.showLoadingWithMessage(RegisterPhoneActivity2.this, "正在验证验证码是否正确...");
                // The third argument is the MD5 of phone plus code joined as text, e.g.
                // "13800000000" and "1234" hash "138000000001234"; the reply arrives in
                // onCodeResult with tag 3.
                presenter.checkCode(etPhone.getText().toString(), etCode.getText().toString(), Md5Utils.encrypt(etPhone.getText().toString() + etCode.getText().toString()));
                break;
            case R.id.tv_getCode://点击获取验证码

                // Asking for a code needs a valid phone and a valid password too, though only the
                // phone is sent.
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    showToast("请填写正确的手机号");
                    return;
                }
                if (!StringUtils.isValidPassword(etPassword.getText().toString())) {
                    showToast("请填写6-20位数字和字母组合密码");
                    return;
                }
                sendVerifyCode();


                break;
            case R.id.tv_yonghuxieyi:
                // Both agreement links open the shared WebActivity, passing the page title and
                // address as extras.
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("title", "用户协议")
                        .withString("web_url", "https://www.heartapp.example/share/app/user")
                        .navigation();
                break;
            case R.id.tv_yinsizhengce:
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("title", "隐私协议")
                        .withString("web_url", "https://www.heartapp.example/share/app/privacy")
                        .navigation();
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog opened by sendVerifyCode or the code check.
        UiUtils.dismissLoading();
    }

    /**
     * Errors are ignored here; no message reaches the user.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestComplete() {

    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode() {
        // The loading dialog opens before encryption, so it is already showing if any of the steps
        // below throws.
        UiUtils.showLoadingWithMessage(RegisterPhoneActivity2.this, "验证码发送中...");
        try {
            // Parses the embedded Base64 public key text into a PublicKey on every call.
            PublicKey publicKey = RsaUtils.getPublicKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK88IudXnOtR+ITzNOPmRNrAQoxglFHcF/dqfa5/f7O3\n" +
                    "5gR5iPq5w1EAW+3QLsNAcRoaU8NFfgy+jIvYDFZjN2kCAwEAAQ==");
            // getBytes() uses the platform default charset; a phone number is plain digits, so the
            // bytes are the ASCII digits either way.
            byte[] encrypt = RsaUtils.encrypt(etPhone.getText().toString().getBytes(), publicKey);
            // The ciphertext is sent as Base64 text together with the constant "7"; the reply
            // comes back through onCodeResult.
            presenter.sendSmsCode(Base64Utils.encode(encrypt), "7");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        presenter = new SettingPresenter();
        presenter.attachView(this);
        // City read from preferences, defaulting to an empty string, and shown on every card.
        String srcAddress = (String) SpUtils.get("current_city", "");
        /**初始化头像墙*/
        loginItems = new ArrayList<>();
        // Eighteen cards that differ only in drawable; all share age 24, the same city and the
        // same tag text.
        loginItems.add(new LoginItem(R.drawable.p1, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p9, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p10, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p11, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p12, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p13, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p14, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p15, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p16, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p2, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p3, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p4, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p5, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p6, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p7, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p8, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p17, 24, srcAddress, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.p18, 24, srcAddress, "甜美可爱"));
        recyclerView.setAdapter(new LoginItemAdapter(loginItems));
        //设置布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Spacing is 12dp converted to pixels for this screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE, ScreenUtils.dip2px(this, 12), false));
        // Scrolling starts first, then looping is enabled, so the wall keeps cycling through the
        // eighteen cards.
        recyclerView.startScroll();
        recyclerView.setLoopEnabled(true);

        // Counts down 30 000 ms in 1000 ms ticks; the null checks skip the update once the bound
        // TextView is gone.
        countDownTimer = new CountDownHelper(30 * 1000, 1000, this, (millisUntilFinished) -> {
            if (tvGetCode == null)
                return;
            tvGetCode.setClickable(false);
            // The cast applies before the division, e.g. 29 500 ms becomes 29500 / 1000 = 29,
            // shown as "重新获取(29)".
            tvGetCode.setText("重新获取(" + (int) millisUntilFinished / 1000 + ")");
            tvGetCode.setTextColor(Color.parseColor("#999999"));

        }, () -> {
            if (tvGetCode == null)
                return;
            // On finish the button is clickable again and returns to its active colour.
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取");
            tvGetCode.setTextColor(Color.parseColor("#F26663"));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onBaseListLoaded(BaseObjectBean<List<BaseBean>> data) {

    }

    @Override
    public void onCodeResult(BaseObjectBean<LoginBean> data) {
        // Only tag 3 with status 200 is a passed code check. Any other reply with status 200 is a
        // successful send, which starts the countdown. Every non-200 reply, including a failed
        // check, shows the server's message.
        if (data.getTag() == 3 && data.getStatus() == 200) {
            ARouter.getInstance().build("/ui/user/RegisterUserInfoActivity2").navigation();
        } else {
            if (data.getStatus() == 200) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showToast("验证码已发送");
            } else {
                showToast(data.getMsg());
            }

        }
    }

}
