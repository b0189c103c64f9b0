/*
 * Limits the IM conversation list to private chats and system conversations and passes the loaded
 * list through unchanged.
 */
package unnamed;

import io.rong.imkit.config.DataProcessor;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** The conversation list shows private chats and system notices. */
public class ConversationListProcessor implements DataProcessor<Conversation> {

    @Override
    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};
    }

    @Override
    public List<Conversation> filtered(List<Conversation> data) {
        // No extra filtering is applied, so every conversation of the supported types is shown as
        // given.
        return data;
    }
}
