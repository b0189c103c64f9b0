/*
 * Renders RedPackMessage items in the chat list and their conversation summaries. The play type
 * (2, 3 or 4) picks the type label and a description that names the sender. A tap on a received
 * item posts a CrazyAdventureEvent on the default EventBus carrying the play type and rid. Sent
 * items are aligned right and received ones left inside the row.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralteno.ddc.eventmessage.CrazyAdventureEvent;
import com.ralteno.ddc.im.message.RedPackMessage;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RedPackMessageProvider extends BaseMessageItemProvider<RedPackMessage> {

  public RedPackMessageProvider() {
    // Turns off the read-state indicator and the default content bubble for these items.
    mConfig.showReadState = false;
    mConfig.showContentBubble = false;
  }

  /**
   * Colours only the nick, using level_wealth_text. For example, nick "Amy" gives "Amy" coloured
   * over 0..3 with the suffix plain. An empty or null nick leaves just the suffix.
   * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span edges uncoloured.
   */
  public final SpannableStringBuilder buildNickSpannable(Context context, String nick, String suffix) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(nick)) {
      SpannableString spannableString1 = new SpannableString(nick);
      spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.level_wealth_text)), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.append(spannableString1);
    }
    builder.append(suffix);
    return builder;
  }

  @Override
  public boolean isMessageViewType(MessageContent messageContent) {
    return messageContent instanceof RedPackMessage;
  }

  @Override
  public Spannable getSummarySpannable(Context context, RedPackMessage messageContent) {
    // Play types other than 2, 3 and 4 keep this fixed fallback label. The result is wrapped in
    // brackets, as in "[label]".
    String typeString = "红包消息";
    switch (messageContent.getPlayType()) {
      case 2:
        typeString = context.getString(R.string.password_red_envelope);
        break;
      case 3:
        typeString = context.getString(R.string.ordinary_red_envelope);
        break;
      case 4:
        typeString = context.getString(R.string.lucky_money);
        break;
    }
    return new SpannableString(String.format("[%s]", typeString));
  }

  @Override
  public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_red_pack_message, parent, false);
    return new ViewHolder(context, view);
  }

  @Override
  public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RedPackMessage messageContent, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

    LinearLayout container = holder.getView(R.id.ll_red_pack);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
    // Both branches set gravity because holders are reused between sent and received messages.
    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
      layoutParams.gravity = Gravity.RIGHT;
    } else {
      layoutParams.gravity = Gravity.LEFT;
    }
    container.setLayoutParams(layoutParams);
    holder.setText(R.id.tv_content, messageContent.getContent());
    // A play type outside 2 to 4 sets neither the type view nor the description view, leaving
    // whatever the reused holder showed before.
    switch (messageContent.getPlayType()) {
      case 2:
        holder.setText(R.id.tv_red_pack_type, holder.getContext().getString(R.string.password_red_envelope));
        holder.setText(R.id.tv_red_pack_desc, buildNickSpannable(holder.getContext(), messageContent.getNick(), "发布了语音红包，发送语音判断完成即可领取"));
        break;
      case 3:
        holder.setText(R.id.tv_red_pack_type, holder.getContext().getString(R.string.ordinary_red_envelope));
        holder.setText(R.id.tv_red_pack_desc, buildNickSpannable(holder.getContext(), messageContent.getNick(), "发布了视频红包，发送视频判断完成即可领取"));
        break;
      case 4:
        holder.setText(R.id.tv_red_pack_type, holder.getContext().getString(R.string.lucky_money));
        holder.setText(R.id.tv_red_pack_desc, buildNickSpannable(holder.getContext(), messageContent.getNick(), "发布了照片红包，发送照片判断完成即可领取"));
        break;
    }

    // A new listener is set on each bind so it captures this position's message.
    holder.getView(R.id.ll_red_pack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sent packs do nothing when tapped.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE)
          EventBus.getDefault().post(new CrazyAdventureEvent(messageContent.getPlayType(), messageContent.getRid()));
      }
    });

  }

  @Override
  public boolean onItemClick(ViewHolder holder, RedPackMessage messageContent, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
    // Taps are acted on by the listener set on ll_red_pack in bindMessageContentViewHolder, not
    // here.
    return false;
  }
}
