/*
 * Serializable record of one article comment with full read and write access. It holds the
 * author's display details (nick, age, sex, avatar, VIP and wealth flags) next to the text, the
 * threading ids and the viewer's like state.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A comment on an article. action: 0 = not liked, 1 = liked. parentId/superId "0" = top-level.
 * createTime is in milliseconds.
 */
public class ArticleCommentBean implements Serializable {
    /**
     * A fixed serialization version keeps stored copies readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * setAction stores any int it is given. Nothing here holds it to the two values the class
     * comment names.
     */
    private int action;
    private int age;
    private String content;
    /**
     * Stored as a long because millisecond times exceed the int range. For example,
     * 1,700,000,000,000 is far past 2,147,483,647.
     */
    private long createTime;
    private String definition;
    private String id;
    private String nick;
    /**
     * Both thread ids start as "0" instead of null. A comment built without setting them therefore
     * counts as top-level.
     */
    private String parentId = "0";
    /**
     * The nick of the comment being answered. It stays null when no reply target is set.
     */
    private String replyNick;
    private int sex;
    private String superId = "0";
    private String userheads;
    private int vipState;
    /**
     * wealthHide and wealthOrCharm are plain ints with no range check here.
     */
    private int wealthHide;
    private int wealthOrCharm;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyNick() {
        return replyNick;
    }

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSuperId() {
        return superId;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }

    public String getUserheads() {
        return userheads;
    }

    public void setUserheads(String userheads) {
        this.userheads = userheads;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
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
}
