package unnamed;

/** Parameters of an analytics event (UiUtils.reportEvent, which reports nothing). */
public class EventParams {
}
