/*
 * Lists pay channels with icon, name and check mark, keeping one selection in selectIndex; tapping
 * a row stores its position and rebinds every row so the check moves there. Callers fill the list
 * and read getSelectIndex for the chosen channel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The pay channels of the recharge screen, one selectable at a time; selectIndex -1 = none chosen. */
public class PayModelAdapter extends RecyclerView.Adapter<PayModelAdapter.Holder> {
    /**
     * Starts empty and is owned here; callers add channels through getList and must then notify
     * the adapter.
     */
    public final List<PayModel> list = new ArrayList<>();
    public int selectIndex = -1;

    public List<PayModel> getList() {
        return list;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the check mark to move.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(com.ralteno.ddc.R.layout.item_pay_model, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PayModel model = list.get(position);
        holder.icon.setImageResource(model.iconRes);
        holder.name.setText(model.name);
        // INVISIBLE rather than GONE keeps the check's space, so rows do not shift when the
        // selection moves.
        holder.check.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(position == selectIndex);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than using the bound position, since rows may have moved;
            // it is -1 while a row is being removed, which clears the selection.
            selectIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.ralteno.ddc.R.id.iv_pay_icon);
            name = itemView.findViewById(com.ralteno.ddc.R.id.tv_pay_name);
            check = itemView.findViewById(com.ralteno.ddc.R.id.iv_pay_check);
        }
    }
}
