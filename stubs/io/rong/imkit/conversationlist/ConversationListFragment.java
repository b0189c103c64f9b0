// Stand-in for RongCloud IMKit: the conversation list screen over the in-process store, built in code, written from the app's calls.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConversationListFragment extends Fragment {
    protected RecyclerView mList;
    protected ConversationListAdapter mAdapter;
    private final Runnable observer = this::refresh;

    private ConversationListAdapter adapter;

    /** The adapter the list uses: the one set with setAdapter, else the kit's own. */
    protected ConversationListAdapter onResolveAdapter() { return adapter != null ? adapter : new ConversationListAdapter(); }

    /** Sets the adapter (e.g. the app's subclass of ConversationListAdapter) before the list is shown. */
    public void setAdapter(ConversationListAdapter adapter) { this.adapter = adapter; }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new RecyclerView(inflater.getContext());
        mList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);
        MessageStore.get().addObserver(observer);
        refresh();
        return mList;
    }

    @Override
    public void onDestroyView() {
        MessageStore.get().removeObserver(observer);
        super.onDestroyView();
    }

    /** The stored conversations, newest first, kept to the data processor's types and filter when one is set. */
    private void refresh() {
        List<Conversation> conversations = MessageStore.get().getConversations();
        DataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        if (processor != null) {
            if (processor.supportedTypes() != null) {
                List<Conversation.ConversationType> types = Arrays.asList(processor.supportedTypes());
                conversations.removeIf(c -> !types.contains(c.getConversationType()));
            }
            conversations = processor.filtered(conversations);
        }
        List<BaseUiConversation> data = new ArrayList<>();
        for (Conversation c : conversations) {
            data.add(new BaseUiConversation(c));
        }
        mAdapter.mDataList = data;
        mAdapter.notifyDataSetChanged();
    }
}
