/*
 * Shows a paged list of users in a vertical list and lets the user greet them or open a chat with
 * them. initView reads pageType from the arguments, attaches a SettingPresenter and calls
 * requestData. requestData sends a BaseModel with page, pageType, sortType and the stored login,
 * and the presenter answers through onUserListResult, onError or onSayHelloSuccess. page and
 * dataList are shared between request and result: page 1 replaces the list and any other page
 * appends to it. errorMsg is set from failed results and decides whether the refresh button asks
 * for a location fix before requesting again.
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

import unnamed.MvpFragment;
import unnamed.PageView;
import unnamed.RecordPermissionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserListAdapter2;
import unnamed.UserManager;
import unnamed.Md5Utils;
import unnamed.LocationHelper;

/**
 * 附近的人
 */

public class HomeFriendsNearFragment extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    /**
     * Page number sent by requestData. In this class only onViewClicked assigns it, resetting it
     * to 1, and the result handler replaces dataList when it is 1 and appends otherwise.
     */
    public int page = 1;
    public List<BaseBean> dataList;
    public UserListAdapter2 adapter;
    public LoginBean loginInfo;
    /**
     * Read from the arguments in initView. Only 1 turns on the 402 handling, and 3 makes an item
     * click open the chat directly.
     */
    public int pageType = 1;
    public int sortType = 1;

    @Override
    public void initView(View view) {
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginInfo = SpUtils.getLoginInfo();
        adapter = new UserListAdapter2(dataList);
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);
        // Runs after the presenter is attached and the adapter is set, because requestData returns
        // early on a null presenter and results are written into dataList.
        requestData();

        adapter.setClickListener(new UserListAdapter2.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // With no stored login nothing happens. For other page types, the first click
                // stores the current time in seconds under say_hi_to_<userId> and sends a
                // greeting. A click within 180 seconds of that stored time opens the chat instead.
                // Example: stored 1000 and now 1100 gives 100 < 180, so the chat opens; now 1300
                // gives 300, so a greeting is sent and the stored time stays 1000.
                BaseBean baseBean = dataList.get(position);
                LoginBean loginBean = UserManager.getInstance().getLoginBean();
                if (loginBean != null) {
                    if (pageType == 3) {
                        ChartActivity.startChatActivity(getActivity(), baseBean.getUserId(), baseBean.getNick(), "0", "");
                    } else {
                        long sayHiTime = SpUtils.getLong("say_hi_to_" + baseBean.getUserId(), 0L);
                        //判读是否给该好友打过招呼
                        if (0L == sayHiTime) {
                            SpUtils.putLong("say_hi_to_" + baseBean.getUserId(), System.currentTimeMillis() / 1000);
                            adapter.notifyDataSetChanged();
                        } else {
                            //当前时间-打招呼时间
                            long timeLength = System.currentTimeMillis() / 1000 - sayHiTime;
                            if (timeLength < 3 * 60) {
                                ChartActivity.startChatActivity(getActivity(), baseBean.getUserId(), baseBean.getNick(), "0", "");
                                return;
                            }
                        }
                        presenter.sayHello(loginBean.getAppUser().getId(), baseBean.getUserId());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_friends_near;
    }

    @Override
    public void onError(String msg) {
        // Does nothing once the bound views are null.
        if (llNodata == null) return;
        llNodata.setVisibility(View.VISIBLE);
        tvNodataTxt.setText("获取失败：" + msg);
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onUserListResult(BaseObjectBean<List<BaseBean>> model) {
        if (tvNodataTxt == null) return;
        // Status 402 is handled only when pageType is 1. Preferences and the saved login are
        // cleared, the chat client logs out and the start screen opens before the activity
        // finishes.
        if (pageType == 1 && model.getStatus() == 402) {  //登录失效
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clearAll();
            SpUtils.saveLoginInfo(null);
            RongIM.getInstance().logout();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            getActivity().finish();
            return;
        }
        // A 200 with rows hides the empty panel. An empty page 1 shows the no-data text, while an
        // empty later page only shows a toast.
        if (model != null && model.getStatus() == 200) {
            List<BaseBean> listData = model.getData();
            if (listData != null && listData.size() > 0) {
                llNodata.setVisibility(View.GONE);
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                } else {
                    dataList.addAll(model.getData());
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
        } else {
            // Kept so onViewClicked can spot a location-related failure.
            errorMsg = model.getMsg();
            // Status 501 posts message 120 to a new Handler, which calls requestData after 3000
            // ms. The empty-panel update below still runs right away.
            if (model.getStatus() == 501) {  //3秒后重新请求
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 120) {
                            HomeFriendsNearFragment.this.requestData();
                            removeMessages(120);
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(120, 3000);

            }
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(model.getMsg());
            } else {
                ToastUtils.s(getActivity(), "别拉了，我也是有底线的哦！");
            }
        }
    }

    @Override
    public void onSayHelloSuccess() {
        EvBusUtils.postMsg("2", 11133);
    }

    @Override
    public void onLoginInfoResult(BaseObjectBean<LoginBean> model) {

    }

    /**
     * Starts location with argument 2. A null fix asks for permission through
     * RecordPermissionHelper, and a real fix calls requestData. The tvNodataTxt check drops the
     * callback once the views are null.
     */
    public final void requestLocation() throws Exception {
        LocationHelper.getInstance().startLocation(2, new LocationHelper.LocationCallback() {

            @Override
            public void onLocation(LocationInfo locationInfo) {
                if (HomeFriendsNearFragment.this.tvNodataTxt == null) return;
                if (locationInfo == null) {
                    if (HomeFriendsNearFragment.this.getActivity() != null)
                        RecordPermissionHelper.requestPermission(HomeFriendsNearFragment.this.getActivity());
                } else {
                    requestData();
                }
            }
        });

    }

    /**
     * Starts as the no-data text and is replaced by the server message on any non-200 result.
     */
    public String errorMsg = "暂无数据";

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // Goes back to the first page. If the last error message contains 定位 (location), a
        // location fix is requested first and requestData runs from its callback; otherwise
        // requestData runs at once. Exceptions from starting location are only printed.
        page = 1;
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("定位")) {
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestData();
        }
        EvBusUtils.postMsg("1", 11122);
    }

    public final void requestData() {
        // Without a stored login the request still goes out, just without sign, token and userId.
        // pageSize is fixed at 20.
        if (presenter == null) return;
        BaseModel baseModel = new BaseModel();
        if (loginInfo != null) {
            baseModel.setSign(Md5Utils.sign(loginInfo.getAppUser().getId()));
            baseModel.setToken(loginInfo.getAppUser().getToken());
            baseModel.setUserId(loginInfo.getAppUser().getId());
        }
        baseModel.setPage(page);
        baseModel.setGetType(pageType);
        baseModel.setSortType(sortType);
        baseModel.setPageSize(20);
        presenter.requestUserList(baseModel);
    }
}
