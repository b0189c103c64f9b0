/*
 * Binds the tab_pager2 layout: a ConstraintLayout root that holds an avatar, a background image, a
 * header RelativeLayout, a SlidingScaleTabLayout and a ViewPager. inflate always inflates without
 * attaching and adds the root to the parent itself when asked. bind then finds each child in a
 * fixed order. It returns the binding only if all five are present, and otherwise throws, naming
 * the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingScaleTabLayout;

public final class TabPagerBinding2 {
    public final ImageFilterView avatar;
    /**
     * Bound to the view with ID iv_nodata_icon.
     */
    public final ImageView cloudBg;
    public final RelativeLayout headerLayout;
    public final ConstraintLayout rootView;
    public final SlidingScaleTabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding2(ConstraintLayout rootView, ImageFilterView avatar, ImageView cloudBg, SlidingScaleTabLayout tabLayout, RelativeLayout headerLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.cloudBg = cloudBg;
        this.tabLayout = tabLayout;
        this.headerLayout = headerLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TabPagerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed regardless, so the root takes the parent's layout params but is attached
        // only by the addView below. The parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tab_pager2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding2 bind(View rootView) {
        // id advances to each next ID before its lookup, so the exception message names whichever
        // view was found missing first.
        int id = R.id.iv_pager_avatar;
        ImageFilterView avatar = (ImageFilterView) rootView.findViewById(R.id.iv_pager_avatar);
        if (avatar != null) {
            id = R.id.iv_nodata_icon;
            ImageView cloudBg = (ImageView) rootView.findViewById(R.id.iv_nodata_icon);
            if (cloudBg != null) {
                id = R.id.tab_layout;
                SlidingScaleTabLayout tabLayout = (SlidingScaleTabLayout) rootView.findViewById(R.id.tab_layout);
                if (tabLayout != null) {
                    id = R.id.rl_pager_header;
                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pager_header);
                    if (headerLayout != null) {
                        id = R.id.vp_tab_pager;
                        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp_tab_pager);
                        if (viewPager != null) {
                            // The root is cast to ConstraintLayout, so binding any other root type
                            // fails with a ClassCastException.
                            return new TabPagerBinding2((ConstraintLayout) rootView, avatar, cloudBg, tabLayout, headerLayout, viewPager);
                        }
                    }
                }
            }
        }
        // getResourceName turns the remembered ID into a full resource name for the message, such
        // as package:id/tab_layout when the tab layout is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
