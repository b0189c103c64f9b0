package com.ralteno.ddc.bean;

/**
 * EventBus payload (inside a MessageEvent): a gift was sent or exchanged, so balances reload.
 */
public class EvGiftMsg {
}
