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

    /**
     * Looks up the six child views by literal resource ids. If any lookup returns null, it throws
     * naming that id.
     */
    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException rather than the missing-view message.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            // These literal ids must equal the ids generated for the layout. If they drift,
            // findViewById returns null and bind throws.
            id = 2131297018;
            ImageView avatarImage = rootView.findViewById(2131297018);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131297019;
            ImageView badgeImage = rootView.findViewById(2131297019);
            if (badgeImage == null) {
                break missingId;
            }

            id = 2131298043;
            TextView nameText = rootView.findViewById(2131298043);
            if (nameText == null) {
                break missingId;
            }

            id = 2131298265;
            TextView ageText = rootView.findViewById(2131298265);
            if (ageText == null) {
                break missingId;
            }

            id = 2131298266;
            TextView infoText = rootView.findViewById(2131298266);
            if (infoText == null) {
                break missingId;
            }

            id = 2131298372;
            View divider = rootView.findViewById(2131298372);
            if (divider == null) {
                break missingId;
            }

            // contentLayout is the same object as rootLayout, not a separate child view.
            ConstraintLayout contentLayout = rootLayout;
            return new UserItemBinding(rootLayout, contentLayout, avatarImage, badgeImage, nameText, ageText, infoText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
