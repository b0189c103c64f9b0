package com.ralteno.ddc.bean;

/**
 * EventBus payload (tag 10086): an IM message arrived; num is the count left to receive.
 */
public class MessageRefreshMsg {
    /**
     * There are no getters; num stays 0 and message null until their setters run.
     */
    private int num;
    /** The received IM message. */
    private io.rong.imlib.model.Message message;

    public void setMessage(io.rong.imlib.model.Message message) {
        this.message = message;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
