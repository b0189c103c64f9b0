// Stand-in for RongCloud IMKit: what the conversation screen needs from a message provider, written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public interface IMessageProvider<T extends MessageContent> {

    boolean isItemViewType(UiMessage item);
    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    void bindViewHolder(ViewHolder holder, UiMessage item, int position, List<UiMessage> list,
                        IViewProviderListener<UiMessage> listener);
    boolean isSummaryType(MessageContent content);
    Spannable getSummarySpannable(Context context, T content);
}
