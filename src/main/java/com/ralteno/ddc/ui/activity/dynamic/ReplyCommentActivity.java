/*
 * Shows one comment with its replies, and lets the user page through the replies, like or dislike
 * each one, and post a new reply. open() puts the target comment into the intent. initView reads
 * it back, attaches a new DynamicPresenter and calls initContent, which fills the header, wires
 * the refresh and vote listeners and asks for page 1. Each request is a BaseModel carrying the
 * user id, token and an MD5 sign, sent through the presenter. Results return in onListSuccess (tag
 * 2) and onSuccess (tags 3 to 5), and pageNo, shared between the listeners and onListSuccess,
 * decides whether a page replaces or extends the list.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.adapter.HeaderReplyWrapper;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicPresenter;
import unnamed.DynamicView;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.Md5Utils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.UserManager;

public class ReplyCommentActivity extends BaseMvpActivity<DynamicPresenter> implements DynamicView {
    @BindView(R.id.rcv_reply)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public HeaderReplyWrapper replyAdapter;
    /**
     * One-based page index: reset to 1 by refresh and after every successful post, vote or cancel,
     * and incremented by load-more; onListSuccess reads it to choose between replacing and
     * appending, so it must match the request in flight.
     */
    public int pageNo = 1;
    /**
     * Backing list handed to the adapter and changed in place; positions from the like and dislike
     * listeners index into it.
     */
    public List<DynamicBean> replyList;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_diancai_num)
    public TextView tvDiancaiNum;
    @BindView(R.id.tv_dianzan_num)
    public TextView tvDianzanNum;
    @BindView(R.id.iv_diancai)
    public ImageView ivDiancaiIcon;
    @BindView(R.id.iv_dianzan_icon)
    public ImageView ivDianzanIcon;

    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_sex_gril)
    public TextView tvUserSexGril;
    @BindView(R.id.tv_user_sex_boy)
    public TextView tvUserSexBoy;
    @BindView(R.id.tv_title_content)
    public TextView tvContent;
    @BindView(R.id.tv_huifu)
    public TextView tvHuifu;
    @BindView(R.id.ll_rp_tag)
    public LinearLayout llRpTag;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.cv_header_tag)
    public CardView cvHeaderTag;


    /**
     * Comment being replied to, taken from the intent; only initContent checks it for null, while
     * loadReplies, submitComment and the profile click dereference it directly.
     */
    public DynamicBean replyTarget;
    /**
     * Stays "0" unless initContent copies the target's id; submitComment sends it as the super id.
     */
    public String superCommentId = "0";
    public LoginBean loginInfo;

    /**
     * The extra key must match the one initView reads with getSerializableExtra.
     */
    public static void open(Context context, DynamicBean dynamicBean) {

        context.startActivity(new Intent(context, ReplyCommentActivity.class)
                .putExtra("pinglundata", dynamicBean));
    }

    @Override
    public int getLayoutId() {
        return R.layout.avtity_reply_commons;
    }

    @Override
    public void initView() {
        replyTarget = (DynamicBean) getIntent().getSerializableExtra("pinglundata");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loginInfo = UserManager.getInstance().getLoginBean();
        // The header reuses a layout with vote counts and icons, which are hidden for the target
        // comment.
        tvDiancaiNum.setVisibility(View.GONE);
        tvDianzanNum.setVisibility(View.GONE);
        ivDiancaiIcon.setVisibility(View.GONE);
        ivDianzanIcon.setVisibility(View.GONE);
        // The presenter must be attached before initContent, since initContent calls loadReplies,
        // which calls the presenter.
        presenter = new DynamicPresenter();
        presenter.attachView(this);
        initContent();
    }

    public void initContent() {
        replyList = new ArrayList<>();
        replyAdapter = new HeaderReplyWrapper(this);
        // Span type comes from the stored "dynamic_type" value, defaulting to 0.
        replyAdapter.setFullSpanType((Integer) SpUtils.get("dynamic_type", 0));
        replyAdapter.setDatas(replyList);
        recyclerView.setAdapter(replyAdapter);
        if (replyTarget != null) {
            ImageLoader.getInstance().loadImage(this, ivHeader, replyTarget.getUserheads());
            tvContent.setText(replyTarget.getContent());
            tvHuifu.setVisibility(View.GONE);
            tvUserName.setText(replyTarget.getNick());
            tvTitle.setText("回复" + replyTarget.getNick());
            // Milliseconds are cut to whole seconds and passed as text, e.g. 5000 becomes "5".
            String time = TimeFormatter.format(replyTarget.getCreateTime() / 1000 + "");
            tvTime.setText(time);
            superCommentId = replyTarget.getId();
            // Sex 1 shows the boy badge; any other value, 0 included, shows the girl badge; either
            // badge shows the age.
            if (replyTarget.getSex() == 1) {
                tvUserSexBoy.setVisibility(View.VISIBLE);
                tvUserSexGril.setVisibility(View.GONE);
                tvUserSexBoy.setText(replyTarget.getAge() + "");
            } else {
                tvUserSexBoy.setVisibility(View.GONE);
                tvUserSexGril.setVisibility(View.VISIBLE);
                tvUserSexGril.setText(replyTarget.getAge() + "");
            }
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                loadReplies();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                loadReplies();
            }
        });
        // First load, with pageNo still 1.
        loadReplies();
        // Both listeners go through handleLikeAction: dislike passes 2 and like passes 1.
        replyAdapter.setDislikeListener(new HeaderReplyWrapper.DislikeListener() {
            @Override
            public void onDislikeClick(int position) {
                handleLikeAction(position, 2);
            }
        });
        replyAdapter.setLikeListener(new HeaderReplyWrapper.LikeListener() {
            @Override
            public void onLikeClick(int position) {
                handleLikeAction(position, 1);
            }
        });
    }

    /**
     * Compares the reply's current vote with the pressed one (1 like, 2 dislike). The same vote
     * cancels it; the opposite vote only shows a toast and sends nothing; any other current value
     * sends a new vote. E.g. current 1 with dislike pressed gives the "already liked" toast.
     */
    public final void handleLikeAction(int position, int action) {
        if (replyList.get(position).getAction() == 1) {
            if (action == 1) {
                cancelVote(replyList.get(position).getId(), position, action);
            } else {
                showToast("您已经点赞了哦");
            }
        } else if (replyList.get(position).getAction() == 2) {
            if (action == 2) {
                cancelVote(replyList.get(position).getId(), position, action);
            } else {
                showToast("您已经点踩了哦");
            }
        } else {
            voteComment(replyList.get(position).getId(), position, action);
        }
    }


    /**
     * Stops both the refresh and load-more indicators and closes the loading dialog; does nothing
     * when the views are not bound.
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

    // 加载回复列表
    public final void loadReplies() {
        // Pages hold 20 replies; the sign is the MD5 of the user id joined with the target comment
        // id, and both comment-id fields carry that id.
        int dynamicType = (int) SpUtils.get("dynamic_type", 0);
        BaseModel baseModel = new BaseModel();
        baseModel.setPageSize(20);
        baseModel.setPage(pageNo);
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + replyTarget.getId()));
        baseModel.setToken(loginInfo.getAppUser().getToken());
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setCommontId(replyTarget.getId());
        baseModel.setType(dynamicType + "");
        baseModel.setCommentId(replyTarget.getId());
        presenter.getReplyList(baseModel);
    }

    /**
     * The sign here is the MD5 of the user id alone; the answer comes back in onSuccess with tag
     * 4, which reloads page 1 instead of updating the single row.
     */
    public final void voteComment(String id, final int position, int action) {
        UiUtils.showLoadingWithMessage(this, "操作中...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAction(action + "");
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId()));
        baseModel.setToken(loginInfo.getAppUser().getToken());
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setType((int) SpUtils.get("dynamic_type", 0) + "");
        baseModel.setCommentId(id);
        presenter.submitVote(baseModel);
    }

    /**
     * Builds the same request as voteComment but sends it as a cancel; the answer comes back with
     * tag 5.
     */
    public final void cancelVote(String id, final int position, int action) {
        UiUtils.showLoadingWithMessage(this, "操作中...");
        BaseModel baseModel = new BaseModel();
        baseModel.setAction(action + "");
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId()));
        baseModel.setToken(loginInfo.getAppUser().getToken());
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setType((int) SpUtils.get("dynamic_type", 0) + "");
        baseModel.setCommentId(id);
        presenter.submitCancelVote(baseModel);
    }

    @Override
    public void onListSuccess(BaseObjectBean<List<DynamicBean>> baseModel) {
        // Drops results that arrive when the bound views are null.
        if (baseModel == null || tvContent == null) return;
        // Only tag 2, the reply list, is handled here.
        if (baseModel.getTag() == 2) {
            if (baseModel.getStatus() == 200 && baseModel.getData() != null) {
                // Page 1 clears the list and hands it to the adapter again; later pages append and
                // notify.
                if (pageNo == 1) {
                    replyList.clear();
                    replyList.addAll(baseModel.getData());
                    replyAdapter.setDatas(replyList);
                } else {
                    replyList.addAll(baseModel.getData());
                    replyAdapter.notifyDataSetChanged();
                }
                // An empty page 1 turns the input hint into an invitation to reply first; an empty
                // later page shows "all loaded".
                if (baseModel.getData().size() < 1) {
                    if (pageNo != 1) {
                        showToast("已加载全部回复");
                    } else {
                        etContent.setHint("目前还没有人回复,赶紧抢个沙发吧");
                    }
                }
            } else {
                // A non-200 status or null data is handled like an empty page.
                if (pageNo != 1) {
                    showToast("已加载全部回复");
                } else {
                    etContent.setHint("目前还没有人回复,赶紧抢个沙发吧");
                }
            }

        }
    }

    @Override
    public void onSuccess(BaseObjectBean<DynamicBean> model) {
        // Tag 3 is a posted reply, 4 a vote and 5 a cancelled vote; each success reloads page 1,
        // so vote states and counts come from the server.
        if (model != null && tvContent != null) {
            switch (model.getTag()) {
                case 3:// 评论
                    if (model.getStatus() == 200) {
                        showToast("评论成功");
                        pageNo = 1;
                        loadReplies();
                        etContent.setText("");
                        // Posted with code 1002 and text "reply_success|" followed by the target
                        // id, only after a successful reply.
                        EvBusUtils.postMsg("reply_success|" + replyTarget.getId(), 1002);
                    } else {
                        showToast(model.getMsg());
                    }
                    break;
                case 4:
                    if (model.getStatus() == 200) {
                        showToast("操作成功");
                        pageNo = 1;
                        loadReplies();
                    } else {
                        showToast(model.getMsg());
                    }
                    break;
                case 5:
                    if (model.getStatus() == 200) {
                        showToast("取消成功");
                        pageNo = 1;
                        loadReplies();
                    } else {
                        showToast(model.getMsg());
                    }
                    break;
            }
        }
    }

    /**
     * Back and close both finish the screen.
     */
    @OnClick({R.id.tv_back, R.id.iv_close, R.id.btn_send, R.id.rl_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_send:
                // TextUtils.isEmpty only tests for zero length, so text made only of spaces is
                // still sent.
                if (TextUtils.isEmpty(etContent.getText())) {
                    showToast("内容不能为空哦！");
                    return;
                }
                UiUtils.showLoadingWithMessage(this, "正在提交...");
                submitComment();
                break;
            case R.id.rl_img:
                // Opens the profile route with the target author's id under the key "targeId".
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", replyTarget.getUserId()).navigation();
                break;
        }
    }

    /**
     * For type 3 the sign is the MD5 of the user id; for other types the dynamic id is appended
     * first. Parent id is the target id, super id is superCommentId, and trend id comes from the
     * stored "dynamic_id", defaulting to "1".
     */
    public final void submitComment() {
        int dynamicType = (int) SpUtils.get("dynamic_type", 0);
        BaseModel baseModel = new BaseModel();
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setContent(etContent.getText().toString());
        baseModel.setParentId(replyTarget.getId());
        if (dynamicType == 3) {
            baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId()));
        } else {
            baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + replyTarget.getTrendsId()));
        }
        baseModel.setTrendsId(replyTarget.getTrendsId());
        baseModel.setSuperId(superCommentId);
        baseModel.setType(dynamicType + "");
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setTrendId(SpUtils.get("dynamic_id", "1").toString());
        baseModel.setCardId(replyTarget.getCardId());
        baseModel.setToken(loginInfo.getAppUser().getToken());
        presenter.submitReply(baseModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields marked @BindView stay null until this bind runs after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onError(String error) {

    }
}
