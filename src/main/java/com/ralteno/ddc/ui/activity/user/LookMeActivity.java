package com.ralteno.ddc.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.fragment.FgVisterData;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageView;
import unnamed.SettingPresenter;

@Route(path = "/ui/user/LookMeActivity")
public class LookMeActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    public FgVisterData viewedMeFragment;
    public FgVisterData viewedByMeFragment;


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_user_num)
    public TextView tvUserNum;
    @BindView(R.id.tab_layout)
    public SlidingScaleTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Serves pages from two parallel lists, so fragments and titles must have the same size and
     * order; getCount uses the fragment list, so a shorter title list would throw in getPageTitle.
     */
    public class VisitPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;
        public List<String> titles;

        public VisitPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_look_me;
    }

    @Override
    public void initView() {
        ivTopBack.setImageResource(R.mipmap.back_n);
        ivTopBack.setVisibility(View.VISIBLE);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("谁看过我");
        titles.add("我看过谁");

        // 创建并添加每个Fragment（按顺序）
        viewedMeFragment = FgVisterData.newInstance(1);
        // Index 0 uses argument 1 and index 1 uses argument 2; swapping them swaps which list
        // appears under each title.
        viewedByMeFragment = FgVisterData.newInstance(2);

        fragments.add(viewedMeFragment);    // index 0 谁看过我
        fragments.add(viewedByMeFragment);  // index 1 我看过谁
        viewpager.setAdapter(new VisitPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With two pages, a limit of 2 keeps both fragments alive while the user swipes between
        // tabs.
        viewpager.setOffscreenPageLimit(2);
        // Must run after the adapter is set, because the tab bar reads its count and titles from
        // the pager's adapter.
        tabLayout.setViewPager(viewpager);
    }

    // 更新访问人数
    public void updateVisitCount(int totalUsers, int todayUsers) {
        // Skips the update if the view is not bound, for example when called before binding.
        if (tvUserNum != null) {
            tvUserNum.setText("总访问人数：" + totalUsers + "    今日访问人数：" + todayUsers);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBaseListLoaded(BaseObjectBean<List<BaseBean>> baseBeans) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onCodeResult(BaseObjectBean<LoginBean> result) {

    }

    @Override
    public void onRequestComplete() {

    }

}
