/*
 * Lists users for the page type given in the fragment arguments, loading twenty per page through
 * SettingPresenter.loadFriendList and handling the reply in onUserListLoaded. The reply path also
 * covers an expired session, a delayed automatic retry, and a location-related failure. The
 * refresh button answers that failure by requesting a location before reloading. Each row's greet
 * action either opens a chat or sends a greeting, depending on the page type and on a per-user
 * timestamp kept in SpUtils.
 */
package com.ralteno.ddc.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LocationInfo;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.RecordPermissionHelper;
import unnamed.SpUtils;
import unnamed.SettingPresenter;
import unnamed.MvpFragment;
import unnamed.UserAdapter;
import unnamed.UserManager;
import unnamed.UiUtils;
import unnamed.PageView;
import unnamed.LocationHelper;
import unnamed.Md5Utils;

public class FgFriendsData extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;

    public List<BaseBean> friendList;
    public LoginBean loginBean;
    public UserAdapter adapter;
    public int page = 1;
    /**
     * Read from the pageType argument and sent as getType. A value of 1 enables the expired-token
     * handling, and 3 makes every row tap open a chat.
     */
    public int pageType = 1;
    /**
     * Sent as sortType; nothing here changes it from 1.
     */
    public int sortType = 1;

    /**
     * The last failure message. The refresh button checks it for "定位" to decide whether to request
     * a location first; the initial text lacks it, so the first refresh reloads directly.
     */
    public String lastMessage = "暂无数据";

    @Override
    public int getLayoutId() {
        return R.layout.activity_frd_data;
    }

    @Override
    public void onError(String errorMsg) {
        // Once the views are bound, the error is shown in the no-data view whatever the page.
        if (llNodata == null) return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败：" + errorMsg);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onUserInfoResult(BaseObjectBean<LoginBean> loginInfo) {

    }

    @Override
    public void onUserListLoaded(BaseObjectBean<List<BaseBean>> beanObjectBean) {
        if (tvNodataTxt == null) return;
        // On the pageType 1 page, a 402 status clears the saved login, logs out of RongIM, routes
        // to the start screen and closes the host activity. Nothing else in the reply is used.
        if (pageType == 1) {
            if (beanObjectBean.getStatus() == 402) {
                //token过期
                UiUtils.showToast("token失效，请重新登录");
                SpUtils.clear();
                SpUtils.saveLoginBean(null);
                RongIM.getInstance().logout();
                ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                getActivity().finish();
                return;
            }
        }
        // On status 200, a non-empty page 1 replaces friendList and later pages append. An empty
        // page 1 shows the no-data text, and an empty later page only shows a toast.
        if (beanObjectBean != null && beanObjectBean.getStatus() == 200) {
            if (beanObjectBean.getData() != null && beanObjectBean.getData().size() > 0) {
                llNodata.setVisibility(View.GONE);
                if (page == 1) {
                    friendList.clear();
                    friendList.addAll(beanObjectBean.getData());
                } else {
                    friendList.addAll(beanObjectBean.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText("没有获取到您想要的数据哦！");
                } else {
                    ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
                }
            }
        } else { //获取失败
            // Kept so that onViewClicked can choose the location path.
            lastMessage = beanObjectBean.getMsg();
            // Status 501 schedules one reloadData call 3000 ms later through message 120 on a new
            // Handler. The failure text is still shown in the meantime.
            if (beanObjectBean.getStatus() == 501) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 120) {
                            reloadData();
                            removeMessages(120);
                        }
                    }
                }.sendEmptyMessageDelayed(120, 3000L);
            }
            // Failures on page 1 put the server message in the no-data view; on later pages only a
            // toast appears.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(beanObjectBean.getMsg());
            } else {
                ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
            }
        }
    }

    @Override
    public void onRequestComplete() {
        EvBusUtils.postMsg("2", 11133);
    }

    /**
     * Asks LocationHelper for a location with the argument 2 and reloads only when one arrives. A
     * null result opens the permission dialog if the fragment still has an activity.
     */
    public final void loadWithLocation() throws Exception {
        //获取定位
        LocationHelper.getInstance().startLocation(2, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(LocationInfo info) {
                // The callback may arrive after the views are unbound; it is then ignored.
                if (tvNodataTxt == null) return;
                if (info == null) {
                    if (getActivity() != null) RecordPermissionHelper.showPermissionDialog(getActivity());
                } else {
                    reloadData();
                }

            }
        });
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        page = 1;
        // Example: after a failure whose message mentions 定位, a tap fetches a location first,
        // while any other last message reloads at once. Either way the event "1", 11122 is then
        // posted.
        if (!TextUtils.isEmpty(lastMessage) && lastMessage.contains("定位")) {
            try {
                loadWithLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reloadData();
        }
        EvBusUtils.postMsg("1", 11122);
    }

    public final void reloadData() {
        // Returns when no presenter is attached yet. With no login data, the request goes out
        // without a sign, token or user id.
        if (presenter == null) return;
        BaseModel baseModel = new BaseModel();
        if (loginBean != null) {
            baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
            baseModel.setToken(loginBean.getAppUser().getToken());
            baseModel.setUserId(loginBean.getAppUser().getId());
        }
        baseModel.setPage(page);
        baseModel.setGetType(pageType);
        baseModel.setSortType(sortType);
        baseModel.setPageSize(20);
        presenter.loadFriendList(baseModel);
    }

    @Override
    public void setupViews(View parent) {
        // getArguments must be non-null, so the fragment has to be given the pageType argument.
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(FgFriendsData.this);
        friendList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginBean = SpUtils.getLoginBean();
        adapter = new UserAdapter(friendList);
        adapter.setData(friendList);
        recyclerView.setAdapter(adapter);
        // The first load starts before the row listener is set. friendList and the adapter already
        // exist, so the reply can be applied.
        reloadData();
        adapter.setListener(new UserAdapter.OnSayHiClickListener() {
            @Override
            public void onClick(int i) {
                BaseBean baseBean = friendList.get(i);
                LoginBean item = UserManager.getInstance().getLoginBean();
                // Nothing happens unless UserManager holds a logged-in user.
                if (item == null) return;
                if (pageType == 3) {
                    ChartActivity.startChatActivity(getActivity(), baseBean.getUserId(), baseBean.getNick(), "0", "");
                } else {
                    // The time in seconds of the first greeting to this user, or 0 when none is
                    // stored.
                    long last_say_hi_time = SpUtils.getLong("say_hi_to_" + baseBean.getUserId(), 0L);
                    // First tap: stores the current time, refreshes the rows, then sends the
                    // greeting.
                    if (0L == last_say_hi_time) {
                        SpUtils.putLong("say_hi_to_" + baseBean.getUserId(), System.currentTimeMillis() / 1000L);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Example: with 1000 stored and now at 1100, 100 seconds have passed,
                        // under 180, so the chat opens and no greeting is sent. At 1200, 200
                        // seconds have passed, so a greeting is sent. The stored time is only
                        // written when absent, so later greetings do not advance it.
                        long past_seconds = System.currentTimeMillis() / 1000L - last_say_hi_time;
                        if (past_seconds < 180L) {
                            ChartActivity.startChatActivity(getActivity(), baseBean.getUserId(), baseBean.getNick(), "0", "");
                            return;
                        }
                    }
                    presenter.sayHi(item.getAppUser().getId(), baseBean.getUserId());
                }
            }
        });
    }
}
