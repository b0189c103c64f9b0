/*
 * Holds the tab strip and pager of the tab_pager layout, whose root must be a LinearLayout.
 * Callers inflate or bind, and bind checks that both children exist before building the binding,
 * so a returned binding never holds null views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingScaleTabLayout;

import io.rong.callkit.R;

public final class TabPagerBinding {
  public final LinearLayout rootView;

  public final SlidingScaleTabLayout tabLayout;

  public final ViewPager viewPager;

  public TabPagerBinding(LinearLayout rootView, SlidingScaleTabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TabPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // bind needs the layout's own root, so attaching is done by addView below instead of by the
    // inflater; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabPagerBinding bind(View rootView) {
    // id always holds the last view looked up, so it names the missing one on failure
    int id;
    // tab_layout is checked before viewpager, so when both are absent the message names
    // tab_layout.
    missingId: {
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

      return new TabPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
