package com.ralteno.ddc.eventmessage;

import com.ralteno.ddc.im.message.ImWishMessage;

/**
 * EventBus event: the user chose to fulfil a wish (bean, the wish message); msgEvent is the expansion update of the wish message.
 */
public class ImAttainWishEvent {
    public ImWishMessage bean;
    /**
     * msgEvent carries the expansion change to apply to the wish message once the wish is
     * fulfilled.
     */
    public ImRefreshItemEvent msgEvent;

    public ImAttainWishEvent(ImWishMessage bean, ImRefreshItemEvent msgEvent) {
        this.bean = bean;
        this.msgEvent = msgEvent;
    }
}
