package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.database.FullScorecardDatabase;
import com.yahoo.cricket.x3.database.MatchSummaryDatabase;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.uihandlers.TeamMapping;
import com.yahoo.cricket.x3.utils.Utils;

import java.net.HttpURLConnection;
import java.util.Vector;

/**
 * Container class for all the information related to match.
 * It contains common stuff for upcoming, live & completed matches.
 */
public abstract class MatchInfo extends UpcomingMatchInfo {
	/**
     * Match status string.
     */
    protected String iStatus;
    
	/**
     * Live or completed match result data.
     * Expected to be null for upcoming matches.
     */
	protected YahooCricketEngineModel.MatchResult iResult;
	
	/**
     * Toss information.
     * Always expected to be filled, except in few matches for live & completed.
     */
	protected YahooCricketEngineModel.TossInfo iTossInfo;
	
	/**
     * Integer value for the total innings available in the match.
     */
	protected int iTotalInnings;    
    
	/**
     * Day of the match.
     */
    protected String iDayOfMatch;

    /**
     * Container for current under batting innings.
     */
    MatchInningsInfo iCurInnings;
    
    /**
     * Container for individual innings in the match.
     */
    Vector iInnings;
    
    protected MatchTeamSquad iTeam1Squad;
    
    protected MatchTeamSquad iTeam2Squad;

    FullScorecardDatabase iFullScoreCardDb;

    FullScorecardDatabase.FullScorecardDatabaseDataListener iFullScoreCardDbListener;

    /**
     * Constructor
     */
    public MatchInfo()
    {
        // Init is overridable and runs from this constructor, so an override runs before the
        // subclass's own field initializers.
        Init();
    }
    
     /**
     * Method to initialize the fields.
     */
    protected void Init()
    {
        // The literal text "null", not a null reference, marks an unset day.
        iDayOfMatch = "null";
        iStatus = "Play in Progress";
        iResult = null;
        iTossInfo = null;
        iInnings = new Vector();
    }
    
    /**
     * Method to update the existing match data with new object.
     * Expected that this object will reuse the existing instance variables,
     * so the getters will refer to updated variables!
     */
    public abstract void Update(MatchInfo aMatchInfo);
        
    /**
     * Check for match has started or not.
     */
    public abstract boolean IsMatchStarted();
    
    /**
     * Check for match has stopped or not.
     */
    public abstract boolean IsMatchStopped();
    
    /**
     * Check for match has won or not.
     */
    public abstract boolean IsMatchResultWon();
    
    /**
     * Check for match is completed or not.
     */
    public abstract boolean IsMatchCompleted();
    
    /**
     * Check for match is live or not.
     */
    public abstract boolean IsLiveMatch();
    
    /**
     * Return the match score string information for the current innings.
     * Each class implements on top of it.
     */
    public abstract String GetCurrentScore();
    
    public MatchTeamSquad GetTeam1Squad()
    {
        return iTeam1Squad;
    }
    
    public MatchTeamSquad GetTeam2Squad()
    {
        return iTeam2Squad;
    }
    
    /**
     * Becomes true only after a full-scorecard response that reports HTTP_OK. It decides whether
     * the next full-scorecard refresh reloads or fetches from scratch.
     */
    private boolean isSwitchingToFullscorecardCompleted = false;
    public boolean IsSwitchedToFullScorecard(){
    	return isSwitchingToFullscorecardCompleted;
    }
    
    /**
     * This interface notifies observer(usually MatchModule) when 
     * match model is refreshed
     */
    public interface RefreshCompleteListener {
		void OnRefreshComplete(int aError);
	}
    
    /**
     * One flag is shared by summary and full-scorecard refreshes, so only one request of either
     * kind is outstanding at a time.
     */
    boolean isRefreshing = false;
    
    RefreshCompleteListener iRefreshListener = null;
    
    /**
     * This field is used to keep count of consecutive content unavalaibility in case of 200 
     */
    int iNoOfConsecutiveDataUnavailability = 0;
    
    /**
     * The listener is stored before the busy check. A call made during a refresh starts no
     * request, but it does replace the listener that receives the pending result. The error passed
     * on is 0 when match info came back and -1 when it did not.
     */
    public void RefreshToSummary(final RefreshCompleteListener aListener) {
    	iRefreshListener = aListener;
    	if(isRefreshing)
    		return;
		final MatchSummaryDatabase lSummaryDB = new MatchSummaryDatabase(IsLiveMatch());
		final MatchSummaryDatabase.MatchSummaryDataBaseListener lSummaryListener = new MatchSummaryDatabase.MatchSummaryDataBaseListener() {
			
			@Override
			public void MatchSummaryDataAvailable(int aStatus) {
				isRefreshing = false;
				MatchInfo lInfo = lSummaryDB.GetMatchInfo();
				int lError = -1;
				if(lInfo != null){
					lError = 0;
					Update(lInfo);
				}
				if(iRefreshListener != null)
					iRefreshListener.OnRefreshComplete(lError);
			}
		};
		// The flag is set before the request starts, so a callback that fires synchronously inside
		// RetrieveMatchInfo still leaves it cleared.
		isRefreshing = true;
		lSummaryDB.RetrieveMatchInfo(this, lSummaryListener);
	}
    
    public void ResetToFullScorecard(){
    	isSwitchingToFullscorecardCompleted = false;
    }
    
    /**
     * The database is a shared instance, and SetListener replaces whatever listener it held
     * before. The busy check and listener replacement work as in RefreshToSummary.
     */
    public void RefreshToFullScorecard(final RefreshCompleteListener aListener) {
    	FullScorecardDatabase lFullScoreCardDb = FullScorecardDatabase.GetInstance();
    	iRefreshListener = aListener;
    	if(isRefreshing)
    		return;
    	
    	FullScorecardDatabase.FullScorecardDatabaseDataListener lFullScoreCardDbListener = new FullScorecardDatabase.FullScorecardDatabaseDataListener() {
    		@Override
    		public void OnFullScorecardDataAvailable(int aError, MatchInfo aMatchObject) {
    			isRefreshing = false;
    			// A 200 response with no match object is counted. The tenth one in a row is
    			// reported as error -1 and resets the count; earlier ones still pass HTTP_OK
    			// through. Any other response resets the count.
    			if (aMatchObject == null && aError == HttpURLConnection.HTTP_OK)
    			{
    				iNoOfConsecutiveDataUnavailability++;
    				if(iNoOfConsecutiveDataUnavailability == 10){
    					aError = -1;
    					iNoOfConsecutiveDataUnavailability = 0;
    				}    				    				
    			}
    			else{
    				iNoOfConsecutiveDataUnavailability = 0;
    			}
    			if(aError == HttpURLConnection.HTTP_OK)
    				isSwitchingToFullscorecardCompleted = true;
    			
    			
    			// Update is called even when aMatchObject is null.
    			Update(aMatchObject);
    			
    			if(iRefreshListener != null)
    				iRefreshListener.OnRefreshComplete(aError);
    		}
    	};
    	lFullScoreCardDb.SetListener(lFullScoreCardDbListener);
    	isRefreshing = true;
    	// After the first successful fetch, later refreshes reload. ResetToFullScorecard forces a
    	// full fetch again.
    	if(isSwitchingToFullscorecardCompleted)
    		lFullScoreCardDb.ReloadUpdateFullScorecardData(this);
    	else 
    		lFullScoreCardDb.FetchFullScorecard(this);
    }

    public void SetTeam1Squad(MatchTeamSquad aSquad) {
        iTeam1Squad = aSquad;
    }

    public void SetTeam2Squad(MatchTeamSquad aSquad) {
        iTeam2Squad = aSquad;
    }
    
    public String GetResultString(){
    	if(iResult == null)
    		return "";
    	return Utils.getFormattedMatchResult(MatchResult(), MatchWonTeamName());
    }
    
    /**
     * Short-name lookups are tried in order: country of the won team name, then the mapped short
     * name for the won team id, then the country of the mapped full name. The first non-null
     * result wins. Returns null when there is no result or every lookup fails.
     */
    public String MatchWonTeamName(){
		
		if(iResult == null)
			return null;

		TeamMapping lTeamMapping = TeamMapping.Instance();
		String lString = null;
		
	    lString = lString == null ? Utils.getTeamShortNameFromCountry(iResult.GetWonTeamName()) : lString ; 
		lString = lString == null ? lTeamMapping.ShortName(iResult.GetWonTeamId()) : lString ;
		lString = lString == null ? Utils.getTeamShortNameFromCountry(lTeamMapping.FullName(iResult.GetWonTeamId())) : lString ;
		
		return lString;
	}
   
    public YahooCricketEngineModel.MatchResult MatchResult() {
        return iResult;
    }
    
    /**
     * Relinks the innings to this match on every call, so its batting and bowling teams pick up
     * the current team info and squads.
     */
    public MatchInningsInfo CurInnings() {
        if(iCurInnings != null)
            iCurInnings.SetParentMatchInfo(this);
    	return iCurInnings;
    }

    public String Status() {
        return iStatus;
    }

    /**
     * Counts the stored innings; iTotalInnings is not consulted.
     */
    public int TotalInnings() {
        return iInnings.size();
    }
    
    /**
     * Looks up by innings number, not by position. The first stored match wins, and null is
     * returned when no innings has that number.
     */
    public MatchInnings Innings(int aNum)
    {
    	MatchInningsInfo lInnings = null;
    	boolean lIsFound = false;
    	
    	for(int i=0; i < iInnings.size(); i++)
        {
            lInnings = (MatchInningsInfo) iInnings.elementAt(i);
            if(lInnings.InngsNum() == aNum) {
            	lIsFound = true;
            	break;
            }
        }
    	
    	if(!lIsFound)
    		return null;
    		
    	if(lInnings != null)
            lInnings.SetParentMatchInfo(this);
		
    	return lInnings;
    }
    
    public YahooCricketEngineModel.TossInfo TossInfo() {
        return iTossInfo;
    }

    public void SetTossInfo(YahooCricketEngineModel.TossInfo aInfo) {
        iTossInfo = aInfo;
    }

    /**
     * A null result is ignored and the previous one kept. The winner's name is set only when both
     * team infos exist, and any won team id other than team 1's is named as team 2.
     */
    public void SetMatchResult(YahooCricketEngineModel.MatchResult aMatchResult) {
        
        if(aMatchResult == null)
            return;
        iResult = aMatchResult;
        if(iTeamInfo1 == null || iTeamInfo2 == null)
            return;
        if(aMatchResult.GetWonTeamId() != null) {
            if(aMatchResult.GetWonTeamId().equals(iTeamInfo1.GetTeamId()))
                aMatchResult.SetWonTeamName(Utils.TeamShortName(iTeamInfo1));
            else
                aMatchResult.SetWonTeamName(Utils.TeamShortName(iTeamInfo2));
        }
    }

    public void SetDayOfMatch(String aDay) {
        iDayOfMatch = aDay;
    }

    public String DayOfMatch() {
        return iDayOfMatch;
    }
    
     public void UpdateStatus(String aStatus)
    {
        iStatus = aStatus;
    }
    
    /**
     * The current innings is the highest-numbered one. On equal numbers the earlier one stays
     * current. Every innings is appended, including duplicates. Toss winner naming needs
     * iTeamInfo1 set whenever toss info is present, and any team id other than team 1's gets team
     * 2's short name.
     */
    public void AddInningsData(MatchInningsInfo aInnings) {
        if(iCurInnings == null)
	    	iCurInnings = aInnings;   	    
	    		
	    else if( (iCurInnings.InngsNum() < aInnings.InngsNum()) )
            iCurInnings = aInnings;  
        
        //Update team name
        if(iTossInfo != null && iTossInfo.iTeamId.equals(iTeamInfo1.iTeamId))
            iTossInfo.iTeamNameThatWon = iTeamInfo1.iTeamShortName;
        else if(iTossInfo != null)
            iTossInfo.iTeamNameThatWon = iTeamInfo2.iTeamShortName;
        
	    aInnings.SetParentMatchInfo(this);
	    iInnings.addElement(aInnings);
	}
    
}
