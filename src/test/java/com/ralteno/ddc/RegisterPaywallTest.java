package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;
import com.ralteno.ddc.ui.activity.user.RegisterVipInfoActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 7: the registration VIP centre shows the backend's prices; an unpaid order leaves the gate closed. */
public class RegisterPaywallTest extends AppTestBase {

    @Test
    public void job7PricesShownAndUnpaidPlanKeepsGateClosed() {
        LoginNewActivity login = (LoginNewActivity) openLogin();
        submitLogin(login, PHONE, PASSWORD, true);
        next(MainActivity.class);
        // the screen has no opener in the app: start it as the missing opener would, after a real login
        RegisterVipInfoActivity vip = (RegisterVipInfoActivity) start(new Intent(app, RegisterVipInfoActivity.class));
        assertEquals("会员中心", text(vip, R.id.tv_top_title));
        waitFor("prices", () -> "￥30".equals(text(vip, R.id.tv_price_30)));
        assertEquals("￥18", text(vip, R.id.tv_price_2));
        assertEquals("￥68", text(vip, R.id.tv_price_90));
        assertEquals("￥198元", text(vip, R.id.tv_superVip_price));
        assertEquals("1.00元/天", text(vip, R.id.tv_day_30));

        int orders = myOrders().size();
        vip.findViewById(R.id.tv_2).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        channels.findViewById(R.id.tv_pay_channel_alipay).performClick();
        PayActivity pay = next(PayActivity.class);
        waitForToast("支付失败");
        assertTrue(pay.isFinishing());

        List<JsonObject> mine = myOrders();
        assertEquals(orders + 1, mine.size());
        JsonObject order = mine.get(mine.size() - 1);
        assertEquals("2", order.get("kind").getAsString());
        assertEquals(3000, order.get("price").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("still not a VIP", 1, backend.user(PHONE).get("vipState").getAsInt());
    }

    private static List<JsonObject> myOrders() {
        String id = backend.user(PHONE).get("id").getAsString();
        return backend.rows("orders").stream().filter(o -> id.equals(o.get("userId").getAsString()))
                .filter(o -> "1".equals(o.get("type").getAsString())).collect(Collectors.toList());
    }

    private static String text(RegisterVipInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
