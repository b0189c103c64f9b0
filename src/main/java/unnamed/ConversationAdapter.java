/*
 * Recolors each conversation row's preview text on top of the library's conversation list binding.
 * The base adapter binds the row first, then the text color is chosen from the unread count. The
 * latest message's extra field is logged on every bind that has a latest message.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.callkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;

public class ConversationAdapter extends ConversationListAdapter {

    public ConversationAdapter() {
        // Takes the provider manager from the shared conversation list config.
        mProviderManager = RongConfigCenter.conversationListConfig().getProviderManager();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mDataList.get(position).mCore.getLatestMessage() != null){
            UiUtils.logEvent("extra==>" + mDataList.get(
                    position).mCore.getLatestMessage().getExtra());
        }

        int unReadMessageCount = mDataList.get(position).mCore.getUnreadMessageCount();
        // Runs after super, so this color is the last one set on the view in this bind; a count of
        // 1 or more picks the app's primary color, and 0 picks the library's auxiliary color.
        if (unReadMessageCount>0){//未读消息
            ((TextView)holder.getView(R.id.rc_conversation_content)).setTextColor(holder.getContext().getResources().getColor(com.ralteno.ddc.R.color.colorPrimary));
        }else {
            ((TextView)holder.getView(R.id.rc_conversation_content)).setTextColor(holder.getContext().getResources().getColor(io.rong.imkit.R.color.rc_auxiliary_color));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return super.onCreateViewHolder(parent, viewType);
    }

}
