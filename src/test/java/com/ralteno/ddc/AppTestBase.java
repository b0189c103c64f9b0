package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ralteno.ddc.backend.Backend;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.SystemMsgActivity;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.ralteno.ddc.ui.activity.user.OtherInfoActivity;
import com.ralteno.ddc.ui.activity.user.RegisterVipInfoActivity;
import com.ralteno.ddc.ui.fragment.FgCommentMsg;
import com.ralteno.ddc.ui.fragment.HomeFriendsRecommendFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1, driving its screens
 * as a user would: the launcher activity first, then each activity the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc12345";
    protected static Backend backend;
    private static Class<?> backendOwner;
    protected Application app;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Starts the backend where the app's api_base_url setting points, from its seed for each test
     * class. Robolectric makes a new Application for every test, while ARouter keeps the context of its
     * first init in a static field: point it at this test's application.
     */
    @Before
    public void startBackendAndPointRouterAtThisApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // There is one backend per test class. It is restarted from its seed when the class
        // changes and kept across the tests of one class, so those tests see each other's data.
        if (backend == null || backendOwner != getClass()) {
            if (backend != null) {
                backend.stop();
            }
            // The port is taken from api_base_url, so the app's requests reach this backend
            // without any change to the app.
            backend = Backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
            backendOwner = getClass();
        }
        // These are private field names of the libraries. getDeclaredField throws if one is
        // renamed, and then every test fails here.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // ButterKnife's click listeners share one static flag, re-enabled by a message on the main
        // looper; a test that ends right after a click leaves it off for the next test: set it again.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // and the app's own double-tap guard keeps the time of the last tap, read on the clock that each test starts anew
        Field lastClick = Class.forName("unnamed.ClickUtils").getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // With 0, the last tap lies long before this test's clock, so the first tap is never taken
        // for a double tap.
        lastClick.set(null, 0L);
        // the loading dialog of a screen from an earlier test
        unnamed.UiUtils.loadingDialog = null;
        // Each frame moves the clock by the frame delay (15 ms by default) while the looper idles; the login
        // screen's auto-scrolling list steps every 16 ms and each step draws a frame or two, so an idle
        // that passes one step never ends. With 1 ms frames the steps wait for the tests' timed waits.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
    }

    /** Ends this test's screens, so that nothing of theirs runs on into the next test. */
    @After
    public void destroyStartedActivities() {
        // Newest first, as the back stack would end them.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Starts the activity that the manifest's launcher intent names, as the system does. */
    protected Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected Activity start(Intent intent) {
        try {
            // Only explicit intents work here. An implicit intent has no component, and this line
            // throws NullPointerException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (replies arrive from other threads) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Uses wall-clock time, not looper time. This allows 30 s of real waiting for replies from
        // other threads.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Idling runs the work already posted to the main thread. The sleep gives background
            // threads time to post their replies.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start its next activity, checks which one, and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        // Takes the intent off the queue, so each started activity is consumed once. An older one
        // still queued fails the class check below.
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }

    protected void waitForToast(String text) {
        // Only the latest toast counts. A matching toast that was followed by another one is not
        // found.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the login screen, as a new user. */
    protected Activity openLogin() {
        launch();
        return next(com.ralteno.ddc.ui.activity.user.LoginNewActivity.class);
    }

    /** Fills the login form, ticks the agreement when asked, and taps log in. */
    protected void submitLogin(Activity login, String phone, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_yinshitiaoli)).setChecked(agree);
        click(login.findViewById(R.id.tv_login));
    }

    /** Logs in through the form and goes on to the main screen (paying the registration fee where it is asked). */
    protected MainActivity logIn(String phone) {
        submitLogin(openLogin(), phone, PASSWORD, true);
        return toMain();
    }

    /** As logIn, for an account that has paid the registration fee but whose VIP has run out since. */
    protected MainActivity logInWithoutVip(String phone) {
        // An account that has not paid the fee logs in once (which pays it), then logs out, before
        // its VIP is ended.
        if (backend.user(phone).get("registerPay").getAsInt() == 0) {
            logIn(phone);
            SpUtils.clearLoginInfo();
        }
        backend.endVip(phone);
        return logIn(phone);
    }

    /** The main screen after a login: an account that hasn't paid the registration fee is sent to the fee screen first. */
    protected MainActivity toMain() {
        MainActivity main = next(MainActivity.class);
        // A main screen that is already finishing means the app sent the user on to the fee
        // screen.
        if (!main.isFinishing()) {
            return main;
        }
        payRegistrationFee(next(RegisterVipInfoActivity.class));
        return next(MainActivity.class);
    }

    /**
     * Pays the registration fee's cheapest plan on its screen: Alipay answers paid (this test's own call), the
     * payment server settles the order (the backend's test call), and the fee screen resumes and checks the user.
     */
    protected void payRegistrationFee(RegisterVipInfoActivity fee) {
        // The order is settled while the fee screen is paused. Its resume then sees a paid user.
        backend.settleOrder(payFeeUnsettled(fee));
        controller(fee).resume();
    }

    /** The fee's cheapest plan, with Alipay answering paid; the fee screen stays paused under the pay screen. Returns the order id. */
    protected String payFeeUnsettled(RegisterVipInfoActivity fee) {
        waitFor("prices", () -> fee.priceInfo != null);
        // Set before the taps, because the pay screen takes this result once it starts.
        PayTask.setNextResult(Map.of("resultStatus", "9000", "result", "", "memo", ""));
        click(fee.findViewById(R.id.tv_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_channel_alipay));
        // Paused by hand, as a real system would when the pay screen covers it. Robolectric does
        // not do this itself.
        controller(fee).pause();
        PayActivity pay = next(PayActivity.class);
        waitForToast("支付成功");
        return pay.indentId;
    }

    /** The controller of a screen that this test started (to pause and resume it as another screen covers it). */
    protected ActivityController<?> controller(Activity screen) {
        // Throws NoSuchElementException for a screen that was not started through start.
        return started.stream().filter(c -> c.get() == screen).findFirst().get();
    }

    /** Taps the main screen's bottom tab with this title. */
    protected void tab(MainActivity main, String title) {
        click(main.tabs.stream().filter(t -> title.contentEquals(t.titleView.getText())).findFirst().get().getRoot());
    }

    /** Another user's profile as a user reaches it: a tap on their row of the 首页 tab's 推荐 list (users of the other sex). */
    protected OtherInfoActivity openProfile(MainActivity main, String userId) {
        tab(main, "首页");
        HomeFriendsRecommendFragment[] page = new HomeFriendsRecommendFragment[1];
        int[] at = {-1};
        // The lambda stores the fragment and the row index in the one-element arrays as it checks
        // them, so both are set once it returns true.
        waitFor("row of " + userId, () -> (page[0] = (HomeFriendsRecommendFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFriendsRecommendFragment).findFirst().orElse(null)) != null && page[0].dataList != null
                && (at[0] = page[0].dataList.stream().map(BaseBean::getUserId).toList().indexOf(userId)) >= 0);
        RecyclerView list = page[0].recyclerView;
        // An exact 1080 × 20000 size lays out many rows, so findViewHolderForAdapterPosition can
        // find the user's row. Without a layout the list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        click(list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.cl_item));
        OtherInfoActivity profile = next(OtherInfoActivity.class);
        waitFor("profile " + userId, () -> profile.otherInfo != null && profile.freeWatchInfo != null && profile.priceInfo != null);
        return profile;
    }

    /** Taps the row of the me page with this title and returns the screen it starts. */
    protected <T extends Activity> T openMeRow(MainActivity main, String title, Class<T> screen) {
        openMeRow(main, title);
        return next(screen);
    }

    /** Taps the main screen's 我的 tab, then the row of the me page with this title. */
    protected void openMeRow(MainActivity main, String title) {
        tab(main, "我的");
        ViewGroup rows = main.findViewById(R.id.ll_me_entries);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // contentEquals is used because getText returns a CharSequence that may not be a
            // String.
            if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The comment notices as a user reaches them: the me page's 系统消息, then its 评论 tab, once they are loaded. */
    protected FgCommentMsg openCommentNotices(MainActivity main) {
        openMeRow(main, "系统消息");
        SystemMsgActivity messages = next(SystemMsgActivity.class);
        // Child 0 of the tab layout holds the tab views, and its child 1 is the second tab, 评论.
        click(((ViewGroup) messages.tabLayout.getChildAt(0)).getChildAt(1));
        FgCommentMsg notices = (FgCommentMsg) ((SystemMsgActivity.TabPagerAdapter) messages.viewpager.getAdapter())
                .getItem(messages.viewpager.getCurrentItem());
        // The fragment loads its list after the tab is shown, so the test waits for at least one
        // notice.
        waitFor("comment notices", () -> notices.adapter != null && notices.adapter.getItemCount() > 0);
        return notices;
    }

    /**
     * Taps a view. ButterKnife's click listeners ignore a second click until the main looper has run
     * once after the first, as on a device: run it first.
     */
    protected void click(View view) {
        assertNotNull(view);
        idle();
        view.performClick();
    }
}
