/*
 * Read-only serializable holder of one category name. It has no setter, so the value arrives only
 * by deserialization or reflection.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * An article category.
 */
public class ArticleTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String articleType;

    public String getArticleType() {
        return articleType;
    }
}
