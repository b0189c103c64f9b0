package com.ralteno.ddc.eventmessage;

import java.util.HashMap;

/**
 * EventBus event and result data: the expansion of message msgId (at adapter position) changed.
 */
public class ImRefreshItemEvent {
    public int position;
    public String msgId;
    public HashMap<String, String> expansion;

    public ImRefreshItemEvent(int position, String msgId, HashMap<String, String> expansion) {
        this.position = position;
        this.msgId = msgId;
        // The map is kept by reference, not copied, so later changes to the caller's map show up
        // here.
        this.expansion = expansion;
    }
}
