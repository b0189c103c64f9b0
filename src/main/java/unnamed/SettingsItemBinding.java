/*
 * Binds the settings item layout to typed fields: a title, four row layouts, four switches, a
 * constraint layout and a nested header binding. The one-argument inflate passes a null parent
 * with no attachment. The three-argument form inflates without attaching, adds the view to the
 * parent when asked, and then calls bind. bind looks up each view in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsItemBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout constraintLayout;

  /**
   * This is not a view itself but the binding for the included header layout, built by
   * UserItemBinding.bind from the header's root view.
   */
  public final UserItemBinding headerBinding;

  public final LinearLayout layoutOne;

  public final LinearLayout layoutTwo;

  public final LinearLayout layoutThree;

  public final LinearLayout layoutFour;

  public final Switch switchOne;

  public final Switch switchTwo;

  public final Switch switchThree;

  public final Switch switchFour;

  public final TextView titleText;

  public SettingsItemBinding(LinearLayout rootView,
      ConstraintLayout constraintLayout, UserItemBinding headerBinding,
      LinearLayout layoutOne, LinearLayout layoutTwo,
      LinearLayout layoutThree, LinearLayout layoutFour,
      Switch switchOne, Switch switchTwo, Switch switchThree,
      Switch switchFour, TextView titleText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.headerBinding = headerBinding;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot apply the parent's layout params, so layout attributes on
   * the layout's root element are not applied.
   */
  public static SettingsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root, which bind expects.
    // Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // The header is fetched as a plain View and only null-checked here. Its typed children are
      // resolved by UserItemBinding.bind on the next line.
      View headerBinding = rootView.findViewById(id);
      if (headerBinding == null) {
        break missingId;
      }
      UserItemBinding binding_headerBinding = UserItemBinding.bind(headerBinding);

      id = R.id.layout_one;
      LinearLayout layoutOne = rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = rootView.findViewById(id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_three;
      LinearLayout layoutThree = rootView.findViewById(id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_four;
      LinearLayout layoutFour = rootView.findViewById(id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.switch_one;
      Switch switchOne = rootView.findViewById(id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switch_two;
      Switch switchTwo = rootView.findViewById(id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.switch_three;
      Switch switchThree = rootView.findViewById(id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.switch_four;
      Switch switchFour = rootView.findViewById(id);
      if (switchFour == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All lookups succeeded at this point. The root is then cast to LinearLayout, and a root of
      // another type throws ClassCastException instead.
      return new SettingsItemBinding((LinearLayout) rootView, constraintLayout,
          binding_headerBinding, layoutOne, layoutTwo, layoutThree, layoutFour, switchOne,
          switchTwo, switchThree, switchFour, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
