/*
 * Describes a cricket news item whose title, summary and date are read directly, while the full
 * article is requested separately.
 */
package com.yahoo.cricket.x3.model;

import java.util.Date;

/**
 * Represents a news item in cricket.
 */
public interface NewsItem {
    public String Title();

    public String Desc();

    public Date DateOfItem();

    //----------------------News article registration API---------------------
    public interface NewsArticleListener {
        public void OnNewsArticleAvailable(String aFullArticle, int status);
    }

    /**
     * The article comes back through the listener's callback with a status code, not as a return
     * value.
     */
    public void FetchDetailedNews(NewsArticleListener aListener);

//-------------------------------------------------------------------------------
}
