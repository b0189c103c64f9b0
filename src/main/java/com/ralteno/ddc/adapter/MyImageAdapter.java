/*
 * Shows a photo grid with up to twelve cells, adding one trailing add cell while the list is
 * shorter than that. getCount, getItem and getView all decide between a photo cell and the add
 * cell the same way, by comparing the position with albums.size(). The owner sets the three
 * listeners after construction. Each listener field is read only when a tap happens.
 */
package com.ralteno.ddc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.Albums;
import com.sunfusheng.GlideImageView;

import java.util.List;

/**
 * Grid of my album photos: one cell per photo, then an add cell while fewer than maxCount photos
 * are shown. Tapping a photo previews it, a long press asks to delete it, the add cell picks more.
 */
public class MyImageAdapter extends BaseAdapter {

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private final Context context;
    private List<Albums> albums;
    /**
     * Once albums.size() reaches this cap, no add cell appears. With more than 12 photos, only the
     * first 12 are shown.
     */
    private final int maxCount = 12;
    private OnAddClickListener addClickListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /** mode is kept for the callers; every grid of this adapter edits its photos. */
    public MyImageAdapter(Context context, List<Albums> albums, int mode) {
        this.context = context;
        this.albums = albums;
    }

    /**
     * Replaces the list reference and redraws. The list must not be null, because getCount reads
     * its size.
     */
    public void setData(List<Albums> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getCount() {
        // With 5 photos the count is 6, and position 5 is the add cell. With 12 or more photos the
        // count is 12.
        return albums.size() < maxCount ? albums.size() + 1 : maxCount;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so any position at or past the list size gives null.
        return position < albums.size() ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may have been either kind before, so each branch below resets the add
        // label, the image and both listeners.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_my_pic, parent, false);
        GlideImageView image = view.findViewById(R.id.iv_pic);
        View add = view.findViewById(R.id.tv_add);
        if (position < albums.size()) {
            add.setVisibility(View.GONE);
            image.load(albums.get(position).getPhoto());
            // The lambda reads itemClickListener when the tap happens, so a listener set after
            // binding still receives it.
            view.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            });
            view.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) itemLongClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        } else {
            add.setVisibility(View.VISIBLE);
            // Clears a photo left behind by a recycled photo cell.
            image.setImageDrawable(null);
            view.setOnClickListener(v -> {
                if (addClickListener != null) addClickListener.onAddClick();
            });
            view.setOnLongClickListener(null);
        }
        return view;
    }
}
