// Stand-in for RongCloud IMKit: the conversation's message providers and click listener, written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationConfig {
    private final List<IMessageProvider<?>> providers = new ArrayList<>();
    private final List<IMessageProvider<?>> defaults = List.of(new DefaultProvider(true), new DefaultProvider(false));
    private RongIM.ConversationClickListener clickListener;

    /** Adds a provider; one already added of the same class is replaced. */
    public void addMessageProvider(IMessageProvider<?> provider) {
        providers.removeIf(p -> p.getClass() == provider.getClass());
        providers.add(provider);
    }

    /** The added providers, then the built-in ones (notifications, then a text line for any other content). */
    public List<IMessageProvider<?>> getMessageProviders() {
        List<IMessageProvider<?>> all = new ArrayList<>(providers);
        all.addAll(defaults);
        return all;
    }

    /** The conversation-list summary of a content, from the provider that shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getSummary(Context context, MessageContent content) {
        for (IMessageProvider provider : getMessageProviders()) {
            if (provider.isSummaryType(content)) {
                return provider.getSummarySpannable(context, content);
            }
        }
        return new SpannableString("");
    }

    public void setConversationClickListener(RongIM.ConversationClickListener listener) { clickListener = listener; }
    public RongIM.ConversationClickListener getConversationClickListener() { return clickListener; }

    /** Built-in rendering: a centred grey line for notifications, a text bubble for other contents. */
    private static final class DefaultProvider extends BaseMessageItemProvider<MessageContent> {
        private final boolean notification;

        DefaultProvider(boolean notification) {
            this.notification = notification;
            mConfig.centerInHorizontal = notification;
            mConfig.showPortrait = !notification;
            mConfig.showContentBubble = !notification;
        }

        @Override
        public boolean isMessageViewType(MessageContent content) {
            return notification == content instanceof InformationNotificationMessage;
        }

        @Override
        public Spannable getSummarySpannable(Context context, MessageContent content) {
            String text;
            if (content instanceof TextMessage) {
                text = ((TextMessage) content).getContent();
            } else if (content instanceof InformationNotificationMessage) {
                text = ((InformationNotificationMessage) content).getMessage();
            } else if (content instanceof ImageMessage) {
                text = "[图片]";
            } else if (content instanceof HQVoiceMessage) {
                text = "[语音]";
            } else if (content instanceof LocationMessage) {
                text = "[位置] " + ((LocationMessage) content).getPoi();
            } else {
                text = "[消息]";
            }
            return new SpannableString(text == null ? "" : text);
        }

        @Override
        public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setPadding(16, 8, 16, 8);
            if (notification) {
                text.setTextSize(12);
                text.setTextColor(0xff999999);
                text.setGravity(Gravity.CENTER);
            }
            return new ViewHolder(parent.getContext(), text);
        }

        @Override
        public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content,
                                                 UiMessage uiMessage, int position, List<UiMessage> list,
                                                 IViewProviderListener<UiMessage> listener) {
            ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
        }

        @Override
        public boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position,
                                   List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
            return false;
        }
    }
}
