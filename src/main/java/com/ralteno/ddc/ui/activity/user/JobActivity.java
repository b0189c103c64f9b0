/*
 * Lets the user type a short text value and hands it back to the calling screen as the "job" extra
 * with RESULT_OK. The confirm button rejects empty input and input with more than eight characters
 * once digits are ignored. The back button finishes without a result, and the delete icon clears
 * the field. The presenter callbacks required by PageView are all left empty because this screen
 * sends no requests.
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

public class JobActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    @Override
    public int getLayoutId() {
        // The layout must contain every view id bound below, or binding fails for the missing
        // view.
        return R.layout.acitivity_job;
    }

    @Override
    public void initView() {
        // The top bar's right-hand text is turned into the confirm button here; its clicks go to
        // the tv_top_right case of onViewClicked.
        tvTopRight.setText("确定");
        tvTopRight.setBackgroundResource(R.drawable.bg_f4383d_100dp);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.back_n);//改变返回按钮


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's inflated views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_delete:
                etNickname.setText("");
                break;
            case R.id.tv_top_right:
                // TextUtils.isEmpty treats both null and zero-length text as empty, so nothing is
                // returned for a blank field.
                if (TextUtils.isEmpty(etNickname.getText())) {
                    toast("不能为空哦");
                    return;
                }
                // Runs of digits are removed before counting, so digits never count toward the
                // limit: "ab12345678" becomes "ab" (2) and passes, while "abcdefghi1" becomes
                // "abcdefghi" (9) and is rejected.
                if (etNickname.getText().toString().replaceAll("\\d+", "").length() > 8) {
                    toast("昵称限八个字");
                    return;
                }
                Intent intent = new Intent();
                // The full text, digits included, is returned.
                intent.putExtra("job", etNickname.getText().toString());
                // The result must be set before finish() so the caller receives it.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBaseListLoaded(BaseObjectBean<List<BaseBean>> baseObjectBean) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onCodeResult(BaseObjectBean<LoginBean> result) {

    }
    @Override
    public void onRequestComplete() {

    }
}
