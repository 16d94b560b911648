/*
 * Wraps a MatchInningsInfo and passes every MatchInnings call straight to it. It keeps no state of
 * its own, so any change made to the wrapped innings, such as through MatchInningsInfo.Update,
 * shows up at once through this wrapper.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

public class MatchInningsContainer implements MatchInnings {
	MatchInningsInfo iMatchInningsInfo;
	/**
	 * Package-private, so only code in this package can create a wrapper; aInfo is held by
	 * reference, not copied.
	 */
	MatchInningsContainer(MatchInningsInfo aInfo)
	{
		iMatchInningsInfo = aInfo;
	}
	    
	
	public int InngsNum() {
		return iMatchInningsInfo.InngsNum();
	}
	
	public YahooCricketEngineModel.MatchScore InningsScore() {
		return iMatchInningsInfo.InningsScore();
	}

	public boolean IsFollowOn() {
		return iMatchInningsInfo.IsFollowOn();	
	}
	
	public String WicketsFall() {
		return iMatchInningsInfo.WicketsFall();
	}

	public String OversRemaining() {
		return iMatchInningsInfo.OversRemaining();
	}
	
	public String RunsRemaining() {
		return iMatchInningsInfo.RunsRemaining();
	}
	
	public String WicketsRemaining() {
		return iMatchInningsInfo.WicketsRemaining();
	}

	public String TrailByRuns() {
		return iMatchInningsInfo.TrailByRuns();
	}

	public String LeadByRuns() {
		return iMatchInningsInfo.LeadByRuns();
	}

	public String CurSession() {
		return iMatchInningsInfo.CurSession();
	}
	
	public BattingTeam BattingTeam() {
		return iMatchInningsInfo.BattingTeam();
	}

	public BowlingTeam BowlingTeam() {
		return iMatchInningsInfo.BowlingTeam();
	}
	
	public String TargetScore() {
		return iMatchInningsInfo.TargetScore();
	}
	
	public boolean IsDLApplied(){
		return iMatchInningsInfo.IsDLApplied();
	}

	/**
	 * The listener is stored on the wrapped innings, so MatchInningsInfo.Update and
	 * UpdateInningsScore notify it.
	 */
	public void SetScoreListener(MatchInnings.ScoreUpdateListner aListner) {
		iMatchInningsInfo.SetScoreListener(aListner);
	}
	
	public void UnsetScoreListner() {
		iMatchInningsInfo.UnsetScoreListner();
	}
}
