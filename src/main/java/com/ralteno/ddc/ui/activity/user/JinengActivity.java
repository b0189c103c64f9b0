/*
 * Skill picker that loads selectable types from the presenter for a caller-supplied sex value,
 * shows them in a two-column grid and returns the checked ones. startJinengForResult passes that
 * value as "sextag". initView reads it, builds the adapter over bankList and calls loadData, whose
 * reply arrives in onGiftListLoaded or onError. Confirming requires one to three checked items and
 * returns them as a "#"-joined string under "jineng_data" with RESULT_OK. Pull-to-refresh and the
 * no-data refresh button both reload.
 */
package com.ralteno.ddc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.TypeSelectAdapter;

public class JinengActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_callphone)
    public LinearLayout llCallPhone;

    /**
     * Built over bankList itself, so bankList must stay that same ArrayList; onGiftListLoaded
     * refills it in place instead of reassigning it.
     */
    public TypeSelectAdapter adapter;
    public List<BaseBean> bankList;
    /**
     * Sex value sent by loadData. It defaults to 1 and is overwritten from the "sextag" extra,
     * which also defaults to 1.
     */
    public int sexTag = 1;

    @Override
    public void initView() {
        tvTopTitle.setText("交友技能");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.mipmap.bg_btn_orange);
        ivTopBack.setImageResource(R.mipmap.dismiss_icon);
        ivTopBack.setVisibility(View.VISIBLE);
        sexTag = getIntent().getIntExtra("sextag", 1);

        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        // Shows the customer-service row, whose click routes to the pay help screen.
        llCallPhone.setVisibility(View.VISIBLE);

        bankList = new ArrayList<>();
        adapter = new TypeSelectAdapter((ArrayList<BaseBean>) bankList);
        adapter.setData(bankList);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setAdapter(adapter);

        // Load more has nothing to fetch and is closed at once; refresh reloads the whole list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });


        loadData();
    }

    @Override
    public void onGiftListLoaded(BaseObjectBean<List<BaseBean>> bean) {
        // A null title means the views are not bound, so the reply is dropped.
        if (tvTopTitle == null)
            return;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (bean.getStatus() == 200) {
            // A 200 reply with a null or empty list changes nothing; the previous items and
            // visibility stay.
            if (bean.getData() != null && bean.getData().size() > 0) {
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // Clear then addAll keeps the adapter's reference to bankList valid; items checked
                // before a reload are replaced by the response's items.
                bankList.clear();
                bankList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }

        } else {
            // Any non-200 status hides the list and shows the server message in the no-data view,
            // where btnRefresh can retry.
            llNodata.setVisibility(View.VISIBLE);
            tvNodataTxt.setText(bean.getMsg());
            refreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Every load sends the current sexTag with system number "7"; the reply comes back through
     * onGiftListLoaded or onError.
     */
    public final void loadData() {
        BaseModel param = new BaseModel();
        param.setSex(sexTag);
        param.setSysNum("7");
        mPresenter.getTypeList(param);
    }

    /**
     * Starts the picker for result; the caller receives "jineng_data" in onActivityResult under
     * requestCode.
     */
    public static void startJinengForResult(Activity activity, int sextag, int requestCode) {
        Intent intent = new Intent(activity, JinengActivity.class);
        intent.putExtra("sextag", sextag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jineng;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right, R.id.btn_refresh, R.id.ll_callphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_callphone:
                //跳转到客服
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_refresh:
                loadData();
                break;
            case R.id.tv_top_right:
                // Emptiness is checked before the count, so zero checked items show the select
                // prompt and more than three show the limit toast. Example: checked types A, B and
                // C give "#A#B#C" and finish the screen, while a fourth checked item blocks
                // confirmation.
                String selectData = getSelectedTypes();
                if (TextUtils.isEmpty(selectData)) {
                    showToast("请选择技能");
                } else {
                    if(countChecked() > 3  ){
                        showToast("最多选择三个哦");
                    }else {
                        // The launching intent is reused as the result, so "sextag" goes back
                        // along with "jineng_data".
                        Intent intent = getIntent();
                        intent.putExtra("jineng_data", selectData);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Counts checked items in bankList, for the three-item limit.
     */
    public final int countChecked() {

        int count = 0;

        for (BaseBean item : bankList) {
            if (item.isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Appends "#" plus the type string of each checked item in list order. The result therefore
     * starts with "#" and is empty only when nothing is checked.
     */
    public final String getSelectedTypes() {
        String resultStr = "";
        for (BaseBean item : bankList) {
            if (item.isCheck()) {
                resultStr += "#" + item.getTypeStr();
            }
        }

        return resultStr;
    }

    /**
     * Indicators are stopped in onGiftListLoaded and onError instead.
     */
    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(String s) {
        // A failed load stops both indicators, hides the list and shows the error text in the
        // no-data view.
        if (tvTopTitle == null)
            return;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setVisibility(View.GONE);
        }
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText(s);
    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> bean) {

    }

    @Override
    public void onLoadStart() {

    }
}
