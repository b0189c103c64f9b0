/*
 * Holds typed references to the views of the item_image layout. inflate builds the layout without
 * attaching it and adds it to the parent only when asked. It then hands the layout to bind, which
 * finds the one required child and wraps it together with the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemImageBinding {
    public final ImageFilterView imageView;
    public final ConstraintLayout rootView;

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public ItemImageBinding(ConstraintLayout rootView, ImageFilterView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * Needs a child with id imageView and a ConstraintLayout root. A missing child throws a
     * NullPointerException naming that id's resource name, and a root of another type fails the
     * cast.
     */
    public static ItemImageBinding bind(View rootView) {
        int i = R.id.imageView;
        ImageFilterView imageFilterView = (ImageFilterView) rootView.findViewById(R.id.imageView);
        if (imageFilterView != null) {
            return new ItemImageBinding((ConstraintLayout) rootView, imageFilterView);
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View inflate2 = inflater.inflate(R.layout.item_image, parent, false);
        if (z) {
            parent.addView(inflate2);
        }
        return bind(inflate2);
    }
}
