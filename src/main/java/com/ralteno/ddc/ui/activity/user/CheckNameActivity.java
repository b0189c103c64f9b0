/*
 * Edits a nickname and returns it to the caller. The starting text comes from the "nickName"
 * extra, and the delete icon clears the field. The confirm button validates the text and hands it
 * back under the same key with RESULT_OK. The network callbacks are empty, and no presenter is
 * created here.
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

import unnamed.SettingPresenter;
import unnamed.PageView;

public class CheckNameActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.et_nickname)
    public EditText etNickname;

    @Override
    public void initView() {
        tvTopRight.setText("确定");
        tvTopRight.setBackgroundResource(R.drawable.text_view_background2);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because etNickname is only set by binding. A null or empty
        // extra leaves the field as the layout defines it.
        String nickName = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            etNickname.setText(nickName);
        }
    }

    @OnClick({R.id.iv_top_back, R.id.iv_delete,R.id.tv_top_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                etNickname.setText("");
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                 // Empty text is refused with a toast, and the screen stays open.
                 if(TextUtils.isEmpty(etNickname.getText())){
                     showToast("不能为空哦");
                }else{
                     // Digit runs are removed only for the length check. "abc12345def" counts as 6
                     // characters and is accepted, while the returned text still holds the digits;
                     // a name made only of digits counts as 0 and passes.
                     String realName =   etNickname.getText().toString().replaceAll("\\d+","");
                     if (realName.length()>8){
                         showToast("昵称限八个字");
                     }else{
                         // The result carries the unstripped text under the same key that supplied
                         // the initial value.
                         Intent i = new Intent();
                         i.putExtra("nickName", etNickname.getText().toString());
                         setResult(RESULT_OK, i);
                         finish();
                     }
                }
                 break;
        }
    }

    //================================================下面是网络请求回调==============================================================

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onInfoResult(BaseObjectBean<LoginBean> infoBean) {

    }

    @Override
    public void  onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean){

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onHideLoading() {

    }
}
