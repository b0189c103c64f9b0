// Stand-in for RongCloud IMKit: a message as shown in a conversation, written from the app's calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {
    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() { return message; }
    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
    public String getTargetId() { return message.getTargetId(); }
    public String getExtra() { return message.getExtra(); }
    public int getMessageId() { return message.getMessageId(); }
}
