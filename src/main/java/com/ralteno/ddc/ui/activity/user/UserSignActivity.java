/*
 * Edits a personal signature text and returns it to the screen that launched this one. The text
 * field is pre-filled from the "old_str" extra. On confirm, non-empty text goes back as the
 * "signcontent" extra with RESULT_OK.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import unnamed.PageView;
import unnamed.SettingPresenter;

public class UserSignActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_content)
    public EditText tvContent;

    /**
     * Replaced in initView by the "old_str" extra, which is null when the caller passed none;
     * TextUtils.isEmpty accepts null, so the field is then left blank.
     */
    public String oldContent="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTopTitle.setText("个性签名");
        tvTopRight.setText("确定");
        // The top-right text view acts as the confirm button handled in onViewClicked.
        tvTopRight.setBackgroundResource(R.mipmap.shape_tv_top_right_bg);
        ivTopBack.setImageResource(R.mipmap.icon_top_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        oldContent=getIntent().getStringExtra("old_str");
        if(!TextUtils.isEmpty(oldContent)) {
            tvContent.setText(oldContent);
        }
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back://返回
                finish();
                break;
            case R.id.tv_top_right://保存
                // Blocks saving when the field is empty, so the caller receives a result only with
                // non-empty text.
                if(TextUtils.isEmpty(tvContent.getText())) {
                    showToast("内容不能为空哦！");
                    return;
                }
                // Reuses the launching intent as the result, so its "old_str" extra goes back to
                // the caller together with "signcontent".
                Intent intent = getIntent();
                intent.putExtra("signcontent",tvContent.getText().toString());
                // The caller's onActivityResult receives this only if it launched the screen with
                // startActivityForResult.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showSearchResult(BaseObjectBean<List<BaseBean>> baseData) {

    }

    @Override
    public void hideRefresh() {

    }

    @Override
    public void onNothing() {

    }

    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> loginBean) {

    }

    @Override
    public void onError(String errMsg) {

    }
}
