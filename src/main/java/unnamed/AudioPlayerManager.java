/*
 * Singleton that plays one RecordingItem's audio file through a single MediaPlayer and reports
 * elapsed time as "mm:ss" strings once a second through a Handler loop. When playback ends it
 * posts an event-bus message and calls a weakly held completion listener. play and playAndRestart
 * store the item and then call startPlayback or restartPlayback. pause, resume and togglePlayback
 * act on the current player, and stopPlayback releases it and sets the field to null so the next
 * start builds a fresh player. Static helpers run CountDownTimers that write the remaining time
 * into a TextView. recordingItem must be set before either start path creates a player, since both
 * read its file path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.eventmessage.EvBusUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AudioPlayerManager {

    /**
     * Created by the first getInstance call and shared by every caller afterwards.
     */
    public static AudioPlayerManager instance;
    public MediaPlayer mediaPlayer;
    /**
     * Flipped by stopPlayback each time it releases a live player, so it alternates rather than
     * being reset to false; nothing else in this class reads it.
     */
    public boolean paused = false;
    public RecordingItem recordingItem;
    public ProgressListener timeListener;
    /**
     * Held weakly so the manager does not keep the listener alive; once the referent is collected,
     * every completion callback is silently skipped.
     */
    public WeakReference<PlaybackCompletionListener> completionListenerRef;

    /**
     * Static and shared by startCountDownSeconds and startCountDownFormatted; each call overwrites
     * it, so stopPlayback cancels only the most recently started of those timers.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Whole minutes of the recording length, truncated: 125000 ms gives 2.
     */
    public long durationMinutes = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * progress callbacks run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Reads the position, splits it into minutes and leftover seconds, reports it, then reposts
     * itself one second later. For example, 75500 ms gives 1 minute and 75 - 60 = 15 seconds, so
     * "01:15". The loop ends once the callbacks are removed or mediaPlayer is null when it runs.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                long minutes = TimeUnit.MILLISECONDS.toMinutes(currentPosition);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(minutes);

                if (timeListener != null) {
                    timeListener.onProgressChanged(String.format("%02d:%02d", minutes, seconds));
                }
                scheduleProgressUpdate();
            }
        }
    };

    // 音频播放进度回调
    public interface ProgressListener {
        void onProgressChanged(String time);
    }

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 播放操作
     */
    public void play(RecordingItem recordingItem) {
        // A null item is only logged and leaves all state unchanged. Otherwise startPlayback
        // reuses any existing player, so if one is still alive the new item's file is not loaded
        // and the current player simply starts.
        if (recordingItem != null) {
            this.recordingItem = recordingItem;
            long timeInMillis = recordingItem.getLength();
            durationMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis);
            long duration = TimeUnit.MILLISECONDS.toSeconds(timeInMillis);
            TimeUnit.MINUTES.toSeconds(durationMinutes);

            startPlayback();
        } else {
            UiUtils.logEvent("音频文件为空");
        }
    }
    // 倒计时
    public static void startCountDownSeconds(TextView tv_count_down,int seconds) {
        if (null != tv_count_down) {
            countDownTimer = new CountDownTimer(seconds*1000, 1000) {
                @Override
                public void onFinish() {
                    //倒计时结束的操作在这下面写就ok了
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_count_down.setText("" + millisUntilFinished / 1000);
                }
            }.start();
        }
    }
    // 倒计时
    @SuppressLint("HandlerLeak")
    public static void startCountDownFormatted(TextView tv_count_down, int seconds) {
        if (null != tv_count_down) {
            countDownTimer = new CountDownTimer(seconds*1000, 1000) {
                @Override
                public void onFinish() {
                    //倒计时结束的操作在这下面写就ok了
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_count_down.setText(formatSeconds((int)millisUntilFinished / 1000));
                }
            }.start();
        }
    }


    // 倒计时
    @SuppressLint("HandlerLeak")
    public static void startCountDownWithIcon(int countDownType , View from, ImageView iv_call_type, TextView tv_count_down, int seconds) {

        if (null != tv_count_down && countDownType == 0) {
            new CountDownTimer(seconds*1000, 1000) {
                @Override
                public void onFinish() {
                    // On finish the text goes back to the full starting duration (30 gives
                    // "00:30") and the icon switches to the other resource.
                    tv_count_down.setText(formatSeconds(seconds));
                    iv_call_type.setImageResource(R.mipmap.ic_conversation_callkit_audio_icon);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tv_count_down.setText(formatSeconds((int)millisUntilFinished / 1000));
                    iv_call_type.setImageResource(R.mipmap.ic_conversation_callkit_audio);
                }
            }.start();
        }

    }

    // 将秒数格式化为分：秒 格式
    public static String formatSeconds(int seconds) {
        // Examples: 5 gives "00:05", 42 gives "00:42", 65 gives "01:05", 70 gives "01:10".
        String timeFormat="";
        // Minutes are not wrapped into hours: 3600 gives "60:00".
        if (seconds > 59) {
            int secondsPart = seconds % 60;
            timeFormat = String.format("%02d:%02d", seconds / 60, secondsPart);
        } else {
            // Below 60 the padding is built by hand, and the zero is added only for single digits.
            if (seconds > 9)
                timeFormat = "00:" + seconds;
            else
                timeFormat = "00:0" + seconds;
        }
        return timeFormat;
    }

    // 重新播放
    public void restartPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();  // 重置播放器状态
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(recordingItem.getFilePath());
                mediaPlayer.prepare();
                // Playback begins in this onPrepared callback; nothing calls start directly after
                // prepare on this path.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
            } catch (IOException e) {
                // A failed prepare is logged and the player released; no completion listener or
                // progress loop is installed.
                UiUtils.trackEvent("播放异常：", "prepare() failed：" + e.getMessage());
                // After a failed prepare the player is released and the method returns before the
                // completion listener and the progress loop are set up.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        } else {
            mediaPlayer.start();
        }

        // On completion the event is posted and the listener is called with the player.
        // stopPlayback then posts the event again and calls the listener a second time with null.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                EvBusUtils.postMsg("1",1301);
                if (completionListenerRef != null && completionListenerRef.get() != null) {
                    completionListenerRef.get().onCompletion(mediaPlayer);
                }
                stopPlayback();
            }
        });

        // The first progress report arrives one second after playback begins.
        scheduleProgressUpdate();
    }

    // 恢复播放
    public void resume() {
        // Removing pending callbacks first keeps a second copy of the loop from starting. A live
        // player is required; togglePlayback calls this only when mediaPlayer is non-null.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.start();
        scheduleProgressUpdate();
    }
    /**
     * Like play, but always reloads the file through restartPlayback, so a new item replaces the
     * current one.
     */
    public void playAndRestart(RecordingItem recordingItem) {
        if (recordingItem != null) {
            this.recordingItem = recordingItem;
            long timeInMillis = recordingItem.getLength();
            durationMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis);
            long secondsLeft = TimeUnit.MINUTES.toSeconds(durationMinutes);
            restartPlayback();
        } else {
            UiUtils.logEvent("音频文件为空");
        }
    }

    public final void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 1000);
    }

    /**
     * With no player this does nothing. Stopping the loop keeps the listener from getting updates
     * while paused.
     */
    public void pause() {
        if (mediaPlayer == null) return;
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.pause();
    }
    /**
     * 切换播放/暂停状态
     */
    public void togglePlayback(boolean isStop ) {
        // true pauses. false either builds a player through startPlayback when none exists or
        // resumes the existing one.
        if (isStop) {
            pause();
        } else {
            if (mediaPlayer==null) {
                startPlayback();
            }else {
                resume();
            }
        }
    }

    /**
     * 启动实际的播放逻辑
     */
    public void startPlayback() {
        // Builds and prepares a player only when none exists. An existing player is started where
        // it stands, continuing from its current position.
        if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer(); // 重新创建
                try {
                    mediaPlayer.setDataSource(recordingItem.getFilePath());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                } catch (IOException e) {
                    UiUtils.trackEvent("播放异常：", "prepare() failed：" + e.getMessage());
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                }
        }else {
            mediaPlayer.start();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                EvBusUtils.postMsg("1",1301);
                if (completionListenerRef != null && completionListenerRef.get() != null) {
                    completionListenerRef.get().onCompletion(mediaPlayer);
                }
                stopPlayback();
            }
        });
        scheduleProgressUpdate();
    }

    public void stopPlayback() {
        // Cancels only the stored timer; a timer from startCountDownWithIcon keeps running.
        if(countDownTimer !=null){
            countDownTimer.cancel();
        }

        // The listener is called with null even when no player exists.
        if (completionListenerRef != null && completionListenerRef.get() != null) {
            completionListenerRef.get().onCompletion(null); // 通知完成
        }
        if (mediaPlayer != null) {
            // The loop is removed before release so a pending run does not query a released
            // player.
            EvBusUtils.postMsg("1",1301);
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            paused = !paused;
        }
    }

    public void setTimeListener(ProgressListener timeListener) {
        this.timeListener = timeListener;
    }
    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly elsewhere or it
     * may stop being called.
     */
    public void setCompletionListener(PlaybackCompletionListener listener) {
        this.completionListenerRef = new WeakReference<>(listener);
    }
    public interface PlaybackCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
