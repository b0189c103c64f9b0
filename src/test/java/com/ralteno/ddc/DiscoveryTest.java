/*
 * Checks the home lists of the main screen, greetings, user search and the handling of an expired
 * login for the account PHONE, whose id is ME. Tabs are found and tapped by their visible text,
 * and each list fragment is looked up in the main screen's fragment manager once it has a view.
 * Lists are laid out at a fixed tall size so that every row has a view holder to read. Expected
 * names come from the backend's users and blocks rows through others(). The main field holds one
 * test's main screen and is filled by the first login.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;
import com.ralteno.ddc.ui.activity.user.UserSeachActivity;
import com.ralteno.ddc.ui.fragment.FgFriendsData;
import com.ralteno.ddc.ui.fragment.FgFriendsNearbyData;
import com.ralteno.ddc.ui.fragment.HomeFriendsNearFragment;
import com.ralteno.ddc.ui.fragment.HomeFriendsRecommendFragment;
import com.ralteno.ddc.ui.fragment.HomeZXListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-12: the home lists of MainActivity, say hello, and user search; then paging and token expiry. */
public class DiscoveryTest extends AppTestBase {
    private static final String ME = "10001";
    /**
     * Null until loginToMain runs; home() logs in only when it is still null, so a test that opens
     * several tabs logs in once.
     */
    private MainActivity main;

    @Test
    public void recommendedUsersOpenTheirProfile() {
        HomeFriendsRecommendFragment page = home("推荐", HomeFriendsRecommendFragment.class);
        // List order is not asserted here; the sorted nicknames only have to equal others().
        RecyclerView list = rows(page.recyclerView);
        assertEquals(others(), sorted(texts(list, R.id.tv_nick)));
        View row = row(list, texts(list, R.id.tv_nick).indexOf("小雨"));
        assertEquals("24岁", ((TextView) row.findViewById(R.id.tv_user_age)).getText().toString());
        click(row.findViewById(R.id.cl_item));
        assertProfile("10002");
    }

    @Test
    public void nearbyUsersComeClosestFirst() {
        RecyclerView near = rows(home("附近", HomeFriendsNearFragment.class).recyclerView);
        List<String> names = texts(near, R.id.tv_name);
        assertEquals(others(), sorted(names));
        // The nearby list is ordered by distance, so only its first two names are checked in
        // order.
        assertEquals(List.of("小雨", "可可"), names.subList(0, 2));

        RecyclerView city = rows(home("同城", FgFriendsNearbyData.class).recyclerView);
        // The 同城 tab lists the same users in the same order as 附近, and its first row shows its
        // distance as "<30km".
        assertEquals(names, texts(city, R.id.tv_nickname));
        assertEquals("<30km", text(row(city, 0), R.id.tv_distance));
    }

    @Test
    public void peopleFeedAndFriendList() {
        RecyclerView feed = rows(home("缘分", HomeZXListFragment.class).recyclerView);
        List<String> names = texts(feed, R.id.tv_nick);
        assertEquals(others(), sorted(names));
        assertEquals(View.VISIBLE, row(feed, names.indexOf("小雨")).findViewById(R.id.ll_trend_pics).getVisibility());
        assertEquals(View.GONE, row(feed, names.indexOf("晴天")).findViewById(R.id.ll_trend_pics).getVisibility());

        RecyclerView friends = rows(home("交友", FgFriendsData.class).recyclerView);
        List<String> nicks = texts(friends, R.id.tv_nickname);
        assertEquals(others(), sorted(nicks));
        View xiaoyu = row(friends, nicks.indexOf("小雨"));
        assertEquals("广东省·深圳市·24岁", text(xiaoyu, R.id.tv_prompt));
        assertEquals("seen 2 minutes ago", View.VISIBLE, xiaoyu.findViewById(R.id.tv_online).getVisibility());
        assertEquals("seen an hour ago", View.GONE, row(friends, nicks.indexOf("晴天")).findViewById(R.id.tv_online).getVisibility());
        // Greetings are stored by a request, so the count is read from the backend's hellos rows
        // only once it reaches 1.
        click(xiaoyu.findViewById(R.id.tv_sayHi));
        waitFor("greeting stored", () -> hellos("10002") == 1);
        click(xiaoyu.findViewById(R.id.content_rl));
        assertProfile("10002");
    }

    @Test
    public void sayHelloThenChat() {
        HomeFriendsNearFragment page = home("附近", HomeFriendsNearFragment.class);
        RecyclerView list = rows(page.recyclerView);
        int at = texts(list, R.id.tv_name).indexOf("可可");
        assertEquals("打招呼", text(row(list, at), R.id.btn_to_say_hi));

        // The first tap greets and relabels the button 私信 without opening anything; only the
        // second tap starts the chat, with the target's id in the targetId extra.
        click(row(list, at).findViewById(R.id.btn_to_say_hi));
        waitFor("greeting stored", () -> hellos("10004") == 1);
        assertEquals("私信", text(row(list, at), R.id.btn_to_say_hi));
        assertNull("no chat yet", shadowOf(app).getNextStartedActivity());

        click(row(list, at).findViewById(R.id.btn_to_say_hi));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralteno.ddc.ui.activity.rongyun.ChartActivity", chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("targetId"));
        idle();
        assertEquals("a tap within 180 s greets no more", 1, hellos("10004"));
    }

    @Test
    public void searchByNicknameOrId() {
        loginToMain();
        click(main.findViewById(R.id.ll_bottom_bar), "我的");
        click(main.findViewById(R.id.fl_content), "搜索用户");
        UserSeachActivity search = next(UserSeachActivity.class);

        // An empty query only shows a toast, with no search sent.
        click(search.tvSearch);
        waitForToast("搜索内容不能为空哦");

        ((EditText) search.findViewById(R.id.et_search)).setText("小");
        click(search.tvSearch);
        RecyclerView list = search.recyclerView;
        waitFor("matches", () -> list.getAdapter().getItemCount() > 0);
        List<String> found = texts(list, R.id.txt_nick);
        assertTrue(found.contains("小雨"));
        // Every result contains the query text, and once results show, the search screen's first
        // layout is hidden.
        assertTrue(found.stream().allMatch(n -> n.contains("小")));
        assertEquals(View.GONE, search.llFristLayout.getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("10004");
        click(search.tvSearch);
        waitFor("by id", () -> List.of("可可").equals(texts(list, R.id.txt_nick)));
        click(row(list, 0).findViewById(R.id.layout_root));
        assertProfile("10004");
    }

    /** A login that the server no longer knows (the account logged in on another phone) sends the user back to log in. */
    @Test
    public void expiredLoginGoesBackToTheLoginScreen() throws Exception {
        loginToMain();
        // Logs the same account in again over plain HTTP, so the backend no longer accepts the
        // token the app holds; the next list request made by the 缘分 tab is then refused.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(
                        java.net.URI.create(app.getString(R.string.api_base_url) + "api/login"))
                .header("Content-Type", "application/json")
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}"))
                .build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        click(main.home.tabLayout, "缘分");
        waitForToast("token失效，请重新登录");
        next(LoginNewActivity.class);
        // Afterwards the saved login is cleared and the main screen is finishing.
        assertNull(unnamed.SpUtils.getLoginBean());
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private void loginToMain() {
        main = logIn(PHONE);
    }

    /** Logs in, then taps the home tab titled title and returns its list fragment. */
    private <F extends Fragment> F home(String title, Class<F> type) {
        if (main == null) loginToMain();
        click(main.home.tabLayout, title);
        // Switching tabs attaches the fragment only after the looper runs, so the wait needs both
        // the fragment and its view.
        waitFor(title, () -> fragment(type) != null && fragment(type).getView() != null);
        return fragment(type);
    }

    /**
     * Searches only the main screen's top-level fragments and returns the first instance of the
     * type, or null.
     */
    private <F> F fragment(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The nicknames the backend holds of the users listed to the logged-in man: the women, sorted. */
    private List<String> others() {
        // Collects both ends of every block that involves ME in either direction, so a block from
        // 10001 to another user, or from that user to 10001, drops that user from the expected
        // list.
        Set<String> blocked = backend.rows("blocks").stream()
                .filter(b -> ME.equals(b.get("from").getAsString()) || ME.equals(b.get("to").getAsString()))
                .flatMap(b -> List.of(b.get("from").getAsString(), b.get("to").getAsString()).stream())
                .collect(Collectors.toSet());
        return backend.rows("users").stream()
                .filter(u -> u.get("sex").getAsInt() == 2 && !blocked.contains(u.get("id").getAsString()))
                .map(u -> u.get("nick").getAsString()).sorted().collect(Collectors.toList());
    }

    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }

    private RecyclerView rows(RecyclerView list) {
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Measures and lays the list out at 1080 by 20000 px, so the RecyclerView binds a view holder
     * for every row that fits in that height; findViewHolderForAdapterPosition finds only rows
     * that are laid out.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads one text per adapter position, in adapter order, laying the list out again for each
     * row.
     */
    private List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view under root that shows exactly this text. */
    private void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        click(v);
    }

    /**
     * Searches depth-first in child order. A matching TextView is returned itself when it is
     * clickable or has no View parent; otherwise its parent is returned, which is only one level
     * up.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void assertProfile(String userId) {
        // Reads the next started intent without starting the profile; the user id travels in the
        // extra named targeId.
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralteno.ddc.ui.activity.user.OtherInfoActivity", profile.getComponent().getClassName());
        assertEquals(userId, profile.getStringExtra("targeId"));
    }

    /**
     * Sums the count field over every hellos row from ME to this user, so a single row holding 2
     * gives 2.
     */
    private int hellos(String to) {
        return backend.rows("hellos").stream()
                .filter(h -> ME.equals(h.get("from").getAsString()) && to.equals(h.get("to").getAsString()))
                .mapToInt(h -> h.get("count").getAsInt()).sum();
    }
}
