/*
 * Shows a paged list of diary posts for the logged-in user, with pull-to-refresh, load-more,
 * deleting a post, tipping a post and opening chats. initView builds the adapter over the shared
 * dynamicList and registers the view-model observer, then loads page 1. List results are merged
 * into dynamicList by page number. Delete and tip requests go through the presenter, and their
 * results return through onActionResult, which branches on the bean's tag. The page, dynamicList
 * and selectedPosition fields are shared between the request methods and these callbacks, so the
 * order in which they change matters.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AudioUtils;
import unnamed.BaseDialog;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.DynamicAdapter2;
import unnamed.DynamicPresenter;
import unnamed.DynamicView;
import unnamed.DynamicViewModel;
import unnamed.Md5Utils;
import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.UiUtils;

/**
 * The list is fetched through DynamicViewModel, while delete and tip go through the presenter and
 * report back through the DynamicView callbacks.
 */
public class DynamicListNewPersonActivity extends BaseMvpActivity<DynamicPresenter> implements DynamicView {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.ll_random)
    public LinearLayout llRandom;
    @BindView(R.id.ll_release)
    public LinearLayout llRelease;

    /**
     * The adapter is built over the same list instance as dynamicList, so every change below must
     * be followed by notifyDataSetChanged.
     */
    public DynamicAdapter2 adapter;
    public DynamicViewModel dynamicModel;
    public LoginBean loginBean;
    public List<DynamicBean> dynamicList;
    /**
     * Set only when tipping another user's post; the tip-success branch adds coins to the row at
     * this index.
     */
    public int selectedPosition = 0;
    public String selectedDynamicId;
    /**
     * Page is 1-based. Refresh resets it to 1 and load-more increments it; the result handlers
     * replace the list on page 1 and append on any later page.
     */
    public int page = 1;

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    /**
     * These four values are read by the tag 7 branch of onActionResult to mark a row and open a
     * chat.
     */
    public String userId = "";
    public String nick = "";
    public int enrollPosition = 0;
    public String extraInfo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_list_new_person;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; they stay null until this call runs.
        ButterKnife.bind(this);
    }

    /**
     * The random entry opens the edit dialog directly, while the release entry is gated by
     * canShow.
     */
    public final void initListener() {
        llRandom.setOnClickListener(v -> {
            DialogHelper2.getInstance().showEditDynamicDialog(DynamicListNewPersonActivity.this);
        });

        llRelease.setOnClickListener(v -> {
            if (!DialogHelper2.getInstance().canShow(DynamicListNewPersonActivity.this)) {
                return;
            }
            // Release type 1 is passed to AddDynamicActivity as given.
            startActivity(new Intent(DynamicListNewPersonActivity.this, AddDynamicActivity.class).putExtra(AddDynamicActivity.RELEASE_TYPE_EXTRA, 1));
        });
    }

    @Override
    public void initView() {
        // dynamicModel must exist before requestDynamics runs at the end of this method, or the
        // request would dereference null.
        initDynamicModel();
        initListener();
        tvTopTitle.setText("小狗日记");
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
        ivTopBack.setVisibility(View.VISIBLE);
        // Loaded before any request, because requestDynamics, requestDelete and sendDonation all
        // read the app user's id or token from it.
        loginBean = SpUtils.getLoginBean();
        presenter = new DynamicPresenter();
        presenter.attachView(this);
        dynamicList = new ArrayList<>();
        adapter = new DynamicAdapter2(dynamicList);
        adapter.setData(dynamicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the result handler clear the list instead of appending the
                // refreshed first page.
                page = 1;
                // 刷新
                requestDynamics();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If that page comes back empty, the list
                // is left unchanged and the page number stays advanced.
                page++;
                // 加载
                requestDynamics();
            }
        });
        requestDynamics();
        // The avatar click is used as the delete trigger. The cancel button gets a null listener
        // and only the confirm button deletes the row at this position.
        adapter.setAvatarClickListener(new DynamicAdapter2.OnAvatarClickListener() {

            @Override
            public void onAvatarClick(int position) {
                UiUtils.showConfirmDialog(DynamicListNewPersonActivity.this, "温馨提示", "您确定要删除该条日记么？", "取消", "删除", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestDelete(position);
                    }
                });
            }
        });
        adapter.setBeanClickListener(new DynamicAdapter2.OnBeanClickListener() {

            @Override
            public void onBeanClick(DynamicBean bean) {
                // Opens a chat with the post's author, passing "0" and an empty string as given.
                ChartActivity.startChatActivity(DynamicListNewPersonActivity.this, bean.getUserId(), bean.getNick(), "0", "");
            }
        });
        adapter.setDynamicCallback(new DynamicAdapter2.DynamicCallback() {
        });


        adapter.setContentClickListener(new DynamicAdapter2.OnContentClickListener() {

            @Override
            public void onContentClick(final int position) {
                // When the global config's popup flag is 1, every content click shows the service
                // dialog and goes no further.
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog(DynamicListNewPersonActivity.this);
                    return;
                }
                // Clicking your own post opens CoinActivity with its id, owner and coin count.
                // Clicking someone else's post starts a tip instead.
                if (dynamicList.get(position).getUserId().equals(loginBean.getAppUser().getId())) {
                    CoinActivity.start(DynamicListNewPersonActivity.this, dynamicList.get(position).getId(), dynamicList.get(position).getUserId(), dynamicList.get(position).getCoinNum());
                } else {
                    // Remembered so the tip result can update this row's coin count.
                    selectedDynamicId = dynamicList.get(position).getId();
                    selectedPosition = position;
                    // The "dashang_no_tis" preference becomes 1 once the user ticks the checkbox
                    // in the tip dialog. After that, tips of 20 are sent without asking; the
                    // default 0 shows the dialog.
                    int nopopup = (int) SpUtils.get("dashang_no_tis", 0);
                    if (nopopup == 1) {
                        // 不弹dialog，直接发送投币请求
                        sendDonation("20", selectedDynamicId);
                    } else {
                        // 弹出投币确认弹窗
                        showDonationDialog(dynamicList.get(position).getId());
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_top_back, R.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both the back icon and the no-data button close the activity.
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.btn_refresh) {
            finish();
        }
    }

    /**
     * Builds the list query: page, pageSize 10, a sign that is the MD5 of "2" followed by the user
     * id, and multimediaType 3. For example, user id "88" is signed as md5("288"). The type is 1
     * when the user's sex is 2 and 2 for any other value. The result arrives at the observer
     * registered in initDynamicModel.
     */
    public final void requestDynamics() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("sign", Md5Utils.md5("2" + loginBean.getAppUser().getId()));
        params.put("type", loginBean.getAppUser().getSex() == 2 ? 1 : 2);
        params.put("userId", loginBean.getAppUser().getId());
        params.put("multimediaType", 3);
        dynamicModel.getDynamicList(params);
    }

    @Override
    public void onRequestFinished() {
        // The null check skips the work when the views are not bound. When they are, both refresh
        // animations stop and the loading dialog is dismissed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            UiUtils.dismissLoading();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDynamicListLoaded(BaseObjectBean<List<DynamicBean>> data) {
        // Returns early when views are unbound. Otherwise the merge is posted to the UI thread,
        // because this callback may arrive on another thread.
        if (tvNodataTxt == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 200 with data shows the list: page 1 replaces its contents and later
                // pages append. Status 200 with no data shows the no-data panel only on page 1, so
                // an empty later page leaves the list as it is. Any other status shows the no-data
                // panel with the server message, whatever the page.
                if (data.getStatus() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        if (page == 1) {
                            if (dynamicList != null) {
                                dynamicList.clear();
                            }
                            dynamicList.addAll(data.getData());
                        } else {
                            dynamicList.addAll(data.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            tvNodataTxt.setText("还没有日记哦!");
                            btnRefresh.setText("在看看其他内容");
                        }
                    }
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(data.getMsg());
                }
            }
        });
    }

    @Override
    public void onActionResult(BaseObjectBean<DynamicBean> bean) {
        if (tvNodataTxt == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Tags not handled by a case below are ignored.
                switch (bean.getTag()) {
                    case 14:
                        if (bean.getStatus() == 200) {
                            showMessage("删除成功");
                            // After a successful delete the list is reloaded from page 1 rather
                            // than edited in place, so row positions match the server again.
                            page = 1;
                            requestDynamics();
                        } else {
                            showMessage(bean.getMsg());
                        }
                        break;
                    case 12:
                        if (bean.getStatus() == 200) {
                            UiUtils.showToast("打赏成功");
                            // Adds the same fixed 20 that sendDonation sends; for example, a row
                            // showing 35 coins becomes 55.
                            dynamicList.get(selectedPosition).setCoinNum(dynamicList.get(selectedPosition).getCoinNum() + 20);
                            adapter.notifyDataSetChanged();
                        } else if (bean.getStatus() == 405) {
                            UiUtils.showConfirmDialog(DynamicListNewPersonActivity.this, "温馨提示", "您当前钻石余额不足，是否去充值", "取消", "充值", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                                }
                            });
                        } else {
                            UiUtils.showToast(bean.getMsg());
                        }
                        break;
                    // Tags 16 and 17 are handled alike: open a chat with the returned user, or
                    // show a retry toast when no data came back.
                    case 16:
                        if (bean.getData() != null) {
                            ChartActivity.startChatActivity(DynamicListNewPersonActivity.this, bean.getData().getUserId(), bean.getData().getNick(), "0", "");
                        } else {
                            UiUtils.showToast("没有瞄到哦，再瞄一次试试");
                        }
                        break;
                    case 17:
                        if (bean.getData() != null) {
                            ChartActivity.startChatActivity(DynamicListNewPersonActivity.this, bean.getData().getUserId(), bean.getData().getNick(), "0", "");
                        } else {
                            UiUtils.showToast("没有瞄到哦，再瞄一次试试");
                        }
                        break;
                    case 7:
                        // This branch reads no status. It marks the row at enrollPosition as
                        // enrolled and opens a chat with userId, nick and extraInfo.
                        UiUtils.showToast("报名成功");
                        dynamicList.get(enrollPosition).setIsEnroll(1);
                        adapter.notifyDataSetChanged();
                        ChartActivity.startChatActivity(DynamicListNewPersonActivity.this, userId, nick, "0", extraInfo);
                        break;
                }

            }
        });
    }

    /**
     * The loading dialog stays up until onRequestFinished dismisses it. The sign is md5(postId +
     * userId), the reverse of the order sendDonation uses; for post "5" and user "88" it is
     * md5("588"). The result returns as tag 14.
     */
    public final void requestDelete(int position) {
        UiUtils.showLoadingWithMessage(DynamicListNewPersonActivity.this, "正在删除数据...");
        BaseModel baseModel = new BaseModel();
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setSign(Md5Utils.md5(dynamicList.get(position).getId() + loginBean.getAppUser().getId()));
        baseModel.setId(dynamicList.get(position).getId());
        baseModel.setToken(loginBean.getAppUser().getToken());
        presenter.deleteDynamic(baseModel);
    }

    /**
     * Creates the view model and observes its list LiveData for this activity's lifecycle. The
     * merge rules match onDynamicListLoaded, but no thread hop is needed because LiveData calls
     * observers on the main thread. This path stops the refresh animations but does not dismiss
     * the loading dialog.
     */
    public final void initDynamicModel() {
        dynamicModel = new DynamicViewModel();
        dynamicModel.getDynamicListData().observe(this, new Observer<BaseObjectBean<ArrayList<DynamicBean>>>() {
            @Override
            public void onChanged(BaseObjectBean<ArrayList<DynamicBean>> listBaseObjectBean) {
                // Only the animation calls are null-guarded; the view updates below assume the
                // views are bound.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (listBaseObjectBean.getStatus() == 200) {
                    if (listBaseObjectBean.getData() != null && listBaseObjectBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        if (page == 1) {
                            if (dynamicList != null) {
                                dynamicList.clear();
                            }
                            dynamicList.addAll(listBaseObjectBean.getData());
                        } else {
                            dynamicList.addAll(listBaseObjectBean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            tvNodataTxt.setText("还没有日记哦!");
                            btnRefresh.setText("在看看其他内容");
                        }
                    }
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText(listBaseObjectBean.getMsg());
                }

            }
        });
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioUtils instance when this screen is destroyed.
        AudioUtils.getInstance().release();
    }

    /**
     * 调用投币接口
     */
    public final void sendDonation(String s, String id) {
        UiUtils.showLoadingWithMessage(DynamicListNewPersonActivity.this, "正在投币...");
        BaseModel baseModel1 = new BaseModel();
        baseModel1.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + id));
        baseModel1.setToken(loginBean.getAppUser().getToken());
        baseModel1.setUserId(loginBean.getAppUser().getId());
        baseModel1.setAppVersion(AppUtils.getVersionName(DynamicListNewPersonActivity.this));
        baseModel1.setMobile(2);
        baseModel1.setTrendsId(id);
        baseModel1.setPrice(Integer.parseInt(s));   //打赏钻石数量
        presenter.rewardDynamic(baseModel1);
    }

    /**
     * 弹出投币确认弹窗
     */
    public final void showDonationDialog(String id) {
        DialogHelper2.getInstance().showTipConfirmDialog(DynamicListNewPersonActivity.this, new DialogClickListener() {
            @Override
            public void onClick(DialogHolder holder, View v, BaseDialog dialog) {
                // Named id1 so it does not hide the post id parameter, which is passed to
                // sendDonation.
                int id1 = v.getId();
                if (id1 == R.id.btn_confirm) {
                    if (((CheckBox) holder.getView(R.id.cb_dashang)).isChecked()) {
                        SpUtils.put("dashang_no_tis", 1);
                    }
                    sendDonation("20", id);
                    dialog.dismiss();
                } else if (id1 == R.id.iv_dialog_close) {
                    dialog.dismiss();
                }
            }
        });
    }
}
