/*
 * Holds the data of one innings: its number, score, follow-on and DL flags, and a set of string
 * fields that start as the literal text "null". MatchInfo looks innings up by InngsNum and calls
 * SetParentMatchInfo on each access, which links the batting and bowling sides to the match's team
 * info and squads. Update copies a freshly parsed innings into this instance field by field, so
 * references already handed out stay valid, and then notifies the single score listener.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

/**
 * 
 * Holds the Innings details 
 */
public class MatchInningsInfo implements MatchInnings
{
    /**
     * Number specifying the innings index number
     */
    int iInnsNum;

    /**
     * This field have current score, might have live data orcompleted match data
     */
	YahooCricketEngineModel.MatchScore iCurScore;
	
	/**
     * Batting Team Info
     */
	BattingTeamInfo iBattingTeam;
	
	/**
     * Bowling Team Info
     */
	BowlingTeamInfo iBowlingTeam;
	
	/*
     * Flags whether this innings is follow on or not
     */
    boolean iIsFollowOn;
    
    /*
     * Flags whether DL is applied on this innings are not
     */
    boolean iDLApplied;

    /**
     * Flags whether this innings is last of match
     */
    boolean iIsLastInningsOfMatch;    
    
	/**
     * Active or not
     */
    boolean iIsActiveInnings;
    
    String iTrailByRuns;
    
    String iLeadByRuns;
    
    String iOversRemaining;
    
    String iRunsRemaining;
    
    String iTargetScore;
    
    String iSessionNum;
    
    String iDayOfMatch;
    
    String iPowerPlayNum;
    
    String iInningsDeclared;
    
    String iStatus;
    
    String iLeadOrTrailInfo;
        
    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    MatchInnings.ScoreUpdateListner iScoreListener;
    
    MatchInnings.LatestBallCommentaryListener iCommentaryListener;
    
    MatchInfo iMatchInfo;
	
    public MatchInningsInfo()
    {
        Init();
    }
	
    /**
     * The string fields are set to the four-letter text "null", not to a null reference.
     * iPowerPlayNum and iCurScore are left unset here, so they stay null until SetPowerPlay,
     * SetInningsScore or Update assigns them.
     */
    public void Init(){
    	//Init the required structures
        iBowlingTeam = new BowlingTeamInfo();
        iBattingTeam = new BattingTeamInfo();
                
        iTargetScore = "null";
        
        iOversRemaining = "null";
        
        iRunsRemaining = "null";
        
        iIsFollowOn = false;
        
        iDLApplied = false;
        
        iIsLastInningsOfMatch = false;
        
        iIsActiveInnings = false;
        
        iTrailByRuns = "null";
        
        iLeadByRuns = "null"; 
        
        iSessionNum = "null";
        
        iDayOfMatch = "null";
        
        iInningsDeclared = "null";
        
        iStatus = "null";
        
        iLeadOrTrailInfo = "null";
    }
    
    /**
     * Sides are chosen only by comparing the batting team id with team 1's id. Any other id, team
     * 2's included, takes the else branch, which gives batting to team 2 and bowling to team 1.
     * iBattingTeamId must be non-null, because equals is called on it. The score's batting team
     * name is refreshed from the linked team info only when a score exists.
     */
    public void SetParentMatchInfo(MatchInfo aInfo) {
    	if(iBattingTeam.iBattingTeamId.equals(aInfo.GetTeam1Info().GetTeamId())) {
    		iBattingTeam.SetTeamInfo(aInfo.GetTeam1Info());
    		iBattingTeam.SetTeamSquad(aInfo.GetTeam1Squad());
    		iBowlingTeam.SetTeamInfo(aInfo.GetTeam2Info());
    		iBowlingTeam.SetTeamSquad(aInfo.GetTeam2Squad());
    	} else {
    		iBattingTeam.SetTeamInfo(aInfo.GetTeam2Info());
    		iBattingTeam.SetTeamSquad(aInfo.GetTeam2Squad());
    		iBowlingTeam.SetTeamInfo(aInfo.GetTeam1Info());
    		iBowlingTeam.SetTeamSquad(aInfo.GetTeam1Squad());
    	}
    	if(iCurScore != null)
    		iCurScore.SetBattingTeamName(iBattingTeam.iTeamInfo.TeamShortName());
    }	   
	    
		/**
		 * Copies every data field except the innings number. The score object is shared, not
		 * cloned. The batting and bowling team objects are updated in place through their own
		 * Update, so objects returned earlier by BattingTeam() and BowlingTeam() reflect the new
		 * data. The listener runs last and is skipped when the incoming score is null.
		 */
		public void Update(MatchInningsInfo aInns) {
		if(aInns == null)
			return;
		iCurScore = aInns.iCurScore;
		iTargetScore = aInns.iTargetScore;
		iOversRemaining = aInns.iOversRemaining;
		iRunsRemaining = aInns.iRunsRemaining;
		iIsFollowOn = aInns.iIsFollowOn;
		iDLApplied = aInns.iDLApplied;
		iIsLastInningsOfMatch = aInns.iIsLastInningsOfMatch;
		iIsActiveInnings = aInns.iIsActiveInnings;
		iTrailByRuns = aInns.iTrailByRuns;
        iLeadByRuns = aInns.iLeadByRuns; 
        iSessionNum = aInns.iSessionNum;
        iDayOfMatch = aInns.iDayOfMatch;
        iPowerPlayNum = aInns.iPowerPlayNum;
        iInningsDeclared = aInns.iInningsDeclared;
        iStatus = aInns.iStatus;
        iLeadOrTrailInfo = aInns.iLeadOrTrailInfo;		
		if(iBattingTeam != null)
			iBattingTeam.Update(aInns.iBattingTeam);
		if(iBowlingTeam != null)
			iBowlingTeam.Update(aInns.iBowlingTeam);
		if(iScoreListener != null && aInns.InningsScore() != null)
			iScoreListener.OnScoreUpdateAvailable(aInns.InningsScore());
	}
	
	public void SetScoreListener(MatchInnings.ScoreUpdateListner aListner) {
		iScoreListener = aListner;
	}
	
	public void UnsetScoreListner() {
		iScoreListener = null;
	}
	
	public void SetBallCommentaryListener(MatchInnings.LatestBallCommentaryListener aListner) {
		iCommentaryListener = aListner;
	}
	
	public void UnsetBallCommentaryListener() {
		iCommentaryListener = null;	
	}
	
    public YahooCricketEngineModel.MatchScore InningsScore(){
        return iCurScore;
    }
    
    /**
     * The listener fires before iCurScore is assigned, so a listener that calls InningsScore()
     * inside the callback still sees the previous score. SetInningsScore stores the score without
     * any notification.
     */
    public void UpdateInningsScore(YahooCricketEngineModel.MatchScore aScore){
    	if(iScoreListener != null)
    		iScoreListener.OnScoreUpdateAvailable(aScore);
        iCurScore = aScore;
    }
    
    public void SetInningsScore(YahooCricketEngineModel.MatchScore aScore){
    	iCurScore = aScore;
    }
    
    public void SetDayOfMatch(String aDay){
    	iDayOfMatch = aDay;
    }
    
    public String DayOfMatch(){
    	return iDayOfMatch;
    }
    
    public void SetInningsDeclared(String aDec){
    	iInningsDeclared = aDec;
    }
    
    public String InningsDeclared(){
    	return iInningsDeclared;
    }    
    
    public void SetInngsStatus(String aStatus){
    	iStatus = aStatus;
    }
    
    public String InngsStatus(){
    	return iStatus;
    }
    
    public void SetInngsNum(int aNum){
    	iInnsNum = aNum;
    }

    public int InngsNum(){
        return iInnsNum;
    }

    public boolean IsFollowOn(){
        return iIsFollowOn;
    }
    
    /**
     * Parses a decimal integer: 0 gives false, and any other value gives true, so "2" and "-1"
     * both give true. A null or non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void SetFollowOn(String aFollowOn){
    	int lFollowOn = Integer.parseInt(aFollowOn);
    	if(lFollowOn == 0)
    		iIsFollowOn = false;
    	else
    		iIsFollowOn = true;
    }
    
    
    public String WicketsFall(){
    	return null;
    }

    public void SetOversRemaining(String aRem){
    	iOversRemaining = aRem;    	
    }
    
    public String OversRemaining(){
        return iOversRemaining;
    }

    public void SetRunsRemaining(String aRuns){
    	iRunsRemaining = aRuns;
    }
    
    public String RunsRemaining(){
        return iRunsRemaining;
    }
    
    public String WicketsRemaining(){
    	return null;
    }
    
    public String CurPowerPlay(){
    	return iPowerPlayNum;
    }
    
    public void SetPowerPlay(String aNum){
    	iPowerPlayNum = aNum;
    }
    
    /**
     * iTrailByRuns and iLeadByRuns have no setter here; only Init and Update assign them.
     */
    public String TrailByRuns(){
    	return iTrailByRuns;
    }
    
    public String LeadByRuns(){
    	return iLeadByRuns;
    }  
    
    public void SetLeadOrTrailInfo(String aInfo){
    	iLeadOrTrailInfo = aInfo;
    }
    
    /**
     * CurSession and SessionNum both read the same field, iSessionNum.
     */
    public String CurSession(){
    	return iSessionNum;
    }
    
    public void SetCurSession(String aSessNum){
    	iSessionNum = aSessNum;
    }
        
    public BattingTeam BattingTeam(){
    	return iBattingTeam;
    }

    public BowlingTeam BowlingTeam(){
    	return iBowlingTeam;
    }   

	public String TargetScore() {
		return iTargetScore;
	}
	
	public void SetTargetScore(String aScore){
		iTargetScore =  aScore;
	}

	public boolean IsDLApplied(){
		return iDLApplied;
	}
	
	public void SetDLApplied(boolean aFlag){
		iDLApplied = aFlag;
	}
	
	/**
	 * iIsLastInningsOfMatch and iIsActiveInnings are assigned only in Init and Update.
	 */
	public boolean IsLastInnings(){
    	return iIsLastInningsOfMatch;
    }

    public boolean IsActiveInnings(){
    	return iIsActiveInnings;
    }
    
    public String SessionNum(){
    	return iSessionNum;
    }
    
    public String PowerPlayNo(){
    	return iPowerPlayNum;
    }

	public void SetBowlingTeamInfo(BowlingTeamInfo aBowlingTeamInfo) {
	}

	public void SetSession(String aSession) {
	}

	public void SetStatus(String aStatus) {
	}
	
	public String LeadOrTrailInfo(){
		return iLeadOrTrailInfo;		
	}
}
