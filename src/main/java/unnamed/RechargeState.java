package unnamed;

/** The diamonds (bought + given) of the package the user last chose to buy. */
public final class RechargeState {
    /**
     * Static and unsynchronized; it is 0 until a package is chosen, and nothing here clears it.
     */
    public static int diamondCount;

    private RechargeState() {
    }
}
