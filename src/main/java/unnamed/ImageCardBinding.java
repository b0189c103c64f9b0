/*
 * Holds the views of the image_card layout. inflate creates it detached, optionally adds it to the
 * given parent, then bind finds the five children by id in order and throws on the first one not
 * found. The root must be a ConstraintLayout. There is no one-argument inflate, so callers always
 * pass a parent and a flag.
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

public final class ImageCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView firstImage;

  /**
   * Looked up under R.id.iv_icon, the same id the detail page uses for its firstIcon.
   */
  @NonNull
  public final ImageFilterView secondImage;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up under R.id.tv_nick.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  public ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView firstImage,
      @NonNull ImageFilterView secondImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_card, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_card_first;
      ImageFilterView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageFilterView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.tv_image_card_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ImageCardBinding((ConstraintLayout) rootView, firstImage, secondImage, titleText,
          subtitleText, divider);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
