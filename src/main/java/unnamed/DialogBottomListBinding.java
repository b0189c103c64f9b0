/*
 * Keeps direct references to the views of the dialog_bottom_list layout, so callers avoid repeated
 * findViewById lookups. Both inflate overloads create the layout, attach it to a parent only when
 * asked, and pass the root to bind. bind looks up the RecyclerView, the cancel text and the title
 * text in that order, and throws if any of them is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.callkit.R;

public final class DialogBottomListBinding {
   public final LinearLayout root;

   public final TextView cancelText;

   public final RecyclerView recyclerView;

   public final TextView titleText;

   /**
    * The parameter order is not the field order: the RecyclerView comes second, and the last
    * TextView becomes titleText.
    */
   public DialogBottomListBinding(@NonNull LinearLayout rootView,
       @NonNull RecyclerView recyclerView, @NonNull TextView cancelText,
       @NonNull TextView textView) {
      this.root = rootView;
      this.recyclerView = recyclerView;
      this.cancelText = cancelText;
      this.titleText = textView;
   }

   public @NonNull LinearLayout getRoot() {
      return root;
   }

   public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the layout's own root rather than the parent,
      // while still letting the parent supply layout params; attaching is done by hand afterwards,
      // so parent must be non-null whenever attachToParent is true.
      @NonNull View root = inflater.inflate(com.ralteno.ddc.R.layout.dialog_bottom_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DialogBottomListBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this labeled block with id still holding the ID that
      // failed, which the code below turns into a readable resource name for the exception.
      missingId: {
         id = com.ralteno.ddc.R.id.recyclerView;
         RecyclerView recyclerView = rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.tv_cancel;
         TextView cancelText = rootView.findViewById(id);
         if (cancelText == null) {
            break missingId;
         }

         id = io.rong.imkit.R.id.tv_title;
         TextView tvTitle = rootView.findViewById(id);
         if (tvTitle == null) {
            break missingId;
         }

         // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException
         // is thrown.
         return new DialogBottomListBinding((LinearLayout) rootView, recyclerView, cancelText,
             tvTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
