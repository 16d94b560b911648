/*
 * Fetches a page of recent matches between two dates and passes the fetch status and count to the
 * observer, which then pulls matches one at a time through GetNextItem. Each new fetch cancels and
 * replaces the previous database, so GetNextItem always reads from the latest request.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.RecentMatchesDatabase;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;

import java.util.Date;
import java.util.Vector;

/** This is the Intermediator between the Database and the UI For the Recent Matches screen */
public class RecentMatchHandler
{
    Vector iRecentMatches;
    RecentMatchesDatabase iRecentMatchesDatabase;
    RecentMatchObserver iObserver;

    public RecentMatchHandler(RecentMatchObserver aObserver)
    {
        iObserver = aObserver;
        iRecentMatches = new Vector();
    }

    public void FetchRecentMatches(int aOffset, int aCount, Date aFromDate, Date aToDate)
    {
        if (iRecentMatchesDatabase != null)
        {
            // The old fetch is cancelled before its database is dropped.
            iRecentMatchesDatabase.CancelFetch();
            iRecentMatchesDatabase = null;
        }
        iRecentMatches.removeAllElements();

        iRecentMatchesDatabase = new RecentMatchesDatabase();

        iRecentMatchesDatabase.FetchRecentMatchesInfo(aOffset, aCount, aFromDate, aToDate,
                        new RecentMatchesDatabase.RecentMatchesFetchCompleteListener()
                        {
                            public void RecentMatchesFetchComplete(int aStatus, int aCount)
                            {
                                iObserver.RecentMatchesFetchComplete(aStatus, aCount);
                            }
                        });
    }

    public RecentMatchInfo GetNextItem()
    {
        // Requires a fetch started since the last RemoveAllRecentMatches, because that method sets
        // the database to null.
        return iRecentMatchesDatabase.NextRecentMatchInfo();
    }

    public void RemoveAllRecentMatches()
    {
        iRecentMatches.removeAllElements();
        if (iRecentMatchesDatabase != null)
        {
            iRecentMatchesDatabase.CancelFetch();
        }
        iRecentMatchesDatabase = null;
    }

    public interface RecentMatchObserver
    {
        /**
        *    Called after the recent matches fetch has been completed
        *   no of matches fetched = aMatchesCount
        *    status = aStatus
        */
        public void RecentMatchesFetchComplete(int aStatus, int aMatchesCount);
    }
}
