package unnamed;

/** One label/value row of a profile ("身高：", "170cm"). */
public class InfoItem {
    public final String label;
    public final String value;

    /**
     * The value may be null; InfoAdapter shows it as empty.
     */
    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
