package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A video in a user's video album. createTime is a millisecond timestamp as a String.
 */
public class UserVideosBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Parse this with Long.parseLong, because millisecond timestamps exceed the int range.
     */
    private String createTime;
    private String video;
    private int videoState;

    public String getCreateTime() {
        return createTime;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoState() {
        return videoState;
    }
}
