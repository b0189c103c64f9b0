// Stand-in for RongCloud IMLib: a conversation (type, target, latest message, unread count), written from the app's calls.
package io.rong.imlib.model;

/**
 * Holds values fixed at construction; unlike RongCloud's Conversation, this stub has no setters,
 * and its ConversationType has only PRIVATE and SYSTEM.
 */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final int unreadMessageCount;
    private final long sentTime;

    public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage,
                        int unreadMessageCount, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
        this.sentTime = sentTime;
    }

    public ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public long getSentTime() { return sentTime; }

    public enum ConversationType {
        PRIVATE("private"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }
}
