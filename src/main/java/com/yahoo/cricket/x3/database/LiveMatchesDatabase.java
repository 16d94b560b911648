package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.engine.CustomArrayList;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.serviceprovider.LiveMatchesServiceProvider;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class acts as facade for all the live match operations for client.
 * It talks to LiveMatchServiceProvider and does the needed operations
 * with the live match data returned.
 */
public class LiveMatchesDatabase implements
        LiveMatchesServiceProvider.LiveMatchesServiceListener
{
    // Listener of the liveMatches,
    LiveMatchesFetchCompleteListener iListener;

    /**
     * Creates the shared instance on first call. The field initializers then also create the
     * provider and fetch the FullScorecardDatabase instance.
     */
    public static LiveMatchesDatabase GetInstance()
    {
        if (iSelf == null)
        {
            iSelf = new LiveMatchesDatabase();
        }
        return iSelf;
    }

    public void SetListener(LiveMatchesFetchCompleteListener aListener)
    {
        iListener = aListener;
    }

    /**
     * Sets the same field as SetListener, so whichever is called last wins.
     */
    public void SetMatchesFetchListener(LiveMatchesFetchCompleteListener aListener)
    {
        iListener = aListener;
    }

    public void SetNewItemListner(LiveMatchesNewItemsListener aListner)
    {
        iNewItemListener = aListner;
    }

    // Listener of the live matches
    public interface LiveMatchesFetchCompleteListener {

        /**
         * @param aStatus Status of the fetch.
         * @param count Count of the number of matches found.
         */
        public void OnLiveMatchesFetchComplete(int aStatus, int count);
    }

    /**
     * Passes this so provider responses reach LiveMatchesQueryResponseAvailable.
     */
    LiveMatchesServiceProvider iProvider = new LiveMatchesServiceProvider(this);
    FullScorecardDatabase iFullScorecardDb = FullScorecardDatabase.GetInstance();

    private static LiveMatchesDatabase iSelf;

    // Hashtable
    Hashtable iMatches = new Hashtable();
    LiveMatchesNewItemsListener iNewItemListener;
    int iTempCount = 0;

    /**
     * Keys are match ids as strings, the same form FetchMatchInfo looks up.
     */
    boolean CheckItemAvailability(String aMatchId)
    {
        return (iMatches.containsKey(aMatchId));
    }

    /**
     * Forwards to the current listener; this throws NullPointerException if none has been set.
     */
    public void LiveMatchesQueryResponseAvailable(int aStatus, int count)
    {
        iListener.OnLiveMatchesFetchComplete(aStatus, count);
    }

    public void FetchData()
    {
        iProvider.FetchLiveMatchesInfo();
    }

    void UpdateToTable(LiveMatchInfo aInfo)
    {
        // TODO: Store more info for the item.
    }

    void AddToTable(LiveMatchInfo aInfo)
    {
        // TODO: Add more info as needed.
    }

    /**
     * Returns the table keys in the reverse of Hashtable enumeration order, which is not insertion
     * order. An empty table gives an empty list.
     */
    public CustomArrayList GetMatchesList()
    {
        // TODO: Write it properly.
        // Need to have a common navigation until next event comes in.
        CustomArrayList lKeyList = new CustomArrayList();
        CustomArrayList lTempList = new CustomArrayList();
        Enumeration lEnum = iMatches.keys();

        // Store in temp.
        while (lEnum.hasMoreElements())
        {
            lTempList.Add(lEnum.nextElement());
        }

        // Store in keylist in reverse order
        for (int i = iMatches.size() - 1; i >= 0; i--)
        {
            // Reads the temp list from the end; for example, keys enumerated as a, b, c come out
            // as c, b, a.
            lKeyList.Add(lTempList.Get(i));
        }
        return lKeyList;
    }

    /**
     * This function is used to create a cursor to the wrapper around the live matches
     * response.
     */
    public String CreateCursor()
    {
        return null;
    }

    /**
     * This function is used to get the LiveMatchInfo object stored in this cursor.
     */
    public LiveMatchInfo GetLiveMatchItem()
    {
        return null;
    }

    public LiveMatchInfo NextLiveMatchInfo()
    {
        return iProvider.NextLiveMatchInfo();
    }

    /**
     * This function returns the stored information about the given live match.
     * @return the match info, or null if it is not stored
     */
    public LiveMatchInfo FetchMatchInfo(int aMatchId)
    {

        // Converts the int id to its string key; returns null if the match is not stored.
        return (LiveMatchInfo) iMatches.get(Integer.toString(aMatchId));
    }

    public String GetStatus(int aMatchId)
    {
        return null;
    }

    /**
     * Delegates to FullScorecardDatabase, which returns 0.
     */
    public int InningsCount(int aMatchId)
    {
        return iFullScorecardDb.InningsCount(aMatchId);

    }

    public String GetInningsCurOverNum(int aMatchId, int aInngsNum)
    {
        return null;

    }

    public String GetInningsOvers(int aMatchId)
    {
        return null;

    }

    public String GetInningsScore(int aMatchId, int aInngsNum)
    {
        return null;

    }

    public String GetInningsWickets(int aMatchId, int aInngsNum)
    {
        return null;

    }

    public String GetTossInfo(int aMatchId)
    {
        return null;

    }

    public boolean IsResultAvailable(int aMatchId)
    {
        return false;

    }

    public YahooCricketEngineModel.MatchResult GetResult(int aMatchId)
    {
        return null;

    }

    public String GetCursor()
    {
        return null;

    }

    public interface LiveMatchesNewItemsListener {

        /**
         * @param aIndex Index of the new item.
         */
        public void OnLiveMatchesNewItem(int aIndex);
    }

}
