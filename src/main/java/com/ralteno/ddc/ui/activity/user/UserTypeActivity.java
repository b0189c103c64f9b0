/*
 * Lets the user pick exactly one user type from a list loaded for the sex given in the "sextag"
 * extra. It returns the chosen text as the "user_type" extra. initView attaches SettingPresenter
 * and requests the list at once; pull-to-refresh and the retry button repeat that request.
 * showSearchResult turns each returned type into a checkable UserTypeTextView inside waveLineView.
 * On confirm, submitSelection scans those views and lets the screen finish only when exactly one
 * is checked.
 */
package com.ralteno.ddc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.view.UserTypeTextView;
import com.ralteno.ddc.view.WrapLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;

public class UserTypeActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.waveLineView)
    public WrapLayout waveLineView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.ll_call_phone)
    public LinearLayout llCallPhone;

    /**
     * Defaults to 1, is replaced by the "sextag" extra in initView, and is sent as the sex filter
     * in every request.
     */
    public int sexTag = 1;
    /**
     * Holds the text of the last checked tag found by submitSelection; it is returned only when
     * exactly one tag is checked.
     */
    public String selectedType;
    /**
     * Mirrors the latest non-empty list from the server and is rebuilt from scratch on each
     * successful response.
     */
    public List<BaseBean> typeList;

    /**
     * The caller gets the chosen type under "user_type" in onActivityResult with the given
     * requestCode.
     */
    public static void startForResult(Activity activity, int sexTag, int requestCode) {
        Intent intent = new Intent(activity, UserTypeActivity.class);
        intent.putExtra("sextag", sexTag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.icon_top_back_black);
        tvTopTitle.setText("类型选择");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.mipmap.shape_tv_top_right_bg);
        presenter = new SettingPresenter();
        presenter.attachView(this);


        sexTag = getIntent().getIntExtra("sextag", 1);
        typeList = new ArrayList<>();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The type list is not paged, so load-more only stops its spinner.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole list with a freshly built request model.
                presenter.getUserTypes(buildRequestModel());
            }
        });


        presenter.getUserTypes(buildRequestModel());

    }

    /**
     * Builds a new request model on each call, with the current sexTag and fixed values for the
     * other fields.
     */
    public final BaseModel buildRequestModel() {
        BaseModel baseModel = new BaseModel();
        baseModel.setSex(sexTag);
        baseModel.setSysNum("7");
        baseModel.setMobile(2);
        return baseModel;
    }


    /**
     * Counts the checked tags: two checked gives the only-one toast, none gives the at-least-one
     * toast, and exactly one finishes with the result.
     */
    public final void submitSelection() {
        int count = 0;
        if (waveLineView.getChildCount() > 0) {
            for (int i = 0; i < waveLineView.getChildCount(); i++) {
                // The cast relies on each child being a UserTypeTextView, as showSearchResult adds
                // them.
                UserTypeTextView userTagTextView = (UserTypeTextView) waveLineView.getChildAt(i);
                if (userTagTextView.getIsCheck()) {
                    selectedType = userTagTextView.getTextStr();
                    count++;
                }
            }
            if (count > 1) {
                showToast("只能选中一个选项哦！");
            } else if (count < 1) {
                showToast("至少选择一个选项哦！");
            } else {
                Intent intent = getIntent();
                intent.putExtra("user_type", selectedType);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // An empty waveLineView means no type list has loaded yet, so there is nothing to
            // choose.
            showToast("暂未获取到数据，请稍后再试");
        }
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.btn_refresh, R.id.ll_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back://返回
                finish();
                break;
            case R.id.tv_top_right://选定
                submitSelection();
                break;
            case R.id.btn_refresh://重新获取
                presenter.getUserTypes(buildRequestModel());
                break;
            case R.id.ll_call_phone:
                // Opens the screen registered at this path through ARouter.
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
        }
    }

    @Override
    public void showSearchResult(BaseObjectBean<List<BaseBean>> baseData) {
        // A status of 200 with no data changes nothing, so the tags already shown stay in place.
        switch (baseData.getStatus()) {
            case 200:
                if (baseData.getData() != null && baseData.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    typeList.clear();
                    typeList.addAll(baseData.getData());
                    // Clears the old tags before adding the new ones, so a refresh does not
                    // duplicate them and every check state starts over.
                    waveLineView.removeAllViews();

                    for (int i = 0; i < typeList.size(); i++) {
                        UserTypeTextView userTagTextView = new UserTypeTextView(this, typeList.get(i).getTypeStr());
                        waveLineView.addView(userTagTextView);
                    }
                }
                break;
            // Any status other than 200 swaps the list for the no-data view with the server
            // message, where btn_refresh can retry.
            default:
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(baseData.getMsg());
                refreshLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void hideRefresh() {
        // Only the refresh spinner needs stopping, because load-more finishes itself in its
        // listener.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String errMsg) {
        // Returns early when the bound views are null; otherwise the error text is shown in the
        // no-data view in place of the list.
        if (tvTopTitle == null) return;
        tvNodataTxt.setText(errMsg);
        llNodata.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothing() {

    }

    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> baseObjectBean) {

    }


}
