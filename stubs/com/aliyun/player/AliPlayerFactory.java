// Stand-in for the Aliyun player SDK (com.aliyun.player): creates a player that decodes nothing. It
// accepts the data source, tracks the player state and reports prepared, completed and errors through
// the listeners the app sets, on the main thread; written from the app's calls.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    /** The nominal length of a clip: nothing is decoded, so playback completes after this long. */
    public static final long CLIP_MS = 1000;

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, COMPLETED, ERROR, RELEASED }

    private static final class StandInPlayer implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable completion = this::complete;
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private PlayerConfig config = new PlayerConfig();
        private State state = State.IDLE;
        private String uri;
        private boolean loop;
        private boolean autoPlay;
        private boolean startWhenPrepared;
        private boolean hardwareDecoder;
        private SurfaceHolder display;
        private Surface surface;

        @Override public void setOnPreparedListener(OnPreparedListener listener) { preparedListener = listener; }

        @Override public void setOnCompletionListener(OnCompletionListener listener) { completionListener = listener; }

        @Override public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }

        /**
         * The holder here and the surface below are only kept and never drawn into, unlike the
         * real player, which renders its frames onto them.
         */
        @Override public void setDisplay(SurfaceHolder holder) { display = holder; }

        @Override public void setSurface(Surface surface) { this.surface = surface; }

        @Override public void redraw() {
            // Nothing is decoded, so there is no frame to draw again.
        }

        /**
         * The flag is stored but changes nothing, as no decoder runs.
         */
        @Override public void enableHardwareDecoder(boolean enable) { hardwareDecoder = enable; }

        @Override public PlayerConfig getConfig() { return config; }

        @Override public void setConfig(PlayerConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        @Override public void setLoop(boolean loop) { this.loop = loop; }

        @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

        @Override public void setDataSource(UrlSource source) {
            if (state == State.RELEASED) {
                return;
            }
            main.removeCallbacks(completion);
            uri = source == null ? null : source.getUri();
            state = State.INITIALIZED;
        }

        @Override public void prepare() {
            if (state != State.INITIALIZED && state != State.COMPLETED) {
                if (state == State.IDLE) {
                    post(() -> fail("prepare() called before setDataSource()"));
                }
                return;
            }
            state = State.PREPARING;
            // Reported later on the main thread, as the real player does, so listeners set after
            // prepare() still hear it.
            post(() -> {
                if (state != State.PREPARING) {
                    return;
                }
                if (TextUtils.isEmpty(uri)) {
                    fail("the data source has no uri");
                    return;
                }
                state = State.PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay || startWhenPrepared) {
                    play();
                }
            });
        }

        @Override public void start() {
            if (state == State.PREPARING) {
                startWhenPrepared = true;
            } else if (state == State.PREPARED || state == State.STARTED || state == State.COMPLETED) {
                play();
            }
        }

        /**
         * The position is ignored: a seek while started only restarts the full CLIP_MS timer,
         * whereas the real player moves playback to that position.
         */
        @Override public void seekTo(long position) {
            if (state == State.STARTED) {
                play();
            }
        }

        @Override public void release() {
            main.removeCallbacksAndMessages(null);
            state = State.RELEASED;
            preparedListener = null;
            completionListener = null;
            errorListener = null;
            display = null;
            surface = null;
        }

        private void play() {
            state = State.STARTED;
            startWhenPrepared = false;
            main.removeCallbacks(completion);
            // Completion fires a fixed CLIP_MS after play, whatever the uri points to, while the
            // real player reports it when the media ends.
            main.postDelayed(completion, CLIP_MS);
        }

        private void complete() {
            if (state != State.STARTED) {
                return;
            }
            if (loop) {
                play();
                return;
            }
            state = State.COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }

        private void fail(String msg) {
            if (state == State.RELEASED) {
                return;
            }
            state = State.ERROR;
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(msg));
            }
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
