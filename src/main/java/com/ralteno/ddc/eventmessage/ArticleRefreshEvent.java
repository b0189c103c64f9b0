package com.ralteno.ddc.eventmessage;

import com.ralteno.ddc.bean.DynamicBean;

/**
 * EventBus event: the article at list index changed (likes, comments) while its detail was open.
 */
public class ArticleRefreshEvent {
    /**
     * index must refer to the same list the detail was opened from, or a different row is changed.
     */
    public int index;
    public DynamicBean article;

    public ArticleRefreshEvent(int index, DynamicBean article) {
        this.index = index;
        this.article = article;
    }
}
