/*
 * Looks up the five child views of a card item by ID from an already inflated root and wraps them
 * in one immutable holder. bind stores the root twice, as rootView and rootContainer. If any child
 * is missing, it throws a NullPointerException that names the resource of the first missing ID.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralteno.ddc.R;

/**
 * The type Item card binding.
 */
public final class ItemCardBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final ConstraintLayout rootContainer;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final TextView titleView;

    public final TextView contentView;

    public final TextView timeView;

    public ItemCardBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                           ConstraintLayout rootContainer,
                           ImageView imageView1,
                           ImageView imageView2,
                           TextView titleView,
                           TextView contentView,
                           TextView timeView) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.titleView = titleView;
        this.contentView = contentView;
        this.timeView = timeView;
    }

    /**
     * Bind item card binding.
     *
     * @param rootView the root view
     * @return the item card binding
     */
    public static ItemCardBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup writes id before calling findViewById, so breaking out of this labeled block
        // leaves id holding the first view that was not found. The error message below is built
        // from that value.
        missingId: {
            // The cast throws ClassCastException if the root is not a ConstraintLayout. This
            // happens before any child lookup.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.img;
            ImageView imageView1 = (ImageView) rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.img2;
            ImageView imageView2 = (ImageView) rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.tv_card_title;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tv_card_desc;
            TextView contentView = (TextView) rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView timeView = (TextView) rootView.findViewById(id);
            if (timeView == null) {
                break missingId;
            }

            // The same root object fills both the rootView and rootContainer fields.
            return new ItemCardBinding(rootContainer,
                    rootContainer, imageView1, imageView2, titleView, contentView, timeView);
        }
        // getResourceName turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
