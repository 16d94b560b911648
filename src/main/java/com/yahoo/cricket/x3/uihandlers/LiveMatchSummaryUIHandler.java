/*
 * Drives a live match summary screen: it loads the full scorecard for one live match, keeps it
 * fresh on a timer, and forwards match events to a layout listener. The constructor issues the
 * first fetch through MatchSwitchHandler. Later refreshes go through RefreshMatchInfo. Two flags,
 * iRefreshGiven and iFetchGiven, keep only one request in flight, and each completion handler
 * clears them. A successful completion (code 200) re-arms the timer, and the timer fires the next
 * refresh. The rest formats match data into display strings and passes listener callbacks through
 * to iObserver.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.LiveMatch;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.ui.LiveMatchSummaryUILayoutListener;
import com.yahoo.cricket.x3.utils.CustomTimer;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Vector;

/**
 * Registers itself as every match, innings and batting-team listener, and relays each callback to
 * iObserver with the same argument, except the new batsman callback, which drops its argument.
 */
public class LiveMatchSummaryUIHandler implements
		LiveMatch.StatusChangeListner, LiveMatch.TossInfoListner, LiveMatch.ResultInfoListner,
		LiveMatch.InningsChangeListner, MatchInnings.ScoreUpdateListner,
		BattingTeam.FallOfWicketListner, BattingTeam.PartnershipUpdateListner, BattingTeam.NewBatsmenListner {
	/**
	 * Receives progress, refresh and match event calls; it is assigned only when the constructor
	 * accepts the match.
	 */
	private LiveMatchSummaryUILayoutListener iObserver;
	LiveMatchInfo iMatchInfo;

	// For commentary
	Vector iCurrentOvercommentary;
	Vector iOverCommentaryVector;
	int iCurrentOverNum;
	/**
	 * True while a fetch is outstanding; both completion handlers ignore a callback that arrives
	 * after it is cleared, so CancelFetch makes a pending result be dropped.
	 */
	boolean iFetchGiven = false;
	final int MAX_OVER_TO_STORE = 6;
	int iCurrentCommentaryItem;
	int iCurrentCommentaryVectorCount;
	int iCurrentCommentaryItemCount;
	int iNewBallsAdded;
	/**
	 * True from the moment a refresh is requested until its completion handler runs; onPause also
	 * clears it so the next resume can issue a fresh request.
	 */
	boolean iRefreshGiven = false;

	private CustomTimer mTimer;

	/**
	 * Refresh is requested before the listeners are attached, and StartTimer only creates the
	 * timer on first use.
	 */
	public void onResume() {
		RefreshMatchInfo();
		StartCommentary();
		StartTimer();
		setLiveMatchListners();
	}

	public void onPause() {
		CancelTimer();
		OffAutoRefreshForCommentary();
		iRefreshGiven = false;
	}

	public LiveMatchSummaryUIHandler(MatchInfo aInfo,
			LiveMatchSummaryUILayoutListener aLayoutListener, int aMatchId) {

		// A null or non-live match leaves iMatchInfo and iObserver unset, so the handler holds no
		// match.
		if (aInfo == null || (aInfo.IsLiveMatch() == false))
			return;

		this.iMatchInfo = (LiveMatchInfo) aInfo;
		this.iObserver = aLayoutListener;
		this.iObserver.ShowProgress();
		// Both flags are raised for the initial load, so a timer or resume refresh issued before
		// it completes returns early.
		this.iRefreshGiven = true;
		MatchSwitchHandler lMatchSwitchHandler = new MatchSwitchHandler();
		// The scorecard is reset before the full fetch; MatchSwitchHandler completes it and is the
		// first place listeners are attached.
		iMatchInfo.ResetToFullScorecard();
		iMatchInfo.RefreshToFullScorecard(lMatchSwitchHandler);
		this.iFetchGiven = true;

	}

	/**
	 * Each timer expiry requests a match refresh and a commentary refresh; the timer is created
	 * but not started here.
	 */
	public void CreateTimer() {
		CustomTimer.CustomTimerEventListener lTimerEventListener = new CustomTimer.CustomTimerEventListener() {
			public void OnTimerComplete(int aError) {
				RefreshMatchInfo();
				RefreshCommentary();
			}
		};

		mTimer = new CustomTimer(lTimerEventListener);
	}

	// Called here for a particular match
	// This is Refresh in case of Updates and Switch tab Everywhere as its only
	// refreshing this match
	public void RefreshMatchInfo() {

		// If a refresh is already pending we need not give the request again
		if (iRefreshGiven == true)
			return;

		// Marks the request pending before the fetch check so a repeated call returns at the first
		// test.
		iRefreshGiven = true;

		// We should never get in this state as we are not servicing two
		// requests at a time
		if (iFetchGiven == true)
			return;

		iFetchGiven = true;

		MatchInfo.RefreshCompleteListener lRefreshListener;
		lRefreshListener = new MatchInfo.RefreshCompleteListener() {
			public void OnRefreshComplete(int aError) {

				// A fetch cancelled through CancelFetch arrives here with the flag false and is
				// ignored, including its progress and refresh notifications.
				if (iFetchGiven == false)
					return;

				iFetchGiven = false;
				iObserver.HideProgress();
				iObserver.OnRefresh(aError);
				// Only a result code of 200 re-arms the timer, so automatic refreshing continues
				// only after successful loads.
				if (aError == 200) {
					mTimer.Start(YahooCricketEngine.GetEngineInstance()
							.Settings().RefreshRateInMillisecs());
				}

				iRefreshGiven = false;
			}
		};

		// The timer is stopped before the fetch so it cannot fire while the request is
		// outstanding; after a failed result nothing here restarts it.
		iObserver.ShowProgress();
		mTimer.Stop();
		iMatchInfo.RefreshToFullScorecard(lRefreshListener);

	}

	public void RefreshCommentary() {
	}

	public void OffAutoRefreshForCommentary() {
	}

	/**
	 * Innings-level listeners are attached to the current innings' objects, so before the first
	 * innings this and the next three setters do nothing.
	 */
	public void SetPartnershipUpdateListener(BattingTeam.PartnershipUpdateListner aListener) {
		if (iMatchInfo.CurInnings() == null)
			return;

		iMatchInfo.CurInnings().BattingTeam()
				.SetPartnerShipUpdateListner(aListener);
	}

	public void SetFowListner(BattingTeam.FallOfWicketListner aListener) {
		if (iMatchInfo.CurInnings() == null)
			return;

		iMatchInfo.CurInnings().BattingTeam().SetFowListner(aListener);
	}

	public void SetNewBatsmanArrivedListner(BattingTeam.NewBatsmenListner aListener) {
		if (iMatchInfo.CurInnings() == null)
			return;

		iMatchInfo.CurInnings().BattingTeam().SetNewBatsmenListner(aListener);
	}

	public void SetScoreListener(MatchInnings.ScoreUpdateListner aListner) {
		if (iMatchInfo.CurInnings() == null)
			return;

		iMatchInfo.CurInnings().SetScoreListener(aListner);
	}

	public void SetInningsChangeListner(LiveMatch.InningsChangeListner aListner) {
		iMatchInfo.SetInningsChangeListner(aListner);
	}

	public void SetResultInfoListner(LiveMatch.ResultInfoListner aListener) {
		iMatchInfo.SetResultInfoListner(aListener);
	}

	public void SetStatusChangeListner(LiveMatch.StatusChangeListner aListner) {
		iMatchInfo.SetStatusChangeListner(aListner);
	}

	public void RestartCommentary() {
	}

	public void StartCommentary() {
	}

	public void stopUpdates() {
		unSetMatchListners();
	}

	/**
	 * Match-level listeners are set directly and again through the setters; the innings-level ones
	 * bind to whichever innings is current at call time.
	 */
	public void setLiveMatchListners() {
		this.iMatchInfo.SetStatusChangeListner(this);
		this.iMatchInfo.SetResultInfoListner(this);
		this.iMatchInfo.SetTossInfoListner(this);
		this.SetFowListner(this);
		this.SetPartnershipUpdateListener(this);
		this.SetScoreListener(this);
		this.SetInningsChangeListner(this);
		this.SetResultInfoListner(this);
		this.SetStatusChangeListner(this);
	}

	/**
	 * Innings listeners are detached only when a current innings exists, because they are attached
	 * only in that case.
	 */
	public void unSetMatchListners() {
		this.iMatchInfo.UnsetStatusChangeListner();
		this.iMatchInfo.UnsetResultInfoListner();
		this.iMatchInfo.UnsetTossInfoListner();
		// Innings listeners exist only once an innings has started
		if (this.iMatchInfo.CurInnings() != null) {
			this.iMatchInfo.CurInnings().BattingTeam().UnsetFowListner();
			this.iMatchInfo.CurInnings().BattingTeam()
					.UnsetPartnerShipUpdateListner();
			this.iMatchInfo.CurInnings().UnsetScoreListner();
		}
		this.iMatchInfo.UnsetInningsChangeListner(this);
		this.iMatchInfo.UnsetResultInfoListner();
		this.iMatchInfo.UnsetStatusChangeListner();
	}

	/**
	 * Example: "A", "B", a format printing as ODI and day "3" with iFormat 2 give "A vs B - ODI";
	 * with iFormat 1 they give "A vs B - ODI Day 3".
	 */
	public String getTeamsAndMatchType(String firstTeamName,
			String secondTeamName, YahooCricketEngineModel.EMatchFormat matchFormat, String dayOfMatch) {

		String teamsAndMatchType = new String();

		teamsAndMatchType = firstTeamName + " vs " + secondTeamName + " - "
				+ matchFormat;

		// for test match append day of match
		if (1 == matchFormat.iFormat) {
			teamsAndMatchType = teamsAndMatchType + " Day " + dayOfMatch;

		}

		return teamsAndMatchType;
	}

	public String GetMatchStatusForUI() {
		return iMatchInfo.Status();
	}

	// Implementing the UI Info Methods
	public String GetTitleData() {
		String lString = iMatchInfo.GetTeam1Info().GetTeamShortName() + " vs "
				+ iMatchInfo.GetTeam2Info().GetTeamShortName();
		return lString;
	}

	/**
	 * Yields the match number, with the day appended for format 1; e.g. number 2 on day 4 gives "2
	 * 4".
	 */
	public String GetMatchNumAndFormat() {
		String lString = new String() + iMatchInfo.GetMatchNumber();
		// for test match append day of match
		if (iMatchInfo.GetMatchFormat().iFormat == 1)
			lString = lString + " " + iMatchInfo.DayOfMatch();
		return lString;
	}

	public String GetMatchLocation() {
		String lLoc = iMatchInfo.GetLocation();
		// The country is skipped when absent or when it holds the literal text "null".
		if (iMatchInfo.GetCountry() != null
				&& !iMatchInfo.GetCountry().equals("null")) {
			lLoc = lLoc + ", " + iMatchInfo.GetCountry();
		}
		return lLoc;
	}

	public String GetTeam1Flag() {
		return iMatchInfo.GetTeam1Info().GetFlagUrl();
	}

	public String GetTeam2Flag() {
		return iMatchInfo.GetTeam2Info().GetFlagUrl();
	}

	/**
	 * Returns null when no toss has been recorded, otherwise a sentence built by getTossStatus.
	 */
	public String GetToss() {
		String lTossInfo = null;
		if (iMatchInfo.TossInfo() == null)
			lTossInfo = null;
		else
			lTossInfo = getTossStatus(iMatchInfo.TossInfo());
		return lTossInfo;
	}

	public LiveMatchInfo.ELiveMatchState GetMatchState() {

		return iMatchInfo.CurState();

	}

	/**
	 * Returns "" for a single innings; otherwise summarizes earlier innings according to the
	 * format code.
	 */
	public String GetPreviousInningInfo() {
		String lPrvInningInfo = new String();

		if (1 == iMatchInfo.TotalInnings()) {
			return "";
		}

		switch (iMatchInfo.GetMatchFormat().iFormat) {
		case 0:
		case 2:
			// For formats 0 and 2 only innings index 1 is summarized, and a missing innings yields
			// null rather than "".
			if (iMatchInfo.Innings(1) == null) {
				lPrvInningInfo = null;
			} else {
				YahooCricketEngineModel.MatchScore lScore = iMatchInfo.Innings(1).InningsScore();
				lPrvInningInfo = "1st Inng. " + lScore.iBattingTeamName + " "
						+ lScore.iScore + "/" + lScore.iWickets + " in "
						+ lScore.iCurOverNum;

				// Example: 245 for 6 after 48 overs and 3 balls at RR 5.1 gives "1st Inng. X 245/6
				// in 48.3 overs RR 5.1"; with 0 balls the part reads "in 48 overs".
				if (lScore.iCurBallNum != 0) {
					lPrvInningInfo = lPrvInningInfo + "." + lScore.iCurBallNum;
				}
				lPrvInningInfo = lPrvInningInfo + " overs RR "
						+ lScore.iCurRR;
			}

			break;

		default:
			lPrvInningInfo = "1st Inng.";

			// Lists innings indices 1 and 2, each as " team score/wickets", with " Dec." when
			// declared.
			for (int i = 1; i < 3; i++) {
				YahooCricketEngineModel.MatchScore lScore = iMatchInfo.Innings(i).InningsScore();
				lPrvInningInfo = lPrvInningInfo + " " + lScore.iBattingTeamName
						+ " " + lScore.iScore + "/" + lScore.iWickets;

				if (lScore.isDeclared) {
					lPrvInningInfo = lPrvInningInfo + " Dec.";
				}

				// With two innings the second is the current one
				if (2 == iMatchInfo.TotalInnings()) {
					break;
				}

			}

			if (4 == iMatchInfo.TotalInnings()) {
				YahooCricketEngineModel.MatchScore lScore = iMatchInfo.Innings(3).InningsScore();
				lPrvInningInfo = lPrvInningInfo + " 2nd Inng. "
						+ lScore.iBattingTeamName;

				if (lScore.isFollowOn) {
					lPrvInningInfo = lPrvInningInfo + " Follow on";
				}

				lPrvInningInfo = lPrvInningInfo + " " + lScore.iScore + "/"
						+ lScore.iWickets;

				if (lScore.isDeclared) {
					lPrvInningInfo = lPrvInningInfo + " Dec.";
				}

			}

			break;
		}

		return lPrvInningInfo;
	}

	/**
	 * Expects a current innings, unlike GetCurInningsStatistics, which returns null without one.
	 */
	public String GetScore() {
		return Utils
				.getFormattedScore(iMatchInfo.CurInnings().InningsScore());
	}

	public String GetCurInningsStatistics() {
		return getScoreCardStatusAsCurRR(iMatchInfo);
	}

	public boolean MatchResultAvailable() {
		if (iMatchInfo.MatchResult() != null) {
			return true;
		}

		return false;
	}

	/**
	 * Result types 2 and 3 count here; types 4 and 5 are checked by IsMatchAbandoned.
	 */
	public boolean IsMatchDraw() {
		if ((iMatchInfo.MatchResult() != null)
				&& ((2 == iMatchInfo.MatchResult()
						.GetMatchResult().GetResultType()) || (3 == iMatchInfo
						.MatchResult().GetMatchResult().GetResultType()))) {
			return true;
		}

		return false;

	}

	public boolean IsMatchAbandoned() {
		if ((iMatchInfo.MatchResult() != null)
				&& ((4 == iMatchInfo.MatchResult()
						.GetMatchResult().GetResultType()) || (5 == iMatchInfo
						.MatchResult().GetMatchResult().GetResultType()))) {
			return true;
		}

		return false;

	}

	/**
	 * A string is built only for result type 1; every other case, including no result yet, returns
	 * null.
	 */
	public String GetResultString() {
		String lScore = null;

		if ((iMatchInfo.MatchResult() != null) && (IsMatchDraw() == false)) {
			if (iMatchInfo.MatchResult().GetMatchResult().GetResultType() == 1) {
				// Built as team + " won by " + count + " " + how, then the D/L and Super Over
				// markers are appended when those flags are set.
				lScore = iMatchInfo.MatchResult().GetWonTeamName() + " won by "
						+ iMatchInfo.MatchResult().GetByHowManyRuns() + " "
						+ iMatchInfo.MatchResult().GetHow();

				if (iMatchInfo.MatchResult().isDL()) {
					lScore = lScore + "(D\\L method)";
				}

				if (iMatchInfo.MatchResult().IsSO()) {
					lScore = lScore + " (Super Over) ";
				}
			}
		}

		return lScore;
	}

	/**
	 * Returns null with no current innings; otherwise gives the formatted innings number followed
	 * by " Inng. Cur RR " and the rate.
	 */
	public String getScoreCardStatusAsCurRR(LiveMatchInfo matchSummary) {
		
		String scoreCardStatus = new String();
		String formattedInningName = new String();
		
		if(matchSummary.CurInnings() == null){
			scoreCardStatus = null;
			formattedInningName = null;
			return scoreCardStatus;
		}
		
		formattedInningName = Utils.getFormattedNumber(matchSummary.CurInnings().InngsNum())
				+ "";
		
		scoreCardStatus += formattedInningName;
		
		scoreCardStatus += " Inng. Cur RR ";
		
		scoreCardStatus += matchSummary.CurInnings().InningsScore().GetCurrentRunRate();
		
		return scoreCardStatus;
		
	}
	
	String getTossStatus(YahooCricketEngineModel.TossInfo tossInfo) {
		
		String status = new String();
		
		// Example: team "A" with iBatElected false gives "A won the toss and elected to field".
		status = tossInfo.iTeamNameThatWon + " won the toss and elected to ";				

		if(tossInfo.iBatElected)
			status += "bat";
		else
			status += "field";
		
		return status;
		
	}


	// Implementing LiveMatchInfo Listeners
	public void OnScoreUpdateAvailable(YahooCricketEngineModel.MatchScore aScore) {
		iObserver.OnScoreUpdateAvailable(aScore);
	}

	/**
	 * The innings-level listeners were attached to the previous innings, so they are detached and
	 * re-attached to the new current innings.
	 */
	public void OnInningsChange() {
		iObserver.OnInningsChange();
		unSetMatchListners();
		setLiveMatchListners();
	}

	public void OnResultInfoAvailable(YahooCricketEngineModel.MatchResult aResult) {
		iObserver.OnResultInfoAvailable(aResult);
	}

	public void OnTossInfoAvailable(YahooCricketEngineModel.TossInfo aTossInfo) {
		iObserver.OnTossInfoAvailable(aTossInfo);
	}

	public void OnStatusChange(String aStatus) {
		iObserver.OnStatusChange(aStatus);
	}

	public void OnFallOfWicket(BatsmanDetails aDismissedDetails) {
		iObserver.OnFallOfWicket(aDismissedDetails);
	}

	public void OnPartnerShipUpdate(YahooCricketEngineModel.PartnershipInfo aPartnerShipInfo) {
		iObserver.OnPartnerShipUpdate(aPartnerShipInfo);
	}

	public void OnNewBatsmenArrived(BatsmanDetails aDetails) {
		iObserver.OnNewBatsmenArrived();
	}

	public LiveMatchInfo GetCurrentMatchInfo() {
		return iMatchInfo;
	}

	/**
	 * Completes the constructor's initial fetch; unlike the refresh listener it reports via
	 * OnUpdate and attaches the match listeners once data has arrived.
	 */
	private class MatchSwitchHandler implements
			MatchInfo.RefreshCompleteListener {

		@Override
		public void OnRefreshComplete(int aError) {
			if (iFetchGiven == false)
				return;

			iFetchGiven = false;
			iObserver.HideProgress();
			iObserver.OnUpdate(aError);
			if (aError == 200)
				mTimer.Start(YahooCricketEngine.GetEngineInstance().Settings()
						.RefreshRateInMillisecs());
			setLiveMatchListners();
			iRefreshGiven = false;

		}

	}

	/**
	 * When no timer exists this only creates one; it is first started by the next successful fetch
	 * completion.
	 */
	public void StartTimer() {
		if (mTimer != null) {
			mTimer.Start(YahooCricketEngine.GetEngineInstance().Settings()
					.RefreshRateInMillisecs());
		} else {
			CreateTimer();
		}
	}

	/**
	 * Clearing the flag makes the outstanding completion handler return without notifying
	 * iObserver or re-arming the timer.
	 */
	public void CancelFetch() {
		iFetchGiven = false;
	}

	/**
	 * Safe to call before CreateTimer, since a missing timer is skipped.
	 */
	public void CancelTimer() {
		if (mTimer != null) {
			mTimer.Cancel();
		}

	}

}
