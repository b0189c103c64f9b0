/*
 * Binds the two-text item layout to typed fields. inflate inflates without attaching, adds the
 * view to the parent when asked, and calls bind. bind finds the content and title views and casts
 * the root to LinearLayout, throwing with the missing ID if a lookup fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.callkit.R;

public final class ItemTwoTextBinding {
  public final LinearLayout rootView;

  public final TextView contentText;

  public final TextView titleText;

  public ItemTwoTextBinding(LinearLayout rootView, TextView contentText,
      TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTwoTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, which bind needs. Passing
    // attachToParent as true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTwoTextBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves id set to the view that was not found, so the exception names the
    // first missing one.
    missingId: {
      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // The title ID comes from the io.rong.imkit R class, while the content ID and layout come
      // from io.rong.callkit. Both IDs must be found in the same inflated layout or bind throws.
      id = io.rong.imkit.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTwoTextBinding((LinearLayout) rootView, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
