/*
 * Holds one batsman's scorecard entry on top of the inherited player profile: how and by whom he
 * was dismissed, runs, balls faced, fours, sixes, strike rate, and batting and bowling ranks.
 * Almost every member is a plain setter or getter over one field. The only derived answers come
 * from IsCurrentlyBatting and IsOut, which read the status string code and, for IsOut, the
 * dismissal text, so those fields must be set before either is called.
 */
package com.yahoo.cricket.x3.modelimpl;

/**
 * Batsman Details.
 *
 */
public class BatsmanDetails extends PlayerProfile
{
	/**
	 * Integer codes for the manner of dismissal, numbered from 0 (ENone) to 6 (ESelf); the class
	 * itself carries no state.
	 */
	static public class EWayDismissed
	{
		public final static int ENone = 0;
		public final static int ECaught = 1;
		public final static int EBowled = 2;
		public final static int EStumped = 3;
		public final static int ERunout = 4;
		public final static int ELBW = 5;
		public final static int ESelf = 6;
	}
	//Batsman status
	String iStatus = null;
	//Wicket details like caught by, bowled by...
	public EWayDismissed iEnumWayHeWasOut;
	//fielder ID
	String iFielderId;
	//CaughtBy
	String iCaughtBy;
	//BoweldBy
	String iBowledBy;
	//RunOutBy
	String iRunoutBy;
	//dismissal details
	String iDimissalDetails = null;
	//runs
	int iRuns = 0;
	//balls faced
	int iBallsFaced;
	//Number of 4's
	int iNoOf4 = 0;
	//Number of 6's
	int iNoOf6 = 0;
	//Strike Rate
	String iStrikeRate = null;
	//Bowling rank
	int iBowlingRank = 0;
	/**
	 * Batting rank
	 */
	int iBattingRank = 0;
	/**
	 * Free-text comment on the wicket, kept apart from iDimissalDetails; both stay null until set.
	 */
	String iWicketComment;
	
	public void SetWicketComment(String aComment) 
	{
		iWicketComment = aComment;
	}
	public String GetWicketComment()
	{
		return iWicketComment;
	}
	public void SetDismissalDetails(String aDetails)
	{
		iDimissalDetails = aDetails;
	}
	public String DismissalDetails()
	{
		return iDimissalDetails;
	}
	public void SetDismissedWay(EWayDismissed aWay)
	{
		iEnumWayHeWasOut = aWay;
	}
	public EWayDismissed GetDismissedWay()
	{
		return iEnumWayHeWasOut;
	}
	public void SetFielderId(String aId)
	{
		iFielderId = aId;
	}
	public String GetFielderId()
	{
		return iFielderId;
	}
	public void SetCaughtBy(String aCaughtBy)
	{
		iCaughtBy = aCaughtBy;
	}
	public String GetCaughtBy()
	{
		return iCaughtBy;
	}
	public void SetBowledBy(String aBowledBy)
	{
		iBowledBy = aBowledBy;
	}
	public String GetBowledBy()
	{
		return iBowledBy;
	}
	public void SetRunoutBy(String aRunoutBy)
	{
		iRunoutBy = aRunoutBy;
	}
	public String GetRunoutBy()
	{
		return iRunoutBy;
	}
	public void SetStatus(String aStatus)
	{
		iStatus = aStatus;
	}
	public String GetStatus()
	{
		return iStatus;
	}
	public void SetRuns(int aRuns)
	{
		iRuns = aRuns;
	}
	public int GetRuns()
	{
		return iRuns;
	}
	public void SetBallsFaced(int aBallsFaced)
	{
		iBallsFaced = aBallsFaced;
	}
	public int GetBallsFaced()
	{
		return iBallsFaced;
	}
	public void SetNumberOfFours(int aFours)
	{
		iNoOf4 = aFours;
	}
	public int GetNumberOfFours()
	{
		return iNoOf4;
	}
	public void SetNumberOfSixers(int aSixers)
	{
		iNoOf6 = aSixers;
	}
	public int GetNumberOfSixers()
	{
		return iNoOf6;
	}
	/**
	 * Stored as passed in; nothing here recomputes it from iRuns and iBallsFaced, so callers keep
	 * the three consistent.
	 */
	public void SetStrikeRate(String aStrikeRate)
	{
		iStrikeRate = aStrikeRate;
	}
	public String GetStrikeRate()
	{
		return iStrikeRate;
	}
	/**
	 * Returns the state of a batsman
	 * @return true if the status is "2" or "3"
	 */
	public boolean IsCurrentlyBatting()
	{
		// Status "2" or "3" gives true, and any other code, such as "1", gives false; equals is
		// called on iStatus, so a null status throws NullPointerException.
		if((iStatus.equals("2"))||(iStatus.equals("3")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Returns out.
	 * @return true if the status is "1" and dismissal details are given
	 */
	public boolean IsOut()
	{
		// Needs status "1" and details other than the four-letter text "null": status "1" with
		// details "run out" gives true, while status "1" with "null" gives false. Both fields are
		// dereferenced, so each must be non-null when status is "1"; with any other status the
		// details are never read.
		if((iStatus.equals("1")) && (!(iDimissalDetails.equals("null"))))
		{
			return true;
		}
		else
		{
			return false;	
		}
	}
	public void SetBowlingRank(int aBowlingRank)
	{
		iBowlingRank = aBowlingRank;
	}
	public int GetBowlingRank()
	{
		return iBowlingRank;
	}
	public void SetBattingRank(int aBattingRank)
	{
		iBattingRank = aBattingRank;
	}
	public int GetBattingRank()
	{
		return iBattingRank;
	}
}
