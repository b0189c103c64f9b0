/*
 * Renders a DynamicInfoMessage in the Rong IM conversation list as a centered item with portrait
 * and read state but no bubble. onCreateMessageContentViewHolder stores the parent's context in a
 * shared field. bindMessageContentViewHolder and every click handler later cast that context to
 * Activity for image loading and for starting the image and video screens. Each bind fills the
 * text, an optional video thumbnail and up to four image slots. The like and comment buttons post
 * the message and its id on the event bus instead of acting locally.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralteno.ddc.bean.RxDynamic;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.BigImageActivity;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.group.DynamicInfoMessage;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 动态提醒消息
 */
public class DynamicInfoProvider extends BaseMessageItemProvider<DynamicInfoMessage> {
    public DynamicInfoProvider() {
        super();
        mConfig.showReadState = true;//设置消息体内是否显示阅读状态
        mConfig.centerInHorizontal = true;//设置消息体是否居中显示
        mConfig.showPortrait = true;//是否显示头像
        mConfig.showContentBubble = false;//是否显示背景
    }

    @Override
    public boolean isMessageViewType(MessageContent content) {
        // Only DynamicInfoMessage content is claimed by this provider; other message types go to
        // other providers.
        return content instanceof DynamicInfoMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, DynamicInfoMessage message) {
        // Concatenating with "" turns a null content into the text "null" rather than failing.
        return new SpannableString(""+message.getContent());
    }

    /**
     * Shared by all holders and overwritten on every holder creation. It must be an Activity,
     * because binding and the click handlers cast it.
     */
    public Context context;

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_update, viewGroup, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, DynamicInfoMessage message, UiMessage uiMessag, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (uiMessag.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的

        } else {//消息方向，接受的

        }
        holder.setText(R.id.tv_content,message.getContent());
        // With a video, the play overlay is shown and the thumbnail is loaded from the video URL
        // with a query suffix appended. Without one, the overlay is hidden.
        if(!TextUtils.isEmpty(message.getVideo())){
            holder.getView(R.id.img_video).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadActivityImageFade(((Activity)context),(ImageView)holder.getView(R.id.img_first), message.getVideo() + "?vframe/jpg/offset/1");
        }else {
            holder.getView(R.id.img_video).setVisibility(View.GONE);
        }
        // This runs after the video branch, so when a message has both a video and image1, image1
        // replaces the video frame in img_first. An image*IsMe value of "1" shows the is_look
        // marker; any other value hides it.
        if(message.getImage1()!=null && !TextUtils.isEmpty(message.getImage1())){
            ImageLoader.getInstance().loadActivityImageFade(((Activity)context),(ImageView)holder.getView(R.id.img_first), message.getImage1());
            if(message.getImage1IsMe().equals("1")){
                holder.getView(R.id.is_look).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.is_look).setVisibility(View.GONE);
            }
        }
        // The first slot's click depends only on the video: with no video it opens image1 full
        // size, and with a video it plays the video. The listener is set even when image1 is
        // empty.
        holder.getView(R.id.img_first).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v ){
                UiUtils.logEvent("1111");
                if(TextUtils.isEmpty(message.getVideo())){
                    BigImageActivity.start((Activity) context,message.getImage1(),holder.getView(R.id.img_first));
                }else {
                    UiUtils.logEvent("00000");
                    PlayVideoActivity.launch(context,message.getVideo());
                }
            }
        });
        // For slots 2 to 4, an empty URL clears the drawable, hides the marker and removes the
        // click listener. A recycled holder therefore never shows or opens a previous message's
        // picture.
        if(message.getImage2()!=null && !TextUtils.isEmpty(message.getImage2())){
            ImageLoader.getInstance().loadActivityImageFade(((Activity)context),(ImageView)holder.getView(R.id.img_second), message.getImage2());
            if(message.getImage2IsMe().equals("1")){
                holder.getView(R.id.is_look_2).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.is_look_2).setVisibility(View.GONE);
            }
            // The listener reads the image URL from the message bound here, so a rebind replaces
            // it with the new message's URL.
            holder.getView(R.id.img_second).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v ){
                    BigImageActivity.start((Activity)context,message.getImage2(),holder.getView(R.id.img_second));
                }
            });
        }else {
            ((ImageView)holder.getView(R.id.img_second)).setImageDrawable(null);
            holder.getView(R.id.is_look_2).setVisibility(View.GONE);
            holder.getView(R.id.img_second).setOnClickListener(null);
        }
        if(message.getImage3()!=null && !TextUtils.isEmpty(message.getImage3())){
            ImageLoader.getInstance().loadActivityImageFade(((Activity)context),(ImageView)holder.getView(R.id.img_third), message.getImage3());
            if(message.getImage3IsMe().equals("1")){
                holder.getView(R.id.is_look_3).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.is_look_3).setVisibility(View.GONE);
            }
            holder.getView(R.id.img_third).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v ){
                    BigImageActivity.start((Activity)context,message.getImage3(),holder.getView(R.id.img_third));
                }
            });
        }else {
            ((ImageView)holder.getView(R.id.img_third)).setImageDrawable(null);
            holder.getView(R.id.is_look_3).setVisibility(View.GONE);
            holder.getView(R.id.img_third).setOnClickListener(null);
        }
        if(message.getImage4()!=null && !TextUtils.isEmpty(message.getImage4())){
            ImageLoader.getInstance().loadActivityImageFade(((Activity)context),(ImageView)holder.getView(R.id.img_forth), message.getImage4());
            if(message.getImage4IsMe().equals("1")){
                holder.getView(R.id.is_look_4).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.is_look_4).setVisibility(View.GONE);
            }
            holder.getView(R.id.img_forth).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v ){
                    BigImageActivity.start((Activity)context,message.getImage4(),holder.getView(R.id.img_forth));
                }
            });
        }else {
            ((ImageView)holder.getView(R.id.img_forth)).setImageDrawable(null);
            holder.getView(R.id.is_look_4).setVisibility(View.GONE);
            holder.getView(R.id.img_forth).setOnClickListener(null);
        }
        // Like and comment post the same RxDynamic payload (the UiMessage plus the message id) and
        // differ only in the code passed: 1949 here, 1950 for comment. The post fires on
        // ACTION_DOWN, and returning false leaves the touch to the view's normal handling.
        holder.getView(R.id.img_like).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    RxDynamic dynamic=new RxDynamic();
                    dynamic.setMessage(uiMessag);
                    dynamic.setTid(message.getId());
                    EvBusUtils.postMsg(dynamic,1949);
                }
                return false;
            }
        });
        // Same as the like handler, but tagged with code 1950 so subscribers can tell a comment
        // request apart.
        holder.getView(R.id.img_comment).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    RxDynamic dynamic=new RxDynamic();
                    dynamic.setMessage(uiMessag);
                    dynamic.setTid(message.getId());
                    EvBusUtils.postMsg(dynamic,1950);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onItemClick(ViewHolder view, DynamicInfoMessage message, UiMessage uiMessag, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
      // Taps on the item body are not handled here; the clickable parts use their own listeners
      // set during binding.
      return false;
    }
}
