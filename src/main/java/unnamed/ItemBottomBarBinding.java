package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import io.rong.callkit.R;

/**
 * The type Item bottom bar binding.
 */
public final class ItemBottomBarBinding {
    public final LinearLayout rootView;

    public final ImageFilterView imageView;

    public final TextView titleView;

    public final TextView contentView;

    public final TextView nkView;

    public final TextView okView;

    public ItemBottomBarBinding(LinearLayout rootView,
                                ImageFilterView imageView,
                                TextView titleView,
                                TextView contentView,
                                TextView nkView,
                                TextView okView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.nkView = nkView;
        this.okView = okView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate item bottom bar binding.
     *
     * @param inflater the inflater
     * @return the item bottom bar binding
     */
    public static ItemBottomBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item bottom bar binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the item bottom bar binding
     */
    public static ItemBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added by hand afterwards. This way bind
        // receives the layout's own root rather than the parent. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(com.ralteno.ddc.R.layout.item_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item bottom bar binding.
     *
     * @param rootView the root view
     * @return the item bottom bar binding
     */
    public static ItemBottomBarBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id before checking for null. Breaking out of the labeled
        // block therefore leaves the first missing ID available for the exception message.
        missingId: {
            id = com.ralteno.ddc.R.id.iv;
            ImageFilterView imageView = (ImageFilterView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = com.ralteno.ddc.R.id.tv;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // tv_content and tv_ok resolve through io.rong.callkit.R, while the other IDs and the
            // layout use com.ralteno.ddc.R.
            id = R.id.tv_content;
            TextView contentView = (TextView) rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            id = com.ralteno.ddc.R.id.tv_nk;
            TextView nkView = (TextView) rootView.findViewById(id);
            if (nkView == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView okView = (TextView) rootView.findViewById(id);
            if (okView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout. Any other root type throws
            // ClassCastException.
            return new ItemBottomBarBinding((LinearLayout) rootView, imageView, titleView,
                    contentView, nkView, okView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Any absent view fails the whole bind, naming its resource ID. No partial binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
