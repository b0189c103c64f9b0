package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A voice clip to play: file path or URL, length in seconds, list position and the speaker's avatar.
 */
public class RecordingItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable after compatible field changes;
     * change it only when the old form can no longer be read.
     */
    private static final long serialVersionUID = 1L;

    private String filePath;
    private int id;
    private int length;
    private String userHeader;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
