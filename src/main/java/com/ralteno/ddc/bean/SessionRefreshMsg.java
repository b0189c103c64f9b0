package com.ralteno.ddc.bean;

/**
 * EventBus payload (tag 777): a conversation got a new message; targeId (sic) is its target.
 */
public class SessionRefreshMsg {
    /**
     * The misspelled name stays because setTargeId is what callers use.
     */
    private String targeId;

    public void setTargeId(String targeId) {
        this.targeId = targeId;
    }
}
