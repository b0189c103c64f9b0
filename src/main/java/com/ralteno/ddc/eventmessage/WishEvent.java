package com.ralteno.ddc.eventmessage;

/**
 * EventBus event: the media of a wish was chosen and uploaded. type: 2 = voice, 3 = video, 4 = photo;
 * time in seconds.
 */
public class WishEvent {
    private String url;
    private int time;
    private int type;

    /**
     * The argument order is url, time, type. Swapping the two ints still compiles, with wrong
     * data.
     */
    public WishEvent(String url, int time, int type) {
        this.url = url;
        this.time = time;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
