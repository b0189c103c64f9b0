// Stand-in for RongCloud IMKit: the conversation input bar (text field, send button, plugin buttons), built in code, written from the app's calls.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Builds the bar for a conversation: "发送" sends the typed text as a TextMessage through IMCenter. */
    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        removeAllViews();
        plugins.clear();
        Context context = getContext();
        // This bar has only a text field, a send button and a row of plugin buttons, whereas
        // IMKit's bar also offers voice input and an emoji board, and keeps its plugins on a board
        // behind a plus button.
        LinearLayout inputRow = new LinearLayout(context);
        EditText input = new EditText(context);
        input.setHint("请输入消息");
        inputRow.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) {
                return;
            }
            input.setText("");
            IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
        });
        inputRow.addView(send);
        addView(inputRow);
        List<IPluginModule> modules = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        if (modules == null || modules.isEmpty()) {
            return;
        }
        LinearLayout pluginRow = new LinearLayout(context);
        for (IPluginModule module : modules) {
            int index = plugins.size();
            plugins.add(module);
            Button button = new Button(context);
            button.setText(module.obtainTitle(context));
            Drawable icon = module.obtainDrawable(context);
            if (icon != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            button.setOnClickListener(v -> module.onClick(fragment, this, index));
            pluginRow.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(pluginRow);
        addView(scroll);
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    /** Starts the activity from the conversation fragment; its result goes back to the plugin (requestCode < 256). */
    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int position = plugins.indexOf(plugin);
        fragment.startActivityForResult(intent, ((position + 1) << 8) + (requestCode & 0xff));
    }

    /** Called by the conversation fragment with a result that startActivityForPluginResult asked for. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int position = (requestCode >> 8) - 1;
        if (position >= 0 && position < plugins.size()) {
            plugins.get(position).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
