/*
 * Holds direct references to the fifteen views of the conversation_list layout, so callers can
 * reach them without repeating lookups. The inflate overloads build the view tree and hand its
 * root to bind. bind finds each required child by id, checks that it exists and passes all of them
 * to the constructor; the root itself must be a ConstraintLayout. Every field is final and set
 * once, so a binding always reflects the tree it was bound to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.imkit.R;

public final class ConversationListBinding {
  /**
   * The root of the inflated layout. getRoot returns this same object, and bind obtains it by
   * casting the view it was given.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout conversationContainer;

  public final ImageFilterView avatarView;

  public final ImageFilterView iconView;

  public final ImageFilterView thumbView;

  public final ConstraintLayout headerLayout;

  public final LinearLayout footerLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout bottomLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView unreadText;

  public final TextView nameText;

  public final TextView countText;

  /**
   * Stores the given references without any null or type check; bind is the path that verifies
   * each view before calling this.
   */
  public ConversationListBinding(ConstraintLayout rootView,
      FrameLayout conversationContainer, ImageFilterView avatarView,
      ImageFilterView iconView, ImageFilterView thumbView,
      ConstraintLayout headerLayout, LinearLayout footerLayout,
      ConstraintLayout contentLayout, ConstraintLayout bottomLayout,
      TextView titleText, TextView subtitleText, TextView timeText,
      TextView unreadText, TextView nameText, TextView countText) {
    this.rootView = rootView;
    this.conversationContainer = conversationContainer;
    this.avatarView = avatarView;
    this.iconView = iconView;
    this.thumbView = thumbView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.unreadText = unreadText;
    this.nameText = nameText;
    this.countText = countText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the XML root element are not resolved against any
   * container, and nothing is attached.
   */
  public static ConversationListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConversationListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. The returned view is
    // then the layout's own root rather than parent, which bind needs, and parent is used only to
    // build layout params. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing; breaking
   * out of the labeled block skips the constructor and reaches the throw. For example, if
   * tv_conv_unread is absent, the eleven earlier lookups succeed, id is left at
   * R.id.tv_conv_unread, and the message ends with that id's resource name. The final cast means a
   * root that is not a ConstraintLayout fails with a ClassCastException even when every child
   * exists.
   */
  public static ConversationListBinding bind(View rootView) {
    // id always holds the last view looked up, so it names the missing one on failure
    int id;
    missingId: {
      id = R.id.conversationlist;
      FrameLayout conversationContainer = (FrameLayout) rootView.findViewById(id);
      if (conversationContainer == null) {
        break missingId;
      }

      id = R.id.iv_conv_avatar;
      ImageFilterView avatarView = (ImageFilterView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_conv_icon;
      ImageFilterView iconView = (ImageFilterView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_conv_thumb;
      ImageFilterView thumbView = (ImageFilterView) rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.cl_conv_header;
      ConstraintLayout headerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ll_conv_footer;
      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.cl_conv_content;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cl_conv_bottom;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_conv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_conv_subtitle;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_conv_time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_conv_unread;
      TextView unreadText = (TextView) rootView.findViewById(id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.tv_conv_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_conv_count;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      return new ConversationListBinding((ConstraintLayout) rootView, conversationContainer,
          avatarView, iconView, thumbView, headerLayout, footerLayout, contentLayout, bottomLayout,
          titleText, subtitleText, timeText, unreadText, nameText, countText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
