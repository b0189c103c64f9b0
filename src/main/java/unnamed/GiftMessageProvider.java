/*
 * Renders a GiftMessage in the Rong IM conversation list as a centered line with no portrait,
 * bubble or read state. The holder's context is captured at creation and cast to Activity when
 * binding, to load the gift image as a circle. Each bind builds the text from the sender, receiver
 * and title, and shows a money badge only under the condition checked against the stored app user.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralteno.ddc.ui.activity.group.GiftMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 送礼物消息
 */
public class GiftMessageProvider extends BaseMessageItemProvider<GiftMessage> {

    public GiftMessageProvider() {
        super();
        mConfig.showReadState = false;//设置消息体内是否显示阅读状态
        mConfig.centerInHorizontal = true;//设置消息体是否居中显示
        mConfig.showPortrait = false;//是否显示头像
        mConfig.showContentBubble = false;//是否显示背景
    }

    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof GiftMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GiftMessage message) {
        // Every gift message gets the same fixed summary text, whatever its content.
        return new SpannableString("礼物消息");
    }

    /**
     * Overwritten at each holder creation and cast to Activity in bindMessageContentViewHolder, so
     * the list's context must be an Activity.
     */
    public Context context;

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_item_gift, viewGroup, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GiftMessage giftMessage, UiMessage uiMessag, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        UiUtils.logEvent("message==" + uiMessag.getTargetId());
        // Example: sender "A", receiver "B", title "T" gives "A送给B的T".
        holder.setText(R.id.tv_content, giftMessage.getSendNick() + "送给" + giftMessage.getToNick() + "的" + giftMessage.getTitle());
        ImageLoader.getInstance().loadActivityImage((Activity) context, (ImageView) holder.getView(R.id.item_avatar), giftMessage.getImgUrl());
        // The badge needs a non-empty amount and a current user whose sex value is not 1. For an
        // amount "5" the badge text is "+5元".
        if (!TextUtils.isEmpty(giftMessage.getGiftMoney()) && SpUtils.getInstance().getAppUser().getSex() != 1) {
            holder.getView(R.id.layout_gift).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_gift_money, String.format("+%s元", giftMessage.getGiftMoney()));
        } else {
            holder.getView(R.id.layout_gift).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemClick(ViewHolder view, GiftMessage message, UiMessage uiMessag, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Taps on the gift item are left unhandled.
        return false;
    }
}
