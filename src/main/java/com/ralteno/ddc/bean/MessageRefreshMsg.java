package com.ralteno.ddc.bean;

/**
 * EventBus payload (tag 10086): an IM message arrived; num is the count left to receive.
 */
public class MessageRefreshMsg {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
