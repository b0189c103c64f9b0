package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: a photo exchange message (at adapter position, with message UId) was tapped.
 */
public class IMExchangePicEvent {
    /**
     * position locates the row and messageUId identifies the message itself. Both are needed.
     */
    public int position;
    public String messageUId;

    public IMExchangePicEvent(int position, String messageUId) {
        this.position = position;
        this.messageUId = messageUId;
    }
}
