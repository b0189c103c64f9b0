/*
 * Single-tag picker that loads types from the presenter for the opposite of the caller's sex value
 * and shows them in a two-column grid. initView reads "sextag", flips it, builds the adapter over
 * bankList and calls loadData; replies come back through onGiftListLoaded. Confirming with exactly
 * one checked item returns its type string under "jineng_data" with RESULT_OK. None or more than
 * one checked shows a toast instead.
 */
package com.ralteno.ddc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.TypeSelectAdapter;

public class JinengOneActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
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
    @BindView(R.id.ll_callphone)
    public LinearLayout llCallPhone;

    /**
     * Built over bankList itself, so bankList is refilled in place and never reassigned.
     */
    public TypeSelectAdapter adapter;
    public List<BaseBean> bankList;

    /**
     * Sex value sent by loadData, after the flip in initView.
     */
    public int sexTag = 1;

    @Override
    public void initView() {
        tvTopTitle.setText("标签选择");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.mipmap.bg_btn_orange);
        ivTopBack.setImageResource(R.mipmap.dismiss_icon);
        ivTopBack.setVisibility(View.VISIBLE);
        sexTag = getIntent().getIntExtra("sextag", 1);
        // Flips the value: 1 becomes 2, and any other value, including 2, becomes 1.
        sexTag = (sexTag == 1) ? 2 : 1; //性别取反调接口
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        llCallPhone.setVisibility(View.VISIBLE);

        bankList = new ArrayList<>();
        adapter = new TypeSelectAdapter((ArrayList<BaseBean>) bankList);
        adapter.setData(bankList);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setAdapter(adapter);

        // Load more closes at once; refresh reloads the whole list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });


        loadData();
    }

    @Override
    public void onGiftListLoaded(BaseObjectBean<List<BaseBean>> bean) {
        // A null title means the views are not bound, so the reply is dropped.
        if (tvTopTitle == null)
            return;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (bean.getStatus() == 200) {
            // A 200 reply with a null or empty list leaves the previous items and visibility as
            // they were.
            if (bean.getData() != null && bean.getData().size() > 0) {
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // Clear then addAll keeps the adapter's reference to bankList valid.
                bankList.clear();
                bankList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }

        } else {
            // A non-200 status hides the list and shows the server message in the no-data view.
            llNodata.setVisibility(View.VISIBLE);
            tvNodataTxt.setText(bean.getMsg());
            refreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the flipped sexTag with system number "7".
     */
    public final void loadData() {
        BaseModel param = new BaseModel();
        param.setSex(sexTag);
        param.setSysNum("7");
        mPresenter.getTypeList(param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jineng;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.btn_refresh, R.id.ll_callphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_callphone:
                //跳转到客服
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_refresh:
                loadData();
                break;
            case R.id.tv_top_right:
                // Emptiness is checked first, then the count. Two checked items show the one-item
                // toast, while one checked item with type A returns "A".
                String selectData = getSelectedType();
                if (TextUtils.isEmpty(selectData)) {
                    showToast("请选择技能");
                } else {
                    if(countChecked() > 1  ){
                        showToast("只能选择1个哦");
                    }else {
                        // The launching intent is reused as the result, so "sextag" goes back with
                        // "jineng_data".
                        Intent intent = getIntent();
                        intent.putExtra("jineng_data", selectData);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Counts checked items in bankList, for the one-item limit.
     */
    public final int countChecked() {

        int count = 0;

        for (BaseBean item : bankList) {
            if (item.isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the type string of the last checked item, with no "#" prefix, or an empty string
     * when nothing is checked. Since countChecked limits confirmation to one, that is the only
     * checked item.
     */
    public final String getSelectedType() {
        String resultStr = "";
        for (BaseBean item : bankList) {
            if (item.isCheck()) {
                resultStr = item.getTypeStr();
            }
        }

        return resultStr;
    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Errors do nothing here, unlike JinengActivity, so a failed load leaves the list and the
     * refresh indicator as they were.
     */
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
