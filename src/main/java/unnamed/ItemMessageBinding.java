/*
 * Gives typed access to the views of the item_message layout: an avatar image, content, nickname,
 * relative time and unread-count text views. Resource ids resolve through the R imported from
 * io.rong.callkit. inflate builds the tree and passes its root to bind. bind finds each view by id
 * in a fixed order and either constructs the binding or throws with the resource name of the first
 * id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.callkit.R;

public final class ItemMessageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvUnread;

  /**
   * textView1 is the view with id tv_nick, and textView2 is the view with id tv_relative_time.
   */
  public ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView imageView,
      @NonNull TextView tvContent, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvContent = tvContent;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvUnread = tvUnread;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the layout's own root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageFilterView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_relative_time;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMessageBinding((ConstraintLayout) rootView, imageView, tvContent, textView1,
          textView2, tvUnread);
    }
    // For example, when tv_unread is the only view missing, id still holds tv_unread and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
