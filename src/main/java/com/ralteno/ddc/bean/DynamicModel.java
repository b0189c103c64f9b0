/*
 * Holds the fields of a publish request: an outer envelope with app version, mobile, sign and
 * token, plus a nested TrendsBean with the post's text, location, media and type. The class has
 * only setters, so once built its values can be read back only by direct field access, such as a
 * JSON serializer's. Strings that are never set stay null, and ints stay 0.
 */
package com.ralteno.ddc.bean;

/**
 * Request body for publishing a post.
 */
public class DynamicModel {
    private String appVersion;
    private int mobile;
    /**
     * sign is stored exactly as passed; this class neither computes nor checks it.
     */
    private String sign;
    private String token;
    private TrendsBean trends;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrends(TrendsBean trends) {
        this.trends = trends;
    }

    /** The post itself ("trends"). */
    public static class TrendsBean {
        /**
         * Location is split over city, province, site and string latitude and longitude; the
         * coordinate strings have the same type as LocationInfo's, so a fix can be copied across
         * without conversion.
         */
        private String city;
        private String content;
        /**
         * Each media item takes three fields: the URL, a bucket and a key. The four image slots
         * and the video and voice slots all follow this triple, so keep the three together when
         * adding a slot.
         */
        private String image1;
        private String image1Bucket;
        private String image1Key;
        private String image2;
        private String image2Bucket;
        private String image2Key;
        private String image3;
        private String image3Bucket;
        private String image3Key;
        private String image4;
        private String image4Bucket;
        private String image4Key;
        private String latitude;
        private String longitude;
        /**
         * multimediaTime is a String here while multimediaType is an int, and DynamicBean holds
         * multimediaTime as an int, so copying between them needs conversion.
         */
        private String multimediaTime;
        private int multimediaType;
        private String province;
        private String site;
        /**
         * trendsType is sent as a String, although DynamicBean reads it back as an int.
         */
        private String trendsType;
        private String userId;
        private String video;
        private String videoBucket;
        private String videoKey;
        private String voice;
        private String voiceBucket;
        private String voiceKey;

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public void setImage1Bucket(String image1Bucket) {
            this.image1Bucket = image1Bucket;
        }

        public void setImage1Key(String image1Key) {
            this.image1Key = image1Key;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public void setImage2Bucket(String image2Bucket) {
            this.image2Bucket = image2Bucket;
        }

        public void setImage2Key(String image2Key) {
            this.image2Key = image2Key;
        }

        public void setImage3(String image3) {
            this.image3 = image3;
        }

        public void setImage3Bucket(String image3Bucket) {
            this.image3Bucket = image3Bucket;
        }

        public void setImage3Key(String image3Key) {
            this.image3Key = image3Key;
        }

        public void setImage4(String image4) {
            this.image4 = image4;
        }

        public void setImage4Bucket(String image4Bucket) {
            this.image4Bucket = image4Bucket;
        }

        public void setImage4Key(String image4Key) {
            this.image4Key = image4Key;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMultimediaTime(String multimediaTime) {
            this.multimediaTime = multimediaTime;
        }

        public void setMultimediaType(int multimediaType) {
            this.multimediaType = multimediaType;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setTrendsType(String trendsType) {
            this.trendsType = trendsType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoBucket(String videoBucket) {
            this.videoBucket = videoBucket;
        }

        public void setVideoKey(String videoKey) {
            this.videoKey = videoKey;
        }

        /**
         * Voice is the last media triple; a post with no video, voice or images leaves all these
         * fields null, which this class allows.
         */
        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setVoiceBucket(String voiceBucket) {
            this.voiceBucket = voiceBucket;
        }

        public void setVoiceKey(String voiceKey) {
            this.voiceKey = voiceKey;
        }
    }
}
