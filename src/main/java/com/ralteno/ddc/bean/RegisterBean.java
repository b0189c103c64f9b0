/*
 * Collects the fields of a new account one setter at a time as the user moves through the register
 * screens. As a Serializable object, it can then be passed on whole. Only some fields, such as
 * age, checkCode, nick, password and phoneNum, also have getters. The rest, such as cardNum,
 * province and sign, can be set but not read back through this class.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * The registration form, filled over the register screens and sent to create the account.
 * sex: 1 = male, 2 = female. mobile is the String "2" here.
 */
public class RegisterBean implements Serializable {
    /**
     * Because the UID is fixed at 1, adding a field keeps older serialized forms readable, and the
     * new field then gets its default value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An age that was never set reads as 0.
     */
    private int age;
    private String cardNum;
    private String checkCode;
    private String city;
    private String comeFrom;
    private String equipmentId;
    /**
     * Nothing here links headBucket and headKey to userHeads, or idCardImgBucket and idCardImgKey
     * to idCardImg. Each one is set on its own by its caller.
     */
    private String headBucket;
    private String headKey;
    private String idCardImg;
    private String idCardImgBucket;
    private String idCardImgKey;
    /**
     * mobile is a plain String, so setMobile accepts any text, and the class does not compare it
     * with phoneNum.
     */
    private String mobile;
    private String name;
    private String nick;
    /**
     * The password is held exactly as given; nothing in this class transforms it.
     */
    private String password;
    private String phoneNum;
    private String province;
    private String qq;
    /**
     * Left unset, sex is 0, which is neither of the two codes 1 and 2.
     */
    private int sex;
    private String sign;
    private String sysNum;
    private String userHeads;
    private String wechatNum;
    private String wechatState;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setHeadBucket(String headBucket) {
        this.headBucket = headBucket;
    }

    public void setHeadKey(String headKey) {
        this.headKey = headKey;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public void setIdCardImgBucket(String idCardImgBucket) {
        this.idCardImgBucket = idCardImgBucket;
    }

    public void setIdCardImgKey(String idCardImgKey) {
        this.idCardImgKey = idCardImgKey;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getUserHeads() {
        return userHeads;
    }

    public void setUserHeads(String userHeads) {
        this.userHeads = userHeads;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    public void setWechatNum(String wechatNum) {
        this.wechatNum = wechatNum;
    }

    public void setWechatState(String wechatState) {
        this.wechatState = wechatState;
    }
}
