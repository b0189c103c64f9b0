/*
 * Shows the logged-in user's diamond balance as a rolling counter, a paged list of diamond records
 * fetched 20 at a time, and, for users whose sex value is 2, today's diamond total. initView wires
 * the views, registers for EventBus events, creates and attaches the presenter, reads the exchange
 * scale from stored global config and requests the first page. The presenter answers through
 * onListResult (tag 22) and onLoginInfo (tag 17). The page field is shared by the refresh
 * listeners, reloadPage and updateList, which uses it to choose between replacing and appending.
 * onResume and gift events both re-request the user info so the balance stays current.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralteno.ddc.bean.EvGiftMsg;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.ralteno.ddc.view.RecycleViewDivider;
import com.ralteno.ddc.view.RunningTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DiaryListAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ApiClient;
import io.reactivex.rxjava3.core.Observer;
import unnamed.DialogHelper2;
import org.greenrobot.eventbus.EventBus;
import unnamed.Md5Utils;
import unnamed.NotificationUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SchedulerProvider;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeFormatter;
import unnamed.UserManager;

/**
 * 钻石管理
 */
public class DiamondBanneceActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    /**
     * Views are injected by ButterKnife.bind in onCreate; the presenter and EventBus callbacks
     * test tvTopTitle for null before touching any of them.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_isNodata)
    public LinearLayout llIsNodata;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.ll_isopenprimiss)
    public LinearLayout llIsopenprimiss;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.cb_tongzhi)
    public CheckBox cbTongzhi;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_zuanshi)
    public RunningTextView tvZuanshi;
    @BindView(R.id.tvTixianBili)
    public TextView tvTixianBili;
    @BindView(R.id.ll_duihuan)
    public LinearLayout llDuihuan;
    @BindView(R.id.ll_zuanshiGuanli)
    public LinearLayout llZuanshiGuanli;
    @BindView(R.id.ll_tixian)
    public LinearLayout llTixian;
    @BindView(R.id.tv_dia_num_today)
    public TextView tv_dia_num_today;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;

    /**
     * One-based page number: reset to 1 on pull-to-refresh and gift events, and incremented on
     * load-more.
     */
    public int page = 1;

    /**
     * The same list instance is handed to the adapter, so updateList mutates it in place and then
     * calls notifyDataSetChanged.
     */
    public List<BaseBean> dataList;
    public DiaryListAdapter adapter;
    public LoginBean loginBean;        //用户对象
    /**
     * Stays 0 when no "xbapp_price" config is stored; it is passed to the exchange dialog
     * unchanged.
     */
    public int globalScale;//兑换比例
    /**
     * Only set by a successful onLoginInfo, so it is 0 until the first user-info reply arrives.
     */
    public int diamondCount;//钻石数量

    /**
     * Only responses tagged 22 are handled here: status 200 hides the no-data panel and passes the
     * records to updateList, and any other status shows the server message and the no-data panel.
     */
    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> baseObjectBean) {
        if (baseObjectBean.getTag() == 22) {
            if (baseObjectBean != null && baseObjectBean.getStatus() == 200) {
                llNodata.setVisibility(View.GONE);
                updateList(baseObjectBean.getData());
            } else {
                showMessage(baseObjectBean.getMsg()+"");
                llNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Ends both the refresh and the load-more animations, whichever one started the request.
     */
    @Override
    public void hideRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView() {
        tvTopTitle.setText("钻石管理");
        tvNodataTxt.setText("您还没有任何钻石操作，您可以在充值界面充值来增加钻石哦！");
        //btn_refresh
        btnRefresh.setText("去看看");

        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.back);
        //初始化数字滚动view
        tvZuanshi.setFormat("0");
        tvZuanshi.setFrames(60);
        // Registered here and released in onDestroy; this is what lets onMessageEvent receive gift
        // events.
        EventBus.getDefault().register(this);
        // The presenter must exist and be attached before the first reloadPage call below, which
        // goes through it.
        presenter = new SettingPresenter();
        presenter.attachView(this);
        dataList = new ArrayList<>();
        adapter = new DiaryListAdapter(dataList);
        //获取登录用户的真实信息
        loginBean = UserManager.getInstance().getLoginBean();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setData(dataList);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.DarkGray)));
        //获取全局配置
        if (SpUtils.getGlobalConfig("xbapp_price") != null) {
            globalScale = SpUtils.getGlobalConfig("xbapp_price").getGlobalScale();
        }
        // A refresh resets page to 1 so the reply replaces the list, while load-more increments it
        // so the reply is appended; after two load-mores page is 3.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                reloadPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                reloadPage();
            }
        });
        reloadPage();
        // A sex value of 2 reveals the daily-total line and starts its separate request.
        if (loginBean.getAppUser().getSex() == 2) {//当前登录用户为女生，显示今日钻石累计
            tv_dia_num_today.setVisibility(View.VISIBLE);
            loadTodayTotal();
        }
    }

    /**
     * Builds the list request from the current page, a fixed page size of 20, the user's token and
     * id, and a sign computed by Md5Utils from the id; page 3 therefore asks for the third block
     * of 20 records.
     */
    public final void reloadPage() {
        BaseModel baseModel = new BaseModel();
        baseModel.setPage(page);
        baseModel.setPageSize(20);
        baseModel.setSign(Md5Utils.getSign(loginBean.getAppUser().getId()));
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setUserId(loginBean.getAppUser().getId());
        presenter.getDiamondList(baseModel);
    }

    /**
     * A non-empty reply hides both no-data panels and either replaces the list (page 1) or appends
     * to it. An empty reply shows the panels only on page 1; on later pages it leaves the existing
     * rows untouched.
     */
    public final void updateList(List<BaseBean> data) {
        if (data != null && data.size() > 0) {
            //有
            llNodata.setVisibility(View.GONE);
            llIsNodata.setVisibility(View.GONE);
            if (page == 1) {
                dataList.clear();
                dataList.addAll(data);
            } else {
                dataList.addAll(data);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                llIsNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diamond_banneces;
    }


    /**
     * Views are bound after the base class has finished its own creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Unregisters only when registered, and does so before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A null title view means the views are not bound, so the event is ignored.
        if (tvTopTitle == null) {
            return;
        }
        //赠送礼物之后的回调
        if (messageEvent.getEventMsg() != null && messageEvent.getEventMsg() instanceof EvGiftMsg) {
            //需要刷新数据列表
            page = 1;
            // After a gift, the list goes back to page 1 so the reply replaces it, and the user
            // info is re-requested so onLoginInfo refreshes the balance.
            reloadPage();
            presenter.getUserInfo(loginBean.getAppUser().getToken(), loginBean.getAppUser().getId(), Md5Utils.getSign(loginBean.getAppUser().getId()));
        }
    }

    /**
     * Handles only tag 17 with status 200. When the returned user has a money value, the counter
     * rolls to its diamond count and diamondCount is updated, e.g. 150 rolls the counter to 150
     * and the exchange dialog then receives 150. Otherwise the counter shows "0" and diamondCount
     * keeps its previous value.
     */
    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> beanBaseObjectBean) {
        if (beanBaseObjectBean != null && tvTopTitle != null)
            if (beanBaseObjectBean.getTag() == 17) {
                if (beanBaseObjectBean.getStatus() == 200) {
                    LoginBean loginBean = beanBaseObjectBean.getData();
                    //判断是否有钱
                    if (loginBean != null && loginBean.getMoney() != null) {
                        tvZuanshi.playNumber(loginBean.getDia());
                        diamondCount = loginBean.getDia();
                    } else {
                        tvZuanshi.setText("0");
                    }
                }
            }
    }

    /**
     * The checkbox mirrors the system notification setting each time the screen returns, and the
     * balance is re-requested at the same time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NotificationUtils.isNotificationEnabled(this)) {
            cbTongzhi.setChecked(true);
        } else {
            cbTongzhi.setChecked(false);
        }
        //刷新钻石数量
        presenter.getUserInfo(loginBean.getAppUser().getToken(), loginBean.getAppUser().getId(), Md5Utils.getSign(loginBean.getAppUser().getId()));

    }

    /**
     * Back closes the screen, the exchange row opens the dialog with the current diamond count and
     * scale, and the empty-state button routes to "/ui/user/GifListActivity".
     */
    @OnClick({R.id.iv_top_back, R.id.ll_duihuan, R.id.btn_refresh})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.ll_duihuan:
                DialogHelper2.getInstance().showExchangeDialog(DiamondBanneceActivity.this, diamondCount,globalScale);
                break;
            case R.id.btn_refresh:
                ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                break;
        }
    }

    /**
     * 查询今日钻石收益
     */
    @SuppressLint("AutoDispose")
    public final void loadTodayTotal() {
        // The request is subscribed on the scheduler from SchedulerProvider, and onNext posts its
        // handling to the UI thread with runOnUiThread before touching the text view.
        ApiClient.getInstance().getApi().getTodayDiamond(loginBean.getAppUser().getId())
                .subscribeOn(SchedulerProvider.get())
                .subscribe(new Observer<BaseObjectBean>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                    }

                    @Override
                    public void onNext(BaseObjectBean response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response != null && response.getStatus() == 200) {
                                    // The numeric data is turned into text with any ".0" removed,
                                    // so a reply of 35.0 is shown as "35".
                                    String dia = response.getData().toString();
                                    if (dia.contains(".0")) {
                                        dia = dia.replace(".0", "");
                                    }
                                    // The line shows the current date from TimeFormatter, a fixed
                                    // gap and the day's total.
                                    tv_dia_num_today.setText(TimeFormatter.currentDate() + "       今日累计：" + dia);
                                } else {
                                    showMessage(response.getMsg());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


}
