/*
 * Exercises the money screens against the test backend: recharge and VIP purchase through
 * PayActivity, the wallet and diamond exchange, withdrawal with its input checks and real-name
 * gate, and the gift pages. Each test logs in a seeded phone and opens a screen from a Me-page
 * row. It waits for asynchronous loads with waitFor, then compares UI text with values read back
 * from backend. Purchases go through pay, which pauses the host, lets the pay screen answer from
 * the scripted PayTask result, and can settle the order on the backend before the host resumes.
 * Each opened screen passes through track so that settle can unregister it from EventBus after the
 * test.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.ralteno.ddc.ui.activity.user.CashActivity;
import com.ralteno.ddc.ui.activity.user.DiamondBanneceActivity;
import com.ralteno.ddc.ui.activity.user.DiamondDetailWomanActivity;
import com.ralteno.ddc.ui.activity.user.GifListActivity;
import com.ralteno.ddc.ui.activity.user.IncomDetailsActivity;
import com.ralteno.ddc.ui.activity.user.RechargeActivity;
import com.ralteno.ddc.ui.activity.user.SendGiftListActivity;
import com.ralteno.ddc.ui.activity.user.VipInfoActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;
import unnamed.Md5Utils;
import unnamed.SpUtils;

/** Jobs 51-55: recharge, VIP, wallet and exchange, withdraw, gifts sent and income details. */
public class MoneyTest extends AppTestBase {
    /**
     * Phone of the seeded account used for the wallet, withdraw and gift tests. Its income records
     * are read under user id 10002.
     */
    static final String WOMAN = "13800000002";
    /**
     * Activities opened during one test, in opening order. settle walks this list after the test.
     */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * Runs what the last tap queued (ButterKnife re-enables clicks from the main looper), and unregisters the
     * money screens, which register on EventBus and never let go, so that they do not hear later tests.
     */
    @After
    public void settle() {
        // idle runs before the unregister loop, so callbacks queued by the last tap still reach
        // screens that are registered.
        idle();
        for (Activity a : opened) {
            // Only screens that are still registered are removed. Tracked screens that never
            // registered are skipped.
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    @Test
    public void job51_rechargeUnpaidKeepsBalance_paidAnswerCreditsDiamonds() {
        // Account 13800000007 is looked up as user 10007 in the orders table by lastOrder below.
        MainActivity main = logIn("13800000007");
        int before = dia("13800000007");
        RechargeActivity r = track(openMeRow(main, "充值钻石", RechargeActivity.class));
        ActivityController<?> rc = controller(r);
        RecyclerView prices = r.findViewById(R.id.rv_dialog_first), channels = r.findViewById(R.id.rv_dialog_second);
        // The price list must hold exactly four packages before anything is tapped.
        waitFor("price list", () -> prices.getAdapter().getItemCount() == 4);
        waitFor("balance", () -> String.valueOf(before).equals(text(r, R.id.tv_profile_running)));

        // titleText acts as the pay button. With nothing chosen, the channel toast comes first.
        // After channel 0 is picked, the next tap asks for an amount, so the channel check runs
        // before the amount check.
        click(r.findViewById(R.id.titleText));
        waitForToast("请选择支付方式");
        click(row(channels, 0));
        click(r.findViewById(R.id.titleText));
        waitForToast("请选择充值金额");

        // Row 1 is the 100-diamond package. That is why a settled payment must raise the balance
        // by exactly 100.
        assertEquals("100钻石", text(row(prices, 1), R.id.counts));
        click(row(prices, 1));
        // With no result scripted for PayTask, the pay screen reports failure. The order is still
        // written, as kind 21 and unpaid, and the diamond count does not move.
        pay(rc, () -> click(r.findViewById(R.id.titleText)), "支付失败", () -> { });
        JsonObject order = lastOrder("10007");
        assertEquals("21", order.get("kind").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(before, dia("13800000007"));

        // Scripts the next PayTask answer as a success. Diamonds are only credited once the
        // backend settles the order, which happens in beforeReturn before the host resumes.
        PayTask.setNextResult(Map.of("resultStatus", "9000", "result", "", "memo", ""));
        pay(rc, () -> click(r.findViewById(R.id.titleText)), "支付成功",
                () -> backend.settleOrder(lastOrder("10007").get("id").getAsString()));
        // Worked example: with before = 30, the balance label must reach 130 once the host is
        // resumed, and the backend must agree.
        waitFor("credited", () -> String.valueOf(before + 100).equals(text(r, R.id.tv_profile_running)));
        assertEquals(before + 100, dia("13800000007"));
    }

    @Test
    public void job52_vipUnpaidStaysNonVip_paidAnswerShowsVipOnReopen() {
        // logInWithoutVip starts the account as a non-VIP, so the status label must read as not
        // yet opened.
        MainActivity main = logInWithoutVip("13800000008");
        VipInfoActivity v = track(openMeRow(main, "会员中心", VipInfoActivity.class));
        ActivityController<?> vc = controller(v);
        waitFor("plans", () -> "￥30".equals(v.tvPrice30.getText().toString()));
        assertEquals("￥18", v.tvPrice2.getText().toString());
        waitFor("status", () -> "暂未开通会员".equals(v.tvVipTime.getText().toString()));

        // A failed payment on the 30 plan leaves its order unpaid and the backend vipState at 1.
        // That is the non-VIP value here, since the paid path waits for 2.
        pay(vc, () -> channel(v, R.id.tv_30), "支付失败", () -> { });
        assertEquals("unpaid", lastOrder("10008").get("status").getAsString());
        assertEquals(1, backend.user("13800000008").get("vipState").getAsInt());

        PayTask.setNextResult(Map.of("resultStatus", "9000", "result", "", "memo", ""));
        // The 90 plan's order carries type 1. Settling it before the host resumes lets the
        // refreshed stored user come back with vipState 2.
        pay(vc, () -> channel(v, R.id.tv_90), "支付成功", () -> {
            JsonObject order = lastOrder("10008");
            assertEquals("1", order.get("type").getAsString());
            backend.settleOrder(order.get("id").getAsString());
        });
        waitFor("user refreshed", () -> SpUtils.getLoginBean().getAppUser().getVipState() == 2);

        // A new VipInfoActivity is opened because the remaining days and the VIP badge are checked
        // on a fresh screen.
        VipInfoActivity again = track(openMeRow(main, "会员中心", VipInfoActivity.class));
        // the quarter plan, sold as 3个月(再送30天): 90 + 30 days
        waitFor("vip days", () -> "剩余：120天".equals(again.tvVipTime.getText().toString()));
        assertEquals(View.VISIBLE, again.tvVipLv.getVisibility());
    }

    @Test
    public void job53_walletShowsBalanceRecordsIncome_andExchangesDiamonds() {
        MainActivity main = logIn(WOMAN);
        // Setting 50 diamonds fixes the exchange numbers: 51 must be refused, and 20 accepted,
        // leaving 30.
        backend.setDiamonds(WOMAN, 50);
        int dia = dia(WOMAN);
        double money = backend.user(WOMAN).get("money").getAsDouble();
        DiamondDetailWomanActivity w = track(openMeRow(main, "我的钱包", DiamondDetailWomanActivity.class));
        waitFor("balance", () -> String.valueOf(dia).equals(w.binding.tvDiamond.getText().toString()));
        assertEquals(money, Double.parseDouble(w.binding.tvMoney.getText().toString()), 0.001);
        // tvToday must equal today's income as summed from backend records by incomeToday.
        waitFor("income today", () -> String.valueOf(incomeToday("10002")).equals(w.binding.tvToday.getText().toString()));

        click(w.binding.tvExchange);
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.et_exchange_num)).setText(String.valueOf(dia + 1));
        click(exchange.findViewById(R.id.tv_exchange_confirm));
        waitForToast("钻石不足");
        ((EditText) exchange.findViewById(R.id.et_exchange_num)).setText("20");
        click(exchange.findViewById(R.id.tv_exchange_confirm));
        waitForToast("兑换成功");
        waitFor("new balance", () -> String.valueOf(dia - 20).equals(w.binding.tvDiamond.getText().toString()));
        // Exchanging 20 diamonds adds 2 to money, so 10 diamonds give one unit. For example, money
        // of 5.0 becomes 7.0.
        assertEquals(money + 2, backend.user(WOMAN).get("money").getAsDouble(), 0.001);

        // Row 0 of the diamond tab must be the exchange just made, shown as -20.
        click(w.binding.tvTabDiamond);
        waitFor("diamond records", () -> w.binding.rvDiamond.getAdapter().getItemCount() > 0);
        assertEquals("钻石兑换", text(row(w.binding.rvDiamond, 0), R.id.tv_wallet_record_content));
        assertEquals("-20钻石", text(row(w.binding.rvDiamond, 0), R.id.tv_wallet_record_amount));

        // The diamond management screen must agree with the wallet: the same balance, the exchange
        // as its first record, and today's income at the end of its label.
        DiamondBanneceActivity d = track(openMeRow(main, "钻石管理", DiamondBanneceActivity.class));
        waitFor("diamonds", () -> String.valueOf(dia - 20).equals(d.tvZuanshi.getText().toString()));
        waitFor("records", () -> d.adapter.getItemCount() > 0);
        assertEquals("钻石兑换", d.dataList.get(0).getContent());
        waitFor("today", () -> d.tv_dia_num_today.getText().toString().endsWith("今日累计：" + incomeToday("10002")));
    }

    @Test
    public void job54_withdrawToAlipayDebitsAndRecords() {
        MainActivity main = logIn(WOMAN);
        double money = backend.user(WOMAN).get("money").getAsDouble();
        DiamondDetailWomanActivity w = track(openMeRow(main, "我的钱包", DiamondDetailWomanActivity.class));
        click(w.binding.tvCash);
        CashActivity c = track(next(CashActivity.class));
        // These values pass every form check, so a confirm dialog opens showing the name and
        // account.
        fillCash(c, "20", "小雨", "xiaoyu@example.com");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("姓名：小雨", text(confirm.findViewById(R.id.tv_cash_confirm_name)));
        assertEquals("支付宝：xiaoyu@example.com", text(confirm.findViewById(R.id.tv_cash_confirm_account)));
        // Submitting debits money at once and appends a cash row with the user id, the amount as
        // text and the account in contentNum.
        click(confirm.findViewById(R.id.tv_submit));
        // The wait ends once the latest dialog has a tv_title view, which the success dialog
        // carries.
        waitFor("submitted", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("申请提交成功，3个工作日内到账,请注意您得收款账户动态", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        assertEquals(money - 20, backend.user(WOMAN).get("money").getAsDouble(), 0.001);
        JsonObject row = last(backend.rows("cash"));
        assertEquals("10002", row.get("userId").getAsString());
        assertEquals("20", row.get("money").getAsString());
        assertEquals("xiaoyu@example.com", row.get("contentNum").getAsString());
    }

    @Test
    public void withdrawChecks_amountNameAccountBalance_andRealNameGate() {
        logIn(WOMAN);
        CashActivity c = track((CashActivity) start(new Intent(app, CashActivity.class)));
        // Each case is amount, name, account and the expected toast. Their order follows the order
        // of the checks: empty amount, 15 not a multiple of 10, non-numeric 1x, missing name, then
        // missing account.
        String[][] cases = {{"", "", "", "请输入提现金额"}, {"15", "小雨", "a@b.c", "提现金额必须是10的倍数"},
                {"1x", "小雨", "a@b.c", "输入金额有误"}, {"20", "", "a@b.c", "请输入姓名"}, {"20", "小雨", "", "请填写支付宝账号！"}};
        for (String[] k : cases) {
            fillCash(c, k[0], k[1], k[2]);
            waitForToast(k[3]);
        }
        // The cash row count is kept so the refused submits can be shown to add no row.
        int rows = backend.rows("cash").size();
        // 100000 passes the form checks, so the confirm dialog opens. Only the submit is then
        // refused because the balance is too low.
        fillCash(c, "100000", "小雨", "a@b.c");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        waitForToast("余额不足");
        assertEquals(rows, backend.rows("cash").size());

        // Clearing storage drops the stored login before a second account logs in. That account
        // has not passed real-name verification, so it is stopped at the gate.
        SpUtils.clear();
        logIn(PHONE);
        CashActivity gated = track((CashActivity) start(new Intent(app, CashActivity.class)));
        fillCash(gated, "20", "阿杰", "a@b.c");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("通过实名认证后才能提现哦，是否前往实名认证。", text(gate.findViewById(R.id.tips_content_tv)));
        // Confirming the gate starts the real-name screen instead of submitting, and the cash
        // table keeps its row count.
        click(gate.findViewById(R.id.ok_tv));
        assertEquals("com.ralteno.ddc.ui.activity.user.ZbUserCardRenzhenNewActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(rows, backend.rows("cash").size());
    }

    @Test
    public void job55_giftsSentAndIncomeDetailsFromTheRechargePage() {
        MainActivity main = logIn(WOMAN);
        // Sends a gift through the API client first, so the sent list has a row. The sign is the
        // md5 of "1", this user's id and "10001" joined, the same values passed after the token,
        // and status 200 is required.
        String me = SpUtils.getLoginBean().getAppUser().getId(), token = SpUtils.getLoginBean().getAppUser().getToken();
        assertEquals(200, ApiClient.getInstance().getApi().giveGift(Md5Utils.md5("1" + me + "10001"), token, "1", "10001", me, "小雨")
                .blockingFirst().getStatus());
        openMeRow(main, "我的礼物");
        GifListActivity g = track(next(GifListActivity.class));
        // Four packages are expected. The list's header view holds the income row and the links to
        // the sent list and to income details.
        waitFor("packages", () -> g.adapter.dataList.size() == 4);
        View header = g.adapter.headerView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_income).getVisibility());

        click(header.findViewById(R.id.tv_send_gift));
        SendGiftListActivity s = track(next(SendGiftListActivity.class));
        waitFor("gifts sent", () -> s.adapter != null && s.adapter.getItemCount() > 0);
        View first = row(s.recyclerview, 0);
        assertEquals("玫瑰", text(first, R.id.tv_record_gift_name));
        assertEquals("您送给“阿杰”的礼物", text(first, R.id.tv_record_desc));
        assertEquals("10", text(first, R.id.tv_record_price));

        // The same header is tapped again after the sent list was opened. Its income-details link
        // must start IncomDetailsActivity.
        click(header.findViewById(R.id.tv_income_detail));
        IncomDetailsActivity i = track(next(IncomDetailsActivity.class));
        assertEquals("收入明细", i.tvTopTitle.getText().toString());

        // A second account logs in after storage is cleared. Its gift page header must also show
        // the sent-gifts link.
        SpUtils.clear();
        openMeRow(logIn(PHONE), "我的礼物");
        assertTrue(track(next(GifListActivity.class)).adapter.headerView.findViewById(R.id.tv_send_gift).isShown());
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T track(T a) {
        // Returns its argument, so tracking can wrap any screen lookup inline.
        opened.add(a);
        return a;
    }

    /**
     * Taps pay; the host is paused while the pay screen is on top, which answers; then (e.g. the payment
     * server settling the order) the host resumes.
     */
    private void pay(ActivityController<?> host, Runnable tap, String answer, Runnable beforeReturn) {
        // pause must follow the tap and come before next, so the host is not in front while
        // PayActivity answers. resume comes last, after beforeReturn, so the host returns only
        // after any backend settlement.
        tap.run();
        host.pause();
        PayActivity p = track(next(PayActivity.class));
        waitForToast(answer);
        waitFor("pay screen closes", p::isFinishing);
        beforeReturn.run();
        host.resume();
    }

    /** VIP plan button -> pay-channel dialog -> Alipay. */
    private void channel(VipInfoActivity v, int plan) {
        // After a plan is tapped, the pay-channel dialog is the latest dialog, and its Alipay
        // option is chosen from it.
        click(v.findViewById(plan));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_channel_alipay));
    }

    private void fillCash(CashActivity c, String amount, String name, String account) {
        // The fields are filled directly and btnCash is then clicked, so every check runs on
        // submit, not while typing.
        c.tvCashNum.setText(amount);
        c.tvName.setText(name);
        c.tvAliNum.setText(account);
        click(c.btnCash);
    }

    private View row(RecyclerView list, int i) {
        // Rows are bound only after the adapter fills from the network, so this waits for a
        // holder. It then looks the holder up again to return its view.
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static int dia(String phone) {
        return backend.user(phone).get("diamondNum").getAsInt();
    }

    private static JsonObject last(List<JsonObject> rows) {
        // The list must not be empty: with no rows, get(-1) throws.
        return rows.get(rows.size() - 1);
    }

    private static JsonObject lastOrder(String userId) {
        // Keeps the orders whose userId matches and returns the last one, so the order just
        // written is read.
        return last(backend.rows("orders").stream().filter(o -> userId.equals(o.get("userId").getAsString())).toList());
    }

    /** Diamonds received today (income records), as the backend keeps them. */
    private static int incomeToday(String userId) {
        // The date is taken in Asia/Shanghai, not in the machine's zone, and compared as
        // yyyy-MM-dd text with each record's day.
        String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        // Only rows with income equal to 1 count. Their diaNum values are summed, so records of 10
        // and 5 give 15, and no records give 0.
        return backend.rows("records").stream().filter(x -> userId.equals(x.get("userId").getAsString())
                && x.get("income").getAsInt() == 1 && today.equals(x.get("day").getAsString()))
                .mapToInt(x -> x.get("diaNum").getAsInt()).sum();
    }
}
