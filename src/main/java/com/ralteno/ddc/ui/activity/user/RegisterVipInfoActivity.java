/*
 * Membership purchase screen reached during registration. initView applies day counts from the
 * global config and asks the presenter for prices. A tag-1 price reply is posted as a Message to
 * priceHandler, and showPriceInfo then writes totals and per-day prices and keeps the price bean.
 * Tapping a plan opens the payment-channel dialog using that stored bean. The needReload flag, set
 * at start and by EventBus tag 1002, makes onResume request the VIP status once per setting.
 * onUserLoaded sends the user to the main screen when registerPay is 1, or clears the session when
 * the stored login has no app user.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.GlideImageView;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogHelper2;
import unnamed.Md5Utils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.VipInfoPresenter;
import unnamed.VipInfoView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views are bound in onCreate and the VipInfoPresenter is created in initView; the VipInfoView
 * callbacks below receive its results.
 */
public class RegisterVipInfoActivity extends BaseMvpActivity<VipInfoPresenter> implements VipInfoView {
    @BindView(R.id.tv_0)
    public TextView tv0;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_month_3)
    public TextView tvMonth3;
    @BindView(R.id.iv_day_90)
    public ImageView ivDay90;
    @BindView(R.id.tv_day_90)
    public TextView tvDay90;
    @BindView(R.id.tv_price_90)
    public TextView tvPrice90;
    @BindView(R.id.tv_superVip_danjia)
    public TextView tvSuperVipDanjia;
    @BindView(R.id.tv_superVip_price)
    public TextView tvSuperVipPrice;
    @BindView(R.id.tv_open_superVip)
    public TextView tvOpenSuperVip;
    @BindView(R.id.ll_nomor_vip_layout)
    public LinearLayout llNomorVipLayout;
    @BindView(R.id.iv_vip_tequan_img)
    public GlideImageView ivVipTequanImg;
    @BindView(R.id.tv_look_vip_tequan)
    public TextView tvLookVipTequan;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_day_2)
    public ImageView ivDay2;
    @BindView(R.id.tv_2day_tag)
    public TextView tv2dayTag;
    @BindView(R.id.tv_price_2)
    public TextView tvPrice2;
    @BindView(R.id.tv_day_2)
    public TextView tvDay2;
    @BindView(R.id.iv_day_30)
    public ImageView ivDay30;
    @BindView(R.id.tv_day_30)
    public TextView tvDay30;
    @BindView(R.id.tv_price_30)
    public TextView tvPrice30;
    @BindView(R.id.tv_30day_tag)
    public TextView tv30dayTag;
    /**
     * One-shot flag: set by initView and by event 1002, cleared by onResume when it sends the
     * status request.
     */
    public boolean needReload = false;
    /**
     * Null until showPriceInfo runs; the plan buttons read their amounts from it.
     */
    public BaseBean priceInfo;


    /**
     * Each plan button passes a fixed plan code and the raw price (in hundredths, as formatPrice
     * divides by 100) to the payment dialog.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_open_superVip, R.id.tv_look_vip_tequan, R.id.tv_0,
            R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_pay_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;

            case R.id.tv_3:
                DialogHelper2.getInstance().showPayChannelDialog(RegisterVipInfoActivity.this, "1",
                        "3", priceInfo.getQuarterVip() + "",
                        "开通季会员", "心动空间会员充值", "0");
                break;
            case R.id.tv_2:
                DialogHelper2.getInstance().showPayChannelDialog(RegisterVipInfoActivity.this, "1",
                        "2", priceInfo.getMonthVip() + "",
                        "开通" + monthVipDays / 30 + "个月会员", "心动空间会员充值", "0");

                break;
            case R.id.tv_1:
                DialogHelper2.getInstance().showPayChannelDialog(RegisterVipInfoActivity.this, "1",
                        "8", priceInfo.getHalfMonthVip() + "",
                        "开通" + weekVipDays + "天会员", "心动空间会员充值", "0");
                break;
            case R.id.tv_look_vip_tequan:
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("web_url", "https://files.heartapp.example/image/huiyuantequan.png")
                        .withString("title", "会员特权")
                        .navigation();
                break;
            case R.id.tv_0:
                DialogHelper2.getInstance().showPayChannelDialog(RegisterVipInfoActivity.this, "1",
                        "6", priceInfo.getSvip() + "",
                        "开通超级会员", "心动空间超级会员充值", "0");

                break;
            case R.id.tv_pay_help:
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
        }
    }

    @Override
    public void onPriceLoaded(BaseObjectBean<BaseBean> data) {
        // Skips replies that arrive when the bound views are null.
        if (tvTopTitle == null) return;
        // Only tag-1 replies are used; the bean is carried as msg.obj with what 100, the code
        // priceHandler checks.
        if (data != null && data.getTag() == 1) {
            Message msg = new Message();
            msg.obj = data.getData();
            msg.what = 100;
            priceHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUserLoaded(BaseObjectBean<LoginBean> datas) {
        if (tv0 == null) return;
        // Session teardown: go to the start screen, clear the stored login and bean, log out of
        // RongIM and close this screen.
        if (loginBean == null || loginBean.getAppUser() == null) {
            showToast("token失效请重新登录");
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            SpUtils.clearLogin();
            SpUtils.saveLoginBean(null);
            RongIM.getInstance().logout();
            finish();
            return;
        } else {
            // The stored bean is replaced with the server's copy before registerPay is read.
            loginBean = datas.getData();
            if (loginBean.getAppUser().getRegisterPay() == 1) {
                // The server bean gets the saved app_token, or "1" when none is saved, before it
                // is persisted.
                loginBean.getAppUser().setToken(SpUtils.get("app_token", "1").toString());
                SpUtils.saveLoginBean(loginBean);
                ARouter.getInstance().build("/ui/MainActivity").navigation();
                finish();
            }
        }
    }

    /**
     * Price is in hundredths and integer division drops the remainder, e.g. 2990 becomes "￥29"; 0
     * or less gives "￥0".
     */
    public final String formatPrice(int price) {
        if (price < 1) {
            return "￥0";
        } else {
            return "￥" + (price / 100);
        }
    }

    /**
     * Returns two decimals, e.g. price 3000 over 30 days is 3000 / 30 / 100 = 1.00, giving
     * "1.00元/天"; 0 or less skips the division.
     */
    public final String formatDailyPrice(int price, int days) {
        if (price < 1) {
            return "0元/天";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        double dayPrice = (double) price / days / 100;
        return df.format(dayPrice) + "元/天";
    }

    /**
     * Defaults that initView replaces only with non-zero config values, so the per-day division
     * never gets zero from them.
     */
    public int weekVipDays = 7;
    public int monthVipDays = 30;
    public int quarterVipDays = 90;

    /**
     * Created with the activity on the main thread, so messages are handled on the main looper,
     * where showPriceInfo may update views.
     */
    @SuppressLint("HandlerLeak")
    public Handler priceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                showPriceInfo((BaseBean) msg.obj);
            }
        }
    };

    public final void showPriceInfo(BaseBean priceBean) {
        priceInfo = priceBean;
        // The 2-day row shows the half-month price, and its per-day figure divides by weekVipDays.
        tvPrice2.setText(formatPrice(priceBean.getHalfMonthVip()));
        tvPrice30.setText(formatPrice(priceBean.getMonthVip()));
        tvPrice90.setText(formatPrice(priceBean.getQuarterVip()));
        tvDay2.setText(formatDailyPrice(priceBean.getHalfMonthVip(), weekVipDays));
        tvDay30.setText(formatDailyPrice(priceBean.getMonthVip(), monthVipDays));
        // Divides by quarterVipDays + 30 to match the "再送30天" (30 extra days) label, e.g. 12000
        // over 90 + 30 days gives "1.00元/天".
        tvDay90.setText(formatDailyPrice(priceBean.getQuarterVip(), quarterVipDays + 30));
        tvSuperVipPrice.setText(formatPrice(priceBean.getSvip()) + "元");
        // The super VIP per-day figure always uses 30 days, whatever the config says.
        tvSuperVipDanjia.setText("1个月   " + formatDailyPrice(priceBean.getSvip(), 30));
    }

    /**
     * Delivered on the main thread; only tag 1002 matters and it just marks the status for reload
     * on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (tv0 == null) return;
            if (messageEvent.getTagid() == 1002) {
                needReload = true;
            }
        }
    }

    /**
     * Read from preferences in initView; onResume and the price request take the user id and token
     * from it.
     */
    public LoginBean loginBean;

    @Override
    public void initView() {
        tvTopTitle.setText("会员中心");
        EventBus.getDefault().register(this);
        // Load-more is off; the layout is used only for pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        loginBean = SpUtils.getLoginBean();
        // the paid state is asked of the server as the screen opens too (a payment may have settled since)
        needReload = true;
        presenter = new VipInfoPresenter();
        presenter.attachView(this);
        // The sign is the MD5 of the user id, sent along with the id itself.
        presenter.loadPriceInfo(Md5Utils.encrypt(loginBean.getAppUser().getId()), loginBean.getAppUser().getId());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh only closes its indicator at once; it triggers no request.
                refreshLayout.finishRefresh();
            }
        });
        // The privilege image loads only when a global config exists and names a non-empty image.
        if (Global.getGlobalConfig() != null && !TextUtils.isEmpty(Global.getGlobalConfig().getVipPrivilegeImg())) {
            ivVipTequanImg.load(Global.getGlobalConfig().getVipPrivilegeImg());
        }
        if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getVipDayNum1() != 0) {
            weekVipDays = Global.getGlobalConfig().getVipDayNum1();
            tv2dayTag.setText(weekVipDays + "天会员");
        }

        if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getVipDayNum2() != 0) {
            monthVipDays = Global.getGlobalConfig().getVipDayNum2();
            // Month count by integer division, e.g. 60 gives "2个月" and 45 gives "1个月".
            tv30dayTag.setText((monthVipDays / 30) + "个月");
        }

        if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getVipDayNum3() != 0) {
            quarterVipDays = Global.getGlobalConfig().getVipDayNum3();
            // E.g. 90 days gives "3个月(再送30天)".
            tvMonth3.setText(quarterVipDays / 30 + "个月(再送30天)");
        }
    }

    @Override
    public void hideLoading() {
        // Closes the pull-to-refresh indicator when the presenter finishes loading.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs the flag and bound views; the flag is cleared first, so later resumes send nothing
        // until it is set again.
        if (needReload && tvDay2 != null) {
            needReload = false;
            BaseModel baseModel = new BaseModel();
            // The status request carries the user id, its MD5 as sign, and the stored token.
            baseModel.setUserId(loginBean.getAppUser().getId());
            baseModel.setSign(Md5Utils.encrypt(loginBean.getAppUser().getId()));
            baseModel.setToken(loginBean.getAppUser().getToken());
            presenter.loadVipStatus(baseModel);
        }
    }

    @Override
    public void onVipStatus(BaseObjectBean baseObjectBean) {
        // Skips replies that arrive when the bound views are null.
        if (tv0 == null) return;
        if (baseObjectBean == null) {

        } else {

        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestComplete() {

    }
}
