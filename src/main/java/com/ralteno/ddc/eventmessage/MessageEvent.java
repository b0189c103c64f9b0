package com.ralteno.ddc.eventmessage;

/**
 * The EventBus event posted by {@link EvBusUtils#postMsg(Object, int)}: a tag and a payload.
 */
public class MessageEvent<T> {
    /**
     * Both fields are final, so every subscriber sees the same tag and payload. T is not checked
     * at runtime, so cast by tag.
     */
    private final int tagid;
    private final T eventMsg;

    public MessageEvent(int tagid, T eventMsg) {
        this.tagid = tagid;
        this.eventMsg = eventMsg;
    }

    public int getTagid() {
        return tagid;
    }

    public T getEventMsg() {
        return eventMsg;
    }
}
