/*
 * Request body with a field for every parameter that any operation may need. A caller fills only
 * the fields its operation uses, and the rest stay null. Most fields can only be set. Just
 * appUserId, appVersion, giftId, id, image, mobile, name, nick, price, sign, signature, sysNum,
 * targetId, token, trendsId and userId can also be read back. The int fields (device, getType,
 * mobile, page, pageSize, price, rows, sex, sortType) can never be null, so an unset one is still
 * written, as 0.
 */
package com.ralteno.ddc.bean;

import java.util.List;

/**
 * Request model sent as the JSON body of most backend operations (Gson: keys = field names,
 * unset fields are left out). job and smType are also written as public fields by the callers.
 */
public class BaseModel {
    private String action;
    private String activityTime;
    private String age;
    private String albumId;
    /**
     * Albums go as whole items, each carrying its photo and storage fields, rather than as
     * separate strings.
     */
    private List<Albums> albums;
    private String appUserId;
    private String appVersion;
    private String bodyHeight;
    private String bodyWeight;
    private String cardId;
    private String cardImg;
    private String cardImgBucket;
    private String cardImgKey;
    private String cardNum;
    private String careId;
    private String city;
    private String code;
    /**
     * commentId and commontId are two separate keys. Each setter fills only its own field, so a
     * request must use the name its operation expects.
     */
    private String commentId;
    private String commontId;
    private String complainedId;
    private String complainedName;
    private String condi;
    private String constellation;
    private String content;
    private String contentNum;
    private String depict;
    private String detail;
    /**
     * An int, so it is sent as 0 when never set.
     */
    private int device;
    private String education;
    /**
     * The field name begins with "get", so its setter is setGetType. It has no getter.
     */
    private int getType;
    private String giftId;
    private String hobby;
    private String id;
    private String image;
    /**
     * image1, image2 and image3 are separate slots. A request with fewer images leaves the later
     * slots null, and they are left out.
     */
    private String image1;
    private String image2;
    private String image3;
    /**
     * imageAddr, imageBucket and imageKey describe one stored image as three strings. This is the
     * same shape Albums uses for its photo.
     */
    private String imageAddr;
    private String imageBucket;
    private String imageKey;
    private String img;
    private String initiatorId;
    private String initiatorName;
    /**
     * Public and also has no accessor, so callers write the field itself.
     */
    public String job;
    private String kind;
    private String label;
    private String likeType;
    private String makeFiendSkill;
    /**
     * mobile is an int while phone is a string. An unset mobile is still sent, as 0.
     */
    private int mobile;
    private String money;
    private String myType;
    private String name;
    private String nick;
    private String otherId;
    private String otherInfo;
    /**
     * page, pageSize and rows are ints, so all three are always written. A request that sets only
     * page to 2 still sends pageSize 0 and rows 0.
     */
    private int page;
    private int pageSize;
    private String parentId;
    /**
     * password and pwd are separate fields, each with its own setter. Neither can be read back
     * here.
     */
    private String password;
    private String phone;
    private int price;
    private String province;
    private String pwd;
    private String reason;
    private int rows;
    private int sex;
    /**
     * One of the few fields with a getter, so its value can be read back after it is set.
     */
    private String sign;
    private String signature;
    public String smType;
    private int sortType;
    /**
     * As in ArticleCommentBean, parentId and superId place a reply. Here they have no "0" default,
     * so unset ones stay null and are left out.
     */
    private String superId;
    private String sysNum;
    private String targetId;
    /**
     * The token has a getter as well as a setter, so what was set can be checked before sending.
     */
    private String token;
    private String transactionType;
    private String trendId;
    /**
     * trendId and trendsId are separate keys, and only trendsId can be read back.
     */
    private String trendsId;
    private String type;
    private String userId;
    private String videoUserId;
    private String voice;
    private String voiceBucket;
    private String voiceKey;
    /**
     * voiceTime is a string, so the caller turns any number into text before setting it.
     */
    private String voiceTime;
    /**
     * A separate user id field, distinct from userId, appUserId, videoUserId and otherId; each
     * setter fills only its own.
     */
    private String wechatUserId;
    private String xiaoImg;

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbums(List<Albums> albums) {
        this.albums = albums;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardImgBucket(String cardImgBucket) {
        this.cardImgBucket = cardImgBucket;
    }

    public void setCardImgKey(String cardImgKey) {
        this.cardImgKey = cardImgKey;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCareId(String careId) {
        this.careId = careId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommontId(String commontId) {
        this.commontId = commontId;
    }

    public void setComplainedId(String complainedId) {
        this.complainedId = complainedId;
    }

    public void setComplainedName(String complainedName) {
        this.complainedName = complainedName;
    }

    public void setCondi(String condi) {
        this.condi = condi;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentNum(String contentNum) {
        this.contentNum = contentNum;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * The setter takes its name from the getType field, so it reads as "set getType", not as a
     * getter.
     */
    public void setGetType(int getType) {
        this.getType = getType;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImageAddr(String imageAddr) {
        this.imageAddr = imageAddr;
    }

    public void setImageBucket(String imageBucket) {
        this.imageBucket = imageBucket;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public void setMakeFiendSkill(String makeFiendSkill) {
        this.makeFiendSkill = makeFiendSkill;
    }

    /**
     * mobile is the only int field that can be read back; unset, it reads 0.
     */
    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the int price as stored; an unset price reads 0 and is still sent as 0.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }

    public String getSysNum() {
        return sysNum;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTrendId(String trendId) {
        this.trendId = trendId;
    }

    /**
     * Reads only trendsId; a value set through setTrendId is not returned here.
     */
    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoUserId(String videoUserId) {
        this.videoUserId = videoUserId;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceBucket(String voiceBucket) {
        this.voiceBucket = voiceBucket;
    }

    public void setVoiceKey(String voiceKey) {
        this.voiceKey = voiceKey;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setWechatUserId(String wechatUserId) {
        this.wechatUserId = wechatUserId;
    }

    public void setXiaoImg(String xiaoImg) {
        this.xiaoImg = xiaoImg;
    }
}
