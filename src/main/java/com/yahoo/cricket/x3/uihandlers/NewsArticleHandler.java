/*
 * Fetches the full text of one news item with at most one request pending; the caller's listener
 * is kept until the reply, called once and then dropped.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.model.NewsItem;

public class NewsArticleHandler
{
    NewsItem iNewsItem;
    NewsItem.NewsArticleListener iNewsArticleListener;
    boolean iFetchGiven = false;
    
    public NewsArticleHandler(NewsItem aNewsItem)
    {
        iNewsItem = aNewsItem;
        iNewsArticleListener = null;
    }
    
    public void FetchNewsArticle(NewsItem.NewsArticleListener aNewsArticleListener)
    {
        if(iFetchGiven == true)
            return;
            
        iFetchGiven = true;
        iNewsArticleListener = aNewsArticleListener;
        iNewsItem.FetchDetailedNews(new NewsItem.NewsArticleListener()
            {
                public void OnNewsArticleAvailable(String aDetailedNews, int aStatus)
                {
                    // A reply that arrives when no fetch is pending is ignored.
                    if(iFetchGiven == false)
                        return;
                    
                    iFetchGiven = false;
                    if(iNewsArticleListener != null)
                    {    
                        iNewsArticleListener.OnNewsArticleAvailable(aDetailedNews, aStatus);
                        iNewsArticleListener = null;
                    }
                }
            });    
    }
        
}
