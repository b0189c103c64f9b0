/*
 * Searches users by the text typed in etSearch and shows the matches in a paged list. Taps on
 * tv_search or btn_refresh and the refresh layout's pull gestures change the shared page counter,
 * then call requestSearchResult, which sends the current text to SettingPresenter. The presenter
 * calls back into showSearchResult, where page 1 replaces dataList and later pages add to it.
 * hideRefresh stops whichever spinner started the request. initView must run before any request,
 * because it creates the presenter and reads loginBean.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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

import unnamed.AnimationUtils2;
import unnamed.AppUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserListAdapter;
import unnamed.Md5Utils;

/**
 * Implements PageView so SettingPresenter can deliver search results and end-of-request calls
 * straight to this activity.
 */
public class UserSeachActivity extends BaseMvpActivity<SettingPresenter> implements PageView{

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    /**
     * Introductory layout shown before the first search; the first search started from tv_search
     * hides it for good.
     */
    @BindView(R.id.ll_frist_layout)
    public LinearLayout llFristLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Read once in initView; requestSearchResult reads its app user's id and token for every
     * request.
     */
    public LoginBean loginBean;

    /**
     * The same list instance is handed to the adapter, so results are changed in place and then
     * announced with notifyDataSetChanged.
     */
    public List<BaseBean> dataList;
    public UserListAdapter adapter;
    /**
     * One-based page number sent with each request; it is reset to 1 for a new search or a
     * pull-to-refresh and raised by 1 on load-more.
     */
    public int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_seach;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views, so they can
        // be used from initView onwards.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ivTopBack.setImageResource(R.mipmap.icon_top_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("用户搜索");

        // The presenter exists only after this point, so requestSearchResult must not run before
        // initView.
        presenter = new SettingPresenter();
        presenter.attachView(this);
        loginBean = SpUtils.getLoginBean();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new UserListAdapter(dataList);
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page with whatever text is in etSearch now; showSearchResult
                // appends those rows because page is no longer 1.
                page++;
                requestSearchResult();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 1 makes showSearchResult replace the list rather than
                // append to it.
                page = 1;
                requestSearchResult();
            }
        });
    }

    @OnClick({R.id.iv_top_back, R.id.tv_search, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back://返回
                finish();
                break;
            case R.id.btn_refresh:
                AnimationUtils2.playClickAnimation(btnRefresh);
                // The no-data retry button repeats the search from page 1, but only when the
                // search box still holds text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    showToast("搜索内容不能为空哦");
                    return;
                }
                page = 1;
                requestSearchResult();
                break;
            case R.id.tv_search:
                AnimationUtils2.playClickAnimation(tvSearch);
                if (TextUtils.isEmpty(etSearch.getText())) {
                    showToast("搜索内容不能为空哦");
                    return;
                }
                // Hides the introductory layout the first time a search is made from tv_search;
                // later searches leave it hidden.
                if (llFristLayout.getVisibility() == View.VISIBLE) {
                    llFristLayout.setVisibility(View.GONE);
                }
                page = 1;
                requestSearchResult();
                break;
        }
    }

    /**
     * 获取搜索结果
     */
    public final void requestSearchResult() {
        BaseModel baseModel = new BaseModel();
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        // The user id is both sent as userId and used as the input for the MD5 sign.
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setSign(Md5Utils.getSign(loginBean.getAppUser().getId()));
        baseModel.setPage(page);
        // Each page holds 20 rows, so page 3 asks for rows 41 to 60.
        baseModel.setPageSize(20);
        // The condition is read from the field on every call, so load-more uses the current text
        // even if it changed since page 1.
        baseModel.setCondi(etSearch.getText().toString());
        presenter.searchUser(baseModel);
    }

    @Override
    public void showSearchResult(BaseObjectBean<List<BaseBean>> baseData) {
        // Returns early when the bound views are null, so a callback that arrives with no bound
        // views touches nothing.
        if (tvTopTitle == null) return;
        if (baseData != null) {
            if (baseData.getStatus() == 200) {
                if (baseData.getData() != null && baseData.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and later pages extend it: 20 rows from page 1,
                    // then 5 from page 2, leave 25 rows shown.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(baseData.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        dataList.addAll(baseData.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page leaves the rows already shown; only an empty first page
                    // switches to the no-data view with the server message.
                    if (page == 1) {
                        tvNodataTxt.setText("" + baseData.getMsg());
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any status other than 200 shows the server message in the no-data view, but only
                // for page 1; a failed later page keeps the current list.
                if (page == 1) {
                    tvNodataTxt.setText("" + baseData.getMsg());
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hideRefresh() {
        // Both refresh and load-more are finished because either gesture may have started the
        // request that just ended.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            UiUtils.dismissLoading();
        }

    }

    @Override
    public void onNothing() {

    }

    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> loginBean) {

    }

    @Override
    public void onError(String errMsg) {

    }
}
