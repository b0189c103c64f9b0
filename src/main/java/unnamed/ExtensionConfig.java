/*
 * Extends the IM library's default input-bar configuration by appending five plugins after the
 * default ones: a gift plugin, three ChatPlugin entries that forward to the chat activity, and a
 * LocationPlugin. ChatPlugin does nothing unless its fragment sits in ChartActivity; a non-zero id
 * is passed to that activity's onPluginClick, while id 0 opens a WishDialog for the other user.
 * LocationPlugin is an inner class, so it reads the outer latitude, longitude and cityCode when
 * clicked, starts the place picker for a result, and on return sends the picked place as a
 * location message into the current conversation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.ralteno.ddc.ui.activity.rongyun.SendPositionActivity;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import java.util.List;

/**
 * The chat input bar's plugins: gift (赞赏), red packet, companion space, wish list and location.
 * The red packet, companion space and wish list act in a chat with a user (ChartActivity); the
 * location plugin opens the place picker at the given position.
 */
public class ExtensionConfig extends DefaultExtensionConfig {
    /**
     * Starting position and city code passed to the place picker; a no-argument instance leaves
     * the coordinates at 0.0 and the city code empty.
     */
    public double latitude;
    public double longitude;
    public String cityCode = "";

    public ExtensionConfig() {
    }

    public ExtensionConfig(double latitude, double longitude, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        // The plugins are added to the list returned by the superclass, so the defaults keep their
        // places and these five follow in this order.
        List<IPluginModule> modules = super.getPluginModules(conversationType, targetId);
        modules.add(new GiftPluginModule());
        modules.add(new ChatPlugin("红包", io.rong.imkit.R.id.iv_red_pack));
        modules.add(new ChatPlugin("陪伴空间", io.rong.imkit.R.id.iv_zone));
        modules.add(new ChatPlugin("心愿单", 0));
        modules.add(new LocationPlugin());
        return modules;
    }

    /** A plugin handled by the chat screen: its id goes to ChartActivity.onPluginClick; id 0 opens the wish dialog. */
    public static class ChatPlugin implements IPluginModule {
        public final String title;
        public final int id;

        public ChatPlugin(String title, int id) {
            this.title = title;
            this.id = id;
        }

        @Override
        public Drawable obtainDrawable(Context context) {
            return null;
        }

        @Override
        public String obtainTitle(Context context) {
            return title;
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension, int index) {
            Activity activity = currentFragment.getActivity();
            // The plugin acts only inside ChartActivity; in any other host the click is ignored.
            if (!(activity instanceof ChartActivity)) {
                return;
            }
            ChartActivity chat = (ChartActivity) activity;
            if (id != 0) {
                chat.onPluginClick(id);
            } else if (chat.otherUserInfo != null) {
                new WishDialog(chat, chat.otherUserInfo).getDialog().show();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /** Picks a place (SendPositionActivity) and sends it as a location message. */
    public class LocationPlugin implements IPluginModule {
        /**
         * Kept from the last click so onActivityResult can read the target id and conversation
         * type; null until the first click.
         */
        public RongExtension extension;

        @Override
        public Drawable obtainDrawable(Context context) {
            return null;
        }

        @Override
        public String obtainTitle(Context context) {
            return "位置";
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension, int index) {
            this.extension = extension;
            Intent intent = new Intent(currentFragment.getActivity(), SendPositionActivity.class)
                    .putExtra("lat", latitude)
                    .putExtra("lng", longitude)
                    .putExtra("cityCode", cityCode);
            // Request code 1; the picker's result comes back to this plugin's onActivityResult.
            extension.startActivityForPluginResult(intent, 1, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled picker, a result without data, or no earlier click sends nothing.
            if (resultCode != Activity.RESULT_OK || data == null || extension == null) {
                return;
            }
            // Coordinates absent from the result default to 0.
            LocationMessage content = LocationMessage.obtain(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0),
                    data.getStringExtra("poi"), Uri.parse(data.getStringExtra("thumb")));
            Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(), content);
            // Sent with no push content, push data or callback, so the outcome of the send is not
            // reported here.
            IMCenter.getInstance().sendMessage(message, null, null, null);
        }
    }
}
