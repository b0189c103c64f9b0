/*
 * Holds one account's fields, mostly read through getters. Only cityCode, diamondNum, registerPay,
 * send, token, vipLv and vipState have setters, so only these can be changed in place on a loaded
 * instance.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * The user account part of LoginBean ("appUser"): identity (id, token), profile and VIP/diamond state.
 * sex: 1 = male, 2 = female. job is also read as a public field by the callers.
 */
public class AppUserBean implements Serializable {
    /**
     * A fixed serialization version keeps stored copies readable.
     */
    private static final long serialVersionUID = 1L;

    private int age;
    private String city;
    private String cityCode;
    private String constellation;
    /**
     * setDiamondNum replaces the count outright; it does not add to it.
     */
    private int diamondNum;
    private String id;
    /**
     * This field has no getter or setter, so every change goes straight through it.
     */
    public String job;
    private String nick;
    private String oneSend;
    private String phoneNum;
    private String province;
    private int registerPay;
    private int scale;
    private int send;
    private int sex;
    /**
     * The session token can be replaced through setToken, while id has no setter and stays as
     * loaded.
     */
    private String token;
    private String userheads;
    /**
     * vipLv and vipState are separate numbers with their own setters, so updating one leaves the
     * other as it was.
     */
    private int vipLv;
    private int vipState;

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getOneSend() {
        return oneSend;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getProvince() {
        return province;
    }

    public int getRegisterPay() {
        return registerPay;
    }

    public void setRegisterPay(int registerPay) {
        this.registerPay = registerPay;
    }

    public int getScale() {
        return scale;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserheads() {
        return userheads;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }
}
