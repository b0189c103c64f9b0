/*
 * Shows a read-only list of another user's videos, passed in with the launching intent, and plays
 * one when it is tapped. start puts the LoginBean in the intent under "userinfo_ta", and initView
 * reads it back and copies its video list into videos. That list feeds UserVideoAdapter in a
 * vertical RecyclerView, and an item tap opens PlayVideoActivity with the matching entry's video.
 * The upload button and tag row are hidden, load-more is off, and pull-to-refresh ends at once
 * without reloading anything.
 */
package com.ralteno.ddc.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.UserVideosBean;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.PageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SettingPresenter;
import unnamed.UiUtils;
import unnamed.UserVideoAdapter;

/**
 * 写真集
 */

public class OtherVideoActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_myvideo_num)
    public TextView tvMyvideoNum;
    @BindView(R.id.tv_money_vip)
    public TextView tvMoneyVip;
    @BindView(R.id.tv_money_nor)
    public TextView tvMoneyNor;
    @BindView(R.id.rtv_uploac)
    public RoundTextView rtvUploac;
    @BindView(R.id.tv_tag_1)
    public TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    public TextView tvTag2;
    @BindView(R.id.tv_tag_4)
    public TextView tvTag4;
    @BindView(R.id.tv_tag_6)
    public TextView tvTag6;
    @BindView(R.id.rl_other_tag)
    public RelativeLayout rlOtherTag;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Built in initView over videos, with setMode(2), and given the same list through setData, so
     * adapter positions line up with indexes into videos.
     */
    public UserVideoAdapter videoAdapter;
    /**
     * Local copy of the target user's videos. It stays empty when the bean has no video list, and
     * the item click handler indexes into it by position.
     */
    public List<UserVideosBean> videos;
    /**
     * Read from the intent in initView. It is expected to be non-null, since initView calls
     * getUserVideos on it right away.
     */
    public LoginBean targetUser;

    /**
     * The extra key must match the one read in initView. getSerializableExtra is used there, so
     * the bean travels as a Serializable extra.
     */
    public static void start(Context context, LoginBean targetUser) {
        Intent starter = new Intent(context, OtherVideoActivity.class)
                .putExtra("userinfo_ta", targetUser);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_video;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("写真集");
        ivTopBack.setImageResource(R.drawable.icon_back_black);
        ivTopBack.setVisibility(View.VISIBLE);
        rlOtherTag.setVisibility(View.GONE);
        rtvUploac.setVisibility(View.GONE);
        // Precondition: the activity must be launched through start or with the same extra, or
        // targetUser is null here.
        targetUser = (LoginBean) getIntent().getSerializableExtra("userinfo_ta");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        videos = new ArrayList<>();
        // A null video list leaves videos empty, and the adapter then shows no rows.
        if (targetUser.getUserVideos() != null) {
            videos.addAll(targetUser.getUserVideos());
        }
        videoAdapter = new UserVideoAdapter(videos);
        videoAdapter.setMode(2);
        videoAdapter.setData(videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(videoAdapter);
        // The data comes only from the intent, so there is nothing to page or reload. Load-more is
        // disabled, and the refresh handler below only closes the refresh indicator.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is the adapter position, which matches videos because the adapter was given
                // this same list.
                PlayVideoActivity.launch(OtherVideoActivity.this, videos.get(pos).getVideo());
            }
        });
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_top_back) {
            finish();
        }
    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> listBaseBean) {

    }

    @Override
    public void onResponse(BaseObjectBean<LoginBean> responseBeen) {
        // Returns early when the views are unbound or the response is null. This screen takes
        // nothing else from the response.
        if (tvTopTitle == null) {
            return;
        }
        if (responseBeen == null) {
            return;
        }
    }

    @Override
    public void onRefreshFinished() {
        // Skips when views are unbound. Otherwise it stops the refresh indicator and dismisses any
        // shared loading dialog.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            UiUtils.dismissLoading();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
