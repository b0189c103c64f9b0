/*
 * Holds the views of the user_card layout: a title bar include, two tab containers and five
 * labels. inflate creates the layout detached, optionally adds it to a parent, and bind looks up
 * each id in turn, throwing with the name of the first absent one. There is no R import, so ids
 * and the layout resolve against the R class of this package.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class UserCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Wrapper built by UserItemBinding.bind from the title_bar view.
   */
  @NonNull
  public final UserItemBinding titleBar;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * label1 and label2 come from the left tab's labels, label3 and label4 from the right tab's, and
   * label5 from R.id.tv_publish.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  public UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull UserItemBinding titleBar,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params apply.
   */
  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card's own root, which bind needs. addView then
    // attaches it if requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      UserItemBinding binding_titleBar = UserItemBinding.bind(titleBar);

      id = R.id.ll_left_tab;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.ll_right_tab;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tv_left_label1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.tv_left_label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.tv_right_label1;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.tv_right_label2;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView label5 = rootView.findViewById(id);
      if (label5 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new UserCardBinding((ConstraintLayout) rootView, binding_titleBar, leftLayout,
          rightLayout, label1, label2, label3, label4, label5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
