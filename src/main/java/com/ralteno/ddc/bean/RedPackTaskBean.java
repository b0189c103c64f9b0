package com.ralteno.ddc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The media tasks of a red packet.
 */
public class RedPackTaskBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<RedPacketsMedia> redPacketsMediaList;

    public List<RedPacketsMedia> getRedPacketsMediaList() {
        return redPacketsMediaList;
    }

    public void setRedPacketsMediaList(List<RedPacketsMedia> redPacketsMediaList) {
        this.redPacketsMediaList = redPacketsMediaList;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public String getPacketsId() {
            return packetsId;
        }

        public void setPacketsId(String packetsId) {
            this.packetsId = packetsId;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(int voiceTime) {
            this.voiceTime = voiceTime;
        }
    }
}
