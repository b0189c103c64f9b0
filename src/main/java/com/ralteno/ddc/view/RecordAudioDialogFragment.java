/*
 * Builds its buttons in code and records a voice clip. toggle is a two-state switch keyed on
 * whether recorder is null: when null it sets up and starts a recording, and otherwise it stops
 * the recording and reports it. stopRecorder is shared by toggle, the cancel button and
 * onDestroyView. It always releases the recorder, nulls it, and sets stopFailed when stop threw.
 * Listeners must be set before the user taps, since each is read only when its event happens.
 */
package com.ralteno.ddc.view;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;

import unnamed.UiUtils;

/**
 * Records a voice clip: the first tap starts recording (AAC in the app's cache), the second stops
 * it and reports its length in seconds and its file; "取消" reports a cancel.
 */
public class RecordAudioDialogFragment extends DialogFragment {

    public interface OnAudioCancelListener {
        void onCancel();
    }

    public interface onCompleListener {
        void onComplete(int length, String path);
    }

    private OnAudioCancelListener cancelListener;
    private onCompleListener completeListener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    /**
     * stopRecorder sets this and toggle reads it right after, so it only describes the most recent
     * stop.
     */
    private boolean stopFailed;
    private TextView status;
    private Button record;

    public static RecordAudioDialogFragment newInstance() {
        return new RecordAudioDialogFragment();
    }

    public void setOnCancelListener(OnAudioCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCompleteListener(onCompleListener listener) {
        this.completeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp converted to pixels, for example 72 on a screen with density 3.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        status = new TextView(requireContext());
        status.setText("点击开始录音");
        record = new Button(requireContext());
        record.setText("开始录音");
        record.setOnClickListener(v -> toggle());
        Button cancel = new Button(requireContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            stopRecorder();
            if (cancelListener != null) {
                cancelListener.onCancel();
            } else {
                dismiss();
            }
        });
        root.addView(status);
        root.addView(record);
        root.addView(cancel);
        return root;
    }

    private void toggle() {
        if (recorder == null) {
            try {
                // A millisecond timestamp in the name gives each recording its own cache file.
                file = new File(requireContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // then prepare and start. A call out of order throws IllegalStateException, which
                // the catch below turns into the failure toast.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                startedAt = SystemClock.elapsedRealtime();
                status.setText("录音中...");
                record.setText("完成");
            } catch (Exception e) {
                // recorder is nulled so the state reads as idle and the next tap starts over from
                // scratch.
                recorder = null;
                UiUtils.showToast("录音失败，请检查录音权限");
            }
            return;
        }
        // The length is taken before stopping, cut to whole seconds and never below 1: 2,700 ms
        // gives 2, and 400 ms gives 1.
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - startedAt) / 1000);
        stopRecorder();
        // A failed stop leaves an unusable file. It is deleted and the dialog returns to its start
        // state instead of reporting.
        if (stopFailed) {
            file.delete();
            status.setText("点击开始录音");
            record.setText("开始录音");
            UiUtils.showToast("录音时间太短");
            return;
        }
        if (completeListener != null) {
            completeListener.onComplete(seconds, file.getAbsolutePath());
        }
        // Dismissing leads to onDestroyView, whose stopRecorder call does nothing here because
        // recorder is already null.
        dismiss();
    }

    private void stopRecorder() {
        if (recorder != null) {
            stopFailed = false;
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio arrived: the file stays empty
                stopFailed = true;
            }
            // release runs whether or not stop threw, and the null that follows marks the idle
            // state that toggle checks.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog mid-recording still stops and releases the recorder, which frees the
        // microphone.
        stopRecorder();
        super.onDestroyView();
    }
}
