/*
 * A news item with title, description, date and id, plus an on-demand fetch of the full article.
 * FetchDetailedNews passes this item to a new NewsDatabase and hands the text and status that come
 * back to the stored article listener. The iFetchGiven flag lets only one fetch be pending at a
 * time.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.database.NewsDatabase;
import com.yahoo.cricket.x3.model.NewsItem;

import java.util.Date;

public class NewsInfo implements NewsItem
{
	private String iId;
    private java.util.Date iDate;
    private String iDescription;
    private String iTitle;
    private NewsItem.NewsArticleListener iNewsArticleListener;

    private boolean iFetchGiven = false;
    
    public void SetDate(java.util.Date aDate){
        iDate  = aDate;
    }
    
    public void SetDescription(String aDescription){
        iDescription  = aDescription;
    }
    
    public void SetTitle(String aTitle){
    	iTitle  = aTitle;
    }
    
    public String Title(){
    	return iTitle;
    }
    
    public String Desc(){
    	return iDescription;
    }
    
    public java.util.Date DateOfItem(){
       return iDate;
    }
    
    public String GetID() {
    	return iId;
    }
    
    public void SetId(String aId) {
    	iId = aId;
    }
    
    public void FetchDetailedNews(NewsItem.NewsArticleListener aNewsArticleListener){
        
    	// While a fetch is pending, later calls return without replacing the listener, so only the
    	// first caller's listener receives the result.
    	if (iFetchGiven) return;  // Ignore duplicate request
    	iFetchGiven = true;
        
        NewsDatabase lNewsDatabase = new NewsDatabase();
        iNewsArticleListener = aNewsArticleListener;

        lNewsDatabase.FetchNewsDetails(this, new NewsDatabase.DetailedNewsFetchedListener()
        {
            public void OnFetchingNewsDetails(String aID, String aDetailedNews, int aStatus)
            {
                // The flag is cleared before the listener is called, so a later FetchDetailedNews
                // call can fetch again. A callback that arrives when no fetch is pending is
                // ignored.
                if (!iFetchGiven) return;
                iFetchGiven = false;
                
                iNewsArticleListener.OnNewsArticleAvailable(aDetailedNews, aStatus);
            }
        });    	
    }
}
