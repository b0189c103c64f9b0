/*
 * Plays one item's video at a time with a single looping, auto-playing player. preload sets the
 * item and calls play, which releases any old player, creates a new one, puts a fresh SurfaceView
 * into the item's player view, binds the display to that surface while it exists, and prepares the
 * item's url. The prepared callback sets the prepared flag, hides the cover and starts playback;
 * loadCover reads the same flag, so a cover set after preparation is hidden at once. pause clears
 * the flag with the player, resume rebuilds the player for the same item, and preloadVideo only
 * collects non-empty urls in an insertion-ordered set.
 */
package unnamed;

import android.app.Application;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plays the video of the square's current page (one looping player, shown on a surface in the
 * page's player view) and remembers the next pages' addresses as preloaded. The page's cover
 * stays until the current video is prepared. pause() releases the player; resume() prepares the
 * current video again.
 */
public class VideoPreloader {
    /**
     * Shared by every caller; the Application passed on the first call is the one kept, and later
     * arguments are ignored.
     */
    private static VideoPreloader instance;

    private final Application application;
    private final Set<String> preloaded = new LinkedHashSet<>();
    private AliPlayer player;
    private VideoPlayItem current;
    private ImageView cover;
    private boolean prepared;

    private VideoPreloader(Application application) {
        this.application = application;
    }

    public static synchronized VideoPreloader getInstance(Application application) {
        if (instance == null) {
            instance = new VideoPreloader(application);
        }
        return instance;
    }

    /** Starts playing item's video in place of the previous one. */
    public void preload(VideoPlayItem item) {
        current = item;
        // Dropped so a cover left from the previous page is never hidden by the new player;
        // loadCover has to be called after preload for the new page's cover to go.
        cover = null;
        play();
    }

    /** The cover of the current page: hidden once its video is prepared. */
    public void loadCover(ImageView cover) {
        this.cover = cover;
        if (cover != null && prepared) {
            cover.setVisibility(View.GONE);
        }
    }

    public void preloadVideo(String url) {
        if (url != null && !url.isEmpty()) {
            preloaded.add(url);
        }
    }

    public void pause() {
        releasePlayer();
    }

    public void resume() {
        // Rebuilds only after pause has released the player; with a live player or no item this
        // does nothing.
        if (current != null && player == null) {
            play();
        }
    }

    public void release() {
        releasePlayer();
        current = null;
        cover = null;
        preloaded.clear();
    }

    private void play() {
        releasePlayer();
        if (current == null) {
            return;
        }
        player = AliPlayerFactory.createAliPlayer(application);
        // Listeners capture this local, not the field, so each stays tied to the player it was
        // registered on.
        final AliPlayer playing = player;
        playing.setLoop(true);
        playing.setAutoPlay(true);
        playing.setOnPreparedListener(() -> {
            // A prepared event from a player that has since been replaced or released is dropped,
            // so it cannot hide the next page's cover.
            if (playing != player) {
                return;
            }
            prepared = true;
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
            playing.start();
        });
        playing.setOnErrorListener(error -> UiUtils.logEvent("video error: " + current.url));
        SurfaceView surfaceView = new SurfaceView(application);
        ((ViewGroup) current.playerView).removeAllViews();
        ((ViewGroup) current.playerView).addView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                playing.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                playing.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                playing.setDisplay(null);
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(current.url);
        playing.setDataSource(source);
        playing.prepare();
    }

    private void releasePlayer() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
