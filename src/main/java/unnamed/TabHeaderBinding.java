/*
 * View binding for the tab_header layout. It holds the back icon, a nested binding for the
 * included right-hand header section, a MagicIndicator, an ImageFilterView, two text views and one
 * plain view. The inflate overloads create the layout and pass its root to bind. bind resolves
 * each required view in a fixed order, stops at the first one that is missing and reports its
 * resource name. The included section is resolved through its own binding class's bind, using the
 * view found for layout_header_right.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.ralteno.ddc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TabHeaderBinding {
   public final LinearLayout root;

   public final ImageView avatarView;

   /**
    * Wraps the layout_header_right section, whose child views are reached through this nested
    * binding rather than directly.
    */
   public final DialogListBinding headerBinding;

   public final MagicIndicator magicIndicator;

   public final ImageFilterView filterImage;

   public final TextView primaryText;

   public final TextView secondaryText;

   public final View divider;

   /**
    * Parameters map to fields by position: imageView is ic_back, textView is textTitle, textView2
    * is tvState, and view is the view with ID view.
    */
   public TabHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                           @NonNull DialogListBinding bind, @NonNull MagicIndicator magicIndicator,
                           @NonNull ImageFilterView imageFilterView, @NonNull TextView textView,
                           @NonNull TextView textView2, @NonNull View view) {
      this.root = rootView;
      this.avatarView = imageView;
      this.headerBinding = bind;
      this.magicIndicator = magicIndicator;
      this.filterImage = imageFilterView;
      this.primaryText = textView;
      this.secondaryText = textView2;
      this.divider = view;
   }

   public @NonNull LinearLayout getRoot() {
      return root;
   }

   public static TabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static TabHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so its layout params apply; attachment happens below, so a null
      // parent with attachToParent true fails at addView.
      @NonNull View root = inflater.inflate(R.layout.tab_header, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static TabHeaderBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out of this block with id set to the missing view's ID, and the
      // code after the block reports it.
      missingId: {
         id = R.id.ic_back;
         ImageView icBack = rootView.findViewById(id);
         if (icBack == null) {
            break missingId;
         }

         id = R.id.layout_header_right;
         View layoutHeaderRight = rootView.findViewById(id);
         if (layoutHeaderRight == null) {
            break missingId;
         }
         // The nested binding is created as soon as its container is found, before the later views
         // are checked.
         DialogListBinding bindLayoutHeaderRight = DialogListBinding.bind(layoutHeaderRight);

         id = R.id.magicIndicator;
         MagicIndicator magicIndicator = rootView.findViewById(id);
         if (magicIndicator == null) {
            break missingId;
         }

         id = R.id.mfivMale;
         ImageFilterView mfivMale = rootView.findViewById(id);
         if (mfivMale == null) {
            break missingId;
         }

         id = R.id.textTitle;
         TextView textTitle = rootView.findViewById(id);
         if (textTitle == null) {
            break missingId;
         }

         id = R.id.tvState;
         TextView tvState = rootView.findViewById(id);
         if (tvState == null) {
            break missingId;
         }

         id = R.id.view;
         View view = rootView.findViewById(id);
         if (view == null) {
            break missingId;
         }

         // The root must be a LinearLayout for this cast to succeed.
         return new TabHeaderBinding((LinearLayout) rootView, icBack, bindLayoutHeaderRight,
             magicIndicator, mfivMale, textTitle, tvState, view);
      }
      // getResourceName gives the full package:type/entry name, which makes the exception message
      // point to the exact missing ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
