/*
 * Keeps the main screen's list of matches and the current match. The list is filled from a
 * live-matches feed that is polled on a timer and, on request, from a five-match recent-matches
 * feed. Every live fetch goes through FetchLiveMatches, which shows progress, starts the database
 * fetch and stops the timer. The reply arrives in OnLiveMatchesFetchComplete, which merges matches
 * through AddToList, reports to the observer and restarts the timer, whose expiry fetches again.
 * The list, mCurMatch, iFetchGiven, iTimerCanceled and iRecentMatchesDb are shared by both reply
 * paths and the navigation methods, and the observer must be set before any fetch because every
 * fetch and reply calls it.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.LiveMatchesDatabase;
import com.yahoo.cricket.x3.database.RecentMatchesDatabase;
import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.utils.CustomTimer;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Vector;

/**
 * 
 *  This is the UI Handler class for the Main screen.
 *
 */
public class LiveMatchUIHandler implements LiveMatchesDatabase.LiveMatchesFetchCompleteListener
{
    LiveMatchesDatabase iLiveMatchesDatabase;
    LiveMatchUIHandlerObserver iListener;
    MatchInfo mCurMatch;
    CustomTimer iTimer;
    CustomTimer.CustomTimerEventListener iTimerTask;
    int iRefreshRate;
    /**
     * Set while a live fetch is pending, so timer expiries, Refetch and Flush send no second
     * request until the reply clears it.
     */
    boolean iFetchGiven = false;
    private Vector iLiveMatchesArray;
    /**
     * Time of construction, the last Flush or the last ResetInactivityTime; IsInactivityTimeOut
     * measures from it.
     */
    long iInactivityStartTime = 0;
    /**
     * Non-null while a recent-matches fetch is pending or its matches fill the list; the next
     * successful live reply clears both the list and this field.
     */
    RecentMatchesDatabase iRecentMatchesDb;
    /**
     * Returned by getcurMatchId when no match is selected; 0xFFFF is 65535.
     */
    private static final int E_MATCH_INVALID = 0xFFFF;
    /**
     * 6*60*60*1000 = 21,600,000 ms, six hours, which fits in an int.
     */
    private static final int INACTIVITY_TIME = 6*60*60*1000;
    /**
     * Once set, live replies are dropped before the timer restarts, so polling stays stopped until
     * Refetch clears it.
     */
    boolean iTimerCanceled;
    public void SetLiveMatchUIHandlerObserver(LiveMatchUIHandlerObserver aObserver)
    {
        iListener = aObserver;
    }
    
    public LiveMatchUIHandler()
    {
        iRefreshRate = YahooCricketEngine.GetEngineInstance().Settings().RefreshRateInMillisecs();
        iLiveMatchesArray = new Vector();
        iLiveMatchesDatabase = new LiveMatchesDatabase();
        // Registering this handler sends each live fetch reply to OnLiveMatchesFetchComplete.
        iLiveMatchesDatabase.SetListener(this);
        iTimerTask = new CustomTimer.CustomTimerEventListener()
        {
            
            public void OnTimerComplete(int aError)
            {
                // FetchLiveMatches stops the timer and the reply restarts it, so the polling
                // period runs from one reply to the next request.
                FetchLiveMatches();                
            }
        };
        iTimer = new CustomTimer(iTimerTask);
        iInactivityStartTime = System.currentTimeMillis();
    }
    
    public boolean IsInactivityTimeOut()
    {
        // The absolute difference is used so that a clock set back also counts: a gap of
        // 21,600,000 ms or more in either direction returns true.
        int lTimeDiff = (int) (System.currentTimeMillis() - iInactivityStartTime);
        if(lTimeDiff < 0)
            lTimeDiff = - lTimeDiff;
        if(lTimeDiff >= INACTIVITY_TIME)
            return true;
        return false;
    }
    
    public void ResetInactivityTime()
    {
        iInactivityStartTime = System.currentTimeMillis();
    }
    
    public void Flush()
    {
        // Drops the list, the selection and any recent-matches state, then fetches live matches
        // afresh; if a fetch is already pending, the new fetch does nothing.
        iInactivityStartTime = System.currentTimeMillis();
        mCurMatch = null;
        iLiveMatchesArray.removeAllElements();
        iRecentMatchesDb = null;
        FetchLiveMatches();
    }
    
    public void Refetch()
    {
        // Clearing the cancel flag lets the coming reply be processed and the timer restart after
        // it.
        iTimerCanceled = false;
        FetchLiveMatches();
    }
    public MatchInfo GetCurMatchInfo()
    {
        return mCurMatch;
    }

    public MatchInfo GetMatchInfo(int aIndex)
    {
        // Selects the match at aIndex as the current one as a side effect; an index past the end
        // returns null and leaves the selection unchanged.
        if(aIndex <= iLiveMatchesArray.size() - 1)
        {
            mCurMatch = (MatchInfo)iLiveMatchesArray.elementAt(aIndex);
            return mCurMatch;
        }
        return null;
    }

    public MatchInfo getNextMatchContent(LiveMatchInfo.LiveMatchStatusChangeListener aListener)
    {
        // The outgoing live match stops its status timer and the incoming one gets the listener,
        // so only the selected match is watched.
        if(mCurMatch != null && mCurMatch.IsLiveMatch() )
        {           
            System.out.println("LiveMatchUIHandler:getNextMatchContent: StopStatusChangeTimer"+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
            ((LiveMatchInfo)mCurMatch).StopStatusChangeTimer();
        }
        // With no current match, indexOf gives -1, so a non-empty list yields element 0; with an
        // empty list, -1 < -1 fails and null is returned.
        int lIndex = iLiveMatchesArray.indexOf(mCurMatch);
        if(lIndex < iLiveMatchesArray.size()-1)
        {
            mCurMatch = (MatchInfo)iLiveMatchesArray.elementAt(lIndex+1);
            if(mCurMatch != null && mCurMatch.IsLiveMatch())
            {
                System.out.println("LiveMatchUIHandler:getNextMatchContent: StartStatusChangeTimer "+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
                ((LiveMatchInfo)mCurMatch).StartStatusChangeTimer(aListener);
            }
            return mCurMatch;  
        }
        else if(mCurMatch != null && mCurMatch.IsLiveMatch())
        {
            System.out.println("LiveMatchUIHandler:getNextMatchContent: StartStatusChangeTimer "+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
            ((LiveMatchInfo)mCurMatch).StartStatusChangeTimer(aListener);
        }
        // At the last match the selection stays, its timer (stopped above) is restarted, and null
        // tells the caller there is no next match.
        return null;
    }

    public void CancelTimer()
    {
        iTimerCanceled = true;
        // the reply of a fetch under way is dropped: a refetch may go
        iFetchGiven = false;
        iTimer.Cancel();
    }
    
    public MatchInfo getPreviousMatchContent(LiveMatchInfo.LiveMatchStatusChangeListener aListener)
    {

        if(mCurMatch != null && mCurMatch.IsLiveMatch() )
        {           
            System.out.println("LiveMatchUIHandler:getPreviousMatchContent: StopStatusChangeTimer "+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
            ((LiveMatchInfo)mCurMatch).StopStatusChangeTimer();
        }
        int lIndex = iLiveMatchesArray.indexOf(mCurMatch);
        // An index of 0, or -1 when the current match is not in the list, leaves the selection
        // unchanged and returns null after its timer restarts.
        if(lIndex > 0)
        {
            mCurMatch = (MatchInfo)iLiveMatchesArray.elementAt(lIndex-1);
            if(mCurMatch != null && mCurMatch.IsLiveMatch())
            {
                System.out.println("LiveMatchUIHandler:getPreviousMatchContent: StartStatusChangeTimer "+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
                ((LiveMatchInfo)mCurMatch).StartStatusChangeTimer(aListener);
            }
            return mCurMatch;
        }
        
        else if(mCurMatch != null && mCurMatch.IsLiveMatch())
        {
            System.out.println("LiveMatchUIHandler:getPreviousMatchContent: StartStatusChangeTimer "+mCurMatch.MatchId() + mCurMatch.GetMatchFormat().iFormat);
            ((LiveMatchInfo)mCurMatch).StartStatusChangeTimer(aListener);
        }
        return null;    
    }

    public LiveMatchInfo refreshMatchContent(int matchId)
    {
        return null;
    }

    public int getcurMatchId()
    {
        if (mCurMatch != null)
        {
            return mCurMatch.MatchId();
        }
        return E_MATCH_INVALID;
    }


    /**
    * Returns the date, day of the week, month name in format eg. 28 May, tuesday 
    * appropriate for display in UI
    *
    * @param aInfo - MatchInfo object
    * Returns an empty string if aInfo or its date is null
    */
    public String getMatchDateForUI(MatchInfo aInfo)
    {
        String dateFormatForUI = new String();                             
        // The literal text "null" is rejected as well as a null reference, so a missing date never
        // reaches DateClass.
        if ( aInfo != null && aInfo.GetDate() != null && !aInfo.GetDate().equals("null") )     
        {
            //Use the date format 
            DateClass lDate = new DateClass(aInfo.GetDate());
            String dayForUI = lDate.getDayOfWeek();
            String monthForUI = lDate.getMonthName();
            String dateForUI = lDate.getFormattedDay();

            // set the date in a string
            dateFormatForUI = dateForUI + " " + monthForUI + ", " + dayForUI;
            return dateFormatForUI;
        }  
        return "";                   
    }

    /**
    * Returns the teams and match type appropriate for display in UI
    * eg. "India vs Sri Lanka - Test Day 5".
    *
    * @param aInfo - MatchInfo object
    * Returns an empty string if aInfo = null
    */

    public String getTeamsAndMatchType(MatchInfo aInfo)
    { 
        if ( aInfo == null ) 
            return "";
        String firstTeamName = null; 
        String secondTeamName = null;

        if ( aInfo.GetTeam1Info() != null )    
            firstTeamName = aInfo.GetTeam1Info().GetTeamName();

        if ( aInfo.GetTeam2Info() != null )    
            secondTeamName = aInfo.GetTeam2Info().GetTeamName();

		YahooCricketEngineModel.EMatchFormat matchFormat = aInfo.GetMatchFormat();
        String dayOfMatch = aInfo.DayOfMatch();

        String teamsAndMatchType = new String();                             
        teamsAndMatchType = firstTeamName + " vs " + secondTeamName + " - ";
		// Formats 0, 1 and 2 append ODI, Test with the match day, and Twenty 20; any other value
		// leaves the string ending in " - ".
		switch( matchFormat.iFormat )
		{
            case 0: // ODI
             teamsAndMatchType += "ODI";
             break;
            case 1: // Test
             teamsAndMatchType += "Test " + dayOfMatch;
             break;
            case 2: // Twenty 20
             teamsAndMatchType += "Twenty 20";
             break;
            default:
             break;
         }
         return teamsAndMatchType;
    }

    /**
    * Returns the scorecard appropriate for display in UI
    * if toss is null or the match has a result, null is returned         
    *
    * @param aInfo - MatchInfo object
    * Returns an empty string if aInfo = null
    */
	public String getScorecardForUI(MatchInfo aInfo)
	{ 
        if ( aInfo == null ) 
            return "";

        if( aInfo.TossInfo() != null  && aInfo.MatchResult() == null)   
        {  
            // Only the current innings' score is formatted.
            return   Utils.getFormattedScore(aInfo.CurInnings().InningsScore() );
        }
        return null;    
	}

    public String GetToss(MatchInfo aInfo)
    {
        return    Utils.getFormattedTossStatus(aInfo.TossInfo());
    }

    private void FetchLiveMatches()
    {
        if (iFetchGiven == true)
            return;
        iFetchGiven = true;
        
        iListener.ShowProgress();    
        iLiveMatchesDatabase.FetchData();  // call fetch of database
        // Stopping the timer after the request means no expiry arrives while the reply is awaited;
        // the reply restarts it.
        iTimer.Stop();
    }
    
    public void OnLiveMatchesFetchComplete(int aStatus, int aMatchesCount)
    {
        // Progress is hidden first, so it goes away even when the reply is dropped as cancelled.
        iListener.HideProgress();    
        if(iTimerCanceled)
            return;
        iFetchGiven = false;
        // A 200 reply with no matches keeps polling; any other status reports zero and leaves the
        // timer stopped until another call restarts it. In both cases the list is left as it was.
        if(aMatchesCount == 0 || aStatus != 200)
        {
            if(aMatchesCount == 0 && aStatus == 200)
            {
                System.out.println("LiveMatchUIHandler: OnLiveMatchesFetchComplete--------Timer Start");
                iTimer.Start(YahooCricketEngine.GetEngineInstance().Settings().RefreshRateInMillisecs());
            }
            iListener.OnLiveMatchesDataAvailable(aStatus, 0);
            return;
        }
        
        // 200 status with live matches present => merge them into the local list
        boolean isLiveMatchesAvailable = false;
        // A live reply replaces a recent-matches list outright instead of merging into it.
        if(iRecentMatchesDb != null && aMatchesCount != 0) //remove recent matches
        {
            isLiveMatchesAvailable = true;
            iLiveMatchesArray.removeAllElements();
            iRecentMatchesDb = null;
        }
         
        for(int i =0; i < aMatchesCount; i++)
        {
            isLiveMatchesAvailable = true;
            // Null entries are skipped, so the list can grow by fewer than aMatchesCount.
            LiveMatchInfo lInfo = iLiveMatchesDatabase.NextLiveMatchInfo();         
            if(lInfo != null)
            {                
               AddToList( lInfo); 
            }    
        }
        
        // if mCurMatch not set yet => set the top match of array as its value 
        if ( mCurMatch == null && aMatchesCount != 0 && iLiveMatchesArray.size() != 0 )
        {
            // Only an empty selection is filled; an existing selection stays on its match, because
            // AddToList keeps positions.
            mCurMatch = (LiveMatchInfo)iLiveMatchesArray.elementAt(0);
        }
        // The flag is set once the loop has run or a recent list was cleared; otherwise zero is
        // reported.
        if(isLiveMatchesAvailable)
        {
            iListener.OnLiveMatchesDataAvailable(aStatus, iLiveMatchesArray.size());
        }
        else
        {
            iListener.OnLiveMatchesDataAvailable(aStatus, 0);
        }
        iTimer.Start(YahooCricketEngine.GetEngineInstance().Settings().RefreshRateInMillisecs());
    }

    void RemoveMatchesBeforeCurMatch(MatchInfo aInfo)
    {
    }
    
    /**
     * Merges by MatchId. An existing entry is replaced at the same index, so order holds: an
     * update for the match at index 2 stays at index 2. A new id is appended at the end.
     */
    void AddToList(MatchInfo aInfo)
    {
        int lExistingMatchIndex = -1;
        for(int i = 0; i < iLiveMatchesArray.size(); i++)
        {
            MatchInfo lInfo = ((MatchInfo)iLiveMatchesArray.elementAt(i));
            
            if( lInfo.MatchId() == aInfo.MatchId())
            {
                lExistingMatchIndex = i;
                break;
            }
        }
            if(lExistingMatchIndex != -1)
            {
                // replacing the current match: stop its timer and point to the new object
                if(iLiveMatchesArray.indexOf(mCurMatch) == lExistingMatchIndex)
                {
                    if ( mCurMatch != null && mCurMatch.IsLiveMatch())
                    {
                        ((LiveMatchInfo)mCurMatch).StopStatusChangeTimer();
                    }
                    mCurMatch = aInfo;
                }
                iLiveMatchesArray.removeElementAt(lExistingMatchIndex);
                iLiveMatchesArray.insertElementAt(aInfo, lExistingMatchIndex);
            }
            else
                iLiveMatchesArray.addElement(aInfo);
        }

    

    /**
     * Returns the internal Vector itself, so callers see later merges and clears.
     */
    public Vector GetLiveMatchesArray()
    {
        return iLiveMatchesArray;
    }
    
    public LiveMatchInfo NextLiveMatchInfo()
    {
        // Passes straight to the live database, the same source OnLiveMatchesFetchComplete reads
        // its matches from.
        return iLiveMatchesDatabase.NextLiveMatchInfo();
    }

    public void FetchRecentMatches()
    {
        // A pending recent fetch, or recent matches already shown, makes this call do nothing.
        if(iRecentMatchesDb != null)
            return;
        
        iRecentMatchesDb = new RecentMatchesDatabase();
        RecentMatchesDatabase.RecentMatchesFetchCompleteListener lListener = 
            new RecentMatchesDatabase.RecentMatchesFetchCompleteListener()
        {
   
            public void RecentMatchesFetchComplete(int aStatus, int aMatchesCount)
            {
                iListener.HideProgress();    
                
                // The list and selection are cleared before the status is checked, so a failed
                // reply leaves no matches to show.
                iLiveMatchesArray.removeAllElements();
                mCurMatch = null;
                if(aMatchesCount == 0 || aStatus != 200)
                {
                    // Dropping the database on failure lets the next FetchRecentMatches call try
                    // again.
                    iRecentMatchesDb = null;
                    iListener.OnRecentMatchesDataAvailable(aStatus,0);
                    return;
                }
                
                // At most five matches are taken, whatever aMatchesCount says, and null entries
                // are skipped.
                for(int i =0; i < 5; i++)
                {         
                    if(iRecentMatchesDb == null) //recent matches collection cancelled
                        break;
                        
                    RecentMatchInfo lInfo = iRecentMatchesDb.NextRecentMatchInfo();         
                    if(lInfo != null) {
                        AddToList(lInfo); 
                    }
                }
                
                // if mCurMatch not set yet => set the top match of array as its value 
                if ( mCurMatch == null && aMatchesCount != 0 && iLiveMatchesArray.size() != 0 )
                {
                    mCurMatch = (RecentMatchInfo)iLiveMatchesArray.elementAt(0);    
                }
                
                iListener.OnRecentMatchesDataAvailable(aStatus, iLiveMatchesArray.size());
                // The timer is started only if idle, so a live poll already scheduled keeps its
                // timing.
                if(iTimer != null && iTimer.IsTimerRunning() == false)
                {
                    System.out.println("LiveMatchUIHandler: RecentMatchesFetchComplete--- timer start");
                    iTimer.Start(YahooCricketEngine.GetEngineInstance().Settings().RefreshRateInMillisecs());    
                }
            }
        };
        // Progress is shown before the request, and the reply hides it on every path.
        iListener.ShowProgress();     
        iRecentMatchesDb.FetchRecentFiveMatchesInfo(lListener);
    }

    /**
     * ShowProgress is called before each live or recent request and HideProgress on each reply;
     * the data callbacks receive the status and the list size, which is zero on failure.
     */
    public interface LiveMatchUIHandlerObserver
    {
        public void OnLiveMatchesDataAvailable(int aStatus, int aMatchesCount);
        public void OnRecentMatchesDataAvailable(int aStatus, int aMatchesCount);
        public void ShowProgress();    
        public void HideProgress();
    }
}
