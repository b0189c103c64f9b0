package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.ralteno.ddc.ui.activity.user.RegisterVipInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: an account that hasn't paid the registration fee lands on the fee screen; only a paid, settled order lets it in. */
public class RegisterPaywallTest extends AppTestBase {

    @Test
    public void job7FeeScreenAfterLogin_unpaidStays_paidOrderLetsIn() {
        submitLogin(openLogin(), PHONE, PASSWORD, true);
        // With the fee unpaid, MainActivity finishes at once and the fee screen follows.
        assertTrue("the fee comes first", next(MainActivity.class).isFinishing());
        RegisterVipInfoActivity fee = next(RegisterVipInfoActivity.class);
        assertEquals("会员中心", text(fee, R.id.tv_top_title));
        waitFor("prices", () -> "￥30".equals(text(fee, R.id.tv_price_30)));
        assertEquals("￥18", text(fee, R.id.tv_price_2));
        assertEquals("￥68", text(fee, R.id.tv_price_90));
        assertEquals("￥198元", text(fee, R.id.tv_superVip_price));
        // ￥30 for a month of 30 days is 1.00元 a day.
        assertEquals("1.00元/天", text(fee, R.id.tv_day_30));
        assertEquals("15天会员", text(fee, R.id.tv_2day_tag));
        assertEquals("1个月", text(fee, R.id.tv_30day_tag));

        // Alipay answers unpaid (cancelled): the order stays unpaid and the user stays on the fee screen
        click(fee.findViewById(R.id.tv_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_channel_alipay));
        PayActivity pay = next(PayActivity.class);
        waitForToast("支付失败");
        assertTrue(pay.isFinishing());
        JsonObject order = backend.rows("orders").stream().filter(o -> pay.indentId.equals(o.get("id").getAsString())).findFirst().get();
        assertEquals("2", order.get("kind").getAsString());
        assertEquals(3000, order.get("price").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        // Lets pending work run before checking that no further screen was started.
        idle();
        assertNull("stays on the fee screen", shadowOf(app).getNextStartedActivity());
        assertEquals(0, backend.user(PHONE).get("registerPay").getAsInt());

        payRegistrationFee(fee);
        // Once the order is paid and settled, MainActivity stays open.
        assertFalse(next(MainActivity.class).isFinishing());
        assertEquals(1, backend.user(PHONE).get("registerPay").getAsInt());
    }

    /**
     * At launch, a stored account that hasn't paid lands on the fee screen again, not on the main screen; so it
     * does when the backend can't be reached and no config comes.
     */
    @Test
    public void storedUnpaidUserIsSentToTheFeeScreenAtLaunch_evenOffline() {
        submitLogin(openLogin(), PHONE, PASSWORD, true);
        next(MainActivity.class);
        next(RegisterVipInfoActivity.class).finish();

        launch();
        assertTrue(next(MainActivity.class).isFinishing());
        next(RegisterVipInfoActivity.class).finish();

        // a new process launched offline: no config; the next test starts the backend anew from its seed
        Global.setGlobalConfig(null);
        backend.stop();
        backend = null;
        launch();
        assertTrue(next(MainActivity.class).isFinishing());
        next(RegisterVipInfoActivity.class);
    }

    /** A payment settled after the fee screen last asked lets the payer in at the next launch, without paying again. */
    @Test
    public void paymentSettledAfterTheFeeScreensCheckLetsInAtNextLaunch() {
        submitLogin(openLogin(), "13800000003", PASSWORD, true);
        next(MainActivity.class);
        RegisterVipInfoActivity fee = next(RegisterVipInfoActivity.class);
        String order = payFeeUnsettled(fee);
        // Resuming replaces loginBean when the fee screen's check answers. A new reference marks
        // that check as done.
        LoginBean asked = fee.loginBean;
        controller(fee).resume();
        waitFor("the fee screen's check (unpaid yet)", () -> fee.loginBean != asked);
        // Settling only after that check means the fee screen never saw the payment. Only the next
        // launch can let the payer in.
        backend.settleOrder(order);

        launch();
        assertTrue(next(MainActivity.class).isFinishing());
        next(RegisterVipInfoActivity.class);
        assertFalse(next(MainActivity.class).isFinishing());
        // Exactly one paid order: the user was let in without paying a second time.
        assertEquals(1, backend.rows("orders").stream().filter(o -> "paid".equals(o.get("status").getAsString())).count());
    }

    private static String text(RegisterVipInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
