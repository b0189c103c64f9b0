/*
 * Base RecyclerView adapter that shows an optional header view followed by one row per element of
 * data. getItemCount, getItemViewType and toDataPosition all shift positions by one while
 * headerView is set. onBindViewHolder uses them to skip the header and passes each row, with its
 * data index, down the bindItem chain that subclasses override. onCreateViewHolder records the
 * Context that the image helpers require and attaches a click listener that reports adapter
 * positions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.BaseViewHolder> {

    /**
     * Set by addHeaderView. While it is non-null, every row position is offset by one.
     */
    public View headerView;
    public int normalType = 0;
    public int headerType = 1;
    public List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(List<T> datas) {
        // Stable ids are enabled, and getItemId supplies the position itself as each row's id.
        setHasStableIds(true);
    }

    /**
     * Taken from the parent in onCreateViewHolder. It stays null until the first holder is
     * created, and until then the load and image helpers do nothing.
     */
    public Context context;

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts data rows plus one for a header; for example, 5 elements with a header gives 6.
        int size = (data == null && headerView == null) ? 0 : data.size();
        if (headerView != null) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return headerType;
        }
        return normalType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == headerType) {
            return;
        }
        // With an empty list there is no element to bind, so item rows are left as they are.
        if (data.size() < 1) {
            return;
        }
        // With a header, adapter position 3 becomes data index 2.
        int dataPosition = toDataPosition(position);
        bindItem(holder, dataPosition, data.get(dataPosition));
    }

    /**
     * Binds a row. Subclasses override this, bindItem(ViewHolder, ..) or convert(ViewHolder, ..);
     * each default passes the row on to the next.
     */
    public void bindItem(BaseViewHolder holder, int position, T t) {
        // The cast holds because header rows return from onBindViewHolder before reaching here,
        // and every non-header holder is created as a ViewHolder.
        bindItem((ViewHolder) holder, position, t);
    }

    public void bindItem(ViewHolder holder, int position, T t) {
        convert(holder, position, t);
    }

    public void convert(ViewHolder holder, int position, T t) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every call, so it always reflects the most recently seen parent.
        context = parent.getContext();
        if (viewType == headerType){
            // The header row wraps the single headerView instance instead of inflating a layout.
            return new BaseViewHolder(headerView);
        }
        final View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        final BaseViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition counts the header, so with a header the listener receives
                    // the data index plus one. Pass it through toDataPosition before indexing
                    // data.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * A per-holder cache of findViewById results, keyed by view id.
         */
        public SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View view) {
            super(view);
        }

        public <T extends View> T getView(int id) {
            View view = views.get(id);
            // A failed lookup stores null, which reads back as a miss, so a missing id is searched
            // again on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // This is an unchecked cast: the type the caller expects must match the real view, or
            // a ClassCastException surfaces at the call site.
            return (T) view;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /** The holder of an item row (the header row keeps a plain BaseViewHolder). */
    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setVisibility2(View view, int v) {
        if (view != null) {
            // Only VISIBLE, GONE and INVISIBLE are applied. Any other value, or a null view,
            // leaves the view unchanged.
            switch (v) {
                case View.VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    view.setVisibility(View.GONE);
                    break;
                case View.INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    public void setTextSafe(View view, String text) {
        if (view instanceof TextView) {
            // Null, empty and the literal text "null" all display as an empty string. Views that
            // are not TextViews are ignored.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (text.equals("null")) {
                text = "";
            }
            ((TextView) view).setText(text);
        }
    }

    public void setRoundText(View view, String text) {
        if (view instanceof TextView) {
            RoundTextView textView = (RoundTextView) view;
            textView.setText(text);
        }
    }

    public void loadPhoto(View view, String url) {
        if (context != null) {
            // The stored context is cast to Activity, so this helper expects holders that were
            // created under an Activity context.
            ImageLoader.getInstance().loadActivityImage((Activity) context, (ImageView) view, url);
        }
    }

    public void loadImage(View view, String url) {
        if (context != null) {
            ImageLoader.getInstance().loadActivityImageFade((Activity) context, (ImageView) view, url);
        }
    }

    public void loadThumbnail(View view, String url) {
        // Appends a fixed query suffix to the URL before loading, and uses a default square image
        // as the placeholder.
        if (context != null) {
            ((GlideImageView) view).load(url + "?imageView2/3/q/70", R.mipmap.bg_default_square, 6);
        }
    }

    public void loadGlideUrl(GlideImageView view, String url) {
        if (context != null) {
            view.loadCircle(url);
        }
    }

    public void loadGlideImage(View view, String url) {
        if (context != null) {
            ((GlideImageView) view).load(url, R.mipmap.bg_default_square);
        }
    }

    public void setImageRes(View view, int resId) {
        // Like the load helpers, this does nothing while context is still null.
        if (context != null) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setData(List<T> datas) {
        // Keeps the caller's own list, so later replaceData, addData and removeItem calls change
        // that same list.
        data = datas;
        notifyDataSetChanged();
    }

    public void replaceData(List<T> datas) {
        // Clears the current list and then copies the new elements into it; the list object itself
        // stays the same.
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    // The header, if present, occupies adapter position 0.
    public final int toDataPosition(int position) {
        if (headerView != null) {
            return position - 1;
        }
        return position;
    }

    public abstract int getItemLayoutId();

    public void removeItem(int position) {
        // position is a data index, not an adapter position. Indices at or past the end are
        // ignored, while a negative index makes ArrayList.remove throw.
        if (position >= data.size()) {
            return;
        }
        data.remove(position);
        // Performs a full refresh rather than a single-item removal, so every visible row is bound
        // again.
        notifyDataSetChanged();
    }
}
