/*
 * Displays CallMessage records in the conversation list as a call-status line, and lets a tap
 * redial. Each item shows a label chosen from the call's disconnect reason, a call-type icon and
 * colour chosen by direction and media type, and an optional gift amount. getSummarySpannable
 * gives a short audio or video label for list previews. onItemClick starts a new outgoing call of
 * the same media type to the same target, unless another device took the call, a call is already
 * active or the network is down.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralteno.ddc.im.message.CallMessage;

import io.rong.callkit.R;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Locale;

public class TipMessageProvider extends BaseMessageItemProvider<CallMessage> {
    public TipMessageProvider() {
        // Turns off the standard content bubble; the bind step draws its own left or right bubble
        // background on the text view instead.
        super.mConfig.showContentBubble = false;
    }

    @Override
    public boolean isMessageViewType(MessageContent message) {
        return message instanceof CallMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, CallMessage data) {
        // Only the AUDIO value yields the audio label; every other call type, including video,
        // yields the video label.
        return data.getCallType() == RongCallCommon.CallMediaType.AUDIO.getValue() ? new SpannableString(context.getString(R.string.rc_voip_message_audio)) : new SpannableString(context.getString(R.string.rc_voip_message_video));
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int position) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.rc_voip_call_item_status, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CallMessage data, final UiMessage info, int position, List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        // Views are recycled, so both directions set gravity explicitly and setLayoutParams
        // reapplies the changed parameters: sent items align right, received items align left.
        LinearLayout bodyLayout = (LinearLayout)holder.getView(R.id.ll_body_container);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)bodyLayout.getLayoutParams();
        if (info.getMessageDirection() == Message.MessageDirection.SEND) {
            lp.gravity = Gravity.RIGHT;
        }else {
            lp.gravity = Gravity.LEFT;
        }
        bodyLayout.setLayoutParams(lp);

        // The gift row shows only when the message carries a gift amount and the stored app user's
        // sex is 2; otherwise the whole container is hidden. For example, a gift of "20" renders
        // as "+20元".
        if (!TextUtils.isEmpty(data.getGiftMoney()) && SpUtils.getInstance().getAppUser().getSex() ==2) {
            holder.getView(R.id.ll_body_container).setVisibility(View.VISIBLE);
            holder.setText(R.id.txt_money, String.format("+%s元", data.getGiftMoney()));
        } else {
            holder.getView(R.id.ll_body_container).setVisibility(View.GONE);
        }

        Message message = info.getMessage();
        TextView textView = holder.getView(R.id.rc_text);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String direction;
        // Maps the stored integer call type to the library's media-type enum; the result chooses
        // between the video icon and the audio icons below.
        RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.valueOf(data.getCallType());
        if (info.getMessageDirection() == Message.MessageDirection.SEND) {
            direction = "MO";
        } else {
            direction = "MT";
        }

        String str;
        // Every disconnect reason picks one label string; reasons without their own case, such as
        // HANGUP and REMOTE_HANGUP, fall to the default branch.
        RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason());
        switch (reason) {
            case CANCEL:
                str = textView.getResources().getString(R.string.rc_voip_mo_cancel);
                break;
            // The default branch starts with the outgoing-reject label and then may replace it. A
            // non-empty extra gives the call-length label, and an empty extra with a reason other
            // than HANGUP gives the incoming-reject label.
            default:
                str = textView.getResources().getString(R.string.rc_voip_mo_reject);
                String secondStr = textView.getResources().getString(R.string.rc_voip_mt_reject);
                String duration = data.getExtra();
                if (!TextUtils.isEmpty(duration)) {
                    // matches needs the whole extra to fit an optional hours part, an optional
                    // minutes part and two-digit seconds. "1:02:03" and "12:05" are appended to
                    // the label, while "abc" leaves the call-length label alone.
                    if (duration.matches("([0-9]?[0-9]:)?([0-5][0-9]:)?([0-5][0-9])$")) {
                        str = textView.getResources().getString(R.string.rc_voip_call_time_length) + duration;
                    } else {
                        str = textView.getResources().getString(R.string.rc_voip_call_time_length);
                    }
                } else if (RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()) != RongCallCommon.CallDisconnectedReason.HANGUP) {
                    str = secondStr;
                }

                break;
            case REJECT:
                str = textView.getResources().getString(R.string.rc_voip_mo_reject);
                break;
            case BUSY_LINE:
                str = textView.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case NO_RESPONSE:
                str = textView.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case INIT_VIDEO_ERROR:
            case NETWORK_ERROR:
            case REMOTE_NETWORK_ERROR:
                str = textView.getResources().getString(R.string.rc_voip_call_interrupt);
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                str = textView.getResources().getString(R.string.rc_voip_call_other);
                break;
            case REMOTE_CANCEL:
                str = textView.getResources().getString(R.string.rc_voip_mt_cancel);
                break;
            case REMOTE_BUSY_LINE:
                str = textView.getResources().getString(R.string.rc_voip_mt_busy);
                break;
            case REMOTE_NO_RESPONSE:
                str = textView.getResources().getString(R.string.rc_voip_mt_no_response);
                break;
            case REMOTE_REJECT:
                str = textView.getResources().getString(R.string.rc_voip_mt_reject);
                break;
            case SERVICE_NOT_OPENED:
            case REMOTE_ENGINE_UNSUPPORTED: {
                str = textView.getResources().getString(R.string.rc_voip_engine_notfound);
                break;
            }
            case REJECTED_BY_BLACKLIST: {
                str = textView.getResources().getString(R.string.rc_voip_mo_rejected_by_blocklist);
                break;
            }
        }

        textView.setText(str);
        // Spacing between the icon and the text, in pixels.
        textView.setCompoundDrawablePadding(15);
        // Sent items put the icon on the end side with the right colour; received items put it on
        // the start side with the left colour.
        if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
            if (direction.equals("MO")) {
                Drawable dr = textView.getResources().getDrawable(R.drawable.rc_voip_video_right);
                // setCompoundDrawablesRelative does not size the drawable itself, so bounds are
                // set to its intrinsic size first; without this it would draw at zero size.
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                textView.setCompoundDrawablesRelative(null, null, dr, null);
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_right));
            } else {
                Drawable dr = textView.getResources().getDrawable(R.drawable.rc_voip_video_left);
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                textView.setCompoundDrawablesRelative(dr, null, null, null);
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_left));
            }
        } else if (direction.equals("MO")) {
            Drawable dr;
            // Audio calls that ended by either side hanging up get the connected icon; every other
            // reason, such as a cancel or no answer, gets the cancel icon.
            if (!RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()).equals(RongCallCommon.CallDisconnectedReason.HANGUP) && !RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()).equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                dr = textView.getResources().getDrawable(R.drawable.rc_voip_audio_right_cancel);
            } else {
                dr = textView.getResources().getDrawable(R.drawable.rc_voip_audio_right_connected);
            }
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(null, null, dr, null);
            textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_right));
        } else {
            Drawable dr;
            if (!RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()).equals(RongCallCommon.CallDisconnectedReason.HANGUP) && !RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()).equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                dr = textView.getResources().getDrawable(R.drawable.rc_voip_audio_left_cancel);
            } else {
                dr = textView.getResources().getDrawable(R.drawable.rc_voip_audio_left_connected);
            }

            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(dr, null, null, null);
            textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_left));
        }
    }

    /**
     * Every branch returns true, so the tap is always treated as consumed.
     */
    @Override
    public boolean onItemClick(ViewHolder holder, CallMessage data, UiMessage info, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Calls taken on another device are not redialled; the click is still reported as handled.
        if (RongCallCommon.CallDisconnectedReason.valueOf(data.getDisconnectReason()) == RongCallCommon.CallDisconnectedReason.OTHER_DEVICE_HAD_ACCEPTED) {
            return true;
        } else {
            Context context = holder.getContext();
            RongCallSession session = RongCallClient.getInstance().getCallSession();
            // A positive active time means a call is in progress, so a toast names that call's
            // media type and no new call starts.
            if (session != null && session.getActiveTime() > 0L) {
                if (session.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                    Toast.makeText(context, context.getString(R.string.rc_voip_call_audio_start_fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
                }

                return true;
            } else if (!CallKitUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                // The implicit intent names the single-call screen for the message's media type,
                // and setPackage keeps it inside this app. The extras carry the lower-cased
                // conversation type, the peer's target ID and the outgoing-call action.
                String action = RongCallCommon.CallMediaType.valueOf(data.getCallType()).equals(RongCallCommon.CallMediaType.VIDEO) ? "io.rong.intent.action.voip.SINGLEVIDEO" : "io.rong.intent.action.voip.SINGLEAUDIO";
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                intent.putExtra("conversationType", info.getMessage().getConversationType().getName().toLowerCase(Locale.US));
                intent.putExtra("targetId", info.getMessage().getTargetId());
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                context.startActivity(intent);
                return true;
            }
        }
    }

}
