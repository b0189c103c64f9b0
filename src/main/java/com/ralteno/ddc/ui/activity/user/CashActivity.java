/*
 * Withdraws a user's balance to an Alipay account after checking real-name status and the form
 * input. initView loads the stored login and the cached price config, then asks the presenter for
 * user info; the tag 17 reply copies the two fee percentages out of that config. The cash button
 * runs validateAndWithdraw, which fills aliAccount and cashKind and shows a confirmation dialog
 * with the net amount. Confirming calls submitWithdraw, and the tag 18 reply reports the outcome.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.ZbRealVerifyResultActivity;

import java.util.List;

import unnamed.DialogClickListener;
import unnamed.BaseDialog;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.PageView;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.Md5Utils;

public class CashActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_tixian_bili)
    public TextView tvTixianBili;
    @BindView(R.id.btnCash)
    public Button btnCash;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tvAliNum)
    public EditText tvAliNum;
    @BindView(R.id.tvCashNum)
    public EditText tvCashNum;
    @BindView(R.id.tvName)
    public EditText tvName;

    /**
     * aliAccountLabel is the prefixed text shown in the confirmation dialog, and aliAccount is the
     * raw account sent to the server. Only validateAndWithdraw sets them, so submitWithdraw has to
     * run after it.
     */
    public String aliAccountLabel;
    public String aliAccount;
    /**
     * Withdrawal kind, sent as a string and included in the signature.
     */
    public int cashKind = 1;
    /**
     * Fee percentages for ordinary and VIP users. They stay 0 until the tag 17 reply copies them
     * from priceConfig, and while they are 0 the dialog shows the full amount as received.
     */
    public int feeRate =  0;
    public int vipFeeRate =0;

    /**
     * Builds the withdrawal request from the form fields and aliAccount and hands it to the
     * presenter. The reply comes back through onInfoResult.
     */
    public final void submitWithdraw() {
        BaseModel model = new BaseModel();
        // The signature is the MD5 of name, user id, cashKind, account, amount and the model's
        // mobile value, joined in that order with no separator. Changing any field or the order
        // changes the digest.
        model.setSign(Md5Utils.md5(  tvName.getText().toString() +
                loginInfo.getAppUser().getId() +
                cashKind +
                aliAccount+ tvCashNum.getText().toString() +model.getMobile()));
                model.setToken(   loginInfo.getAppUser().getToken() );
                model.setUserId(   loginInfo.getAppUser().getId() );
                model.setContentNum(   aliAccount );
                model.setKind( cashKind+"" );
                model.setMoney(   tvCashNum.getText().toString() );
                model.setName(   tvName.getText().toString() );
        mPresenter.submitCash(model);
    }

    /**
     * Read in initView and dereferenced without null checks throughout, so a stored login must
     * exist before this screen opens.
     */
    public LoginBean loginInfo;
    public BaseBean priceConfig;

    @Override
    public void initView() {
        tvTopRight.setText("客服");
        tvTopRight.setBackgroundResource(R.drawable.text_view_background2);
        tvTopTitle.setText("提现");
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.back);
        loginInfo = SpUtils.getLoginInfo();
        // May be null, in which case onInfoResult leaves both fee rates at 0.
        priceConfig = SpUtils.getCacheBean("xbapp_price");
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        // The third argument signs the request with the MD5 of the user id alone.
        mPresenter.requestUserInfo(loginInfo.getAppUser().getToken(), loginInfo.getAppUser().getId(),Md5Utils.md5(loginInfo.getAppUser().getId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.btnCash, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btnCash://提现按钮
                validateAndWithdraw();
                break;
            case R.id.tv_top_right:
                //客服
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
        }
    }

    /**
     * Routes on authIdCardNew: 2 opens the verification result page and closes this screen, and
     * any value other than 0, 2 or 3 goes on to validate the form.
     */
    public final void validateAndWithdraw() {
        if (loginInfo.getUserDesc().authIdCardNew == 0) {//审核中
            showToast("实名认证审核中。。。");
        } else if (loginInfo.getUserDesc().authIdCardNew == 2) {
            this.startActivity(new Intent(this, ZbRealVerifyResultActivity.class));
            finish();
        } else if (loginInfo.getUserDesc().authIdCardNew == 3) {//未认证
            UiUtils.showConfirmDialog(this, "温馨提示", "通过实名认证后才能提现哦，是否前往实名认证。", "取消", "去认证", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CashActivity.this, com.ralteno.ddc.ui.activity.user.ZbUserCardRenzhenNewActivity.class));
                    CashActivity.this.finish();
                    setResult(RESULT_OK);
                }
            });
        } else {
            // Checks run in the order amount, name, account, and stop at the first failure with a
            // toast.
            if (TextUtils.isEmpty(tvCashNum.getText())) {
                showToast("请输入提现金额");
                return;
            }
            try {
                // Only whole numbers pass. "25" gives 25 % 10 = 5 and is rejected, "100" passes,
                // and "12.5" throws NumberFormatException and lands in the catch.
                int tx = Integer.parseInt(tvCashNum.getText().toString());
                int x = tx % 10;
                if (x != 0) {
                    showToast("提现金额必须是10的倍数");
                    return;
                }
            } catch (Exception e) {
                showToast("输入金额有误");
                e.printStackTrace();

                return;
            }
            if (TextUtils.isEmpty(tvName.getText())) {
                showToast("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(tvAliNum.getText().toString())) {
                showToast("请填写支付宝账号！");
                return;
            } else {
                // cashKind is reset to 1 on every attempt, the only kind this screen sends.
                aliAccountLabel = "支付宝：" + tvAliNum.getText().toString();
                aliAccount = tvAliNum.getText().toString();
                cashKind = 1;
            }

            String fee ;
            // A VIP state above 1 selects vipFeeRate. The net amount is the amount minus amount ×
            // rate / 100 as a double, so 100 at a rate of 5 gives 100 - 5.0 = 95.0, appended to
            // the label text.
            if (loginInfo.getAppUser().getVipState()>1){
                fee ="扣除手续费后到账"+(Double.parseDouble(tvCashNum.getText().toString())- (Double.parseDouble(tvCashNum.getText().toString())*vipFeeRate/100));
            }else{
                fee ="扣除手续费后到账"+(Double.parseDouble(tvCashNum.getText().toString())- (Double.parseDouble(tvCashNum.getText().toString())*feeRate/100));
            }

            // Nothing is sent until the user taps submit in this dialog; cancel only dismisses it.
            DialogHelper2.getInstance().showWithdrawConfirmDialog(CashActivity.this, "姓名："+tvName.getText().toString(), fee,aliAccountLabel, new DialogClickListener() {
                @Override
                public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                    switch (view.getId()) {
                        case R.id.tv_submit://提交申请
                            submitWithdraw();
                            dialog.dismiss();
                            break;
                        case R.id.tv_cancel://取消或者关闭弹窗
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    //================================================下面是网络请求回调==============================================================

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onInfoResult(BaseObjectBean<LoginBean> infoBean) {
        // Returns without touching any field when the bound view is null.
        if(tvTixianBili==null) return;
        switch (infoBean.getTag()) {
            case 17://提现比例
                // The rates come from the cached priceConfig, not from the reply body; a 200
                // status only triggers the copy.
                if (infoBean.getStatus() == 200) {
                    if (priceConfig != null) {
                        feeRate=priceConfig.getWomenDrawRmb();
                        vipFeeRate=priceConfig.getVipWomenDrawRmb();
                    }
                }
                break;
            case 18://申请提交//提现申请
                // On success a notice dialog is shown; otherwise the server message is shown as a
                // toast.
                if (infoBean.getStatus() == 200) {
                    DialogHelper2.getInstance().showHtmlDialog(CashActivity.this, "申请提交成功，3个工作日内到账,请注意您得收款账户动态", "知道了");
                } else {
                    showToast(infoBean.getMsg());
                }
                break;
        }

    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onHideLoading() {

    }
}
