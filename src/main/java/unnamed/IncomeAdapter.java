/*
 * List adapter owning its own row list; setList replaces it wholesale and redraws. Each row shows
 * content, a signed amount coloured by its sign, and a formatted creation time. amountText is the
 * hook subclasses override to change how the amount reads.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/** The wallet's income records: what was received, how many diamonds, and when. */
public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.Holder> {
    /**
     * setList copies rows into this list, while getData hands out this same list, so edits through
     * it need a notify call to show.
     */
    private final List<BaseBean> data = new ArrayList<>();

    public List<BaseBean> getData() {
        return data;
    }

    /** Replaces the rows. */
    public void setList(List<BaseBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The amount as the row shows it: income is always a gain. */
    protected String amountText(BaseBean bean) {
        // Uses the absolute value, so -20 and 20 both read +20钻石.
        return "+" + Math.abs(bean.getDiaNum()) + "钻石";
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(com.ralteno.ddc.R.layout.item_wallet_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseBean bean = data.get(position);
        holder.content.setText(bean.getContent());
        holder.amount.setText(amountText(bean));
        // Positive counts are drawn in the teal colour, zero and negative ones in the red colour.
        holder.amount.setTextColor(Color.parseColor(bean.getDiaNum() > 0 ? "#4CCADC" : "#E22B60"));
        String time = bean.getCreateTime();
        // The time string is parsed as a long and divided by 1000 before formatting, e.g. 5000
        // gives 5; a null or empty time leaves the cell blank.
        holder.time.setText(TextUtils.isEmpty(time) ? "" : TimeFormatter.format(Long.parseLong(time) / 1000));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView amount;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(com.ralteno.ddc.R.id.tv_wallet_record_content);
            amount = itemView.findViewById(com.ralteno.ddc.R.id.tv_wallet_record_amount);
            time = itemView.findViewById(com.ralteno.ddc.R.id.tv_wallet_record_time);
        }
    }
}
