/*
 * View binding for the bj_item_summary_label layout: a LinearLayout root holding two TextViews.
 * inflate always inflates without attaching, optionally adds the view to the parent itself, then
 * hands it to bind. bind looks up each required child and throws a NullPointerException naming the
 * first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LabelPairBinding {
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final TextView firstLabel;

   @NonNull
   public final TextView secondLabel;

   public LabelPairBinding(@NonNull LinearLayout root, @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
      this.rootLayout = root;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootLayout;
   }

   @NonNull
   public static LabelPairBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LabelPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.bj_item_summary_label, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static LabelPairBinding bind(@NonNull View rootView) {
      // id always holds the ID of the lookup just attempted, so the exception names the view that
      // was missing. The root is cast to LinearLayout, so a different root type fails with
      // ClassCastException instead.
      int id = R.id.first_label;
      TextView firstLabel = (TextView)rootView.findViewById(R.id.first_label);
      if (firstLabel != null) {
         id = R.id.second_label;
         TextView secondLabel = (TextView)rootView.findViewById(R.id.second_label);
         if (secondLabel != null) {
            return new LabelPairBinding((LinearLayout)rootView, firstLabel, secondLabel);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
