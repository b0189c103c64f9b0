/*
 * Shows recommended users in a two-column grid with pull-to-refresh and load-more. initView wires
 * the adapter and creates a DynamicViewModel whose user-list LiveData is observed forever, then
 * requests page 1 and starts an automatic refresh. requestData builds a parameter map from page,
 * pageType and the stored login and hands it to the view model. Each emitted result stops both
 * refresh animations and goes to handleResult, which replaces dataList on page 1 and appends on
 * later pages. Pull-down, becoming visible and lazyLoad reset page to 1, and pull-up increments
 * it; errorMsg from a failed result decides whether the refresh button first asks for a location
 * fix.
 */
package com.ralteno.ddc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LocationInfo;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DynamicViewModel;
import unnamed.MvpFragment;
import androidx.lifecycle.Observer;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import unnamed.RecordPermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserListAdapter3;
import unnamed.Md5Utils;
import unnamed.LocationHelper;

/**
 * 推荐的人
 */

public class HomeFriendsRecommendFragment extends MvpFragment<SettingPresenter> implements PageView {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public int page = 1;
    public List<BaseBean> dataList;
    public UserListAdapter3 adapter;
    public LoginBean loginInfo;
    /**
     * Set from the arguments in initView (see newInstance). It is sent as getType, and the 402
     * handling applies only when it is 1.
     */
    public int pageType = 0;


    /**
     * Created in setupViewModel. requestData calls it, so it must exist before the first request.
     */
    public DynamicViewModel viewModel;

    @Override
    public void initView(View view) {
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two-column grid with 7 dp spacing converted to pixels for this context.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dip2px(getContext(), 7), false));
        loginInfo = SpUtils.getLoginInfo();
        adapter = new UserListAdapter3(dataList);
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);
        // Must run before requestData, or viewModel is still null when requestData uses it.
        setupViewModel();
        requestData();
        setupRefresh();

        // autoRefresh starts the refresh animation and, through the listener set in setupRefresh,
        // calls resetAndRequest. So page 1 is requested again after the call above, and the
        // observer's finishRefresh ends the animation.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_friends_recommend;
    }

    @Override
    public void onError(String msg) {
        // Does nothing once the bound views are null, and otherwise shows the failure text in the
        // empty panel.
        if (llNodata == null) return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败：" + msg);
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onUserListResult(BaseObjectBean<List<BaseBean>> model) {
        if (tvNodataTxt == null) return;
        if (pageType == 1 && model.getStatus() == 402) {  //登录失效
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clearAll();
            SpUtils.saveLoginInfo(null);
            RongIM.getInstance().logout();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            getActivity().finish();
            return;
        }
        if (model != null && model.getStatus() == 200) {
            List<BaseBean> listData = model.getData();
            if (listData != null && listData.size() > 0) {
                llNodata.setVisibility(View.GONE);
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                } else {
                    dataList.addAll(model.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText("没有获取到您想要的数据哦！");
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        } else {
            errorMsg = model.getMsg();
            if (model.getStatus() == 501) {  //3秒后重新请求
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 120) {
                            HomeFriendsRecommendFragment.this.requestData();
                            removeMessages(120);
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(120, 3000);

            }
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(model.getMsg());
            } else {
                ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
            }
        }
    }

    @Override
    public void onSayHelloSuccess() {
        EvBusUtils.postMsg("2", 11133);
    }

    @Override
    public void onLoginInfoResult(BaseObjectBean<LoginBean> model) {

    }

    /**
     * Starts location with argument 2. A null fix asks for permission, a real fix calls
     * requestData, and nothing happens once tvNodataTxt is null.
     */
    public final void requestLocation() throws Exception {
        LocationHelper.getInstance().startLocation(2, new LocationHelper.LocationCallback() {

            @Override
            public void onLocation(LocationInfo locationInfo) {
                if (HomeFriendsRecommendFragment.this.tvNodataTxt == null) return;
                if (locationInfo == null) {
                    if (HomeFriendsRecommendFragment.this.getActivity() != null)
                        RecordPermissionHelper.requestPermission(HomeFriendsRecommendFragment.this.getActivity());
                } else {
                    requestData();
                }
            }
        });

    }

    /**
     * Starts as the no-data text and is replaced by the server message on any non-200 result.
     */
    public String errorMsg = "暂无数据";

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // Goes back to the first page. If the last error message contains 定位 (location), a
        // location fix runs first and requestData follows from its callback; exceptions from
        // starting it are only printed.
        page = 1;
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("定位")) {
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestData();
        }
        EvBusUtils.postMsg("1", 11122);
    }

    public final void requestData() {
        // Returns without requesting when no login or app user is stored. loginInfo is loaded only
        // in initView, so calls made before that, such as from setUserVisibleHint, do nothing.
        if (loginInfo == null || loginInfo.getAppUser() == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("getType", pageType);
        params.put("page", page);
        params.put("pageSize", 20);
        params.put("sign", Md5Utils.sign(loginInfo.getAppUser().getId()));
        params.put("token", loginInfo.getAppUser().getToken());
        params.put("userId", loginInfo.getAppUser().getId());
        // pageType is passed again beside the map, and the response is emitted through
        // getUserListData.
        viewModel.requestUserList(params, pageType);
    }

    /**
     * Stores pageType in the arguments Bundle, which initView reads back with getInt.
     */
    public static HomeFriendsRecommendFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        HomeFriendsRecommendFragment homeFriendsRecommendFragment = new HomeFriendsRecommendFragment();
        homeFriendsRecommendFragment.setArguments(bundle);
        return homeFriendsRecommendFragment;
    }

    public void lazyLoad() {
        // Requests page 1 only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            resetAndRequest();
        }
    }

    public final void loadMore() {
        // page is not rolled back when the next page comes back empty or fails, so the following
        // pull asks for the page after it. Example: page 3 returns no rows, a toast shows, page
        // stays 3, and the next pull sends 4.
        page++;
        requestData();
    }

    public final void setupRefresh() {
        adapter.setOnUserClickListener(new UserListAdapter3.OnUserClickListener() {

        });

        // Pull-down restarts from page 1, and pull-up asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                resetAndRequest();
            }


            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadMore();
            }
        });
    }
    public final void setupViewModel() {
        viewModel = new DynamicViewModel();


        // observeForever is not tied to the fragment lifecycle, so this runs on every emission.
        // Both finish calls run each time, whichever gesture started the request, and are skipped
        // only once refreshLayout is null.
        viewModel.getUserListData().observeForever(new Observer<BaseObjectBean<ArrayList<BaseBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<BaseBean>> response) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                handleResult(response);
            }
        });
    }

    public final void handleResult(BaseObjectBean<ArrayList<BaseBean>> model) {
        if (tvNodataTxt == null) return;
        // Status 402 is handled only when pageType is 1. It clears the preferences and saved
        // login, logs out of the chat client, opens the start screen and finishes the activity.
        if (pageType == 1 && model.getStatus() == 402) {  //登录失效
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clearAll();
            SpUtils.saveLoginInfo(null);
            RongIM.getInstance().logout();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            getActivity().finish();
            return;
        }
        // A 200 with rows hides the empty panel. Page 1 replaces dataList and later pages append
        // to it, and an empty result shows the no-data text on page 1 or a toast otherwise.
        if (model != null && model.getStatus() == 200) {
            List<BaseBean> listData = model.getData();
            if (listData != null && listData.size() > 0) {
                llNodata.setVisibility(View.GONE);
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                } else {
                    dataList.addAll(model.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText("没有获取到您想要的数据哦！");
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        } else {
            // Saved so onViewClicked can spot a location-related failure.
            errorMsg = model.getMsg();
            // Status 501 posts message 120 to a new Handler, which calls requestData with the
            // current page after 3000 ms. The empty-panel update below still runs right away.
            if (model.getStatus() == 501) {  //3秒后重新请求
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 120) {
                            HomeFriendsRecommendFragment.this.requestData();
                            removeMessages(120);
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(120, 3000);
            }
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(model.getMsg());
            } else {
                ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
            }
        }
    }

    /**
     * Shared by pull-down, lazyLoad and setUserVisibleHint. Setting page to 1 makes handleResult
     * replace dataList instead of appending.
     */
    public final void resetAndRequest() {
        page = 1;
        requestData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("onHiddenChanged HomeFriendsRecommendFragment---> " + isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is requested again; the print runs on
        // every call.
        if (isVisibleToUser) {
            resetAndRequest();
        }
    }
}
