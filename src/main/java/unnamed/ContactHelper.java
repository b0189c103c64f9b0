/*
 * Fetches another user's contact details through two signed API calls and turns each outcome into
 * dialogs, toasts or navigation. checkVipAndShowContact is the entry point. Depending on online
 * state and the user's VIP level, it either shows an unlock dialog or shows a loading indicator
 * and calls requestContact, whose response goes to a ContactResultHandler. The paid path,
 * showContact and fetchContact, calls a second endpoint and handles its statuses inline. Every
 * request reads the current login from AccountManager, so a logged-in user with an app user must
 * exist before any method here is called.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ContactHelper {

    /**
     * Builds the request from the logged-in user. The sign is the MD5 of the user id concatenated
     * with otherId, so it must be made from the same two ids that are sent. No loading indicator
     * is shown here; callers show one first, as checkVipAndShowContact does.
     */
    public static void requestContact(String otherId, ContactCallback callback) {
        LoginBean login = AccountManager.getInstance().getLoginBean();
        BaseModel baseModel = new BaseModel();
        baseModel.setUserId(login.getAppUser().getId());
        baseModel.setSign(Md5Utils.md5(login.getAppUser().getId() + otherId));
        baseModel.setToken(login.getAppUser().getToken());
        baseModel.setMobile(2);
        baseModel.setOtherId(otherId);
        // onNext hands every response to the callback, whatever its status. Loading is dismissed
        // in onError and onComplete, and again by ContactResultHandler.onContactResult.
        ApiClient.getInstance().getService().getContactInfo(baseModel).subscribe(new Observer<BaseObjectBean<BaseBean>>() {
            // The Disposable is not kept, so the request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseObjectBean<BaseBean> value) {
                callback.onContactResult(value);
            }

            @Override
            public void onError(Throwable e) {
                callback.onContactError(e);
                UiUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
                UiUtils.dismissLoading();

            }
        });
    }

    public static void showContact(BaseActivity activity, String otherId) {
        fetchContact(activity, otherId);
    }

    /**
     * freeTimes and baseBean are used only on the request path, where ContactResultHandler uses
     * them for the free-view and price dialogs.
     */
    public static void checkVipAndShowContact(final BaseActivity activity, int freeTimes, final String otherId, BaseBean baseBean) {
        // && binds tighter than ||, so the unlock dialog appears when online is 1 and vipState is
        // below the configured newVipRed, or whenever vipState is 7 regardless of online state.
        // For example, online 0 with vipState 7 still gets the dialog.
        if (Global.isOnline() == 1 && AccountManager.getInstance().getLoginBean().getAppUser().getVipState() < Global.getGlobalConfig().getNewVipRed()
                || AccountManager.getInstance().getLoginBean().getAppUser().getVipState() == 7) {
            DialogHelper2.getInstance().showUnlockDialog(activity, new DialogClickListener() {
                @Override
                public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                    switch (view.getId()) {
                        case R.id.btn_unlock_contact:
                            dialog.dismiss();
                            // Unlocking skips requestContact and goes straight to the paid
                            // fetchContact endpoint.
                            showContact(activity, otherId);
                            break;
                        case R.id.iv_dialog_close:
                            dialog.dismiss();
                            break;
                        case R.id.btn_unlock_vip:
                            // The VIP route opens without dismissing the unlock dialog.
                            ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                            break;
                    }
                }
            });
            // Returning here means no request is made until a button is pressed.
            return;
        }
        UiUtils.showLoadingWithMessage(activity, "正在获取联系方式...");
        LoginBean loginBean = AccountManager.getInstance().getLoginBean();
        requestContact(otherId, new ContactResultHandler(activity, freeTimes, otherId, loginBean, baseBean));
    }

    /**
     * Unlike requestContact, this shows its own loading indicator and also sends the app version.
     * The sign uses the same user id plus other id scheme.
     */
    public static void fetchContact(final BaseActivity activity, final String userId) {
        UiUtils.showLoading(activity);
        BaseModel baseModel = new BaseModel();
        baseModel.setOtherId(userId);
        baseModel.setUserId(AccountManager.getInstance().getLoginBean().getAppUser().getId());
        baseModel.setAppVersion(AppUtils.getAppVersion(activity));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(AccountManager.getInstance().getLoginBean().getAppUser().getId() + userId));
        baseModel.setToken(AccountManager.getInstance().getLoginBean().getAppUser().getToken());
        ApiClient.getInstance().getService().getContactNumber(baseModel).subscribe(new Observer<BaseObjectBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseObjectBean bean) {
                // When activity is null nothing is shown, and onComplete still dismisses the
                // loading.
                if (activity == null) {
                    return;
                }
                // Dialogs and toasts are posted through runOnUiThread so they run on the
                // activity's UI thread, whichever thread delivers onNext.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 200 carries data as one comma-separated string: the first part
                        // goes to the dialog as the WeChat value and the second as the QQ value.
                        // The -1 limit keeps empty trailing parts, so "w1," yields "w1" and ""
                        // rather than a single element.
                        if (bean != null && bean.getStatus() == 200) {
                            //解析
                            String[] dst = bean.getData().toString().split(",", -1);
                            DialogHelper2.getInstance().showWechatQqDialog(activity, dst[0], dst[1]);
                        } else if (bean.getStatus() == 405) {
                            // Status 405 offers a confirm dialog whose confirm button opens the
                            // GifListActivity route; the cancel action is null.
                            UiUtils.showConfirmDialog(activity,
                                    "温馨提示",
                                    "您的钻石余额不足，是否去充值钻石",
                                    "取消",
                                    "确定",
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                                        }
                                    });
                        } else {
                            // Any other status shows the server message. Appending "" turns a null
                            // message into the text "null".
                            UiUtils.showToast(bean.getMsg() + "");
                        }
                        // Dismisses the loading after whichever branch ran.
                        UiUtils.dismissLoading();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream, so onComplete does not follow; the loading is dismissed
                // here instead.
                UiUtils.dismissLoading();
                UiUtils.showToast("获取联系方式失败");
            }

            @Override
            public void onComplete() {
                UiUtils.dismissLoading();
            }
        });

    }


    /**
     * Callback for requestContact. onContactResult also receives non-200 statuses and a null value.
     */
    public interface ContactCallback {
        void onContactResult(BaseObjectBean<BaseBean> value);

        void onContactError(Throwable e);
    }
}
