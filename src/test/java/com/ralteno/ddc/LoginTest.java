/*
 * Drives the login screen. A valid submit with the agreement ticked stores the login bean and
 * token, shows the success toast, finishes the login screen and opens MainActivity. The second
 * test walks the checks in the order the screen makes them: the agreement dialog first, then phone
 * format, then password format, and finally a well-formed password that the server refuses.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import unnamed.SpUtils;

/** Job 2: log in with phone and password, and the checks the login screen makes first. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginStoresUserAndOpensMain() {
        // openLogin returns the started screen as a plain Activity, so it is cast to reach the
        // login-specific type.
        LoginNewActivity login = (LoginNewActivity) openLogin();
        submitLogin(login, PHONE, PASSWORD, true);
        waitForToast("登录成功");
        toMain();
        assertEquals(PHONE, SpUtils.getLoginBean().getAppUser().getPhoneNum());
        // The token saved on its own under app_token must equal the token inside the stored login
        // bean.
        assertEquals(SpUtils.getLoginBean().getAppUser().getToken(), SpUtils.getString("app_token", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void inputChecksAndServerAnswers() {
        LoginNewActivity login = (LoginNewActivity) openLogin();

        // With the agreement unticked, no toast is given and a dialog opens instead. Its tv_title
        // carries the agreement message.
        submitLogin(login, PHONE, PASSWORD, false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", agreement);
        assertEquals("必须同意《用户协议》和《隐私权政策》才能使用哦！",
                ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        // A five-digit phone fails the phone check before the password is looked at. The password
        // check then rejects the six-digit one.
        submitLogin(login, "12345", PASSWORD, true);
        waitForToast("请填写正确的手机号");
        submitLogin(login, PHONE, "123456", true);
        waitForToast("请填写6-20位数字和字母组合密码");

        submitLogin(login, PHONE, "wrong1234", true);
        // A refused login leaves a toast different from the password-format one that the previous
        // step left. So waiting for the latest toast text to change marks the server's answer.
        waitFor("server refusal", () -> !"请填写6-20位数字和字母组合密码".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull("no user stored", SpUtils.getLoginBean());
        // getNextStartedActivity gives null when nothing was started after the refusal, so the
        // login screen stays in front.
        assertNull("stays on login", shadowOf(app).getNextStartedActivity());
    }
}
