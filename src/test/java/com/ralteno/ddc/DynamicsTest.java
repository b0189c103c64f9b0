/*
 * Exercises the post features as users reach them, tapping through the main screen and checking
 * each outcome on screen and in the backend's rows. Screens that no tap reaches are opened through
 * their route. Most checks poll with waitFor until the expected text or row appears. The list
 * helpers find a row by a view id and its exact text among a RecyclerView's current children,
 * which works because the tall screen keeps all rows laid out. Backend lookups by content throw
 * when no row matches, so a missing post or comment fails the test at once.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.dynamic.AddDynamicActivity;
import com.ralteno.ddc.ui.activity.dynamic.CoinActivity;
import com.ralteno.ddc.ui.activity.dynamic.DynamicInfoActivity;
import com.ralteno.ddc.ui.activity.dynamic.DynamicListActivity;
import com.ralteno.ddc.ui.activity.dynamic.DynamicListNewPersonActivity;
import com.ralteno.ddc.ui.activity.dynamic.ReplyCommentActivity;
import com.ralteno.ddc.ui.activity.dynamic.SquareActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;
import com.ralteno.ddc.ui.activity.user.RijiJinengActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DynamicFragment;
import unnamed.SpUtils;

/** Jobs 23-35: the diary feed, publishing, a dynamic's detail with comments and replies, tips, share/report, cards, random match, the video square. */
@Config(qualifiers = "w400dp-h3000dp") // tall enough that every row of a list is laid out
public class DynamicsTest extends AppTestBase {
    /**
     * MAN is user 10001 and VIP_MAN user 10003 in the backend checks below.
     */
    private static final String MAN = "13800000001", VIP_MAN = "13800000003", WOMAN = "13800000004";

    @Test
    public void job23_feedShowsPostsAndBannersAndPages() {
        View feed = feed(logIn(MAN));
        RecyclerView rows = feed.findViewById(R.id.recycler_view);
        // Both seeded posts must be bound as rows before the header and paging are checked.
        rowWith(rows, R.id.tvContent, "周末去海边散步，风很舒服～");
        rowWith(rows, R.id.tvContent, "新做的蛋糕，好看吗？");
        // The banner sits at child 0, ahead of the posts.
        waitFor("banner header", () -> rows.getChildAt(0) instanceof com.youth.banner.Banner);
        int count = rows.getAdapter().getItemCount();
        SmartRefreshLayout refresh = feed.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore(); // page 2 is empty: the list stays as it is
        pause(1500);
        assertEquals(count, rows.getAdapter().getItemCount());
        refresh.autoRefresh(); // page 1 again replaces the list
        pause(1500);
        // Refreshing reloads page 1 in place of the list, so the count stays the same rather than
        // doubling.
        assertEquals(count, rows.getAdapter().getItemCount());
        rowWith(rows, R.id.tvContent, "周末去海边散步，风很舒服～");
    }

    @Test
    public void job24_publishWithPictureAndLabel() throws Exception {
        MainActivity main = logIn(VIP_MAN);
        View feed = feed(main);
        // Label index 1 is stored as 旅行.
        publish(feed, "今天的晚霞很好看", 1);
        JsonObject post = dynamic("今天的晚霞很好看");
        assertEquals("10003", post.get("userId").getAsString());
        assertEquals("旅行", post.get("label").getAsString());
        // The picture is stored as an uploaded file's address, not the local path.
        assertTrue(post.get("image1").getAsString().startsWith("http://127.0.0.1:18080/files/icon/"));
        ((SmartRefreshLayout) feed.findViewById(R.id.refresh_layout)).autoRefresh(); // the user pulls the feed down
        RecyclerView rows = feed.findViewById(R.id.recycler_view);
        // Child 1 is the first post because child 0 is the banner.
        waitFor("new post on top", () -> "今天的晚霞很好看".equals(text(rows.getChildAt(1), R.id.tvContent)));

        click(openMeRow(main, "小狗日记", DynamicListNewPersonActivity.class).llRelease); // a voice post keeps its label too
        AddDynamicActivity voice = next(AddDynamicActivity.class);
        ((EditText) voice.findViewById(R.id.et_content)).setText("听听海浪");
        click(voice.findViewById(R.id.iv_add_voice));
        idle();
        // The record dialog is found by its fragment tag; its second child is the record button,
        // tapped once to start and once to stop.
        Fragment take = voice.getSupportFragmentManager().findFragmentByTag("RecordAudioDialogFragment");
        View record = ((ViewGroup) take.getView()).getChildAt(1);
        click(record);
        // The clock moves 5 s between start and stop so the recording has a length.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Bytes are written into the fragment's private file field so a non-empty file exists when
        // recording stops.
        Files.write(((File) ReflectionHelpers.getField(take, "file")).toPath(), new byte[]{1, 2, 3});
        click(record);
        // Label index 3, stored as 运动.
        finishPublish(voice, 3);
        JsonObject voicePost = dynamic("听听海浪");
        assertEquals("运动", voicePost.get("label").getAsString());
        // The voice file is uploaded with an .aac name.
        assertTrue(voicePost.get("voice").getAsString().endsWith(".aac"));
    }

    @Test
    public void publishChecksAndVipGate() throws Exception {
        AddDynamicActivity add = openPublish(feed(logInWithoutVip(MAN))); // not a VIP: the server refuses the post
        // Each missing part is refused in turn: content, then media, then label.
        click(add.findViewById(R.id.tv_top_right));
        waitForToast("内容必须填写哦！");
        ((EditText) add.findViewById(R.id.et_content)).setText("新的一天");
        click(add.findViewById(R.id.tv_top_right));
        waitForToast("图片或视频至少上传一项才可以哦！");
        pickPicture(add);
        click(add.findViewById(R.id.tv_top_right));
        waitForToast("请选择日记标签");
        RecyclerView labels = add.findViewById(R.id.rv_label);
        // Four labels are expected once they load.
        waitFor("labels", () -> labels.getChildCount() == 4);
        click(labels.getChildAt(0));
        click(add.findViewById(R.id.tv_top_right));
        // With every field filled in, the server's refusal shows as a membership offer.
        waitFor("VIP offer", () -> "立即开通".equals(dialogText(R.id.ok_tv)));
        assertEquals("开通会员后才能发布动态", dialogText(R.id.tips_content_tv));
        // No post with this content reaches the backend.
        assertTrue(backend.rows("dynamics").stream().noneMatch(d -> "新的一天".equals(d.get("content").getAsString())));
    }

    @Test
    public void job25to28_detailCommentsRepliesVotesAndDeletes() {
        RecyclerView notices = openCommentNotices(logIn("13800000002")).recyclerView; // 701's owner: 大伟 commented on it
        waitFor("notice row", () -> notices.getChildCount() > 0);
        click(notices.getChildAt(0).findViewById(R.id.cl_item));
        DynamicInfoActivity detail = next(DynamicInfoActivity.class);
        waitFor("header", () -> "周末去海边散步，风很舒服～".equals(text(detail, R.id.tv_dy_content)));
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The seeded comment must be listed before a new one is added.
        rowWith(rows, R.id.tv_content, "风景真好");

        click(detail.findViewById(R.id.btn_send));
        waitForToast("评论不能为空哦！");
        ((EditText) detail.findViewById(R.id.et_content)).setText("我也想去");
        click(detail.findViewById(R.id.btn_send));
        waitForToast("评论成功");
        View mine = rowWith(rows, R.id.tv_content, "我也想去");
        // The backend id of the new comment, used to count its votes.
        String commentId = comment("我也想去").get("id").getAsString();

        click(mine.findViewById(R.id.iv_dianzan_icon));
        waitForToast("操作成功");
        // One vote row exists for this comment after the like.
        assertEquals(1, votes(commentId));
        View liked = rowWith(rows, R.id.tv_content, "我也想去");
        waitFor("count 1", () -> "1".equals(text(liked, R.id.tv_dianzan_num)));
        // Disliking after liking is refused with a toast.
        click(liked.findViewById(R.id.iv_diancai_icon));
        waitForToast("您已经点赞了哦");
        // Liking again cancels the like and removes its vote row.
        click(liked.findViewById(R.id.iv_dianzan_icon));
        waitForToast("取消成功");
        assertEquals(0, votes(commentId));

        click(rowWith(rows, R.id.tv_content, "风景真好").findViewById(R.id.tv_huifu));
        ReplyCommentActivity reply = next(ReplyCommentActivity.class);
        // The reply screen's title names the comment's author.
        assertEquals("回复大伟", text(reply, R.id.tv_title));
        click(reply.findViewById(R.id.btn_send));
        waitForToast("内容不能为空哦！");
        ((EditText) reply.findViewById(R.id.et_content)).setText("同意");
        click(reply.findViewById(R.id.btn_send));
        waitForToast("评论成功");
        JsonObject stored = comment("同意");
        // A reply is stored as a comment whose parentId is the replied-to comment's id.
        assertEquals(comment("风景真好").get("id").getAsString(), stored.get("parentId").getAsString());
        RecyclerView replies = reply.findViewById(R.id.rcv_reply);
        // The reply row's text is prefixed with the replied-to name.
        View myReply = rowWith(replies, R.id.tv_content, "回复 大伟:同意");
        ((SmartRefreshLayout) reply.findViewById(R.id.refreshLayout)).autoLoadMore(); // page 2 is empty
        waitForToast("已加载全部回复");
        click(myReply.findViewById(R.id.iv_dianzan_icon));
        waitForToast("操作成功");
        waitFor("reply liked", () -> votes(stored.get("id").getAsString()) == 1);
        // The row is looked up again on each poll rather than reusing myReply, so the check reads
        // whichever child now shows the reply.
        waitFor("reply like shown", () -> "1".equals(text(rowWithText(replies, R.id.tv_content, "回复 大伟:同意"), R.id.tv_dianzan_num)));
        click(rowWith(replies, R.id.tv_content, "回复 大伟:同意").findViewById(R.id.iv_dianzan_icon)); // the same vote again withdraws it
        waitForToast("取消成功");
        assertEquals(0, votes(stored.get("id").getAsString()));
        waitFor("reply like withdrawn", () -> "0".equals(text(rowWithText(replies, R.id.tv_content, "回复 大伟:同意"), R.id.tv_dianzan_num)));
        View again = rowWith(replies, R.id.tv_content, "回复 大伟:同意");
        // On one's own reply the reply button reads 删除 and deletes it.
        assertEquals("删除", text(again, R.id.tv_huifu));
        click(again.findViewById(R.id.tv_huifu));
        waitFor("reply deleted", () -> backend.rows("comments").stream().noneMatch(c -> "同意".equals(c.get("content").getAsString())));
        // The reply list is empty once the only reply is gone.
        waitFor("reply gone", () -> replies.getAdapter().getItemCount() == 0);
        click(reply.findViewById(R.id.tv_back));
        assertTrue(reply.isFinishing());

        View own = rowWith(rows, R.id.tv_content, "我也想去");
        // Deleting one's own comment removes both its backend row and its list row.
        click(own.findViewById(R.id.tv_delete));
        waitFor("comment deleted", () -> backend.rows("comments").stream().noneMatch(c -> commentId.equals(c.get("id").getAsString())));
        waitFor("comment gone", () -> rowWithText(rows, R.id.tv_content, "我也想去") == null);
    }

    @Test
    public void job29_likeAndUnlikeADynamic() {
        logIn(VIP_MAN);
        DynamicInfoActivity own = openDetail("703"); // no tap path here: see openDetail
        waitFor("own header", () -> "健身打卡第30天".equals(text(own, R.id.tv_dy_content)));
        click(own.findViewById(R.id.ll_dianzan));
        waitForToast("自己不能给自己点赞哦！");
        click(own.findViewById(R.id.ll_dashang_layout)); // my own post: its tips instead of tipping
        // Starts whatever screen the tip button launched, which must be the tips list.
        Activity coins = start(nextStarted());
        assertEquals(CoinActivity.class, coins.getClass());
        waitFor("no tips yet", () -> "还没有人打赏哦".equals(text(coins, R.id.tv_nodata_txt)));
        own.finish();

        DynamicInfoActivity detail = openDetail("702");
        waitFor("header", () -> "新做的蛋糕，好看吗？".equals(text(detail, R.id.tv_dy_content)));
        // The count before liking: 7 must turn into 8 and back into 7.
        int likes = Integer.parseInt(text(detail, R.id.tv_like_num));
        click(detail.findViewById(R.id.ll_dianzan));
        waitFor("liked", () -> text(detail, R.id.tv_like_num).equals(String.valueOf(likes + 1)));
        // dynVote looks only for user 10003's vote, which is VIP_MAN logged in here.
        assertTrue(dynVote("702"));
        click(detail.findViewById(R.id.ll_dianzan));
        waitFor("unliked", () -> text(detail, R.id.tv_like_num).equals(String.valueOf(likes)));
        assertTrue(!dynVote("702"));
    }

    @Test
    public void job30_tipFromTheFeedMovesDiamonds() {
        View feed = feed(logIn(MAN));
        // The tip goes to 13800000002, the owner of the tapped post.
        int mine = diamonds(MAN), hers = diamonds("13800000002");
        click(rowWith(feed.findViewById(R.id.recycler_view), R.id.tvContent, "周末去海边散步，风很舒服～").findViewById(R.id.ll_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitForToast("打赏成功");
        // 20 diamonds move each way: 100 and 50 become 80 and 70.
        assertEquals(mine - 20, diamonds(MAN));
        assertEquals(hers + 20, diamonds("13800000002"));
    }

    @Test
    public void tipWithoutDiamondsOffersRecharge() {
        logIn(WOMAN);
        // The balance is set to zero after login, so tipping must offer recharge and move nothing.
        backend.setDiamonds(WOMAN, 0);
        int before = diamonds(WOMAN);
        DynamicInfoActivity detail = openDetail("703");
        waitFor("header", () -> "健身打卡第30天".equals(text(detail, R.id.tv_dy_content)));
        click(detail.findViewById(R.id.ll_dashang_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("recharge offer", () -> "充值".equals(dialogText(R.id.ok_tv)));
        assertEquals("您当前钻石余额不足，是否去充值", dialogText(R.id.tips_content_tv));
        assertEquals(before, diamonds(WOMAN));
    }

    @Test
    public void job31_reportAndShare() {
        logIn(MAN);
        DynamicInfoActivity detail = openDetail("702"); // no tap path here: see openDetail
        waitFor("header", () -> "新做的蛋糕，好看吗？".equals(text(detail, R.id.tv_dy_content)));
        // The third choice of the top-right menu reports the post after a confirmation.
        click(detail.findViewById(R.id.tv_top_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_third));
        assertEquals("您确定要投诉这条动态么？", dialogText(R.id.tips_content_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        // The report row must carry the kind, the post id 702 and the reporter 10001.
        waitFor("report stored", () -> backend.rows("reports").stream().anyMatch(r -> "dynamic".equals(str(r, "kind"))
                && "702".equals(str(r, "trendId")) && "10001".equals(str(r, "userId"))));
        waitFor("thanks", () -> "非常感谢您的投诉，我们会尽快核实您的投诉信息".equals(dialogText(R.id.tv_title)));

        click(detail.findViewById(R.id.tv_top_right));
        // The second choice opens the share dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_second));
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("来自可可的良缘有期动态", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        click(share.findViewById(R.id.tv_copy_link));
        // Copying the link puts the post's page address, with id 702, on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://images.example/h5/dynsPage?id=702", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        for (int choice : new int[]{R.id.tv_share_qq, R.id.tv_share_wechat}) { // QQ's stand-in reports an error, ignored
            click(detail.findViewById(R.id.tv_top_right));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_second));
            click(ShadowDialog.getLatestDialog().findViewById(choice));
        }
        // Only the WeChat choice's toast is checked.
        waitForToast("您还未安装微信");
    }

    @Test
    public void job32_signUpForADatingCardThenChat() {
        logIn(MAN);
        DynamicInfoActivity detail = openDetail("705"); // no tap path here: see openDetail
        // A dating card shows 报名 until the user signs up.
        waitFor("card", () -> "报名".equals(text(detail, R.id.tv_baoming)));
        assertEquals("温柔型", text(detail, R.id.rtv_me_type));
        click(detail.findViewById(R.id.tv_baoming));
        waitForToast("报名成功");
        // Signing up opens a chat.
        assertEquals("com.ralteno.ddc.ui.activity.rongyun.ChartActivity", nextStarted().getComponent().getClassName());
        // The sign-up row ties post 705 to user 10001.
        assertTrue(backend.rows("enrolls").stream().anyMatch(e -> "705".equals(e.get("trendsId").getAsString()) && "10001".equals(e.get("userId").getAsString())));
        waitFor("shown as signed up", () -> "已报名".equals(text(detail, R.id.tv_baoming)));
    }

    @Test
    public void job33_deleteMyDynamic() throws Exception {
        MainActivity main = logIn(VIP_MAN);
        // Label index 0.
        publish(feed(main), "这条马上删掉", 0);
        String id = dynamic("这条马上删掉").get("id").getAsString();
        openMeRow(main, "我的日记");
        Activity mine = next(DynamicListActivity.class);
        assertEquals("我的日记", text(mine, R.id.tv_top_title));
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        // A seeded post of this user must be listed, and must stay after the delete.
        rowWith(rows, R.id.tvContent, "健身打卡第30天");
        click(rowWith(rows, R.id.tvContent, "这条马上删掉").findViewById(R.id.ll_mood_delete));
        // Deleting asks for confirmation first.
        assertEquals("您确定要删除该条日记么？", dialogText(R.id.tips_content_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        waitForToast("删除成功");
        assertTrue(backend.rows("dynamics").stream().noneMatch(d -> id.equals(d.get("id").getAsString())));
        waitFor("gone from the list", () -> rowWithText(rows, R.id.tvContent, "这条马上删掉") == null);
        assertTrue(rowWithText(rows, R.id.tvContent, "健身打卡第30天") != null);
    }

    @Test
    public void job34_randomMatchOpensAChat() {
        click(feed(logIn(MAN)).findViewById(R.id.ll_random));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_match_go));
        Intent chat = nextStarted();
        assertEquals("com.ralteno.ddc.ui.activity.rongyun.ChartActivity", chat.getComponent().getClassName());
        // The matched partner's id comes from the targetId extra.
        String other = String.valueOf(chat.getExtras().get("targetId"));
        // Some user row whose JSON text contains that id must have sex 2.
        assertTrue(other, backend.rows("users").stream().anyMatch(u -> u.toString().contains(other) && u.get("sex").getAsInt() == 2));
    }

    @Test
    public void job35_videoSquarePlaysAndChats() {
        openMeRow(logIn(MAN), "短视频广场");
        SquareActivity square = next(SquareActivity.class);
        // Waits for the pager's page tagged 0.
        View page = waitForView(() -> square.binding.viewPager.findViewWithTag(0));
        assertEquals("下班路上的晚霞", text(page, R.id.tv_video_content));
        // The cover is hidden once the video is prepared.
        waitFor("cover gives way to the playing video", () -> page.findViewById(R.id.iv_video_cover_image).getVisibility() == View.GONE);
        // The first child of the page's player view is the surface the video plays on.
        assertTrue("shown on the page's player view", ((ViewGroup) page.findViewById(R.id.video_view)).getChildAt(0) instanceof android.view.SurfaceView);
        click(square.findViewById(R.id.tv_chat));
        assertEquals("com.ralteno.ddc.ui.activity.rongyun.ChartActivity", nextStarted().getComponent().getClassName());
    }

    // ---- helpers

    /** The main screen's 动态 tab: the diary feed. */
    private View feed(MainActivity main) {
        tab(main, "动态");
        // The first tab fragment that is a DynamicFragment; get throws if there is none.
        return main.tabFragments.stream().filter(f -> f instanceof DynamicFragment).findFirst().get().requireView();
    }

    private AddDynamicActivity openPublish(View feed) {
        click(feed.findViewById(R.id.ll_release));
        AddDynamicActivity add = next(AddDynamicActivity.class);
        // Opened from the feed, the publish screen has releaseType 3.
        assertEquals(3, add.releaseType);
        return add;
    }

    /** From the feed's 发布: text, one picture, the label at labelIndex, then 发布. */
    private void publish(View feed, String text, int labelIndex) throws Exception {
        AddDynamicActivity add = openPublish(feed);
        ((EditText) add.findViewById(R.id.et_content)).setText(text);
        pickPicture(add);
        finishPublish(add, labelIndex);
    }

    /** Picks the label at labelIndex, then taps 发布. */
    private void finishPublish(AddDynamicActivity add, int labelIndex) {
        RecyclerView labels = add.findViewById(R.id.rv_label);
        waitFor("labels", () -> labels.getChildCount() == 4);
        click(labels.getChildAt(labelIndex));
        click(add.findViewById(R.id.tv_top_right));
        // Publishing ends either with the screen closing or with the first-post notice dialog;
        // dialogText stays null while no such dialog is the latest.
        waitFor("published", () -> add.isFinishing() || dialogText(R.id.tv_html_notice_con) != null);
        if (!add.isFinishing()) { // the first post of the day also gets diamonds
            // Tapping the notice lets the screen finish, which the next line requires.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_html_notice_con));
        }
        assertTrue(add.isFinishing());
    }

    /**
     * A dynamic's detail as its route opens it. No tap path leads here: the app opens a detail only from a comment
     * notice (a comment on my dynamic or a reply to my comment), and the seed holds none for these users and dynamics.
     */
    private DynamicInfoActivity openDetail(String id) {
        ARouter.getInstance().build("/ui/dynamic/DynamicInfoActivity").withString("dynamic_id", id).navigation();
        return next(DynamicInfoActivity.class);
    }

    /** Taps the add-picture cell and answers the gallery with one picture. */
    private void pickPicture(AddDynamicActivity add) throws Exception {
        GridView grid = add.findViewById(R.id.gv_pic_layout);
        // getView builds cell 0 afresh from the adapter, and its img is tapped to start the
        // gallery.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.img));
        // The gallery request that the tap started, answered below with one picture.
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "sunset.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        // putIntentResult wraps the list the way the gallery returns it.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
    }

    private void pause(long ms) {
        // Waits for wall-clock time through waitFor, the same loop as the other checks.
        long until = System.currentTimeMillis() + ms;
        waitFor("time", () -> System.currentTimeMillis() > until);
    }

    private Intent nextStarted() {
        // One-element arrays let the lambda keep the value it found; reading the started intent
        // also consumes it.
        Intent[] started = new Intent[1];
        waitFor("a started screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private View waitForView(java.util.function.Supplier<View> find) {
        View[] found = new View[1];
        waitFor("view", () -> (found[0] = find.get()) != null);
        return found[0];
    }

    private View rowWith(RecyclerView rows, int id, String text) {
        return waitForView(() -> rowWithText(rows, id, text));
    }

    private static View rowWithText(RecyclerView rows, int id, String text) {
        // Only current children are searched; the row returned is the child, not the text view,
        // and null means none matches.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it lacks a TextView with this id.
        View v = d == null ? null : d.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The view's text, or null while the screen does not show the view yet. */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(View view, int id) {
        View v = view == null ? null : view.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static String str(JsonObject row, String key) {
        // Null for a missing or JSON-null field; comparisons call equals on the constant, so a
        // null only fails the match.
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : null;
    }

    private JsonObject dynamic(String content) {
        // The first post with exactly this content; throws when there is none.
        return backend.rows("dynamics").stream().filter(d -> content.equals(d.get("content").getAsString())).findFirst().orElseThrow();
    }

    private JsonObject comment(String content) {
        return backend.rows("comments").stream().filter(c -> content.equals(c.get("content").getAsString())).findFirst().orElseThrow();
    }

    private long votes(String target) {
        // Counts vote rows of any kind on this target.
        return backend.rows("votes").stream().filter(v -> target.equals(v.get("target").getAsString())).count();
    }

    private boolean dynVote(String id) {
        return backend.rows("votes").stream().anyMatch(v -> "dyn".equals(v.get("kind").getAsString())
                && id.equals(v.get("target").getAsString()) && "10003".equals(v.get("userId").getAsString()));
    }

    private int diamonds(String phone) {
        JsonObject u = backend.user(phone);
        // A user with no balance field reads as 0.
        return u.has("diamondNum") && !u.get("diamondNum").isJsonNull() ? u.get("diamondNum").getAsInt() : 0;
    }
}
