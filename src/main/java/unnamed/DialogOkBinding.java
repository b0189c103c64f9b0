/*
 * Holds direct references to the views of the OK dialog layout. inflate builds the layout and
 * hands its root to bind. bind looks up the image and the two text views, and throws a
 * NullPointerException naming the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import io.rong.callkit.R;

public final class DialogOkBinding {
  public final LinearLayout rootView;

  public final ImageFilterView imageView;

  public final TextView tvOk;

  public final TextView tvCancel;

  public DialogOkBinding(LinearLayout rootView, ImageFilterView imageView,
      TextView tvOk, TextView tvCancel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvOk = tvOk;
    this.tvCancel = tvCancel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogOkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked to; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(com.ralteno.ddc.R.layout.dialog_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOkBinding bind(View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id holding the first missing view's
    // ID, which the exception then names; the root itself must be a LinearLayout or the cast
    // fails.
    missingId: {
      id = com.ralteno.ddc.R.id.imageView;
      ImageFilterView imageView = (ImageFilterView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogOkBinding((LinearLayout) rootView, imageView, tvOk, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
