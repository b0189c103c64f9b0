/*
 * Supplies the chat list's view for DestroyAfterLookMessage items. The framework asks
 * isMessageViewType to pick this provider, builds one fixed-size ImageView per holder, then binds
 * each message by loading its image URL into that view with Glide. The conversation summary is a
 * constant label that does not depend on the message.
 */
package com.ralteno.ddc.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/** Draws a "burn after reading" photo message as its photo. */
public class CustomizeDestroyafterlookProvider extends BaseMessageItemProvider<DestroyAfterLookMessage> {

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof DestroyAfterLookMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, DestroyAfterLookMessage message) {
        return new SpannableString("[阅后即焚]");
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Width and height are raw pixels, so the thumbnail's on-screen size changes with screen
        // density.
        image.setLayoutParams(new ViewGroup.LayoutParams(320, 320));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(parent.getContext(), image);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, DestroyAfterLookMessage message,
                                             UiMessage uiMessage, int position, List<UiMessage> list,
                                             IViewProviderListener<UiMessage> listener) {
        // The cast holds because onCreateMessageContentViewHolder made the ImageView the holder's
        // own view; changing that layout means changing this line too.
        Glide.with(holder.getContext()).load(message.getImageUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public boolean onItemClick(ViewHolder holder, DestroyAfterLookMessage message, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns false and takes no action, so tapping the photo does nothing in this provider.
        return false;
    }
}
