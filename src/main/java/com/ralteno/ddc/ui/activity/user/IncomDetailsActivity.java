/*
 * Income detail screen that only binds its views, sets the title and shows the back button. It
 * creates no presenter and loads no data, so the list, refresh layout and no-data views stay as
 * the layout declares them, and every PageView callback does nothing.
 */
package com.ralteno.ddc.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.PageView;
import unnamed.SettingPresenter;

public class IncomDetailsActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;

    @Override
    public void initView() {
        // Title "收入明细" (income details); the back icon is made visible because the layout may hide
        // it.
        tvTopTitle.setText("收入明细");
        ivTopBack.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_details_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind after super.onCreate connects the @BindView fields and the click
        // handler.
        ButterKnife.bind(this);
    }

    /**
     * Empty because no presenter is attached here to call it.
     */
    @Override
    public void onGiftListLoaded(BaseObjectBean<List<BaseBean>> bean) {

    }

    @Override
    public void onLoadComplete() {
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        // Back finishes the screen; the top-right view is bound, but its click does nothing.
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                break;
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> bean) {

    }

    @Override
    public void onLoadStart() {

    }
}
