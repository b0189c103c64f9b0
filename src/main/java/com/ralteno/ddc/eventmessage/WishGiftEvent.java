/*
 * Carries the chosen gift's name, id, image URL and price to its EventBus subscriber. All four
 * fields stay mutable through setters.
 */
package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: the gift of a wish was chosen.
 */
public class WishGiftEvent {
    private String name;
    private String id;
    private String giftUrl;
    private int giftPrice;

    /**
     * The image argument is stored as giftUrl and price as giftPrice, so the getter names differ
     * from the parameter names.
     */
    public WishGiftEvent(String name, String id, String image, int price) {
        this.name = name;
        this.id = id;
        this.giftUrl = image;
        this.giftPrice = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }
}
