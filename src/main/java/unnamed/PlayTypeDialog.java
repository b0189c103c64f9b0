/*
 * Inflates dialog_play_type into a Dialog and exposes its views through Binding; it opens with the
 * three play-type options, and setTitle switches it to the three mode options. showModes shows one
 * set and hides the other. Callers attach click handlers through getBinding and show the dialog
 * through getDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.R;

/**
 * A chooser: the red packet's play type (拼手气 / 普通 / 口令: option4 / option3 / option2), or, once
 * given a title, the wish's mode (photo / video / voice).
 */
public class PlayTypeDialog {
    private final Dialog dialog;
    private final Binding binding;

    public PlayTypeDialog(Context context) {
        // Inflated with a null parent, so the root's own layout_ params are not applied before the
        // dialog takes it.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_play_type, null);
        binding = new Binding(root);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        // Starts on the play types, so a dialog never given a title keeps the red-packet options.
        showModes(false);
    }

    /** The title shown above the options; the options become the wish's modes. */
    public void setTitle(String title) {
        binding.titleText.setText(title);
        // Nothing here switches back, so once a title is set the dialog keeps the mode options.
        showModes(true);
    }

    private void showModes(boolean modes) {
        // GONE rather than INVISIBLE, so the hidden set takes no room in the dialog.
        int playTypes = modes ? View.GONE : View.VISIBLE;
        binding.option2.setVisibility(playTypes);
        binding.option3.setVisibility(playTypes);
        binding.option4.setVisibility(playTypes);
        binding.photoOption.setVisibility(modes ? View.VISIBLE : View.GONE);
        binding.videoOption.setVisibility(modes ? View.VISIBLE : View.GONE);
        binding.voiceOption.setVisibility(modes ? View.VISIBLE : View.GONE);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Binding getBinding() {
        return binding;
    }

    public static class Binding {
        public final View root;
        public final TextView titleText;
        public final TextView option2;
        public final TextView option3;
        public final TextView option4;
        public final TextView photoOption;
        public final TextView videoOption;
        public final TextView voiceOption;

        Binding(View root) {
            this.root = root;
            titleText = root.findViewById(R.id.tv_play_type_title);
            option2 = root.findViewById(R.id.tv_play_type_2);
            option3 = root.findViewById(R.id.tv_play_type_3);
            option4 = root.findViewById(R.id.tv_play_type_4);
            photoOption = root.findViewById(R.id.tv_play_type_photo);
            videoOption = root.findViewById(R.id.tv_play_type_video);
            voiceOption = root.findViewById(R.id.tv_play_type_voice);
        }
    }
}
