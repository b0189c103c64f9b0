package com.ralteno.ddc.eventmessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a tagged payload on the default EventBus as a {@link MessageEvent}.
 */
public final class EvBusUtils {
    private EvBusUtils() {
    }

    public static void postMsg(Object msg, int tagid) {
        // Subscribers receive a MessageEvent and must check getTagid before casting the payload.
        EventBus.getDefault().post(new MessageEvent<>(tagid, msg));
    }
}
