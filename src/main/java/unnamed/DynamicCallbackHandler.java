package unnamed;

/** The dynamics tab's callback handed to DynamicAdapter2 (its DynamicCallback declares no calls). */
public class DynamicCallbackHandler implements DynamicAdapter2.DynamicCallback {

    /**
     * The fragment is neither kept nor called. This class holds no state.
     */
    public DynamicCallbackHandler(DynamicFragment fragment) {
    }
}
