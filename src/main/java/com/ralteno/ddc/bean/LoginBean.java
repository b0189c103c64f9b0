/*
 * Mirrors a user-profile response with one flat field per server key, plus five static nested
 * types for the userDesc, userQrCode, clockIns, xingGetTrendsVO and trends parts. A single
 * instance can be filled from many endpoints, and each caller reads only what its endpoint sent,
 * while omitted fields stay null or 0. Most state has only getters; the setters cover values the
 * client rewrites, such as the voice, pay-order and follow fields. The nested types shown
 * implement Serializable, which Java serialization needs for any non-null object reached from a
 * field.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in or another user's profile ("appUser", "userDesc", "userQrCode", albums, ...).
 * The same bean also carries card info, pay-order results (orderString, indentId, mwebUrl),
 * gift info, balances (dia, money), the companion space (clockIns, clockInDay, integral) and a
 * paged gift list (list). Some members are read as public fields by the callers.
 */
public class LoginBean implements Serializable {
    /**
     * Pinning the version lets earlier serialized copies keep loading after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String activityTime;
    private String addr;
    /**
     * age is an int here, while DynamicBean keeps otherAge as a String.
     */
    private int age;
    /**
     * albums, appUser, list and userVideos use types defined elsewhere; each of them must itself
     * be serializable for a filled LoginBean to serialize without NotSerializableException.
     */
    private List<Albums> albums;
    private AppUserBean appUser;
    private String authVideoUrl;
    private String bodyHeight;
    private String bodyWeight;
    private String carBrandImg;
    private String cardId;
    private String city;
    private int clockInDay;
    private List<ClockIn> clockIns;
    private String codeImg;
    private String createTime;
    /**
     * dia is an int but money is a String, so any arithmetic on money needs parsing first.
     */
    private int dia;
    private int distance;
    /**
     * freeWatchAlbum, freeWatchVideo and freeWatchWechat are ints that read as 0 when absent; only
     * freeWatchVideo has a setter, so it is the only one a caller can change through a method.
     */
    private int freeWatchAlbum;
    private int freeWatchVideo;
    private int freeWatchWechat;
    private int hasAttention;
    private String hobby;
    private String id;
    private String img;
    /**
     * indentId and orderString are public and also have accessors, so code may reach them either
     * way; a rename has to cover direct reads as well as the getter and setter.
     */
    public String indentId;
    private int integral;
    private int isAuth2;
    private int isOnline;
    private int isPay;
    /**
     * isVipBistro, sid and wealthOrCharm are public with no accessors at all, so they can be
     * reached only by direct field access.
     */
    public int isVipBistro;
    private String latitude;
    private String likeType;
    /**
     * list stays null on responses that do not send it, so check it before iterating.
     */
    private List<BaseBean> list;
    private String longitude;
    private String makeFiendSkill;
    private String money;
    private String mwebUrl;
    private String myType;
    private String name;
    private String nick;
    /**
     * onlineTime is a long, while activityTime and createTime are strings.
     */
    private long onlineTime;
    public String orderString;
    private String otherInfo;
    private String province;
    private int sex;
    public String sid;
    private String signature;
    private List<Trend> trends;
    /**
     * userDesc and userQrCode are null when the response lacks those objects, so chained calls
     * such as getUserDesc().getLabel() need a null check first.
     */
    private UserDesc userDesc;
    private String userheads;
    private UserQrCode userQrCode;
    private List<UserVideosBean> userVideos;
    private String voice;
    private String voiceBucket;
    private String voiceKey;
    /**
     * voiceTime is an int here but a String in UserQrCode, so copying between them needs
     * conversion.
     */
    private int voiceTime;
    public int wealthOrCharm;
    private String xiaoImg;
    private XingGetTrendsVO xingGetTrendsVO;

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getAddr() {
        return addr;
    }

    public int getAge() {
        return age;
    }

    public List<Albums> getAlbums() {
        return albums;
    }

    public AppUserBean getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUserBean appUser) {
        this.appUser = appUser;
    }

    public String getAuthVideoUrl() {
        return authVideoUrl;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public String getCarBrandImg() {
        return carBrandImg;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getClockInDay() {
        return clockInDay;
    }

    public List<ClockIn> getClockIns() {
        return clockIns;
    }

    public String getCodeImg() {
        return codeImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDia() {
        return dia;
    }

    public int getDistance() {
        return distance;
    }

    public int getFreeWatchAlbum() {
        return freeWatchAlbum;
    }

    public int getFreeWatchVideo() {
        return freeWatchVideo;
    }

    public void setFreeWatchVideo(int freeWatchVideo) {
        this.freeWatchVideo = freeWatchVideo;
    }

    public int getFreeWatchWechat() {
        return freeWatchWechat;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public String getHobby() {
        return hobby;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsAuth2() {
        return isAuth2;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsPay() {
        return isPay;
    }

    /**
     * setIsPay, setIndentId, setOrderString and setMwebUrl only store values; nothing here checks
     * that they describe the same order.
     */
    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public List<BaseBean> getList() {
        return list;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMakeFiendSkill() {
        return makeFiendSkill;
    }

    public void setMakeFiendSkill(String makeFiendSkill) {
        this.makeFiendSkill = makeFiendSkill;
    }

    public String getMoney() {
        return money;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public void setMwebUrl(String mwebUrl) {
        this.mwebUrl = mwebUrl;
    }

    public String getMyType() {
        return myType;
    }

    public void setMyType(String myType) {
        this.myType = myType;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public List<Trend> getTrends() {
        return trends;
    }

    public UserDesc getUserDesc() {
        return userDesc;
    }

    public String getUserheads() {
        return userheads;
    }

    public UserQrCode getUserQrCode() {
        return userQrCode;
    }

    public List<UserVideosBean> getUserVideos() {
        return userVideos;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * The three voice setters and setVoiceTime are independent; after replacing a voice, update
     * all four together, or the getters will mix old and new values.
     */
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

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getXiaoImg() {
        return xiaoImg;
    }

    /**
     * May return null when the key is absent, so guard before calling getCardVoiceTime;
     * DynamicBean keeps its own separate cardVoiceTime.
     */
    public XingGetTrendsVO getXingGetTrendsVO() {
        return xingGetTrendsVO;
    }

    /** The user's description ("userDesc"). */
    public static class UserDesc implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * UserDesc mixes public fields with private getter-only ones; concern is the only public
         * field that also has a getter.
         */
        public int authIdCardNew;
        private int authRealPhoto;
        private int authVideo;
        private int authVoice;
        /**
         * bodyHeight and bodyWeight also exist on LoginBean itself; the copies here come from the
         * nested userDesc object, and nothing keeps the two in step.
         */
        private String bodyHeight;
        private String bodyWeight;
        public String concern;
        public String definition;
        public String degree;
        private String education;
        private String label;
        private int pushOn;
        public String sayHelloVoice;
        public String smType;
        public int wealthHide;

        public int getAuthRealPhoto() {
            return authRealPhoto;
        }

        public int getAuthVideo() {
            return authVideo;
        }

        public int getAuthVoice() {
            return authVoice;
        }

        public String getBodyHeight() {
            return bodyHeight;
        }

        public String getBodyWeight() {
            return bodyWeight;
        }

        public String getConcern() {
            return concern;
        }

        public String getEducation() {
            return education;
        }

        public String getLabel() {
            return label;
        }

        public int getPushOn() {
            return pushOn;
        }
    }

    /** The user's card ("userQrCode"). */
    public static class UserQrCode implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * UserQrCode repeats many LoginBean fields, such as cardId, hobby, img, the voice triple
         * and xiaoImg; the nested values come from the userQrCode object and may differ from the
         * top-level ones.
         */
        private String cardId;
        private String hobby;
        private String id;
        private String img;
        private String likeType;
        private String makeFiendSkill;
        private String myType;
        private String signature;
        private String voice;
        private String voiceBucket;
        private String voiceKey;
        private String voiceTime;
        private String xiaoImg;

        public String getCardId() {
            return cardId;
        }

        public String getHobby() {
            return hobby;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLikeType() {
            return likeType;
        }

        public String getMakeFiendSkill() {
            return makeFiendSkill;
        }

        public String getMyType() {
            return myType;
        }

        public String getSignature() {
            return signature;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoiceBucket() {
            return voiceBucket;
        }

        public String getVoiceKey() {
            return voiceKey;
        }

        public String getVoiceTime() {
            return voiceTime;
        }

        public String getXiaoImg() {
            return xiaoImg;
        }
    }

    /** One clock-in reward step of the companion space ("clockIns" element). */
    public static class ClockIn implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * day reads as 0 when the key is missing, so a ClockIn with day 0 may be incomplete.
         */
        private int day;
        private String content;
        private String icon;

        public int getDay() {
            return day;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** The user's dating card post ("xingGetTrendsVO"). */
    public static class XingGetTrendsVO implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Only cardVoiceTime is mapped from this part; any other key under it has no field here
         * and is not stored.
         */
        private String cardVoiceTime;

        public String getCardVoiceTime() {
            return cardVoiceTime;
        }
    }

    /** One of the user's posts ("trends" element). */
    public static class Trend implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each Trend keeps only the label, so any other data the server sends per post has no
         * field to land in.
         */
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
