/*
 * Wraps a LiveMatchInfo, passing it to the MatchContainer base and keeping its own typed reference
 * so the live-match queries can be forwarded to it.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.LiveMatch;

public class LiveMatchContainer extends MatchContainer
	implements LiveMatch
{
	/**
	 * This is the same object handed to the base constructor, so base and subclass read shared
	 * state.
	 */
	LiveMatchInfo iLiveMatchInfo;
	
	/**
	 * Package-private, so only classes in this package can create it.
	 */
	LiveMatchContainer(LiveMatchInfo aLiveMatchInfo)
	{
		super(aLiveMatchInfo);
		iLiveMatchInfo = aLiveMatchInfo;
	}
	
	public String DayOfMatch(){
		return iLiveMatchInfo.DayOfMatch();
	}

	public MatchInningsInfo CurInnings()
	{
		return iLiveMatchInfo.CurInnings();
	}
	
	public String Status()
	{
		return iLiveMatchInfo.Status();
	}
	
	/**
	 * Forwards to CurState and returns the ELiveMatchState value unchanged.
	 */
	public LiveMatchInfo.ELiveMatchState CurStatus()
	{
		return iLiveMatchInfo.CurState();
	}
	
	public boolean IsMatchStarted(){
		return iLiveMatchInfo.IsMatchStarted();
	}
	
	public boolean IsMatchStopped(){
		return iLiveMatchInfo.IsMatchStopped();
	}
	
	public boolean IsMatchCompleted(){
		return iLiveMatchInfo.IsMatchCompleted();
	}
	
	public boolean IsLiveMatch(){
		return iLiveMatchInfo.IsLiveMatch();
	}
	
	public void SetStatusChangeListner(StatusChangeListner aListner)
	{
	}
	
	/**
	 * Removal is delegated to the wrapped info object.
	 */
	public void UnsetStatusChangeListner()
	{
		iLiveMatchInfo.UnsetStatusChangeListner();
	}
	
	public void SetTossInfoListner(TossInfoListner aListner)
	{
	}
	
	public void UnsetTossInfoListner()
	{
		iLiveMatchInfo.UnsetTossInfoListner();
	}
	
	public void SetResultInfoListner(ResultInfoListner aListner){
	}
	
	public void UnsetResultInfoListner(){
		iLiveMatchInfo.UnsetResultInfoListner();
	}
	
	public void SetInningsChangeListner(InningsChangeListner aListner){
	}
	
	public void UnsetInningsChangeListner(InningsChangeListner aListner){
	}
	
	public String MatchWonTeamName(){		
		return null;
	}
}
