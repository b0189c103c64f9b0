package unnamed;

/** The chat session in progress: the partner the chat screen stored for the screens it opens (gifts). */
public class SessionManager {
    public static final SessionManager instance = new SessionManager();

    /** The chat ended: no partner is current any more. */
    public void clear() {
        // The keys stay stored with empty values; readers must treat "" as no partner.
        SpUtils.put("chart_userId", "");
        SpUtils.put("chart_usernick", "");
        AppConfig.chatTargetId = "";
    }
}
