package unnamed;

import android.view.View;

/** One page of the video square: the player view it shows in and the video's address. */
public class VideoPlayItem {
    /**
     * Both are fixed at construction. VideoPreloader plays url and names it in its error log.
     */
    public final View playerView;
    public final String url;

    public VideoPlayItem(View playerView, String url) {
        this.playerView = playerView;
        this.url = url;
    }
}
