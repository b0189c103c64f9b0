/*
 * Holds typed references to the six views of the dialog_title layout: a LinearLayout root and five
 * TextViews. The inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by ID and either returns a filled binding or throws, naming the first ID it could not
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.rong.callkit.R;

public final class DialogTitleBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public DialogTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView contentText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view is added by hand below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id on
    // the first missing view; the order of the checks decides which name the error reports.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // This ID comes from the imkit R class rather than the callkit one, so the layout must
      // contain that library's tv_title view.
      id = io.rong.imkit.R.id.tv_title;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogTitleBinding((LinearLayout) rootView, cancelText, confirmText, contentText,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
