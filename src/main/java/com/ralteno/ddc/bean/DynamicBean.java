/*
 * A flat, serializable record of one feed item whose fields follow the server's keys one to one.
 * The same shape covers posts, comments, replies and articles, with unused fields left at null or
 * 0. Nearly all state is read through getters. Only five fields have setters, which lets a screen
 * update an item in place after a local action, and three fields are public with no accessors.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A feed post ("dynamic"/trend); also used for comments, replies and articles.
 * Some members are read as public fields by the callers.
 */
public class DynamicBean implements Serializable {
    /**
     * A fixed version keeps Java serialization from rejecting earlier serialized copies after
     * compatible field changes; change it only when old serialized forms must stop loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Int fields such as action, isMe or isOnline read as 0 when the server leaves them out, so
     * callers cannot tell an absent value from a real 0.
     */
    private int action;
    private String activityTime;
    private int age;
    private int browseCount;
    private String cardId;
    private String cardImg;
    private String cardSite;
    private String cardVoice;
    private String cardVoiceTime;
    private int coinNum;
    private int commentNum;
    private String content;
    /**
     * createTime is a long, while activityTime and updateTime are kept as strings, so they need
     * different handling when compared or formatted.
     */
    private long createTime;
    /**
     * Public with no getter or setter, like isTop and smType, so callers read it directly; a
     * rename must cover those direct reads.
     */
    public String definition;
    private String describe;
    private int distance;
    /**
     * dynamicId, id, trendId and trendsId are four independent fields with no code linking them;
     * each is filled only when its own key is present.
     */
    private String dynamicId;
    private int enrollTimes;
    private String headImage;
    private String headline;
    private String id;
    /**
     * Up to four images sit in the fixed slots image1 to image4, each paired with an int
     * imageNIsMe flag; there is no list, so a fifth slot would need a new field pair and getters.
     */
    private String image1;
    private int image1IsMe;
    private String image2;
    private int image2IsMe;
    private String image3;
    private int image3IsMe;
    private String image4;
    private int image4IsMe;
    private String img;
    private int isAuth2;
    private int isEnroll;
    private int isMe;
    private int isOnline;
    public int isTop;
    private String job;
    private String label;
    private int laudCount;
    private String likeType;
    private String makeFiendSkill;
    private String msgContent;
    private int multimediaTime;
    private int multimediaType;
    private String myType;
    private String nick;
    private String otherAge;
    private String otherHead;
    private String otherId;
    private String otherInfo;
    private String otherNick;
    private int otherSex;
    /**
     * price is an int, so it holds whole amounts only.
     */
    private int price;
    private String replyNick;
    private int replyNum;
    private int scoreLv;
    private int sex;
    private String site;
    public String smType;
    private int stampCount;
    private String trendId;
    private String trendsId;
    /**
     * trendsType is an int here, while the publish request in DynamicModel sends trendsType as a
     * String.
     */
    private int trendsType;
    private String updateTime;
    private String userheads;
    private String userId;
    private String video;
    private int vipLv;
    private int vipState;
    private String voice;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public int getAge() {
        return age;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardSite() {
        return cardSite;
    }

    public String getCardVoice() {
        return cardVoice;
    }

    public String getCardVoiceTime() {
        return cardVoiceTime;
    }

    public int getCoinNum() {
        return coinNum;
    }

    /**
     * setCoinNum, setCommentNum, setIsEnroll and setLaudCount only overwrite the stored value with
     * no bounds check, so a negative or overflowed value is kept as given.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDistance() {
        return distance;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getEnrollTimes() {
        return enrollTimes;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHeadline() {
        return headline;
    }

    public String getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public int getImage1IsMe() {
        return image1IsMe;
    }

    public String getImage2() {
        return image2;
    }

    public int getImage2IsMe() {
        return image2IsMe;
    }

    public String getImage3() {
        return image3;
    }

    public int getImage3IsMe() {
        return image3IsMe;
    }

    public String getImage4() {
        return image4;
    }

    public int getImage4IsMe() {
        return image4IsMe;
    }

    public String getImg() {
        return img;
    }

    public int getIsAuth2() {
        return isAuth2;
    }

    public int getIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(int isEnroll) {
        this.isEnroll = isEnroll;
    }

    public int getIsMe() {
        return isMe;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getJob() {
        return job;
    }

    public String getLabel() {
        return label;
    }

    public int getLaudCount() {
        return laudCount;
    }

    /**
     * For example, a caller can change laudCount from 5 to 6 to show a like at once; nothing here
     * sends that change anywhere.
     */
    public void setLaudCount(int laudCount) {
        this.laudCount = laudCount;
    }

    public String getLikeType() {
        return likeType;
    }

    public String getMakeFiendSkill() {
        return makeFiendSkill;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMultimediaTime() {
        return multimediaTime;
    }

    public int getMultimediaType() {
        return multimediaType;
    }

    public String getMyType() {
        return myType;
    }

    public String getNick() {
        return nick;
    }

    public String getOtherAge() {
        return otherAge;
    }

    public String getOtherHead() {
        return otherHead;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getOtherNick() {
        return otherNick;
    }

    public int getOtherSex() {
        return otherSex;
    }

    public int getPrice() {
        return price;
    }

    public String getReplyNick() {
        return replyNick;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getScoreLv() {
        return scoreLv;
    }

    public int getSex() {
        return sex;
    }

    public String getSite() {
        return site;
    }

    public int getStampCount() {
        return stampCount;
    }

    public String getTrendId() {
        return trendId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public int getTrendsType() {
        return trendsType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserheads() {
        return userheads;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public int getVipLv() {
        return vipLv;
    }

    public int getVipState() {
        return vipState;
    }

    /**
     * voice, video and the image slots are separate fields, so an item may carry several of them
     * or none, and nothing here checks that multimediaType matches the ones that are set.
     */
    public String getVoice() {
        return voice;
    }
}
