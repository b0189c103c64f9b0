/*
 * Shows a pull-to-refresh list of users for one page type, loads it page by page, and handles
 * greeting clicks on its rows. initView wires the adapter, a view model whose two live results
 * both feed handleResult, and the refresh listeners. requestList builds each request from the
 * saved login and the current page; page 1 results replace the list and later pages are appended.
 * The shared page counter is reset to 1 by refresh and the retry button and raised by loadMore, so
 * a response is handled using whatever page value is current when it arrives. A 402 status on type
 * 1 clears the saved session and opens the start screen, and a 501 status schedules a retry after
 * three seconds.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LocationInfo;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.RecordPermissionHelper;
import unnamed.DynamicViewModel;
import unnamed.SpUtils;
import unnamed.SettingPresenter;
import unnamed.MvpFragment;
import unnamed.UserManager;
import unnamed.UiUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.UserGridAdapter;
import unnamed.PageView;
import unnamed.Md5Utils;
import unnamed.LocationHelper;

public class HomeZXListFragment extends MvpFragment<SettingPresenter> implements PageView {

    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;

    /**
     * Created in observeViewModel, so requestList must not run before initView has called it.
     */
    public DynamicViewModel viewModel;

    @BindView(R.id.lv_data)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Shared with the adapter by reference; handlers change it in place and then notify the
     * adapter, so it must not be swapped for a new list.
     */
    public List<BaseBean> beans;
    public UserGridAdapter adapter;
    /**
     * 1-based page sent with every request; page 1 means the response replaces the list, any
     * higher page means it is appended.
     */
    public int page = 1;
    /**
     * Read once in initView; without a saved app user, requestList sends nothing.
     */
    public LoginBean loginBean;
    /**
     * Sent as getType and passed to the view model; only type 1 treats status 402 as an expired
     * session.
     */
    public int pageType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zx_list;
    }

    /**
     * Stores the type in the arguments so it survives fragment recreation; initView reads it back.
     */
    public static HomeZXListFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        HomeZXListFragment fragment = new HomeZXListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        beans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginBean = SpUtils.getLoginBean();
        adapter = new UserGridAdapter(beans);
        adapter.setData(beans);
        recyclerView.setAdapter(adapter);
        // The view model must exist before requestList, which calls into it.
        observeViewModel();
        requestList();
        // Listeners are registered before autoRefresh so the refresh it starts reaches refresh().
        setListeners();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onBeanResponse(BaseObjectBean<LoginBean> bean) {

    }

    /**
     * Resets to the first page so the next result replaces the list instead of appending.
     */
    public   void  refresh(){
        page = 1;
        requestList();
    }

    @Override
    public void onNetworkDone() {
    }

    /**
     * Same branching as handleResult, but it neither ends the refresh animations nor posts the
     * event.
     */
    @Override
    public void onListResponse(BaseObjectBean<List<BaseBean>> bean) {
        // A null bound view means the view is gone, so nothing is touched.
        if(tvNodataTxt==null)return;
        if ((pageType == 1)&&bean.getStatus() == 402) {
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clear();
            SpUtils.saveLoginBean(null);
            RongIM.getInstance().logout();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            getActivity().finish();
        } else {
            if (bean != null && bean.getStatus() == 200) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    // With page 1 the list is cleared and refilled, so 20 rows replace the old
                    // ones; with page 3 the 20 rows follow the 40 already shown.
                    if (page == 1) {
                        beans.clear();
                        beans.addAll(bean.getData());
                    } else {
                        beans.addAll(bean.getData());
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
                // Kept so the retry button can choose between a plain reload and a location
                // request.
                emptyMessage = bean.getMsg();
                // Status 501 posts message 120 to a new Handler, which calls requestList again
                // after 3000 ms with the page current at that moment.
                if(bean.getStatus()==501){
                  // 3秒后重新请求
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if(msg.what==120){
                                requestList();
                                 removeMessages(120);
                            }
                        }
                    }.sendEmptyMessageDelayed(120,3000);
                }
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(bean.getMsg());
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        }
    }

    /**
     * Handles results from both view model streams; it first stops the refresh and load-more
     * animations so an empty or failed response leaves no spinner running.
     */
    public final void handleResult(BaseObjectBean<ArrayList<BaseBean>> bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Posts the same event as hideLoading for every result.
        EvBusUtils.postMsg("2",11133);
        // Expired session on type 1: wipes stored data and the saved login, logs out of RongIM,
        // opens the start screen through ARouter and closes the host activity.
        if ((pageType == 1)&&bean.getStatus() == 402) {
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clear();
            SpUtils.saveLoginBean(null);
            RongIM.getInstance().logout();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            if (requireActivity() != null) {
                requireActivity().finish();
            }
        } else {
            if (bean != null && bean.getStatus() == 200) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    if (page == 1) {
                        beans.clear();
                        beans.addAll(bean.getData());
                    } else {
                        beans.addAll(bean.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 shows the empty panel; an empty later page only shows a
                    // toast, and page keeps its raised value.
                    if (page == 1) {
                        llNodata.setVisibility(View.VISIBLE);
                        tvNodataTxt.setText("没有获取到您想要的数据哦！");
                    } else {
                        ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                    }
                }
            } else {
                emptyMessage = bean.getMsg();
                if(bean.getStatus()==501){
                    // 3秒后重新请求
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if(msg.what==120){
                                requestList();
                                removeMessages(120);
                            }
                        }
                    }.sendEmptyMessageDelayed(120,3000);
                }
                // On failure, page 1 shows the server message in the empty panel; later pages only
                // show a toast.
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(bean.getMsg());
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        }
    }

    /**
     * Returns without sending when no app user is saved, so no result arrives to update the list.
     */
    public final void requestList() {
        if (loginBean == null || loginBean.getAppUser() == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("getType", pageType);
        map.put("page", page);
        // Page size is fixed at 20.
        map.put("pageSize", 20);
        // The sign is derived from the user id alone; the token and id are sent with it.
        map.put("sign", Md5Utils.createSign(loginBean.getAppUser().getId()));
        map.put("token", loginBean.getAppUser().getToken());
        map.put("userId", loginBean.getAppUser().getId());
        // The answer arrives later through one of the live results observed in observeViewModel.
        viewModel.loadList(map, pageType);
    }

    @Override
    public void onError(String error) {
        // Skips when the view is gone; otherwise shows the error text with a fixed prefix in the
        // empty panel.
        if (llNodata == null) return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败：" + error);
    }

    /**
     * Subscribes the same handler to both the list and page results, so either stream updates the
     * list in the same way.
     */
    public final void observeViewModel() {
        viewModel = new DynamicViewModel();
        viewModel.getListResult().observeForever(new Observer<BaseObjectBean<ArrayList<BaseBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<BaseBean>> trendsBeanBaseObjectBean) {
                handleResult(trendsBeanBaseObjectBean);
            }
        });
        viewModel.getPageResult().observeForever(new Observer<BaseObjectBean<ArrayList<BaseBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<BaseBean>> trendsBeanBaseObjectBean) {
                handleResult(trendsBeanBaseObjectBean);
            }
        });
    }

    public final void setListeners() {
        // VIP level 2 opens chat straight away; other users go through a three-minute greeting
        // window saved per target user.
        adapter.setClickListener(new UserGridAdapter.OnSayHiClickListener() {
            @Override
            public void onClick(int position) {
                BaseBean bean = beans.get(position);
                LoginBean bean1 = UserManager.getInstance().getLoginBean();
                if (bean1 != null) {
                    if (SpUtils.getUserInfo().isVipBistro == 2) {
                        ChartActivity.startChatActivity(getActivity(), bean.getUserId(), bean.getNick(), "0", "");
                    } else {
                        // Seconds timestamp of the last greeting to this user, 0 when none is
                        // saved.
                        long time = SpUtils.getLong("say_hi_to_" + bean.getUserId(), 0L);
                        // First greeting: saves the current time in seconds, redraws the rows,
                        // then falls through to sayHi below.
                        if (0L == time) {
                            SpUtils.putLong("say_hi_to_" + bean.getUserId(), System.currentTimeMillis() / 1000l);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Saved 1000 and now 1100 gives 100 < 180, so the chat opens; at 1200
                            // the gap is 200, so another greeting is sent without updating the
                            // saved time.
                            if ((System.currentTimeMillis() / 1000l - time) < 3 * 60) {
                                ChartActivity.startChatActivity(getActivity(), bean.getUserId(), bean.getNick(), "0", "");
                                return;
                            }
                        }
                         // Sends the greeting through the presenter with the logged-in user's id
                         // and the row's user id.
                         presenter.sayHi(bean1.getAppUser().getId(),bean.getUserId());
                    }
                }
            }
        });
        // Pull down restarts from page 1; pull up asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }


    @Override
    public void hideLoading() {
        EvBusUtils.postMsg("2",11133);
    }

    /**
     * Increments before requesting, so the second load sends page 2; the counter stays raised even
     * if that page comes back empty.
     */
    public void loadMore() {
        page++;
        requestList();
    }

    /**
     * Retry button of the empty panel; always restarts from page 1.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        page = 1;
        // A location request replaces the plain reload only when the last error message contains
        // the text checked here.
        if(TextUtils.isEmpty(emptyMessage)||!emptyMessage.contains("定位")){
            requestList();
        }else{
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted after either path, whatever the outcome.
        EvBusUtils.postMsg("1",11122);
    }

    /**
     * Each time the fragment becomes visible to the user, the list reloads from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("onHiddenChanged HomeZXListFragment---> "+isVisibleToUser+"    ---> "+pageType);
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Starts as a default text and is overwritten by the message of each non-200 response.
     */
    public String emptyMessage = "暂无数据";

    public void reloadIfVisible() {
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    /**
     * Starts a location request; the listener asks for permission when no location comes back,
     * otherwise it reloads the list.
     */
    public final void requestLocation() throws Exception {
        LocationHelper.getInstance().startLocation(2, new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(LocationInfo bean) {
                // Stops when the view was torn down before the location arrived.
                if(tvNodataTxt==null)return;
                if (bean == null) {
                    if (getActivity() != null) {
                        RecordPermissionHelper.requestPermission(getActivity());
                    }
                } else {
                    // The location only triggers the reload; it is not added to the request.
                    requestList();
                }
            }
        });
    }
}
