/*
 * Renders a wish-list chat message in the IM kit's message list, with the bubble side and text set
 * by whether the message was sent or received. The message's expansion map picks one of two
 * states: a locked state showing a gift button and the content type, or an unlocked state showing
 * an image, a video cover or a voice button by message type. Tapping the gift button posts an
 * ImAttainWishEvent over EventBus. Tapping the cover opens a video player or a media preview.
 * Voice goes through the AudioPlayerManager singleton, while playingUrl and playing track the
 * current clip so the play button can stop it or switch clips.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.eventmessage.ImAttainWishEvent;
import com.ralteno.ddc.eventmessage.ImRefreshItemEvent;
import com.ralteno.ddc.im.message.ImWishMessage;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WishMessageProvider extends BaseMessageItemProvider<ImWishMessage> {
    /**
     * Static, so it is shared by every provider instance; it holds the URL last passed to
     * playVoice and is not cleared when playback completes.
     */
    private static String playingUrl;
    /**
     * Set true when playVoice starts, and set false on completion or when the same clip is stopped
     * from the button.
     */
    private boolean playing;

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ImWishMessage;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder parent, ViewHolder holder, final ImWishMessage message, final UiMessage uiMessage, final int position, List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        // The parent's view must sit in a LinearLayout or this cast fails; gravity pushes sent
        // bubbles right and received ones left.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ConstraintLayout) parent.getView(R.id.view)).getLayoutParams();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            params.gravity = Gravity.RIGHT;
            parent.setText(R.id.tv_content, String.format("%s向%s发送了她的心愿单，送出心愿礼物可解锁内容","你",message.getReceiveNick()));
            parent.getView(R.id.view).setBackgroundResource(R.drawable.im_wish_message_bubble);
            // The sender's own copy disables the gift button, so only a receiver can send the
            // gift.
            parent.getView(R.id.btn_gift).setEnabled(false);
        } else {
            params.gravity = Gravity.LEFT;
            parent.setText(R.id.tv_content,String.format("%s向%s发送了她的心愿单，送出心愿礼物可解锁内容",message.getSendNick(),"你"));
            parent.getView(R.id.view).setBackgroundResource(R.drawable.im_wish_message_b_bubble);
            parent.getView(R.id.btn_gift).setEnabled(true);
        }
        parent.setText(R.id.tv_wish_content, message.getContent());
        // All three media views are hidden first so a recycled holder shows nothing left from
        // another message; the unlocked branch re-shows only what its type needs.
        parent.getView(R.id.iv_cover).setVisibility(View.GONE);
        parent.getView(R.id.iv_play).setVisibility(View.GONE);
        parent.getView(R.id.btn_play).setVisibility(View.GONE);

        // 扩展字段 state 为 "1" 时展示已解锁的内容
        if (uiMessage.getMessage().getExpansion() != null && uiMessage.getMessage().getExpansion().containsKey("state") && TextUtils.equals(uiMessage.getMessage().getExpansion().get("state"), "1")) {
            parent.getView(R.id.btn_gift).setVisibility(View.GONE);
            // Type 1 is treated as video: a cover with a play overlay, and a tap on the cover
            // launches the video player.
            if (message.getType() == 1) {
                parent.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
                parent.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                ImageLoadUtils.INSTANCE.loadImage(message.getContentUrl(), (ImageView) parent.getView(R.id.iv_cover));
            } else if (message.getType() == 2) {
                parent.getView(R.id.btn_play).setVisibility(View.VISIBLE);
                // The duration is written only when nothing is playing and this URL differs from
                // playingUrl, so a running countdown is not overwritten on rebind; a time of 0
                // gives empty text.
                if (!TextUtils.equals(playingUrl,message.getContentUrl()) && !playing) {
                    parent.setText(R.id.tv_video_time,  message.getTime() > 0 ? message.getTime() + "" : "");
                }
            } else {
                parent.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
                ImageLoadUtils.INSTANCE.loadImage(message.getContentUrl(), (ImageView) parent.getView(R.id.iv_cover));
            }
            // The income badge shows only when giftMoney is present and non-empty and the current
            // user's sex is 2; for example giftMoney "5" shows "+5元".
            if (!uiMessage.getMessage().getExpansion().containsKey("giftMoney") || TextUtils.isEmpty(uiMessage.getMessage().getExpansion().get("giftMoney")) || SpUtils.getInstance().getAppUser().getSex() != 2) {
                parent.getView(R.id.fl_income).setVisibility(View.GONE);
            }else {
                parent.getView(R.id.fl_income).setVisibility(View.VISIBLE);
                parent.setText(R.id.tv_price, String.format("+%s元",uiMessage.getMessage().getExpansion().get("giftMoney")));
            }
        } else {
            parent.getView(R.id.fl_income).setVisibility(View.GONE);
            parent.getView(R.id.btn_gift).setVisibility(View.VISIBLE);
            // While locked, the title names the hidden content: 1 video, 2 voice, anything else an
            // image.
            if (message.getType() == 1) {
                parent.setText(io.rong.imkit.R.id.tv_title,"视频");
            } else if (message.getType() == 2) {
                parent.setText(io.rong.imkit.R.id.tv_title,"语音");
            } else {
                parent.setText(io.rong.imkit.R.id.tv_title,"图片");
            }
        }
        // The click does not change this view itself; the event carries the position, the message
        // UID and state "1", the value the unlocked branch checks for.
        parent.getView(R.id.btn_gift).setOnClickListener(v -> {
            HashMap<String,String> map = new HashMap<>();
            map.put("state","1");
            EventBus.getDefault().post(new ImAttainWishEvent(message,new ImRefreshItemEvent(position,uiMessage.getMessage().getUId(),map)));
        });
        // Type 1 opens the video player; other types open a one-item media preview starting at
        // index 0.
        parent.getView(R.id.iv_cover).setOnClickListener(v -> {
            if (message.getType() == 1) {
                PlayVideoActivity.launch(parent.getContext(),PathUtils.getFullUrl(message.getContentUrl()));
            } else {
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(PathUtils.getFullUrl(message.getContentUrl()));
                selectList.add(media);
                UiUtils.previewMedia(parent.getContext(), 0, selectList);
            }
        });
        parent.getView(R.id.btn_play).setOnClickListener(v -> {
            // Three cases: nothing playing starts this clip, the same URL playing stops it, and a
            // different URL playing switches to this clip.
            if (!playing) {
                playVoice(message, parent.getView(R.id.tv_video_time), parent.getView(R.id.img_voice_play));
            } else {
                if (TextUtils.equals(playingUrl, message.getContentUrl())) {
                    AudioPlayerManager.getInstance().stopPlayback();
                    playing = false;
                } else {
                    playVoice(message, parent.getView(R.id.tv_video_time), parent.getView(R.id.img_voice_play));
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_wish_send_item, viewGroup, false);
        return new ViewHolder(context, view);
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImWishMessage imWishMessage) {
        // Conversation summaries show this fixed text whatever the wish content is.
        return new SpannableString("[心愿单]");
    }

    @Override
    public boolean onItemClick(ViewHolder viewHolder, ImWishMessage imWishMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returns false for every click, so this provider adds no item-click handling of its own.
        return false;
    }

    public WishMessageProvider() {
        // The read-state marker and default bubble are turned off because the bind code sets its
        // own bubble backgrounds.
        mConfig.showReadState = false;
        mConfig.showContentBubble = false;
    }

    private void playVoice(final ImWishMessage message, final TextView timeView, final ImageFilterView voiceView) {
        // Stopping first keeps the shared manager to one clip at a time when switching clips.
        AudioPlayerManager.getInstance().stopPlayback();
        // The voice view's background must be an AnimationDrawable or this cast throws.
        final AnimationDrawable animation = (AnimationDrawable) voiceView.getBackground();

        // The listener is replaced on every call, so on completion only the latest clip's views
        // are reset.
        AudioPlayerManager.getInstance().setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                animation.stop();
                voiceView.setImageResource(R.drawable.rc_voice_receive_play3);
                timeView.setText(message.getTime() > 0 ? message.getTime() + "" : "");
            }
        });

        RecordingItem recordingItem = new RecordingItem();
        recordingItem.setFilePath(PathUtils.getFullUrl(message.getContentUrl()));
        // Length and countdown are set only for positive durations; with time 0 the clip still
        // plays but timeView keeps its current text.
        if (message.getTime() > 0) {
            recordingItem.setLength(message.getTime());
            AudioPlayerManager.getInstance().startCountDownSeconds(timeView, message.getTime());
        }

        AudioPlayerManager.getInstance().play(recordingItem);
        playing = true;
        playingUrl = message.getContentUrl();
        // Clears the foreground image so the animated background shows; the completion handler
        // restores the static icon.
        voiceView.setImageDrawable(null);
        animation.start();
    }
}
