// Stand-in for RongCloud IMKit: the activities IMKit opens for a conversation or the conversation list, written from the app's calls.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    /** Opens the registered conversation activity with extras "ConversationType" (lower-case name) and "targetId". */
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        // Unregistered opens nothing here; IMKit falls back to its own conversation activity.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(context, activity)
                .putExtra("ConversationType", type.getName().toLowerCase(Locale.US))
                .putExtra("targetId", targetId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public enum RongActivityType {
        ConversationListActivity, ConversationActivity
    }
}
