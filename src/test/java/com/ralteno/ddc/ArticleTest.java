/*
 * Drives the article screens from the me page's 文章 row and checks what they show against the
 * backend's stored rows. Each test logs in through the base class, opens the list, and then either
 * reads, likes and comments on a seeded article, follows the VIP redirect for a non-VIP reader, or
 * publishes a new article. Replies come from other threads, so every check of a screen or of a
 * backend row waits on the main looper with waitFor. The publishing test also shows the order in
 * which the publish screen validates its fields.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.article.ArticleDetailActivity;
import com.ralteno.ddc.ui.activity.article.ArticleListActivity;
import com.ralteno.ddc.ui.activity.article.PublishArticleActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SpUtils;

/** Jobs 36-37: read, like and comment on articles (with the VIP gate); publish an article. */
public class ArticleTest extends AppTestBase {
    private static final String HEADLINE = "如何开启一段好的聊天";

    @Test
    public void readLikeCommentAndReply() {
        // The list row shows the read count as digits followed by 阅读, so "12阅读" parses to 12 and
        // the detail screen must then show "12阅读".
        ArticleListActivity list = openArticles(logIn("13800000003")); // VIP man 大伟
        View item = rowWith(list, HEADLINE);
        int reads = Integer.parseInt(text(item, R.id.tv_article_read_num).replace("阅读", ""));
        click(item);
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        assertEquals(HEADLINE, text(detail, R.id.tv_article_title));
        assertEquals("从一个真诚的问题开始", text(detail, R.id.tv_desc));
        assertEquals("聊天不是面试，先分享自己，再好奇对方。", text(detail, R.id.tv_article_detail));
        assertEquals(reads + "阅读", text(detail, R.id.tv_scan_num));
        // The detail screen shows the count from before this visit, while the backend counts the
        // visit on its own request, so with 12 reads the stored browseCount becomes 13 only after
        // a reply arrives.
        waitFor("read counted", () -> article("headline", HEADLINE).get("browseCount").getAsInt() == reads + 1);

        // The like icon toggles: the first tap adds one vote row of kind article for user 10003
        // and raises the shown count by one, and the second tap removes that row and restores the
        // count.
        int likes = Integer.parseInt(text(detail, R.id.tv_like_num));
        click(detail.findViewById(R.id.iv_article_like));
        waitFor("liked", () -> text(detail, R.id.tv_like_num).equals(String.valueOf(likes + 1)));
        assertEquals(1, votes("10003"));
        click(detail.findViewById(R.id.iv_article_like));
        waitFor("unliked", () -> text(detail, R.id.tv_like_num).equals(String.valueOf(likes)));
        assertEquals(0, votes("10003"));

        EditText input = detail.findViewById(R.id.et_article_reply_content);
        // With the input empty the screen only shows a toast and sends nothing, so the stored
        // comments stay unchanged until text is entered.
        click(detail.findViewById(R.id.tv_reply_btn));
        waitForToast("请输入内容");
        input.setText("写得真好");
        click(detail.findViewById(R.id.tv_reply_btn));
        waitForToast("评论成功");
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        // A new comment is shown at the top of the list, so adapter position 0 holds it once the
        // reply arrives.
        View comment = row(comments, 0);
        assertEquals("写得真好", text(comment, R.id.tv_comment_content));
        JsonObject stored = backend.rows("articleComments").stream()
                .filter(c -> "写得真好".equals(c.get("content").getAsString())).findFirst().orElseThrow();
        assertEquals("10003", stored.get("userId").getAsString());

        // Tapping a comment switches the input to reply mode; the hint names the comment's author,
        // and the next send is linked to that comment.
        click(comment);
        assertEquals("回复大伟的评论～", input.getHint().toString());
        input.setText("谢谢");
        click(detail.findViewById(R.id.tv_reply_btn));
        // A reply is stored as another articleComments row whose parentId equals the id of the
        // comment that was tapped.
        waitFor("reply stored", () -> backend.rows("articleComments").stream().anyMatch(c ->
                "谢谢".equals(c.get("content").getAsString()) && stored.get("id").getAsString().equals(c.get("parentId").getAsString())));
        // After a reply, row 0 shows it as "回复" plus the author's name, a full-width colon and the
        // text, and the input's hint returns to the plain comment prompt.
        waitFor("reply shown", () -> "回复大伟：谢谢".equals(text(row(comments, 0), R.id.tv_comment_content)));
        assertEquals("请说些有爱的评论～", input.getHint().toString());
    }

    /** G10: a non-VIP reader is sent to the VIP page for someone else's article. */
    @Test
    public void nonVipReaderOfOthersArticleGoesToVip() {
        click(rowWith(openArticles(logInWithoutVip(PHONE)), HEADLINE));
        // The started intent is only read and its class checked, never started, so the VIP screen
        // itself does not run in this test.
        Intent[] started = new Intent[1];
        waitFor("a screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.ralteno.ddc.ui.activity.user.VipInfoActivity", started[0].getComponent().getClassName());
    }

    @Test
    public void publishAnArticleThenReadIt() throws Exception {
        MainActivity main = logIn(PHONE); // 阿杰: may open his own articles
        click(openArticles(main).findViewById(R.id.tv_top_right));
        PublishArticleActivity publish = next(PublishArticleActivity.class);
        // Each call taps publish with one field still missing; the toasts follow the screen's
        // check order: type, title, description, content, then picture.
        publishAndExpect(publish, "请选择文章分类");
        tap(publish.findViewById(R.id.ll_article_type));
        waitFor("type dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // The type dialog lists three entries; clickOnItem(1) picks the second, which the screen
        // then shows as 生活.
        assertEquals(3, types.getListView().getAdapter().getCount());
        shadowOf(types).clickOnItem(1);
        assertEquals("生活", text(publish, R.id.tv_article_type));
        publishAndExpect(publish, "请输入文章标题");
        ((EditText) publish.findViewById(R.id.et_article_title)).setText("周末去爬山");
        publishAndExpect(publish, "请输入文章描述");
        ((EditText) publish.findViewById(R.id.et_article_desc)).setText("山顶的风很舒服");
        publishAndExpect(publish, "请输入文章内容");
        ((EditText) publish.findViewById(R.id.et_article_content)).setText("早上七点出发，中午到山顶。");
        publishAndExpect(publish, "请上传配图");

        GridView pictures = publish.findViewById(R.id.gv_pic_layout);
        // Tapping the first picture cell starts a picker for a result. The test never runs it: it
        // answers with a result intent that PictureSelector.putIntentResult builds from one
        // LocalMedia pointing at a file in the cache dir.
        tap(pictures.getChildAt(0).findViewById(R.id.img));
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "mountain.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // With every field filled and a picture chosen, publishing succeeds and the screen
        // finishes itself.
        publishAndExpect(publish, "发布成功");
        assertTrue(publish.isFinishing());
        JsonObject stored = article("headline", "周末去爬山");
        assertEquals("10001", stored.get("userId").getAsString());
        assertEquals("生活", stored.get("articleType").getAsString());
        assertEquals("山顶的风很舒服", stored.get("describe").getAsString());
        // The stored image URL begins with the api base URL followed by files/icon/, so the
        // picture was uploaded to the backend before the article was saved.
        assertTrue(stored.get("image1").getAsString().startsWith(app.getString(R.string.api_base_url) + "files/icon/"));

        click(rowWith(openArticles(main), "周末去爬山"));
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        assertEquals("周末去爬山", text(detail, R.id.tv_article_title));
        assertEquals("早上七点出发，中午到山顶。", text(detail, R.id.tv_article_detail));
    }

    /** The article list: the me page's row 文章. */
    private ArticleListActivity openArticles(MainActivity main) {
        return openMeRow(main, "文章", ArticleListActivity.class);
    }

    /**
     * Scans only the children the RecyclerView has laid out, not every adapter position, and
     * retries until one of them shows the headline.
     */
    private View rowWith(ArticleListActivity list, String headline) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        View[] found = new View[1];
        waitFor("article " + headline, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (headline.equals(text(rows.getChildAt(i), R.id.tv_article_headline))) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Waits until the RecyclerView has bound a view holder for this position, for example the
     * comment row that appears after a post.
     */
    private View row(RecyclerView rows, int position) {
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps after a pause, so the screen's double-tap guard lets the tap through. */
    private void tap(View view) {
        // Moves the main looper's clock on by 600 ms, so the time since the previous tap, read on
        // that clock, is long enough for the screen's guard.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        click(view);
    }

    private void publishAndExpect(PublishArticleActivity publish, String toast) {
        tap(publish.findViewById(R.id.tv_top_right));
        waitForToast(toast);
    }

    /**
     * Returns the first stored article whose field equals the value. orElseThrow throws when no
     * row matches, which ends a surrounding waitFor at once instead of retrying.
     */
    private JsonObject article(String key, String value) {
        return backend.rows("articles").stream().filter(a -> value.equals(a.get(key).getAsString())).findFirst().orElseThrow();
    }

    /**
     * Counts the article-kind vote rows of this user, so a like followed by an unlike returns 1
     * and then 0.
     */
    private long votes(String userId) {
        return backend.rows("votes").stream().filter(v -> "article".equals(v.get("kind").getAsString())
                && userId.equals(v.get("userId").getAsString())).count();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
