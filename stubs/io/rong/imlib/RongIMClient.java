// Stand-in for RongCloud IMLib: the client (type registry, expansions, callbacks, incoming delivery), written from the app's calls.
package io.rong.imlib;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private String currentUserId;

    public static RongIMClient getInstance() { return INSTANCE; }

    /** The connected user (RongIM.connect), null before. */
    public String getCurrentUserId() { return currentUserId; }

    public void connected(String userId) { currentUserId = userId; }

    /** Registers content classes by their @MessageTag value, so stored messages of these types decode into them. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageStore.get().register(type);
        }
    }

    /** Merges the key/values into the stored message's expansion; only messages sent with canIncludeExpansion accept it. */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, OperationCallback callback) {
        boolean done = MessageStore.get().updateExpansion(messageUId, expansion);
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onSuccess();
        } else {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        }
    }

    /**
     * The stand-in's own call (there is no server): delivers a message from the other side of the conversation.
     * The sender is message.getSenderUserId(), or the target id when unset. The message is stored as received
     * (unread unless its conversation is on screen), then the message interceptor and the receive listeners get the
     * stored copy, decoded from its encoded bytes through the registered type. Returns that copy.
     */
    public Message deliverIncomingMessage(Message message) {
        MessageStore store = MessageStore.get();
        Message received = store.insert(message, Message.MessageDirection.RECEIVE);
        store.notifyChanged();
        OnReceiveMessageWrapperListener receiver = store.getReceiver();
        if (receiver != null) {
            receiver.onReceived(received, 0, false, false);
        }
        return received;
    }

    /** The unread messages of all stored conversations. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        for (io.rong.imlib.model.Conversation c : MessageStore.get().getConversations()) {
            total += c.getUnreadMessageCount();
        }
        // The callback runs before this method returns, while the library answers asynchronously.
        callback.onSuccess(total);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);
        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);
        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();
        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public enum ErrorCode {
        UNKNOWN, PARAMETER_ERROR, RC_CONN_TOKEN_INCORRECT
    }
}
