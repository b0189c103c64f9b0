/*
 * Holds typed references to the views of the detail_page layout so callers reach them without
 * repeated lookups. inflate creates the layout detached, optionally adds it to a parent, and hands
 * the root to bind. bind looks up each required child by id in a fixed order and either builds the
 * holder or throws with the resource name of the first id not found. The title_bar include is
 * wrapped in its own UserItemBinding, and the root itself must be a ConstraintLayout. Ids and the
 * layout resolve against the imported io.rong.callkit R class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.callkit.R;

public final class DetailPageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Wrapper for the included title_bar view, built by UserItemBinding.bind.
   */
  @NonNull
  public final UserItemBinding titleBar;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Looked up under R.id.iv_add_friend_icon.
   */
  @NonNull
  public final ShapeableImageView coverImage;

  /**
   * Looked up under R.id.iv_icon.
   */
  @NonNull
  public final ImageFilterView firstIcon;

  @NonNull
  public final ImageFilterView secondIcon;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up under R.id.tv_content.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  /**
   * Looked up under R.id.v_divider and kept as a plain View.
   */
  @NonNull
  public final View divider;

  /**
   * Stores the views as given; only bind checks first that each one exists.
   */
  public DetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull UserItemBinding titleBar,
      @NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView coverImage,
      @NonNull ImageFilterView firstIcon, @NonNull ImageFilterView secondIcon,
      @NonNull LinearLayout actionLayout, @NonNull ProgressBar loadingBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView timeText,
      @NonNull TextView nameText, @NonNull TextView countText, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.actionLayout = actionLayout;
    this.loadingBar = loadingBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.countText = countText;
    this.divider = divider;
  }

  /**
   * Returns the ConstraintLayout that bind received as rootView.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is the view bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.detail_page, parent, false);
    // parent must be non-null in this case, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found.
    missingId: {
      id = R.id.cl_detail_content;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped as soon as it is found, before the remaining lookups run.
      UserItemBinding binding_titleBar = UserItemBinding.bind(titleBar);

      id = R.id.iv_detail_avatar;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_add_friend_icon;
      ShapeableImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageFilterView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.iv_detail_second_icon;
      ImageFilterView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.ll_detail_action;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout_detail;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_detail_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_detail_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new DetailPageBinding((ConstraintLayout) rootView, contentLayout, binding_titleBar,
          avatarImage, coverImage, firstIcon, secondIcon, actionLayout, loadingBar, refreshLayout,
          recyclerView, titleText, contentText, timeText, nameText, countText, divider);
    }
    // Reached only through a break; getResourceName gives a package-qualified name such as
    // "pkg:id/tv_detail_time", so the error points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
