/*
 * Holds the app bar, avatar, image, tab container, tab strip and pager of the view_pager_tabs
 * layout, whose root must be a ConstraintLayout. inflate builds the tree and passes its root to
 * bind, which finds the six children in a fixed order and throws as soon as one is missing, so a
 * returned binding holds no null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import io.rong.callkit.R;

public final class ViewPagerTabsBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final ImageFilterView avatarView;

  public final ImageView imageView;

  public final LinearLayout tabContainer;

  public final SlidingScaleTabLayout tabLayout;

  public final ViewPager viewPager;

  public ViewPagerTabsBinding(ConstraintLayout rootView, AppBarLayout appBar,
      ImageFilterView avatarView, ImageView imageView,
      LinearLayout tabContainer, SlidingScaleTabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewPagerTabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPagerTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the returned view, which
    // bind needs for its cast. The addView below then attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPagerTabsBinding bind(View rootView) {
    // id always holds the last view looked up, so it names the missing one on failure
    int id;
    // If iv_tabs_image is absent, appBar and avatarView have already been found, id stays at
    // R.id.iv_tabs_image, and the message carries that id's resource name.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_tabs_avatar;
      ImageFilterView avatarView = (ImageFilterView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_tabs_image;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout tabContainer = (LinearLayout) rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingScaleTabLayout tabLayout = (SlidingScaleTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so a wrong root type surfaces as a
      // ClassCastException rather than the missing-view message.
      return new ViewPagerTabsBinding((ConstraintLayout) rootView, appBar, avatarView, imageView,
          tabContainer, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
