package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: the user chose to fulfil a wish; msgEvent is the expansion update of the wish message.
 */
public class ImAttainWishEvent {
    public ImRefreshItemEvent msgEvent;
}
