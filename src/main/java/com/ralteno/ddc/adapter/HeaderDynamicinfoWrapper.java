/*
 * Adapts a list of DynamicBean comments for a RecyclerView, with an optional header at position 0,
 * an optional footer at the last position, and an optional empty view shown only while the list is
 * empty. getItemCount and getItemViewType define this layout, and getRealPosition turns an adapter
 * position into a list index by subtracting the header. onBindViewHolder fills each comment row
 * and wires its taps to the like and dislike listeners, the reply screen and the profile route.
 * Deleting goes through deleteComment, whose status field picks between two service calls, and
 * DeleteClickListener removes the row on the UI thread once the response reports 200.
 */
package com.ralteno.ddc.adapter;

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
import com.ralteno.ddc.ui.activity.dynamic.ReplyCommentActivity;
import com.sunfusheng.GlideImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.Md5Utils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.TimeFormatter;
import unnamed.UserManager;
import unnamed.UiUtils;

public class HeaderDynamicinfoWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four type codes must stay distinct, because getItemViewType returns them and
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    public int normalViewType = 0;//普通对象的type
    public int headerViewType = 1;//头部的type
    public int footerViewType = 2;//尾部的type
    public int emptyViewType = 3;//空布局的type
    /**
     * Only comment rows come from this list; the header, footer and empty rows are extra positions
     * around it.
     */
    public List<DynamicBean> dataList = new ArrayList<>();
    public BaseActivity activity;
    public View headerView, footerView, emptyView;
    /**
     * Read by deleteComment: 3 sends cancelDynamicAction and any other value sends
     * submitDynamicAction; it starts at 1.
     */
    public int status = 1;
    public ItemListener itemListener;
    public LikeListener likeListener;
    public DislikeListener dislikeListener;


    public HeaderDynamicinfoWrapper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Once a header is set, every list row moves down by one adapter position, which
     * getRealPosition accounts for.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Example: 5 comments with a header and a footer give 7; 0 comments with an empty view, a
        // header and a footer give 3.
        int itemCount = dataList.size();
        if (emptyView != null && itemCount == 0) {
            itemCount++;
        }
        if (headerView != null) {
            itemCount++;
        }
        if (footerView != null) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Only the three View visibility constants are applied; any other value, or a null view,
     * leaves the view unchanged.
     */
    public void setViewVisibility(View v, int visibility) {
        if (v == null) return; // 空判断

        switch (visibility) {
            case View.VISIBLE:
                v.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                v.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                v.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order: header at 0, footer at the last position, then the empty
        // view. With no data the empty row therefore sits between header and footer, at position 1
        // of 3.
        if (headerView != null && position == 0) {
            return headerViewType;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return footerViewType;
        }
        if (emptyView != null && dataList.size() == 0) {
            return emptyViewType;
        }
        return normalViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid the header spans the full row width, while footer, empty and comment rows each
        // take one span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == headerViewType ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Header, footer and empty rows show their own views as given and need no binding.
        if (viewType == headerViewType || viewType == footerViewType || viewType == emptyViewType) {
        } else {
            // realPosition is captured by the like and dislike click handlers, so they report a
            // list index rather than an adapter position.
            int realPosition = getRealPosition(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            DynamicBean user = dataList.get(realPosition);

            holder.civHeader.loadCircle(dataList.get(realPosition).getUserheads());
            setTextSafely(holder.tvName, user.getNick());
            // Sex 1 shows the age in tvAgeBoy and hides tvAge; any other value does the reverse.
            if (user.getSex() == 1) {
                setViewVisibility(holder.tvAgeBoy, View.VISIBLE);
                setViewVisibility(holder.tvAge, View.GONE);
                setTextSafely(holder.tvAgeBoy, user.getAge() + "");
            } else {
                setViewVisibility(holder.tvAgeBoy, View.GONE);
                setViewVisibility(holder.tvAge, View.VISIBLE);
                setTextSafely(holder.tvAge, user.getAge() + "");
            }
            // Action 1 marks the like icon as selected and 2 the dislike icon; any other value
            // leaves both unselected. Both icons are set in every branch so a recycled row does
            // not keep its old state.
            if (user.getAction() == 1) {
                holder.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_select);
                holder.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_noselect);
            } else if (user.getAction() == 2) {
                holder.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
                holder.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_select);
            } else {
                holder.ivDianzanIcon.setImageResource(R.mipmap.tab_zx_dianzan_noselect);
                holder.ivDiancaiIcon.setImageResource(R.mipmap.tab_zx_diancai_noselect);
            }
            // An empty or null image path hides the image view instead of loading an image.
            if (!TextUtils.isEmpty(user.getImg())) {
                ImageLoader.getInstance().loadImage(activity, holder.ivCommentImage, user.getImg());
                holder.ivCommentImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivCommentImage.setVisibility(View.GONE);
            }
            holder.tvDianzanNum.setText(user.getLaudCount() + "");
            holder.tvDiancaiNum.setText(user.getStampCount() + "");

            // Delete is offered only when the comment's user id equals the logged-in user's id
            // from UserManager; equals is called on the comment's id, so that id must be non-null.
            if (user.getUserId().equals(UserManager.getInstance().getUserInfo().getAppUser().getId())) {
                setViewVisibility(holder.tvDelete, View.VISIBLE);
            } else {
                setViewVisibility(holder.tvDelete, View.GONE);
            }
            // Example: 3 replies shows 查看3条回复, while 0 shows 回复.
            if (user.getReplyNum() > 0) {
                setTextSafely(holder.tvHuifu, "查看" + user.getReplyNum() + "条回复");
            } else {
                setTextSafely(holder.tvHuifu, "回复");
            }
            setTextSafely(holder.tvContent, user.getContent());
            //创建时间
            if (user.getCreateTime() != 0) {
                // The value is divided by 1000 and passed on as a string, so 5000 becomes "5".
                // When it is 0 the time view is not touched and keeps any text it already had.
                String createTime = TimeFormatter.format(user.getCreateTime() / 1000L + "");
                setTextSafely(holder.tvAddTime, createTime);
            }
            holder.civHeader.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the avatar opens the other-user route with the comment's user id
                    // under the key "targeId". This happens only when that id differs from the
                    // user held by SpUtils, so tapping your own avatar does nothing.
                    if (!SpUtils.getInstance().getAppUser().getId().equals(user.getUserId()))
                        ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                                .withString("targeId", user.getUserId())
                                .navigation();
                }
            });

            holder.tvHuifu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the reply screen with the whole comment bean for this row.
                    ReplyCommentActivity.open(activity, user);
                }
            });
            holder.ivDiancaiIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dislikeListener != null)
                        dislikeListener.onDislike(realPosition);
                }
            });
            holder.ivDianzanIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (likeListener != null)
                        likeListener.onLike(realPosition);
                }
            });
            // Unlike the like and dislike handlers, this listener gets the adapter position, which
            // includes the header offset, and passes it to the item listener after a delete.
            holder.tvDelete.setOnClickListener(new DeleteClickListener(this, user, position));
        }
    }

    /**
     * The sign is the MD5 of the current user's id.
     * callback must be non-null because every event is forwarded to it.
     */
    public final void deleteComment(String commentId, String trendsId, String cardId, RequestCallback callback) {
        // Builds the request body from the comment's ids plus the current user's id, token and app
        // version. Every read of the user goes through UserManager, which must hold a logged-in
        // user for these chained calls to succeed.
        BaseModel model = new BaseModel();
        model.setCommontId(commentId);
        model.setSign(Md5Utils.md5(UserManager.getInstance().getUserInfo().getAppUser().getId()));
        model.setToken(UserManager.getInstance().getUserInfo().getAppUser().getToken());
        model.setTrendsId(trendsId);
        model.setCardId(cardId);
        model.setMobile(2);//手机类型
        model.setAppVersion(AppUtils.getAppVersion(activity));
        model.setUserId(UserManager.getInstance().getUserInfo().getAppUser().getId());

        // Both branches subscribe on the io scheduler with no observeOn, so the callback methods
        // run off the main thread and must not touch views directly.
        if (status == 3) {
            ApiClient.getInstance()
                    .getService()
                    .cancelDynamicAction(model)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseObjectBean<BaseBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseObjectBean<BaseBean> baseBeanBaseObjectBean) {
                            callback.onResult(baseBeanBaseObjectBean);
                        }

                        @Override
                        public void onError(Throwable e) {

                            callback.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            callback.onComplete();
                        }
                    });
        } else {
            ApiClient.getInstance()
                    .getService()
                    .submitDynamicAction(model)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseObjectBean<BaseBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseObjectBean<BaseBean> baseBeanBaseObjectBean) {
                            callback.onResult(baseBeanBaseObjectBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);

                        }

                        @Override
                        public void onComplete() {
                            callback.onComplete();
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header, empty and footer holders wrap the stored views as they are. Only comment
        // rows inflate item_dynamic_comment, with attach set to false so that RecyclerView adds
        // the view itself.
        RecyclerView.ViewHolder holder = null;
        if (viewType == headerViewType) {
            holder = new HeaderDynamicinfoWrapper.ViewHolder(headerView);
        } else if (viewType == emptyViewType) {
            holder = new ViewHolder(emptyView);
        } else if (viewType == footerViewType) {
            holder = new ViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_comment, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        public GlideImageView civHeader;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_age)
        public TextView tvAge;
        @BindView(R.id.tv_age_boy)
        public TextView tvAgeBoy;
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
        @BindView(R.id.iv_comment_image)
        public ImageView ivCommentImage;
        @BindView(R.id.tv_add_time)
        public TextView tvAddTime;
        @BindView(R.id.tv_delete)
        public TextView tvDelete;
        @BindView(R.id.tv_huifu)
        public TextView tvHuifu;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding is skipped only for the header view, so the header holder's fields stay
            // null; onBindViewHolder never binds the header type.
            if (itemView == headerView) {
            } else {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void setDatas(List<DynamicBean> dataList) {
        // Copies into the existing list, so later changes to the caller's list are not seen here;
        // the argument must be non-null because addAll would throw. Only when the field is null is
        // the argument itself kept.
        if (this.dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    //设置请求状态，为 3 时撤销操作
    public void setStatus(int sta) {
        this.status = sta;
    }

    //追加数据
    public void appendData(List<DynamicBean> newDataList) {
        // A null list adds nothing, but the full refresh still runs.
        if (newDataList != null) {
            dataList.addAll(newDataList);
        }
        notifyDataSetChanged();
    }

    public final int getRealPosition(int position) {
        // Example: with a header, adapter position 3 is list index 2; without a header the two
        // values are equal.
        return (headerView == null) ? position : position - 1;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        void onItemClick(int position);
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface LikeListener {
        void onLike(int position);
    }

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public interface DislikeListener {
        void onDislike(int position);
    }

    /**
     * Views that are not TextViews are ignored, and so is null, because null fails the instanceof
     * check.
     */
    public void setTextSafely(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Implementations receive these calls on the io thread, because deleteComment does not switch
     * threads.
     */
    public interface RequestCallback {
        void onResult(BaseObjectBean<BaseBean> baseBeanBaseObjectBean);

        void onError(Throwable e);

        void onComplete();
    }

    /**
     * The "删除" of one of my comments in a dynamic's detail.
     * The delete request answers off the main thread, so the row is removed on the main thread; the
     * adapter's item listener then lowers the header's comment count.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        /**
         * These values are captured when the row is bound. position is the adapter position, and
         * the comment is later removed with remove(Object), which uses equals, instead of by
         * index.
         */
        private final HeaderDynamicinfoWrapper adapter;
        private final DynamicBean comment;
        private final int position;

        public DeleteClickListener(HeaderDynamicinfoWrapper adapter, DynamicBean comment, int position) {
            this.adapter = adapter;
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.deleteComment(comment.getId(), comment.getTrendsId(), comment.getCardId(),
                    new HeaderDynamicinfoWrapper.RequestCallback() {
                        @Override
                        public void onResult(BaseObjectBean<BaseBean> result) {
                            // Status 200 removes the comment, refreshes the list, calls the item
                            // listener with the stored position and shows 删除成功. Any other status
                            // shows the server's message, and a null result does nothing.
                            adapter.activity.runOnUiThread(() -> {
                                if (result != null && result.getStatus() == 200) {
                                    adapter.dataList.remove(comment);
                                    adapter.notifyDataSetChanged();
                                    if (adapter.itemListener != null) {
                                        adapter.itemListener.onItemClick(position);
                                    }
                                    UiUtils.showToast("删除成功");
                                } else if (result != null) {
                                    UiUtils.showToast(result.getMsg());
                                }
                            });
                        }

                        // Errors and completion are ignored, so a failed request leaves the row in
                        // place and shows no message.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
