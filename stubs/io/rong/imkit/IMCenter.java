// Stand-in for RongCloud IMKit: IMCenter sends into the in-process store and dispatches received messages, written from the app's calls.
package io.rong.imkit;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    private final List<RongIMClient.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private MessageInterceptor interceptor;

    private IMCenter() {
        MessageStore.get().setReceiver(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                MessageInterceptor current = interceptor;
                if (current != null && current.interceptReceivedMessage(message, left, hasPackage, offline)) {
                    return true;
                }
                boolean handled = false;
                for (RongIMClient.OnReceiveMessageWrapperListener listener : receiveListeners) {
                    handled |= listener.onReceived(message, left, hasPackage, offline);
                }
                return handled;
            }
        });
    }

    public static IMCenter getInstance() { return INSTANCE; }
    public void setMessageInterceptor(MessageInterceptor interceptor) { this.interceptor = interceptor; }

    /** Drops the receive listeners and the interceptor (RongIM.init: a new process). */
    public void clearReceiveListeners() {
        receiveListeners.clear();
        interceptor = null;
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored, since no push is sent; the SDK uses them for the
        // offline push notification.
        send(message, callback, false);
    }

    /** As sendMessage; the media is not uploaded anywhere (its local URI stays in the content). */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        send(message, callback, true);
    }

    /**
     * The interceptor may stop the message; otherwise it is stored (unless its type is not persisted), onAttached
     * fires, it becomes SENT and onSuccess fires. An unregistered content type fails with onError.
     */
    private void send(Message message, IRongCallback.ISendMessageCallback callback, boolean media) {
        MessageInterceptor current = interceptor;
        if (current != null && current.interceptOnSendMessage(message)) {
            return;
        }
        MessageStore store = MessageStore.get();
        if (!store.isRegistered(message.getContent())) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        store.insert(message, Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
        }
        store.notifyChanged();
        // Progress is reported once, at 100, whereas the SDK reports it step by step as the upload
        // goes.
        if (media && callback != null) {
            ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
        }
        store.setSentStatus(message, Message.SentStatus.SENT);
        if (current != null) {
            current.interceptOnSentMessage(message);
        }
        store.notifyChanged();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public enum VoiceMessageType {
        Ordinary, HighQuality
    }
}
