package unnamed;

/** The diary list's callback handed to DynamicAdapter2 (its DynamicCallback declares no calls). */
public class DynamicItemCallback implements DynamicAdapter2.DynamicCallback {

    /**
     * The fragment is neither kept nor called. This class holds no state.
     */
    public DynamicItemCallback(DynamicListFragment fragment) {
    }
}
