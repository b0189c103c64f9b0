/*
 * Launch screen that fetches the app configuration and then routes the user. requestConfig sends
 * the device id and fixed app fields to StartPresenter. Either onConfigLoaded or onError ends in
 * enterApp, which posts navigateNext: users with no saved user go to the user start route, others
 * to MainActivity. checkLogin separately observes LoginViewModel's login data. On status 200 it
 * saves the token and user, then routes by age or through an IM login.
 */
package com.ralteno.ddc.ui.activity;

import com.ralteno.ddc.R;
import android.content.Intent;
import android.os.Handler;

import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.user.RegisterUserInfoActivity2;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ImManager;
import unnamed.LoginViewModel;
import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.StartPresenter;
import unnamed.StartView;
import unnamed.ToastHelper;
import unnamed.UiUtils;

public class StartActivity extends BaseMvpActivity<StartPresenter> implements StartView {
    public LoginViewModel loginViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        // The config request is sent before the login observer is attached. Both paths can lead
        // away from this screen.
        requestConfig();
        checkLogin();
    }

    @Override
    public void showLoading() {
        UiUtils.logEvent("showLoading");
    }


    @Override
    public void hideLoading() {
        UiUtils.logEvent("hideLoading");
    }

    public final void navigateNext() {

        // The saved user decides the route: null goes to the user start route, anything else to
        // MainActivity. finish removes this screen from the back stack either way.
        if (SpUtils.getUser() == null) {
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            finish();
        } else {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            UiUtils.logEvent("===> start main");
            startActivity(intent);
            finish();
        }

    }


    public final void checkLogin() {
        loginViewModel = new LoginViewModel();
        // With this activity as lifecycle owner, LiveData delivers updates only while the activity
        // is started and drops the observer when it is destroyed.
        loginViewModel.getLoginLiveData().observe(this, new Observer<BaseObjectBean<LoginBean>>() {
            @Override
            public void onChanged(BaseObjectBean<LoginBean> loginBeanBaseObjectBean) {
                // Only status 200 counts as success. Any other status shows the server message as
                // a toast and stays on this screen.
                if (loginBeanBaseObjectBean.getStatus() == 200) {
                    LoginBean loginBean = loginBeanBaseObjectBean.getData();
                    // The token and user are stored before any navigation, so the next screen can
                    // read them from SpUtils.
                    SpUtils.putString("app_token", loginBean.getAppUser().getToken());
                    SpUtils.saveUser(loginBean);
                    // An age below 10 sends the user to finish registration instead of the IM
                    // login. For example, age 5 goes to RegisterUserInfoActivity2, while age 18
                    // goes to the IM login.
                    if (loginBean.getAppUser().getAge() < 10) {
                        Intent intent = new Intent(StartActivity.this, RegisterUserInfoActivity2.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ImManager.getInstance().login(new ImManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                UiUtils.dismissLoading();
                                System.out.println("success----> login");
                                ARouter.getInstance().build("/ui/MainActivity").navigation();
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                // On IM login failure the screen stays open, with a toast asking
                                // the user to restart.
                                UiUtils.dismissLoading();
                                ToastHelper.show("IM登录失败，请重新启动软件");
                            }
                        });
                    }
                } else {
                    UiUtils.dismissLoading();
                    ToastHelper.show(loginBeanBaseObjectBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiUtils.dismissLoading();
    }

    @Override
    public void onError(String msg) {
        // A failed config request still enters the app, without setting the global config.
        UiUtils.logEvent("onError==>" + msg);
        enterApp();
    }

    public final void requestConfig() {
        presenter = new StartPresenter();
        presenter.attachView(this);
        BaseModel model = new BaseModel();
        // Appending "" turns the device id and appType into strings, so a null device id becomes
        // the text null. sysNum and mobile are fixed values.
        model.setId(AppUtils.getDeviceId(this) + "");
        model.setSysNum("7");
        model.setType(AppConfig.appType + "");
        model.setMobile(2);
        presenter.fetchConfig(model);
    }

    public final void enterApp() {
        SpUtils.putInt("first_open", 0);
        // Even with zero delay, navigateNext is deferred to a later message on the current looper,
        // so the calling callback returns before this activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 0);
    }

    @Override
    public void onConfigLoaded(BaseObjectBean<BaseBean> data) {
        if (data.getStatus() == 200) {
            UiUtils.logEvent("===> get global success");
            // Missing data is replaced with an empty BaseBean, so the flag below and
            // setGlobalConfig always receive an object.
            if(data.getData()==null)data.setData(new BaseBean());
            // When appType is 16, the register-money flag is forced to 1, whatever the server
            // sent.
            if(AppConfig.appType==16){
                data.getData().setIsRegisterMoney(1);
            }
            Global.setGlobalConfig(data.getData());
        } else {
            showToast("基础配置获取失败，请关闭进程重新进入");
        }
        // This runs on success and failure alike; only success stores the global config.
        enterApp();
    }

}
