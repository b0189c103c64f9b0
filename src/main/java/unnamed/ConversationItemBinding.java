/*
 * Holds typed references to the views of the conversation_item layout, so callers look each view
 * up only once. inflate builds the view tree from R.layout.conversation_item, adds it to a parent
 * when asked, then passes it to bind. bind finds each required child by id and builds the
 * immutable holder, throwing as soon as a child is absent. The nested icon layout is wrapped in
 * its own IconItemBinding, and root and rootContainer end up as the same RelativeLayout instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.flyco.roundview.RoundTextView;

import io.rong.callkit.R;

public final class ConversationItemBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout conversation;

  @NonNull
  public final CardView cardView;

  /**
   * Wraps the view found under R.id.include_icon; the children of that nested layout are resolved
   * by IconItemBinding.bind, not here.
   */
  @NonNull
  public final IconItemBinding iconBinding;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  /**
   * Filled from R.id.iv_other_head, unlike the three fields above, which come from the
   * iv_service_image ids.
   */
  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as root.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RoundTextView tagView1;

  @NonNull
  public final RoundTextView tagView2;

  @NonNull
  public final RoundTextView tagView3;

  @NonNull
  public final RoundTextView tagView4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final TextView timeText;

  /**
   * Stores the given views exactly as passed and does no lookups or checks; bind is the path that
   * verifies every view exists before calling this.
   */
  public ConversationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout conversation, @NonNull CardView cardView,
      @NonNull IconItemBinding iconBinding, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth,
      @NonNull LinearLayout linearContent, @NonNull RelativeLayout rootContainer,
      @NonNull RoundTextView tagView1, @NonNull RoundTextView tagView2,
      @NonNull RoundTextView tagView3, @NonNull RoundTextView tagView4,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RoundTextView actionButton, @NonNull TextView timeText) {
    this.root = rootView;
    this.conversation = conversation;
    this.cardView = cardView;
    this.iconBinding = iconBinding;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.linearContent = linearContent;
    this.rootContainer = rootContainer;
    this.tagView1 = tagView1;
    this.tagView2 = tagView2;
    this.tagView3 = tagView3;
    this.tagView4 = tagView4;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.timeText = timeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the inflated root rather than
    // the parent, and the view is added by hand afterwards. A true flag requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched, so the code after the block knows which view was missing; reaching the return
    // inside means every view was found.
    missingId: {
      id = R.id.conversation;
      FrameLayout conversation = rootView.findViewById(id);
      if (conversation == null) {
        break missingId;
      }

      id = R.id.cv_service_card;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.include_icon;
      // Only presence is checked at this point; IconItemBinding.bind then resolves the nested
      // layout's own views and applies its own checks.
      View iconBinding = rootView.findViewById(id);
      if (iconBinding == null) {
        break missingId;
      }
      IconItemBinding iconBinding_ = IconItemBinding.bind(iconBinding);

      id = R.id.iv_service_image1;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.iv_service_image2;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.iv_service_image3;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.iv_other_head;
      ImageView imageFourth = rootView.findViewById(id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.ll_service_content;
      LinearLayout linearContent = rootView.findViewById(id);
      if (linearContent == null) {
        break missingId;
      }

      // No lookup here: the cast assumes the inflated root is a RelativeLayout, and any other root
      // type throws ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rtv_service_tag1;
      RoundTextView tagView1 = rootView.findViewById(id);
      if (tagView1 == null) {
        break missingId;
      }

      id = R.id.rtv_service_tag2;
      RoundTextView tagView2 = rootView.findViewById(id);
      if (tagView2 == null) {
        break missingId;
      }

      id = R.id.rtv_service_tag3;
      RoundTextView tagView3 = rootView.findViewById(id);
      if (tagView3 == null) {
        break missingId;
      }

      id = R.id.rtv_service_tag4;
      RoundTextView tagView4 = rootView.findViewById(id);
      if (tagView4 == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_service_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.rtv_service_action;
      RoundTextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_service_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new ConversationItemBinding((RelativeLayout) rootView, conversation, cardView,
          iconBinding_, imageFirst, imageSecond, imageThird, imageFourth, linearContent,
          rootContainer, tagView1, tagView2, tagView3, tagView4, titleText, subtitleText,
          actionButton, timeText);
    }
    // Example: if only R.id.tv_service_time is absent, id still holds that value and the exception
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
