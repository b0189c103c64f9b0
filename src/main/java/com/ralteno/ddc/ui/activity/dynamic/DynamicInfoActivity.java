/*
 * Shows one post, fetched by the id in dynamicId, as a header built from an inflated layout, with
 * a paged list of comments underneath, and lets the viewer comment, like or dislike comments, like
 * the post, tip coins, enroll on a card post, play voice clips, share and report. Data flows
 * through DynamicPresenter: fetchDynamic answers in onDynamicResponse with tag 1, which stores the
 * post in dynamic, binds the header and then loads comments, and comment pages arrive in
 * onCommentList. The fields dynamic, dynamicList, pageIndex, chatMessage and recording are shared
 * by the click handlers and presenter callbacks. Network callbacks that change the post send
 * message 11 to handler, which rebinds the header and posts the post on the event bus with code
 * 1120.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.adapter.HeaderDynamicinfoWrapper;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.BigImageActivity;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.GlideImageView;

import io.rong.callkit.R;
import io.rong.imkit.RongIM;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppUtils;
import unnamed.AudioPlayerManager;
import unnamed.ApiClient;
import unnamed.BaseDialog;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.DynamicPresenter;
import unnamed.DynamicView;
import unnamed.Md5Utils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.ShareHelper;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.StringUtils;

/**
 * @Title: DynamicInfoActivity
 * @Description: 动态详情
 */
@Route(path = "/ui/dynamic/DynamicInfoActivity")
public class DynamicInfoActivity extends BaseMvpActivity<DynamicPresenter> implements DynamicView {

    /**
     * Filled by ARouter from the route extra named dynamic_id and used in buildDetailModel and
     * loadComments to identify the post.
     */
    @Autowired(name = "dynamic_id")
    public String dynamicId = "";
    /**
     * Logged-in user whose id and token sign almost every request here; it is read once in
     * initView.
     */
    public LoginBean loginBean;
    /**
     * Post currently shown; null until the first tag-1 detail reply, so handlers that dereference
     * it rely on that reply having arrived.
     */
    public DynamicBean dynamic;
    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.iv_pic_icon)
    public ImageView ivPicIcon;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_send)
    public TextView btnSend;
    @BindView(R.id.iv_select_img)
    public ImageView ivSelectImg;
    @BindView(R.id.iv_delete_img)
    public ImageView ivDeleteImg;
    @BindView(R.id.rl_pic_layout)
    public RelativeLayout rlPicLayout;
    @BindView(R.id.tv_pic_state)
    public TextView tvPicState;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Page of comments to request next: reset to 1 on refresh and after any change that reloads
     * the list, and incremented on load-more.
     */
    public int pageIndex = 1;
    /**
     * Activity-side copy of the comment rows; handleLikeOrTread indexes it by adapter position, so
     * it must hold the same rows in the same order as the adapter.
     */
    public List<DynamicBean> dynamicList;
    public HeaderDynamicinfoWrapper headerWrapper;
    /**
     * Shared player instance; toggleVoice starts and pauses it, and bindHeader installs the
     * listener that resets the play icons when a clip finishes.
     */
    public AudioPlayerManager voicePlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_info;
    }

    /**
     * Sets up the title bar, attaches the presenter, wires the adapter callbacks and the
     * pull-to-refresh listener; no request is sent here, the first fetch comes from onResume.
     */
    @Override
    public void initView() {

        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.ic_top_back);
        tvTopTitle.setText("动态详情");
        ivPicIcon.setVisibility(View.GONE);
        // The presenter must be attached before any fetch, because onResume and the refresh
        // listener call it directly.
        presenter = new DynamicPresenter();
        presenter.attachView(this);
        voicePlayer = AudioPlayerManager.getInstance();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loginBean = UserManager.getInstance().getLoginInfo();
        dynamicList = new ArrayList<>();
        headerWrapper = new HeaderDynamicinfoWrapper(this);
        // The adapter copies the rows into its own list; onCommentList keeps both in step.
        headerWrapper.setDatas(dynamicList);
        recyclerView.setAdapter(headerWrapper);
        // Called by the adapter for a comment row; the local comment count drops by one and
        // message 11 rebinds the header so the "所有评论 (n)" label follows.
        headerWrapper.setItemListener(new HeaderDynamicinfoWrapper.ItemListener() {
            @Override
            public void onItemClick(int position) {
                dynamic.setCommentNum(dynamic.getCommentNum() - 1);
                handler.sendEmptyMessage(11);
            }
        });
        // State 2 asks for a dislike; handleLikeOrTread decides whether to send it or only show a
        // toast.
        headerWrapper.setDislikeListener(new HeaderDynamicinfoWrapper.DislikeListener() {
            @Override
            public void onDislike(int position) {
                //判断当前状态
                handleLikeOrTread(position, 2);
            }
        });
        // State 1 asks for a like, checked against the comment's current action the same way.
        headerWrapper.setLikeListener(new HeaderDynamicinfoWrapper.LikeListener() {
            @Override
            public void onLike(int position) {
                handleLikeOrTread(position, 1);
            }
        });
        // Pull-down reloads page 1 of comments and the post itself; pull-up requests the next
        // page, whose rows onCommentList appends.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadComments();
                // The detail reply with tag 1 calls loadComments again, so a refresh asks for page
                // 1 twice.
                presenter.fetchDynamic(buildDetailModel());

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadComments();
            }
        });

    }

    /**
     * Builds the page request with a fixed page size of 20, so pageIndex 3 asks for the third
     * block of 20 comments; the sign is the MD5 of the user id alone.
     */
    public final void loadComments() {
        BaseModel model = new BaseModel();
        model.setPageSize(20);
        model.setPage(pageIndex);
        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        model.setToken(loginBean.getAppUser().getToken());
        model.setUserId(loginBean.getAppUser().getId());
        model.setAppVersion(AppUtils.getAppVersion(this));
        model.setMobile(2);
        model.setTrendsId(dynamicId);
        // Before the detail reply arrives the card id and type stay unset, so the first call from
        // a refresh may go out without them.
        if (dynamic != null) {
            if (dynamic.getUserId() != null) {
                model.setCardId(dynamic.getUserId());
            }
            // The type is sent as text, e.g. trends type 3 becomes "3".
            model.setType(dynamic.getTrendsType() + "");
        }
        presenter.loadCommentList(model);
    }


    /**
     * Ends both the refresh and the load-more spinner, whichever is running, and closes the
     * blocking loading dialog; the null check skips all of this once the views are no longer
     * bound.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            UiUtils.dismissLoading();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Single entry point for the presenter's replies; the tag says which request answered and the
     * status says whether it worked.
     */
    @Override
    public void onDynamicResponse(BaseObjectBean<DynamicBean> data) {
        // A null title view means the views are not bound, so the reply is dropped.
        if (data != null && tvTopTitle != null) {
            // Status 402 is handled before the tag: stored preferences and the saved user are
            // cleared, the chat session is logged out, the start screen opens and this screen
            // finishes, and the early return skips the tag switch.
            if (data.getStatus() == 402) {
                UiUtils.showToast("token失效，请重新登录");
                SpUtils.clearAll();
                SpUtils.saveUser(null);
                RongIM.getInstance().logout();
                ARouter.getInstance().build("/ui/user/StartActivity").navigation();
                finish();
                return;
            }
            switch (data.getTag()) {
                case 3://发表评论
                    // After a posted comment the list restarts at page 1, the input is cleared and
                    // the count rises locally by one instead of waiting for a new detail fetch.
                    if (data.getStatus() == 200) {
                        showToast("评论成功");
                        pageIndex = 1;
                        loadComments();
                        etContent.setText("");
                        dynamic.setCommentNum(dynamic.getCommentNum() + 1);
                        handler.sendEmptyMessage(11);
                    } else {
                        showToast(data.getMsg());
                    }
                    break;
                case 1://动态详情
                    if (data.getStatus() == 200) {
                        // Storing the post before bindHeader and loadComments matters: both read
                        // dynamic, and loadComments copies its user id and type into the request.
                        dynamic = data.getData();
                        // The id and trends type are also saved to preferences under dynamic_id
                        // and dynamic_type.
                        SpUtils.put("dynamic_id", dynamic.getId());
                        SpUtils.put("dynamic_type", dynamic.getTrendsType());
                        bindHeader();
                        loadComments();
                    }
                    break;
                case 4:
                    // Tag 4 success only reloads page 1 of the comments so their states come back
                    // from the server.
                    if (data.getStatus() == 200) {
                        showToast("操作成功");
                        pageIndex = 1;
                        loadComments();
                    } else {
                        showToast(data.getMsg());
                    }
                    break;
                // A status 200 response with this tag marks the card as enrolled. It then opens
                // the chat with the greeting chosen when the enroll button was tapped.
                case 7: // 用户报名
                    if (data.getStatus() == 200) {
                        UiUtils.showToast("报名成功");

                        // The enroll flag is set locally so bindHeader redraws the button as "已报名"
                        // without another fetch, and the event bus gets the changed post.
                        dynamic.setIsEnroll(1);
                        bindHeader();
                        EvBusUtils.postMsg(dynamic, 1120);
                        ChartActivity.startChatActivity(DynamicInfoActivity.this, dynamic.getUserId(), dynamic.getNick(), "0", chatMessage);
                    } else {
                        UiUtils.showToast(data.getMsg());
                    }
                    break;
                // Tag 5 success, like tag 4, reloads the first page of comments.
                case 5:
                    if (data.getStatus() == 200) {
                        showToast("取消成功");
                        pageIndex = 1;
                        loadComments();
                    } else {
                        showToast(data.getMsg());
                    }
                    break;
                case 12://打赏
                    if (data.getStatus() == 200) {
                        UiUtils.showToast("打赏成功");
                        // Adds 20, the same amount donate sends from rewardDynamic and
                        // showRewardDialog, so the shown coin total matches without a refetch.
                        dynamic.setCoinNum(dynamic.getCoinNum() + 20);
                        bindHeader();
                        EvBusUtils.postMsg(dynamic, 1120);

                    } else if (data.getStatus() == 405) {
                        // Status 405 offers to open the recharge screen; the left button passes
                        // null, so it only closes the dialog.
                        UiUtils.showConfirmDialog(getActivity(), "温馨提示", "您当前钻石余额不足，是否去充值", "取消", "充值", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                            }
                        });
                    } else {
                        UiUtils.showToast(data.getMsg());
                    }
                    break;
            }

        }

    }

    /**
     * Page 1 replaces the whole list; any later page is appended to both dynamicList and the
     * adapter so that positions stay aligned.
     */
    @Override
    public void onCommentList(BaseObjectBean<List<DynamicBean>> data) {
        if (data != null && tvTopTitle != null) {
            if (data.getStatus() == 200 && data.getData() != null) {
                if (pageIndex == 1) {
                    dynamicList.clear();
                    dynamicList.addAll(data.getData());
                    headerWrapper.setDatas(dynamicList);
                } else {
                    dynamicList.addAll(data.getData());
                    headerWrapper.appendData(data.getData());
                }
            } else {
                // A failed or empty reply on a later page is read as the end of the list; on page
                // 1 nothing is shown.
                if (pageIndex != 1) {
                    showToast("已加载全部评论");
                }
            }
        }
    }

    /**
     * Greeting passed to the chat after a successful enrollment; it is set in the enroll click
     * handler before the request is sent.
     */
    public String chatMessage = "";

    /**
     * Seven fixed greetings; the enroll handler picks one at random when the card owner listed no
     * friend-making skill.
     */
    public String[] greetings = new String[]{"你好！我关注你好久了，可以相互了解一下么？", "你好！我很喜欢你这样性格的，能一起交流一下么？", "你好！你终于来了，等你好久了！",
            "你好！我对你很有好感，可以一起交流一下么？", "嘿！原来是你啊，还记得我么？", "哇！这么好看的不撩一下都不好意思啊！", "你好！找你好久了，看到回复一下哦？"};

    /**
     * Shows a loading dialog and sends a tip request; the sign is the MD5 of the user id followed
     * by the post id, and money must be a decimal integer string, since Integer.parseInt throws on
     * anything else.
     */
    public final void donate(String money, String trendsId) {
        UiUtils.showLoadingWithMessage(getActivity(), "正在投币...");
        BaseModel model = new BaseModel();
        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + trendsId));
        model.setToken(loginBean.getAppUser().getToken());
        model.setUserId(loginBean.getAppUser().getId());
        model.setAppVersion(AppUtils.getAppVersion(getActivity()));
        model.setMobile(2);
        model.setTrendsId(trendsId);
        model.setPrice(Integer.parseInt(money));
        presenter.donateRequest(model);
    }

    /**
     * Thin wrappers used throughout bindHeader to set text and visibility.
     */
    public final void setTextValue(TextView view, String text) {
        view.setText(text);
    }

    public final void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Sets the baseline media visibility: types 1 and 2 show video for multimedia type 1, voice
     * for 2 and pictures otherwise, type 3 shows only the card block, and any other type leaves
     * the views unchanged.
     */
    public final void bindMediaLayout(ViewHolder h, int type, int multimediaType) {
        // bindHeader later re-checks voice, video and picture data and can override these choices,
        // e.g. a type 3 post with image1 set still shows the picture row.
        switch (type) {
            case 1:
            case 2:
                switch (multimediaType) {
                    case 1:
                        setVisibility(h.llCardLayout, View.GONE);
                        setVisibility(h.clVoiceLayout, View.GONE);
                        setVisibility(h.clDyVideoLayout, View.VISIBLE);
                        setVisibility(h.llPicLayout, View.GONE);
                        setVisibility(h.tvDyContent, View.VISIBLE);
                        break;
                    case 2:
                        setVisibility(h.llCardLayout, View.GONE);
                        setVisibility(h.clVoiceLayout, View.VISIBLE);
                        setVisibility(h.clDyVideoLayout, View.GONE);
                        setVisibility(h.llPicLayout, View.GONE);
                        setVisibility(h.tvDyContent, View.VISIBLE);
                        break;
                    default:
                        setVisibility(h.llCardLayout, View.GONE);
                        setVisibility(h.clVoiceLayout, View.GONE);
                        setVisibility(h.clDyVideoLayout, View.GONE);
                        setVisibility(h.llPicLayout, View.VISIBLE);
                        setVisibility(h.tvDyContent, View.VISIBLE);
                        break;
                }
                break;
            case 3:
                setVisibility(h.llCardLayout, View.VISIBLE);
                setVisibility(h.clVoiceLayout, View.GONE);
                setVisibility(h.clDyVideoLayout, View.GONE);
                setVisibility(h.llPicLayout, View.GONE);
                setVisibility(h.tvDyContent, View.GONE);
                break;
        }
    }

    /**
     * Handles the title bar back and more buttons and the send button.
     */
    @OnClick({R.id.iv_top_back, R.id.btn_send, R.id.tv_top_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                showMoreMenu();
                break;
            case R.id.btn_send:
                // TextUtils.isEmpty only rejects a zero-length input, so a comment made of spaces
                // is sent.
                if (TextUtils.isEmpty(etContent.getText())) {
                    showToast("评论不能为空哦！");
                    return;
                }
                // The loading dialog is shown first; submitComment closes it itself when there is
                // no post yet, otherwise hideLoading closes it after the reply.
                UiUtils.showLoadingWithMessage(getActivity(), "正在提交...");
                submitComment();
                break;
        }
    }

    /**
     * The post's owner goes straight to the copy-link dialog; anyone else gets a menu with share,
     * report and cancel.
     */
    public final void showMoreMenu() {

        // Needs dynamic to be loaded and its user id to be non-null, since equals is called on it.
        if (dynamic.getUserId().equals(UserManager.getInstance().getLoginInfo().getAppUser().getId())) {
            // Card posts (type 3) share the owner's card link and head image; other posts share
            // the post link with its content and first image.
            if (dynamic.getTrendsType() == 3) {
                DialogHelper2.getInstance().showCopyLinkDialog(
                        DynamicInfoActivity.this, "找你好久啦!这是我的名片",

                        "你可以通过我的昵称和名片ID搜索到我,我在良缘有期等你哦！",
                        ShareHelper.userCardUrl + dynamic.getUserId(),
                        dynamic.getHeadImage());
            } else {
                DialogHelper2.getInstance().showCopyLinkDialog(
                        DynamicInfoActivity.this, "来自" + dynamic.getNick() + "的良缘有期动态",
                        dynamic.getContent(),
                        ShareHelper.dynamicShareUrl + dynamic.getId(),
                        dynamic.getImage1());
            }

        } else {
            DialogHelper2.getInstance().
                    showSelectDialog(this,
                            "",
                            "分享",
                            "投诉",
                            "", "取消",
                            new DialogClickListener() {
                                @Override
                                public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                    switch (view.getId()) {
                                        // The second menu item shares, using the same card-or-post
                                        // choice as the owner branch.
                                        case R.id.tv_select_second:
                                            if (dynamic.getTrendsType() == 3) {
                                                DialogHelper2.getInstance().showCopyLinkDialog(
                                                        DynamicInfoActivity.this, "找你好久啦!这是我的名片",

                                                        "你可以通过我的昵称和名片ID搜索到我,我在良缘有期等你哦！",
                                                        ShareHelper.userCardUrl + dynamic.getUserId(),
                                                        dynamic.getHeadImage());
                                            } else {
                                                DialogHelper2.getInstance().showCopyLinkDialog(
                                                        DynamicInfoActivity.this, "来自" + dynamic.getNick() + "的良缘有期动态",
                                                        dynamic.getContent(),
                                                        ShareHelper.dynamicShareUrl + dynamic.getId(),
                                                        dynamic.getImage1());
                                            }

                                            break;
                                        // The third item reports the post, but only after the
                                        // confirmation dialog's right-hand button is pressed.
                                        case R.id.tv_select_third:
                                            UiUtils.showConfirmDialog(
                                                    DynamicInfoActivity.this,
                                                    "提示",
                                                    "您确定要投诉这条动态么？",
                                                    "算了吧",
                                                    "确定", null, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            reportDynamicRequest(dynamic.getId());
                                                        }
                                                    });
                                            break;
                                        case R.id.tv_cancel:
                                            dialog.dismiss();
                                            break;

                                    }
                                }
                            });

        }

    }

    /**
     * Sends the report straight through ApiClient, bypassing the presenter; the sign is the MD5 of
     * the user id followed by the post id.
     */
    @SuppressLint("AutoDispose")
    public final void reportDynamicRequest(String id) {
        String userId = loginBean.getAppUser().getId();
        ApiClient.getInstance().getService().reportDynamic(Md5Utils.md5(userId + id),
                loginBean.getAppUser().getToken(),
                id,
                "7",
                userId
        ).observeOn(AndroidSchedulers.mainThread()) // the reply shows a dialog: deliver it on the main thread
                .subscribe(new Observer<BaseObjectBean>() {
            @Override
            public void onNext(BaseObjectBean baseObjectBean) {
                // Only a status 200 reply shows the thank-you dialog; other replies and errors
                // show nothing.
                if (baseObjectBean != null && baseObjectBean.getStatus() == 200) {
                    DialogHelper2.getInstance().
                            showHtmlDialog(DynamicInfoActivity.this,
                                    "非常感谢您的投诉，我们会尽快核实您的投诉信息",
                                    "知道了");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Header layout inflated on the first bindHeader and reused afterwards; its ViewHolder is kept
     * in its tag.
     */
    public View headerView;

    /**
     * Fills the header from dynamic and re-attaches every click listener; it runs after each
     * detail reply, after a local change through message 11, and after enroll or tip results.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public final void bindHeader() {
        ViewHolder h;
        // The header is inflated and added to the adapter only once, so repeated rebinds do not
        // stack extra headers.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_info, null);
            h = new ViewHolder(headerView);
            headerView.setTag(h);
            headerWrapper.addHeaderView(headerView);

        } else {
            h = (ViewHolder) headerView.getTag();
        }

        // Lifts any line limit so the full post text is shown.
        h.tvDyContent.setMaxLines(99);
        // Final copy of the holder so the listeners created below can reach its views.
        final ViewHolder boundHolder = h;
        // Registered again on each bind; when a clip ends it clears recording and resets the time
        // text and play icon of the row that matches the post type.
        voicePlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                recording = false;
                if (dynamic != null) {
                    if (dynamic.getTrendsType() == 3) {
                        // Card voice time is stored as text, so it is parsed here; a non-numeric
                        // value would throw.
                        boundHolder.tvCardVoiceTime.setText(AudioPlayerManager.formatSeconds(Integer.parseInt(dynamic.getCardVoiceTime())));
                        boundHolder.ivCardPlayIcon.setImageResource(R.mipmap.ic_voice_play);
                    } else {
                        boundHolder.tvVoiceTime.setText(AudioPlayerManager.formatSeconds(dynamic.getMultimediaTime()));
                        boundHolder.ivPlayIcon.setImageResource(R.mipmap.ic_voice_play);
                    }

                }
            }
        });
        // The baseline must be set before the checks further down, which may override it.
        bindMediaLayout(h, dynamic.getTrendsType(), dynamic.getMultimediaType());
        headerWrapper.setStatus(dynamic.getTrendsType());
        h.tvPinglunNum.setVisibility(View.VISIBLE);
        // Shows "所有评论 (n)" when there are comments, e.g. 3 gives "所有评论 (3)", otherwise "暂无评论".
        if (dynamic.getCommentNum() > 0) {
            h.tvPinglunNum.setText("所有评论 (" + dynamic.getCommentNum() + ")");
        } else {
            h.tvPinglunNum.setText("暂无评论");
        }
        // Card posts fill the card block; blank fields fall back to "保密", "联系我" or "一整天".
        if (dynamic.getTrendsType() == 3) {
            if (TextUtils.isEmpty(dynamic.getOtherInfo())) {
                setVisibility(h.tvDyContent, View.GONE);
            } else {
                setVisibility(h.tvDyContent, View.VISIBLE);
                setTextValue(h.tvDyContent, dynamic.getOtherInfo());

            }
            // Runs after the content check above, so the content line is finally visible only when
            // isMe is 1, whatever otherInfo held.
            setVisibleIfOne(dynamic.getIsMe(), h.tvDyContent);

            setVisibility(h.tvCardNumUser, View.VISIBLE);
            setTextValue(h.tvCardNumUser, "已报名数 " + dynamic.getEnrollTimes());
            setTextValue(h.rtvMeType, TextUtils.isEmpty(dynamic.getMyType()) ? "保密" : dynamic.getMyType());
            setTextValue(h.rtvLikeType, TextUtils.isEmpty(dynamic.getLikeType()) ? "保密" : dynamic.getLikeType());
            setTextValue(h.rtvJineng, TextUtils.isEmpty(dynamic.getMakeFiendSkill()) ? "联系我" : dynamic.getMakeFiendSkill());
            setTextValue(h.rtvAdress, TextUtils.isEmpty(dynamic.getCardSite()) == false ? dynamic.getCardSite() : "保密");
            setTextValue(h.rtvTimeCard, TextUtils.isEmpty(dynamic.getActivityTime()) ? "一整天" : dynamic.getActivityTime());
            // The thumbnail URL gets a fixed query suffix, while tapping opens the unsuffixed URL;
            // the card image falls back to the head image when empty.
            h.givCardIcon.load((TextUtils.isEmpty(dynamic.getCardImg()) ? dynamic.getHeadImage() : dynamic.getCardImg()) + "?imageView2/3/q/70");
            h.givCardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigImageActivity.show(DynamicInfoActivity.this, TextUtils.isEmpty(dynamic.getCardImg()) ? dynamic.getHeadImage() : dynamic.getCardImg(), boundHolder.givCardIcon);
                }
            });
            // The enroll button is hidden on the viewer's own card.
            if (UserManager.getInstance().getLoginInfo().getAppUser().getId().equals(dynamic.getUserId())) {
                setVisibility(h.tvBaoming, View.GONE);
            } else {
                setVisibility(h.tvBaoming, View.VISIBLE);
            }
            // The card voice row appears only when a card voice path exists, and its time is
            // parsed from text.
            if (!TextUtils.isEmpty(dynamic.getCardVoice())) {
                setVisibility(h.llYuyinLayouts, View.VISIBLE);
                setTextValue(h.tvCardVoiceTime, AudioPlayerManager.formatSeconds(Integer.parseInt(dynamic.getCardVoiceTime())));
            } else {
                setVisibility(h.llYuyinLayouts, View.GONE);
            }

            // isEnroll 0 shows the "报名" button; any other value shows the done state.
            if (dynamic.getIsEnroll() == 0) {
                setTextValue(h.tvBaoming, "报名");
                h.tvBaoming.setBackgroundResource(R.mipmap.bg_baoming);
            } else {
                setTextValue(h.tvBaoming, "已报名");
                h.tvBaoming.setBackgroundResource(R.mipmap.bg_baoming_done);
            }
            h.tvBaoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Repeats the own-card check, also covering a null owner id.
                    if (dynamic.getUserId() == null || dynamic.getUserId().equals(loginBean.getAppUser().getId())) {
                        UiUtils.showToast("自己不能报名自己哦！");
                        return;
                    }
                    // Once enrolled, tapping again does nothing.
                    if (dynamic.getIsEnroll() == 0) {
                        UiUtils.showLoadingWithMessage(DynamicInfoActivity.this, "报名中...");
                        if (TextUtils.isEmpty(dynamic.getMakeFiendSkill())) {
                            // Math.random() is in [0, 1), so the product lies in [0, 7) and the
                            // cast gives 0 to 6, a valid index into the seven greetings; e.g. 0.5
                            // gives 3.5 and picks the fourth.
                            int donationsNum = (int) (Math.random() * (7 - 0) + 0);
                            chatMessage = greetings[donationsNum];
                        } else {
                            // When the card lists a skill, the greeting names it instead of using
                            // a random one.
                            chatMessage = "你好！你比较喜欢" + dynamic.getMakeFiendSkill() + "吗？我们可以一起交流一下么？";
                        }
                        // Follows the card owner, then sends the follow request through the
                        // presenter, signed with the MD5 of the viewer id followed by the owner
                        // id.
                        UserManager.followUser(dynamic.getUserId(), null, true);
                        BaseModel model = new BaseModel();
                        model.setAppVersion(AppUtils.getAppVersion(getActivity()));
                        model.setMobile(2);
                        model.setCareId(dynamic.getUserId());
                        model.setUserId(loginBean.getAppUser().getId());
                        model.setToken(loginBean.getAppUser().getToken());
                        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + dynamic.getUserId()));
                        presenter.followRequest(model);
                    }

                }
            });
            h.llYuyinLayouts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else {
            // Posts that are not cards show their plain content text.
            setTextValue(h.tvDyContent, dynamic.getContent());
        }
        //显示vip等级
        StringUtils.setLevelBadge(dynamic.getVipState(), dynamic.getVipLv(), h.tvVipStataDy);
        // A create time of 0 leaves the previous time text; otherwise the value divided by 1000 is
        // passed to the formatter as a string, e.g. 1700000000000 becomes "1700000000".
        if (dynamic.getCreateTime() != 0) {
            String time = TimeFormatter.formatTime("" + dynamic.getCreateTime() / 1000);
            setTextValue(h.tvDyTime, time);
        }
        h.civDyHeader.loadCircle(dynamic.getHeadImage());
        // Sex 1 shows only the tvAgeBoy badge; any other value shows tvAge plus a verification tag
        // chosen by isAuth2.
        if (dynamic.getSex() == 1) {
            setVisibility(h.tvAgeBoy, View.VISIBLE);
            setVisibility(h.tvAge, View.GONE);
            setVisibility(h.tvUserTag, View.GONE);
            setTextValue(h.tvAgeBoy, "" + dynamic.getAge());
        } else {
            setVisibility(h.tvAgeBoy, View.GONE);
            setVisibility(h.tvAge, View.VISIBLE);
            setTextValue(h.tvAge, "" + dynamic.getAge());

            // isAuth2 2 shows "真实", 1 shows "视频认证", other values hide the tag.
            if (dynamic.getIsAuth2() == 2) {
                setVisibility(h.tvUserTag, View.VISIBLE);
                h.tvUserTag.setText("真实");
                h.tvUserTag.setBackgroundResource(R.drawable.tag_opposite_verification);
            } else if (dynamic.getIsAuth2() == 1) {
                setVisibility(h.tvUserTag, View.VISIBLE);
                h.tvUserTag.setText("视频认证");
                h.tvUserTag.setBackgroundResource(R.drawable.tag_opposite_video_verification);
            } else {
                setVisibility(h.tvUserTag, View.GONE);
            }

        }

        setTextValue(h.tvName, dynamic.getNick());
        // The address line is hidden for card posts even when a site is set.
        if (TextUtils.isEmpty(dynamic.getSite()) || dynamic.getTrendsType() == 3) {
            setVisibility(h.tvAdress, View.GONE);
        } else {
            setVisibility(h.tvAdress, View.VISIBLE);
            setTextValue(h.tvAdress, dynamic.getSite());
        }
        h.ivBowseIcon.setImageResource(R.mipmap.ic_browse);
        h.tvMoreText.setVisibility(View.GONE);
        setTextValue(h.tvBrowseNum, dynamic.getCoinNum() + "");
        setTextValue(h.tvLikeNum, dynamic.getLaudCount() + "");
        setTextValue(h.tvNoNum, dynamic.getCommentNum() + "");
        // Up to three thumbnails are shown; a fourth image only shows the "more" marker, and each
        // image's label follows its own isMe flag.
        if (TextUtils.isEmpty(dynamic.getImage1())) {
            setVisibility(h.llPicLayout, View.GONE);
        } else {
            setVisibility(h.llPicLayout, View.VISIBLE);
            setVisibleIfOne(dynamic.getImage1IsMe(), h.tvImageStata1);
            h.givPic1.load(dynamic.getImage1());
            if (!TextUtils.isEmpty(dynamic.getImage2())) {
                setVisibility(h.givPic2, View.VISIBLE);
                h.givPic2.load(dynamic.getImage2());
                setVisibleIfOne(dynamic.getImage2IsMe(), h.tvImageStata2);
                h.cvCardLayout2.setVisibility(View.VISIBLE);
            } else {
                setVisibility(h.givPic2, View.GONE);
                h.cvCardLayout2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dynamic.getImage3())) {
                setVisibility(h.givPic3, View.VISIBLE);
                h.givPic3.load(dynamic.getImage3());
                setVisibleIfOne(dynamic.getImage3IsMe(), h.tvImageStata3);
                h.cvCardLayout3.setVisibility(View.VISIBLE);
            } else {
                setVisibility(h.givPic3, View.GONE);
                h.cvCardLayout3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dynamic.getImage4())) {
                setVisibility(h.tvMorePic, View.VISIBLE);
            } else {
                setVisibility(h.tvMorePic, View.GONE);

            }
        }

        // The indexes 0, 1 and 2 point into getImageMedia, which lists the non-empty images in
        // order.
        h.givPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(DynamicInfoActivity.this, 0, getImageMedia());
            }
        });
        h.givPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(DynamicInfoActivity.this, 1, getImageMedia());
            }
        });
        h.givPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.previewImages(DynamicInfoActivity.this, 2, getImageMedia());
            }
        });
        // Only actions 0 and 1 change the icon; any other value keeps whatever icon the view had.
        switch (dynamic.getAction()) {
            case 0: //没有点赞
                h.ivLikeIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
                break;
            case 1: //已点赞
                h.ivLikeIcon.setImageResource(R.mipmap.tab_zx_dianzan_select);
                break;
        }

        // Liking the post itself: the icon changes at once, and the callback fixes the real state
        // and count before message 11 rebinds the header.
        h.llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loginBean.getAppUser().getId().equals(dynamic.getUserId())) {
                    showToast("自己不能给自己点赞哦！");
                    return;
                }
                // From action 0 the post becomes liked and the count rises by one, e.g. 4 becomes
                // 5.
                if (dynamic.getAction() == 0) { //点赞
                    boundHolder.ivLikeIcon.setImageResource(R.mipmap.tab_zx_dianzan_select);
                    UserManager.likeDynamic(dynamic.getId(), "1", new UserManager.ActionCallback() {
                        @Override
                        public void onFail() {
                            dynamic.setAction(1);

                            dynamic.setLaudCount(dynamic.getLaudCount() + 1);
                            handler.sendEmptyMessage(11);
                        }

                        @Override
                        public void onSuccess() {
                            dynamic.setAction(1);

                            dynamic.setLaudCount(dynamic.getLaudCount() + 1);
                            handler.sendEmptyMessage(11);
                        }

                        // On error the action stays as it was, so the rebind puts the icon back to
                        // its state before the tap.
                        @Override
                        public void onError() {
                            handler.sendEmptyMessage(11);
                        }
                    });

                } else if (dynamic.getAction() == 1) {  //取消点赞
                    // Un-liking lowers the count by one but never below 0.
                    boundHolder.ivLikeIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
                    UserManager.cancelLikeDynamic(dynamic.getId(), "1", new UserManager.ActionCallback() {
                        @Override
                        public void onFail() {
                            dynamic.setAction(0);
                            if (dynamic.getLaudCount() > 0) {
                                dynamic.setLaudCount(dynamic.getLaudCount() - 1);
                            }

                            handler.sendEmptyMessage(11);
                        }

                        @Override
                        public void onSuccess() {
                            dynamic.setAction(0);
                            if (dynamic.getLaudCount() > 0) {
                                dynamic.setLaudCount(dynamic.getLaudCount() - 1);
                            }

                            handler.sendEmptyMessage(11);
                        }

                        @Override
                        public void onError() {
                            handler.sendEmptyMessage(11);
                        }
                    });

                } else if (dynamic.getAction() == 2) {
                    UiUtils.showToast("已经点踩不能点赞");
                    handler.sendEmptyMessage(11);
                }

            }
        });
        // The avatar opens the author's profile, except for trends type 4, a missing author id or
        // the viewer's own post.
        h.civDyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamic.getTrendsType() == 4 || dynamic.getUserId() == null || dynamic.getUserId().equals(UserManager.getInstance().getLoginInfo().getAppUser().getId())) {
                    return;
                }
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", dynamic.getUserId()).navigation();
            }
        });

        // Tipping goes through rewardDynamic, which picks between the coin screen, a direct tip
        // and the confirmation dialog.
        h.llDashangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDynamic(dynamic.getUserId(), dynamic.getId(), dynamic.getCoinNum());
            }
        });

        // Voice paths shorter than five characters are treated as absent and hide the voice row.
        if (!TextUtils.isEmpty(dynamic.getVoice()) && dynamic.getVoice().length() >= 5) {
            setVisibility(h.clVoiceLayout, View.VISIBLE);
            setTextValue(h.tvVoiceTime, AudioPlayerManager.formatSeconds(dynamic.getMultimediaTime()));
        } else {
            setVisibility(h.clVoiceLayout, View.GONE);
        }

        // Voice playback for the post uses its voice path and multimedia time.
        h.clVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放声音
                toggleVoice(boundHolder.ivPlayIcon,
                        boundHolder.tvVoiceTime, dynamic.getVoice(), dynamic.getMultimediaTime());
            }
        });

        // Attached for every post type, so it replaces the empty listener set in the card branch
        // above.
        h.llYuyinLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放声音
                toggleVoice(boundHolder.ivCardPlayIcon,
                        boundHolder.tvCardVoiceTime, dynamic.getCardVoice(), Integer.parseInt(dynamic.getCardVoiceTime()));
            }
        });

        // Video paths shorter than five characters hide the video block; otherwise a preview image
        // is loaded from the video URL plus a fixed suffix.
        if (!TextUtils.isEmpty(dynamic.getVideo()) && dynamic.getVideo().length() >= 5) {
            setVisibility(h.clDyVideoLayout, View.VISIBLE);
            h.givVideoPic.load(dynamic.getVideo() + "?vframe/jpg/offset/1");
        } else {
            setVisibility(h.clDyVideoLayout, View.GONE);
        }

        // Opens the player with the video URL, the author id and the post text.
        h.clDyVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoActivity.launchWithDetails(DynamicInfoActivity.this, dynamic.getVideo(), dynamic.getUserId(), dynamic.getContent());
            }
        });

    }

    /**
     * Toggles playback using the shared recording flag: if nothing is playing it plays the path
     * and starts the countdown on the given time view, otherwise it pauses.
     */
    public final void toggleVoice(ImageView iv, TextView time, String path, int duration) {
        // The flag is shared by the post voice and the card voice rows, so tapping either one
        // while a clip plays pauses it.
        if (!recording) { //播放音频
            RecordingItem mRecordingItem = new RecordingItem();
            mRecordingItem.setFilePath(path);
            mRecordingItem.setLength(duration);
            voicePlayer.play(mRecordingItem);
            recording = true;

            iv.setImageResource(R.mipmap.ic_voice_playing);
            AudioPlayerManager.startCountDownFormatted(time, duration);
        } else { //停止播放
            voicePlayer.pause();
            recording = false;
            iv.setImageResource(R.mipmap.ic_voice_play);
        }

    }

    /**
     * True while a clip started by toggleVoice is playing; cleared on pause and by the completion
     * listener, and read in onDestroy.
     */
    public boolean recording = false;

    /**
     * Only 1 shows the view; 0 or any other value hides it.
     */
    public final void setVisibleIfOne(int v, View view) {
        if (v == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the comment's current action with the requested state: repeating the same action
     * goes through sendCommentAction, the opposite action only shows a toast, and a comment with
     * neither goes through sendLikeAction.
     */
    public final void handleLikeOrTread(int position, int state) {
        // Reads dynamicList at the adapter position, so the list must mirror the adapter rows.
        if (dynamicList.get(position).getAction() == 1) { //代表已经点赞过了
            if (state == 1) {
                sendCommentAction(dynamicList.get(position).getId(), position, state);
            } else {
                showToast("您已经点赞了哦");
            }
        } else if (dynamicList.get(position).getAction() == 2) { //已经点踩了
            if (state == 2) {
                sendCommentAction(dynamicList.get(position).getId(), position, state);
            } else {
                showToast("您已经点踩了哦");
            }
        } else {
            sendLikeAction(dynamicList.get(position).getId(), position, state);
        }
    }

    /**
     * state:0 无操作  1点赞，2点踩
     */
    public final void sendCommentAction(String commentId, int position, int state) {
        // Sends the action for a comment of this post, with the state as text, the post id and
        // type, and a sign that is the MD5 of the user id.
        UiUtils.showLoadingWithMessage(this, "操作中...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAction(state + "");
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setTrendId(dynamic.getId());
        baseModel.setType(dynamic.getTrendsType() + "");
        baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setCommentId(commentId);
        presenter.commentAction(baseModel);
    }

    /**
     * Detail request for dynamicId, signed with the MD5 of the user id followed by the post id; it
     * does not need dynamic, so it can run before anything is loaded.
     */
    public final BaseModel buildDetailModel() {
        BaseModel model = new BaseModel();
        model.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + dynamicId));
        model.setToken(loginBean.getAppUser().getToken());
        model.setAppVersion(AppUtils.getAppVersion(getActivity()));
        model.setUserId(loginBean.getAppUser().getId());
        model.setMobile(2);
        model.setTrendId(dynamicId);
        return model;
    }


    /**
     * 发表评论
     */
    public final void submitComment() {
        // Without a loaded post there is no id to comment on, so the loading dialog opened by the
        // send button is closed and nothing is sent.
        if (dynamic == null) {
            UiUtils.dismissLoading();
            return;
        }
        BaseModel baseModel = new BaseModel();
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setContent(etContent.getText().toString());
        baseModel.setParentId("0");
        baseModel.setMobile(2);
        baseModel.setCardId(dynamic.getUserId());
        baseModel.setAppVersion(AppUtils.getAppVersion(this));
        // Card posts sign with the user id alone; other posts append the post id.
        if (dynamic.getTrendsType() == 3) {
            baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        } else {
            baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId() + dynamic.getId()));
        }

        // The post id is set both as trendsId and trendId.
        baseModel.setTrendsId(dynamic.getId());
        baseModel.setTrendId(dynamic.getId());
        baseModel.setSuperId("0");
        baseModel.setType(dynamic.getTrendsType() + "");
        baseModel.setToken(loginBean.getAppUser().getToken());
        presenter.submitCommentRequest(baseModel);
    }

    /**
     * Sends a like or dislike for a comment that has neither yet; the state is sent as text.
     */
    public final void sendLikeAction(String commentId, int position, int state) {
        UiUtils.showLoadingWithMessage(this, "操作中...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAction(state + "");
        baseModel.setAppVersion(AppUtils.getAppVersion(this));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(loginBean.getAppUser().getId()));
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setUserId(loginBean.getAppUser().getId());
        baseModel.setTrendId(dynamic.getId());
        baseModel.setType(dynamic.getTrendsType() + "");
        baseModel.setCommentId(commentId);
        presenter.likeAction(baseModel);
    }

    /**
     * Returns this activity as a BaseActivity for helpers and dialogs.
     */
    public final BaseActivity getActivity() {
        return this;
    }

    /**
     * Header view references bound by ButterKnife against the inflated header layout; bindHeader
     * creates one per header view and stores it in the view's tag.
     */
    public static class ViewHolder {
        @BindView(R.id.civ_dy_header)
        public GlideImageView civDyHeader;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_age_boy)
        public TextView tvAgeBoy;
        @BindView(R.id.ll_diancai)
        public LinearLayout llDiancai;
        @BindView(R.id.tv_adress)
        public TextView tvAdress;
        @BindView(R.id.tv_browse_num)
        public TextView tvBrowseNum;
        @BindView(R.id.iv_bowse_icon)
        public ImageView ivBowseIcon;
        @BindView(R.id.tv_more_text)
        public TextView tvMoreText;
        @BindView(R.id.ll_dashang_layout)
        public LinearLayout llDashangLayout;
        @BindView(R.id.gif_view)
        public GifImageView gifView;
        @BindView(R.id.tv_to_chart)
        public TextView tvToChart;
        @BindView(R.id.tv_no_num)
        public TextView tvNoNum;
        @BindView(R.id.iv_no_icon)
        public ImageView ivNoIcon;
        @BindView(R.id.tv_like_num)
        public TextView tvLikeNum;
        @BindView(R.id.iv_like_icon)
        public ImageView ivLikeIcon;
        @BindView(R.id.ll_dianzan)
        public LinearLayout llDianzan;
        @BindView(R.id.tv_pinglun_num)
        public TextView tvPinglunNum;
        @BindView(R.id.card_layout2)
        public CardView cvCardLayout2;
        @BindView(R.id.tv_dy_time)
        public TextView tvDyTime;
        @BindView(R.id.tv_shanchu)
        public TextView tvShanchu;
        @BindView(R.id.tv_image_stata3)
        public TextView tvImageStata3;
        @BindView(R.id.tv_image_stata2)
        public TextView tvImageStata2;
        @BindView(R.id.givPic3)
        public GlideImageView givPic3;
        @BindView(R.id.card_layout3)
        public CardView cvCardLayout3;
        @BindView(R.id.tv_more_pic)
        public RoundTextView tvMorePic;
        @BindView(R.id.tv_image_stata1)
        public TextView tvImageStata1;
        @BindView(R.id.givPic2)
        public GlideImageView givPic2;
        @BindView(R.id.givPic1)
        public GlideImageView givPic1;
        @BindView(R.id.ll_pic_layout)
        public LinearLayout llPicLayout;
        @BindView(R.id.iv_play_icon)
        public ImageView ivPlayIcon;
        @BindView(R.id.tv_voice_time)
        public TextView tvVoiceTime;
        @BindView(R.id.cl_voice_layout)
        public ConstraintLayout clVoiceLayout;
        @BindView(R.id.tv_user_tag)
        public TextView tvUserTag;
        @BindView(R.id.givVideoPic)
        public GlideImageView givVideoPic;
        @BindView(R.id.cl_dy_video_layout)
        public ConstraintLayout clDyVideoLayout;
        @BindView(R.id.tv_vip_stata_dy)
        public TextView tvVipStataDy;
        @BindView(R.id.tv_dy_content)
        public TextView tvDyContent;

        @BindView(R.id.rl_header_line_bg)
        public RoundRelativeLayout rlHeaderLineBg;
        @BindView(R.id.ll_card_layout)
        public LinearLayout llCardLayout;
        @BindView(R.id.civ_card_icon)
        public GlideImageView givCardIcon;
        @BindView(R.id.rtv_me_type)
        public RoundTextView rtvMeType;
        @BindView(R.id.tv_age)
        public TextView tvAge;
        @BindView(R.id.rtv_like_type)
        public RoundTextView rtvLikeType;
        @BindView(R.id.rtv_jineng)
        public RoundTextView rtvJineng;
        @BindView(R.id.tv_card_num_user)
        public TextView tvCardNumUser;
        @BindView(R.id.rtv_adress)
        public RoundTextView rtvAdress;
        @BindView(R.id.rtv_time_card)
        public RoundTextView rtvTimeCard;
        @BindView(R.id.tv_baoming)
        public TextView tvBaoming;
        @BindView(R.id.iv_card_play_icon)
        public ImageView ivCardPlayIcon;
        @BindView(R.id.tv_card_voice_time)
        public TextView tvCardVoiceTime;
        @BindView(R.id.ll_yuyin_layouts)
        public LinearLayout llYuyinLayouts;

        /**
         * Binds every annotated field by id within itemView.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the preview list from images 1 to 4, skipping empty ones, so with image1 and image3
     * set the list holds two items; returns null while no post is loaded.
     */
    public final List<LocalMedia> getImageMedia() {
        if (dynamic == null) return null;
        List<LocalMedia> list = new ArrayList<>();
        // Each path is built before its emptiness check, but only non-empty ones are added to the
        // list.
        String path1 = "" + dynamic.getImage1();
        if (!TextUtils.isEmpty(dynamic.getImage1())) {
            list.add(createLocalMedia(path1));
        }
        String path2 = "" + dynamic.getImage2();
        if (!TextUtils.isEmpty(dynamic.getImage2())) {
            list.add(createLocalMedia(path2));
        }
        String path3 = "" + dynamic.getImage3();
        if (!TextUtils.isEmpty(dynamic.getImage3())) {
            list.add(createLocalMedia(path3));
        }
        String path4 = "" + dynamic.getImage4();
        if (!TextUtils.isEmpty(dynamic.getImage4())) {
            list.add(createLocalMedia(path4));
        }
        return list;
    }

    /**
     * Wraps a path in a LocalMedia with only its path set, as the previewer needs.
     */
    public final LocalMedia createLocalMedia(String path) {
        LocalMedia temp1 = new LocalMedia();
        temp1.setPath(path);
        return temp1;
    }

    /**
     * 打赏
     */
    public final void rewardDynamic(String fromUserId, String trendsId, int integral) {
        // The author opens the coin screen with the current coin count; other users tip 20 coins.
        if (fromUserId.equals(loginBean.getAppUser().getId())) {
            CoinActivity.start(getActivity(), trendsId, fromUserId, integral);
        } else {
            // A stored 1 under dashang_no_tis skips the confirmation and tips at once; it is
            // written by showRewardDialog when its checkbox is ticked.
            if ((int) SpUtils.get("dashang_no_tis", 0) == 1) {
                donate("20", trendsId);
            } else {
                showRewardDialog(trendsId);
            }
        }

    }

    /**
     * Confirmation before a 20-coin tip; closing the dialog sends nothing.
     */
    public final void showRewardDialog(String trendsId) {
        DialogHelper2.getInstance().showTipConfirmDialog(getActivity(), new DialogClickListener() {
            @Override
            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                switch (view.getId()) {
                    case R.id.btn_confirm:
                        // The preference is saved before the tip is sent, so later taps skip this
                        // dialog even if this tip fails.
                        if (((CheckBox) holder.getView(R.id.cb_dashang)).isChecked()) {
                            SpUtils.put("dashang_no_tis", 1);
                        }
                        donate("20", trendsId);
                        dialog.dismiss();
                        break;
                    case R.id.iv_dialog_close:
                        dialog.dismiss();
                        break;
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the activity's annotated views after the base class has done its setup.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback only if a clip is still marked as playing.
        if (recording) {
            voicePlayer.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the post on every return to this screen, so counts and states changed
        // elsewhere are shown, and the tag-1 reply reloads the comments.
        presenter.fetchDynamic(buildDetailModel());
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that built the activity;
     * callbacks use it to get the header rebound there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 14 hands the current comment list back to the adapter and posts the post
                // on the event bus.
                case 14:
                    headerWrapper.setDatas(dynamicList);
                    EvBusUtils.postMsg(dynamic, 1120);
                    break;
                // Message 11 rebinds the header from dynamic and posts it with event code 1120.
                case 11: //更新
                    bindHeader();
                    EvBusUtils.postMsg(dynamic, 1120);
                    break;

            }
        }
    };


}
