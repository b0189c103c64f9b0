/*
 * Edits up to four space-separated hobbies and returns them to the caller under the "userlike"
 * extra with RESULT_OK. The text field starts with the hobby stored in the login bean. Preset tag
 * buttons append fixed labels through addHobby, and the user can also type freely. A TextWatcher
 * copies the full text into hobbies after every change, so the returned value always matches what
 * the field shows.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.List;

import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;

/**
 * 爱好
 */
public class UserLikeActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_chiji)
    public RoundTextView tvChiji;
    @BindView(R.id.tv_lol)
    public RoundTextView tvLol;
    @BindView(R.id.tv_jianshen)
    public RoundTextView tvJianshen;
    @BindView(R.id.tv_changge)
    public RoundTextView tvChangge;
    @BindView(R.id.tv_lanqiu)
    public RoundTextView tvLanqiu;
    @BindView(R.id.tv_tiaowu)
    public RoundTextView tvTiaowu;
    @BindView(R.id.tv_wangzherongyao)
    public RoundTextView tvWangzherongyao;
    @BindView(R.id.tv_kandianying)
    public TextView tvKandianying;
    @BindView(R.id.tv_kanshu)
    public RoundTextView tvKanshu;
    @BindView(R.id.tv_kanxiaoshuo)
    public RoundTextView tvKanxiaoshuo;
    @BindView(R.id.tv_lvyou)
    public RoundTextView tvLvyou;
    public LoginBean loginBean;

    /**
     * Mirrors the text field: addHobby appends to it before setting the text, and the watcher then
     * overwrites it with the whole text.
     */
    public String hobbies = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_like;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        tvTopTitle.setText("爱好");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.color.transparent);
        ivTopBack.setImageResource(R.drawable.ic_back);

        loginBean = SpUtils.getLoginBean();
        if (loginBean != null) {
            if (loginBean.getUserQrCode() != null) {
                // The field is prefilled only when the login bean, its QR-code object and a
                // non-empty hobby are all present.
                if (!TextUtils.isEmpty(loginBean.getUserQrCode().getHobby())) {
                    hobbies = loginBean.getUserQrCode().getHobby();
                    etContent.setText(hobbies + "");
                }
            }
        }


        // The watcher is added after the prefill, so hobbies was set by hand above; from here on
        // every edit, typed or from addHobby, resets hobbies.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hobbies = s.toString();
            }
        });
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.tv_chiji, R.id.tv_lol, R.id.tv_jianshen, R.id.tv_changge,
            R.id.tv_lanqiu, R.id.tv_tiaowu, R.id.tv_wangzherongyao, R.id.tv_kandianying, R.id.tv_kanshu,
            R.id.tv_kanxiaoshuo, R.id.tv_lvyou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:

                if (TextUtils.isEmpty(etContent.getText())) {
                    showToast("内容不能为空哦");
                    return;
                }

                // split(" ") drops trailing empty strings, so "篮球 健身 " counts as 2 words; 5 or
                // more words are rejected.
                if (etContent.getText().toString().split(" ").length > 4) {
                    showToast("最多只能填写4个爱好哦！");
                    return;
                }

                Intent intent = getIntent();
                // hobbies equals the current text here because of the watcher.
                intent.putExtra("userlike", hobbies);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_chiji:
                addHobby("绝地求生");
                break;
            case R.id.tv_lol:
                addHobby("英雄联盟");
                break;
            case R.id.tv_jianshen:
                addHobby("健身");
                break;
            case R.id.tv_changge:
                addHobby("唱歌");
                break;
            case R.id.tv_lanqiu:
                addHobby("篮球");
                break;
            case R.id.tv_tiaowu:
                addHobby("跳舞");
                break;
            case R.id.tv_wangzherongyao:
                addHobby("王者荣耀");
                break;
            case R.id.tv_kandianying:
                addHobby("看电影");
                break;
            case R.id.tv_kanshu:
                addHobby("看书");
                break;
            case R.id.tv_kanxiaoshuo:
                addHobby("看小说");
                break;
            case R.id.tv_lvyou:
                addHobby("旅游");
                break;
        }
    }

    /**
     * 添加爱好
     */
    public final void addHobby(String hobby) {
        // Checks run in order: more than 20 characters, then 4 words already present, then a
        // duplicate; the first one that fails shows its toast and adds nothing.
        if (etContent.getText() == null) {
            etContent.setText(hobby + " ");
        } else {
            if (etContent.getText().toString().length() > 20) {
                showToast("最多只能20个字");
                return;
            }

            // More than 3 words means 4 are already there, e.g. "a b c d " gives 4 and is
            // rejected, while "a b c " gives 3 and the new hobby becomes the fourth.
            if (etContent.getText().toString().split(" ").length > 3) {
                showToast("最多只能选择4个爱好");
                return;
            }

            // contains matches substrings anywhere in the whole text, including text the user
            // typed.
            if (etContent.getText().toString().contains(hobby)) {
                showToast("已选择该爱好，请选择其他爱好");
                return;
            }
            // Each hobby gets a trailing space, so the next one stays separate; setText then fires
            // the watcher, which writes the same text back into hobbies.
            hobbies += hobby + " ";
            etContent.setText(hobbies);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserResult(BaseObjectBean<LoginBean> bean) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> bean) {

    }

    @Override
    public void hideLoading() {

    }
}
