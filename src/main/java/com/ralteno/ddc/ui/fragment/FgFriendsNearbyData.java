/*
 * Shows a paged list of nearby users in a RecyclerView, fetched through SettingPresenter. initView
 * reads "pageType" from the arguments, attaches the adapter to friendList and requests page 1.
 * Pull-to-refresh resets page to 1 and load-more raises it by one before calling loadData again.
 * The presenter answers through onListSuccess, which either replaces or extends friendList, shows
 * the empty-state panel, or, for status 402 on pageType 1, clears the login and opens the start
 * screen. hideLoading ends both refresh animations.
 */
package com.ralteno.ddc.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SpUtils;
import unnamed.SettingPresenter;
import unnamed.MvpFragment;
import unnamed.UserAdapter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.UiUtils;
import unnamed.PageView;
import unnamed.Md5Utils;

public class FgFriendsNearbyData extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public UserAdapter adapter;
    /**
     * Rows shown by the adapter; cleared on page 1 and extended on later pages.
     */
    public List<BaseBean> friendList;
    /**
     * 1-based page number sent with each request; each load-more raises it by one, while refresh
     * and the retry button set it back to 1.
     */
    public int page = 1;
    /**
     * Sent as the request's get type and taken from the "pageType" argument; only value 1 triggers
     * the forced-logout path for status 402.
     */
    public int pageType = 1;
    public int sortType = 1;

    public LoginBean loginUser;
    /**
     * Set when a 501 response triggers one automatic reload, and cleared on a 200 or on a second
     * failure, so repeated 501 answers are retried only once in a row.
     */
    private boolean retried501;

    @Override
    public int getLayoutId() {
        return R.layout.fg_friends_nearby_data;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initView(View v) {
        // getArguments() must carry an int "pageType"; the fragment cannot start without
        // arguments.
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        friendList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginUser = SpUtils.getLoginBean();
        adapter = new UserAdapter(friendList);
        adapter.setData(friendList);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the refresh listener is attached; its answer arrives
        // in onListSuccess.
        loadData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
    }

    /**
     * Builds the request from the current page, pageType and sortType with a fixed page size of
     * 20; the sign is the MD5 of the user id. With no stored login the sign, token and user id are
     * left unset.
     */
    public final void loadData() {
        if (presenter == null) return;
        BaseModel model = new BaseModel();
        if (loginUser != null) {
            model.setSign(Md5Utils.md5(loginUser.getAppUser().getId()));
            model.setToken(loginUser.getAppUser().getToken());
            model.setUserId(loginUser.getAppUser().getId());
        }
        model.setPage(page);
        model.setGetType(pageType);
        model.setSortType(sortType);
        model.setPageSize(20);
        presenter.getNearbyFriends(model);
    }

    @Override
    public void onSuccess(BaseObjectBean<LoginBean> loginBean) {

    }

    @Override
    public void onListSuccess(BaseObjectBean<List<BaseBean>> o) {
        // tvNodataTxt is null once the views are no longer bound, so a late answer is ignored.
        if (tvNodataTxt == null) return;
        // 402 强制用户重新登录
        if (pageType == 1 && o.getStatus() == 402) {
            UiUtils.showToast("token失效，请重新登录");
            // 清空用户登录数据
            SpUtils.clearLogin();
            // 启动至登录主页
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            // 关闭当前页面
            getActivity().finish();
        } else {
            if (o != null && o.getStatus() == 200) {
                retried501 = false;
                if (o.getData() != null && o.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    // Page 1 replaces the list, so a refresh returning 20 rows leaves exactly
                    // those 20; page 2 then appends, giving 40.
                    if (page == 1) {
                        friendList.clear();
                        friendList.addAll(o.getData());
                    } else {
                        friendList.addAll(o.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 shows the empty panel, while an empty later page only shows
                    // an end-of-list toast.
                    if (page == 1) {
                        llNodata.setVisibility(View.VISIBLE);
                        tvNodataTxt.setText("没有获取到您想要的数据哦！");
                    } else {
                        ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                    }
                }
            } else {
                // The first 501 in a row sends the same request again with the unchanged page; any
                // other failure, or a second 501, clears the flag.
                if (o.getStatus() == 501 && !retried501) {
                    retried501 = true;
                    loadData();
                } else {
                    retried501 = false;
                }
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(o.getMsg());
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        // Notifies other listeners through EvBusUtils, then stops whichever refresh or load-more
        // animation is running; refreshLayout may already be unbound.
        EvBusUtils.postMsg("2", 11133);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String error) {
        if (llNodata == null) return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败：" + error);
    }

    /**
     * The empty-state button reloads page 1 and also posts an EvBusUtils message.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        page = 1;
        loadData();
        EvBusUtils.postMsg("1", 11122);
    }
}
