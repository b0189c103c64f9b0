/*
 * Holds the list of media tasks of one red packet. Each RedPacketsMedia element exposes its own
 * id, the id of its packet, a media type, and the image, video or voice it carries with a length.
 * Neither class has setters or constructors with arguments here.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The media tasks of a red packet.
 */
public class RedPackTaskBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class assigns the list, so callers should expect it may be null. The getter
     * hands out this same list object, not a copy.
     */
    private List<RedPacketsMedia> redPacketsMediaList;

    public List<RedPacketsMedia> getRedPacketsMediaList() {
        return redPacketsMediaList;
    }

    /** One media task of the red packet ("redPacketsMediaList" element). mediaType: 2 = voice, 3 = video, 4 = image. */
    public static class RedPacketsMedia implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String img;
        private int mediaType;
        private String packetsId;
        private String video;
        private int videoTime;
        private String voice;
        private int voiceTime;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getMediaType() {
            return mediaType;
        }

        public String getPacketsId() {
            return packetsId;
        }

        public String getVideo() {
            return video;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public String getVoice() {
            return voice;
        }

        public int getVoiceTime() {
            return voiceTime;
        }
    }
}
