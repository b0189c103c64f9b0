package com.ralteno.ddc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.ralteno.ddc.ui.activity.user.RegisterVipInfoActivity;
import com.ralteno.ddc.ui.fragment.FgFriendsData;
import com.ralteno.ddc.ui.fragment.FgFriendsNearbyData;
import com.ralteno.ddc.ui.fragment.HomeFriendsNearFragment;
import com.ralteno.ddc.ui.fragment.HomeFriendsRecommendFragment;
import com.ralteno.ddc.ui.fragment.HomeZXListFragment;
import com.ralteno.ddc.ui.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import unnamed.ApiClient;
import unnamed.ConversationAdapter;
import unnamed.DynamicFragment;
import unnamed.ImManager;
import unnamed.ItemBottomBarBinding;
import unnamed.Md5Utils;
import unnamed.SpUtils;
import unnamed.TabPagerBinding;
import unnamed.ToastHelper;
import unnamed.UiUtils;

/**
 * The home screen after login: bottom tabs over one content area. The first tab is the home lists
 * (a tab strip over a pager whose pages reload when they come into view); every other tab is a
 * fragment shown over them. It also takes the events no other screen takes: the lists' loading
 * indicator (11122 show, 11133 hide) and new IM messages (10086, 777), which update the unread
 * badge of the conversation tab.
 */
@Route(path = "/ui/MainActivity")
public class MainActivity extends BaseActivity {

    private final List<Fragment> homePages = new ArrayList<>();
    private final List<String> homeTitles = new ArrayList<>();
    /** The bottom tabs and their fragments (null: the home lists). */
    public final List<ItemBottomBarBinding> tabs = new ArrayList<>();
    public final List<Fragment> tabFragments = new ArrayList<>();
    public TabPagerBinding home;
    public int currentTab = -1;
    /** The bottom tab that shows the conversation list and the unread badge, -1 while there is none. */
    public int messageTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Where the app lands after login or at start: the registration fee comes first when the config asks for
        // it, or when there is no config to ask (the config request failed)
        LoginBean login = SpUtils.getLoginBean();
        if ((Global.getGlobalConfig() == null || Global.getGlobalConfig().getIsRegisterMoney() == 1)
                && login != null && login.getAppUser().getRegisterPay() == 0) {
            startActivity(new Intent(this, RegisterVipInfoActivity.class));
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        connectIm();
        home = TabPagerBinding.bind(findViewById(R.id.ll_home));
        addHomePage("推荐", HomeFriendsRecommendFragment.newInstance(1));
        addHomePage("附近", withPageType(new HomeFriendsNearFragment(), 2));
        addHomePage("缘分", HomeZXListFragment.newInstance(1));
        addHomePage("交友", withPageType(new FgFriendsData(), 1));
        addHomePage("同城", withPageType(new FgFriendsNearbyData(), 2));
        home.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return homePages.get(position);
            }

            @Override
            public int getCount() {
                return homePages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return homeTitles.get(position);
            }
        });
        home.tabLayout.setViewPager(home.viewPager);

        cachePriceConfig();
        addTab("首页", R.mipmap.ic_tab_home, null);
        addTab("动态", R.mipmap.tab_dynamic, DynamicFragment.Companion.newInstance(0));
        ConversationListFragment conversations = new ConversationListFragment();
        conversations.setAdapter(new ConversationAdapter());
        messageTab = addTab("消息", R.mipmap.tab_message, conversations);
        addTab("我的", R.mipmap.ic_tab_me, new MeFragment());
        selectTab(0);
    }

    /**
     * Connects the IM as the logged-in user, whose conversations the list shows: a login through the form,
     * or a stored user at launch, comes here without a connection.
     */
    private void connectIm() {
        ImManager.getInstance().login(new ImManager.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                ToastHelper.show("IM登录失败，请重新启动软件");
            }
        });
    }

    /** Keeps the price config (unlock and exchange prices, rates) that the screens read as "xbapp_price". */
    private void cachePriceConfig() {
        LoginBean login = SpUtils.getLoginBean();
        if (login == null || login.getAppUser() == null) {
            return;
        }
        String id = login.getAppUser().getId();
        ApiClient.getInstance().getApi().getPrice(Md5Utils.md5(id), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 200) {
                        SpUtils.put("xbapp_price", result.getData());
                    }
                }, error -> {
                });
    }

    private void addHomePage(String title, Fragment page) {
        homeTitles.add(title);
        homePages.add(page);
    }

    private static Fragment withPageType(Fragment fragment, int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /** Adds a bottom tab; fragment null means the home lists. Returns the tab's index. */
    public int addTab(String title, int icon, Fragment fragment) {
        LinearLayout bar = findViewById(R.id.ll_bottom_bar);
        ItemBottomBarBinding tab = ItemBottomBarBinding.inflate(getLayoutInflater(), bar, true);
        tab.titleView.setText(title);
        tab.imageView.setImageResource(icon);
        int index = tabs.size();
        tab.getRoot().setOnClickListener(v -> selectTab(index));
        tabs.add(tab);
        tabFragments.add(fragment);
        return index;
    }

    /** Shows the tab's content and hides the others'; a tab's fragment is added the first time. */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            tabs.get(i).titleView.setTextColor(ContextCompat.getColor(this, selected ? R.color.colorPrimary : R.color.tab_text));
            Fragment fragment = tabFragments.get(i);
            if (fragment == null) {
                home.getRoot().setVisibility(selected ? View.VISIBLE : View.GONE);
            } else if (selected) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_content, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<?> event) {
        switch (event.getTagid()) {
            case 11122:
                UiUtils.showLoading(this);
                break;
            case 11133:
                UiUtils.dismissLoading();
                break;
            case 10086:
            case 777:
                refreshUnread();
                break;
            default:
                break;
        }
    }

    /** Shows the count of unread messages on the conversation tab's badge, hidden at 0. */
    public void refreshUnread() {
        if (messageTab < 0) {
            return;
        }
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                View badge = tabs.get(messageTab).nkView;
                badge.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
                tabs.get(messageTab).nkView.setText(count != null && count > 99 ? "99+" : String.valueOf(count));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        UiUtils.dismissLoading();
        super.onDestroy();
    }
}
