/*
 * Shows a help page with a title bar: the back icon closes it, and the feedback button opens a web
 * page through ARouter's "/ui/WebActivity" route, passing the page URL and a title as string
 * extras. Its presenter callbacks do nothing.
 */
package com.ralteno.ddc.ui.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;

import unnamed.PayHelpPresenter;
import unnamed.PayHelpView;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/ui/pay/PayHelpActivity")
public class PayHelpActivity extends BaseMvpActivity<PayHelpPresenter> implements PayHelpView {

    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.btn_backf)
    public Button btnBackf;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_help;
    }

    @Override
    public void initView() {

        // Reuses the shared top bar, setting the title and showing the back icon.
        tvTopTitle.setText("留言");
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * One handler serves both bound clicks and tells them apart by view id.
     */
    @OnClick({R.id.iv_top_back, R.id.btn_backf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_backf:
                // The route reads "web_url" and "title" from the extras; this screen stays open
                // underneath.
                ARouter.getInstance()
                        .build("/ui/WebActivity")
                        .withString("web_url", "http://support.example/h5/Contact")
                        .withString("title", "问题反馈")
                        .navigation();
                break;
        }
    }


    /**
     * Presenter results and loading callbacks are no-ops, so nothing on this page depends on a
     * network reply.
     */
    @Override
    public void onResult(BaseObjectBean<BaseBean> result) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showLoading() {

    }
}
