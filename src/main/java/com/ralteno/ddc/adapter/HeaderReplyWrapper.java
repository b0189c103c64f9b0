/*
 * Shows a list of replies in a RecyclerView, with an optional header view on top, an optional
 * footer view at the bottom and an optional empty view that stands in for the rows when there are
 * no replies. Counting, view types and position mapping all check the same three view fields, so
 * setting any of them shifts the reply rows, and toDataPosition removes the header offset before
 * indexing replies. Each row shows author, age, like and dislike state and reply text, passes like
 * and dislike taps to listeners, and lets the current user delete their own reply through
 * deleteReply.
 */
package com.ralteno.ddc.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.sunfusheng.GlideImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.Md5Utils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TimeFormatter;
import unnamed.UserManager;

public class HeaderReplyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list of replies; setDatas refills it in place and a successful delete removes from
     * it.
     */
    public List<DynamicBean> replies = new ArrayList<>();
    public BaseActivity activity;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    public int viewTypeItem = 0;
    public int viewTypeHeader = 1;
    public int viewTypeFooter = 2;
    public int viewTypeEmpty = 3;
    /**
     * Header, footer and empty views are supplied whole and used as the item view, so they are
     * never inflated or bound here.
     */
    public View headerView;
    public View footerView;
    public View emptyView;
    /**
     * Only read by deleteReply: a value of 3 sends the delete to replyForward, any other value to
     * reply.
     */
    public int fullSpanType = 1;

    public HeaderReplyWrapper(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // Adds one row each for header and footer when set, plus one for the empty view only when
        // replies is empty. Example: 2 replies with header and footer gives 4; 0 replies with
        // empty view, header and footer gives 3.
        int size = replies.size();
        if (emptyView != null && size == 0) {
            size += 1;
        }
        if (headerView != null) {
            size += 1;
        }
        if (footerView != null) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in the order header, footer, empty, item, so the header takes position 0 and
        // the footer the last position. With 0 replies and all three views set, positions 0, 1, 2
        // map to header, empty, footer.
        if (headerView != null && position == 0) {
            return viewTypeHeader;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return viewTypeFooter;
        }
        if (emptyView != null && replies.size() == 0) {
            return viewTypeEmpty;
        }
        return viewTypeItem;
    }

    public void setFullSpanType(int fullSpanType) {
        this.fullSpanType = fullSpanType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid, the header row takes the full span count, e.g. 3 of 3 columns, while footer,
        // empty and reply rows each take one span; other layout managers are left unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return (type == viewTypeHeader) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header, footer and empty rows carry no data, so they return before toDataPosition and
        // before the holder's bound fields are used.
        if (viewType == viewTypeHeader || viewType == viewTypeFooter || viewType == viewTypeEmpty) {
            return;
        }
        // dataPosition is captured by the listeners below, so taps report the index as it was at
        // this bind.
        final int dataPosition = toDataPosition(position);
        ViewHolder vh = (ViewHolder) holder;
        final DynamicBean dynamicBean = replies.get(dataPosition);
        loadImage(vh.civHeader, replies.get(dataPosition).getUserheads());
        setViewText(vh.tvName, dynamicBean.getNick());
        // Sex 1 uses tvAgeBoy; any other value uses tvAge, and the other view is hidden so a
        // recycled holder never shows both.
        if (dynamicBean.getSex() == 1) {
            setViewVisibility(vh.tvAgeBoy, View.VISIBLE);
            setViewVisibility(vh.tvAge, View.GONE);
            setViewText(vh.tvAgeBoy, dynamicBean.getAge() + "");
        } else {
            setViewVisibility(vh.tvAgeBoy, View.GONE);
            setViewVisibility(vh.tvAge, View.VISIBLE);
            setViewText(vh.tvAge, dynamicBean.getAge() + "");
        }
        //点踩,点赞状态显示action： 动态当前用户是否点赞或者点赞0表示两者都没有，1点赞，2点踩
        if (dynamicBean.getAction() == 1) {
            vh.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_select);
            vh.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_noselect);
        } else if (dynamicBean.getAction() == 2) {
            vh.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
            vh.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_select);
        } else {
            vh.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
            vh.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_noselect);
        }
        // Counts come straight from the bean; tapping the icons only notifies the listeners and
        // does not change these values here.
        vh.tvDianzanNum.setText(dynamicBean.getLaudCount() + "");
        vh.tvDiancaiNum.setText(dynamicBean.getStampCount() + "");

        // The action view is shown only on the current user's own replies, labelled as delete; for
        // others it is hidden, though the delete click listener is still attached below.
        if (UserManager.getInstance().getUserInfo().getAppUser().getId().equals(dynamicBean.getUserId())) {
            setViewVisibility(vh.tvHuifu, View.VISIBLE);
            setViewText(vh.tvHuifu, "删除");
            vh.tvHuifu.setTextColor(Color.parseColor("#E22B60"));
        } else {
            setViewVisibility(vh.tvHuifu, View.GONE);

        }
        // Without a reply target the content is shown as plain text; with one, nick and content
        // are HTML-escaped before going into the markup, so characters such as < or & are shown
        // literally instead of being parsed as tags.
        if (TextUtils.isEmpty(dynamicBean.getReplyNick())) {
            setViewText(vh.tvContent, dynamicBean.getContent());
        } else {
            String text = "回复 <font color=\"#FF83FA\">" + htmlEncode(dynamicBean.getReplyNick())
                    + "</font>:<font color=\"#999999\">" + htmlEncode(dynamicBean.getContent()) + "</font>";
            vh.tvContent.setText(Html.fromHtml(text));
        }
        // createTime is in milliseconds and is divided by 1000 before formatting, e.g. 5000
        // becomes "5"; when it is 0 the time view is left as it was.
        if (dynamicBean.getCreateTime() != 0) {
            String time = TimeFormatter.format(dynamicBean.getCreateTime() / 1000 + "");
            setViewText(vh.tvAddTime, time + "");
        }

        // Tapping the avatar opens the profile route with that user's id; tapping the current
        // user's own avatar does nothing.
        vh.civHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dynamicBean.getUserId().equals(UserManager.getInstance().getUserInfo().getAppUser().getId())) {
                    //查看朋友资料
                    ARouter.getInstance()
                            .build("/ui/user/OtherInfoActivity2")
                            .withString("targeId", dynamicBean.getUserId())
                            .navigation();
                }
            }
        });

        vh.ivDiancaiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HeaderReplyWrapper.this.dislikeListener != null) {
                    HeaderReplyWrapper.this.dislikeListener.onDislikeClick(dataPosition);
                }
            }
        });
        vh.ivDianzanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HeaderReplyWrapper.this.likeListener != null) {
                    HeaderReplyWrapper.this.likeListener.onLikeClick(dataPosition);
                }
            }
        });
        // The delete tap goes through DeleteReplyClickListener, which calls deleteReply and
        // removes the bean only on success.
        vh.tvHuifu.setOnClickListener(new DeleteReplyClickListener(dynamicBean, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, empty and footer types wrap their supplied views; every other type inflates the
        // reply row layout.
        if (viewType == viewTypeHeader) {
            return new HeaderReplyWrapper.ViewHolder(headerView);
        }
        if (viewType == viewTypeEmpty) {
            return new ViewHolder(emptyView);
        }
        if (viewType == viewTypeFooter) {
            return new ViewHolder(footerView);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_reply, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Row holder whose fields are filled by ButterKnife from the reply row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        public ImageView civHeader;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_age)
        public TextView tvAge;
        @BindView(R.id.tv_age_boy)
        public TextView tvAgeBoy;
        @BindView(R.id.tv_add_time)
        public TextView tvAddTime;
        @BindView(R.id.tv_huifu)
        public TextView tvHuifu;
        @BindView(R.id.iv_dianzan_icon)
        public ImageView ivDianzanIcon;
        @BindView(R.id.tv_dianzan_num)
        public TextView tvDianzanNum;
        @BindView(R.id.iv_diancai_icon)
        public ImageView ivDiancaiIcon;
        @BindView(R.id.tv_diancai_num)
        public TextView tvDiancaiNum;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Supplied header, footer and empty views do not hold the reply row ids, so binding is
            // skipped for them and their fields stay null.
            if (itemView == headerView || itemView == footerView || itemView == emptyView) return;
            ButterKnife.bind(this, itemView);
        }
    }

    public final int toDataPosition(int position) {
        // Example: with a header, adapter position 3 becomes reply index 2; without one the
        // position is returned unchanged.
        if (headerView != null) position = position - 1;
        return position;
    }

    private static String htmlEncode(String text) {
        // A null value becomes the literal text "null", the same as string concatenation would
        // print.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    public void setViewText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void loadImage(View view, String url) {
        // Does nothing when activity is null; otherwise the view must be a GlideImageView, and the
        // image is loaded cropped to a circle.
        if (activity != null) {
            GlideImageView img = (GlideImageView) view;
            img.loadCircle(url);
        }
    }

    public void setViewVisibility(View view, int visibility) {
        // Only VISIBLE, INVISIBLE and GONE are applied; any other int, and a null view, are
        // ignored.
        if (view != null) {
            switch (visibility) {
                case View.VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setDatas(List<DynamicBean> list) {
        // Copies the given list into the existing backing list, so later changes to the caller's
        // list are not seen, then redraws every row.
        if (replies != null) {
            replies.clear();
            replies.addAll(list);
        } else {
            replies = list;
        }
        notifyDataSetChanged();
    }

    private class DeleteReplyClickListener implements View.OnClickListener {
        private DynamicBean dynamicBean;
        private int position;

        public DeleteReplyClickListener(DynamicBean dynamicBean, int position) {
            this.dynamicBean = dynamicBean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The reply author's user id is passed as the cardId argument.
            deleteReply(dynamicBean.getId(), dynamicBean.getDynamicId(), this.dynamicBean.getUserId(), new RequestCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onResult(BaseObjectBean<BaseBean> baseBeanBaseObjectBean) {
                    // Only code 1 counts as success; the bean is removed by equals and the whole
                    // list is redrawn, while errors and other codes leave the list unchanged.
                    if (baseBeanBaseObjectBean.getCode() == 1) {
                        replies.remove(dynamicBean);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public final void deleteReply(String commentId, String dynamicId, String cardId, RequestCallback callback) {
        // Builds the request body from the reply ids plus the current user's id, token, an MD5 of
        // that id as sign and the app version, then runs the call on the io scheduler and delivers
        // the result on the main thread.
        BaseModel baseModel = new BaseModel();
        baseModel.setCommontId(commentId);
        baseModel.setSign(Md5Utils.md5(UserManager.getInstance().getUserInfo().getAppUser().getId()));
        baseModel.setToken(UserManager.getInstance().getUserInfo().getAppUser().getToken());
        baseModel.setTrendsId(dynamicId);
        baseModel.setAppVersion(AppUtils.getVersionName(activity));
        baseModel.setMobile(2);
        baseModel.setCardId(cardId);
        baseModel.setUserId(UserManager.getInstance().getUserInfo().getAppUser().getId());
        // Both branches forward onNext, onError and onComplete to the callback unchanged; only the
        // endpoint differs.
        if (fullSpanType == 3) {
            ApiClient.getInstance().getService()
                    .replyForward(baseModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseObjectBean<BaseBean>>() {
                        @Override
                        public void onComplete() {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseObjectBean<BaseBean> baseBeanBaseObjectBean) {
                            callback.onResult(baseBeanBaseObjectBean);
                        }

                        // The Disposable is not kept, so the request cannot be cancelled from
                        // here.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        } else {
            ApiClient.getInstance().getService()
                    .reply(baseModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseObjectBean<BaseBean>>() {
                        @Override
                        public void onComplete() {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseObjectBean<BaseBean> baseBeanBaseObjectBean) {
                            callback.onResult(baseBeanBaseObjectBean);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });

        }

    }

    /**
     * Receives the outcome of deleteReply on the main thread: onResult with the response body,
     * then onComplete, or onError instead.
     */
    public interface RequestCallback {
        public void onResult(BaseObjectBean<BaseBean> data);

        public void onComplete();

        public void onError(Throwable e);
    }
    /**
     * Optional; while null, dislike taps are ignored.
     */
    public DislikeListener dislikeListener;

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public interface DislikeListener {
        /**
         * Called with the reply's index in replies, not the adapter position.
         */
        public void onDislikeClick(int position);
    }

    /**
     * Optional; while null, like taps are ignored.
     */
    public LikeListener likeListener;

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface LikeListener {
        /**
         * Called with the reply's index in replies, not the adapter position.
         */
        public void onLikeClick(int position);
    }
}
