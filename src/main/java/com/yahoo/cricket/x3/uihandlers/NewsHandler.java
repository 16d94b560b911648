/*
 * Pages through news in blocks of iNewsCount items from the database, appends each block to
 * iNewsItems and advances iNewsOffset. Next, Prev and SetPos move a cursor over the items loaded
 * so far. Only one block fetch is pending at a time. CancelFetch and Reset clear the pending flag
 * so its reply is dropped, and a cancel listener is told when that reply arrives.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.NewsDatabase;
import com.yahoo.cricket.x3.engine.CustomArrayList;
import com.yahoo.cricket.x3.model.NewsItem;

public class NewsHandler
{
    NewsDatabase iNewsDatabase = new NewsDatabase();

    private CustomArrayList iNewsItems = new CustomArrayList();
    private int iCurrent;
    /**
     * Offset of the next block: after a first block of 25, the next call passes 25.
     */
    private int iNewsOffset = 0;
    private int iNewsCount = 25;
    private boolean iIsFetchGiven;
    FetchCancleListener iFetchCancleListener;
    // Observer of the fetch given last: a cancelled fetch's reply serves a fetch given after it
    private NewsObserver iObserver;

    public NewsHandler()
    {
        iCurrent = -1;
        iIsFetchGiven = false;
        iFetchCancleListener = null;
    }

    public void FetchNextNewsBlock(final NewsObserver aObserver)
    {
        if(iIsFetchGiven)
            return;
        iIsFetchGiven = true;
        iObserver = aObserver;

        /**
        *   When next block of news is fetched
        *   then add all the NewsItems to iNewsItems array
        */
        iNewsDatabase.FetchNextBlock(iNewsOffset, iNewsCount, 
            new NewsDatabase.NextNewsItemsBlockFetchedListener()
            {
                public void OnFetchingNextNewsItemsBlock(int aStatus, int aCount)
                {
                    // The cancel listener fires on the next reply, before the check that drops a
                    // cancelled reply.
                    if(iFetchCancleListener != null)                
                    {
                        iFetchCancleListener.OnFetchCancelled();
                        iFetchCancleListener = null;
                    }
                    
                    if(!iIsFetchGiven)
                        return;

                    // On error nothing is added and the offset stays, so the next call asks for
                    // the same block.
                    if(aStatus != 200)
                    {
                        iIsFetchGiven = false;
                        iObserver.OnErrorOccured(aStatus);
                        return;
                    }
                    
                    for(int i = 0; i < aCount; i++)
                    {
                        iNewsItems.Add(iNewsDatabase.NextNewsInfo());        //add the new newsitem objects
                    }
                    iNewsOffset += aCount;

                    iIsFetchGiven = false;
                    // A block of zero items tells the observer that nothing more is available.
                    iObserver.NextAvailable(aCount > 0);
                }
            }
        );
    }
    
    public void CancelFetch(FetchCancleListener aFetchCancleListener)
    {
        // only a pending fetch has a reply to cancel
        iFetchCancleListener = iIsFetchGiven ? aFetchCancleListener : null;
        iIsFetchGiven = false;
    }

    public void RefreshNewsList()
    {
        Reset();
    }

    private void Reset()
    {
        iIsFetchGiven = false;
        iNewsOffset = 0;
        iCurrent = -1;
        iNewsItems.RemoveAll();
    }

    public int Next()
    {
        if (iNewsItems.Size() == 0)
            return -1;
        // From the initial -1 the first call gives 0; at the last loaded item it returns -1
        // without moving.
        if (iCurrent >= (iNewsItems.Size() - 1))
            return -1;
        else
            return ++iCurrent;
    }

    public int Prev()
    {
        if (iCurrent < 0)
            return -1;
        if (iCurrent == 0)
        {
            // Stepping back from the first item discards all loaded news and rewinds the offset,
            // so paging restarts from the first block.
            Reset();
            return -1;
        }
        return --iCurrent;
    }

    public int Count()
    {
        return (iNewsItems.Size());
    }

    public int SetPos(int aPos)
    {
        // Out-of-range positions return -1 and leave the cursor where it was.
        if (aPos < 0 || aPos >= iNewsItems.Size())
            return -1;
        iCurrent = aPos;
        return iCurrent;
    }

    public NewsItem GetNewsItem()
    {
        return (NewsItem)iNewsItems.Get(iCurrent);
    }

    public interface NewsObserver
    {
        public void NextAvailable(boolean aNextAvailable);
        public void OnErrorOccured(int aError);
    }
    
    public interface FetchCancleListener
    {
        public void OnFetchCancelled();
    }
}
