/*
 * Runs one payment as a short-lived screen with no interaction of its own. startPayActivity packs
 * the order fields and an MD5 sign into the Intent, and initView reads them back into a BaseModel.
 * submitPayModel then sends the model by payType either to the view model for a pay URL ("3", "4")
 * or to the presenter for an order ("1", "2"). Presenter replies arrive in onOrderResult and
 * view-model replies in the observer from observePayResult, while Alipay results come back from a
 * worker thread through handler.
 */
package com.ralteno.ddc.ui.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.PayMsg;
import com.ralteno.ddc.eventmessage.EvBusUtils;

import java.util.List;
import java.util.Map;

import unnamed.AuthResult;
import unnamed.Md5Utils;
import androidx.lifecycle.Observer;
import unnamed.PageView;
import unnamed.PayResult;
import unnamed.RechargeViewModel;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserManager;

public class PayActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    /**
     * Request code given to startActivityForResult, so the calling activity can match this
     * screen's result.
     */
    public static int payRequestCode = 0x04bb;
    @BindView(R.id.pay_layout)
    public ConstraintLayout payLayout;
    /**
     * All but indentId are read from Intent extras in initView; indentId is set only in
     * payWithAlipay and read in onPaySuccess.
     */
    public String type, transactionType, payType, kind, price, detail, depict, otherId, indentId;
    public RechargeViewModel payViewModel;
    public LoginBean loginBean;
    /**
     * Set in onPause for payType "2" so that the next onResume, for example on returning from
     * another app, closes the screen.
     */
    public boolean finishOnResume = false;
    /**
     * 处理支付与授权结果的Handler
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the payV2 result map posted by payWithAlipay; what 2 carries an
            // authorization result map.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other value, including null, shows
                    // a failure toast and finishes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        showToast("支付失败");
                        finish();
                    }
                    break;
                case 2:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();

                    // Success needs both status "9000" and result code "200"; either way the
                    // screen closes after the toast.
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        UiUtils.logEvent("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    finish();

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Entry point for callers; payType is stored under both "payType" and "transaction_type", and
     * the user's login bean must be non-null because getAppUser is called on it.
     */
    public static void startPayActivity(Activity activity, String payType, String type, String
            kind, String price, String detail, String depict, String otherId) {
        LoginBean loginBean = UserManager.getInstance().getLoginBean();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("type", type);
        intent.putExtra("transaction_type", payType);
        intent.putExtra("kind", kind);
        intent.putExtra("price", price);
        intent.putExtra("detail", "叮咚-" + detail);
        intent.putExtra("depict", depict);
        intent.putExtra("otherId", otherId);
        String userId = loginBean.getAppUser().getId();
        // Fields are joined with no separator, e.g. userId "u1", kind "2", price "100", depict
        // "d", type "9" give "u12100d9", and its MD5 is sent as "sign".
        String sign = userId + kind + price + depict + type;
        if (TextUtils.isEmpty(userId)) {
            sign = loginBean.getAppUser().getId()  + kind + price + depict + type;
        }
        intent.putExtra("sign", Md5Utils.md5(sign));
        activity.startActivityForResult(intent, payRequestCode);
        // 关闭退出动画
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        payType = getIntent().getStringExtra("payType");
        transactionType = getIntent().getStringExtra("transaction_type");
        type = getIntent().getStringExtra("type");
        kind = getIntent().getStringExtra("kind");
        price = getIntent().getStringExtra("price");
        detail = getIntent().getStringExtra("detail");
        depict = getIntent().getStringExtra("depict");
        otherId = getIntent().getStringExtra("otherId");
        String sign = getIntent().getStringExtra("sign");

        loginBean = SpUtils.getLoginBean();


        presenter = new SettingPresenter();
        presenter.attachView(this);
        BaseModel model = new BaseModel();
        // A switch on a null String throws, so "type" must be present; "9", "10" and "6" choose
        // which id setter gets otherId, and other types drop otherId.
        switch (type) {
            case "9":
                model.setVideoUserId(otherId);
                break;
            case "10":
                model.setWechatUserId(otherId);
                break;
            case "6":
                model.setAlbumId(otherId);
                break;
        }
        model.setTransactionType(transactionType);
        model.setType(type);
        model.setKind(kind);
        // price must be an integer string; a null, empty or decimal value throws
        // NumberFormatException.
        model.setPrice(Integer.parseInt(price));
        model.setDetail(detail);
        model.setDepict(depict);
        model.setSign(sign);
        String userId = loginBean.getAppUser().getId();
        if (TextUtils.isEmpty(userId)) {
            userId = loginBean.getAppUser().getId();
        }

        model.setUserId(userId);

        String token = loginBean.getAppUser().getToken();
        if (TextUtils.isEmpty(token)) {
            token = loginBean.getAppUser().getToken();
        }
        model.setToken(token);
        model.setMobile(2);
        model.setSysNum("");

        // Must run before submitPayModel, which calls payViewModel for payType "3" and "4" and
        // would hit null otherwise.
        observePayResult();
        submitPayModel(model);

    }

    /**
     * Posts a PayMsg with code 1002 carrying indentId, then closes after 500 ms, or at once if
     * payLayout was not bound.
     */
    public final void onPaySuccess() {

        PayMsg msg = new PayMsg(type, payType, otherId, true);
        msg.setIndentId(indentId);
        EvBusUtils.postMsg(msg, 1002);
        showToast("支付成功");
        if (payLayout != null) {
            payLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            finish();
        }

    }

    @Override
    public void onOrderResult(BaseObjectBean<LoginBean> result) {
        UiUtils.dismissLoading();
        if (result != null) {
            // Tag 30 is the reply to requestAlipayOrder and tag 31 the reply with an mweb URL;
            // only status 200 goes on, and an unknown tag leaves the screen open.
            switch (result.getTag()) {
                case 30:
                    if (result.getStatus() == 200) {
                        payWithAlipay(result.getData());
                    } else {
                        showToast(result.getMsg());
                        finish();
                    }
                    break;
                case 31:
                    if (result.getStatus() == 200) {
                        openMwebUrl(result.getData());
                    } else {
                        finish();
                    }
                    break;
                default:
            }
        } else {
            finish();
        }
    }

    @Override
    public void onError(String error) {
        finish();
    }

    public final void observePayResult() {
        payViewModel = new RechargeViewModel();
        // Status 200 with a non-empty URL opens it through ACTION_VIEW before finishing; every
        // other reply just finishes.
        payViewModel.getPayUrlData().observe(this, new Observer<BaseObjectBean<String>>() {
            @Override
            public void onChanged(BaseObjectBean<String> baseBean) {

                UiUtils.dismissLoading();
                if (baseBean.getStatus() == 200
                        && !TextUtils.isEmpty(baseBean.getData())) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseBean.getData()));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }

    public final void submitPayModel(BaseModel model) {
        UiUtils.showLoadingWithMessage(this, "请稍等...");
        // payType "4" and "2" overwrite the transaction type read from the Intent with "1" and "6"
        // before sending.
        if (TextUtils.equals(payType, "3")) {
            payViewModel.requestPayUrl(model);
        } else if (TextUtils.equals(payType, "4")) {
            model.setTransactionType("1");
            payViewModel.requestPayUrl(model);
        } else if ("1".equals(payType)) {
            presenter.requestAlipayOrder(model);
        } else if ("2".equals(payType)) {
            model.setTransactionType("6");
            presenter.requestWechatOrder(model);
        }
    }

    /**
     * A null order shows a failure toast and closes; otherwise mwebUrl is opened in an external
     * viewer and this screen closes.
     */
    public final void openMwebUrl(LoginBean result) {
        if (result == null) {
            showToast("下单失败，请稍后再试");
            finish();
            return;
        }

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getMwebUrl())));
        finish();
    }

    /**
     * 支付宝支付业务
     */
    public final void payWithAlipay(LoginBean result) {
        // Saved before the thread starts so onPaySuccess can put it into the PayMsg.
        indentId = result.indentId;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The PayTask call runs off the main thread; its result map reaches the UI thread
                // only through handler as what 1.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> resultMap = alipay.payV2(result.orderString, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = resultMap;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, which is why onPaySuccess checks payLayout for
        // null.
        ButterKnife.bind(this);
    }


    @Override
    public void onPause() {
        // 关闭退出动画
        overridePendingTransition(0, 0);
        super.onPause();
        // Only payType "2" arms finishOnResume; other types stay open until a reply arrives.
        if ("2".equals(payType)) {
            finishOnResume = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            finish();
        }
    }

}
