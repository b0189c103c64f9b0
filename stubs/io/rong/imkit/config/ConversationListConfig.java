// Stand-in for RongCloud IMKit: the conversation list's configuration, written from the app's calls.
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;

public class ConversationListConfig {
    private final ProviderManager<BaseUiConversation> providerManager = new ProviderManager<>();
    private DataProcessor<Conversation> dataProcessor;

    public void setDataProcessor(DataProcessor<Conversation> processor) { dataProcessor = processor; }

    /** null when none was set: every conversation is shown. */
    public DataProcessor<Conversation> getDataProcessor() { return dataProcessor; }
    public ProviderManager<BaseUiConversation> getProviderManager() { return providerManager; }
}
