// Stand-in for RongCloud IMKit: the RongIM entry point over the in-process store, written from the app's calls.
package io.rong.imkit;

import android.app.Application;
import android.content.Context;
import android.view.View;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private IMCenter.VoiceMessageType voiceMessageType = IMCenter.VoiceMessageType.Ordinary;
    private boolean messageAttachedUserInfo;
    private UserInfo currentUser;

    /**
     * No server to reach: sets up the message dispatch (IMCenter) over the in-process store. It is the start of
     * a new app process, so the listeners of an earlier one are gone, and (no local database) no conversation is left.
     */
    public static void init(Application application, String appKey, boolean enablePush) {
        // appKey and enablePush are ignored here, whereas the SDK initialises with the app key.
        IMCenter.getInstance().clearReceiveListeners();
        MessageStore.get().clear();
    }

    public static RongIM getInstance() { return INSTANCE; }

    /** The user that connect() logs in; the app sets it from its own login first. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * No IM server here: a connection is the app's own logged-in user (setCurrentUserInfo) with the token
     * its server issued; without either it fails as a wrong token does.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        UserInfo user = INSTANCE.currentUser;
        if (token == null || token.isEmpty() || user == null) {
            callback.onError(RongIMClient.ErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        RongIMClient.getInstance().connected(user.getUserId());
        callback.onSuccess(user.getUserId());
    }

    /** The user is no longer connected; the local messages stay, as the SDK's local database does. */
    public void logout() {
        MessageStore.get().setActiveConversation(null, null);
        RongIMClient.getInstance().connected(null);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId,
                               RongIMClient.ResultCallback<Integer> callback) {
        callback.onSuccess(MessageStore.get().getUnreadCount(type, targetId));
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    /** The newest count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> all = MessageStore.get().getMessages(type, targetId);
        List<Message> messages = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && messages.size() < count; i--) {
            if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) {
                messages.add(all.get(i));
            }
        }
        if (callback != null) {
            callback.onSuccess(messages);
        }
    }

    /** Recorded only: voice messages are never recorded here. */
    public void setVoiceMessageType(IMCenter.VoiceMessageType type) { voiceMessageType = type; }

    /** Recorded only: there is no connected user whose info could be attached to outgoing messages. */
    public void setMessageAttachedUserInfo(boolean attached) { messageAttachedUserInfo = attached; }

    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        IMCenter.getInstance().addOnReceiveMessageListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongConfigCenter.conversationConfig().setConversationClickListener(listener);
    }

    /** Clicks in a conversation (on the sender's name, on a message not handled by its provider). True consumes it. */
    public interface ConversationClickListener {
        default boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user,
                                            String targetId) {
            return false;
        }

        default boolean onMessageClick(Context context, View view, Message message) {
            return false;
        }
    }
}
