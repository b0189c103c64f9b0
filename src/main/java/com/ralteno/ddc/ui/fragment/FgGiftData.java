/*
 * Lists gifts in a two-column grid so the user can pick one for the calling screen or give it to a
 * chat partner. initView reads "pageType" and "isSend" from the arguments and the partner id and
 * nick from SpUtils. refreshData requests the gift list for pageType 1 or the user's own gifts for
 * 3. onSuccess hands a successful LoginBean to handler as message 100, which fills the adapter.
 * When isSend is true, a tap opens a dialog whose listener receives this fragment; buildModel and
 * sendGift form the give request, and GiftSendObserver handles the reply.
 */
package com.ralteno.ddc.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SpUtils;
import unnamed.GiftBuyClickListener;
import unnamed.DialogHelper2;
import unnamed.SettingPresenter;
import unnamed.MvpFragment;
import unnamed.UserManager;
import unnamed.GoodsAdapter;
import unnamed.UiUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PageView;
import unnamed.ApiClient;
import unnamed.Md5Utils;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.ralteno.ddc.ui.activity.group.GiftMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;

public class FgGiftData extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    public LinearLayout llNodata;
    @BindView(R.id.iv_nodata_icon)
    public ImageView ivNodataIcon;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Selects the request in refreshData: 1 for the gift list, 3 for the user's own gifts.
     */
    public int pageType = 1;
    /**
     * 1-based page sent with each request; load-more raises it by one, while refresh and the retry
     * button reset it to 1.
     */
    public int page = 1;
    public int pageSize = 10;
    public int totalPages = 0;
    /**
     * Chat partner id and nick, read from SpUtils in initView; both default to "" and go into
     * every give request built by buildModel.
     */
    public String targetId = "", nick = "";
    public GoodsAdapter adapter;
    public LoginBean loginUser;
    /**
     * When false, a tapped gift is returned to the calling activity; when true, tapping opens the
     * exchange dialog.
     */
    public boolean isSend = false;

    /**
     * initView reads both keys back from these arguments, so the fragment needs arguments built
     * here to start.
     */
    public static FgGiftData newInstance(int pageType, boolean isSend) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putBoolean("isSend", isSend);
        FgGiftData fragment = new FgGiftData();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_gift_data;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the login on every resume, so requests made after returning to the screen use
        // the latest stored token.
        loginUser = UserManager.getInstance().getLoginUser();
    }

    @Override
    public void initView(View v) {
        Bundle args = getArguments();
        pageType = args.getInt("pageType");
        isSend = args.getBoolean("isSend");
        loginUser = UserManager.getInstance().getLoginUser();
        presenter = new SettingPresenter();
        presenter.attachView(this);
        // The "" defaults apply when no partner has been stored under these keys.
        targetId = (String) SpUtils.get("chart_userId", "");
        nick = (String) SpUtils.get("chart_usernick", "");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                refreshData();
            }
        });
        // The first page is requested after the refresh listener is attached.
        refreshData();
    }

    /**
     * 根据不同页面类型调用对应的加载方法
     */
    public final void refreshData() {
        // There is no branch for other pageType values, so such a page never sends a request.
        switch (pageType) {
            case 1:
                loadGiftList();
                break;
            case 3:
                loadMyGifts();
                break;
        }
    }

    @Override
    public void onSuccess(BaseObjectBean<LoginBean> o) {
        // Returns early when the views are unbound. Tags 151 and 15 take the same path, and
        // failures show the backend message both as a toast and in the empty panel.
        if (tvNodataTxt == null) return;
        switch (o.getTag()) {
            case 151:
                if (o != null && o.getStatus() == 200) {
                    Message message = new Message();
                    message.obj = o.getData();
                    message.what = 100;
                    handler.sendMessage(message);
                } else {
                    UiUtils.logEvent("msg===>" + o.getMsg() + "code==>" + o.getStatus());
                    UiUtils.showToast(o.getMsg());
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText("" + o.getMsg());
                }
                break;
            case 15:
                if (o != null && o.getStatus() == 200) {
                    Message message = new Message();
                    message.obj = o.getData();
                    message.what = 100;
                    // Delayed by 200 ms, whereas a tag 151 answer reaches the handler immediately.
                    handler.sendMessageDelayed(message, 200);
                } else {
                    UiUtils.logEvent("msg===>" + o.getMsg() + "code==>" + o.getStatus());
                    UiUtils.showToast("" + o.getMsg());
                    llNodata.setVisibility(View.VISIBLE);
                    tvNodataTxt.setText("" + o.getMsg());
                }
                break;
        }
    }

    @Override
    public void onListSuccess(BaseObjectBean<List<BaseBean>> o) {
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String error) {

    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        page = 1;
        refreshData();
    }

    // 加载礼物列表
    public final void loadGiftList() {
        // loginUser must be set, which initView and onResume do from UserManager; asks for
        // pageSize (10) rows of the current page.
        BaseModel model = new BaseModel();
        model.setRows(pageSize);
        model.setPage(page);
        model.setToken(loginUser.getAppUser().getToken());
        model.setUserId(loginUser.getAppUser().getId());
        presenter.getGiftList(model);
    }

    // 加载我的礼物
    public final void loadMyGifts() {
        // Same request shape as loadGiftList, sent to the presenter's own-gifts call.
        BaseModel model = new BaseModel();
        model.setRows(pageSize);
        model.setPage(page);
        model.setToken(loginUser.getAppUser().getToken());
        model.setUserId(loginUser.getAppUser().getId());
        presenter.getMyGifts(model);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                LoginBean bean = (LoginBean) msg.obj;
                if (bean.getList() != null && bean.getList().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    UiUtils.logEvent("listSize_dynamic==>" + bean.getList().size());
                    // The adapter is built once, on the first non-empty page 1, and then reused;
                    // after that, page 1 replaces its rows through setNewList and later pages
                    // append through addList.
                    if (page == 1) {
                        if (adapter == null) {
                            adapter = new GoodsAdapter(bean.getList());
                            adapter.setPageType(pageType);
                            adapter.setOnGiftClickListener((v, position) -> {
                                // In picking mode the chosen gift goes back as the Serializable
                                // extra "gift" with RESULT_OK, and the activity closes.
                                if (!isSend) {
                                    Intent intent = new Intent();
                                    intent.putExtra("gift", (Serializable) adapter.getData().get(position));
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                } else {
                                    String content = "";
                                    String buttonText = "";
                                    // Reads the balance from UserManager at tap time. For example,
                                    // 50 diamonds against a price of 80 gives the top-up text,
                                    // while 80 or more gives the exchange text.
                                    if (UserManager.getInstance().getLoginUser().getAppUser().getDiamondNum() < adapter.getData().get(position).getPrice()) {
                                        content = "您的钻石不足不能兑换当前礼物";
                                        buttonText = "充值";
                                    } else {
                                        content = "兑换礼物后将直接送出哦";
                                        buttonText = "兑换";
                                    }
                                    // Checked after the balance, so a gift with state 1 and a
                                    // vipState below 2 always shows the membership text, even when
                                    // the balance would suffice.
                                    if (UserManager.getInstance().getLoginUser().getAppUser().getVipState() < 2
                                            && adapter.getData().get(position).getState() == 1) {
                                        content = "您还不是会员，不能兑换会员礼物";
                                        buttonText = "成为会员";
                                    }
                                    DialogHelper2.getInstance().showGiftDialog((BaseActivity) getActivity(), adapter.getData().get(position), content, buttonText, new GiftBuyClickListener(FgGiftData.this, position));
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.setNewList(bean.getList());
                    } else {
                        adapter.addList(bean.getList());
                    }
                } else {
                    // An empty later page changes nothing, and the grid keeps its rows.
                    if (page == 1) {
                        llNodata.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * 封装构建礼物发送Model逻辑
     */
    public final BaseModel buildModel(BaseBean item) {
        BaseModel model = new BaseModel();
        // The sign hashes the gift id, the user id and targetId joined in that order.
        model.setSign(Md5Utils.md5(item.getId() + loginUser.getAppUser().getId() + targetId));
        model.setToken(loginUser.getAppUser().getToken());
        model.setUserId(loginUser.getAppUser().getId());
        model.setGiftId(item.getId());
        model.setName(item.getName());
        model.setPrice(item.getPrice());
        model.setImage(item.getImage());
        model.setTargetId(targetId);
        model.setNick(nick);
        return model;
    }

    /**
     * 发送礼物请求
     */
    @SuppressLint("AutoDispose")
    public final void sendGift(BaseModel model) {
        // The loading dialog stays up until GiftSendObserver dismisses it in onNext or onError.
        UiUtils.showLoadingWithMessage(getActivity(), "礼物发送中...");
        UiUtils.logEvent("getPrice1===>" + model.getPrice());
        UiUtils.logEvent("getName1===>" + model.getName());
        ApiClient.getInstance().getApi()
                .giveGift(model.getSign(), model.getToken(), model.getGiftId(), model.getTargetId(),
                        model.getUserId(), model.getNick())
                .subscribe(new GiftSendObserver(this, model));
    }

    /**
     * The answer to giving a gift from the gift shop (FgGiftData.sendGift): on success the gift message
     * goes to the chat partner, the balance is reloaded and the shop closes; otherwise the backend's
     * message is shown. The answer is handled on the main thread.
     */
    public static class GiftSendObserver implements Observer<BaseObjectBean<Object>> {
        public final FgGiftData fragment;
        public final BaseModel model;
        /**
         * Bound to the main looper, so the UI work in both callbacks runs on the main thread
         * whichever thread the request reports on.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        public GiftSendObserver(FgGiftData fragment, BaseModel model) {
            this.fragment = fragment;
            this.model = model;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(BaseObjectBean<Object> result) {
            main.post(() -> {
                UiUtils.dismissLoading();
                // A non-200 status shows the backend message and stops, leaving the shop open.
                if (result.getStatus() != 200) {
                    UiUtils.showToast(result.getMsg());
                    return;
                }
                UiUtils.showToast(result.getMsg());
                LoginBean me = SpUtils.getLoginBean();
                // The sender nick comes from the stored login; the receiver nick, gift name and
                // image come from the model built by buildModel.
                GiftMessage gift = GiftMessage.obtain(me.getAppUser().getNick(), model.getNick(), model.getName(),
                        model.getImage(), null);
                // The gift goes into the private conversation whose id is the model's targetId.
                IMCenter.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(model.getTargetId(), Conversation.ConversationType.PRIVATE, gift),
                        null, null, null);
                UserManager.getInstance().refreshUserInfo(me.getAppUser().getId(), me.getAppUser().getToken(), null);
                // The fragment may be detached by the time the posted block runs, so getActivity()
                // can return null.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            // A failed request only dismisses the dialog and shows a fixed failure toast; the shop
            // stays open for another try.
            main.post(() -> {
                UiUtils.dismissLoading();
                UiUtils.showToast("礼物发送失败");
            });
        }

        @Override
        public void onComplete() {
        }
    }
}
