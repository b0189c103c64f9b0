// Stand-in for RongCloud IMKit: the conversation list adapter (name, latest message summary, unread count; a click opens the conversation), built in code, written from the app's calls.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.callkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the conversations in mDataList as rows built in code, and a click on a row opens its
 * conversation. IMKit's adapter lays out rows through the conversation providers in its provider
 * manager, but this stub keeps mProviderManager and never uses it.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TITLE = 1;
    private static final int UNREAD = 2;

    protected ProviderManager<BaseUiConversation> mProviderManager;
    protected List<BaseUiConversation> mDataList = new ArrayList<>();

    public ConversationListAdapter() {
        mProviderManager = RongConfigCenter.conversationListConfig().getProviderManager();
    }

    /**
     * Every row has view type 0 in this stub, whereas IMKit takes the type from the provider that
     * matches the conversation.
     */
    @Override
    public int getItemViewType(int position) { return 0; }

    /** A row: the name and the unread count, then the latest message's summary (id rc_conversation_content). */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 24, 32, 24);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout top = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(TITLE);
        title.setTextSize(16);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unread = new TextView(context);
        unread.setId(UNREAD);
        unread.setGravity(Gravity.CENTER);
        unread.setTextColor(0xffffffff);
        unread.setBackgroundColor(0xffff4d4f);
        unread.setPadding(12, 0, 12, 0);
        top.addView(unread);
        root.addView(top);
        TextView content = new TextView(context);
        content.setId(R.id.rc_conversation_content);
        content.setSingleLine(true);
        root.addView(content);
        ViewHolder holder = new ViewHolder(context, root);
        root.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                Conversation c = mDataList.get(position).mCore;
                RouteUtils.routeToConversationActivity(v.getContext(), c.getConversationType(), c.getTargetId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation c = mDataList.get(position).mCore;
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
        holder.setText(TITLE, user != null ? user.getName() : c.getTargetId());
        int unread = c.getUnreadMessageCount();
        TextView badge = holder.getView(UNREAD);
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.setText(R.id.rc_conversation_content, c.getLatestMessage() == null ? ""
                : RongConfigCenter.conversationConfig().getSummary(holder.getContext(), c.getLatestMessage()));
    }

    @Override
    public int getItemCount() { return mDataList.size(); }
}
