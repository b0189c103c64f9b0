/*
 * Shows a paged list of comment items fetched through DynamicPresenter, twenty per page. page is
 * shared state: refresh and the refresh button reset it to 1, load-more increments it, and
 * onCommentsLoaded reads it to decide between replacing and appending. commentList is the same
 * list the adapter was given, so changes to it followed by notifyDataSetChanged update the screen.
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
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.DynamicPresenter;
import unnamed.SpUtils;
import unnamed.AppUtils;
import unnamed.MvpFragment;
import unnamed.UiUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.DynamicView;
import unnamed.Md5Utils;

public class FgCommentMsg extends MvpFragment<DynamicPresenter> implements DynamicView {
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.ll_need_open_vip)
    public LinearLayout llNeedOpenVip;
    @BindView(R.id.tv_open_vip)
    public RoundTextView tvOpenVip;

    public List<DynamicBean> commentList;
    public DynamicListAdapter adapter;
    public LoginBean loginBean;
    /**
     * The current page, starting at 1. It must still hold the page just requested when
     * onCommentsLoaded runs.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fg_comment_msg_view;
    }

    public static FgCommentMsg newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        FgCommentMsg fragment = new FgCommentMsg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupViews(View parent) { //页面初始化
        // The list is created before the adapter so that both share one instance.
        commentList = new ArrayList<>();
        loginBean = SpUtils.getLoginBean();
        presenter = new DynamicPresenter();
        presenter.attachView(FgCommentMsg.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DynamicListAdapter(commentList);
        adapter.setData(commentList);
        recyclerView.setAdapter(adapter);
        // Example: after pages 1 and 2 are shown, a pull-down sets page to 1 and replaces the
        // list, and a pull-up then asks for page 2 again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestComments();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestComments();
            }
        });
        // The first page is requested as soon as the views are set up.
        requestComments();
    }

    @Override
    public void onRequestComplete() {
        // finishRefresh and finishLoadMore both run on every completion, because the same callback
        // ends either gesture. A null layout means the views are gone, and the call then does
        // nothing.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        UiUtils.dismissLoading();
    }

    /*
     * 获取动态数据 */
    public final void requestComments() {
        BaseModel baseModel = new BaseModel();
        // The sign is the MD5 of the user id. loginBean must hold an app user, since it is
        // dereferenced without a check.
        baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        baseModel.setAppVersion(AppUtils.getVersionName(getActivity()));
        baseModel.setMobile(2);
        baseModel.setPageSize(20);
        baseModel.setPage(page);
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setUserId(loginBean.getAppUser().getId());
        presenter.getCommentList(baseModel);
    }

    @Override
    public void onError(String errorMsg) {

    }


    @Override
    public void onDynamicLoaded(BaseObjectBean<DynamicBean> data) {

    }

    @Override
    public void onCommentsLoaded(BaseObjectBean<List<DynamicBean>> data) {
        // Ignores responses that arrive once the views are unbound, and any response not tagged
        // 15.
        if (tvNodataTxt == null || data == null) return;
        if (data.getTag() != 15) return;
        // Success needs status 200 and a non-empty list. An empty or failed page 1 shows the
        // no-data view and hides the list, while an empty later page only shows a toast and keeps
        // the current items.
        if (data.getStatus() == 200 && data.getData() != null && data.getData().size() > 0) {
            if (page == 1) {
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                commentList.clear();
                commentList.addAll(data.getData());
            } else {
                commentList.addAll(data.getData());
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText("没有找到相关数据哦！");
                refreshLayout.setVisibility(View.GONE);
            } else {
                UiUtils.showToast("没有更多数据哦");
            }
        }
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * Restarts from page 1 through the same request path as pull-down.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        page = 1;
        requestComments();
    }
}
