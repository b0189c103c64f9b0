/*
 * Lets the user pick diary tags from a two-column grid and returns the picks to the screen that
 * opened it. start() launches it for a result, passing a "sextag" value that initView reads and
 * loadData sends, along with the fixed code "7", to SettingPresenter.getSysTypeList. The reply
 * reaches onListLoaded, which refills the shared beanList in place so the adapter shows the new
 * items, or shows the no-data panel on a non-200 status. On confirm, the checked items' type
 * strings are joined with commas and returned under "jineng_data", but only if one to three items
 * are checked.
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.TypeSelectAdapter;

public class RijiJinengActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.ll_callPhone)
    public LinearLayout llCallPhone;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    public TypeSelectAdapter adapter;
    /**
     * One list object is shared with the adapter and refilled in place, so both the grid and the
     * selection helpers read the same items.
     */
    public List<BaseBean> beanList;
    /**
     * Starts at 1 and is replaced in initView by the "sextag" extra, with 1 as the fallback when
     * the extra is absent. Every load sends it.
     */
    public int sexTag = 1;

    /**
     * The caller gets the joined tags back under "jineng_data" in onActivityResult with the same
     * requestCode.
     */
    public static void start(Activity context, int sexTag, int requestCode) {
        context.startActivityForResult(new Intent(context, RijiJinengActivity.class).putExtra("sextag", sexTag), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_riji_jineng;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("日记标签");
        tvTopRight.setText("确认");
        tvTopRight.setBackgroundResource(R.mipmap.btn_corner_green_bg);
        ivTopBack.setImageResource(R.mipmap.icon_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        sexTag = getIntent().getIntExtra("sextag", 1);


        presenter = new SettingPresenter();
        presenter.attachView(this);


        llCallPhone.setVisibility(View.VISIBLE);
        beanList = new ArrayList<BaseBean>();
        adapter = new TypeSelectAdapter(beanList);
        adapter.setData(beanList);


        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The whole list comes from a single request with no paging, so load-more only
                // stops its own indicator.
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData(RijiJinengActivity.this);
            }
        });

        loadData();
    }

    public static void reloadData(RijiJinengActivity activity) {
        activity.loadData();
    }

    /**
     * Builds a new request on each call. The sex filter and the fixed code "7" pick the list, and
     * the reply comes back through onListLoaded.
     */
    public final void loadData() {
        BaseModel model = new BaseModel();
        model.setSex(sexTag);
        model.setSysNum("7");
        presenter.getSysTypeList(model);

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> baseBean) {

        if (tvTopTitle == null) {
            return;
        }

        // Both indicators are stopped before the status is checked, so the spinner ends on success
        // and on failure.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

        if (baseBean.getStatus() == 200) {
            // A 200 reply with null or empty data returns here without touching the list or panel
            // visibility, so the previous items stay on screen.
            if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                beanList.clear();
                beanList.addAll(baseBean.getData());
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            // On a non-200 status the server message goes in the no-data panel and the list is
            // hidden. That panel's refresh button calls loadData again.
            llNodata.setVisibility(View.VISIBLE);
            tvNodataTxt.setText(baseBean.getMsg());
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginLoaded(BaseObjectBean<LoginBean> baseBean) {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_top_back, R.id.ll_callPhone, R.id.tv_top_right, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_refresh:
                loadData();
                break;
            case R.id.ll_callPhone:
                ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation();
                break;
            case R.id.tv_top_right:
                // An empty joined string means no item is checked.
                if (TextUtils.isEmpty(getSelectedTypes())) {
                    showToast("请选择标签");
                    return;
                }
                // The count is checked separately from the joined string, so four checked items
                // are rejected while exactly three pass.
                if (countChecked() > 3) {
                    showToast("一条日记只能选择三个哦");
                    return;
                }
                // Reuses the launching intent, so the returned data also carries the original
                // "sextag" extra.
                Intent intent = getIntent();
                intent.putExtra("jineng_data", getSelectedTypes());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Every checked item is followed by a comma, the last one too. For example, checked items "a"
     * and "b" give "a,b,". If nothing is checked the result is an empty string.
     */
    public final String getSelectedTypes() {
        StringBuilder builder = new StringBuilder();
        for (BaseBean b : beanList) {
            if (b.isCheck()) {
                builder.append(b.getTypeStr());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public final int countChecked() {
        int j = 0;
        for (BaseBean b : beanList) {
            if (b.isCheck()) {
                j++;
            }
        }
        return j;
    }
}
