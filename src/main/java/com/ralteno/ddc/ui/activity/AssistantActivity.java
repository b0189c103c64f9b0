/*
 * Fetches a list from the API service's getMessageList and shows it in the RecyclerView. initView
 * sets the header, attaches a SettingPresenter, sets the layout manager and loads once. onResume
 * and the refresh button load again. Each response is posted to messageHandler, which builds a new
 * CustomerServiceAdapter from the list and installs it, so the screen shows only the latest
 * result. The PageView callbacks are empty, so the presenter changes nothing on screen.
 */
package com.ralteno.ddc.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ApiClient;
import io.reactivex.rxjava3.core.Observer;
import unnamed.CustomerServiceAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.UiUtils;

/**
 * Customer-service list screen. It asks the API for the message list and shows it through a
 * CustomerServiceAdapter.
 */
public class AssistantActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Not bound by ButterKnife. It is replaced with a fresh instance every time message 100
     * arrives.
     */
    public CustomerServiceAdapter adapter;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;

    /**
     * This handler is built with the no-argument constructor while the activity is constructed, so
     * it uses that thread's looper and handleMessage runs there. loadData posts API results to it
     * rather than touching the RecyclerView from the observer.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only code 100 is handled and other codes are ignored. obj is the response's data
            // list, exactly as loadData sets it.
            switch (message.what) {
                case 100:
                    List<BaseBean> friendList = (List<BaseBean>) message.obj;
                    // The same list goes to both the constructor and setData. Each load replaces
                    // the whole adapter rather than updating the old one.
                    adapter = new CustomerServiceAdapter(friendList);
                    adapter.setData(friendList);
                    recyclerView.setAdapter(adapter);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_assistant;
    }

    @Override
    public void initView() {
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("客服列表");

        presenter = new SettingPresenter();
        presenter.attachView(this);
        // The layout manager is set before loadData so it is already in place when messageHandler
        // installs the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        // Loads the list again each time the screen returns to the foreground.
        super.onResume();
        loadData();
    }

    @OnClick({R.id.iv_top_back, R.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.btn_refresh) {
            loadData();
        }
    }

    /**
     * onNext runs on whatever thread the service observable emits on, so the list is handed to
     * messageHandler instead of being set here. onError does nothing, so a failed load leaves the
     * current list on screen.
     */
    @SuppressLint("AutoDispose")
    public final void loadData() {
        ApiClient.getInstance().getService().getMessageList()
                .subscribe(new Observer<BaseObjectBean<List<BaseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {
                        // A null response is dropped. tvNodataTxt is null until ButterKnife.bind
                        // has run, so a result that arrives before binding is dropped too.
                        if (listBaseObjectBean != null) {
                           if(tvNodataTxt !=null ) {
                               UiUtils.logEvent("111111111");
                               Message message = new Message();
                               message.obj = listBaseObjectBean.getData();
                               message.what = 100;
                               messageHandler.sendMessage(message);
                           }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> data) {

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> data) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
