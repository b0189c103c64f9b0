/*
 * Fills one grid cell per album photo, loading each photo URL with Glide into the cell's
 * ImageView. setData swaps the list and redraws the grid.
 */
package com.ralteno.ddc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.Albums;

import java.util.List;

/** Grid of album photos (PicListActivity: the public and the private photos). */
public class NormoaImageAdapter extends BaseAdapter {
    private final Activity activity;
    private List<Albums> data;

    public NormoaImageAdapter(Activity activity, List<Albums> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<Albums> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Albums getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_album_photo, parent, false);
        ImageView image = view.findViewById(R.id.iv_album_photo);
        String photo = getItem(position).getPhoto();
        // Skips the load for a null or empty URL. It also skips it once the activity is destroyed,
        // because Glide will not start a load for a destroyed activity.
        if (photo != null && !photo.isEmpty() && !activity.isDestroyed()) {
            Glide.with(activity).load(photo).into(image);
        }
        return view;
    }
}
