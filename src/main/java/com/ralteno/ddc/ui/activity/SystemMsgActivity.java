/*
 * initView builds two parallel lists, tab titles and fragments, and hands them to TabPagerAdapter,
 * which serves the ViewPager by position. The sliding tab layout then follows the pager. The first
 * tab's fragment is also kept in systemMessageFragment. All PageView callbacks are empty, so no
 * presenter result changes this screen.
 */
package com.ralteno.ddc.ui.activity;

import com.ralteno.ddc.R;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.fragment.FgCommentMsg;
import com.ralteno.ddc.ui.fragment.FgSystemMessage;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import androidx.fragment.app.FragmentManager;

/**
 * Message screen. A sliding tab layout over a ViewPager holds two tabs: 系统 with
 * FgSystemMessage and 评论 with FgCommentMsg.
 */
@Route(path = "/ui/SystemMsgActivity")
public class SystemMsgActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab_layout_system_msg)
    public SlidingScaleTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * The same instance placed first in the pager list, kept so the activity can reach that
     * fragment directly.
     */
    public FgSystemMessage systemMessageFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> data) {

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        SpUtils.getUser();
        // Titles and fragments must be added in matching order, because the adapter pairs them by
        // index.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("系统");
        systemMessageFragment = FgSystemMessage.newInstance(1);
        fragments.add(systemMessageFragment);
        titles.add("评论");
        fragments.add(FgCommentMsg.newInstance(2));

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(tabPagerAdapter);
        // With two pages and a limit of 1, the page next to the current one is kept, so both tabs
        // stay alive once created.
        viewpager.setOffscreenPageLimit(1);
        // The pager already has its adapter at this point; the tab layout takes its page count and
        // titles from it.
        tabLayout.setViewPager(viewpager);
    }

    /**
     * Fixed-list pager adapter. The count comes from fragments and titles are looked up at the
     * same position, so a titles list shorter than fragments makes getPageTitle throw
     * IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;
        public List<String> titles;

        /**
         * Stores the given lists themselves, so later changes to them show through here.
         */
        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Only the back icon is bound, so the method needs no View argument.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
