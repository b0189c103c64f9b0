package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.WebActivity;
import com.ralteno.ddc.ui.activity.user.ForgetPwdActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;
import com.ralteno.ddc.ui.activity.user.RegisterBaseActivty;
import com.ralteno.ddc.ui.activity.user.RegisterPhoneActivity2;
import com.ralteno.ddc.ui.activity.user.RegisterUserInfoActivity2;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SpUtils;

/** Jobs 3-6: agreement pages, password reset by SMS, registration in two steps; and their input checks. */
public class AccountTest extends AppTestBase {
    /**
     * A random number per test keeps each test's account apart from accounts already registered on
     * the backend.
     */
    private static final Random RND = new Random();

    /** The registration form is one static state of the app process: start each test as a fresh process would. */
    @Before
    public void freshRegistrationForm() {
        // The avatar wait in job 6 looks for a non-null userHeads, so a value left by an earlier
        // test would end that wait before the upload ran.
        RegisterBaseActivty.registerInfo.setWechatNum(null);
        RegisterBaseActivty.registerInfo.setQq(null);
        RegisterBaseActivty.registerInfo.setUserHeads(null);
    }

    @Test
    public void job3AgreementLinksOpenWebPages() {
        LoginNewActivity login = (LoginNewActivity) openLogin();
        assertPage(login, R.id.tv_userAgreement, "用户协议", "https://www.legal-pages.example/share/docs/user");
        assertPage(login, R.id.tv_yinshitiaoli, "隐私协议", "https://www.legal-pages.example/share/docs/privacy");
        RegisterPhoneActivity2 register = openRegister(login);
        assertPage(register, R.id.tv_yonghuxieyi, "用户协议", "https://www.heartapp.example/share/app/user");
        assertPage(register, R.id.tv_yinsizhengce, "隐私协议", "https://www.heartapp.example/share/app/privacy");
    }

    @Test
    public void job4ResetPasswordBySms() {
        String phone = newPhone();
        // The account exists with the old password before the UI starts, so the test can later
        // show that the old password fails.
        registerByApi(phone, "old12345");
        LoginNewActivity login = (LoginNewActivity) openLogin();
        type(login, R.id.et_phone, phone);
        ((CheckBox) login.findViewById(R.id.cb_yinshitiaoli)).setChecked(true);
        click(login, R.id.tv_forgetPwd);

        ForgetPwdActivity reset = next(ForgetPwdActivity.class);
        // The reset screen shows the phone typed on the login screen, prefixed by "+86 ".
        assertTrue(text(reset, R.id.tv_phone).contains("+86 " + phone));
        // The test never taps the code button here: the reset screen has already requested a code,
        // so after the looper runs, the countdown shows and lastCode returns that code.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue("countdown", text(reset, R.id.tv_get_code).startsWith("重新获取("));
        type(reset, R.id.et_code, lastCode());
        type(reset, R.id.et_password, "new12345");
        click(reset, R.id.tv_complete);
        waitForToast("修改成功");

        LoginNewActivity again = next(LoginNewActivity.class);
        // Logging in with the old password must now be refused before the new one is tried.
        submitLogin(again, phone, "old12345", true);
        waitForToast("手机号或密码错误");
        submitLogin(again, phone, "new12345", true);
        toMain();
        assertEquals(phone, SpUtils.getLoginBean().getAppUser().getPhoneNum());
    }

    @Test
    public void job5RegisterPhoneWithSmsCode() {
        String phone = newPhone();
        RegisterPhoneActivity2 register = openRegister((LoginNewActivity) openLogin());
        requestCode(register, phone, "abc12345");
        assertTrue("countdown", text(register, R.id.tv_getCode).startsWith("重新获取("));
        // The outbox entry's first element is the phone as the backend received it, which must not
        // equal the plain number.
        assertNotEquals("the phone travels RSA-encrypted", phone, lastSms()[0]);

        String code = lastCode();
        // Adding one modulo a million and padding to six digits always gives a different six-digit
        // code, for example 000123 becomes 000124 and 999999 becomes 000000.
        type(register, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        click(register, R.id.tv_register);
        waitForToast("验证码错误或已过期");

        type(register, R.id.et_code, code);
        click(register, R.id.tv_register);
        RegisterUserInfoActivity2 info = next(RegisterUserInfoActivity2.class);
        assertEquals("完善基础资料", text(info, R.id.tv_top_title));
    }

    @Test
    public void job6RegisterProfileCreatesAccountAndLogsIn() throws Exception {
        String phone = newPhone();
        RegisterUserInfoActivity2 info = openProfile(phone, "abc12345");
        // The nickname field is filled asynchronously, so the test waits for it before reading it.
        waitFor("random nickname", () -> text(info, R.id.et_nick).length() > 0);
        String nick = text(info, R.id.et_nick);

        // the avatar: a picture from the gallery, uploaded to the upload host
        click(info, R.id.giv_userheader);
        // Tapping the avatar starts the gallery activity, and its intent is captured so a result
        // can be fed back.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertNotNull("gallery opened", gallery);
        File picture = File.createTempFile("avatar", ".png");
        // Only the four leading bytes of a PNG signature are written; the test checks where the
        // avatar is stored, not its content.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        // The picked media is returned as a cropped path, which is what the screen then uploads.
        media.setCutPath(picture.getPath());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Continuing before the upload sets userHeads would submit the profile without an avatar.
        waitFor("avatar upload", () -> RegisterBaseActivty.registerInfo.getUserHeads() != null);

        type(info, R.id.et_qq_num, "10086123");
        click(info, R.id.tv_next);
        toMain();
        JsonObject user = backend.user(phone);
        assertEquals(nick, user.get("nick").getAsString());
        // Sex 1 and age 30 are the form's values when the user leaves them unchanged.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(30, user.get("age").getAsInt());
        assertEquals("10086123", user.get("qq").getAsString());
        // The avatar URL follows UpLoadUtils: the test host, then "files/", then the "icon" folder
        // key.
        assertTrue(user.get("userheads").getAsString().startsWith("http://127.0.0.1:" + backend.port() + "/files/icon/"));
        assertEquals("logged in as the new account", phone, SpUtils.getLoginBean().getAppUser().getPhoneNum());
    }

    @Test
    public void inputChecksOfResetAndRegistration() {
        // job 4: the reset form
        ForgetPwdActivity reset = (ForgetPwdActivity) start(new Intent(app, ForgetPwdActivity.class).putExtra("phone", PHONE));
        click(reset, R.id.tv_complete);
        waitForToast("请填写验证码");
        type(reset, R.id.et_code, "123456");
        click(reset, R.id.tv_complete);
        waitForToast("请输入新密码");
        type(reset, R.id.et_password, "123456");
        click(reset, R.id.tv_complete);
        // "123456" is rejected because the password must mix digits and letters in 6 to 20
        // characters.
        waitForToast("请填写6-20位数字和字母组合密码");

        // job 5: agreement, phone and password formats, the code
        RegisterPhoneActivity2 register = openRegister((LoginNewActivity) openLogin());
        click(register, R.id.tv_register);
        // A missing agreement tick is reported in a dialog, not a toast, so the text is read from
        // the latest dialog.
        assertEquals("必须同意《用户协议》和《隐私权政策》才能使用哦！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ((CheckBox) register.findViewById(R.id.cb_yinshitiaoli)).setChecked(true);
        // "12345" is too short, so the code request is refused with no SMS sent.
        type(register, R.id.et_phone, "12345");
        click(register, R.id.tv_getCode);
        waitForToast("请填写正确的手机号");
        type(register, R.id.et_phone, newPhone());
        // "abcdef" is letters only, so it fails the same password rule as the digits-only case.
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.tv_register);
        waitForToast("请填写6-20位数字和字母组合密码");
        type(register, R.id.et_password, "abc12345");
        click(register, R.id.tv_register);
        waitForToast("请填写验证码");

        // job 6: nickname, a woman's social account, and a woman's registration is submitted for review
        String phone = newPhone();
        RegisterUserInfoActivity2 info = verifyCode(register, phone, "abc12345");
        waitFor("random nickname", () -> text(info, R.id.et_nick).length() > 0);
        type(info, R.id.et_nick, "");
        click(info, R.id.tv_next);
        waitForToast("请输入昵称");
        // phone.substring(7) is the last four digits of the 11-digit number, so each run's
        // nickname is distinct.
        type(info, R.id.et_nick, "审核" + phone.substring(7));
        // Choosing the woman option makes a social account required, as the next toast shows.
        click(info, R.id.tv_girl);
        click(info, R.id.tv_next);
        waitForToast("社交账号必须填写一个哦");
        type(info, R.id.et_wx_num, "wx" + phone);
        click(info, R.id.tv_next);
        // A woman's registration ends with the review toast, not the main screen, but the account
        // is still created.
        waitForToast("资料提交成功审核中。。。");
        waitFor("the woman's account", () -> backend.user(phone) != null);
        assertEquals(2, backend.user(phone).get("sex").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    private void assertPage(Activity from, int link, String title, String url) {
        from.findViewById(link).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals(title, text(web, R.id.tv_top_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** 去注册 on the login screen, agreement ticked. */
    private RegisterPhoneActivity2 openRegister(LoginNewActivity login) {
        ((CheckBox) login.findViewById(R.id.cb_yinshitiaoli)).setChecked(true);
        click(login, R.id.tv_toRegister);
        return next(RegisterPhoneActivity2.class);
    }

    private void requestCode(RegisterPhoneActivity2 register, String phone, String password) {
        // Counting before and after checks that exactly one SMS was sent for this request.
        int sent = backend.smsOutbox().size();
        ((CheckBox) register.findViewById(R.id.cb_yinshitiaoli)).setChecked(true);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_password, password);
        click(register, R.id.tv_getCode);
        waitForToast("验证码已发送");
        assertEquals(sent + 1, backend.smsOutbox().size());
    }

    /** From the launcher through registration step 1 to the profile screen. */
    private RegisterUserInfoActivity2 openProfile(String phone, String password) {
        return verifyCode(openRegister((LoginNewActivity) openLogin()), phone, password);
    }

    /** Registration step 1 done with the code the backend sent: the profile screen. */
    private RegisterUserInfoActivity2 verifyCode(RegisterPhoneActivity2 register, String phone, String password) {
        requestCode(register, phone, password);
        type(register, R.id.et_code, lastCode());
        click(register, R.id.tv_register);
        return next(RegisterUserInfoActivity2.class);
    }

    private static String newPhone() {
        // "139" plus eight zero-padded digits gives an 11-digit number, for example 4521 gives
        // 13900004521.
        return "139" + String.format("%08d", RND.nextInt(100_000_000));
    }

    private static String[] lastSms() {
        List<String[]> out = backend.smsOutbox();
        // The outbox must not be empty, or get(-1) throws.
        return out.get(out.size() - 1);
    }

    private static String lastCode() {
        // The second element of an outbox entry is the code.
        return lastSms()[1];
    }

    /** A tap; then the main looper runs, as between two real taps (ButterKnife drops a tap until it has). */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 50 ms idle lets posted work, toasts and activity starts run before the next step
        // checks for them.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Creates an account straight through the backend's HTTP operations (a code, then register). */
    private static void registerByApi(String phone, String password) {
        // Uses the backend's own operations to send a code, read it from the outbox and register.
        // The nick uses the last six digits of the phone, with sex 1 and age 25.
        post("sendSmsCode", "{\"phone\":\"" + phone + "\"}");
        String reply = post("submitRegister", "{\"phoneNum\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"checkCode\":\"" + lastCode() + "\",\"nick\":\"用户" + phone.substring(5) + "\",\"sex\":1,\"age\":25}");
        // The whole reply is the failure message, so a rejected registration shows why.
        assertTrue(reply, reply.contains("\"status\":200"));
    }

    private static String post(String op, String json) {
        try {
            // Each operation is a JSON POST to /api/ plus its name on the test backend.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/api/" + op).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any I/O failure, including an HTTP error status that makes getInputStream throw,
            // fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
