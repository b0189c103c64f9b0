/*
 * Tests what one user can do on another user's pages: the profile, follow and unfollow, paid
 * unlocks of video, contact and private album, report, block, the friend lists, visitors and
 * notices. Each test logs in one seeded phone and keeps its MainActivity in main, from which
 * profile, album, friends and moreMenu start. Diamond costs are checked by setting a balance on
 * backend before the tap and reading it back afterwards. Stored effects are checked with has
 * against backend tables. Dialogs, popups and started screens are read from Robolectric shadows,
 * with waitFor wherever the answer comes asynchronously.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.user.ComplaintActivity;
import com.ralteno.ddc.ui.activity.user.ComplaitReasonActivity;
import com.ralteno.ddc.ui.activity.user.LookMeActivity;
import com.ralteno.ddc.ui.activity.user.OtherInfoActivity;
import com.ralteno.ddc.ui.activity.user.OtherVideoActivity;
import com.ralteno.ddc.ui.activity.user.PicListActivity;
import com.ralteno.ddc.ui.fragment.FgCommentMsg;
import com.ralteno.ddc.ui.fragment.FgMyFriend;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import unnamed.BaseRecyclerAdapter;
import unnamed.DynamicListFragment;

/** Jobs 13-22: another user's profile, follow, paid unlocks, album, report, block, friend lists, visitors, notices. */
public class OtherUsersTest extends AppTestBase {
    /**
     * Phones of a seeded non-VIP account and a VIP account.
     */
    static final String MAN = "13800000005", VIP = "13800000003";
    /**
     * Class names that the unlock flows must start, compared with the next started intent.
     */
    static final String VIP_PAGE = "com.ralteno.ddc.ui.activity.user.VipInfoActivity";
    static final String RECHARGE = "com.ralteno.ddc.ui.activity.user.RechargeActivity";
    /**
     * Set at the start of each test before any helper runs. profile, album and friends all read
     * it.
     */
    private MainActivity main;

    @Test
    public void job13_profileShowsTheStoredUserPhotosAndPosts() {
        main = logIn(PHONE);
        // PHONE views profile 10002. The visit check at the end expects the viewer id 10001.
        OtherInfoActivity a = profile("10002");
        waitFor("may message", () -> "发消息".equals(a.btnLookGroup.getText().toString()));
        assertEquals("小雨", a.tvName2.getText().toString());
        assertEquals("职业：设计师", a.tvJob.getText().toString());
        assertEquals("ID：c10002", a.tvId.getText().toString());
        assertEquals(View.VISIBLE, a.ivReal.getVisibility());
        // The banner must hold two pages, the public photos.
        waitFor("public photos in the banner", () -> a.homeBanner.getRealCount() == 2);
        waitFor("about tab", () -> a.infoFragment.getView() != null);
        assertTrue(text(a.infoFragment.getView(), R.id.tv_about_ta).contains("所在地：广东省深圳市"));
        // The posts tab is found by type among the attached fragments. get throws if no
        // DynamicListFragment is attached.
        DynamicListFragment posts = (DynamicListFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DynamicListFragment).findFirst().get();
        waitFor("posts tab", () -> posts.getView() != null && items(posts.getView(), R.id.recycler_view).stream()
                .anyMatch(d -> "周末去海边散步，风很舒服～".equals(((DynamicBean) d).getContent())));
        // Only opening the profile happened here, so the visit row must come from that open.
        assertTrue("visit recorded", has("visits", "from", "10001", "to", "10002"));
    }

    @Test
    public void job14_followShowsInMyFollowsAndTheirFansThenUnfollowReverses() {
        main = logIn(PHONE);
        OtherInfoActivity a = profile("10007");
        // ll_follow toggles. The first tap follows and the second unfollows. Each step is checked
        // in hasAttention (1, then 0) and in the follows table.
        click(a.findViewById(R.id.ll_follow));
        waitForToast("关注成功");
        assertEquals(1, a.otherInfo.getHasAttention());
        assertTrue("their fan", has("follows", "from", "10001", "to", "10007"));
        View follows = friends("我的关注");
        waitFor("my follows", () -> nicks(follows).contains("安然"));

        click(a.findViewById(R.id.ll_follow));
        waitForToast("取消关注成功");
        assertEquals(0, a.otherInfo.getHasAttention());
        assertFalse(has("follows", "from", "10001", "to", "10007"));
    }

    @Test
    public void job15_videoUnlockGoesToRechargeThenDebitsAndPlays() {
        main = logInWithoutVip(MAN);
        // 20 diamonds is below the 40 that the video unlock costs, so the direct unlock must lead
        // to the recharge offer.
        backend.setDiamonds(MAN, 20);
        OtherInfoActivity a = profile("10004");
        click(a.findViewById(R.id.ll_user_video));
        // The unlock dialog offers two paths: btn_charge starts the VIP page, and
        // btn_unlock_direct pays in diamonds.
        click(dialog(R.id.tv_dialog_title, "普通用户解锁视频相册需40钻石"), R.id.btn_charge);
        assertEquals(VIP_PAGE, nextStarted());
        click(a.findViewById(R.id.ll_user_video));
        click(dialog(R.id.tv_dialog_title, "普通用户解锁视频相册需40钻石"), R.id.btn_unlock_direct);
        dialog(R.id.tips_content_tv, "您的钻石余额不足，是否去充值钻石");
        click(ShadowDialog.getLatestDialog(), R.id.ok_tv);
        assertEquals(RECHARGE, nextStarted());

        // With 100 diamonds the direct unlock succeeds and takes 40, so 60 remain.
        backend.setDiamonds(MAN, 100);
        click(a.findViewById(R.id.ll_user_video));
        click(dialog(R.id.tv_dialog_title, "普通用户解锁视频相册需40钻石"), R.id.btn_unlock_direct);
        OtherVideoActivity videos = next(OtherVideoActivity.class);
        assertEquals(60, diamonds(MAN));
        click(row(videos.recyclerView, 0));
        PlayVideoActivity player = next(PlayVideoActivity.class);
        // The first row plays the seeded v3 file. The replay view appears only once playback ends,
        // and the loading label must be gone by then.
        assertTrue(player.videoUrl.endsWith("seed/v3.mp4"));
        waitFor("played to the end", () -> player.rlReplayView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.tvLoading.getVisibility());
    }

    @Test
    public void job16_contactUnlockShowsTheStoredNumber() {
        main = logInWithoutVip(MAN);
        // In the contact dialog, btn_unlock_vip starts the VIP page and btn_unlock_contact pays.
        // With 20 diamonds the payment is refused.
        backend.setDiamonds(MAN, 20);
        OtherInfoActivity a = profile("10004");
        click(a.findViewById(R.id.ll_unlock_wechat));
        click(ShadowDialog.getLatestDialog(), R.id.btn_unlock_vip);
        assertEquals(VIP_PAGE, nextStarted());
        // The contact dialog is still the latest dialog after the VIP page was started, so its pay
        // button is tapped without reopening it.
        click(ShadowDialog.getLatestDialog(), R.id.btn_unlock_contact);
        dialog(R.id.tips_content_tv, "您的钻石余额不足，是否去充值钻石");

        backend.setDiamonds(MAN, 100);
        click(a.findViewById(R.id.ll_unlock_wechat));
        click(ShadowDialog.getLatestDialog(), R.id.btn_unlock_contact);
        dialog(R.id.tv_wechat_num, "微信号：keke_cc");
        // 100 diamonds down to 50 means the contact unlock costs 50.
        assertEquals(50, diamonds(MAN));
    }

    @Test
    public void job17_albumShowsPublicPhotosAndUnlocksPrivateOnes() {
        main = logInWithoutVip(MAN);
        backend.setDiamonds(MAN, 10);
        // 10004 has no private photos, so opening gives a toast and no unlock dialog.
        PicListActivity none = album("10004");
        click(none.btnOpen);
        waitForToast("对方还未上传私密照，快去联系她吧！");

        PicListActivity a = album("10002");
        assertEquals("小雨的写真集", a.tvTopTitle.getText().toString());
        // The grid holds the two public photos. The private grid stays hidden until paid.
        assertEquals(2, ((GridView) a.gvImage).getAdapter().getCount());
        assertEquals(View.GONE, a.gvImagePrivte.getVisibility());
        click(a.btnOpen);
        click(dialog(R.id.tv_dialog_title, "普通用户需30钻石即可解锁哦"), R.id.btn_unlock_direct);
        dialog(R.id.tips_content_tv, "您的钻石余额不足，是否去充值钻石");
        // After the refused payment, the paid-photos layout is still shown and nothing is
        // unlocked.
        assertEquals(View.VISIBLE, a.llIspayPicLayout.getVisibility());

        backend.setDiamonds(MAN, 100);
        click(a.btnOpen);
        click(ShadowDialog.getLatestDialog(), R.id.btn_unlock_direct);
        waitFor("private photos", () -> a.gvImagePrivte.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.llIspayPicLayout.getVisibility());
        assertEquals(2, a.gvImagePrivte.getAdapter().getCount());
        // The private album costs 30: 100 - 30 = 70.
        assertEquals(70, diamonds(MAN));
    }

    @Test
    public void job18_reportNeedsReasonAndTextThenIsStored() {
        main = logIn(PHONE);
        OtherInfoActivity a = profile("10006");
        moreMenu(a, R.id.report);
        ComplaintActivity c = next(ComplaintActivity.class);
        click(c.findViewById(R.id.tv_top_right));
        waitForToast("投诉原因不能为空哦！");
        click(c.findViewById(R.id.ll_reason));
        ComplaitReasonActivity r = next(ComplaitReasonActivity.class);
        click(r.findViewById(R.id.ll_reason_3));
        click(r.findViewById(R.id.tv_top_right));
        // The reason screen's result is handed to the complaint screen by hand, with request code
        // 10. The chosen reason text then appears in tvReasonType.
        c.onActivityResult(10, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("广告骚扰", c.tvReasonType.getText().toString());
        // The reason check comes before the content check: with a reason set, an empty content is
        // the next refusal.
        click(c.findViewById(R.id.tv_top_right));
        waitForToast("内容不能为空哦！");
        ((EditText) c.findViewById(R.id.tvContent)).setText("资料照片不是本人");
        click(c.findViewById(R.id.tv_top_right));
        waitForToast("提交成功");
        // The report row stores the reported user id, the chosen reason text and the typed
        // content.
        assertTrue(has("reports", "complainedId", "10006", "reason", "广告骚扰", "content", "资料照片不是本人"));
    }

    @Test
    public void job19_blockAfterConfirmPutsUserOnMyBlacklistUntilRemoved() {
        main = logIn(PHONE);
        OtherInfoActivity a = profile("10008");
        moreMenu(a, R.id.rl_shield);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("拉黑后就无法看对方数据了哦！\n您确认要拉黑么？", text(confirm, R.id.tips_content_tv));
        // Blocking happens only after this confirmation. A notice dialog follows, and its confirm
        // view closes the profile.
        click(confirm, R.id.ok_tv);
        waitFor("blocked notice", () -> text(ShadowDialog.getLatestDialog(), R.id.tv_html_notice_content).startsWith("您已将该用户成功拉黑"));
        click(ShadowDialog.getLatestDialog(), R.id.tv_html_notice_con);
        assertTrue(a.isFinishing());
        assertTrue(has("blocks", "from", "10001", "to", "10008"));

        View blacklist = friends("黑名单");
        waitFor("blacklist", () -> nicks(blacklist).contains("糖糖"));
        RecyclerView list = blacklist.findViewById(R.id.recycler_view);
        // From the blacklist, tapping the row's chat area is refused with a toast, and the row's
        // action reads as remove.
        click(row(list, 0).findViewById(R.id.ll_to_chat));
        waitForToast("该用户已被你拉黑！无法查看Ta的个人信息哦");
        assertEquals("移除", text(row(list, 0), R.id.tv_follow_action));
        click(row(list, 0).findViewById(R.id.tv_follow_action));
        waitForToast("移除成功");
        // Removing drops the row from the list and the block from the table.
        assertFalse(nicks(blacklist).contains("糖糖"));
        assertFalse(has("blocks", "from", "10001", "to", "10008"));
    }

    @Test
    public void job20_friendsFollowsAndFansTabsFollowBackAndUnfollow() {
        main = logIn(PHONE);
        View fans = friends("我的粉丝");
        waitFor("my fans", () -> nicks(fans).contains("可可"));
        RecyclerView fanList = fans.findViewById(R.id.recycler_view);
        // A fan not yet followed shows the follow-back action, and the badge shows her age, 22.
        // After the tap, the action must read as mutual.
        assertEquals("回关", text(row(fanList, 0), R.id.tv_follow_action));
        assertEquals("a woman's age on her badge", "22", text(row(fanList, 0), R.id.tv_age));
        click(row(fanList, 0).findViewById(R.id.tv_follow_action));
        waitForToast("关注成功");
        waitFor("mutual", () -> "相互关注".equals(text(row(fanList, 0), R.id.tv_follow_action)));
        assertTrue(has("follows", "from", "10001", "to", "10004"));
        // A mutual follow makes the user a friend, so the friends row lists her as well.
        View friends = friends("我的好友");
        waitFor("my friends", () -> nicks(friends).contains("可可"));

        View follows = friends("我的关注");
        waitFor("my follows", () -> nicks(follows).contains("可可"));
        RecyclerView followList = follows.findViewById(R.id.recycler_view);
        // Unfollowing from the follows list removes both the row and the follows entry.
        click(row(followList, 0).findViewById(R.id.tv_follow_action));
        waitForToast("取消关注成功");
        waitFor("row removed", () -> !nicks(follows).contains("可可"));
        assertFalse(has("follows", "from", "10001", "to", "10004"));
    }

    @Test
    public void job21_visitorsBothWaysWithTheOpenVipPanel() {
        main = logInWithoutVip(PHONE);
        profile("10004").finish(); // 阿杰 visits 可可 and 晴天
        profile("10006").finish();
        LookMeActivity a = openMeRow(main, "谁看过我", LookMeActivity.class);
        // Both tabs must have views before their lists are read.
        waitFor("tabs", () -> a.viewedMeFragment.getView() != null && a.viewedByMeFragment.getView() != null);
        waitFor("who saw me", () -> nicks(a.viewedMeFragment.getView()).contains("可可"));
        waitFor("whom I saw", () -> nicks(a.viewedByMeFragment.getView()).containsAll(List.of("可可", "晴天")));
        // The total-visitors label must start with 1 and a space, so exactly one person has
        // visited this account.
        assertTrue("one person saw me", a.tvUserNum.getText().toString().startsWith("总访问人数：1 "));
        View panel = a.viewedMeFragment.getView().findViewById(R.id.ll_need_open_vip);
        assertEquals("non-VIP sees the open-VIP panel", View.VISIBLE, panel.getVisibility());
        // For a non-VIP, the panel must catch clicks and match its parent's height, so it covers
        // the list below it.
        assertTrue("the panel covers the list", panel.isClickable() && panel.getHeight() == ((View) panel.getParent()).getHeight());
        click(panel.findViewById(R.id.tv_open_vip));
        assertEquals(VIP_PAGE, nextStarted());
    }

    @Test
    public void job22_systemMessagesAndCommentNotices() {
        MainActivity main = logIn("13800000002");
        // The system message is pushed through the IM client as an incoming SYSTEM text message
        // while the notices fragment is open.
        FgCommentMsg notices = openCommentNotices(main);
        RongIMClient.getInstance().deliverIncomingMessage(Message.obtain("系统通知", Conversation.ConversationType.SYSTEM,
                TextMessage.obtain("您的资料已审核通过")));
        // shows searches the whole window for the exact text, not just one list.
        waitFor("system message", () -> shows(notices.requireActivity().getWindow().getDecorView(), "您的资料已审核通过"));
        RecyclerView list = notices.recyclerView;
        assertTrue(shows(row(list, 0), "风景真好"));
        // Tapping a comment notice opens the post detail, with the post's id passed as the
        // dynamic_id extra.
        click(row(list, 0).findViewById(R.id.cl_item));
        Intent detail = nextIntent();
        assertEquals("com.ralteno.ddc.ui.activity.dynamic.DynamicInfoActivity", detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("dynamic_id"));
    }

    /** The unlock rules: a VIP's free daily views, the refusals of the contact, and the VIP price. */
    @Test
    public void unlockRulesVipFreeViewsRefusalsAndPrices() {
        main = logIn(VIP);
        backend.setDiamonds(VIP, 1000);
        OtherInfoActivity contact = profile("10008");
        click(contact.findViewById(R.id.ll_unlock_wechat));
        // A VIP with 1000 diamonds is first offered a free daily view. Accepting shows the QQ
        // number and takes no diamonds.
        waitFor("free view offer", () -> text(ShadowDialog.getLatestDialog(), R.id.tips_content_tv).startsWith("今日剩余3次免费查看机会"));
        click(ShadowDialog.getLatestDialog(), R.id.ok_tv);
        dialog(R.id.tv_qq_num, "QQ号：88886666");
        assertEquals("a free view costs nothing", 1000, diamonds(VIP));

        // Two other refusals: 10007 has set no contact, and 10006 does not allow it to be viewed.
        click(profile("10007").findViewById(R.id.ll_unlock_wechat));
        dialog(R.id.tv_title, "对方还未设置联系方式哦！");
        click(profile("10006").findViewById(R.id.ll_unlock_wechat));
        dialog(R.id.tv_title, "对方不允许查看联系方式！");

        OtherInfoActivity video = profile("10002");
        click(video.findViewById(R.id.ll_user_video));
        // Accepting the free video view uses one of the day's three: the next offer reads 2, and
        // no diamonds are taken.
        click(dialog(R.id.tips_content_tv, "今日剩余3次免费查看次数,是否继续"), R.id.ok_tv);
        next(OtherVideoActivity.class);
        assertEquals(1000, diamonds(VIP));
        click(video.findViewById(R.id.ll_user_video));
        dialog(R.id.tips_content_tv, "今日剩余2次免费查看次数,是否继续"); // a free view unlocks nothing lasting

        PicListActivity album = album("10002");
        click(album.btnOpen);
        // The album offer still reports 3 free views, so it does not share the count that the
        // video view used.
        dialog(R.id.tv_dialog_title, "您是VIP用户，当前免费次数剩余：3次");
    }

    // ---- helpers

    private OtherInfoActivity profile(String targetId) {
        // Needs main to be set by the test first.
        return openProfile(main, targetId);
    }

    /** Their album: a tap on the photo banner of their profile. */
    private PicListActivity album(String targetId) {
        OtherInfoActivity profile = profile(targetId);
        // The banner photos load asynchronously, so this waits for a bound view holder before
        // tapping it.
        waitFor("banner photo", () -> profile.homeBanner.getAdapter() != null && profile.homeBanner.getAdapter().getViewHolder() != null);
        click(profile.homeBanner.getAdapter().getViewHolder().itemView);
        PicListActivity a = next(PicListActivity.class);
        // The album is ready once the target info is set and either public photos have arrived or
        // noPrivatePics is 1. So a user with no private photos still ends the wait.
        waitFor("album " + targetId, () -> a.targetInfo != null && (a.publicAlbums.size() > 0 || a.noPrivatePics == 1));
        return a;
    }

    private void moreMenu(OtherInfoActivity a, int item) {
        // The more menu is a PopupWindow. The latest one is read from the application shadow, and
        // the item is tapped inside its content view.
        click(a.ivMore);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(item));
    }

    /** The friend list of this me page row, which MeFragment shows over the tabs. */
    private View friends(String row) {
        openMeRow(main, row);
        // idle lets the fragment transaction finish, so the last attached fragment is the friend
        // list. If it is not an FgMyFriend, the assert fails.
        idle();
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof FgMyFriend);
        return shown.get(shown.size() - 1).getView();
    }

    private static List<?> items(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // A list with no adapter yet gives an empty list, so waits that poll this keep going
        // instead of throwing.
        return list.getAdapter() == null ? List.of() : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData();
    }

    private static List<String> nicks(View page) {
        // Each item is cast to BaseBean, so only lists of that type can be read here.
        return items(page, R.id.recycler_view).stream().map(b -> ((BaseBean) b).getNick()).collect(Collectors.toList());
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 by 1920 so the layout manager has child
        // views to return. A position still not laid out gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text equals the argument exactly. Partial
        // matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a dialog that shows text in its view id, and returns it. */
    private Dialog dialog(int id, String text) {
        // The dialog text helper returns empty when there is no dialog or no such view, so the
        // wait keeps polling instead of throwing.
        waitFor("dialog " + text, () -> text.equals(text(ShadowDialog.getLatestDialog(), id)));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        View v = dialog == null ? null : dialog.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private Intent nextIntent() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue. The one-element array keeps
        // the intent from the first non-null read so it can be returned.
        waitFor("a started screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private String nextStarted() {
        return nextIntent().getComponent().getClassName();
    }

    private int diamonds(String phone) {
        return backend.user(phone).get("diamondNum").getAsInt();
    }

    private boolean has(String table, String... keysAndValues) {
        return backend.rows(table).stream().anyMatch(row -> {
            // Arguments come in key/value pairs. A row matches only if every key is present with
            // that value as text, e.g. has("follows", "from", "10001", "to", "10007").
            for (int i = 0; i < keysAndValues.length; i += 2) {
                JsonObject r = row;
                if (!r.has(keysAndValues[i]) || !keysAndValues[i + 1].equals(r.get(keysAndValues[i]).getAsString())) {
                    return false;
                }
            }
            return true;
        });
    }
}
