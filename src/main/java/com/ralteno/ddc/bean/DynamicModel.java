package com.ralteno.ddc.bean;

/**
 * Request body for publishing a post.
 */
public class DynamicModel {
    private String appVersion;
    private int mobile;
    private String sign;
    private String token;
    private TrendsBean trends;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TrendsBean getTrends() {
        return trends;
    }

    public void setTrends(TrendsBean trends) {
        this.trends = trends;
    }

    /** The post itself ("trends"). */
    public static class TrendsBean {
        private String city;
        private String content;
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
        private String multimediaTime;
        private int multimediaType;
        private String province;
        private String site;
        private String trendsType;
        private String userId;
        private String video;
        private String videoBucket;
        private String videoKey;
        private String voice;
        private String voiceBucket;
        private String voiceKey;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getImage1Bucket() {
            return image1Bucket;
        }

        public void setImage1Bucket(String image1Bucket) {
            this.image1Bucket = image1Bucket;
        }

        public String getImage1Key() {
            return image1Key;
        }

        public void setImage1Key(String image1Key) {
            this.image1Key = image1Key;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getImage2Bucket() {
            return image2Bucket;
        }

        public void setImage2Bucket(String image2Bucket) {
            this.image2Bucket = image2Bucket;
        }

        public String getImage2Key() {
            return image2Key;
        }

        public void setImage2Key(String image2Key) {
            this.image2Key = image2Key;
        }

        public String getImage3() {
            return image3;
        }

        public void setImage3(String image3) {
            this.image3 = image3;
        }

        public String getImage3Bucket() {
            return image3Bucket;
        }

        public void setImage3Bucket(String image3Bucket) {
            this.image3Bucket = image3Bucket;
        }

        public String getImage3Key() {
            return image3Key;
        }

        public void setImage3Key(String image3Key) {
            this.image3Key = image3Key;
        }

        public String getImage4() {
            return image4;
        }

        public void setImage4(String image4) {
            this.image4 = image4;
        }

        public String getImage4Bucket() {
            return image4Bucket;
        }

        public void setImage4Bucket(String image4Bucket) {
            this.image4Bucket = image4Bucket;
        }

        public String getImage4Key() {
            return image4Key;
        }

        public void setImage4Key(String image4Key) {
            this.image4Key = image4Key;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMultimediaTime() {
            return multimediaTime;
        }

        public void setMultimediaTime(String multimediaTime) {
            this.multimediaTime = multimediaTime;
        }

        public int getMultimediaType() {
            return multimediaType;
        }

        public void setMultimediaType(int multimediaType) {
            this.multimediaType = multimediaType;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getTrendsType() {
            return trendsType;
        }

        public void setTrendsType(String trendsType) {
            this.trendsType = trendsType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoBucket() {
            return videoBucket;
        }

        public void setVideoBucket(String videoBucket) {
            this.videoBucket = videoBucket;
        }

        public String getVideoKey() {
            return videoKey;
        }

        public void setVideoKey(String videoKey) {
            this.videoKey = videoKey;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVoiceBucket() {
            return voiceBucket;
        }

        public void setVoiceBucket(String voiceBucket) {
            this.voiceBucket = voiceBucket;
        }

        public String getVoiceKey() {
            return voiceKey;
        }

        public void setVoiceKey(String voiceKey) {
            this.voiceKey = voiceKey;
        }
    }
}
