// Stand-in for RongCloud IMKit: filters the conversation list's data, written from the app's calls.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface DataProcessor<T> {

    /** The conversation types the list shows. */
    Conversation.ConversationType[] supportedTypes();

    /** The items to show, from all items of the supported types. */
    List<T> filtered(List<T> data);

    /** Recorded only: the stand-in's list does not gather conversations. */
    default boolean isGathered(Conversation.ConversationType type) {
        return false;
    }
}
