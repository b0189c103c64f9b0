/*
 * Wraps the item_layout view tree as a LinearLayout root plus its required title TextView; inflate
 * creates the tree, attaches it to the parent only when z is true, and leaves the lookup to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemLayoutBinding {
    public final LinearLayout rootView;
    public final TextView titleView;

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public ItemLayoutBinding(LinearLayout rootView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    /**
     * A missing titleView throws a NullPointerException carrying the id's resource name, and a
     * root that is not a LinearLayout fails the cast.
     */
    public static ItemLayoutBinding bind(View rootView) {
        int i = R.id.titleView;
        TextView textView = (TextView) rootView.findViewById(R.id.titleView);
        if (textView != null) {
            return new ItemLayoutBinding((LinearLayout) rootView, textView);
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        // The parent is passed with attachToRoot false so the new view gets the parent's layout
        // params; adding it to the parent is done separately, under the caller's control.
        View inflate2 = inflater.inflate(R.layout.item_layout, parent, false);
        if (z) {
            parent.addView(inflate2);
        }
        return bind(inflate2);
    }
}
