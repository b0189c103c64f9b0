// Stand-in for RongCloud IMKit: the conversation screen (stored messages drawn by the registered providers, and the input bar), built in code, written from the app's calls.
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType;
    protected RecyclerView mList;
    protected RongExtension mRongExtension;
    private final List<UiMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable observer = this::refresh;

    public ConversationFragment() {
    }

    /** The conversation to show; without this call the host activity's extras "targetId" and "ConversationType" tell. */
    public void initConversation(String targetId, Conversation.ConversationType conversationType, Bundle bundle) {
        mTargetId = targetId;
        mConversationType = conversationType;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (mTargetId == null && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            mTargetId = intent.getStringExtra("targetId");
            String type = intent.getStringExtra("ConversationType");
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(type)) {
                    mConversationType = t;
                }
            }
        }
        if (mConversationType == null) {
            mConversationType = Conversation.ConversationType.PRIVATE;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(adapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRongExtension = new RongExtension(context);
        mRongExtension.bindToConversation(this, mConversationType, mTargetId);
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        MessageStore.get().addObserver(observer);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStore.get().setActiveConversation(mConversationType, mTargetId);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageStore.get().setActiveConversation(null, null);
    }

    @Override
    public void onDestroyView() {
        MessageStore.get().removeObserver(observer);
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 256 && mRongExtension != null) {
            mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each change to the store rebuilds the whole list from every stored message and jumps to the
     * newest one, whereas IMKit loads the stored history page by page.
     */
    private void refresh() {
        messages.clear();
        for (Message message : MessageStore.get().getMessages(mConversationType, mTargetId)) {
            messages.add(new UiMessage(message));
        }
        adapter.notifyDataSetChanged();
        if (mList != null && !messages.isEmpty()) {
            mList.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Each message is drawn by the first provider (added ones, then built-in ones) whose type test accepts it. The
     * view type is the provider's place in this adapter's own list, so it stays valid when providers are added.
     */
    private final class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<IMessageProvider<?>> seen = new ArrayList<>();
        private final IViewProviderListener<UiMessage> listener = new IViewProviderListener<UiMessage>() {
        };

        @Override
        public int getItemViewType(int position) {
            List<IMessageProvider<?>> providers = RongConfigCenter.conversationConfig().getMessageProviders();
            IMessageProvider<?> provider = providers.get(providers.size() - 1);
            for (IMessageProvider<?> p : providers) {
                if (p.isItemViewType(messages.get(position))) {
                    provider = p;
                    break;
                }
            }
            if (!seen.contains(provider)) {
                seen.add(provider);
            }
            return seen.indexOf(provider);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return seen.get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            seen.get(holder.getItemViewType()).bindViewHolder(holder, messages.get(position), position, messages, listener);
        }

        @Override
        public int getItemCount() { return messages.size(); }
    }
}
