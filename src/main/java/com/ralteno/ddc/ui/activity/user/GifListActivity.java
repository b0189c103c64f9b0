/*
 * Recharge screen that shows buyable diamond packages in a two-column grid. Above the grid sits a
 * header with the user's diamond count, cash balance, withdrawal tip and links to the gift and
 * income screens. initView builds the adapter and header, attaches a SettingPresenter and requests
 * the package list, which comes back through onGiftListLoaded. onResume and pull-to-refresh
 * request user info, which is answered in onLoginLoaded. refreshDiamondNum and EventBus events
 * tagged 1002 refresh the diamond count through UserManager. The stored login bean read in
 * initView supplies the id and token for these requests, so initView must run before onResume or
 * the refresh listener.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.ralteno.ddc.view.RunningTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DiamondRechargeAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.Md5Utils;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UiUtils;
import unnamed.UserManager;

public class GifListActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Grid adapter for the packages; it also holds the header added in initView, and
     * notifyDataSetChanged in onLoginLoaded rebinds both.
     */
    public DiamondRechargeAdapter adapter;

    /**
     * Starts as an empty list handed to the adapter. Each tag-19 response replaces it rather than
     * filling it, so after a load it is the response's own list, or null if the response carried
     * none.
     */
    public List<BaseBean> beanList;
    /**
     * Header views found in bindHeaderView. They stay null until the header is bound, which is why
     * the callbacks check them.
     */
    public RunningTextView diamondText;
    public TextView cashBalanceText;
    /**
     * Price settings read from SpUtils under key "xbapp_price"; here they only feed the minimum
     * withdrawal tip.
     */
    public BaseBean priceBean;

    /**
     * Login data read once from SpUtils in initView. bindHeaderView, refreshDiamondNum, onResume
     * and the refresh listener read the user id, token, sex or diamond count from it.
     */
    public LoginBean loginBean;

    @Override
    public void initView() {
        tvTopTitle.setText("充值");
        tvTopRight.setText("客服");
        tvTopRight.setTextColor(Color.parseColor("#333333"));
        ivTopBack.setImageResource(R.mipmap.dismiss_icon);
        ivTopBack.setVisibility(View.VISIBLE);

        // Registers for onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mPresenter = new SettingPresenter();
        // attachView makes this activity the PageView that receives onGiftListLoaded,
        // onLoginLoaded and onLoadComplete.
        mPresenter.attachView(this);
        loginBean = SpUtils.getLoginBean();


        // The adapter gets an empty list first, so the grid and header can show before the package
        // list arrives.
        beanList = new ArrayList<>();
        adapter = new DiamondRechargeAdapter(this);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridManager);
        adapter.setDatas(beanList);
        recyclerview.setAdapter(adapter);

        // Inflated against the RecyclerView for its layout params but not attached, since the
        // adapter places it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_gift_list, recyclerview, false);
        // Binding before addHeaderView fills diamondText and cashBalanceText before any presenter
        // callback can use them.
        bindHeaderView(headerView);
        adapter.addHeaderView(headerView);//为adapter添加头


        // Answered in onGiftListLoaded, which acts only on responses tagged 19.
        mPresenter.getDiamondList();
        // Only pull-to-refresh is used. Each pull asks for user info with the token, the user id
        // and the MD5 of the id, and onLoadComplete stops the spinner.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getUserInfo(loginBean.getAppUser().getToken(), loginBean.getAppUser().getId(), Md5Utils.md5(loginBean.getAppUser().getId()));
        });
    }

    /**
     * Asks UserManager to refresh the user by id and token. The callback then writes the diamond
     * count held in loginBean into the header, skipping it if the header is not bound yet. Called
     * from onResume and on tag-1002 events.
     */
    public final void refreshDiamondNum() {
        UserManager.getInstance().refreshUserInfo(loginBean.getAppUser().getId(), loginBean.getAppUser().getToken(),
                () -> {
                    if (diamondText != null) {
                        diamondText.setText(UiUtils.formatNumber("" + loginBean.getAppUser().getDiamondNum()));
                    }
                });
    }

    @Override
    public void onGiftListLoaded(BaseObjectBean<List<BaseBean>> bean) {
        // tvTopRight serves as a check that views are bound; a null response or unbound views drop
        // the result.
        if (bean == null || tvTopRight == null) {
            return;
        }
        if (bean.getTag() == 19) {
            if (bean.getStatus() == 200) {
                // The field is reassigned, so a null data list leaves the adapter showing its old
                // list while beanList itself becomes null.
                beanList = bean.getData();
                if (beanList != null) {
                    UiUtils.log("diamand size==>" + beanList.size());
                    adapter.setDatas(beanList);
                }


            } else {
                // A non-200 status shows the server message; the "" prefix turns a null message
                // into the text "null".
                showToast("" + bean.getMsg());
            }

        }
    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> bean) {
        if (tvTopRight == null)
            return;
        // Only a status-200 response tagged 17 updates the header; anything else is ignored.
        if (bean.getStatus() == 200) {
            if (bean.getTag() == 17) {
                // Posted with runOnUiThread so the update runs on the main thread, whatever thread
                // the presenter answers on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cashBalanceText != null) {

                            UiUtils.log("我的余额==>" + bean.getData().getMoney());
                            // Shows the balance as the label followed by the raw money value, and
                            // playNumber moves the diamond display to the response's dia value.
                            cashBalanceText.setText("现金余额：" + bean.getData().getMoney());
                            diamondText.playNumber(bean.getData().getDia());
                        } else {
                            cashBalanceText.setText("现金余额：0");

                        }
                        // Rebinds the whole grid, header included.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }

    }

    /**
     * Ends both the refresh and load-more indicators, so a pull started in the refresh listener
     * stops here.
     */
    @Override
    public void onLoadComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Looks up the header's views, caches diamondText and cashBalanceText, wires the three link
     * buttons and fills first values from stored data.
     */
    public final void bindHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        diamondText = headerView.findViewById(R.id.tv_current_num);
        diamondText.setFormat("0");

        cashBalanceText = headerView.findViewById(R.id.tv_current_amt);
        TextView tvTXTip = headerView.findViewById(R.id.tv_txt_tip);
        TextView tv_service_phone = headerView.findViewById(R.id.tv_service_phone);

        TextView tv_earn_num = headerView.findViewById(R.id.tv_earn_num);
        TextView tv_income_text = headerView.findViewById(R.id.tv_income_text);
        TextView tv_amt = headerView.findViewById(R.id.tv_amt);
        TextView tv_recv_gift = headerView.findViewById(R.id.tv_recv_gift);
        TextView tv_send_gift = headerView.findViewById(R.id.tv_send_gift);
        TextView tv_income_detail = headerView.findViewById(R.id.tv_income_detail);
        LinearLayout ll_sex_tips = headerView.findViewById(R.id.ll_sex_tips);
        RelativeLayout rl_income = headerView.findViewById(R.id.rl_income);
        // Sex value 1 hides the tips row and the income block; other values leave them as the
        // layout declares.
        if (loginBean.getAppUser().getSex() == 1) {
            ll_sex_tips.setVisibility(View.GONE);
            rl_income.setVisibility(View.GONE);
        }
        tv_recv_gift.setOnClickListener(v -> {
            Intent intent = new Intent(GifListActivity.this, MygiftListActivity.class);
            // Opened for result with request code 20, unlike the sent-gift and income links.
            startActivityForResult(intent, 20);
        });
        tv_send_gift.setOnClickListener(v -> {
            Intent intent = new Intent(GifListActivity.this, SendGiftListActivity.class);
            startActivity(intent);
        });
        tv_income_detail.setOnClickListener(v -> {
            Intent intent = new Intent(GifListActivity.this, IncomDetailsActivity.class);
            startActivity(intent);
        });


        // Initial diamond count from the stored login bean, shown before any network result.
        diamondText.setText(UiUtils.formatNumber("" + loginBean.getAppUser().getDiamondNum()));
        tv_service_phone.setText("客服电话：000-00000000");

        // The tip is only set when a price bean is stored; otherwise the layout's own text stays.
        if(SpUtils.getBaseBean("xbapp_price") != null ) {
            priceBean = SpUtils.getBaseBean("xbapp_price");
            tvTXTip.setText("最低提现额度为" + priceBean.getMinDraw() + "元");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gif_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, so a destroy without a prior registration leaves
        // EventBus untouched.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only tag 1002 triggers refreshDiamondNum, and events that
     * arrive after the views are gone are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null || tvTopRight == null) {
            return;
        } else {
            int tagid = event.getTagid();
            if (tagid == 1002) {
                refreshDiamondNum();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, for example from the gift or income screens, refreshes the
        // diamond count and requests fresh user info so the balance is current.
        refreshDiamondNum();

        mPresenter.getUserInfo(loginBean.getAppUser().getToken(), loginBean.getAppUser().getId(), Md5Utils.md5(loginBean.getAppUser().getId()));

    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Routes by ARouter path to the pay help screen.
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();

                break;
        }
    }

    /**
     * Errors are ignored here; the refresh spinner relies on onLoadComplete to stop.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onLoadStart() {

    }
}
