// Stand-in for RongCloud IMKit: the input bar's configuration (its plugins), written from the app's calls.
package io.rong.imkit.conversation.extension;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionConfig {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId);
}
