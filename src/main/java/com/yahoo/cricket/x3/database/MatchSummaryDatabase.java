/*
 * Fetches the summary of a single match through a service provider built for either live or
 * non-live matches, and reports back by status only. A caller passes a match and a listener to
 * RetrieveMatchInfo. When the provider answers, the listener is told the status. The parsed match
 * is then read with GetMatchInfo, which returns whatever the provider holds at that moment.
 */
package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.PlayerProfile;
import com.yahoo.cricket.x3.serviceprovider.MatchSummaryServiceProvider;

public class MatchSummaryDatabase
{
    MatchSummaryServiceProvider iMatchSummaryServiceProvider;

    public interface MatchSummaryDataBaseListener {

        /**
         * @param aStatus Status of the match summary query.
         */
        public void MatchSummaryDataAvailable(int aStatus);
    }

    public interface MatchSummmaryPlayerProfileListener {

        /**
         * @param aStatus Status of the player profile query.
         */
        public void MatchPlayerProfileDataAvailable(int aStatus, PlayerProfile aProfile);
    }

    public interface MatchSummaryAlbumListener {

        /**
         * @param aStatus Status of the match album query.
         * @param count no of items
         */
        public void MatchAlbumDataAvailable(int aStatus, int count);
    }

    /**
     * The live flag is fixed for the life of this object, because the provider is built only once,
     * here.
     */
    public MatchSummaryDatabase(boolean aIsLive)
    {
        iMatchSummaryServiceProvider = new MatchSummaryServiceProvider(aIsLive);
    }

    public void RetrieveMatchInfo(MatchInfo aMatchObj,
            final MatchSummaryDataBaseListener aListener)
    {
        // A null match ends the call quietly: no request goes out and the listener is never
        // called.
        if (aMatchObj == null)
        {
            return;
        }
        // Adapts the provider's callback to the caller's listener, passing the status on and
        // dropping the match count.
        MatchSummaryServiceProvider.MatchSummaryServiceListener lMatchSummaryServiceListener = new MatchSummaryServiceProvider.MatchSummaryServiceListener() {
            /*
             * (non-Javadoc)
             * @see com.yahoo.cricket.x3.serviceprovider.MatchSummaryServiceProvider.
             * MatchSummaryServiceListener#MatchSummaryQueryResponseAvailable(int, int)
             */
            public void MatchSummaryQueryResponseAvailable(int aStatus, int count)
            {
                aListener.MatchSummaryDataAvailable(aStatus);
            }
        };
        if (iMatchSummaryServiceProvider != null)
        {
            iMatchSummaryServiceProvider.FetchMatchInfo(aMatchObj.MatchId(),
                    lMatchSummaryServiceListener);
        }
    }

    /**
     * Meant to be read after the listener has reported a status, since it only returns what the
     * provider last stored.
     */
    public MatchInfo GetMatchInfo()
    {
        return iMatchSummaryServiceProvider.GetMatchInfo();
    }
}
