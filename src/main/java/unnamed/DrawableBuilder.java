package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a shape drawable (rectangle or oval) with a fill colour and rounded corners, and sets it as
 * a view's background. setRadius/setCornerRadius and setColor/setFillColor are the same settings.
 */
public class DrawableBuilder {

    private final GradientDrawable drawable = new GradientDrawable();

    DrawableBuilder(int shape) {
        // Any shape value other than 1 gives a rectangle.
        drawable.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    }

    /** Corner radius in dp. */
    public DrawableBuilder setCornerRadius(float radiusDp) {
        // Uses the system density, not a context's. For example, 8 dp at density 3 gives 24 px.
        drawable.setCornerRadius(radiusDp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        return this;
    }

    public DrawableBuilder setRadius(float radiusDp) {
        return setCornerRadius(radiusDp);
    }

    public DrawableBuilder setFillColor(int color) {
        drawable.setColor(color);
        return this;
    }

    /** A colour given as "#RRGGBB" (or "#AARRGGBB"). */
    public DrawableBuilder setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return setFillColor(Color.parseColor(color));
    }

    public DrawableBuilder setColor(int color) {
        return setFillColor(color);
    }

    public void into(View view) {
        // The same drawable instance goes to every view passed here, so a later setter changes all
        // of them.
        view.setBackground(drawable);
    }
}
