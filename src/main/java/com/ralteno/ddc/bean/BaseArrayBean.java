/*
 * The outer class is a serializable shell with no data of its own; its only member is the nested
 * BannerBean. BannerBean is static, so it is created without an outer instance and serializes by
 * itself, without dragging an outer object along. Every banner field is a string with both a
 * getter and a setter.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * Holder of the banner item type {@link BannerBean}.
 */
public class BaseArrayBean implements Serializable {
    /**
     * A fixed serialization version for the outer shell.
     */
    private static final long serialVersionUID = 1L;

    /** A banner item shown by the feed banners. */
    public static class BannerBean implements Serializable {
        /**
         * A nested class gets no serialVersionUID from its enclosing class, so it declares its
         * own.
         */
        private static final long serialVersionUID = 1L;

        private String content;
        private String id;
        /**
         * img is the picture; imgBucket and imgKey are stored beside it as received, and nothing
         * here combines the three.
         */
        private String img;
        private String imgBucket;
        private String imgKey;
        /**
         * noticeType and noticeUrl are stored independently, with no check that they agree.
         */
        private String noticeType;
        private String noticeUrl;
        private String sysUserName;
        /**
         * Kept as text, so whatever format the source sends is stored unchanged.
         */
        private String updateTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getSysUserName() {
            return sysUserName;
        }

        public void setSysUserName(String sysUserName) {
            this.sysUserName = sysUserName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
