/*
 * Shows each string of the list as one select_item row, written into its name text view through
 * the base adapter's setTextSafe. Click handling is left entirely to the base class.
 */
package unnamed;

import java.util.List;

public class StringListAdapter extends BaseRecyclerAdapter<String> {


    public StringListAdapter(List<String> list) {
        super(list);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.select_item;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void convert(ViewHolder holder, int position, String item) {
        // Each row shows only the string itself, with no other views bound.
        setTextSafe(holder.getView(R.id.tv_switch_group_member_name), item);
    }
}
