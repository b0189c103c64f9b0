/*
 * Checks the launch path: a fresh start shows StartActivity, stores the global config and moves on
 * to login. With a login already stored, the app goes straight to MainActivity and keeps the same
 * user.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.StartActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;

import org.junit.Test;
import unnamed.SpUtils;

/** Job 1: the launcher loads the config, then opens login (no stored user) or the main screen. */
public class LaunchTest extends AppTestBase {

    @Test
    public void newUserGetsConfigThenLogin() {
        assertTrue(launch() instanceof StartActivity);
        next(LoginNewActivity.class);
        assertNotNull("config stored", Global.getGlobalConfig());
    }

    @Test
    public void storedUserGoesToMain() {
        // logIn stores a login first. Its user id is kept so the test can show that relaunching
        // reuses that user instead of replacing it.
        logIn(PHONE);
        String userId = SpUtils.getLoginBean().getAppUser().getId();

        launch();
        MainActivity main = next(MainActivity.class);
        assertEquals(userId, SpUtils.getLoginBean().getAppUser().getId());
        assertNotNull(main);
    }
}
