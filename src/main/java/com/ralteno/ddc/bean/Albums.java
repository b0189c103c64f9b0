/*
 * Serializable record of one album photo. The display URL can be read and written, the three
 * storage fields can only be set, and id can only be read.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A photo-album item. type: 1 = public, 3 = private. photo is the display URL; photoAddr/Bucket/Key
 * are set from the upload result.
 */
public class Albums implements Serializable {
    /**
     * A fixed serialization version, so a stored copy is not rejected over a mismatched computed
     * version.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String photo;
    private String photoAddr;
    private String photoBucket;
    private String photoKey;
    private int type;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoAddr(String photoAddr) {
        this.photoAddr = photoAddr;
    }

    public void setPhotoBucket(String photoBucket) {
        this.photoBucket = photoBucket;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
