/*
 * Feeds a grid of picked media items, optionally led by an add tile that asks for more. Whether
 * the add tile shows is decided on each call from mode and the mediaList size against maxCount,
 * and while it shows every adapter position is one past its list index. getItem, getView and the
 * four listeners undo that shift, so callbacks receive indexes into mediaList. Listeners are
 * public fields and are only invoked when non-null.
 */
package com.ralteno.ddc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.sunfusheng.GlideImageView;

import java.util.List;

import unnamed.UiUtils;

/**
 * 图片适配器
 * mode为0且图片数量未达上限时，第一项显示加号图片；将mode设为1则不再显示加号图片
 */
public class ImageAdapter extends BaseAdapter {
    public Context context;
    public List<LocalMedia> mediaList;
    /**
     * Upper bound on items; once mediaList reaches it, the add tile disappears and positions stop
     * shifting.
     */
    public int maxCount = 9;
    /**
     * 0 allows the add tile; any other value never shows it.
     */
    public int mode = 0;

    public ImageAdapter(Context context, List<LocalMedia> medias, int mode) {
        super();
        this.context = context;
        this.mediaList = medias;
        this.mode = mode;
    }

    /**
     * 如果大于或者等于剩余的图片，则不让其显示继续添加的+号
     */
    @Override
    public int getCount() {
        // Example: maxCount 9 and mode 0 with 3 items gives 4 rows; with 9 items it gives 9 rows.
        if (mediaList != null && mediaList.size() < maxCount && mode == 0) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // While the add tile shows, position n returns item n-1; with an empty list it returns
        // null.
        if (mediaList != null && mediaList.size() < maxCount && mode == 0) {
            if (mediaList.size() > 0) {
                return mediaList.get(position - 1);
            } else {
                return null;
            }
        } else {
            if (mediaList != null) {
                return mediaList.get(position);
            } else {
                return null;
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 这个静态的ViewHolder类主要用于对控件进行操作的时候避免执行findViewById这个方法，从而提高效率
     *
     */
    public static class ViewHolder {
        @BindView(R.id.img)
        public GlideImageView img;
        @BindView(R.id.iv_delet)
        public ImageView ivDelet;
        @BindView(R.id.tv_pic_state)
        public TextView tvPicState;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 显示图片的View，ViewHolder方法
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses convertView and keeps its ViewHolder in the tag, so ButterKnife binds only once
        // per inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same condition as getCount: position 0 becomes the add tile with the add drawable and no
        // delete icon or label, and every other position reads item position-1.
        if (mediaList.size() < maxCount && mode == 0) {
            if (position == 0) {
                holder.img.setImageResource(R.drawable.ic_add_image);
                holder.ivDelet.setVisibility(View.GONE);
                holder.tvPicState.setVisibility(View.GONE);

            } else {
                holder.ivDelet.setVisibility(View.VISIBLE);
                holder.img.load(mediaList.get(position - 1).getPath());
                // The mime type label is shown only when that text is non-empty and shorter than 5
                // characters; otherwise it is hidden.
                if (!TextUtils.isEmpty(mediaList.get(position - 1).getMimeType()) && mediaList.get(position - 1).getMimeType().length() < 5) {
                    holder.tvPicState.setVisibility(View.VISIBLE);
                    holder.tvPicState.setText(mediaList.get(position - 1).getMimeType() + "");
                } else {
                    holder.tvPicState.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ivDelet.setVisibility(View.VISIBLE);
            holder.img.load(mediaList.get(position).getPath());
            if (!TextUtils.isEmpty(mediaList.get(position).getMimeType()) && mediaList.get(position).getMimeType().length() < 5) {
                holder.tvPicState.setVisibility(View.VISIBLE);
                holder.tvPicState.setText(mediaList.get(position).getMimeType() + "");
            } else {
                holder.tvPicState.setVisibility(View.GONE);
            }
        }

        // The index shift for delete is decided at tap time from the current list size, not at
        // bind time.
        holder.ivDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    if (mode == 0 && mediaList.size() < maxCount) {
                        UiUtils.logEvent("onclllll===> "+position);
                        deleteListener.onDelete(position - 1);
                    } else {
                        deleteListener.onDelete(position);
                    }

                }
            }
        });
        holder.img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the add tile does nothing and returns false so the press is not
                // consumed; on a media tile it returns true only when a listener is set.
                if (mode == 0 && mediaList.size() < maxCount && position == 0) {

                } else {
                    if (longPressListener != null) {
                        if (mode == 0 && mediaList.size() < maxCount) {
                            longPressListener.onLongPress(position - 1);
                        } else {
                            longPressListener.onLongPress(position);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile calls addListener; any other tile asks previewListener to preview
                // its list index.
                if (mode == 0 && mediaList.size() < maxCount && position == 0) {
                    if (addListener != null) {
                        addListener.onAdd();
                    }
                } else {
                    if (mode == 0 && mediaList.size() < maxCount) {
                        if (previewListener != null) {
                            previewListener.onPreview(position - 1);
                        }
                    } else {
                        if (previewListener != null) {
                            previewListener.onPreview(position);
                        }
                    }

                }

            }
        });
        return convertView;
    }

    public void setMediaList(List<LocalMedia> medias) {
        // Clears and refills the same list object that was passed to the constructor, so the
        // caller's list changes too.
        if (this.mediaList != null) {
            this.mediaList.clear();
        }
        this.mediaList.addAll(medias);
        notifyDataSetChanged();
    }

    public DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        public void onDelete(int position);
    }

    public AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public interface AddListener {
        public void onAdd();
    }

    public PreviewListener previewListener;

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface PreviewListener {
        public void onPreview(int position);
    }

    /**
     * There is no setter; assign this field directly to receive long presses.
     */
    public LongPressListener longPressListener;

    public interface LongPressListener {
        public void onLongPress(int position);
    }

    /**
     * Does not refresh the grid; the new limit applies on the next notifyDataSetChanged or
     * getView.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
