package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: a red packet was opened in a chat. type is its play type (2 = voice, 3 = video,
 * 4 = image), redId the red packet id.
 */
public class CrazyAdventureEvent {
    public int type;
    public String redId;

    /**
     * type uses the same codes as RedPackInfoBean.getPlayType.
     */
    public CrazyAdventureEvent(int type, String redId) {
        this.type = type;
        this.redId = redId;
    }
}
