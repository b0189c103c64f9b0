/*
 * Renders ImExchangePicMessage items in a Rong IM conversation as a picture-exchange card. The
 * exchange counts as completed when the message expansion has state "1" or the content's state is
 * 1. A completed card shows the image plainly and enabled. Otherwise the card shows a rounded,
 * disabled image with a prompt chosen by message direction. The retract control posts an
 * IMExchangePicEvent carrying the list position and message UId on the default EventBus. Tapping
 * the image opens a preview of the other side's picture.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.eventmessage.IMExchangePicEvent;
import com.ralteno.ddc.im.message.ImExchangePicMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 交换图片
 */
public class ImExchangePicMessageProvider extends BaseMessageItemProvider<ImExchangePicMessage> {

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof ImExchangePicMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImExchangePicMessage content) {
        // The conversation-list summary is fixed text, whatever the content.
        return new SpannableString("交换此刻");
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.conversation_message_item_image_exchange, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ImExchangePicMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Views are recycled, so both prompts are hidden first and a prompt from an earlier
        // binding cannot remain visible.
        holder.getView(R.id.request_exchange_text).setVisibility(View.GONE);
        holder.getView(R.id.respond_exchange_text).setVisibility(View.GONE);
        // Either source is enough: expansion state "1" counts as completed even if the content
        // still holds another state.
        if ((message.getMessage().getExpansion() != null
                && message.getMessage().getExpansion().containsKey("state")
                && TextUtils.equals(message.getMessage().getExpansion().get("state"), "1"))
                || content.getState() == 1) {
            holder.getView(R.id.sender_img).setEnabled(true);
            ImageLoadUtils.INSTANCE.loadImage(content.getSendExchangeUrl(), (ImageView) holder.getView(R.id.sender_img));
        } else {
            // A disabled view does not deliver taps, so the preview listener below only takes
            // effect once the exchange is completed.
            holder.getView(R.id.sender_img).setEnabled(false);
            ImageLoadUtils.INSTANCE.loadRoundedImage(content.getSendExchangeUrl(), (ImageView) holder.getView(R.id.sender_img), 20, 50);
            // Sent messages show the respond prompt; received ones show the request prompt and
            // load the sender's avatar.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.getView(R.id.respond_exchange_text).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.request_exchange_text).setVisibility(View.VISIBLE);
                ImageLoadUtils.INSTANCE.loadImage(content.getSendIcon(), (ImageView) holder.getView(R.id.iv_head));
            }
        }
        // Listeners are reassigned on every bind, so they always capture the current message and
        // position.
        holder.getView(R.id.retract_exchange).setOnClickListener(v -> {
            EventBus.getDefault().post(new IMExchangePicEvent(position, message.getMessage().getUId()));
        });
        holder.getView(R.id.sender_img).setOnClickListener(v -> {
            String pictureUrl;
            // The sender previews the counterpart's picture stored in the expansion under
            // "receivedExchangeUrl", and a message with no expansion ignores the tap. The receiver
            // previews the URL carried in the content.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                if (message.getMessage().getExpansion() == null) {
                    return;
                }
                pictureUrl = message.getMessage().getExpansion().get("receivedExchangeUrl");
            } else {
                pictureUrl = content.getSendExchangeUrl();
            }
            List<LocalMedia> selectList = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            // The preview always holds a single image, opened at index 0.
            media.setPath(PathUtils.resolvePath(pictureUrl));
            selectList.add(media);
            UiUtils.previewImages(holder.getContext(), 0, selectList);
        });
    }

    @Override
    public boolean onItemClick(ViewHolder holder, ImExchangePicMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Reports the item click as unhandled.
        return false;
    }

    public ImExchangePicMessageProvider() {
        // These cards are drawn without read-state markers or the usual content bubble.
        mConfig.showReadState = false;
        mConfig.showContentBubble = false;
    }
}
