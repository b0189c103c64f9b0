package com.ralteno.ddc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Catch-all data bean: global config, price config ("xbapp_price"), user-list items, gifts,
 * recharge price items, banners, visitor counts, label/type items and provinces.
 * Some members are read as public fields by the callers.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int action;
    private int activity2002Max;
    private int age;
    private int albumNum;
    private int authRealPhoto;
    private int authVideo;
    private int bannerType;
    private boolean check;
    private String city;
    private int connect;
    private String content;
    private int count;
    private String createTime;
    private int diamondNum;
    private int diaNum;
    private int distance;
    private String giftImage;
    private String giftName;
    private int giveNum;
    private int globalScale;
    private int halfMonthVip;
    private int halfMonthVipFreeDia;
    private String headImage;
    private String id;
    private String image;
    private String img;
    private String imgBucket;
    private String imgKey;
    private int isAuthIdCard;
    private int isMutual;
    private int isPopup;
    private int isRegisterMoney;
    private int isVipJoinDa;
    private String job;
    public String label;
    private List<BaseBean> list;
    private int lookWechatDia;
    private int lookWechatVipDia;
    private int lookWomenPhotoDia;
    private int lookWomenPhotoVipDia;
    private String mayunUserStrCall;
    private String mayunUserStrCallBack;
    private int minDraw;
    private int monthVip;
    private int monthVipFreeDia;
    private String name;
    private int newVipRed;
    private String nick;
    private String noticeType;
    private String noticeUrl;
    private long onlineTime;
    private int otherTag;
    private int price;
    private String province;
    private String qiniuDomainName;
    private String qqnum;
    private int quarterVip;
    private int quarterVipFreeDia;
    private List<String> real;
    private int sayHelloPrice;
    private int scoreLv;
    public String seekRelation;
    private int sex;
    public int showBiao;
    public String signature;
    public String smType;
    private int state;
    private int svip;
    private String sysUserName;
    private int todayCount;
    public ArrayList<String> trendImages;
    private String typeStr;
    private String updateTime;
    private String url;
    private String useH5RegImg;
    private String userHand;
    private String userheads;
    private String userId;
    private int userVideoDia;
    private int userVideoVipDia;
    private int vipDayNum1;
    private int vipDayNum2;
    private int vipDayNum3;
    public int vipHide;
    private int vipLv;
    private String vipPrivilegeImg;
    private int vipState;
    private int vipWomenDrawRmb;
    private long visitorTime;
    public int wealthHide;
    public int wealthOrCharm;
    private String wechatNum;
    private int wechatState;
    private int womenDrawRmb;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getActivity2002Max() {
        return activity2002Max;
    }

    public void setActivity2002Max(int activity2002Max) {
        this.activity2002Max = activity2002Max;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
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

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getDiaNum() {
        return diaNum;
    }

    public void setDiaNum(int diaNum) {
        this.diaNum = diaNum;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public int getGlobalScale() {
        return globalScale;
    }

    public void setGlobalScale(int globalScale) {
        this.globalScale = globalScale;
    }

    public int getHalfMonthVip() {
        return halfMonthVip;
    }

    public void setHalfMonthVip(int halfMonthVip) {
        this.halfMonthVip = halfMonthVip;
    }

    public int getHalfMonthVipFreeDia() {
        return halfMonthVipFreeDia;
    }

    public void setHalfMonthVipFreeDia(int halfMonthVipFreeDia) {
        this.halfMonthVipFreeDia = halfMonthVipFreeDia;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgBucket() {
        return imgBucket;
    }

    public void setImgBucket(String imgBucket) {
        this.imgBucket = imgBucket;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public int getIsAuthIdCard() {
        return isAuthIdCard;
    }

    public void setIsAuthIdCard(int isAuthIdCard) {
        this.isAuthIdCard = isAuthIdCard;
    }

    public int getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public int getIsRegisterMoney() {
        return isRegisterMoney;
    }

    public void setIsRegisterMoney(int isRegisterMoney) {
        this.isRegisterMoney = isRegisterMoney;
    }

    public int getIsVipJoinDa() {
        return isVipJoinDa;
    }

    public void setIsVipJoinDa(int isVipJoinDa) {
        this.isVipJoinDa = isVipJoinDa;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<BaseBean> getList() {
        return list;
    }

    public void setList(List<BaseBean> list) {
        this.list = list;
    }

    public int getLookWechatDia() {
        return lookWechatDia;
    }

    public void setLookWechatDia(int lookWechatDia) {
        this.lookWechatDia = lookWechatDia;
    }

    public int getLookWechatVipDia() {
        return lookWechatVipDia;
    }

    public void setLookWechatVipDia(int lookWechatVipDia) {
        this.lookWechatVipDia = lookWechatVipDia;
    }

    public int getLookWomenPhotoDia() {
        return lookWomenPhotoDia;
    }

    public void setLookWomenPhotoDia(int lookWomenPhotoDia) {
        this.lookWomenPhotoDia = lookWomenPhotoDia;
    }

    public int getLookWomenPhotoVipDia() {
        return lookWomenPhotoVipDia;
    }

    public void setLookWomenPhotoVipDia(int lookWomenPhotoVipDia) {
        this.lookWomenPhotoVipDia = lookWomenPhotoVipDia;
    }

    public String getMayunUserStrCall() {
        return mayunUserStrCall;
    }

    public void setMayunUserStrCall(String mayunUserStrCall) {
        this.mayunUserStrCall = mayunUserStrCall;
    }

    public String getMayunUserStrCallBack() {
        return mayunUserStrCallBack;
    }

    public void setMayunUserStrCallBack(String mayunUserStrCallBack) {
        this.mayunUserStrCallBack = mayunUserStrCallBack;
    }

    public int getMinDraw() {
        return minDraw;
    }

    public void setMinDraw(int minDraw) {
        this.minDraw = minDraw;
    }

    public int getMonthVip() {
        return monthVip;
    }

    public void setMonthVip(int monthVip) {
        this.monthVip = monthVip;
    }

    public int getMonthVipFreeDia() {
        return monthVipFreeDia;
    }

    public void setMonthVipFreeDia(int monthVipFreeDia) {
        this.monthVipFreeDia = monthVipFreeDia;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewVipRed() {
        return newVipRed;
    }

    public void setNewVipRed(int newVipRed) {
        this.newVipRed = newVipRed;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getOtherTag() {
        return otherTag;
    }

    public void setOtherTag(int otherTag) {
        this.otherTag = otherTag;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQiniuDomainName() {
        return qiniuDomainName;
    }

    public void setQiniuDomainName(String qiniuDomainName) {
        this.qiniuDomainName = qiniuDomainName;
    }

    public String getQqnum() {
        return qqnum;
    }

    public void setQqnum(String qqnum) {
        this.qqnum = qqnum;
    }

    public int getQuarterVip() {
        return quarterVip;
    }

    public void setQuarterVip(int quarterVip) {
        this.quarterVip = quarterVip;
    }

    public int getQuarterVipFreeDia() {
        return quarterVipFreeDia;
    }

    public void setQuarterVipFreeDia(int quarterVipFreeDia) {
        this.quarterVipFreeDia = quarterVipFreeDia;
    }

    public List<String> getReal() {
        return real;
    }

    public void setReal(List<String> real) {
        this.real = real;
    }

    public int getSayHelloPrice() {
        return sayHelloPrice;
    }

    public void setSayHelloPrice(int sayHelloPrice) {
        this.sayHelloPrice = sayHelloPrice;
    }

    public int getScoreLv() {
        return scoreLv;
    }

    public void setScoreLv(int scoreLv) {
        this.scoreLv = scoreLv;
    }

    public String getSeekRelation() {
        return seekRelation;
    }

    public void setSeekRelation(String seekRelation) {
        this.seekRelation = seekRelation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getShowBiao() {
        return showBiao;
    }

    public void setShowBiao(int showBiao) {
        this.showBiao = showBiao;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSmType() {
        return smType;
    }

    public void setSmType(String smType) {
        this.smType = smType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSvip() {
        return svip;
    }

    public void setSvip(int svip) {
        this.svip = svip;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public ArrayList<String> getTrendImages() {
        return trendImages;
    }

    public void setTrendImages(ArrayList<String> trendImages) {
        this.trendImages = trendImages;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUseH5RegImg() {
        return useH5RegImg;
    }

    public void setUseH5RegImg(String useH5RegImg) {
        this.useH5RegImg = useH5RegImg;
    }

    public String getUserHand() {
        return userHand;
    }

    public void setUserHand(String userHand) {
        this.userHand = userHand;
    }

    public String getUserheads() {
        return userheads;
    }

    public void setUserheads(String userheads) {
        this.userheads = userheads;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserVideoDia() {
        return userVideoDia;
    }

    public void setUserVideoDia(int userVideoDia) {
        this.userVideoDia = userVideoDia;
    }

    public int getUserVideoVipDia() {
        return userVideoVipDia;
    }

    public void setUserVideoVipDia(int userVideoVipDia) {
        this.userVideoVipDia = userVideoVipDia;
    }

    public int getVipDayNum1() {
        return vipDayNum1;
    }

    public void setVipDayNum1(int vipDayNum1) {
        this.vipDayNum1 = vipDayNum1;
    }

    public int getVipDayNum2() {
        return vipDayNum2;
    }

    public void setVipDayNum2(int vipDayNum2) {
        this.vipDayNum2 = vipDayNum2;
    }

    public int getVipDayNum3() {
        return vipDayNum3;
    }

    public void setVipDayNum3(int vipDayNum3) {
        this.vipDayNum3 = vipDayNum3;
    }

    public int getVipHide() {
        return vipHide;
    }

    public void setVipHide(int vipHide) {
        this.vipHide = vipHide;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public String getVipPrivilegeImg() {
        return vipPrivilegeImg;
    }

    public void setVipPrivilegeImg(String vipPrivilegeImg) {
        this.vipPrivilegeImg = vipPrivilegeImg;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public int getVipWomenDrawRmb() {
        return vipWomenDrawRmb;
    }

    public void setVipWomenDrawRmb(int vipWomenDrawRmb) {
        this.vipWomenDrawRmb = vipWomenDrawRmb;
    }

    public long getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(long visitorTime) {
        this.visitorTime = visitorTime;
    }

    public int getWealthHide() {
        return wealthHide;
    }

    public void setWealthHide(int wealthHide) {
        this.wealthHide = wealthHide;
    }

    public int getWealthOrCharm() {
        return wealthOrCharm;
    }

    public void setWealthOrCharm(int wealthOrCharm) {
        this.wealthOrCharm = wealthOrCharm;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    public void setWechatNum(String wechatNum) {
        this.wechatNum = wechatNum;
    }

    public int getWechatState() {
        return wechatState;
    }

    public void setWechatState(int wechatState) {
        this.wechatState = wechatState;
    }

    public int getWomenDrawRmb() {
        return womenDrawRmb;
    }

    public void setWomenDrawRmb(int womenDrawRmb) {
        this.womenDrawRmb = womenDrawRmb;
    }
}
