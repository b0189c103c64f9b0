/*
 * A settings screen that shows the app's cache size and can clear it, saves a push-notification
 * switch state to preferences, and opens other screens or web pages from its rows. initView caches
 * the logged-in user, attaches a SettingPresenter and measures the cache, and it must run before
 * the switch or the account rows are used. Logout and account cancellation end with the same
 * teardown: clear preferences and the session token, log out of RongIM, route to the start screen
 * and finish. The cancel-account dialog sends a signed request through the presenter, and
 * onObjectLoaded handles the tagged reply.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.user.DiamondBanneceActivity;
import com.ralteno.ddc.ui.activity.user.UpdatePwdActivity;
import com.ralteno.ddc.ui.activity.user.VipSettingActivity;

import io.rong.imkit.RongIM;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.CacheManager;
import unnamed.SpUtils;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.BaseDialog;
import unnamed.CacheSizeUtils;
import io.reactivex.rxjava3.core.Observer;
import unnamed.DialogHolder;
import unnamed.DialogHelper2;
import unnamed.SettingPresenter;
import unnamed.DialogClickListener;
import unnamed.UserManager;
import unnamed.UiUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppConfig;
import unnamed.PageView;
import unnamed.Md5Utils;

/**
 * Acts as the presenter's PageView and as the listener for the push switch; most PageView
 * callbacks are left empty.
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements PageView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.cl_message)
    public ConstraintLayout clMessage;
    @BindView(R.id.cl_proposal)
    public ConstraintLayout clProposal;
    @BindView(R.id.tv_cach_size)
    public TextView tvCachSize;
    @BindView(R.id.cl_clear)
    public ConstraintLayout clClear;
    @BindView(R.id.cl_about)
    public ConstraintLayout clAbout;
    @BindView(R.id.cl_modify_pwd)
    public ConstraintLayout clModifyPwd;
    @BindView(R.id.cl_cancel_phone)
    public ConstraintLayout clCancelPhone;
    @BindView(R.id.ll_loginout)
    public LinearLayout llLoginout;
    @BindView(R.id.v_modify_pwd)
    public View vModifyPwd;
    @BindView(R.id.v_cancel_phone)
    public View vCancelPhone;
    /**
     * Counts switch changes, including the ones made in initView, so that the success toasts in
     * onCheckedChanged appear only once the count is above 1.
     */
    public int switchChangeCount = 0;

    @BindView(R.id.switch_btn_tuisong)
    public Switch switchBtnTuisong;
    /**
     * Taken from UserManager in initView; the change-password and cancel-account actions read the
     * user's phone, id and token from it.
     */
    public LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("设置");
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
        ivTopBack.setVisibility(View.VISIBLE);
        loginBean = UserManager.getInstance().getLoginBean();
        // The presenter is created and attached here, before showPasswordDialog can call
        // cancelAccount on it.
        presenter = new SettingPresenter();
        presenter.attachView(this);
        loadCacheSize();
        // The listener is set before setChecked below, so if restoring the state changes the
        // switch, onCheckedChanged runs too and rewrites the same preference while the count is
        // still low enough to stay silent.
        switchBtnTuisong.setOnCheckedChangeListener(this);
        if (null != SpUtils.getString("tuisongs_sp", "")) {
            // The switch is off only for the stored value "close"; any other value, including the
            // default, turns it on.
            if (SpUtils.getString("tuisongs_sp", "").equals("close")) {
                switchBtnTuisong.setChecked(false);
                switchChangeCount++;
            } else {
                switchBtnTuisong.setChecked(true);
                switchChangeCount++;
            }
        }
    }

    @SuppressLint("AutoDispose")
    public final void loadCacheSize() {
        // With no subscribeOn, the size is measured synchronously on the thread calling initView,
        // and any error reaches the empty onError and is dropped.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                emitter.onNext(CacheSizeUtils.getCacheSize(SettingActivity.this));
                emitter.onComplete();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // This posts the text to the UI thread, which keeps the update correct even if the
                // measurement moves to another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCachSize.setText(s);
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

    @Override
    public void onDataLoaded() {

    }


    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> bean) {

    }


    @Override
    public void hideLoading() {

    }

    public final void openVipSettings() {
        startActivity(new Intent(this, VipSettingActivity.class));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checks that the event came from the push switch, since the listener could be attached to
        // other buttons.
        if (buttonView.getId() == R.id.switch_btn_tuisong) {
            if (!isChecked) {
                // Saves "close" or "open", the two values initView reads back.
                SpUtils.putString("tuisongs_sp", "close");
                if (switchChangeCount > 1) {
                    showToast("关闭成功");
                }
                // The count goes up after the toast check, so a change made when the count is 1
                // shows no toast and moves the count to 2.
                switchChangeCount++;
            } else {
                SpUtils.putString("tuisongs_sp", "open");
                if (switchChangeCount > 1) {
                    showToast("开启成功");
                }
                switchChangeCount++;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.cl_message, R.id.cl_proposal, R.id.cl_clear, R.id.cl_about, R.id.ll_loginout, R.id.cl_modify_pwd, R.id.cl_cancel_phone, R.id.cl_diamond_balance, R.id.cl_fees, R.id.cl_vip_setting, R.id.cl_user_agreement, R.id.cl_privacy_policy})
    @SuppressLint("AutoDispose")
    public void onViewClicked(View v) {
        // tv_top_right is in the click list but has no case, so it falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.cl_message:
                startActivity(new Intent(this, AppSettingActivity.class));
                break;
            case R.id.cl_proposal:
                startActivity(new Intent(this, ProposalActivity.class));
                break;
            case R.id.cl_clear:
                clearCache();
                break;
            case R.id.cl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.cl_modify_pwd:
                // Reads the phone number through loginBean, so this needs initView to have found a
                // logged-in user.
                UpdatePwdActivity.start(SettingActivity.this, loginBean.getAppUser().getPhoneNum());
                break;
            case R.id.cl_cancel_phone:
                showPasswordDialog();
                break;
            case R.id.cl_fees:
                startActivity(new Intent(this, FeesActivity.class));
                break;
            case R.id.cl_vip_setting:
                openVipSettings();
                break;
            case R.id.ll_loginout:
                // The listener runs only on the confirm button; cancel is passed null.
                UiUtils.showConfirmDialog(this, "提示", "您确认退出登录么？", "取消", "确认", null, view -> {
                    // Preferences are cleared and the token emptied before navigating, so the
                    // start screen finds no saved login.
                    SpUtils.clear();
                    SpUtils.setLoginBean(null);
                    AppConfig.sessionToken = "";
                    RongIM.getInstance().logout();
                    ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                    finish();
                });
                break;
            case R.id.cl_user_agreement:
                // Both agreement rows open the same routed web screen, passing the page address
                // and title as extras.
                ARouter.getInstance().build("/ui/WebActivity").withString("web_url",
                        "https://www.site.example/share/app/user").withString("title", "用户协议").navigation();
                break;
            case R.id.cl_privacy_policy:
                ARouter.getInstance().build("/ui/WebActivity").withString("web_url",
                        "https://www.site.example/share/app/privacy").withString("title", "隐私协议").navigation();
                break;
            case R.id.cl_diamond_balance:
                startActivity(new Intent(this, DiamondBanneceActivity.class));
                break;
            default:
                break;
        }
    }

    @SuppressLint("AutoDispose")
    public final void clearCache() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                // cleared before measuring, so the row shows the size left after clearing
                CacheManager.clearAllCache(Baseapplicton.getContext());
                emitter.onNext(CacheManager.getTotalCacheSize(Baseapplicton.getContext(), SettingActivity.this));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCachSize.setText(s);
                        showToast("清除成功");
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // On failure the row keeps its old size and only a log event is written.
                UiUtils.logEvent("error==> " + t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onObjectLoaded(BaseObjectBean<LoginBean> bean) {
        // A null view here means the views aren't bound, so the reply is ignored and no UI work is
        // done.
        if (tvCachSize == null) return;
        // Only replies tagged 54 are handled; a status of 200 runs the same teardown as logout,
        // and any other status shows the server message.
        if (bean.getTag() == 54) {
            if (bean.getStatus() == 200) {
                SpUtils.clear();
                SpUtils.setLoginBean(null);
                AppConfig.sessionToken = "";
                RongIM.getInstance().logout();
                ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                finish();
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    public final void showPasswordDialog() {
        DialogHelper2.getInstance().showCancelAccountDialog(this, new DialogClickListener() {
            @Override
            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                int id = view.getId();
                // The cancel button id comes from the io.rong.callkit resources, not this app's R
                // class.
                if (id == io.rong.callkit.R.id.tv_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.tv_submit) {
                    EditText viewById = (EditText) holder.getView(R.id.et_pwd);
                    // An empty password shows a prompt and returns, leaving the dialog open
                    // without sending anything.
                    if (TextUtils.isEmpty(viewById.getText())) {
                        showToast("请输入密码");
                        return;
                    }
                    BaseModel baseModel = new BaseModel();
                    // The sign is the MD5 of the user id followed directly by the password, so
                    // user id 42 with password "abc" hashes the string "42abc".
                    baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + viewById.getText().toString()));
                    baseModel.setPassword(viewById.getText().toString());
                    baseModel.setUserId(loginBean.getAppUser().getId());
                    baseModel.setToken(loginBean.getAppUser().getToken());
                    // The dialog is not dismissed after submitting; the result comes back through
                    // the presenter.
                    presenter.cancelAccount(baseModel);
                }
            }
        });
    }

    @Override
    public void onError(String s) {

    }
}
