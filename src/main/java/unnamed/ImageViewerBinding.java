/*
 * Wraps the image_viewer layout, whose RelativeLayout root holds one required image view; inflate
 * creates the layout, optionally attaches it, and bind checks for R.id.iv_image.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import io.rong.callkit.R;

public final class ImageViewerBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView imageView;

  public ImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_viewer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block: an absent iv_image throws at once, with its
    // resource name in the message.
    ImageFilterView imageView = rootView.findViewById(R.id.iv_image);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or the cast throws.
    return new ImageViewerBinding((RelativeLayout) rootView, imageView);

  }
}
