/*
 * Lists visitors in pages with pull-to-refresh and load-more, choosing the request from the
 * pageType argument: 1 calls getVisitors with type "2", and any other value calls getVisitorsAll.
 * For type 1, users whose vipState is 1 or less see an open-VIP panel. showList fills the visitors
 * list that the adapter also holds, replacing it on page 1 and appending otherwise. On page 1 it
 * also pushes the visit counts to the hosting LookMeActivity.
 */
package com.ralteno.ddc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.user.LookMeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.MvpFragment;
import unnamed.Md5Utils;
import unnamed.NearbyUserAdapter;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class FgVisterData extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is given to the adapter, so in-place edits followed by
     * notifyDataSetChanged update the view.
     */
    public List<BaseBean> visitors;
    NearbyUserAdapter adapter;
    LoginBean loginBean;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.tv_open_vip)
    RoundTextView tvOpenVip;
    @BindView(R.id.ll_need_open_vip)
    LinearLayout llNeedOpenVip;

    /**
     * One-based page number; showList reads it when the reply arrives to choose between replacing
     * and appending.
     */
    private int page = 1;
    private int pageType = 1;

    public static FgVisterData newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pageType", page);
        FgVisterData fg = new FgVisterData();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void initView(View view) {
        // Relies on creation through newInstance; without arguments this throws.
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        visitors = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginBean = SpUtils.getLoginBean();
        adapter = new NearbyUserAdapter(visitors);
        adapter.setData(visitors);
        // Passes the same pageType so the adapter works in the mode that matches the request.
        adapter.setMode(pageType);
        recyclerView.setAdapter(adapter);
        // "谁看过我" is a VIP feature: others see the open-VIP panel over the list
        llNeedOpenVip.setVisibility(pageType == 1 && loginBean != null && loginBean.getAppUser().getVipState() <= 1 ? View.VISIBLE : View.GONE);
        // The list is requested even while the VIP panel is shown.
        loadCurrentPage();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadCurrentPage();
            }

            // load the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadCurrentPage();
            }
        });
    }



    private void loadVisitors() {
        // Guards against a call made before initView has created the presenter.
        if (presenter == null)
            return;
        BaseModel model = new BaseModel();
        // Without a stored login the request goes out with no sign, token or user id.
        if(loginBean!=null){
            model.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
            model.setToken(loginBean.getAppUser().getToken());
            model.setUserId(loginBean.getAppUser().getId());
        }
        model.setPage(page);
        // The type field is the only request difference from loadVisitorsAll.
        model.setType("2");
        model.setRows(10);
        presenter.getVisitors(model);
    }

    private void loadVisitorsAll() {
        if (presenter == null)
            return;
        BaseModel model = new BaseModel();
        if(loginBean!=null){
            model.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
            model.setToken(loginBean.getAppUser().getToken());
            model.setUserId(loginBean.getAppUser().getId());
        }
        model.setPage(page);
        model.setRows(10);
        presenter.getVisitorsAll(model);
    }

    @Override
    public void onError(String msg) {
        // A null view means the layout is not bound, so the error is dropped.
        if(llNodata==null)
            return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败："+msg);
    }

    @Override
    public void showList(BaseObjectBean<List<BaseBean>> beanList) {
        if(tvNodataTxt==null)
            return;
        // A null or failed reply goes to the else branch, which shows the message on page 1 and a
        // toast on later pages.
        if (beanList != null && beanList.getStatus() == 200  ) {
            if(beanList.getData()!=null&&beanList.getData().size()>0){
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if(page==1){
                    if(visitors!=null)
                        visitors.clear();
                    visitors.addAll(beanList.getData());
                    // The counts come from the first item of page 1, and a zero count skips the
                    // update; the cast requires the host activity to be LookMeActivity.
                    if(getActivity()!=null&&beanList.getData().get(0).getCount()!=0){
                        ((LookMeActivity)getActivity()).updateVisitCount(beanList.getData().get(0).getCount(),beanList.getData().get(0).getTodayCount());
                    }

                }else {
                    visitors.addAll(beanList.getData());
                }
                adapter.notifyDataSetChanged();
            }else {
                // An empty page after the first changes nothing on screen, so the list keeps what
                // was loaded.
                if(page==1){
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(beanList.getMsg());
                    refreshLayout.setVisibility(View.GONE);
                }

            }

        } else {
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(beanList.getMsg());
                refreshLayout.setVisibility(View.GONE);
            } else {
               ToastUtils.s(getActivity(),"别拉了，我也是有底线的哦！");
            }
        }
    }


    @Override
    public void showLoginInfo(BaseObjectBean<LoginBean> beanList) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.page_recycler;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_refresh, R.id.tv_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // The retry button starts again from page 1 rather than repeating the failed page.
                page = 1;
                loadCurrentPage();
                break;
            case R.id.tv_open_vip:
                // Opens the VIP screen by its ARouter path.
                ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                break;
        }
    }

    @Override
    public void finishRefresh() {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sends every load through one place, so refresh, load-more and retry all follow the pageType
     * choice made in initView.
     */
    private void loadCurrentPage() {
        if(pageType==1){
            loadVisitors();
        }else {
            loadVisitorsAll();
        }
    }
}
