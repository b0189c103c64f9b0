/*
 * Renders one chat item for an adventure message. Its layout side follows the message direction.
 * The action buttons and tap handling appear only in the default state, where the message's extra
 * is empty and its expansion has no "state" key. Media is shown by play type: 2 audio, 3 video, 4
 * image. Content taps open the video, preview the image, or start and stop audio through
 * AudioPlayerManager. The lock and end buttons post a CrazyAdventureModifyStatusEvent on EventBus.
 * isPlaying and the static lastPlayingUrl carry playback state between bindings and taps.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.ralteno.ddc.eventmessage.CrazyAdventureModifyStatusEvent;
import com.ralteno.ddc.im.message.CrazyAdventureMessage;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class CrazyAdventureProvider extends BaseMessageItemProvider<CrazyAdventureMessage> {
    /**
     * Set true by playVoice. Cleared by the completion listener or by a tap on the clip that is
     * playing.
     */
    public boolean isPlaying = false;//是否有音频播放
    /**
     * Static, so every provider instance compares against the same URL when deciding whether a
     * bound item is the clip now playing.
     */
    public static String lastPlayingUrl;//最后音频播放的url，判断会话中音频icon是否变化
    /**
     * Captured from the parent in onCreateMessageContentViewHolder; each new holder overwrites it.
     */
    public Context context;

    public CrazyAdventureProvider() {
        // Read state and the content bubble are turned off in the inherited config for every item
        // of this type.
        mConfig.showReadState = false;
        mConfig.showContentBubble = false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof CrazyAdventureMessage;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CrazyAdventureMessage content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        ConstraintLayout clContent = holder.getView(R.id.cl_content);
        // The cast assumes cl_content sits in a LinearLayout. Sent messages align right and
        // received ones align left.
        LinearLayout.LayoutParams clContentParams = (LinearLayout.LayoutParams) clContent.getLayoutParams();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            clContentParams.gravity = Gravity.RIGHT;
        } else {
            clContentParams.gravity = Gravity.LEFT;
        }
        clContent.setLayoutParams(clContentParams);
        //对方发的且状态是默认态时显示
        if ((TextUtils.isEmpty(uiMessage.getExtra()) && (uiMessage.getMessage().getExpansion() == null || !uiMessage.getMessage().getExpansion().containsKey("state")))
                && uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // Default state means extra is empty and the expansion is null or lacks "state". For
            // example, a received message whose expansion is {"state":"1"} takes the GONE branch,
            // and so does any sent message.
            holder.getView(R.id.ll_adventure_action).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_adventure_action).setVisibility(View.GONE);
        }
        //内容是否可以点击：状态是默认态可以点击
        if ((TextUtils.isEmpty(uiMessage.getExtra()) && (uiMessage.getMessage().getExpansion() == null || !uiMessage.getMessage().getExpansion().containsKey("state")))) {
            // A disabled view does not perform clicks, so once a state is set the content listener
            // below never runs.
            holder.getView(R.id.cl_content).setEnabled(true);
        } else {
            holder.getView(R.id.cl_content).setEnabled(false);
        }
        //如果拿了礼物后
        if (uiMessage.getMessage().getExpansion() != null && uiMessage.getMessage().getExpansion().containsKey("state")
                && TextUtils.equals(uiMessage.getMessage().getExpansion().get("state"), "1")
                && !TextUtils.isEmpty(uiMessage.getMessage().getExpansion().get("giftMoney")) && SpUtils.getInstance().getAppUser().getSex() == 2) {
            // Needs state "1", a non-empty giftMoney and an app user whose sex is 2. For example,
            // giftMoney "5" shows "+5元".
            holder.getView(R.id.ll_gift).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_gift_money, String.format("+%s元", uiMessage.getMessage().getExpansion().get("giftMoney")));
        } else {
            holder.getView(R.id.ll_gift).setVisibility(View.GONE);
        }

        // isZip repeats the default-state test. When it is true the preview loads as a plain
        // image; otherwise it loads as a rounded image.
        boolean isZip = TextUtils.isEmpty(uiMessage.getExtra()) && (uiMessage.getMessage().getExpansion() == null || !uiMessage.getMessage().getExpansion().containsKey("state"));

        // Play types other than 2, 3 and 4 change none of these views, so they keep whatever a
        // previous binding of the holder set.
        switch (content.getPlayType()) {
            case 2: //语音
                holder.getView(R.id.iv_preview).setVisibility(View.GONE);
                holder.getView(R.id.iv_play).setVisibility(View.GONE);
                holder.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_desc, buildNickText(holder.getContext(), content.getSendNick(), "发布了语音领取红包"));
                // The length is written unless this clip is the one playing now. This keeps
                // rebinding from overwriting the countdown text.
                if (!isPlaying || !TextUtils.equals(lastPlayingUrl, content.getMediaUrl())) {
                    holder.setText(R.id.tv_audio_time, content.getMediaLength() + "");
                }
                break;
            case 4: //图片
                if (isZip) {
                    ImageLoadUtils.INSTANCE.loadImage(content.getMediaUrl(), (ImageView) holder.getView(R.id.iv_preview));
                } else {
                    ImageLoadUtils.INSTANCE.loadRoundedImage(content.getMediaUrl(), (ImageView) holder.getView(R.id.iv_preview), 20, 50);
                }
                holder.getView(R.id.iv_play).setVisibility(View.GONE);
                holder.getView(R.id.iv_audio).setVisibility(View.GONE);
                holder.getView(R.id.iv_preview).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_desc, buildNickText(holder.getContext(), content.getSendNick(), "发布了照片领取红包"));
                break;
            case 3: //视频
                if (isZip) {
                    ImageLoadUtils.INSTANCE.loadImage(content.getMediaUrl(), (ImageView) holder.getView(R.id.iv_preview));
                } else {
                    ImageLoadUtils.INSTANCE.loadRoundedImage(content.getMediaUrl(), (ImageView) holder.getView(R.id.iv_preview), 20, 50);
                }
                holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_audio).setVisibility(View.GONE);
                holder.getView(R.id.iv_preview).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_desc, buildNickText(holder.getContext(), content.getSendNick(), "发布了视频领取红包"));
                break;
        }
        // The play type is read again at tap time. For audio, a tap when nothing is playing starts
        // this clip. A tap on the clip that is playing stops it. A tap on another clip calls
        // playVoice, which stops the current one first.
        holder.getView(R.id.cl_content).setOnClickListener(v -> {

            switch (content.getPlayType()) {
                case 3:
                    PlayVideoActivity.launch(holder.getContext(), PathUtils.getFullPath(content.getMediaUrl()));
                    break;
                case 2:
                    if (!isPlaying) {
                        playVoice(content, (TextView) holder.getView(R.id.tv_audio_time), (ImageFilterView) holder.getView(R.id.iv_audio_change));
                    } else {
                        if (TextUtils.equals(lastPlayingUrl, content.getMediaUrl())) {
                            //正在播放中,停止播放
                            AudioPlayerManager.getInstance().stopPlayback();
                            // Clearing the flag lets the next tap on this item start playback
                            // again.
                            isPlaying = false;
                        } else {
                            //正在播放中
                            playVoice(content, (TextView) holder.getView(R.id.tv_audio_time), (ImageFilterView) holder.getView(R.id.iv_audio_change));
                        }
                    }
                    break;
                case 4:
                    // A one-item list opened at index 0; the stored URL is expanded with PathUtils
                    // first.
                    List<LocalMedia> previews = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(PathUtils.getFullPath(content.getMediaUrl()));
                    previews.add(media);
                    UiUtils.openPreview(holder.getContext(), 0, previews);
                    break;
            }
        });
        holder.getView(R.id.lockBtn).setOnClickListener(v -> {
            // Lock posts status 2 with the message id, media id, rid, play type, message UId and
            // the position i captured at bind time.
            EventBus.getDefault().post(new CrazyAdventureModifyStatusEvent(uiMessage.getMessageId(), 2, content.getMediaId(), content.getRid(), content.getPlayType(), uiMessage.getMessage().getUId(), i));
        });
        holder.getView(R.id.endBtn).setOnClickListener(v -> {
            // End posts status 1 with the same fields as lock.
            EventBus.getDefault().post(new CrazyAdventureModifyStatusEvent(uiMessage.getMessageId(), 1, content.getMediaId(), content.getRid(), content.getPlayType(), uiMessage.getMessage().getUId(), i));

        });
    }

    // 昵称着色后拼接描述文字
    public final SpannableStringBuilder buildNickText(Context context, String nickName, String content) {
        // The colour span covers exactly the nickname, from 0 to its length, and is exclusive at
        // both ends, so the appended text stays uncoloured. For a 3-character nickname the colour
        // runs 0 to 3 and the description starts at 3. An empty or null nickname yields the
        // description alone.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(nickName)) {
            SpannableString spannableString = new SpannableString(nickName);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dl_color_a045f8)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        spannableStringBuilder.append(content);
        return spannableStringBuilder;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // Kept in the field so later code in this provider can reach a context outside a holder.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_crazy_adventure, viewGroup, false);
        return new ViewHolder(context, view);
    }

    /**
     * Order matters here. Any playback is stopped first, then the completion listener is
     * installed, then play starts and the shared flags are set. The countdown and animation start
     * last. On completion the listener clears isPlaying, stops the animation, restores the static
     * icon and resets the text to the full length.
     */
    public final void playVoice(CrazyAdventureMessage content, TextView tvTime, ImageFilterView ivAudio) {
        //播放之前先停止上一个其他的语音
        AudioPlayerManager.getInstance().stopPlayback();

        // The icon's background must be an AnimationDrawable or this cast throws.
        final AnimationDrawable animation = (AnimationDrawable) ivAudio.getBackground();

        AudioPlayerManager.getInstance().setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isPlaying = false;
                animation.stop();
                ivAudio.setImageResource(R.drawable.rc_voice_receive_play3);
                tvTime.setText(content.getMediaLength() + "");
            }
        });

        RecordingItem recordingItem = new RecordingItem();
        recordingItem.setFilePath(PathUtils.getFullPath(content.getMediaUrl()));
        recordingItem.setLength(content.getMediaLength());

        AudioPlayerManager.getInstance().play(recordingItem);
        isPlaying = true;
        // Recording the URL lets bind and later taps recognise this clip as the one playing.
        lastPlayingUrl = content.getMediaUrl();

        AudioPlayerManager.getInstance().startCountDownSeconds(tvTime, content.getMediaLength());
        // Clearing the image exposes the animated background; the completion listener puts the
        // static icon back.
        ivAudio.setImageDrawable(null);
        animation.start();
    }

    @Override
    public Spannable getSummarySpannable(Context context, CrazyAdventureMessage crazyAdventureMessage) {
        // Every message of this type gets the same fixed summary text.
        return new SpannableString("[大冒险消息]");
    }

    @Override
    public boolean onItemClick(ViewHolder viewHolder, CrazyAdventureMessage crazyAdventureMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returns false for every item; taps are handled by the listeners set in
        // bindMessageContentViewHolder.
        return false;
    }
}
