/*
 * Holds the data of one showcase card: avatar, age, city and tag are fixed by the constructor, and
 * the class offers getters only.
 */
package com.ralteno.ddc.bean;

/**
 * A static showcase card on the login and register screens.
 */
public class LoginItem {
    private int avatar;
    private int age;
    private String city;
    private String tag;

    /**
     * There are no setters, so a card cannot change after it is built.
     */
    public LoginItem(int avatar, int age, String city, String tag) {
        this.avatar = avatar;
        this.age = age;
        this.city = city;
        this.tag = tag;
    }

    public int getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getTag() {
        return tag;
    }
}
