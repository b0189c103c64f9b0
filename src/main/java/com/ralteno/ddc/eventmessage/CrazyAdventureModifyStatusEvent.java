package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: the receiver judged a red packet task. isAgree: 1 = accepted, 2 = refused;
 * type is the play type (2 = voice, 3 = video, 4 = image); messageId is the message UId whose
 * expansion is updated; position is the item's adapter position.
 */
public class CrazyAdventureModifyStatusEvent {
    /**
     * uiMessageId is an int, while messageId is the String UId whose expansion changes. They are
     * not interchangeable.
     */
    public int uiMessageId;
    public int isAgree;
    public String mediaId;
    public String packetId;
    public int type;
    public String messageId;
    /**
     * position names one adapter row and is stale if the list changes before the event is handled.
     */
    public int position;

    public CrazyAdventureModifyStatusEvent(int uiMessageId, int isAgree, String mediaId, String packetId,
            int type, String messageId, int position) {
        this.uiMessageId = uiMessageId;
        this.isAgree = isAgree;
        this.mediaId = mediaId;
        this.packetId = packetId;
        this.type = type;
        this.messageId = messageId;
        this.position = position;
    }
}
