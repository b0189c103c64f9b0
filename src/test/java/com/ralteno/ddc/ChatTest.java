/*
 * Drives the chat features end to end through the app's own screens under Robolectric, checking
 * each outcome on screen and in the backend's tables. Incoming messages are injected with the IM
 * client's deliverIncomingMessage, with the partner set as sender, so they arrive as if the other
 * user had sent them. Switching user goes through login, which destroys every chat that openChat
 * recorded in chats, lets pending replies land and clears the stored login. View checks use find,
 * which matches a visible TextView by its exact text and first forces RecyclerViews to lay out
 * enough rows.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.im.message.CallMessage;
import com.ralteno.ddc.im.message.CrazyAdventureMessage;
import com.ralteno.ddc.im.message.ImWishMessage;
import com.ralteno.ddc.im.message.RedPackMessage;
import com.ralteno.ddc.ui.activity.AssistantActivity;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.WebActivity;
import com.ralteno.ddc.ui.activity.money.GIftActivity;
import com.ralteno.ddc.ui.activity.pay.PayHelpActivity;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.ralteno.ddc.ui.activity.rongyun.SendPositionActivity;
import com.ralteno.ddc.ui.activity.setting.ProposalActivity;
import com.ralteno.ddc.ui.activity.setting.ReFunActivity;
import com.ralteno.ddc.ui.activity.setting.SettingActivity;
import com.ralteno.ddc.ui.activity.user.RechargeActivity;
import com.ralteno.ddc.im.CreateRedPackActivity;
import com.ralteno.ddc.im.SMZoneActivity;
import com.ralteno.ddc.im.SMZoneSettingActivity;
import com.ralteno.ddc.im.ui.IMServiceActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/** Jobs 38-45: chat, gifts, red packets, wishes, companion space, location, call records, customer service. */
public class ChatTest extends AppTestBase {
    /**
     * Phone of user 10002, the partner in PHONE's chats as user 10001; the from/to filters on the
     * messages and wishes tables depend on this pairing.
     */
    static final String WOMAN = "13800000002";

    @Test
    public void job38_textMessagesGoOutPaidAndComeInToTheChatAndTheConversationList() {
        login(PHONE);
        ChartActivity chat = openChat("10002");
        // Read from the backend right before sending, so the check below isolates this one
        // message's charge: a balance of 100 must drop to 98.
        int before = diamonds(PHONE);
        send(chat, "你好呀");
        waitFor("sent message shown", () -> find(chat.conversationFragment.getView(), "你好呀") != null);
        assertEquals("paid per message", before - 2, diamonds(PHONE));
        // The backend must also hold the message as a row from 10001 to 10002, not only show it on
        // screen.
        assertTrue(has("messages", m -> "10001".equals(s(m, "from")) && "10002".equals(s(m, "to"))));

        // Arrives from the partner while the chat is open, so it must show in the chat itself.
        deliver("10002", TextMessage.obtain("在忙吗"));
        waitFor("incoming shown", () -> find(chat.conversationFragment.getView(), "在忙吗") != null);

        // Taken out of chats before it is destroyed, so the next login does not destroy it a
        // second time; the following message then arrives with no chat open.
        chats.remove(chat);
        controller(chat).pause().stop().destroy();
        deliver("10002", TextMessage.obtain("晚上一起吃饭"));
        View list = conversationList();
        waitFor("list row", () -> find(list, "晚上一起吃饭") != null);
        // Any visible TextView reading exactly 1 passes here, standing for the unread badge of the
        // one new message.
        assertNotNull("unread count", find(list, "1"));

        login(WOMAN);
        deliver("10001", TextMessage.obtain("明天见"));
        View hers = conversationList();
        waitFor("her row", () -> find(hers, "明天见") != null);
        // Her list must not show the message sent into his conversation, so the list holds only
        // the logged-in user's conversations.
        assertNull("only her own conversations", find(hers, "晚上一起吃饭"));
    }

    @Test
    public void chatRules_maleToMaleBlocked_womenMustAgreeAndChatFree() {
        login(PHONE);
        // the chat with another man, whom a man's lists don't show, started as a row starts a chat
        ChartActivity.startChatActivity(main, "10003", "大伟", "", "0");
        // The chat screen still opens between two men; it must refuse with a toast and finish
        // itself.
        ChartActivity male = next(ChartActivity.class);
        waitForToast("不支持聊天");
        assertTrue(male.isFinishing());

        login(WOMAN);
        ChartActivity chat = openChat("10001");
        // The agreement dialog is picked from all shown dialogs by its checkbox, since it need not
        // be the latest one; get throws if it never appeared.
        Dialog agreement = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.cb_agree_chat) != null).findFirst().get();
        agreement.findViewById(R.id.btn_confirm).performClick();
        // Confirming while unchecked only toasts and leaves the dialog open, which the second
        // confirm then closes.
        waitForToast("必须同意该条约才能使用哦");
        ((CheckBox) agreement.findViewById(R.id.cb_agree_chat)).setChecked(true);
        agreement.findViewById(R.id.btn_confirm).performClick();
        assertFalse(agreement.isShowing());
        int womanDia = diamonds(WOMAN);
        send(chat, "你好");
        waitFor("free message shown", () -> find(chat.conversationFragment.getView(), "你好") != null);
        // A woman's message costs nothing, and no messages row from 10002 is written.
        assertEquals(womanDia, diamonds(WOMAN));
        assertFalse(has("messages", m -> "10002".equals(s(m, "from"))));
    }

    @Test
    public void job39_giftFromTheChatDebitsDiamondsAndShowsTheGiftMessage_memberGiftAsksForVip() {
        // Logged in without VIP so a member-only gift asks for membership instead of offering an
        // exchange.
        main = logInWithoutVip(PHONE);
        ChartActivity chat = openChat("10002");
        click(chat.conversationFragment.getView(), "赞赏");
        GIftActivity shop = next(GIftActivity.class);
        int before = diamonds(PHONE);
        // The shop's header must show the balance the backend holds.
        assertEquals(String.valueOf(before), shop.tvDiamandNum.getText().toString());
        waitFor("gift list", () -> shop.allFragment.adapter != null && shop.allFragment.adapter.getItemCount() > 0);
        List<com.ralteno.ddc.bean.BaseBean> shown = shop.allFragment.adapter.getData();
        assertTrue(shown.stream().noneMatch(g -> "陪伴之心".equals(g.getName())));
        tapGift(shop, "跑车");
        // A member-only gift's dialog shows 成为会员 on its buy button; it is dismissed so the next
        // tap's dialog is the latest one.
        assertEquals("成为会员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_buy)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        tapGift(shop, "玫瑰");
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("兑换", ((TextView) buy.findViewById(R.id.gift_buy)).getText().toString());
        buy.findViewById(R.id.gift_buy).performClick();
        waitForToast("赠送成功");
        // The rose costs 10 diamonds: a balance of 300 becomes 290.
        assertEquals(before - 10, diamonds(PHONE));
        waitFor("gift message", () -> find(chat.conversationFragment.getView(), "阿杰送给小雨的玫瑰") != null);
        // The shop closes itself once the gift is sent.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void job40_redPacketIsSentThenClaimedWithAPhotoAndJudged() throws Exception {
        login(PHONE);
        ChartActivity chat = companionChat();
        click(chat.conversationFragment.getView(), "红包");
        CreateRedPackActivity create = next(CreateRedPackActivity.class);
        create.findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择礼物");
        create.findViewById(R.id.tv_amount).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The picker must be started with gift_send set to false; because the default here is
        // true, a missing extra also fails the check.
        assertFalse(pick.getBooleanExtra("gift_send", true));
        // Answers the picker with the first seeded gift, the rose, as its result.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("gift", gift(0)));
        assertEquals("玫瑰", ((TextView) create.findViewById(R.id.tv_amount)).getText().toString());
        create.findViewById(R.id.tv_commit).performClick();
        waitFor("red packet message", () -> find(chat.conversationFragment.getView(), "恭喜发财") != null);
        // The packet just created is the newest row, owned by the sender 10001.
        JsonObject packet = last("packets");
        assertEquals("10001", s(packet, "userId"));

        // 小雨 claims it with a photo; 阿杰 judges the photo and she gets the gift's diamonds
        login(WOMAN);
        ChartActivity hers = openChat("10001");
        // The packet message is delivered by hand into her open chat, carrying the stored packet
        // id so her claim is tied to that packet.
        deliver("10001", RedPackMessage.obtain("10002", "恭喜发财", s(packet, "id"), 4, "阿杰"));
        waitFor("red packet shown", () -> find(hers.conversationFragment.getView(), "恭喜发财") != null);
        hers.findViewById(R.id.ll_red_pack).performClick();
        // Tapping the packet loads its task; the photo is answered only once redPackInfo is set.
        waitFor("task to take", () -> hers.redPackInfo != null);
        // Plays the gallery's answer to the chat's request code 10001, as if she had picked a
        // photo.
        hers.onActivityResult(10001, Activity.RESULT_OK, pickedPhoto("packet"));
        waitFor("photo submitted", () -> has("packetMedia", m -> s(packet, "id").equals(s(m, "packetsId"))));
        JsonObject claim = last("packetMedia");
        waitFor("task message", () -> shown(hers.conversationFragment.getView(), R.id.endBtn) != null);
        hers.findViewById(R.id.ll_red_pack).performClick();
        // A second tap before the sender has judged only reports that confirmation is pending.
        waitForToast("等待请确认中");

        login(PHONE);
        ChartActivity his = openChat("10002");
        int before = diamonds(WOMAN);
        // The task message carries the claim row's id and image, so his chat can show the judge
        // button for that exact photo.
        Message task = Message.obtain("10002", Conversation.ConversationType.PRIVATE, CrazyAdventureMessage.obtain("10001",
                s(packet, "id"), 4, "阿杰", "小雨", s(claim, "id"), s(claim, "img"), 0));
        task.setCanIncludeExpansion(true);
        deliver(task);
        waitFor("task shown", () -> shown(his.conversationFragment.getView(), R.id.endBtn) != null);
        // shown is used instead of find because the judge button is looked up by id after the rows
        // are laid out.
        shown(his.conversationFragment.getView(), R.id.endBtn).performClick();
        waitFor("judged", () -> find(his.conversationFragment.getView(), "阿杰同意了小雨的图片，判定为合格") != null);
        // Judging passes the packet's price to her: with a price of 10 and a balance of 50 she
        // ends at 60.
        assertEquals(before + packet.get("price").getAsInt(), diamonds(WOMAN));
    }

    @Test
    public void job41_wishIsMadeWithItsChecksThenFulfilledByTheOtherSide() throws Exception {
        login(WOMAN);
        ChartActivity chat = openChat("10001");
        click(chat.conversationFragment.getView(), "心愿单");
        Dialog wish = ShadowDialog.getLatestDialog();
        // Each empty field is refused in turn with its own toast: content, then gift, then wish
        // type.
        wish.findViewById(R.id.tv_commit).performClick();
        waitForToast("请输入内容");
        ((EditText) wish.findViewById(R.id.et_input)).setText("想要一张你的照片");
        Thread.sleep(1600); // PictureSelector's toast shows one message per 1.5 s
        wish.findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择礼物");
        // Request code 100 answers the wish dialog's gift pick with the rose.
        chat.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("gift", gift(0)));
        assertEquals("玫瑰", ((TextView) wish.findViewById(R.id.tv_wish_gift_name)).getText().toString());
        Thread.sleep(1600);
        wish.findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择心愿方式");
        wish.findViewById(R.id.ll_play_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_play_type_photo).performClick();
        // Registered on the default EventBus before the photo result so the upload's event is
        // seen, and unregistered once it is, because the wish is committed only after the upload.
        UploadWatcher watcher = new UploadWatcher();
        org.greenrobot.eventbus.EventBus.getDefault().register(watcher);
        chat.onActivityResult(20001, Activity.RESULT_OK, pickedPhoto("wish"));
        waitFor("wish media uploaded", () -> watcher.uploaded != null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(watcher);
        wish.findViewById(R.id.tv_commit).performClick();
        waitFor("wish message", () -> find(chat.conversationFragment.getView(), "想要一张你的照片") != null);
        assertTrue(has("wishes", w -> "10002".equals(s(w, "userId")) && "10001".equals(s(w, "otherId"))));
        // Called straight through the API client with her token, before the switch to PHONE clears
        // the stored login; status 200 is expected.
        assertEquals(200, unnamed.ApiClient.getInstance().getApi().sendWish(java.util.Map.of("token", unnamed.SpUtils.getLoginBean().getAppUser()
                .getToken(), "otherId", "10001", "giftId", "2", "content", "棒棒糖", "url", "x")).blockingFirst().getStatus()); // a second open wish

        login(PHONE);
        ChartActivity his = openChat("10002");
        // The wish message is delivered by hand into his chat; its gift is the rose with id 1,
        // which the fulfilled row is checked for below.
        Message in = Message.obtain("10002", Conversation.ConversationType.PRIVATE, ImWishMessage.obtain("想要一张你的照片", 3,
                "10001", "阿杰", "10002", "小雨", "想要一张你的照片", "http://127.0.0.1:18080/files/x.png", 0, "1", "玫瑰", "", "10", 0));
        in.setCanIncludeExpansion(true);
        deliver(in);
        waitFor("wish shown", () -> find(his.conversationFragment.getView(), "送出心愿礼物") != null);
        assertNotNull(find(his.conversationFragment.getView(), "小雨向你发送了她的心愿单，送出心愿礼物可解锁内容"));
        int before = diamonds(PHONE);
        find(his.conversationFragment.getView(), "送出心愿礼物").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_im_wish_confirm).performClick();
        // The send button disappears once the wish is fulfilled.
        waitFor("wish fulfilled", () -> find(his.conversationFragment.getView(), "送出心愿礼物") == null);
        assertEquals(before - 10, diamonds(PHONE));
        // The fulfilled wish's row has giftId 1 and state 1.
        assertTrue(has("wishes", w -> "1".equals(s(w, "giftId")) && w.get("state").getAsInt() == 1));
    }

    @Test
    public void job42_companionSpaceListsPostsSavesItsSettingsAndRewardsTheClockInOnce() {
        login(PHONE);
        ChartActivity chat = companionChat();
        click(chat.conversationFragment.getView(), "陪伴空间");
        SMZoneActivity zone = next(SMZoneActivity.class);
        waitFor("zone posts", () -> find(zone.findViewById(R.id.rv_detail), "海边的浪花") != null);
        // The streak shown after today's first clock-in, read from the newest zone row: a stored
        // clockInDay of 4 shows 5 days.
        int day = last("zones").get("clockInDay").getAsInt() + 1;
        // True when some zone row already has today's date as lastClock; the first tap then goes
        // straight to the already-clocked toast, so the test holds whether or not a clock-in
        // happened earlier today.
        boolean clocked = backend.rows("zones").stream().anyMatch(z -> java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString().equals(s(z, "lastClock")));
        zone.findViewById(R.id.tv_detail_time).performClick();
        if (!clocked) {
            waitFor("reward shown", () -> ((TextView) zone.findViewById(R.id.tv_detail_title)).getText().toString().equals("连续打卡天数：" + day + "天"));
            // Lets 600 ms of queued main-thread work run before tapping again.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            zone.findViewById(R.id.tv_detail_time).performClick();
        }
        waitForToast("今天已经打过卡了");
        zone.findViewById(R.id.iv_detail_second_icon).performClick();
        SMZoneSettingActivity settings = next(SMZoneSettingActivity.class);
        // The right tab's publish button opens the companion-space post screen for this partner,
        // and the settings screen closes.
        settings.findViewById(R.id.ll_right_tab).performClick();
        settings.findViewById(R.id.tv_publish).performClick();
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralteno.ddc.ui.activity.dynamic.AddSMDynamicActivity", publish.getComponent().getClassName());
        assertEquals("10002", publish.getStringExtra("im_target_Id"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void job43_sendLocationWithoutAFixShowsTheCodesFallback() {
        login(PHONE);
        ChartActivity chat = openChat("10002");
        click(chat.conversationFragment.getView(), "位置");
        SendPositionActivity position = next(SendPositionActivity.class);
        assertEquals("位置选择", position.tvTopTitle.getText().toString());
        assertNotNull("location started", position.locationClient);
        // Confirming without a location fix shows the library's temporary-failure text and keeps
        // the screen open.
        position.tvTopRight.performClick();
        waitForToast(app.getString(R.string.rc_location_temp_failed));
        assertFalse(position.isFinishing());
    }

    @Test
    public void job44_callRecordShowsItsDurationAndRedialOpensTheCallScreen() {
        login(PHONE);
        ChartActivity chat = openChat("10002");
        // A call record whose extra is 01:05; the chat row shows it after the call-length label.
        deliver("10002", new CallMessage("{\"callType\":1,\"disconnectReason\":13,\"extra\":\"01:05\"}".getBytes()));
        String shown = app.getString(R.string.rc_voip_call_time_length) + "01:05";
        waitFor("call record", () -> find(chat.conversationFragment.getView(), shown) != null);
        // Older started intents are cleared so the next one read is the redial.
        shadowOf(app).clearNextStartedActivities();
        // The click goes to the row two levels above the text view.
        View record = find(chat.conversationFragment.getView(), shown);
        ((View) record.getParent().getParent()).performClick();
        Intent redial = shadowOf(app).getNextStartedActivity();
        assertEquals("private", redial.getStringExtra("conversationType"));
        // The redial intent's target is resolved through the package manager and started
        // explicitly, so whichever screen the app registers for it is checked.
        String screen = app.getPackageManager().resolveActivity(redial, 0).activityInfo.name;
        Activity call = start(new Intent(redial).setClassName(app, screen));
        assertNotNull(find(call.getWindow().getDecorView(), "[语音通话] 小雨\n无法在此拨打通话"));
    }

    @Test
    public void job45_customerServiceListOpensTheServiceChat_payHelpOpensItsPage() {
        login(PHONE);
        click(openMeRow(main, "设置", SettingActivity.class).clProposal); // 设置 -> 意见反馈 -> 退款申请 -> 联系客服
        click(next(ProposalActivity.class).tvTopRight);
        click(next(ReFunActivity.class).findViewById(R.id.btn_lianxi));
        AssistantActivity list = next(AssistantActivity.class);
        waitFor("agents", () -> find(list.recyclerView, "客服小美") != null);
        // Busy agents are listed too; tapping one shows a busy dialog instead of opening a chat.
        assertNotNull(find(list.recyclerView, "繁忙"));
        ((View) find(list.recyclerView, "繁忙").getParent()).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前客服繁忙，请换其他客服人员咨询"));
        ((View) find(list.recyclerView, "空闲").getParent()).performClick();
        IMServiceActivity service = next(IMServiceActivity.class);
        assertEquals("客服小美", service.mBinding.iconBinding.textView1.getText().toString());
        send(service, "充值没到账");
        waitFor("service message", () -> find(service.mBinding.conversation, "充值没到账") != null);

        click(openMeRow(main, "充值钻石", RechargeActivity.class).mBinding.cardBinding.contentView); // the recharge page's 客服
        PayHelpActivity help = next(PayHelpActivity.class);
        // The help page's button leads to a web page carrying the support contact address.
        help.btnBackf.performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals("http://support.example/h5/Contact", web.getIntent().getStringExtra("web_url"));
    }

    // ---------------------------------------------------------------- helpers

    /** Sees the uploaded wish media arrive (the event the wish dialog takes). */
    public static class UploadWatcher {
        /**
         * volatile because the event is handed over on the posting thread while waitFor reads the
         * field.
         */
        volatile com.ralteno.ddc.eventmessage.WishEvent uploaded;

        /**
         * EventBus only calls public subscriber methods, hence a public method on a public static
         * class.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onUploaded(com.ralteno.ddc.eventmessage.WishEvent e) {
            uploaded = e;
        }
    }

    /**
     * The main screen of the user logged in last; helpers open screens from it.
     */
    MainActivity main;
    /**
     * Every chat opened through openChat and not yet closed; login destroys them before switching
     * user.
     */
    final List<ChartActivity> chats = new ArrayList<>();

    /** Logs in through the login screen; the chats of an earlier user are closed first. */
    MainActivity login(String phone) {
        for (ChartActivity c : chats) {
            controller(c).pause().stop().destroy();
        }
        chats.clear();
        long end = System.currentTimeMillis() + 500; // the earlier user's last replies (user refreshes) land first
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Earlier started intents are dropped so the new user's screens are the next ones found.
        shadowOf(app).clearNextStartedActivities();
        // The stored login is cleared so the next user logs in through the login screen.
        unnamed.SpUtils.clearLoginInfo();
        return main = logIn(phone);
    }

    /** Opens the chat as a user does (their profile from the home list, then 发消息), and waits for the partner's profile. */
    ChartActivity openChat(String targetId) {
        // Opens the partner's profile from the home list and taps its chat button.
        click(openProfile(main, targetId).findViewById(R.id.ll_open_chat));
        ChartActivity chat = next(ChartActivity.class);
        chats.add(chat);
        // Done when the chat finished itself, as a refused chat does, or when both the partner's
        // info and the conversation view exist; && binds tighter than ||.
        waitFor("chat profile", () -> chat.isFinishing() || chat.otherUserInfo != null && chat.conversationFragment.getView() != null);
        return chat;
    }

    /** A chat of 阿杰 with 小雨 as companions (sid): accompanies her with the gift first when needed (gate G14). */
    ChartActivity companionChat() {
        ChartActivity chat = openChat("10002");
        // An empty sid means the two are not companions yet; 300 diamonds are set first so the
        // accompany gift can be paid.
        if (chat.otherUserInfo.sid == null || chat.otherUserInfo.sid.isEmpty()) {
            backend.setDiamonds(PHONE, 300);
            click(chat.conversationFragment.getView(), "陪伴空间");
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("陪伴可解锁陪伴空间,是否陪伴？", ((TextView) ask.findViewById(R.id.tv_companion_content)).getText().toString());
            ask.findViewById(R.id.tv_companion_confirm).performClick();
            waitFor("accompany gift", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_accompany_gift_send) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_accompany_gift_send).performClick();
            // Waits for the backend's zone row, then for the chat's copy of the partner to carry a
            // sid.
            waitFor("zone", () -> !backend.rows("zones").isEmpty());
            waitFor("companions", () -> !TextUtils.isEmpty(chat.otherUserInfo.sid));
        }
        return chat;
    }

    /** Taps the shop's row of the gift (the row's click goes to the adapter's gift listener). */
    void tapGift(GIftActivity shop, String name) {
        unnamed.GoodsAdapter adapter = shop.allFragment.adapter;
        int position = 0;
        // Walks the adapter's data until a gift has this exact name; a missing name runs past the
        // end and throws.
        while (!name.equals(adapter.getData().get(position).getName())) {
            position++;
        }
        // A row's view exists only while it is laid out; otherwise the adapter's gift listener is
        // called with the same position, as a row click would.
        RecyclerView.ViewHolder row = shop.allFragment.recyclerView.findViewHolderForAdapterPosition(position);
        if (row != null) {
            row.itemView.performClick();
        } else {
            adapter.giftClickListener.onGiftClick(shop.allFragment.recyclerView, position);
        }
        idle();
    }

    void send(Activity chat, String text) {
        // Both chat screens hold a view with this id, so the first EditText under it is the input
        // box and 发送 is the send button.
        View root = chat.findViewById(R.id.conversation);
        EditText input = first(root, EditText.class);
        input.setText(text);
        click(root, "发送");
    }

    /** The 消息 tab of the main screen: the logged-in user's conversations. */
    View conversationList() {
        tab(main, "消息");
        return main.tabFragments.get(main.messageTab).getView();
    }

    static Message deliver(String from, MessageContent content) {
        return deliver(Message.obtain(from, Conversation.ConversationType.PRIVATE, content));
    }

    static Message deliver(Message message) {
        // In a private conversation the target id is the partner, so setting it as sender makes
        // the message incoming from them.
        message.setSenderUserId(message.getTargetId());
        return RongIMClient.getInstance().deliverIncomingMessage(message);
    }

    void click(View root, String text) {
        // Idles before searching so pending layout and replies are in, and again after the click
        // so its effects are in.
        idle();
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
        idle();
    }

    static com.ralteno.ddc.bean.BaseBean gift(int index) {
        // Builds the gift the pickers return from the backend's gifts row at index; gift(0) is the
        // rose.
        JsonObject g = backend.rows("gifts").get(index);
        com.ralteno.ddc.bean.BaseBean bean = new com.ralteno.ddc.bean.BaseBean();
        bean.setId(s(g, "id"));
        bean.setName(s(g, "name"));
        bean.setImage(s(g, "image"));
        bean.setPrice(g.get("price").getAsInt());
        return bean;
    }

    /** The first visible TextView (a row's own view for list rows) showing exactly text. */
    static TextView find(View root, String text) {
        // A RecyclerView that has a width is measured and laid out at least 1600 tall so more rows
        // are bound: an 800 px list is laid out as 1600 px before its children are searched.
        if (root instanceof RecyclerView && root.getWidth() > 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(root.getHeight(), 1600), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + Math.max(root.getHeight(), 1600));
        }
        // Only shown views whose whole text equals text match, so searching for 1 does not hit 12.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The gallery's answer (PictureSelector's result extra) with one new picture file. */
    static Intent pickedPhoto(String name) throws Exception {
        File photo = File.createTempFile(name, ".png");
        // The file only needs to exist with some bytes; its path is what the result carries.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        return new Intent().putParcelableArrayListExtra("extra_result_media", picked);
    }

    /** The view with the id in root, after the lists in it are laid out. */
    static View shown(View root, int id) {
        // find with an empty string is called only to lay out the lists in root; its result is
        // ignored.
        find(root, "");
        return root.findViewById(id);
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int diamonds(String phone) {
        return backend.user(phone).get("diamondNum").getAsInt();
    }

    static boolean has(String table, Predicate<JsonObject> row) {
        return backend.rows(table).stream().anyMatch(row);
    }

    static JsonObject last(String table) {
        List<JsonObject> rows = backend.rows(table);
        // The newest row; throws on an empty table.
        return rows.get(rows.size() - 1);
    }

    static String s(JsonObject o, String key) {
        // Missing or JSON-null fields read as an empty string, so equality checks fail instead of
        // throwing.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
