/*
 * Shows selectable type chips whose background color follows each item's check flag; tapping a row
 * flips that flag and redraws the whole list.
 */
package unnamed;

import android.graphics.Color;

import com.flyco.roundview.RoundTextView;
import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

public class TypeSelectAdapter extends BaseRecyclerAdapter<BaseBean> {

    public TypeSelectAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, BaseBean item) {
        setTextSafe(holder.getView(R.id.tv_type), item.getTypeStr());
        RoundTextView textView = ((RoundTextView) holder.getView(R.id.tv_type));
        if (item.isCheck())
            textView.getDelegate().setBackgroundColor(Color.parseColor("#FFC61D"));
        else
            textView.getDelegate().setBackgroundColor(Color.parseColor("#E3E5E6"));

        // Items toggle independently, so several can be checked at once; the flag is stored on the
        // item object itself.
        holder.getView(R.id.rl_type_item).setOnClickListener(view -> {
            if (item.isCheck())
                item.setCheck(false);
            else
                item.setCheck(true);

            // Rebinding every row is what repaints the tapped chip in its new color.
            notifyDataSetChanged();
        });

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_type_select;
    }
}
