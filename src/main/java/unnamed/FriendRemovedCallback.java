package unnamed;

import com.ralteno.ddc.bean.BaseBean;

/** After "移除" took a user off my blacklist (FriendListAdapter mode 4): drops the row. */
public class FriendRemovedCallback implements FriendListAdapter.OnFriendRemovedListener {
    public final FriendListAdapter adapter;
    public final BaseBean bean;
    public final int position;

    public FriendRemovedCallback(FriendListAdapter adapter, BaseBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onDeleted() {
        // Removes the row by equality, not by position. notifyDataSetChanged then redraws the
        // whole list.
        adapter.getData().remove(bean);
        adapter.notifyDataSetChanged();
    }
}
