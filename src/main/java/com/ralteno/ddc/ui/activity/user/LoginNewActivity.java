/*
 * Runs the phone-and-password login screen, with an endlessly scrolling two-column wall of sample
 * profile cards behind it. Each click on register, forgot-password or login first requires the
 * agreement checkbox to be ticked. The phone and password are then validated before
 * SettingPresenter is called. Login sends the device id, phone and password. Forgot-password sends
 * an RSA-encrypted, Base64-encoded phone number to request an SMS code. Replies come back through
 * onCodeResult, which tells requests apart by their tag. On a successful login, the LoginBean and
 * token are saved and the screen closes. On a successful code request, the forgot-password page
 * opens with the phone number.
 */
package com.ralteno.ddc.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.radius.RadiusTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.LoginItem;
import com.ralteno.ddc.view.AutoScrollRecyclerView;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationUtils2;
import unnamed.Base64Utils;
import unnamed.DialogHelper2;
import unnamed.LoginItemAdapter;
import unnamed.PageView;
import unnamed.RecordPermissionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.RsaUtils;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * ARouter opens this screen through this path, even though it differs from the class name.
 */
@Route(path = "/ui/user/StartActivity")
public class LoginNewActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.recyclerView)
    public AutoScrollRecyclerView recyclerView;
    @BindView(R.id.cb_yinshitiaoli)
    public CheckBox cbYinshitiaoli;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_login)
    public RadiusTextView tvLogin;

    /**
     * Holds the cards shown by the scrolling wall; it is filled once in initView.
     */
    public List<LoginItem> loginItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        // The presenter is created and attached here rather than elsewhere, so login() and
        // sendSmsCode() rely on initView having run, and replies are delivered back to this
        // activity as PageView.
        presenter = new SettingPresenter();
        presenter.attachView(this);

        // Falls back to "" when no city is stored, and the same value is printed on all 18 cards.
        String city = (String) SpUtils.get("current_city", ""); // 获取当前城市

        // The adapter shows the cards in insertion order: tz0, then tz10 through tz17, then tz1
        // through tz9.
        loginItems = new ArrayList<>();
        loginItems.add(new LoginItem(R.drawable.tz0, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz10, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz11, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz12, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz13, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz14, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz15, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz16, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz17, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz1, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz2, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz3, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz4, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz5, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz6, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz7, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz8, 24, city, "甜美可爱"));
        loginItems.add(new LoginItem(R.drawable.tz9, 24, city, "甜美可爱"));

        LoginItemAdapter adapter = new LoginItemAdapter(loginItems);
        recyclerView.setAdapter(adapter);
        // 设置 StaggeredGridLayoutManager 实现瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // 添加间距
        int spacing = ScreenUtils.dip2px(this, 12); // 转换为像素
        recyclerView
                .addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE, spacing, false));
        // Auto-scroll starts after the adapter, layout manager and spacing are in place.
        recyclerView.startAutoScroll(40, false);
        recyclerView.setLoopEnabled(true);
    }

    @Override
    public void hideLoading() {
        // Dismisses the loading dialog opened by sendSmsCode() and login().
        UiUtils.dismissLoading();
    }

    @Override
    public void onBaseListLoaded(BaseObjectBean<List<BaseBean>> baseObjectBean) {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Shows a loading dialog, then encrypts the phone field's bytes with the embedded public key
     * and Base64-encodes the result into BaseModel's phone before calling requestSmsCode. If key
     * parsing or encryption throws, the exception is only printed and no request is sent. The
     * reply is handled by the tag-52 branch of onCodeResult.
     */
    public final void sendSmsCode() {
        UiUtils.showLoadingWithMessage(this, "验证码发送中...");
        try {
            PublicKey publicKey = RsaUtils.getPublicKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK88IudXnOtR+ITzNOPmRNrAQoxglFHcF/dqfa5/f7O3\n5gR5iPq5w1EAW+3QLsNAcRoaU8NFfgy+jIvYDFZjN2kCAwEAAQ==");
            byte[] encrypt = RsaUtils.encrypt(etPhone.getText()
                    .toString()
                    .getBytes(), publicKey);
            String mobile = Base64Utils.encode(encrypt);

            BaseModel model = new BaseModel();
            model.setMobile(2);
            model.setPhone(mobile);
            presenter.requestSmsCode(model);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the raw phone and password text plus the device id from RecordPermissionHelper. The
     * presenter's reply arrives in onCodeResult, where the login tags save the session.
     */
    public final void login() {
        UiUtils.showLoadingWithMessage(this, "登录中...");
        presenter.login(RecordPermissionHelper.getDeviceId(this), etPhone.getText()
                .toString(), etPassword.getText()
                .toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Register, forgot-password and login are all blocked until the agreement checkbox is ticked;
     * the two agreement links open a web page regardless.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_login, R.id.tv_forgetPwd, R.id.tv_toRegister, R.id.tv_userAgreement, R.id.tv_yinshitiaoli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_toRegister:
                if (!cbYinshitiaoli.isChecked()) {
                    DialogHelper2.getInstance()
                            .showHtmlDialog(this, "必须同意《用户协议》和《隐私权政策》才能使用哦！", "知道了");
                    return;
                }
                ARouter.getInstance()
                        .build("/ui/user/RegisterPhoneActivity2")
                        .navigation();
                break;
            case R.id.tv_forgetPwd:
                if (!cbYinshitiaoli.isChecked()) {
                    DialogHelper2.getInstance()
                            .showHtmlDialog(this, "必须同意《用户协议》和《隐私权政策》才能使用哦！", "知道了");
                    return;
                }
                // The SMS code is sent only for a phone number that passes
                // StringUtils.isPhoneNumber.
                if (!StringUtils.isPhoneNumber(etPhone.getText()
                        .toString())) {
                    toast("请填写正确的手机号");
                    return;
                }
                sendSmsCode();
                break;


            case R.id.tv_login:
                if (!cbYinshitiaoli.isChecked()) {
                    DialogHelper2.getInstance()
                            .showHtmlDialog(this, "必须同意《用户协议》和《隐私权政策》才能使用哦！", "知道了");
                    return;
                }
                // The press animation plays only after the agreement check passes, even if the
                // phone or password is then rejected.
                AnimationUtils2.playClickAnimation(tvLogin);
                if (!StringUtils.isPhoneNumber(etPhone.getText()
                        .toString())) {
                    toast("请填写正确的手机号");
                    return;
                }
                // The rule is whatever StringUtils.isValidPassword enforces; the toast describes
                // it as 6 to 20 characters mixing digits and letters.
                if (!StringUtils.isValidPassword(etPassword.getText()
                        .toString())) {
                    toast("请填写6-20位数字和字母组合密码");
                    return;
                }
                login();
                break;
            case R.id.tv_userAgreement:
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("title", "用户协议")
                        .withString("web_url", "https://www.legal-pages.example/share/docs/user")
                        .navigation();
                break;
            case R.id.tv_yinshitiaoli:
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("title", "隐私协议")
                        .withString("web_url", "https://www.legal-pages.example/share/docs/privacy")
                        .navigation();
                break;
        }
    }

    @Override
    public void onCodeResult(BaseObjectBean<LoginBean> result) {
        // The body shows toasts, starts screens and calls finish(), so it is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tag identifies which request replied: 1002 and 1001 are login replies and 52
                // is the SMS-code reply. Any other tag does nothing.
                switch (result.getTag()) {
                    // 登录
                    case 1002:
                        // Any status other than 200 logs and shows the server's message, then
                        // stops, so nothing is saved.
                        if (result == null || result.getStatus() != 200) {
                            // 后台返回的错误信息
                            UiUtils.logEvent("msg===>" + result.getMsg() + "code==>" + result.getStatus());
                            // 其他错误情况，Toast 提示或 UI 反馈
                            toast("" + result.getMsg());
                            return;
                        }
                        LoginBean data = result.getData();
                        // 将用户数据等保存到本地
                        SpUtils.saveLoginBean(data); // 存储登录信息
                        // 保存 Token
                        SpUtils.put("app_token", data.getAppUser()
                                .getToken()); // 存储 token

                        // When Global.isOnline() is 1, oneSend is "0" and sex is 1, no page is
                        // opened. In every other case MainActivity opens. Either way the toast and
                        // finish() still run.
                        if(Global.isOnline()==1 && SpUtils.getLoginBean().getAppUser().getOneSend().equals("0") &&
                                SpUtils.getLoginBean().getAppUser().getSex()==1){

                        }else{
                            // 打开主页
                            ARouter.getInstance()
                                    .build("/ui/MainActivity")
                                    .navigation();
                        }
                        toast("登录成功");
                        finish();
                        break;
                    // 获取验证码
                    case 52:
                        // On failure only the message is shown, and the user stays here.
                        if (result == null || result.getStatus() != 200) {
                            // 后台返回的错误信息
                            toast("" + result.getMsg());
                            return;
                        }
                        // The phone is trimmed before being passed as the "phone" extra to the
                        // forgot-password page.
                        ARouter.getInstance()
                                .build("/ui/user/ForgetPwdActivity")
                                .withString("phone", etPhone.getText()
                                        .toString()
                                        .trim())
                                .navigation();
                        break;
                    // 手机号密码登录
                    case 1001:
                        if (result == null || result.getStatus() != 200) {
                            // Status 407 gets a fixed prompt about verifying this device by SMS
                            // instead of the server's message.
                            if (result.getStatus() == 407) {
                                toast("非常用设备登录，需要短信验证哦！");
                            } else {
                                // 后台返回的错误信息
                                UiUtils.logEvent("msg===>" + result.getMsg() + "code==>" + result.getStatus());
                                // 其他错误情况，Toast 提示或 UI 反馈
                                toast("" + result.getMsg());
                            }
                        } else {
                            // A successful reply follows the same save, navigate and finish steps
                            // as tag 1002.
                            LoginBean data1 = result.getData();
                            // 将用户数据等保存到本地
                            SpUtils.saveLoginBean(data1); // 存储登录信息
                            // 保存 Token
                            SpUtils.put("app_token", data1.getAppUser()
                                    .getToken()); // 存储 token

                            if(Global.isOnline()==1 && SpUtils.getLoginBean().getAppUser().getOneSend().equals("0") &&
                                    SpUtils.getLoginBean().getAppUser().getSex()==1){

                            }else{
                                // 打开主页
                                ARouter.getInstance()
                                        .build("/ui/MainActivity")
                                        .navigation();
                            }
                            toast("登录成功");
                            finish();
                        }
                        break;

                }
            }
        });
    }


    @Override
    public void onRequestComplete() {

    }

}
