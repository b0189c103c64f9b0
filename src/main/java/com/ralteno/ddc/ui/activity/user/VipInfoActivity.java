/*
 * Shows the signed-in user's membership status and the prices of the membership plans, and starts
 * a payment dialog when a plan is tapped. initView reads the cached login, applies plan lengths
 * from the global config and asks the presenter for membership info and remaining days. Presenter
 * callbacks either post to the inner Handler (prices, message 100) or run on the UI thread
 * (remaining days). An EventBus event with tag 1002 sets needRefresh, so the next onResume
 * refreshes the user profile through message 102 instead of only re-requesting prices.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.moos.library.HorizontalProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.GlideImageView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.EventBus;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.DialogHelper2;
import unnamed.VipInfoPresenter;
import unnamed.UserManager;
import unnamed.UiUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Md5Utils;
import unnamed.VipInfoView;

/**
 * Registered under an ARouter path, so other screens open it by that string rather than by class.
 */
@Route(path = "/ui/user/VipInfoActivity")
public class VipInfoActivity extends BaseMvpActivity<VipInfoPresenter> implements VipInfoView {
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.iv_header)
    public GlideImageView ivHeader;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_vip_lv)
    public TextView tvVipLv;
    @BindView(R.id.tv_vip_time)
    public TextView tvVipTime;
    @BindView(R.id.progress_view_horizontal)
    public HorizontalProgressView progressViewHorizontal;
    @BindView(R.id.tv_price_2)
    public TextView tvPrice2;
    @BindView(R.id.tv_day_2)
    public TextView tvDay2;
    @BindView(R.id.tv_price_30)
    public TextView tvPrice30;
    @BindView(R.id.tv_day_30)
    public TextView tvDay30;
    @BindView(R.id.tv_price_90)
    public TextView tvPrice90;
    @BindView(R.id.tv_day_90)
    public TextView tvDay90;
    @BindView(R.id.tv_0)
    public TextView tv0;
    @BindView(R.id.tv_jifen)
    public TextView tvJifen;
    @BindView(R.id.tv_open_super_vip)
    public TextView tvOpenSuperVip;
    @BindView(R.id.tv_super_vip_price)
    public TextView tvSuperVipPrice;
    @BindView(R.id.tv_super_vip_danjia)
    public TextView tvSuperVipDanjia;
    @BindView(R.id.tv_look_vip_tequan)
    public TextView tvLookVipTequan;
    @BindView(R.id.llNomorVipLayout)
    public LinearLayout llNomorVipLayout;
    @BindView(R.id.tv_jifen_why)
    public TextView tvJifenWhy;
    @BindView(R.id.tv_vip_start)
    public TextView tvVipStart;
    @BindView(R.id.tv_vip_end)
    public TextView tvVipEnd;
    @BindView(R.id.ivDay2)
    public ImageView ivDay2;
    @BindView(R.id.ivDay30)
    public ImageView ivDay30;
    @BindView(R.id.ivDay90)
    public ImageView ivDay90;
    @BindView(R.id.tv_2day_tag)
    public TextView tv2dayTag;
    @BindView(R.id.tv_30day_tag)
    public TextView tv30dayTag;
    @BindView(R.id.tvPrice2Dia)
    public TextView tvPrice2Dia;
    @BindView(R.id.tvPrice30Dia)
    public TextView tvPrice30Dia;
    @BindView(R.id.tvPrice90Dia)
    public TextView tvPrice90Dia;
    @BindView(R.id.cdHeaderLayout)
    public CardView cdHeaderLayout;
    @BindView(R.id.ivVipTequanImg)
    public GlideImageView ivVipTequanImg;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_month_3)
    public TextView tvMonth3;
    /**
     * Cached login taken from SpUtils in initView and replaced after a profile refresh; nearly
     * every method reads the user id, token, VIP state or level from it, so it must be set before
     * any request is made.
     */
    public LoginBean loginBean;
    /**
     * Stays null until the first price response is bound; onViewClicked ignores purchase taps
     * while it is null.
     */
    public BaseBean priceBean;

    /*1:非会员*/
    public int currentVipState = 1;


    /**
     * Default plan lengths in days. initView replaces each one with the matching global config
     * value when that value is non-zero, and the price and label code reads these fields.
     */
    public int halfMonthDays = 7;
    public int monthDays = 30;
    public int quarterDays = 90;


    /**
     * 是否需要刷新
     */
    public boolean needRefresh = false;


    /**
     * Created with the no-argument constructor during construction, so it uses the main thread's
     * looper and every case below runs on the UI thread.
     */
    @SuppressLint({"HandlerLeak", "SetTextI18n"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 binds prices, 102 refreshes the user profile, and 103 redraws the level
            // progress bar.
            switch (msg.what) {


                // Sent after a delay from initView and after a profile refresh, so the bar shows
                // the scale value of the current loginBean.
                case 103:
                    if (progressViewHorizontal != null) {
                        progressViewHorizontal.setProgress(loginBean.getAppUser().getScale());
                    }
                    break;
                case 102:

                    // Runs asynchronously. On success it swaps in the fresh login, redraws the
                    // progress bar 200 ms later and re-requests the membership info.
                    UserManager.getInstance().refreshUserInfo(
                            loginBean.getAppUser().getId(),
                            loginBean.getAppUser().getToken(),
                            new UserManager.GetUserListener() {
                                @Override
                                public void success() {
                                    loginBean = UserManager.getInstance().getUserInfo();
                                    handler.sendEmptyMessageDelayed(103, 200);
                                    requestVipInfo();


                                }
                            }
                    );


                    // Runs right after the refresh request is sent, so it still compares against
                    // the old loginBean. If the stored VIP state is lower than currentVipState,
                    // the state is raised and saved back to SpUtils.
                    if (currentVipState > loginBean.getAppUser().getVipState()) {
                        loginBean.getAppUser().setVipState(currentVipState);
                        SpUtils.saveLoginBean(loginBean);
                    }

                    break;
                // msg.obj holds the data payload that onPriceLoaded attached.
                case 100:
                    BaseBean bean = (BaseBean) msg.obj;
                    bindPriceData(bean);
                    break;
            }
        }
    };

    /**
     * Fills the three plan cards and the super-VIP card from a price response and keeps the bean
     * so the purchase buttons can use it. The day fields are read when this runs, so values from
     * the global config apply once initView has set them.
     */
    public final void bindPriceData(BaseBean bean) {
        this.priceBean = bean;
        tvPrice2.setText(formatPrice(bean.getHalfMonthVip()));
        tvPrice30.setText(formatPrice(bean.getMonthVip()));
        tvPrice90.setText(formatPrice(bean.getQuarterVip()));

        // Per-day figures divide each price by its plan length. For example, a month price of 3000
        // over 30 days gives "1.00元/天".
        tvDay2.setText(formatDailyPrice(bean.getHalfMonthVip(), halfMonthDays));
        tvDay30.setText(formatDailyPrice(bean.getMonthVip(), monthDays));
        // The quarter plan is divided by quarterDays + 30, matching the extra 30 days in its
        // label. With the default 90, a price of 9000 gives 9000/120/100 = "0.75元/天".
        tvDay90.setText(formatDailyPrice(bean.getQuarterVip(), quarterDays + 30));

        tvSuperVipPrice.setText(formatPrice(bean.getSvip()) + "元");
        tvSuperVipDanjia.setText("1个月   " + formatDailyPrice(bean.getSvip(), 30));


        // Each bonus-diamond label is only made visible when its count is positive. A count of
        // zero leaves the label as the layout set it.
        if (bean.getHalfMonthVipFreeDia() > 0) {
            tvPrice2Dia.setVisibility(View.VISIBLE);
            tvPrice2Dia.setText("开通立即赠送" + bean.getHalfMonthVipFreeDia() + "钻石");
        }
        if (bean.getMonthVipFreeDia() > 0) {
            tvPrice30Dia.setVisibility(View.VISIBLE);
            tvPrice30Dia.setText("开通立即赠送" + bean.getMonthVipFreeDia() + "钻石");
        }
        if (bean.getQuarterVipFreeDia() > 0) {
            tvPrice90Dia.setVisibility(View.VISIBLE);
            tvPrice90Dia.setText("开通立即赠送" + bean.getQuarterVipFreeDia() + "钻石");
        }
    }

    /* 价格以分为单位，显示为整元 */
    @SuppressLint("DefaultLocale")
    public final String formatPrice(int value) {
        // Zero or negative prices show as "￥0" and skip the division.
        if (value < 1) {
            return "￥0";
        }
        // Integer division drops the fen, so 1999 is shown as "￥19".
        return "￥" + value / 100;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_info;
    }


    /**
     * The presenter is created and attached before the first requests, because requestVipInfo and
     * loadVipDays both call it. The requests use loginBean, so it is read first.
     */
    @Override
    public void initView() {
        tvTopTitle.setText("会员中心");
        EventBus.getDefault().register(this);
        refreshLayout.setEnableLoadMore(false);
        loginBean = SpUtils.getLoginBean();
        presenter = new VipInfoPresenter();
        presenter.attachView(this);
        requestVipInfo();
        // Remaining days are requested with an MD5 sign built from the user id, and the answer
        // arrives in onVipDaysLoaded.
        presenter.loadVipDays(Md5Utils.getSign(loginBean.getAppUser().getId()), loginBean.getAppUser().getId());
        // Pull-to-refresh only re-requests membership info. Load-more is turned off above, so this
        // is the only gesture the layout answers.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestVipInfo();

            }
        });

        ivHeader.loadCircle(loginBean.getAppUser().getUserheads());
        tvUsername.setText(loginBean.getAppUser().getNick());
        // The 300 ms delay lets the bar appear after layout; it uses the scale value from the
        // cached login.
        handler.sendEmptyMessageDelayed(103, 300);
        if (Global.getGlobalConfig() != null) {
            if (!TextUtils.isEmpty(Global.getGlobalConfig().getVipPrivilegeImg())) {
                ivVipTequanImg.load(Global.getGlobalConfig().getVipPrivilegeImg());
            }

        }
        // monthDays is shown as whole months: 60 gives "2个月", and a value below 30 gives "0个月".
        if (Global.getGlobalConfig() != null) {
            if (Global.getGlobalConfig().getVipDayNum1() != 0) {
                halfMonthDays = Global.getGlobalConfig().getVipDayNum1();
                tv2dayTag.setText(halfMonthDays + "天会员");
            }
        }
        if (Global.getGlobalConfig() != null) {
            if (Global.getGlobalConfig().getVipDayNum2() != 0) {
                monthDays = Global.getGlobalConfig().getVipDayNum2();
                tv30dayTag.setText((monthDays / 30) + "个月");
            }
        }
        if (Global.getGlobalConfig() != null) {
            if (Global.getGlobalConfig().getVipDayNum3() != 0) {
                quarterDays = Global.getGlobalConfig().getVipDayNum3();
                // The quarter label shows whole months plus the extra 30 days, for example 90
                // gives "3个月(再送30天)".
                tvMonth3.setText((quarterDays / 30) + "个月(再送30天)");
            }
        }


    }

    /**
     * The null check covers callbacks that arrive after the views are unbound.
     */
    @Override
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds the request from the cached login: user id, token and an MD5 sign of the id. It
     * throws if loginBean or its user is null.
     */
    public final void requestVipInfo() {
        BaseModel baseModel = new BaseModel();
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setSign(Md5Utils.getSign(loginBean.getAppUser().getId()));
        presenter.loadVipInfo(baseModel);
    }

    /**
     * ButterKnife binds the annotated view fields after the base onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Unregisters only if initView registered, so an early finish does not make EventBus fail on
     * an unknown subscriber.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Runs on the main thread. A null tvUsername means the views are not bound, so the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event == null) {
            return;
        }
        if (tvUsername == null) {
            return;
        }
        // Tag 1002 only sets a flag; the refresh itself waits for onResume.
        if (event.getTagid() == 1002) {
            needRefresh = true;
        }
    }


    /**
     * On the first resume needRefresh is false, so membership info is requested again right after
     * initView's own request.
     */
    @Override
    public void onResume() {
        super.onResume();
        // After a 1002 event the profile refresh is posted 600 ms later and the flag is cleared,
        // so each event triggers one refresh.
        if (needRefresh && tvDay2 != null) {
            handler.sendEmptyMessageDelayed(102, 600);
            needRefresh = false;
        } else {
            requestVipInfo();

        }
    }

    /**
     * One handler for all bound click targets, dispatched by view id.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_jifen_why, R.id.tv_open_super_vip, R.id.tv_2, R.id.tv_30, R.id.tv_90, R.id.tv_look_vip_tequan, R.id.tv_help})
    public void onViewClicked(View view) {
        // Purchase taps are ignored until a price response has been bound, which keeps the
        // priceBean reads below from hitting null.
        if (priceBean == null && (view.getId() == R.id.tv_2 || view.getId() == R.id.tv_30
                || view.getId() == R.id.tv_90 || view.getId() == R.id.tv_open_super_vip)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_help:


                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_jifen_why:
                DialogHelper2.getInstance().showPointsInfoDialog(VipInfoActivity.this);
                break;
            // Each plan passes its price in fen as a string plus a title built from the current
            // day fields. The 90-day title is fixed and does not follow quarterDays.
            case R.id.tv_2:

                DialogHelper2.getInstance().showPayChannelDialog(VipInfoActivity.this,
                        "1", "8", priceBean.getHalfMonthVip() + "", "开通" + halfMonthDays + "天会员", "心语会员充值", "0");
                break;
            case R.id.tv_30:
                DialogHelper2.getInstance().showPayChannelDialog(VipInfoActivity.this,
                        "1", "2", priceBean.getMonthVip() + "", "开通" + (monthDays / 30) + "个月会员", "心语会员充值", "0");
                break;
            case R.id.tv_90:
                DialogHelper2.getInstance().showPayChannelDialog(VipInfoActivity.this,
                        "1", "3", priceBean.getQuarterVip() + "", "开通季会员", "心语会员充值", "0");
                break;
            case R.id.tv_look_vip_tequan:

                ARouter.getInstance().build("/ui/WebActivity")
                        .withString("web_url", "https://cdn.example/image/huiyuantequan.png")
                        .withString("title", "会员特权")
                        .navigation();
                break;
            case R.id.tv_open_super_vip:
                //开通超级会员
                DialogHelper2.getInstance().showPayChannelDialog(VipInfoActivity.this,
                        "1", "6", priceBean.getSvip() + "", "开通超级会员", "心语超级会员充值", "0");
                break;

        }

    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> bean) {

    }

    /**
     * Ignores late callbacks after the views are unbound and null beans. Only tag 1 is treated as
     * a price response.
     */
    @Override
    public void onPriceLoaded(BaseObjectBean<BaseBean> bean) {
        if (tvTopTitle == null) {

            return;
        }
        if (bean == null) {

            return;
        }

        if (bean != null && bean.getTag() == 1) {

            /*价格*/
            Message message = new Message();
            message.obj = bean.getData();
            message.what = 100;
            // Posting to the handler moves the binding onto the main looper, whatever thread the
            // callback came from.
            handler.sendMessage(message);


        }






    }


    /**
     * Divides the price in fen by the days and by 100, then formats it with two decimals.
     * Non-positive prices show "0元/天", but a days value of 0 with a positive price would divide by
     * zero in double arithmetic.
     */
    @SuppressLint("DefaultLocale")
    public final String formatDailyPrice(int value, int days) {
        if (value < 1) {
            return "0元/天";
        }


        return new DecimalFormat("0.00").format((double) value / days / 100.0) + "元/天";
    }

    /**
     * Drops the result if the views are gone or the bean is null, and otherwise updates the header
     * on the UI thread.
     */
    @Override
    public void onVipDaysLoaded(BaseObjectBean bean) {


        if (tvUsername == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override

            public void run() {

                if (bean.getStatus() == 200) {
                    if (tvDay2 == null) {
                        return;
                    }


                    // The data is parsed as a double and truncated, so "12.0" and "12.9" both give
                    // 12. A non-numeric payload throws here.
                    int day = (int) Double.parseDouble(bean.getData().toString());

                    UiUtils.logEvent("day==>" + day);
                    // A day count of 8888 hides the remaining-time label; the switch below still
                    // sets its text.
                    if (day == 8888) {
                        tvVipTime.setVisibility(View.GONE);
                    }

                    int lv = loginBean.getAppUser().getVipLv();



                    // The layout depends on the cached VIP state: 1 gets grey styling with no
                    // badge, 2 to 7 get the badge and white styling, and 8 gets the svip styling.
                    // Any other value leaves the header unchanged.
                    switch (loginBean.getAppUser().getVipState()) {
                        //普通粉丝
                        case 1:

                            tvVipLv.setVisibility(View.GONE);
                            tvVipTime.setText("暂未开通会员");
                            tvVipStart.setText("vip" + lv);
                            tvVipEnd.setText("vip" + (lv + 1));
                            progressViewHorizontal.setTrackColor(Color.parseColor("#DEDEDE"));
                            progressViewHorizontal.setStartColor(Color.parseColor("#666666"));
                            progressViewHorizontal.setEndColor(Color.parseColor("#666666"));

                            break;
                        // StringUtils draws the badge from both the state and the level, and the
                        // bar labels show the current level and the next one.
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:

                            tvVipLv.setVisibility(View.VISIBLE);

                            StringUtils.setLevelBadge(loginBean.getAppUser().getVipState(), loginBean.getAppUser().getVipLv(), tvVipLv);

                            tvVipTime.setText("剩余：" + day + "天");
                            tvVipStart.setText("vip" + lv);
                            tvVipEnd.setText("vip" + (lv + 1));
                            progressViewHorizontal.setTrackColor(Color.parseColor("#60FFFFFF"));
                            progressViewHorizontal.setStartColor(Color.parseColor("#FFFFFF"));
                            progressViewHorizontal.setEndColor(Color.parseColor("#FFFFFF"));

                            break;
                        case 8:
                            tvVipLv.setVisibility(View.VISIBLE);
                            // A super-VIP level of 0 shows in the badge as svip1, while the start
                            // label below still uses the raw level, so it shows svip0.
                            tvVipLv.setText("svip" + (loginBean.getAppUser().getVipLv() == 0 ? 1 : loginBean.getAppUser().getVipLv()));


                            progressViewHorizontal.setTrackColor(Color.parseColor("#FFEAD8"));
                            progressViewHorizontal.setStartColor(Color.parseColor("#E89658"));
                            progressViewHorizontal.setEndColor(Color.parseColor("#E89658"));
                            tvVipTime.setText("剩余：" + day + "天");
                            tvVipStart.setText("svip" + lv);
                            tvVipEnd.setText("svip" + (lv + 1));
                            // An existing super-VIP sees the super-VIP button text changed to
                            // renew.
                            tvOpenSuperVip.setText("续费");

                            break;

                    }

                } else {
                    UiUtils.logEvent("获取会员天数失败==》" + bean.getMsg());

                }


            }
        });

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onError(String msg) {

    }
}
