/*
 * Adds a gift entry to the RongExtension plugin panel, with the ic_plugin_gift icon and the title
 * "赞赏"; a tap opens GIftActivity.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.ralteno.ddc.ui.activity.money.GIftActivity;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class GiftPluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_plugin_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        return "赞赏";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        Intent intent = new Intent(currentFragment.getActivity(), GIftActivity.class);
        // Starting through the extension with this plugin and request code 1 lets the extension
        // route the result back to this module's onActivityResult.
        extension.startActivityForPluginResult(intent, 1, this);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
