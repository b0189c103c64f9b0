/*
 * Binds the main screen layout: a RelativeLayout root holding three included sub-layouts, each
 * wrapped in its own binding, plus an avatar image, a SmartRefreshLayout and a title text. inflate
 * creates the tree and passes it to bind. bind checks each required child in a fixed order and
 * either builds the whole binding or throws for the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MainBinding {
    public final ImageFilterView avatarView;
    /**
     * The nested bindings are built from the included views, so the children of those views are
     * reached through them and not through this class.
     */
    public final ItemCardBinding cardBinding;
    public final DialogListBinding emptyBinding;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout rootView;
    public final ProfileHeaderBinding toolbarBinding;
    public final TextView titleText;

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public MainBinding(RelativeLayout relativeLayout, ProfileHeaderBinding toolbarBinding, DialogListBinding emptyBinding, ItemCardBinding cardBinding, ImageFilterView avatarView, SmartRefreshLayout refreshLayout, TextView textView) {
        this.rootView = relativeLayout;
        this.toolbarBinding = toolbarBinding;
        this.emptyBinding = emptyBinding;
        this.cardBinding = cardBinding;
        this.avatarView = avatarView;
        this.refreshLayout = refreshLayout;
        this.titleText = textView;
    }

    /**
     * i always holds the id being looked up, so when a lookup returns null the exception names
     * exactly that id. Lookups run toolbar, empty, card, avatar, refresh, title, and nothing after
     * a missing one is checked.
     */
    public static MainBinding bind(View view) {
        int i = R.id.toolbarBinding;
        View toolbarView = view.findViewById(R.id.toolbarBinding);
        if (toolbarView != null) {
            // A nested bind can throw its own exception if its included layout lacks one of its
            // children, before the remaining ids here are checked.
            ProfileHeaderBinding toolbarBinding = ProfileHeaderBinding.bind(toolbarView);
            i = R.id.emptyBinding;
            View emptyView = view.findViewById(R.id.emptyBinding);
            if (emptyView != null) {
                DialogListBinding emptyBinding = DialogListBinding.bind(emptyView);
                i = R.id.cardBinding;
                View cardView = view.findViewById(R.id.cardBinding);
                if (cardView != null) {
                    ItemCardBinding cardBinding = ItemCardBinding.bind(cardView);
                    i = R.id.avatarView;
                    ImageFilterView imageFilterView = (ImageFilterView) view.findViewById(R.id.avatarView);
                    if (imageFilterView != null) {
                        i = R.id.refreshLayout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
                        if (smartRefreshLayout != null) {
                            i = R.id.titleText;
                            TextView textView = (TextView) view.findViewById(R.id.titleText);
                            if (textView != null) {
                                // The cast requires the root of the main layout to be a
                                // RelativeLayout.
                                return new MainBinding((RelativeLayout) view, toolbarBinding, emptyBinding, cardBinding, imageFilterView, smartRefreshLayout, textView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static MainBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the view gets no parent layout params and is never attached.
        return inflate(layoutInflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflatedView = layoutInflater.inflate(R.layout.main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}
