/*
 * View binding for the picture_preview layout, exposing its root and ten further views as non-null
 * fields. inflate inflates without attaching, optionally adds the view to the parent, then calls
 * bind. bind looks up each required child in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names that ID. The root LinearLayout is stored twice, as
 * rootLayout and contentLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public final class PicturePreviewBinding {
   /**
    * Refers to the same object as rootLayout, because bind passes the root for both.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RelativeLayout headerLayout;

   @NonNull
   public final LinearLayout leftLayout;

   @NonNull
   public final LinearLayout rightLayout;

   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView priceText;

   @NonNull
   public final TextView actionText;

   @NonNull
   public final View divider;

   @NonNull
   public final ViewPager viewPager;

   /**
    * Parameter order differs from field declaration order; bind passes the root as both the first
    * and the fourth argument.
    */
   public PicturePreviewBinding(
      @NonNull LinearLayout root,
      @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout headerLayout,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView priceText,
      @NonNull TextView actionText,
      @NonNull View divider,
      @NonNull ViewPager viewPager
   ) {
      this.rootLayout = root;
      this.leftLayout = leftLayout;
      this.rightLayout = rightLayout;
      this.contentLayout = contentLayout;
      this.headerLayout = headerLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.priceText = priceText;
      this.actionText = actionText;
      this.divider = divider;
      this.viewPager = viewPager;
   }

   @NonNull
   public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout parameters during inflation; attaching is done
      // separately below, and a null parent with attachToParent true fails at addView.
      View view = inflater.inflate(R.layout.picture_preview, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static PicturePreviewBinding bind(@NonNull View rootView) {
      // id is updated before each lookup so the exception message names the view that was not
      // found; a missing subtitle_text, for example, leaves id at R.id.subtitle_text.
      int id = R.id.left_layout;
      LinearLayout leftLayout = (LinearLayout)rootView.findViewById(R.id.left_layout);
      if (leftLayout != null) {
         id = R.id.right_layout;
         LinearLayout rightLayout = (LinearLayout)rootView.findViewById(R.id.right_layout);
         if (rightLayout != null) {
            // the root view doubles as the content layout
            LinearLayout contentLayout = (LinearLayout)rootView;
            id = R.id.header_layout;
            // Each lookup is cast to its expected type, so a view with the right ID but the wrong
            // class fails with ClassCastException rather than the missing-view exception.
            RelativeLayout headerLayout = (RelativeLayout)rootView.findViewById(R.id.header_layout);
            if (headerLayout != null) {
               id = R.id.title_text;
               TextView titleText = (TextView)rootView.findViewById(R.id.title_text);
               if (titleText != null) {
                  id = R.id.subtitle_text;
                  TextView subtitleText = (TextView)rootView.findViewById(R.id.subtitle_text);
                  if (subtitleText != null) {
                     id = R.id.preview_price_text;
                     TextView priceText = (TextView)rootView.findViewById(R.id.preview_price_text);
                     if (priceText != null) {
                        id = R.id.preview_action_text;
                        TextView actionText = (TextView)rootView.findViewById(R.id.preview_action_text);
                        if (actionText != null) {
                           id = R.id.divider;
                           View divider = rootView.findViewById(R.id.divider);
                           if (divider != null) {
                              id = R.id.view_pager;
                              ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
                              if (viewPager != null) {
                                 // Reached only when every required view was found.
                                 return new PicturePreviewBinding(
                                    contentLayout, leftLayout, rightLayout, contentLayout, headerLayout, titleText, subtitleText, priceText, actionText, divider, viewPager
                                 );
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the last attempted ID into its full resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
