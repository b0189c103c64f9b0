/*
 * Shows one paged list of related users, choosing the request from the pageType argument: 1 calls
 * getFriends, 2 getFollows, 3 getFans and 4 getBlacklist. initView registers for EventBus, wires
 * the presenter and builds the adapter over the shared beans list, then asks for page 1.
 * Pull-to-refresh resets page to 1 and load-more increments it before each loadFriends call. The
 * presenter answers through showList, which replaces or appends items depending on page, and
 * through finishRefresh, which stops the indicators. Events carrying a matching page type remove,
 * replace or reload entries.
 */
package com.ralteno.ddc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FriendListAdapter;
import unnamed.Md5Utils;
import unnamed.MvpFragment;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.UiUtils;
import unnamed.UserManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class FgMyFriend extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    /**
     * The same list instance is handed to the adapter, so showList and onMessageEvent edit it in
     * place and then only need notifyDataSetChanged.
     */
    private List<BaseBean> beans;
    private FriendListAdapter adapter;
    private LoginBean loginBean;

    /**
     * Defaults to 1 but is overwritten from the arguments in initView; it picks the request in
     * loadFriends and filters incoming events.
     */
    private int pageType = 1;
    /**
     * One-based page number; showList reads it when the reply arrives to decide between replacing
     * and appending, so it must still hold the page that was requested.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The int parameter is stored as the page type, not as a page number.
     */
    public static FgMyFriend newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pageType", page);
        FgMyFriend fg = new FgMyFriend();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void initView(View view) {
        // Needed before any event is posted, or onMessageEvent never receives the remove, update
        // and reload messages.
        EventBus.getDefault().register(this);
        // Relies on creation through newInstance; without arguments getArguments() is null and
        // this throws.
        pageType = getArguments().getInt("pageType");
        presenter = new SettingPresenter();
        presenter.attachView(this);
        beans = new ArrayList<>();
        adapter = new FriendListAdapter(beans,pageType);
        adapter.setData(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Read once here; loadFriends dereferences getAppUser() with no null check, so a logged-in
        // user is required.
        loginBean = UserManager.getInstance().getLoginBean();
        loadFriends();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadFriends();
            }

            // load the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadFriends();
            }
        });
    }

    private void loadFriends() {
        BaseModel model = new BaseModel();
        model.setPage(page);
        model.setRows(pageSize);
        model.setUserId(loginBean.getAppUser().getId());
        // The sign is the digest of the user id from Md5Utils.md5, sent alongside the token.
        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        model.setToken(loginBean.getAppUser().getToken());
        // A pageType outside 1 to 4 falls to default and sends no request, so the list stays
        // empty.
        switch (pageType) {
            case 1:
                presenter.getFriends(model);
                break;
            case 2:
                presenter.getFollows(model);
                break;
            case 3:
                presenter.getFans(model);
                break;
            case 4:
                presenter.getBlacklist(model);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getTagid()) {
            // an item was removed from this page
            case 1722:
                if (event.getEventMsg() != null) {
                    BaseBean baseBean = (BaseBean) event.getEventMsg();
                    // The otherTag check lets several instances with different page types stay
                    // registered together while only the matching list reacts.
                    if (baseBean.getOtherTag() == pageType) {
                        beans.remove(baseBean.getAction());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // an item of this page was changed
            case 1720:
                if (event.getEventMsg() != null) {
                    BaseBean baseBean = (BaseBean) event.getEventMsg();
                    if (baseBean.getOtherTag() == pageType && beans != null) {
                        // The loop does not stop at the first hit, so every entry with the same id
                        // is replaced and the adapter is notified once per match.
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getId().equals(baseBean.getId())) {
                                beans.set(i, baseBean);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            // this page has to be reloaded
            case 1721:
                // Assumes the event message is an Integer; a null message would throw while
                // unboxing.
                int pagetype = (int) event.getEventMsg();
                if (pagetype == pageType) {
                    UiUtils.logEvent("11111111111111111");
                    // A null view means the layout is not bound, so the reload is skipped.
                    if (tvNodataTxt == null||beans==null)
                        return;
                    loadFriends();
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showList(BaseObjectBean<List<BaseBean>> beanList) {
        if(beanList==null||tvNodataTxt==null||beanList==null)
            return;
        if (beanList.getStatus() == 200) {
            if(beanList.getData()!=null){
                refreshLayout.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.GONE);
                // A refresh after page 3 holds 30 items; it sets page to 1, clears them and keeps
                // only the new page.
                if(page==1){
                    if(beans!=null)
                        beans.clear();
                    beans.addAll(beanList.getData());
                }else {
                    beans.addAll(beanList.getData());
                }
                adapter.notifyDataSetChanged();
            }else {
                // Null data on page 1 shows the empty panel over the list; on later pages it only
                // shows a toast.
                if(page==1){
                    llNodata.setVisibility(View.VISIBLE);

                }else {
                    UiUtils.showToast("已加载全部数据");
                }
            }

        } else {
            // On a failed status, page 1 hides the list and shows the server message in the empty
            // panel, while later pages show it as a toast.
            if (page == 1) {
                refreshLayout.setVisibility(View.GONE);
                llNodata.setVisibility(View.VISIBLE);
                tvNodataTxt.setText(beanList.getMsg());
            } else {
                UiUtils.showToast( beanList.getMsg());
            }
        }
    }

    @Override
    public void showLoginInfo(BaseObjectBean<LoginBean> beanList) {

    }

    @Override
    public void onNoData() {

    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // Retries with the current page value, which is not reset here.
        loadFriends();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_recycler;
    }

    @Override
    public void finishRefresh() {
        // Guards against calls that arrive after the views are unbound; both the refresh and the
        // load-more animations are ended because either could have started the request.
        if(refreshLayout!=null){
            UiUtils.dismissLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
