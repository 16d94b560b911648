package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;

/**
 * Implemented by the UI. FullScoreCardUiHandler calls these methods on whichever observer it holds
 * at that moment, and SetObserver can replace it.
 */
public interface FullScoreCardObserver {

	/**
	 * Plain holder with package-private fields and no behaviour of its own.
	 */
	static class MatchInformation {
		String iMatchNumber;
		String iStatus;
		String iVenue;
	}
	
	static class OutDetails {
		/**
		 *	ID Of Out Batsmen.
		 */
		int iID;
		/**
		 *	Name of Out Batsmen.
		 */
		String iName;
		/**
		 *	Runs scored by Out Batsmen (Example : 17)
		 */
		int iRuns;
		/**
		 *	Balls faced by Out Batsmen (Example : 12)
		 */
		int iBalls;
		/**
		 *	4's scored by Out Batsmen (Example : 3)
		 */
		int iFours;
		/**
		 *	6's scored by Out Batsmen (Example : 0)
		 */
		int iSixes;
		/**
		 *	Strike Rate of Out Batsmen
		 */
		int iStrikeRate;
		/**
		 *	Out Details
		 */
		String iOutDetails;
	}

	/**
	 *  To show the updates and fetch because of the user clicking the refresh option.
	 */
	void ShowProgress();
	
	/**
	 * Called when a refresh completes, before OnErrorOccured, OnSwitchingCompleted or RefreshData.
	 * It is not called for a completion that arrives after CancelFetch.
	 */
	void HideProgress();
	/**
	 *  Callback invoked automatically after a refresh.
	 */
	void RefreshData(MatchInfo aMatchObject);
	
	/**
	 * Invoked after commentary has been fetched.
	 *
	 * @param aCommentary the fetched commentary.
	 * @param aInnings innings for which the commentary has been fetched.
	 */
	void OnCommentaryObtained(String aCommentary, int aInnings);
	
	/** invoked on every score update. aScore provides the current score. */
	public void OnTotalScoreUpdated(final YahooCricketEngineModel.MatchScore aScore);

	/**
	 * Invoked on every update to the current bowler.
	 * @param aDetails. Details of the current bowler.
	 */
	public void OnBowlerChanged(final BowlerDetails aDetails);

	/**
	 * Invoked whenever a batsmen is dismissed.
	 * @param aDetails Details of the dismissed batsmen.
	 * @param aFallOfWicket Complete Fall of Wicket information, in string format.
	 */
	public void OnBatsmenDismissed(final BatsmanDetails aDetails, String aFallOfWicket);
	
	/**
	 * Invoked whenever a new batsmen comes into the crease.
	 * @param aDetails Details of the new batsmen..
	 */
	public void OnNewBatsmenArrived(final BatsmanDetails aDetails);
	
	/**
	 * Invoked whenever the striker changes.
	 * @param aDetails Details of the current batsmen..
	 */
	public void OnStrikerChanged(BatsmanDetails aDetails);
	/**
	 * Invoked on error during fetch
	 */
	public void OnErrorOccured(int aError);

	/**
	 * Receives the live match's status string unchanged.
	 */
	public void OnInningsStatusChanged(String aStatus);
	
	/**
	 * Invoked on completion of the first fetch of the full scorecard.
	 */
	public void OnSwitchingCompleted(MatchInfo aMatchInfo);
	
	/**
	 * Invoked whenever the current innings changes .
	 */	
	void OnLiveInningsChanged();

}
