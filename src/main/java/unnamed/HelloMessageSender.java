package unnamed;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Sends a greeting as a text message into a conversation. */
public class HelloMessageSender {
    private static HelloMessageSender instance;

    /**
     * Created on first use. Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized HelloMessageSender getInstance() {
        if (instance == null) {
            instance = new HelloMessageSender();
        }
        return instance;
    }

    /** An empty greeting is not sent. */
    public void sendHello(String targetId, Conversation.ConversationType type, String msg) {
        // A null or empty target, or a null or whitespace-only message, returns without sending.
        // The conversation type is passed on unchecked.
        if (targetId == null || targetId.isEmpty() || msg == null || msg.trim().isEmpty()) {
            return;
        }
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(msg)), null, null, null);
    }
}
