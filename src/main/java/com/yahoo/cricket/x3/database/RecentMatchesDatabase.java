/*
 * Fetches lists of recent matches through one service provider, either as a range by offset, count
 * and dates or as a fixed recent five. Both kinds of fetch share one in-flight flag, and while a
 * fetch is pending any further fetch returns at once without calling its listener. The flag is
 * cleared just before the caller's listener runs, so that listener may start the next fetch.
 * CancelFetch clears the flag early so that a late answer is dropped. Matches are then read one at
 * a time with NextRecentMatchInfo.
 */
package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.serviceprovider.RecentMatchesServiceProvider;

import java.util.Date;

public class RecentMatchesDatabase
{
    RecentMatchesServiceProvider iRecentMatchesServiceProvider;

    boolean iIsFetchGiven;

    public interface RecentMatchesFetchCompleteListener {

        public void RecentMatchesFetchComplete(int aStatus, int count);
    }

    public interface RecentMatchInningsFetchCompleteListener {

        public void RecentMatchInningsFetchComplete(int aStatus);
    }

    /**
     * This is default constructor
     */
    public RecentMatchesDatabase()
    {
        iRecentMatchesServiceProvider = new RecentMatchesServiceProvider();
        iIsFetchGiven = false;
    }

    public void FetchRecentMatchesInfo(int aOffset, int aCount, Date aFromDate, Date aToDate, final RecentMatchesFetchCompleteListener aRecentMatchesFetchCompleteListener)
    {
        // The provider is null after CancelFetch, and it is rebuilt here on the next fetch.
        if (iRecentMatchesServiceProvider == null)
        {
            iRecentMatchesServiceProvider = new RecentMatchesServiceProvider();
        }
        if (iIsFetchGiven)
        {
            return;
        }
        iIsFetchGiven = true;
        iRecentMatchesServiceProvider.FetchRecentMatchesInfo(
                aOffset, aCount, aFromDate, aToDate, new RecentMatchesServiceProvider.RecentMatchesServiceListener()
                {
                    public void RecentMatchesQueryResponseAvailable(int aStatus, int count)
                    {
                        // If CancelFetch ran in the meantime, the flag is false and this answer is
                        // ignored. Clearing the flag before notifying lets the listener call a
                        // fetch method again from inside the callback.
                        if (iIsFetchGiven)
                        {
                            iIsFetchGiven = false;
                            aRecentMatchesFetchCompleteListener.RecentMatchesFetchComplete(aStatus, count);
                        }
                    }
                });
    }

    public void FetchRecentFiveMatchesInfo(final RecentMatchesFetchCompleteListener aRecentMatchesFetchCompleteListener)
    {
        if (iRecentMatchesServiceProvider == null)
        {
            iRecentMatchesServiceProvider = new RecentMatchesServiceProvider();
        }
        if (iIsFetchGiven)
        {
            return;
        }
        iIsFetchGiven = true;
        // This uses the same flag as the ranged fetch, so a five-match fetch and a ranged fetch
        // can never be pending together.
        iRecentMatchesServiceProvider.FetchRecentFiveMatchesInfo(
                new RecentMatchesServiceProvider.RecentMatchesServiceListener()
                {
                    public void RecentMatchesQueryResponseAvailable(int aStatus, int count)
                    {

                        if (iIsFetchGiven)
                        {
                            iIsFetchGiven = false;
                            aRecentMatchesFetchCompleteListener.RecentMatchesFetchComplete(aStatus, count);
                        }
                    }
                });
    }
    /**
     * Clearing the flag makes any answer still in flight get dropped by the callback. Dropping the
     * provider makes the next fetch build a fresh one.
     */
    public void CancelFetch()
    {
        iIsFetchGiven = false;
        if (iRecentMatchesServiceProvider != null)
        {
            iRecentMatchesServiceProvider.CancelFetch();
            iRecentMatchesServiceProvider = null;
        }
    }

    /**
     * This function returns the next recent match from the service provider.
     */
    public RecentMatchInfo NextRecentMatchInfo()
    {
        // Reads from the current provider, so call it after a fetch has reported back and before
        // CancelFetch.
        return iRecentMatchesServiceProvider.NextRecentMatchInfo();
    }
}
