package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one row layout for all: subclasses create and bind
 * the rows; the list is replaced or extended here (callers notify the change).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int itemLayoutId;
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public List<T> getData() {
        // This is the live list, not a copy, so edits through it change what the adapter shows.
        return data;
    }

    public List<T> getDataList() {
        return data;
    }

    public void setDataList(List<T> list) {
        // The list is copied, so later changes to the caller's list don't reach the adapter. Null
        // gives an empty list.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void addAll(List<T> list) {
        // Null is ignored.
        if (list != null) {
            data.addAll(list);
        }
    }

    public void append(List<T> list) {
        addAll(list);
    }

    public void addDataList(List<T> list) {
        addAll(list);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
