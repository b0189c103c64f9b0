/*
 * Shows a paged list of the gifts the logged-in user has sent. requestGiftList signs a request
 * with the stored user id and token and passes it to SettingPresenter.getSendGiftList, sending the
 * current page and row count. Pull-to-refresh resets page to 1, and load-more increments it before
 * requesting. onListLoaded handles only replies tagged 55. On page 1 it replaces the rows, on
 * later pages it appends them, and onRequestFinished stops both refresh indicators.
 */
package com.ralteno.ddc.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import java.util.List;

import unnamed.GiftRecordAdapter;
import unnamed.Md5Utils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SettingPresenter;
import unnamed.SpUtils;

public class SendGiftListActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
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

    /**
     * Pages are 1-based, and rows is the fixed page size sent with every request.
     */
    public int page = 1;
    public int rows = 10;
    public GiftRecordAdapter adapter;
    /**
     * Read once in initView. requestGiftList dereferences its app user, so it has to be set before
     * the first request.
     */
    public LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_gift_list;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("送出的礼物");
        ivTopBack.setImageResource(R.mipmap.icon_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        loginBean = SpUtils.getLoginBean();

        presenter = new SettingPresenter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        presenter.attachView(this);
        requestGiftList();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the request goes out, so the request asks for the
                // next page. For example, after page 1 it sends page 2.
                page++;
                reloadGiftList(SendGiftListActivity.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                reloadGiftList(SendGiftListActivity.this);
            }
        });

    }

    public static void reloadGiftList(SendGiftListActivity activity) {
        activity.requestGiftList();
    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> baseBean) {
        if (tvTopTitle == null) return;
        // 只处理送出礼物列表的返回
        if (baseBean.getTag() == 55) {
            // The list and no-data views are changed on the main thread, whatever thread delivered
            // the reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                        llNodata.setVisibility(View.GONE);
                        if (page == 1) {
                            // The adapter is created only on the first non-empty page-1 reply.
                            // After that, later refreshes just replace its data.
                            if (adapter == null) {
                                adapter = new GiftRecordAdapter(baseBean.getData(), recyclerview);
                                recyclerview.setAdapter(adapter);
                            }
                            adapter.replaceData(baseBean.getData());
                        } else {
                            // Later pages are appended to the rows already shown.
                            adapter.addData(baseBean.getData());
                        }
                    } else {
                        // An empty later page keeps the existing rows and shows no panel, while an
                        // empty first page shows the no-data panel.
                        if (page == 1) {
                            llNodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRequestFinished() {
        // Stops both indicators, since this callback does not say whether a refresh or a load-more
        // started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_refresh:
                requestGiftList();
                break;
        }
    }

    public final void requestGiftList() {
        BaseModel model = new BaseModel();
        model.setPage(page);
        model.setRows(rows);
        // The sign is the MD5 of the user id, and the same id is also sent as userId together with
        // the stored token.
        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        model.setToken(loginBean.getAppUser().getToken());
        model.setUserId(loginBean.getAppUser().getId());
        presenter.getSendGiftList(model);

    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> baseBean) {

    }

    @Override
    public void onError(String error) {

    }
}
