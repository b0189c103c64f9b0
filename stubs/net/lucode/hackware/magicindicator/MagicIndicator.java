// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a frame a tab header lays out and
// finds by id; the app uses it as a type only, written from the app's calls.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Has no navigator or page-scroll methods, unlike the library view, so it lays out as a plain
 * frame.
 */
public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
