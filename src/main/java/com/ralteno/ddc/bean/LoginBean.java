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
    private static final long serialVersionUID = 1L;

    private String activityTime;
    private String addr;
    private int age;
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
    private int dia;
    private int distance;
    private int freeWatchAlbum;
    private int freeWatchVideo;
    private int freeWatchWechat;
    private int hasAttention;
    private String hobby;
    private String id;
    private String img;
    public String indentId;
    private int integral;
    private int isAuth2;
    private int isOnline;
    private int isPay;
    public int isVipBistro;
    private String latitude;
    private String likeType;
    private List<BaseBean> list;
    private String longitude;
    private String makeFiendSkill;
    private String money;
    private String mwebUrl;
    private String myType;
    private String name;
    private String nick;
    private long onlineTime;
    public String orderString;
    private String otherInfo;
    private String province;
    private int sex;
    public String sid;
    private String signature;
    private List<Trend> trends;
    private UserDesc userDesc;
    private String userheads;
    private UserQrCode userQrCode;
    private List<UserVideosBean> userVideos;
    private String voice;
    private String voiceBucket;
    private String voiceKey;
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

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<Albums> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Albums> albums) {
        this.albums = albums;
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

    public void setAuthVideoUrl(String authVideoUrl) {
        this.authVideoUrl = authVideoUrl;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getCarBrandImg() {
        return carBrandImg;
    }

    public void setCarBrandImg(String carBrandImg) {
        this.carBrandImg = carBrandImg;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public void setClockInDay(int clockInDay) {
        this.clockInDay = clockInDay;
    }

    public List<ClockIn> getClockIns() {
        return clockIns;
    }

    public void setClockIns(List<ClockIn> clockIns) {
        this.clockIns = clockIns;
    }

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getFreeWatchAlbum() {
        return freeWatchAlbum;
    }

    public void setFreeWatchAlbum(int freeWatchAlbum) {
        this.freeWatchAlbum = freeWatchAlbum;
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

    public void setFreeWatchWechat(int freeWatchWechat) {
        this.freeWatchWechat = freeWatchWechat;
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

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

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

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIsAuth2() {
        return isAuth2;
    }

    public void setIsAuth2(int isAuth2) {
        this.isAuth2 = isAuth2;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsVipBistro() {
        return isVipBistro;
    }

    public void setIsVipBistro(int isVipBistro) {
        this.isVipBistro = isVipBistro;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public void setList(List<BaseBean> list) {
        this.list = list;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public void setMoney(String money) {
        this.money = money;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<Trend> getTrends() {
        return trends;
    }

    public void setTrends(List<Trend> trends) {
        this.trends = trends;
    }

    public UserDesc getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(UserDesc userDesc) {
        this.userDesc = userDesc;
    }

    public String getUserheads() {
        return userheads;
    }

    public void setUserheads(String userheads) {
        this.userheads = userheads;
    }

    public UserQrCode getUserQrCode() {
        return userQrCode;
    }

    public void setUserQrCode(UserQrCode userQrCode) {
        this.userQrCode = userQrCode;
    }

    public List<UserVideosBean> getUserVideos() {
        return userVideos;
    }

    public void setUserVideos(List<UserVideosBean> userVideos) {
        this.userVideos = userVideos;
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

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getWealthOrCharm() {
        return wealthOrCharm;
    }

    public void setWealthOrCharm(int wealthOrCharm) {
        this.wealthOrCharm = wealthOrCharm;
    }

    public String getXiaoImg() {
        return xiaoImg;
    }

    public void setXiaoImg(String xiaoImg) {
        this.xiaoImg = xiaoImg;
    }

    public XingGetTrendsVO getXingGetTrendsVO() {
        return xingGetTrendsVO;
    }

    public void setXingGetTrendsVO(XingGetTrendsVO xingGetTrendsVO) {
        this.xingGetTrendsVO = xingGetTrendsVO;
    }

    /** The user's description ("userDesc"). */
    public static class UserDesc implements Serializable {
        private static final long serialVersionUID = 1L;

        public int authIdCardNew;
        private int authRealPhoto;
        private int authVideo;
        private int authVoice;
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

        public int getAuthIdCardNew() {
            return authIdCardNew;
        }

        public void setAuthIdCardNew(int authIdCardNew) {
            this.authIdCardNew = authIdCardNew;
        }

        public int getAuthRealPhoto() {
            return authRealPhoto;
        }

        public void setAuthRealPhoto(int authRealPhoto) {
            this.authRealPhoto = authRealPhoto;
        }

        public int getAuthVideo() {
            return authVideo;
        }

        public void setAuthVideo(int authVideo) {
            this.authVideo = authVideo;
        }

        public int getAuthVoice() {
            return authVoice;
        }

        public void setAuthVoice(int authVoice) {
            this.authVoice = authVoice;
        }

        public String getBodyHeight() {
            return bodyHeight;
        }

        public void setBodyHeight(String bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        public String getBodyWeight() {
            return bodyWeight;
        }

        public void setBodyWeight(String bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        public String getConcern() {
            return concern;
        }

        public void setConcern(String concern) {
            this.concern = concern;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getPushOn() {
            return pushOn;
        }

        public void setPushOn(int pushOn) {
            this.pushOn = pushOn;
        }

        public String getSayHelloVoice() {
            return sayHelloVoice;
        }

        public void setSayHelloVoice(String sayHelloVoice) {
            this.sayHelloVoice = sayHelloVoice;
        }

        public String getSmType() {
            return smType;
        }

        public void setSmType(String smType) {
            this.smType = smType;
        }

        public int getWealthHide() {
            return wealthHide;
        }

        public void setWealthHide(int wealthHide) {
            this.wealthHide = wealthHide;
        }
    }

    /** The user's card ("userQrCode"). */
    public static class UserQrCode implements Serializable {
        private static final long serialVersionUID = 1L;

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

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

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

        public String getLikeType() {
            return likeType;
        }

        public void setLikeType(String likeType) {
            this.likeType = likeType;
        }

        public String getMakeFiendSkill() {
            return makeFiendSkill;
        }

        public void setMakeFiendSkill(String makeFiendSkill) {
            this.makeFiendSkill = makeFiendSkill;
        }

        public String getMyType() {
            return myType;
        }

        public void setMyType(String myType) {
            this.myType = myType;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public String getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getXiaoImg() {
            return xiaoImg;
        }

        public void setXiaoImg(String xiaoImg) {
            this.xiaoImg = xiaoImg;
        }
    }

    /** One clock-in reward step of the companion space ("clockIns" element). */
    public static class ClockIn implements Serializable {
        private static final long serialVersionUID = 1L;

        private int day;
        private String content;
        private String icon;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /** The user's dating card post ("xingGetTrendsVO"). */
    public static class XingGetTrendsVO implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cardVoiceTime;

        public String getCardVoiceTime() {
            return cardVoiceTime;
        }

        public void setCardVoiceTime(String cardVoiceTime) {
            this.cardVoiceTime = cardVoiceTime;
        }
    }

    /** One of the user's posts ("trends" element). */
    public static class Trend implements Serializable {
        private static final long serialVersionUID = 1L;

        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
