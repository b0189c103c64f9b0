/*
 * Carries the outcome of one payment to the subscriber of tag 1002. The constructor fills four
 * fields, and indentId is attached afterwards through its setter. Every field has a setter, so a
 * receiver may change the posted instance.
 */
package com.ralteno.ddc.bean;

/**
 * EventBus payload (tag 1002): a payment finished.
 */
public class PayMsg {
    private String type;
    private String payType;
    private String otherId;
    private boolean success;
    private String indentId;

    /**
     * indentId is not a parameter, so it stays null until setIndentId is called.
     */
    public PayMsg(String type, String payType, String otherId, boolean success) {
        this.type = type;
        this.payType = payType;
        this.otherId = otherId;
        this.success = success;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }
}
