/*
 * Sets up the RongIM chat SDK and reacts to incoming chat messages. init needs the Application set
 * first; it configures push, registers custom message types and their display providers, routes
 * SDK screens to app activities and installs a receive listener. Each received message without the
 * package flag goes to handleReceivedMessage. That method posts refresh events, may store sender
 * details in pendingPushInfo and schedule a delayed handler message, and may play a sound. The
 * handler later turns pendingPushInfo into a popup, with ringtone and vibration, over the current
 * top activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.bean.CustomizeDestroyafterlookProvider;
import com.ralteno.ddc.bean.DestroyAfterLookMessage;
import com.ralteno.ddc.bean.MessageRefreshMsg;
import com.ralteno.ddc.bean.SessionRefreshMsg;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.im.MyPPMessage;
import com.ralteno.ddc.im.message.CallMessage;
import com.ralteno.ddc.im.message.CrazyAdventureMessage;
import com.ralteno.ddc.im.message.GatheringMessage;
import com.ralteno.ddc.im.message.ImExchangePicMessage;
import com.ralteno.ddc.im.message.ImWishMessage;
import com.ralteno.ddc.im.message.RedPackMessage;
import com.ralteno.ddc.im.message.TipMessage;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.group.DynamicInfoMessage;
import com.ralteno.ddc.ui.activity.group.GiftMessage;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.common.PushCacheHelper;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    /**
     * Created when the class is loaded, so its Handler field is built then and binds to the Looper
     * of the thread that first touches PushManager.
     */
    public static PushManager instance = new PushManager();
    public Application application;
    /**
     * Time in milliseconds of the last scheduled popup; starting at 0 lets the first eligible
     * message schedule one.
     */
    public long lastPushTime = 0;
    /**
     * Holds "senderId,encodedPortrait,name" for the newest eligible message. Each message
     * overwrites it, so a popup shows whoever arrived last before it fired.
     */
    public String pendingPushInfo = "";
    // Shows an in-app popup for the latest message unless the chat screen is on top
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 50) {
                // Drops any other queued code-50 messages so this delivery produces at most one
                // popup.
                removeMessages(50);
                if (!TextUtils.isEmpty(PushManager.this.pendingPushInfo) && ActivityTracker.getInstance().getTopActivity() != null && !ActivityTracker.getInstance().getTopActivity().getLocalClassName().contains("ChartActivity")) {
                    // The split uses limit 3 so the name keeps its commas, while the Uri-encoded
                    // portrait contains none. For example "7,p%2Cq,Ann, Lee" gives "7", "p,q"
                    // after decoding, and "Ann, Lee".
                    String[] info = PushManager.this.pendingPushInfo.split(",", 3);
                    PushManager.this.showPushPopup(info[0], Uri.decode(info[1]), info[2]);
                }
            }
        }
    };

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Call only after setApplication, because this.application is passed to RongIM.init and the
     * push cache helper. Custom message types are registered with the client before the providers
     * that render them are added.
     */
    public void init() {
        RongPushClient.setPushConfig(new PushConfig.Builder().enableFCM(false).build());
        RongIM.init(this.application, "YOUR_RONG_APP_KEY", true);
        RongConfigCenter.featureConfig().enableReference(false);
        registerReceiveListener();
        PushCacheHelper.getInstance().setPushContentShowStatus(this.application, true);
        List<Class<? extends MessageContent>> messageList = new ArrayList<>();
        messageList.add(RedPackMessage.class);
        messageList.add(CrazyAdventureMessage.class);
        messageList.add(DynamicInfoMessage.class);
        messageList.add(GiftMessage.class);
        messageList.add(DestroyAfterLookMessage.class);
        messageList.add(MyPPMessage.class);
        messageList.add(GatheringMessage.class);
        messageList.add(ImWishMessage.class);
        messageList.add(ImExchangePicMessage.class);
        messageList.add(CallMessage.class);
        messageList.add(TipMessage.class);
        RongIMClient.registerMessageType(messageList);
        RongConfigCenter.conversationConfig().addMessageProvider(new ImExchangePicMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new WishMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RedPackMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new CrazyAdventureProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new DynamicInfoProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new WishMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GiftMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new CustomizeDestroyafterlookProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new TipMessageProvider());
        // The SDK's conversation list and single conversation screens open MainActivity and
        // ChartActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationListActivity, MainActivity.class);
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChartActivity.class);
        RongIM.getInstance().setVoiceMessageType(IMCenter.VoiceMessageType.HighQuality);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        setupExtensionConfig();
        RongConfigCenter.conversationListConfig().setDataProcessor(new ConversationListProcessor());
        registerDefaultUserInfo();
    }

    /**
     * Seeds the SDK's user cache with fixed names and avatars for three built-in sender ids. It
     * also installs providers that build a UserInfo only for fixed ids and return null for any
     * other id.
     */
    public void registerDefaultUserInfo() {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("\u6d3b\u52a8\u6d88\u606f", "\u6d3b\u52a8\u6d88\u606f", Uri.parse("http://images.example/xbbaomingtongzhi.png")));
        RongIM.setUserInfoProvider(s -> {
            return "\u7cfb\u7edf\u901a\u77e5".equals(s) ? new UserInfo("\u7cfb\u7edf\u901a\u77e5", "\u7cfb\u7edf\u901a\u77e5", ImageLoadUtils.INSTANCE.getResourceUri(PushManager.this.application, R.mipmap.ic_news_system)) : null;
        }, true);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("\u8c01\u770b\u8fc7\u6211", "\u8c01\u770b\u8fc7\u6211", ImageLoadUtils.INSTANCE.getResourceUri(this.application, R.mipmap.ic_news_who_see)));
        RongIM.setUserInfoProvider(s -> {
            if ("\u7cfb\u7edf\u901a\u77e5".equals(s)) {
                return new UserInfo("\u7cfb\u7edf\u901a\u77e5", "\u7cfb\u7edf\u901a\u77e5", ImageLoadUtils.INSTANCE.getResourceUri(PushManager.this.application, R.mipmap.ic_news_system));
            }
            return "\u597d\u53cb\u901a\u77e5".equals(s) ? new UserInfo("\u597d\u53cb\u901a\u77e5", "\u597d\u53cb\u901a\u77e5", Uri.parse("http://images.example/haoyoutongzhi2.png")) : null;
        }, true);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("\u597d\u53cb\u901a\u77e5", "\u597d\u53cb\u901a\u77e5", Uri.parse("http://images.example/haoyoutongzhi2.png")));
    }

    /**
     * Arguments reach the popup in a different order (uri before id). With no top activity,
     * nothing plays or shows.
     */
    public final void showPushPopup(String id, String uri, String name) {
        if (ActivityTracker.getInstance().getTopActivity() != null) {
            playNotification();
            DialogHelper2.getInstance().showPopupWindow(ActivityTracker.getInstance().getTopActivity(), uri, id, name);
        }
    }

    public final void setupExtensionConfig() {
        RongExtensionManager.getInstance().setExtensionConfig(new ExtensionConfig());
    }

    @SuppressLint({"MissingPermission"})
    public final void playNotification() {
        // Type 2 is the default notification sound; a 1000 ms vibration follows it.
        Uri notification = RingtoneManager.getDefaultUri(2);
        Ringtone r = RingtoneManager.getRingtone(this.application, notification);
        r.play();
        Vibrator vib = (Vibrator) this.application.getSystemService("vibrator");
        vib.vibrate(1000L);
    }

    /**
     * Returns the singleton so setup can chain, as in getInstance().setApplication(app).init().
     */
    public PushManager setApplication(Application application) {
        this.application = application;
        return instance;
    }

    @SuppressLint({"CheckResult"})
    public final void registerReceiveListener() {
        RongIM.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {
                // Messages with hasPackage set are not handled: no refresh events, no popup,
                // and false is returned.
                if (!hasPackage) {
                    return PushManager.this.handleReceivedMessage(message, left);
                }
                return false;
            }
        });
    }

    /**
     * left comes from the receive callback and is only forwarded in the refresh event.
     */
    public final boolean handleReceivedMessage(io.rong.imlib.model.Message message, int left) {
        String targetId = message.getTargetId();
        // Runs for every handled message, including messages from system conversations.
        UserManager.refreshUser(message.getSenderUserId(), null, false);
        // System conversations skip the session refresh; every other message posts one keyed by
        // its target id.
        if (message.getConversationType() != Conversation.ConversationType.SYSTEM) {
            SessionRefreshMsg refreshMsg = new SessionRefreshMsg();
            refreshMsg.setTargeId(targetId);
            EvBusUtils.postMsg(refreshMsg, 777);
        }
        if (message.getContent() instanceof TextMessage && message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            ((TextMessage) message.getContent()).getExtra();
        }
        // A popup is prepared only for non-system messages that carry user info while the app is
        // in the foreground. A missing portrait leaves the middle field empty.
        if (!(message.getConversationType() == Conversation.ConversationType.SYSTEM || message.getContent().getUserInfo() == null || Baseapplicton.isBackground())) {
            Uri portrait = message.getContent().getUserInfo().getPortraitUri();
            this.pendingPushInfo = message.getSenderUserId() + "," + (portrait == null ? "" : Uri.encode(portrait.toString())) + "," + message.getContent().getUserInfo().getName();
            // For example, a message at 10000 ms schedules a popup for 800 ms later and sets
            // lastPushTime. One at 13000 ms is only 3000 ms later, so it just overwrites
            // pendingPushInfo. One at 14500 ms schedules again.
            long currentTime = System.currentTimeMillis();
            // At most one popup per 4 seconds
            if (currentTime - this.lastPushTime > 4000) {
                this.handler.sendEmptyMessageDelayed(50, 800L);
                this.lastPushTime = currentTime;
            }
        }
        // Every handled message posts a refresh event (code 10086) carrying the count left.
        MessageRefreshMsg msg = new MessageRefreshMsg();
        msg.setNum(left);
        msg.setMessage(message);
        EvBusUtils.postMsg(msg, 10086);
        // Returns true only when a login exists and its push setting equals 2, after playing the
        // notification sound without vibration. Every other case returns false, and the events are
        // already posted either way.
        if (UserManager.getInstance().getLoginBean() == null || 2 != UserManager.getInstance().getLoginBean().getUserDesc().getPushOn()) {
            return false;
        }
        Uri notification = RingtoneManager.getDefaultUri(2);
        Ringtone r = RingtoneManager.getRingtone(this.application, notification);
        r.play();
        return true;
    }
}
