/*
 * Binds BaseBean rows (avatar, name, price, active marker) with a checkbox whose listener enforces
 * single selection across the shared data list. Each bind first detaches the old listener,
 * restores the box from the item's check flag, then attaches a listener that clears every other
 * item, asks the RecyclerView to rebind all rows and stores the new state on the tapped item.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

/**
 * Rows with a checkbox, keeping at most one item in data checked.
 */
public class BaseBeanCheckAdapter extends BaseRecyclerAdapter<BaseBean> {

    public int selectedIndex = -1;
    /**
     * Used by the checkbox listener to take focus and to rebind every row after a selection
     * change.
     */
    public RecyclerView recyclerView;

    public BaseBeanCheckAdapter(List<BaseBean> list, RecyclerView recyclerView) {
        super(list);
        this.recyclerView = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_group_set;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void convert(ViewHolder holder, final int position, final BaseBean item) {
        loadPhoto(holder.getView(R.id.item_avatar), item.getImage());
        setTextSafe(holder.getView(R.id.item_group_name), item.getName());
        setTextSafe(holder.getView(R.id.item_group_member_count), "" + item.getPrice());
        setVisibility2(holder.getView(R.id.task_allot_checkbox), View.VISIBLE);
        CheckBox checkBox = holder.getView(R.id.task_allot_checkbox);
        // Holders are recycled, so the previous row's listener is removed first; otherwise setting
        // the restored state below would fire it and change the wrong item.
        checkBox.setOnCheckedChangeListener(null);
        if (item.isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Only state 1 shows the has_active marker; every other value hides it, so a recycled row
        // never keeps a stale marker.
        if (item.getState() == 1) {
            setVisibility2(holder.getView(R.id.has_active), View.VISIBLE);
        } else {
            setVisibility2(holder.getView(R.id.has_active), View.GONE);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recyclerView.requestFocus();
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
                // Example: three items with item 0 checked, tap item 2; the loop clears items 0
                // and 1, and item 2 then takes isChecked, leaving only item 2 checked.
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        data.get(i).setCheck(false);
                    }
                }
                if (recyclerView != null) {
                    // The rebind redraws every row from the flags, so other boxes appear
                    // unchecked. The tapped item's own flag is set just after this call.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                item.setCheck(isChecked);
            }
        });
    }
}
