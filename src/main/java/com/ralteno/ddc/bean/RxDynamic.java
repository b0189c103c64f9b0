package com.ralteno.ddc.bean;

/**
 * EventBus payload (tags 1949 like / 1950 reward): a tap on a shared post in a chat; tid is the post id.
 */
public class RxDynamic {
    /**
     * Whether the tap means like or reward comes from the event tag (1949 or 1950), not from any
     * field here.
     */
    private String tid;
    /** The chat message of the shared post. */
    private io.rong.imkit.model.UiMessage message;

    public String getTid() {
        return tid;
    }

    public void setMessage(io.rong.imkit.model.UiMessage message) {
        this.message = message;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
