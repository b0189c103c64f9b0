package unnamed;

/** The app's audio playback, as the dynamics list releases it when it closes: the shared player. */
public class AudioUtils {

    private static final AudioUtils INSTANCE = new AudioUtils();

    public static AudioUtils getInstance() {
        return INSTANCE;
    }

    /** Stops whatever voice is playing and frees the player. */
    public void release() {
        // Delegates to the shared AudioPlayerManager. This class holds no player of its own.
        AudioPlayerManager.getInstance().stopPlayback();
    }
}
