package unnamed;

/** App-wide constants and the little state that screens share. */
public class AppConfig {
    /** The app variant the backend serves (sent with the config request). */
    public static int appType = 15;
    /**
     * Sent as the client platform. Unlike the other fields here, it can't be changed at runtime.
     */
    public static final String COME_FROM = "android";
    public static int channel = 15;
    public static int mode = 15;
    public static String chatTargetId = "";
    public static String sessionToken = "";
}
