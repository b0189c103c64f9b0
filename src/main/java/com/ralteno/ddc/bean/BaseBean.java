/*
 * Serializable catch-all in which any field left unfilled stays at Java's default of null, 0 or
 * false. Most fields are read-only through getters. Only action, check, id, image, isMutual,
 * isRegisterMoney, name, otherTag and price also have setters, so only these can be changed in
 * place. Through list, one BaseBean can hold a nested list of BaseBeans, so the same type serves
 * as both a container and its rows.
 */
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
    /**
     * Fixed serialization version; nested BaseBeans in list are the same class and share it.
     */
    private static final long serialVersionUID = 1L;

    private int action;
    private int activity2002Max;
    private int age;
    private int albumNum;
    private int authRealPhoto;
    private int authVideo;
    private int bannerType;
    /**
     * The only boolean field. It is read through isCheck rather than a get method and flipped in
     * place through setCheck.
     */
    private boolean check;
    private String city;
    private int connect;
    private String content;
    private int count;
    /**
     * createTime is text, while onlineTime and visitorTime are longs. Compare or sort by the long
     * fields, because text order is not numeric order: "9" sorts after "10".
     */
    private String createTime;
    /**
     * diamondNum and diaNum are two separate counts, and each getter reads only its own field. One
     * of them being 0 says nothing about the other.
     */
    private int diamondNum;
    private int diaNum;
    private int distance;
    private String giftImage;
    private String giftName;
    private int giveNum;
    private int globalScale;
    /**
     * halfMonthVip, monthVip and quarterVip each pair with a matching ...FreeDia int. All six are
     * read-only.
     */
    private int halfMonthVip;
    private int halfMonthVipFreeDia;
    private String headImage;
    private String id;
    /**
     * image and img are distinct fields. Only image has a setter, and img goes with the imgBucket
     * and imgKey fields after it.
     */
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
    /**
     * The public fields are label, seekRelation, showBiao, signature, smType, trendImages,
     * vipHide, wealthHide and wealthOrCharm. None has a getter or setter, so callers read and
     * write the field itself.
     */
    public String label;
    /**
     * Holds nested rows of this same type. It is null when absent, so check it before iterating.
     */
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
    /**
     * onlineTime and visitorTime are longs, so they can hold values past the int limit of
     * 2,147,483,647, such as millisecond times.
     */
    private long onlineTime;
    private int otherTag;
    private int price;
    private String province;
    private String qiniuDomainName;
    private String qqnum;
    private int quarterVip;
    private int quarterVipFreeDia;
    /**
     * real and trendImages stay null when unset, not empty.
     */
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
    /**
     * vipDayNum1 to vipDayNum3 are three separate day counts. Nothing in this class ties them to
     * the VIP period fields.
     */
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

    public int getAge() {
        return age;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public int getAuthRealPhoto() {
        return authRealPhoto;
    }

    public int getAuthVideo() {
        return authVideo;
    }

    public int getBannerType() {
        return bannerType;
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

    public int getConnect() {
        return connect;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public int getDiaNum() {
        return diaNum;
    }

    public int getDistance() {
        return distance;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public int getGlobalScale() {
        return globalScale;
    }

    public int getHalfMonthVip() {
        return halfMonthVip;
    }

    public int getHalfMonthVipFreeDia() {
        return halfMonthVipFreeDia;
    }

    public String getHeadImage() {
        return headImage;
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

    public String getImgBucket() {
        return imgBucket;
    }

    public String getImgKey() {
        return imgKey;
    }

    public int getIsAuthIdCard() {
        return isAuthIdCard;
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

    public int getIsRegisterMoney() {
        return isRegisterMoney;
    }

    public void setIsRegisterMoney(int isRegisterMoney) {
        this.isRegisterMoney = isRegisterMoney;
    }

    public int getIsVipJoinDa() {
        return isVipJoinDa;
    }

    public String getJob() {
        return job;
    }

    /**
     * Returns the stored reference rather than a copy, so any change made through it shows in this
     * bean.
     */
    public List<BaseBean> getList() {
        return list;
    }

    public int getLookWechatDia() {
        return lookWechatDia;
    }

    public int getLookWechatVipDia() {
        return lookWechatVipDia;
    }

    public int getLookWomenPhotoDia() {
        return lookWomenPhotoDia;
    }

    public int getLookWomenPhotoVipDia() {
        return lookWomenPhotoVipDia;
    }

    public String getMayunUserStrCall() {
        return mayunUserStrCall;
    }

    public String getMayunUserStrCallBack() {
        return mayunUserStrCallBack;
    }

    public int getMinDraw() {
        return minDraw;
    }

    public int getMonthVip() {
        return monthVip;
    }

    public int getMonthVipFreeDia() {
        return monthVipFreeDia;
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

    public String getNick() {
        return nick;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public long getOnlineTime() {
        return onlineTime;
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

    public String getQiniuDomainName() {
        return qiniuDomainName;
    }

    public String getQqnum() {
        return qqnum;
    }

    public int getQuarterVip() {
        return quarterVip;
    }

    public int getQuarterVipFreeDia() {
        return quarterVipFreeDia;
    }

    public List<String> getReal() {
        return real;
    }

    public int getSayHelloPrice() {
        return sayHelloPrice;
    }

    public int getScoreLv() {
        return scoreLv;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public int getSvip() {
        return svip;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUseH5RegImg() {
        return useH5RegImg;
    }

    public String getUserHand() {
        return userHand;
    }

    public String getUserheads() {
        return userheads;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserVideoDia() {
        return userVideoDia;
    }

    public int getUserVideoVipDia() {
        return userVideoVipDia;
    }

    public int getVipDayNum1() {
        return vipDayNum1;
    }

    public int getVipDayNum2() {
        return vipDayNum2;
    }

    public int getVipDayNum3() {
        return vipDayNum3;
    }

    public int getVipLv() {
        return vipLv;
    }

    public String getVipPrivilegeImg() {
        return vipPrivilegeImg;
    }

    public int getVipState() {
        return vipState;
    }

    public int getVipWomenDrawRmb() {
        return vipWomenDrawRmb;
    }

    public long getVisitorTime() {
        return visitorTime;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    public int getWechatState() {
        return wechatState;
    }

    public int getWomenDrawRmb() {
        return womenDrawRmb;
    }
}
