/*
 * Shows a gift shop screen with two FgGiftData tabs and the user's diamond count. initView reads
 * the "gift_send" flag and creates the two fragments with the values 1 and 3 and that flag. It
 * then attaches them to the ViewPager and tab layout through GiftPagerAdapter, whose fragment and
 * title lists must match index for index. The diamond count comes from the LoginBean that SpUtils
 * returns; it is loaded once in initView and shown again on every resume.
 */
package com.ralteno.ddc.ui.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.fragment.FgGiftData;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.SettingPresenter;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.PageView;

public class GIftActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tabLayout)
    public SlidingScaleTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public FgGiftData allFragment;
    public FgGiftData memberFragment;
    @BindView(R.id.btn_recharge)
    public Button btnRecharge;
    @BindView(R.id.tv_diamand_num)
    public TextView tvDiamandNum;
    /**
     * Read once in initView and not reloaded from SpUtils. onResume shows whatever count this same
     * object holds at that moment.
     */
    public LoginBean loginBean;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    public boolean giftSend;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    public void initView() {
        // Defaults to true when the starting intent lacks the extra; both tabs receive the same
        // value.
        giftSend=getIntent().getBooleanExtra("gift_send",true);
        tvTopTitle.setText("赞赏商城");
        ivTopBack.setImageResource(R.mipmap.icon_back_1);
        ivTopBack.setVisibility(View.VISIBLE);
        List<Fragment> fragments=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        titles.add("全部");
        titles.add("会员");
        allFragment=FgGiftData.newInstance(1,giftSend);
        memberFragment=FgGiftData.newInstance(3,giftSend);
        fragments.add(allFragment);
        fragments.add(memberFragment);
        viewpager.setAdapter(new GiftPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewpager);
        loginBean=SpUtils.getLoginBean();
        // Prefixing "" turns the number into text. Passing an int straight to setText would treat
        // it as a string resource id.
        tvDiamandNum.setText(""+loginBean.getAppUser().getDiamondNum());
    }

    /**
     * Serves the fragments built in initView rather than creating new ones. Position n uses
     * fragments.get(n) and titles.get(n), so both lists need the same length and order.
     */
    public class GiftPagerAdapter extends FragmentPagerAdapter{
        public List<Fragment> fragments;
        public List<String> titles;
        public GiftPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments=fragments;
            this.titles=titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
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
    public void onResume() {
        super.onResume();
        // Refreshes the count each time the screen comes back to the foreground, for example after
        // returning from the recharge route.
        tvDiamandNum.setText(""+loginBean.getAppUser().getDiamondNum());
    }

    @OnClick({R.id.iv_top_back, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_recharge:
                // Opens the screen by its ARouter path without waiting for a result; any new count
                // appears only through onResume.
                ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                break;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoginInfoSuccess(BaseObjectBean<LoginBean> answerBean) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onListSuccess(BaseObjectBean<List<BaseBean>> baseObjectBean) {

    }

    @Override
    public void onLoadEnd() {

    }
}
