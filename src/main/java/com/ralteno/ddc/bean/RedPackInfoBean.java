package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * Red packet state of a chat. isGet: 1, 2 or 3; playType: 2 = voice, 3 = video, 4 = image.
 */
public class RedPackInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int isGet;
    private int playType;

    /**
     * This returns an int code (1, 2 or 3), not a boolean, despite the "is" name.
     */
    public int isGet() {
        return isGet;
    }

    public int getPlayType() {
        return playType;
    }
}
