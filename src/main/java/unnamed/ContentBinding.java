/*
 * Holds typed references to the views of the content layout. inflate creates the layout and hands
 * its root to bind. bind looks up the one required text view and wraps it together with the root,
 * which is cast to LinearLayout. If the text view is missing, it throws an exception naming that
 * ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.callkit.R;

public final class ContentBinding {
  public final LinearLayout rootView;

  public final TextView contentText;

  public ContentBinding(LinearLayout rootView, TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the call returns the layout's own root, not the
    // parent. That root is then added by hand only when asked, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      return new ContentBinding((LinearLayout) rootView, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
