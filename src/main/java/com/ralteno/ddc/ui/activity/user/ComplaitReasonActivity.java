/*
 * Offers eight fixed complaint reasons as rows, each with a check icon, and returns the chosen
 * label. selectReason tracks the chosen row's icon in selectedIcon and its label in reasonText.
 * Confirming puts reasonText under "content" on the launch intent and finishes with result code
 * 100, the code ComplaintActivity checks for. Back finishes without setting a result.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.List;

import unnamed.SettingPresenter;
import unnamed.PageView;

public class ComplaitReasonActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_reason_1)
    public TextView tvReason1;
    @BindView(R.id.iv_reason_1)
    public ImageView ivReason1;
    @BindView(R.id.ll_reason_1)
    public LinearLayout llReason1;
    @BindView(R.id.tv_reason_2)
    public TextView tvReason2;
    @BindView(R.id.iv_reason_2)
    public ImageView ivReason2;
    @BindView(R.id.ll_reason_2)
    public LinearLayout llReason2;
    @BindView(R.id.tv_reason_3)
    public TextView tvReason3;
    @BindView(R.id.iv_reason_3)
    public ImageView ivReason3;
    @BindView(R.id.ll_reason_3)
    public LinearLayout llReason3;
    @BindView(R.id.tv_reason_4)
    public TextView tvReason4;
    @BindView(R.id.iv_reason_4)
    public ImageView ivReason4;
    @BindView(R.id.ll_reason_4)
    public LinearLayout llReason4;
    @BindView(R.id.tv_reason_5)
    public TextView tvReason5;
    @BindView(R.id.iv_reason_5)
    public ImageView ivReason5;
    @BindView(R.id.ll_reason_5)
    public LinearLayout llReason5;
    @BindView(R.id.tv_reason_6)
    public TextView tvReason6;
    @BindView(R.id.iv_reason_6)
    public ImageView ivReason6;
    @BindView(R.id.ll_reason_6)
    public LinearLayout llReason6;
    @BindView(R.id.tv_reason_7)
    public TextView tvReason7;
    @BindView(R.id.iv_reason_7)
    public ImageView ivReason7;
    @BindView(R.id.ll_reason_7)
    public LinearLayout llReason7;
    @BindView(R.id.tv_reason_8)
    public TextView tvReason8;
    @BindView(R.id.iv_reason_8)
    public ImageView ivReason8;
    @BindView(R.id.ll_reason_8)
    public LinearLayout llReason8;

    /**
     * Icon of the currently chosen row; it is hidden when another row is picked.
     */
    public ImageView selectedIcon;

    /**
     * Label returned if the user confirms without tapping any row.
     */
    public String reasonText = "资料作假";

    @Override
    public void initView() {
        tvTopTitle.setText("投诉原因");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.drawable.text_view_background2);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.back);
        // Row one's icon is treated as selected at the start, so picking another row hides it.
        selectedIcon = ivReason1;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complait_reason;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_reason_1, R.id.ll_reason_2, R.id.ll_reason_3, R.id.ll_reason_4, R.id.ll_reason_5,
            R.id.ll_reason_6, R.id.ll_reason_7, R.id.ll_reason_8,
            R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        // Each row must pass the icon and label that share its number; a mismatched pair would
        // mark one row while returning another's text.
        switch (view.getId()) {
            case R.id.ll_reason_1:
                selectReason(ivReason1, tvReason1);
                break;
            case R.id.ll_reason_2:
                selectReason(ivReason2, tvReason2);
                break;
            case R.id.ll_reason_3:
                selectReason(ivReason3, tvReason3);
                break;
            case R.id.ll_reason_4:
                selectReason(ivReason4, tvReason4);
                break;
            case R.id.ll_reason_5:
                selectReason(ivReason5, tvReason5);
                break;
            case R.id.ll_reason_6:
                selectReason(ivReason6, tvReason6);
                break;
            case R.id.ll_reason_7:
                selectReason(ivReason7, tvReason7);
                break;
            case R.id.ll_reason_8:
                selectReason(ivReason8, tvReason8);
                break;

            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                // The launching intent is reused as the result, so it also carries any extras it
                // was started with.
                Intent intent = getIntent();
                intent.putExtra("content", reasonText);
                // 100 is a custom result code rather than RESULT_OK, and the caller reads the
                // reason only on this code.
                setResult(100, intent);
                finish();
                break;
        }
    }

    /**
     * Marks a row as chosen: shows its icon, hides the previous icon and stores the row's label.
     */
    public final void selectReason(ImageView iv, TextView tv) {
        // Re-selecting the current row returns early. Otherwise its icon would be shown and then
        // hidden again through selectedIcon, leaving no row marked.
        if (reasonText.equals(tv.getText().toString()))
            return;
        iv.setVisibility(View.VISIBLE);
        if (selectedIcon != null)
            selectedIcon.setVisibility(View.GONE);
        selectedIcon = iv;
        reasonText = tv.getText().toString();
    }

    //================================================下面是网络请求回调==============================================================

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onInfoResult(BaseObjectBean<LoginBean> infoBean) {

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
