/*
 * Holds typed references to the views of the scrollable_layout layout: a horizontal scroller, a
 * LinearLayout container, a RecyclerView and a label inside a NestedScrollView root. inflate
 * creates the tree detached and optionally adds it to the parent. bind looks up all four ids in
 * turn and throws a NullPointerException naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollableLayoutBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  /**
   * Unlike the other bindings, container here is a separate LinearLayout found by id, not the
   * root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public ScrollableLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.horizontalScroll = horizontalScroll;
    this.container = container;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; with attachToParent true it must be
    // non-null, because it is added explicitly below.
    View root = inflater.inflate(R.layout.scrollable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failing lookup breaks out of this block past the return, leaving id set to that
    // lookup's id for the message below.
    missingId: {
      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = (HorizontalScrollView) rootView.findViewById(id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other root type throws ClassCastException here
      // after all lookups have passed.
      return new ScrollableLayoutBinding((NestedScrollView) rootView, horizontalScroll, container,
          recyclerView, textView);
    }
    // getResourceName gives the readable resource name of the missing id. Example: if tv_label is
    // absent, the message names R.id.tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
