/*
 * Builds the prompt for a 407 contact result; ContactResultHandler posts it to the UI thread and
 * it reads that handler's public fields. With free views left it asks for confirmation. Otherwise
 * it shows a payment dialog whose price and layout depend on whether vipState is above 1. Every
 * accepting button ends in ContactHelper.showContact, which calls the paid endpoint and handles a
 * 405 status itself.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class FreeViewRunnable implements Runnable {
    public final ContactResultHandler handler;

    public FreeViewRunnable(ContactResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // For example, a freeCount of 3 puts 3 into the remaining-count message. The cancel action
        // is null.
        if (handler.freeCount > 0) {
            UiUtils.showConfirmDialog(handler.activity, "温馨提示", "今日剩余" + handler.freeCount + "次免费查看机会，是否继续？", "取消", "查看", null,
                    new FreeViewRunnable.ConfirmListener(this));
        } else {
            // A vipState above 1 shows the price from getLookWechatVipDia with a single pay
            // button. A vipState of 1 or less shows the price from getLookWechatDia plus a button
            // that opens the VIP route.
            if (handler.loginBean.getAppUser().getVipState() > 1) {
                DialogHelper2.getInstance().showImageTextDialog(handler.activity,
                        R.mipmap.ic_look_contact,
                        "查看联系方式需支付" + handler.baseBean.getLookWechatVipDia() + "钻石",
                        "风险提示：如其他用户在任何场合以陪玩、送礼进行诱导打赏、私下交易、请谨慎判断，以防人身或财产安全损失。请您注意财产安全，谨防网络诈骗。如果您遇到其他用户有此违规行为。欢迎您联系客服进行举报。此外，您在第三方平台与其他用户产生的任何风险与财产损失与平台无关。",
                        "支付",
                        new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                switch (view.getId()) {
                                    case R.id.btn_confirm:
                                        dialog.dismiss();
                                        // Confirming goes straight to the fetchContact request for
                                        // the same target.
                                        ContactHelper.showContact(handler.activity, handler.otherId);
                                        break;
                                    case R.id.iv_dialog_close:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
            } else {
                DialogHelper2.getInstance().showSayHelloDialog(handler.activity,
                        R.mipmap.ic_look_contact,
                        "查看联系方式需支付" + handler.baseBean.getLookWechatDia() + "钻石",
                        "成为会员每天赠送免费次数！看的更多哦！",
                        "直接支付",
                        "成为会员", new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                switch (view.getId()) {
                                    case R.id.btn_unlock_direct:
                                        dialog.dismiss();
                                        ContactHelper.showContact(handler.activity, handler.otherId);
                                        break;
                                    case R.id.iv_dialog_close:
                                        dialog.dismiss();
                                        break;
                                    case R.id.btn_charge:
                                        // Navigates before dismissing; the other branches here
                                        // only dismiss.
                                        ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /** "查看" of the free-view confirm: spends one of today's free views on the contact. */
    public static class ConfirmListener implements View.OnClickListener {
        public final FreeViewRunnable runnable;

        public ConfirmListener(FreeViewRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onClick(View view) {
            // Reads activity and otherId through the runnable's handler when clicked, so it
            // targets the same user the 407 result came for.
            ContactHelper.showContact(runnable.handler.activity, runnable.handler.otherId);
        }
    }
}
