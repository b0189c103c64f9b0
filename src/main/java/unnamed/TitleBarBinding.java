/*
 * Holds the three views of an included title bar layout, found once by id, so screens can set the
 * back arrow, title and right icon without repeated lookups. Only bind creates instances, and it
 * refuses a root that lacks any of the three views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of the included title bar (layout title_bar): back, title and a right-hand icon. */
public final class TitleBarBinding {
    public final View rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivRight;

    private TitleBarBinding(View rootView, ImageView ivBack, TextView tvTitle, ImageView ivRight) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivRight = ivRight;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The ids are searched in the root's subtree. If any one is absent, bind throws
     * NullPointerException with the root's resource name, so a wrong layout fails at bind time and
     * not on a later view access.
     */
    public static TitleBarBinding bind(View rootView) {
        ImageView ivBack = rootView.findViewById(com.ralteno.ddc.R.id.iv_title_bar_back);
        TextView tvTitle = rootView.findViewById(com.ralteno.ddc.R.id.tv_title_bar_title);
        ImageView ivRight = rootView.findViewById(com.ralteno.ddc.R.id.iv_title_bar_right);
        if (ivBack == null || tvTitle == null || ivRight == null) {
            throw new NullPointerException("Missing required view in title bar: " + rootView.getResources().getResourceName(rootView.getId()));
        }
        return new TitleBarBinding(rootView, ivBack, tvTitle, ivRight);
    }
}
