// Stand-in for RongCloud IMKit: the base of message providers; it builds the message frame around the provider's content view, written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    public BaseMessageItemProvider() {
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);
    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);

    @Override
    public boolean isItemViewType(UiMessage item) { return isMessageViewType(item.getMessage().getContent()); }

    @Override
    public boolean isSummaryType(MessageContent content) { return isMessageViewType(content); }

    /** The frame: the sender's name, then a vertical LinearLayout holding the provider's content view. */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This frame draws no time stamp and no sending status, unlike IMKit's message item.
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 12, 24, 12);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(12);
        root.addView(name);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder inner = onCreateMessageContentViewHolder(content, viewType);
        content.addView(inner.itemView);
        return new FrameHolder(context, root, name, content, inner);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        FrameHolder frame = (FrameHolder) holder;
        Message message = uiMessage.getMessage();
        boolean send = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
        frame.content.setGravity(mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        UserInfo sender = send ? null : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        // Here showPortrait only shows the sender's name above received messages, whereas IMKit
        // shows a portrait image beside the message.
        boolean showName = mConfig.showPortrait && !send && !mConfig.centerInHorizontal;
        frame.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        frame.name.setText(sender != null ? sender.getName() : message.getSenderUserId());
        if (mConfig.showContentBubble) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(16);
            bubble.setColor(send ? 0xffa0e75a : 0xffffffff);
            frame.inner.itemView.setBackground(bubble);
        }
        T content = (T) message.getContent();
        bindMessageContentViewHolder(frame.inner, frame, content, uiMessage, position, list, listener);
        RongIM.ConversationClickListener click = RongConfigCenter.conversationConfig().getConversationClickListener();
        frame.content.setOnClickListener(v -> {
            if (!onItemClick(frame.inner, content, uiMessage, position, list, listener) && click != null) {
                click.onMessageClick(v.getContext(), v, message);
            }
        });
        frame.name.setOnClickListener(v -> {
            if (click != null) {
                click.onUserPortraitClick(v.getContext(), message.getConversationType(), sender, message.getSenderUserId());
            }
        });
    }

    private static final class FrameHolder extends ViewHolder {
        final TextView name;
        final LinearLayout content;
        final ViewHolder inner;

        FrameHolder(Context context, View root, TextView name, LinearLayout content, ViewHolder inner) {
            super(context, root);
            this.name = name;
            this.content = content;
            this.inner = inner;
        }
    }
}
