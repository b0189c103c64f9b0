/*
 * Holds typed references to the five required child views of the content_dialog layout, whose root
 * is a LinearLayout. inflate creates the layout, then bind looks each view up by id. bind throws
 * if any view is absent, so callers never get a binding with a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import io.rong.callkit.R;

public final class ContentDialogBinding {
  public final LinearLayout rootView;

  public final ImageFilterView ivGift;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvHint;

  public final TextView tvOk;

  /**
   * The parameter order puts tvOk before tvHint, unlike the field order.
   */
  public ContentDialogBinding(LinearLayout rootView, ImageFilterView ivGift,
      TextView tvCancel, TextView tvContent, TextView tvOk,
      TextView tvHint) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvHint = tvHint;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view to the parent by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentDialogBinding bind(View rootView) {
    // id holds the last id looked up, so after a break it names the missing view in the exception
    // message.
    int id;
    missingId: {
      id = R.id.iv_gift;
      ImageFilterView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout.
      return new ContentDialogBinding((LinearLayout) rootView, ivGift, tvCancel, tvContent, tvOk,
          tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tv_hint ends here, with that resource's full name in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
