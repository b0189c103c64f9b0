/*
 * Wraps an already inflated icon row layout in typed view references. bind checks nine child views
 * in a fixed order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent ID. There is no inflate method, so callers pass a
 * root they inflated themselves.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.callkit.R;

public final class IconItemBinding {
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root cast to ConstraintLayout.
   */
  public final ConstraintLayout containerLayout;

  public final ImageFilterView iconView;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final LinearLayout linearLayout;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  /**
   * Looked up by the ID named view and kept as a plain View, so any view type at that ID matches.
   */
  public final View divider;

  public IconItemBinding(ConstraintLayout rootView,
      ConstraintLayout containerLayout, ImageFilterView iconView,
      ImageView imageView1, ImageView imageView2,
      LinearLayout linearLayout, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, View divider) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.divider = divider;
  }

  public static IconItemBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id still
    // holds that view's ID for the resource-name lookup in the message. The root must be a
    // ConstraintLayout, or the cast at the start throws ClassCastException before any lookup.
    missingId: {
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The icon ID comes from a different R class than the other eight IDs. Both must resolve to
      // the IDs used in the inflated layout, or findViewById returns null and bind throws.
      id = R.id.iv_icon;
      ImageFilterView iconView = (ImageFilterView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.imageView1;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.textView1;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = com.ralteno.ddc.R.id.view;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new IconItemBinding((ConstraintLayout) rootView, containerLayout, iconView,
          imageView1, imageView2, linearLayout, textView1, textView2, textView3, textView4, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
