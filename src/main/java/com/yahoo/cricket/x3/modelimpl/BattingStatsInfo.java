package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BattingStatsItem;

/**
 * Implementation of BattingStatsItem
 * 
 * Information about batsmen and his batting status.
 * 
 */
public class BattingStatsInfo implements BattingStatsItem
{
	/**
	 * All figures are kept as the strings given, with no parsing, so a badly formed number is
	 * stored and returned as is.
	 */
	String iRank;//batsmen rank among the players
	String iMatchesPlayed;//matches played by the player
	String iInnings;//innings played by the player
	String iRuns;//runs scored by the player
	String iNoOfNotOuts;//No of times he is not out
	String iAverage;//Batting average of the player
	/**
	 * Each setter returns its argument unchanged, so a call can sit inside an expression and pass
	 * the value on.
	 */
	public String SetBattingRank(String aRank)
	{
		iRank = aRank;
		return aRank;
	}
	public String SetMatchesPlayed(String aMatchesPlayed)
	{
		iMatchesPlayed = aMatchesPlayed;
		return aMatchesPlayed;
	}
	public String SetInnings(String aInnings)
	{
		iInnings = aInnings;
		return aInnings;
	}
	public String SetRuns(String aRuns)
	{
		iRuns = aRuns;
		return aRuns;
	}
	public String SetNoOfNotOuts(String aNoOfNotOuts)
	{
		iNoOfNotOuts = aNoOfNotOuts;
		return aNoOfNotOuts;
	}
	public String SetAverage(String aAverage)
	{
		iAverage = aAverage;
		return aAverage;
	}
	public String GetRank()
	{
		return iRank;
	}
	public String GetMatchesPlayed()
	{
		return iMatchesPlayed;
	}
	public String GetInningsPlayed()
	{
		return iInnings;
	}
	public String GetRuns()
	{
		return iRuns;
	}
	public String GetNoOfNotOuts()
	{
		return iNoOfNotOuts;
	}
	public String GetBattingAverage()
	{
		return iAverage;
	}
}
