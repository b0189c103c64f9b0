/*
 * Shows InfoItem rows in a RecyclerView: each row inflates item_info, and binding copies the
 * item's label and value into the row's two text views, with a null value shown as empty text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.R;

import java.util.List;

/** The label/value rows of OtherInfoActivity's profile. */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder> {
    /**
     * The list is kept as passed in, not copied, so a caller that changes it through getData must
     * notify the adapter itself before the rows reflect it.
     */
    private final List<InfoItem> data;

    public InfoAdapter(List<InfoItem> data) {
        this.data = data;
    }

    public List<InfoItem> getData() {
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InfoItem item = data.get(position);
        holder.label.setText(item.label);
        holder.value.setText(item.value == null ? "" : item.value);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_info_label);
            value = view.findViewById(R.id.tv_info_value);
        }
    }
}
