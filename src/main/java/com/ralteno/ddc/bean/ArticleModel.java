/*
 * Builds the publish request. The outer object carries the request-level fields (app version,
 * mobile number, sign, token) and wraps one Article with the text, headline, summary, category,
 * first image and author id. Article is a non-static inner class, so each Article is bound to an
 * outer ArticleModel instance and cannot be created without one.
 */
package com.ralteno.ddc.bean;

/**
 * Request body for publishing an article.
 */
public class ArticleModel {
    private Article article;
    private String appVersion;
    /**
     * Unlike the string fields around it, this is an int, so it stays 0 until set rather than
     * null.
     */
    private int mobile;
    private String sign;
    private String token;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The article itself; an inner class, created as {@code new ArticleModel().new Article()}. */
    public class Article {
        private String articleType;
        private String content;
        private String describe;
        private String headline;
        /**
         * An article has just this one image field.
         */
        private String image1;
        private String userId;

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
