/*
 * Fetches blocks of news items, and the details of one item, through a single news service
 * provider created on first use. Each kind of request has its own in-flight flag. While a request
 * of one kind is pending, a second request of the same kind returns at once and its listener is
 * never called. The flag is cleared when the provider answers. Items from a fetched block are then
 * read one at a time with NextNewsInfo.
 */
package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.modelimpl.NewsInfo;
import com.yahoo.cricket.x3.serviceprovider.NewsServiceProvider;

public class NewsDatabase
{
    NewsServiceProvider iNewsServiceProvider;

    boolean iIsFetchGiven;

    boolean iIsFetchGivenForDetails;

    public interface NextNewsItemsBlockFetchedListener {

        public void OnFetchingNextNewsItemsBlock(int aStatus, int aNewsItemCount);
    }

    public interface DetailedNewsFetchedListener {

        public void OnFetchingNewsDetails(String aID, String aNewsItems, int aStatus);
    }

    public void FetchNextBlock(int aOffset, int aCount,
            final NextNewsItemsBlockFetchedListener aNextNewsItemsBlockFetchedListener)
    {
        // Whichever fetch method runs first creates the provider, and both flags start out false
        // along with it.
        if (iNewsServiceProvider == null)
        {
            iNewsServiceProvider = new NewsServiceProvider();
            iIsFetchGiven = false;
            iIsFetchGivenForDetails = false;
        }
        // Only one block fetch can be pending; an overlapping call is dropped, not queued.
        if (iIsFetchGiven)
        {
            return;
        }
        iIsFetchGiven = true;
        iNewsServiceProvider.FetchNextBlock(aOffset, aCount, new NewsServiceProvider.NewsBlockNextListener() {
            public void NextNewsBlock(int aStatus, int aNewsItemCount)
            {
                // The caller hears the answer only while the flag still marks the request as
                // pending, and the flag is cleared after the listener returns.
                if (iIsFetchGiven)
                {
                    aNextNewsItemsBlockFetchedListener.OnFetchingNextNewsItemsBlock(aStatus,
                            aNewsItemCount);
                    iIsFetchGiven = false;

                }
            }
        });

    }

    public void FetchNewsDetails(NewsInfo aNewsInfo,
            final DetailedNewsFetchedListener aDetailedNewsFetchedListener)
    {
        if (iNewsServiceProvider == null)
        {
            iNewsServiceProvider = new NewsServiceProvider();
            iIsFetchGiven = false;
            iIsFetchGivenForDetails = false;
        }
        if (iIsFetchGivenForDetails)
        {
            return;
        }
        iIsFetchGivenForDetails = true;
        // Only the item's ID is sent. The answer's ID is passed back to the caller so it can match
        // details to the item it asked for.
        iNewsServiceProvider.FetchNewsItemDetailsInXml(aNewsInfo.GetID(), new NewsServiceProvider.NewsDetailsListener() {
            public void NewsDetails(int aStatus, String aID, String aDetails)
            {
                if (iIsFetchGivenForDetails)
                {
                    aDetailedNewsFetchedListener.OnFetchingNewsDetails(aID, aDetails, aStatus);
                    iIsFetchGivenForDetails = false;

                }
            }
        });
    }

    /**
     * Returns the next item the provider holds from the block it last fetched.
     */
    public NewsItem NextNewsInfo()
    {
        return iNewsServiceProvider.NextNewsInfo();
    }

}
