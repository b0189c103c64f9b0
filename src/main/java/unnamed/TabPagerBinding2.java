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

/**
 * Binding for a ConstraintLayout root with an avatar, a background image, a sliding tab layout, a
 * header layout and a ViewPager. All five views are required.
 */
public final class TabPagerBinding2 {
    public final ImageFilterView avatar;
    public final ImageView cloudBg;
    public final RelativeLayout headerLayout;
    public final ConstraintLayout rootView;
    public final SlidingScaleTabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * The constructor takes tabLayout before headerLayout, which is not the order the fields are
     * declared in.
     */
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
        // The view is inflated detached and added manually. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(2131493078, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding2 bind(View rootView) {
        // id is updated before each lookup, so the exception reports the first missing view in
        // lookup order.
        int id = 2131296967;
        ImageFilterView avatar = (ImageFilterView) rootView.findViewById(2131296967);
        if (avatar != null) {
            id = 2131296979;
            ImageView cloudBg = (ImageView) rootView.findViewById(2131296979);
            if (cloudBg != null) {
                id = 2131297806;
                SlidingScaleTabLayout tabLayout = (SlidingScaleTabLayout) rootView.findViewById(2131297806);
                if (tabLayout != null) {
                    id = 2131297807;
                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(2131297807);
                    if (headerLayout != null) {
                        id = 2131298388;
                        ViewPager viewPager = (ViewPager) rootView.findViewById(2131298388);
                        if (viewPager != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type throws ClassCastException here.
                            return new TabPagerBinding2((ConstraintLayout) rootView, avatar, cloudBg, tabLayout, headerLayout, viewPager);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
