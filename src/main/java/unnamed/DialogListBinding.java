/*
 * Binds an already inflated dialog list layout to typed fields. bind looks up two RecyclerViews
 * and a title TextView and returns a binding whose root is cast to RelativeLayout. No inflate
 * method is provided, so callers supply the root view themselves.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.R;

public final class DialogListBinding {
  public final RelativeLayout rootView;

  public final RecyclerView firstRecycler;

  public final RecyclerView secondRecycler;

  public final TextView titleText;

  public DialogListBinding(RelativeLayout rootView,
      RecyclerView firstRecycler, RecyclerView secondRecycler,
      TextView titleText) {
    this.rootView = rootView;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.titleText = titleText;
  }

  public static DialogListBinding bind(View rootView) {
    int id;
    // Lookups run in field order. The first missing view breaks out with id still set to it, so
    // the error names only that view even if later ones are also absent.
    missingId: {
      id = R.id.rv_dialog_first;
      RecyclerView firstRecycler = rootView.findViewById(id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = R.id.rv_dialog_second;
      RecyclerView secondRecycler = rootView.findViewById(id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogListBinding((RelativeLayout) rootView, firstRecycler, secondRecycler,
          titleText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
