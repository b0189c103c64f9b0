/*
 * Holds typed references to the views of the input_bar layout, whose root is a ConstraintLayout.
 * inflate builds the tree from R.layout.input_bar, adds it to a parent when asked and passes it to
 * bind. bind finds each of the twelve child views by id and builds the immutable holder. It throws
 * NullPointerException naming the first missing id, checked in the order the fields are declared.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.imkit.R;

public final class InputBarBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageFilterView emojiButton;

  /**
   * Filled from R.id.iv_wish_cover.
   */
  @NonNull
  public final ImageFilterView extraButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from R.id.ll_wish_gift; layoutSecond comes from R.id.ll_play_type and layoutThird from
   * R.id.ll_input_third.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  /**
   * Filled from R.id.tv_input_count; textSecond comes from R.id.tv_wish_gift_name and textThird
   * from R.id.tv_commit.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Filled from R.id.tv_play_type.
   */
  @NonNull
  public final TextView textFourth;

  /**
   * Filled from R.id.v_input_divider and typed as a plain View.
   */
  @NonNull
  public final View dividerView;

  /**
   * Stores the given views exactly as passed with no checks; bind is the path that verifies each
   * view exists first.
   */
  public InputBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEdit,
      @NonNull ImageFilterView emojiButton, @NonNull ImageFilterView extraButton,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth, @NonNull View dividerView) {
    this.root = rootView;
    this.inputEdit = inputEdit;
    this.emojiButton = emojiButton;
    this.extraButton = extraButton;
    this.contentLayout = contentLayout;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what gets bound. The view
    // is added by hand afterwards, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBarBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just searched; only
    // when every lookup succeeds does the return inside run.
    missingId: {
      id = R.id.et_input;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageFilterView emojiButton = rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.iv_wish_cover;
      ImageFilterView extraButton = rootView.findViewById(id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_wish_gift;
      LinearLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.ll_play_type;
      LinearLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.ll_input_third;
      LinearLayout layoutThird = rootView.findViewById(id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.tv_wish_gift_name;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.tv_play_type;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.v_input_divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new InputBarBinding((ConstraintLayout) rootView, inputEdit, emojiButton, extraButton,
          contentLayout, layoutFirst, layoutSecond, layoutThird, textFirst, textSecond, textThird,
          textFourth, dividerView);
    }
    // Example: if only R.id.tv_commit is missing, id still holds it and the exception message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
