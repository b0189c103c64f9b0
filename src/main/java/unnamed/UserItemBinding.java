/*
 * Holds typed references to the views of a user list item. bind builds them from an existing root,
 * finding six children by ID and throwing with the name of the first one missing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 绑定布局中的各个 View
 */
public final class UserItemBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Refers to the same object as rootLayout; bind has no separate content view to look up.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final View divider;

    public UserItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView avatarImage,
            @NonNull ImageView badgeImage,
            @NonNull TextView nameText,
            @NonNull TextView ageText,
            @NonNull TextView infoText,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.ageText = ageText;
        this.infoText = infoText;
        this.divider = divider;
    }

    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            // id is set before each search, so breaking out leaves it on the missing view, whose
            // name goes into the exception; the checks run in field order.
            id = R.id.iv_top_back;
            ImageView avatarImage = rootView.findViewById(R.id.iv_top_back);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_top_right;
            ImageView badgeImage = rootView.findViewById(R.id.iv_top_right);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.tv_user_item_name;
            TextView nameText = rootView.findViewById(R.id.tv_user_item_name);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_pay_help;
            // The field named ageText is bound to the tv_pay_help view.
            TextView ageText = rootView.findViewById(R.id.tv_pay_help);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.tv_user_item_info;
            TextView infoText = rootView.findViewById(R.id.tv_user_item_info);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.v_user_item_divider;
            View divider = rootView.findViewById(R.id.v_user_item_divider);
            if (divider == null) {
                break missingId;
            }

            ConstraintLayout contentLayout = rootLayout;
            return new UserItemBinding(rootLayout, contentLayout, avatarImage, badgeImage, nameText, ageText, infoText, divider);
        }
        // getResourceName turns the saved ID into its qualified name, of the form
        // package:id/entry, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
