/*
 * Exposes a batting team's scorecard by delegating to one BattingTeamInfo passed in at
 * construction. On each call it fetches from that object the team info, the batsmen scorecard
 * iterator, the fall of wickets, and the striker, non-striker and latest dismissed batsman. Extras
 * are read straight from its fields, and listener registration is forwarded so that object handles
 * the events.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.TeamItem;

/**
 * Implementation batting team.
 *
 */
public class BattingTeamContainer implements BattingTeam 
{
	/**
	 * Every method reads or forwards to this object and none checks it, so it must be non-null.
	 */
	BattingTeamInfo iBattingTeamInfo;
	
	/**
	 * Package-private, so only classes in modelimpl can build the wrapper; the info object is held
	 * by reference, not copied.
	 */
	BattingTeamContainer(BattingTeamInfo aBattingTeamInfo)
	{
		iBattingTeamInfo = aBattingTeamInfo;
	}

	public TeamItem TeamInfo()
	{
		return iBattingTeamInfo.TeamInfo();
	}

	public CustomBaseIterator FullBatsmenScorecard()
	{
		return iBattingTeamInfo.FullBatsmenScorecard();
	}
	
	/**
	 * Returns the field's value at call time, so later updates to the shared info object show
	 * through; the same holds for the other extras getters.
	 */
	public String GetByes()
	{
		return iBattingTeamInfo.iByes;
	}
	
	public String GetLegByes()
	{
		return iBattingTeamInfo.iLb;
	}
	
	public String GetWides()
	{
		return iBattingTeamInfo.iWides;
	}
	
	public String GetNoBalls()
	{
		return iBattingTeamInfo.iNb;
	}
	
	public String GetExtraRuns()
	{
		return iBattingTeamInfo.iExtraRuns;
	}

	public void SetHighRunNotifyListner(HighRunNotifyListner aListner)
	{
		iBattingTeamInfo.SetHighRunNotifyListner(aListner);
	}
	public void UnsetHighRunNotifyListner()
	{
		iBattingTeamInfo.UnsetHighRunNotifyListner();
	}

	public void SetPartnershipBrokenListner(PartnershipBrokenListner aListner)
	{
		iBattingTeamInfo.SetPartnershipBrokenListner(aListner);
	}
	public void UnsetPartnershipBrokenListner()
	{
		iBattingTeamInfo.UnsetPartnershipBrokenListner();
	}

	public void SetFowListner(FallOfWicketListner aListner)
	{
		iBattingTeamInfo.SetFowListner(aListner);
	}
	public void UnsetFowListner()
	{
		iBattingTeamInfo.UnsetFowListner();
	}
	public CustomBaseIterator Fow()
	{
		return iBattingTeamInfo.Fow();
	}

	public void SetPartnerShipUpdateListner(PartnershipUpdateListner aListner)
	{
		iBattingTeamInfo.SetPartnerShipUpdateListner(aListner);
	}

	/**
	 * Method to reset the Listener
	 */
	public void UnsetPartnerShipUpdateListner()
	{
		iBattingTeamInfo.UnsetPartnerShipUpdateListner();
	}
	
	public void SetNewBatsmenListner(NewBatsmenListner aListner)
	{
		// do nothing
	}
	public void UnsetNewBatsmenListner()
	{
		iBattingTeamInfo.UnsetNewBatsmenListner();
	}

	public BatsmanDetails RecentDismissedBatsmen()
	{
		return iBattingTeamInfo.RecentDismissedBatsmen();
	}

	public BatsmanDetails Striker()
	{
		return iBattingTeamInfo.Striker();
	}

	public BatsmanDetails NonStriker()
	{
		return iBattingTeamInfo.NonStriker();
	}
	
	public void SetStrikerChangeListner(StrikerChangeListner aListner)
	{
		// do nothing
	}
	public void UnsetStrikerChangeListner()
	{
		iBattingTeamInfo.UnsetStrikerChangeListner();
	}
}
