/*
 * Keeps the state of one match in play and merges newer snapshots of it through Update. Update
 * refreshes squads, team details, status, toss, result and innings, and fires the matching
 * registered listener when something first appears or changes. Status strings are mapped onto the
 * numeric codes of ELiveMatchState. A single CustomTimer field drives one of two rotating tickers
 * at a time, either status text or an innings summary. Each tick rebuilds its text from the
 * current innings and result and hands it to the caller's listener.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.LiveMatch;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.utils.CustomTimer;
import com.yahoo.cricket.x3.utils.Utils;

public class LiveMatchInfo extends MatchInfo {

	public LiveMatchInfo() {
		iState = new ELiveMatchState();
	}

	/**
	 * Numeric codes for the match phase; ENone stays until a recognised status string arrives.
	 */
	public static class ELiveMatchState {

		public static final int ENone = -1;
		public static final int EYetToStart = 0;
		public static final int EToss = 1;
		public static final int EPlayInProgress = 2;
		public static final int EDrinksBreak = 3;
		public static final int ELunchBreak = 4;
		public static final int ETeaBreak = 5;
		public static final int EInningsBreak = 6;
		public static final int EStumps = 7;
		public static final int EPlayStopped = 8;
		public static final int EComplete = 9;
		public static final int EPlayAbandoned = 10;

		int iState = ENone;

		public int GetState()
		{
			return iState;
		}

		/**
		 * The status text must match exactly, case included. A string with no match leaves the
		 * previous code in place, and a null argument throws.
		 */
		void SetState(String aStatus) {
			if(aStatus.equals("Match Yet To Start")) {
				iState = EYetToStart;
			}
			else if(aStatus.equals("Toss")) {
				iState = EToss;
			}
			else if(aStatus.equals("Play In Progress")) {
				iState = EPlayInProgress;
			}
			else if(aStatus.equals("Drinks Break")) {
				iState = EDrinksBreak;
			}
			else if(aStatus.equals("Lunch Break")) {
				iState = ELunchBreak;
			}
			else if(aStatus.equals("Tea Break")) {
				iState = ETeaBreak;
			}
			else if(aStatus.equals("Innings Break")) {
				iState = EInningsBreak;
			}
			else if(aStatus.equals("Stumps")) {
				iState = EStumps;
			}
			else if(aStatus.equals("Match held due to rain")) {
				iState = EPlayStopped;
			}
			else if(aStatus.equals("Match Ended")) {
				iState = EComplete;
			}
			else if(aStatus.equals("Play Abandoned")) {
				iState = EPlayAbandoned;
			}
		}
	}


	public interface LiveMatchInningsUpdateListener {
		public void OnLiveMatchInningsUpdate(String aInningsInfo);
	}

	public interface LiveMatchStatusChangeListener {
		public void OnLiveMatchStatusChange(String aStatusText);
	}

	public void UpdateStatus(String aStatus) {

		// Does nothing while no status is held or when the text is unchanged, so the state code
		// and listener only move on a real change.
		if(iStatus == null || iStatus.equals(aStatus)){
			return;
		}
		iState.SetState(aStatus);
		iStatus = aStatus;
		if(iStatusListener != null)
		{
			iStatusListener.OnStatusChange(aStatus);
		}
	}

	/**
	 * Only the first non-null toss value is kept and announced; later toss values, even different
	 * ones, are ignored.
	 */
	void UpdateTossInfo(YahooCricketEngineModel.TossInfo aInfo) {
		if(iTossInfo == null && aInfo != null) {
			iTossInfo = aInfo;
			if(iTossListener != null){
				iTossListener.OnTossInfoAvailable(aInfo);
			}
		}
	}

	/**
	 * Same first-value-wins rule as the toss: the result is stored and announced once.
	 */
	void UpdateResult(YahooCricketEngineModel.MatchResult aResult) {
		if(iResult == null && aResult != null) {
			iResult = aResult;
			if(iResultListener != null){
				iResultListener.OnResultInfoAvailable(aResult);
			}
		}
	}

	/**
	 * Fires the innings listener when the given number differs from the current innings, but
	 * leaves iCurInnings itself unchanged.
	 */
	void UpdateInnings(int aCurInns) {
		if(iCurInnings.InngsNum() != aCurInns) {
			//new innings has started.
			if(iInningsListener != null){
				iInningsListener.OnInningsChange();
			}
		}
	}
	/**
	 * Each listener kind has one slot; setting replaces any earlier listener and the Unset methods
	 * clear it.
	 */
	public void SetStatusChangeListner(LiveMatch.StatusChangeListner aListner) {
		iStatusListener = aListner;
	}
	public void UnsetStatusChangeListner() {
		iStatusListener = null;
	}
	public void SetTossInfoListner(LiveMatch.TossInfoListner aListner) {
		iTossListener = aListner;
	}
	public void UnsetTossInfoListner() {
		iTossListener = null;
	}
	public void SetResultInfoListner(LiveMatch.ResultInfoListner aListner) {
		iResultListener = aListner;
	}
	public void UnsetResultInfoListner() {
		iResultListener = null;
	}
	public void SetInningsChangeListner(LiveMatch.InningsChangeListner aListner) {
		iInningsListener = aListner;
	}
	public void UnsetInningsChangeListner(LiveMatch.InningsChangeListner aListner) {
		iInningsListener = null;
	}
	boolean isMatchStarted;
	ELiveMatchState iState;
	public ELiveMatchState CurState() {
		return iState;
	}
	LiveMatch.StatusChangeListner iStatusListener;
	LiveMatch.TossInfoListner iTossListener;
	LiveMatch.ResultInfoListner iResultListener;
	LiveMatch.InningsChangeListner iInningsListener;

	/**
	 * Flips on each status tick. When it is true and more than one innings exists, SetStatusText
	 * builds the chase or lead line instead of the plain status, so the two alternate.
	 */
	private boolean isStatusGiven = false;
	private String iStatusText = null;
	private String iInningsInfo = null;
	/**
	 * Flips on each innings tick, so SetInningsInfo alternates between the run-rate line and the
	 * runs-needed line.
	 */
	private boolean iInningsInfoGiven = false;

	/**
	 * Shared by both tickers; null means neither is running.
	 */
	private CustomTimer iTickerTimer;
	/**
	 * Passed as both arguments of StartPeriodicTimer by both tickers.
	 */
	private static final int TIMER_DURATION = 4000;

	public void SetDayOfMatch(String aDay) {
		iDayOfMatch = aDay;
	}

	/**
	 * @return the iDayOfMatch
	 */
	public String DayOfMatch() {
		return iDayOfMatch;
	}

	/**
	 * Takes the first case that applies: no toss gives an empty string, then the toss summary,
	 * then the result, then chase or lead text on alternate ticks, and otherwise the raw status
	 * with any power play label.
	 */
	private void SetStatusText()
	{
		if(TossInfo() == null)
		{
			iStatusText = "";
			return;
		}

		if(TossInfo() != null &&
				iStatus.equals("Match yet to begin")) {
			iStatusText = TossInfo().iTeamNameThatWon + " won the toss and elected to ";
			if(TossInfo().iBatElected) {
				iStatusText += "bat";
			}
			else {
				iStatusText += "field";
			}
			return;
		}
		if(iResult != null) {
			// Result type 1 names the winner only for super over or D/L outcomes. Codes 2 to 5 map
			// to fixed sentences, and any other code falls back to the raw status.
			switch(MatchResult().GetMatchResult().GetResultType()) {
			case 1:
				if(MatchResult().IsSO()) {
					iStatusText = MatchWonTeamName() + " won by Super Over";
				}
				else if(MatchResult().isDL()) {
					iStatusText = MatchWonTeamName() + " won by D\\L";
				}
				else {
					iStatusText = iStatus;
				}
				break;
			case 2:
				iStatusText = "Match ends in a draw";
				break;
			case 3:
				iStatusText = "Match ends in a tie";
				break;
			case 4:
				iStatusText = "Match abandoned";
				break;
			case 5:
				iStatusText = "Match cancelled";
				break;
			default:
				iStatusText = iStatus;
				break;
			}
			return;
		}

		// Reached only on ticks where isStatusGiven is true, so this text alternates with the raw
		// status. iFormat 0 and 2 show a D/L notice or the runs needed; other formats show the
		// lead or trail.
		if(isStatusGiven && TotalInnings() > 1) {
			if(iFormat.iFormat == 0) {
				if(CurInnings().iDLApplied) {
					iStatusText = "Target revised as " +
					CurInnings().iTargetScore + " run(s) " +
					"in " +
					CurInnings().iOversRemaining + " over(s)" +
					" (D/L)";
				}
				else if(TotalInnings() > 1 &&
						CurInnings().InningsScore().iReqRunsToWin != null
						&& (!CurInnings().InningsScore().iReqRunsToWin.equals("null"))) {
					iStatusText = CurInnings().InningsScore().iBattingTeamName + " needs " +
					CurInnings().InningsScore().iReqRunsToWin + " runs " +
					"in " + CurInnings().InningsScore().GetRemainingOvers() + " overs";
				}
				else {
					iStatusText = iStatus;
				}
			}
			else if(iFormat.iFormat == 2) {
				if(CurInnings().iDLApplied) {
					iStatusText = "Match shortened (D/L)";
				}
				else if(TotalInnings() > 1 &&
						CurInnings().InningsScore().iReqRunsToWin != null
						&& (!CurInnings().InningsScore().iReqRunsToWin.equals("null"))) {
					iStatusText = CurInnings().InningsScore().iBattingTeamName + " needs " +
					CurInnings().InningsScore().iReqRunsToWin + " runs " +
					"in " + CurInnings().InningsScore().GetRemainingOvers() + " overs";
				}
				else {
					iStatusText = iStatus;
				}
			}
			else {
				// Example: in the third innings the line is the batting side's short name, then
				// iLeadOrTrailInfo, then "runs". Only the fourth innings switches to runs needed.
				if(TotalInnings() > 1 && TotalInnings() < 4) {
					iStatusText = Utils.getTeamShortNameFromCountry(CurInnings().BattingTeam().TeamInfo().TeamShortName()) + " " + CurInnings().iLeadOrTrailInfo + " runs";
				}
				else if(TotalInnings() == 4 &&  CurInnings().InningsScore().iReqRunsToWin != null
						&& (!CurInnings().InningsScore().iReqRunsToWin.equals("null"))) {
					iStatusText = CurInnings().InningsScore().iBattingTeamName + " needs " +
					CurInnings().InningsScore().iReqRunsToWin + " runs " +
					"in " + CurInnings().InningsScore().GetRemainingOvers() + " overs";
				}
				else {
					iStatusText = iStatus;
				}
			}
		}
		else {
			// The power play label replaces the status only while play is in progress. Codes 1 to
			// 3 become words, and any other code is shown as it stands.
			String lStatus = iStatus;
			if(CurInnings() != null && CurInnings().CurPowerPlay() != null
					&& (!CurInnings().CurPowerPlay().equals("null"))
					&& iStatus.equals("Play in Progress"))
			{
				lStatus = CurInnings().CurPowerPlay();
				if(lStatus.equals("1"))
					lStatus = "Powerplay One";
				if(lStatus.equals("2"))
					lStatus = "Powerplay Two";
				if(lStatus.equals("3"))
					lStatus = "Powerplay Three";
			}

			iStatusText = lStatus;
		}
	}

	private void SetInningsInfo() {
		// The runs-needed line is used only on alternate ticks, and only while more than one
		// innings exists and no result is known.
		if(iInningsInfoGiven && TotalInnings() > 1 && MatchResult() == null) {
			iInningsInfoGiven = false;
			iInningsInfo = CurInnings().InningsScore().iBattingTeamName + " needs " +
			CurInnings().InningsScore().iReqRunsToWin + " runs " +
			"in " + CurInnings().InningsScore().GetRemainingOvers() + " overs";
		}
		else {
			iInningsInfoGiven = true;

			// Example: innings 2 gives the formatted number, then " Inng. Cur RR " and the current
			// rate. ", Req RR " and the required rate follow unless iReqRR is null or the text
			// "null".
			iInningsInfo = "" + Utils.getFormattedNumber(CurInnings().InngsNum());
			String lCurRR = Utils.getFormattedRunRate(CurInnings().InningsScore().GetCurrentRunRate());
			iInningsInfo += " Inng." + " Cur RR " + lCurRR;
			if(CurInnings().InningsScore().iReqRR != null
					&&(!CurInnings().InningsScore().iReqRR.equals("null"))) {
				String lReqRR = Utils.getFormattedRunRate(CurInnings().InningsScore().iReqRR);
				iInningsInfo += ", Req RR " + lReqRR;
			}
		}
	}

	/**
	 * Stopping the status ticker clears the shared field, so a fresh timer bound to this listener
	 * is always created. The first update is delivered at once rather than after a full period.
	 */
	public void StartInningsUpdateTimer(final LiveMatchInningsUpdateListener aListener)
	{
		// The ticker is shared with the status timer: a running one is replaced
		StopStatusChangeTimer();
		if(iTickerTimer == null)
		{
			CustomTimer.CustomTimerEventListener lListener = new CustomTimer.CustomTimerEventListener() {
				public void OnTimerComplete(int aError) {
					SetInningsInfo();
					aListener.OnLiveMatchInningsUpdate(iInningsInfo);
				}
			};

			iTickerTimer = new CustomTimer(lListener);
		}

		iTickerTimer.StartPeriodicTimer(TIMER_DURATION, TIMER_DURATION);
		SetInningsInfo();
		aListener.OnLiveMatchInningsUpdate(iInningsInfo);
	}

	public void StopInningsUpdateTimer() {
		if(iTickerTimer == null)
			return;
		iTickerTimer.Cancel();
		iTickerTimer = null;
	}

	/**
	 * Same swap as the innings ticker: the other ticker is stopped, a new timer is built, and the
	 * first text is pushed before the periodic timer starts.
	 */
	public void StartStatusChangeTimer(final LiveMatchStatusChangeListener aListener)
	{
		StopInningsUpdateTimer();
		if(iTickerTimer == null)
		{
			CustomTimer.CustomTimerEventListener lListener = new CustomTimer.CustomTimerEventListener() {
				public void OnTimerComplete(int aError) {
					// Ignores a tick that arrives while no ticker is held.
					if(iTickerTimer == null)
						return;
					SetStatusText();
					isStatusGiven = !(isStatusGiven);
					aListener.OnLiveMatchStatusChange(iStatusText);
				}
			};

			iTickerTimer = new CustomTimer(lListener);
		}
		SetStatusText();
		// Flipping after the text is built means the first push shows the raw status and the next
		// tick shows the chase or lead line.
		isStatusGiven = !(isStatusGiven);
		aListener.OnLiveMatchStatusChange(iStatusText);
		iTickerTimer.StartPeriodicTimer(TIMER_DURATION, TIMER_DURATION);
	}
	public void StopStatusChangeTimer() {
		if(iTickerTimer == null)
			return;
		iTickerTimer.Cancel();
		iTickerTimer = null;
	}

	/**
	 * Empty when there is no current innings or score. Before a result it shows "Match yet to
	 * begin" or the formatted score; after a result only type 1 shows the result string.
	 */
	public String GetCurrentScore() {
		String lScore = "";
		if(CurInnings() == null ||
				CurInnings().InningsScore() == null) {
			return lScore;
		}
		if(MatchResult() == null) {
			if(iTossInfo == null) {
				lScore = "Match yet to begin";
			}
			else {
				lScore = ScoreString();
			}

		}
		else {
			switch(MatchResult().GetMatchResult().GetResultType()) {
			case 1:
				lScore = GetResultString();
				break;
			default:
				lScore = ScoreString();
				break;
			}
		}
		return lScore;
	}

	private String ScoreString() {
		return Utils.getFormattedScore(CurInnings().InningsScore());
	}

	public String Status()
	{
		return iStatus;
	}

	/**
	 * Merges a newer snapshot of the same match; a null snapshot is ignored.
	 */
	public void Update(MatchInfo aMatch) {
		if(aMatch == null)
			return;
		// Squads are taken once and then kept, while location, country and match number are
		// overwritten on every call.
		if(iTeam1Squad == null) {
			iTeam1Squad = aMatch.GetTeam1Squad();
		}
		if(iTeam2Squad == null) {
			iTeam2Squad = aMatch.GetTeam2Squad();
		}
		iLocation = aMatch.iLocation;
		iCountry = aMatch.iCountry;
		iMatchNum = aMatch.iMatchNum;
		iTeamInfo1.UpdateInfo(aMatch.iTeamInfo1);
		iTeamInfo2.UpdateInfo(aMatch.iTeamInfo2);
		// This order makes the status, toss and result listeners fire before any innings change is
		// announced.
		UpdateStatus(aMatch.Status());
		UpdateTossInfo(aMatch.TossInfo());
		UpdateResult(aMatch.MatchResult());
		//update inns info
		if(aMatch.TotalInnings() > iInnings.size()) {
			//a new inns has started.
			for(int i=0; i<aMatch.iInnings.size(); i++) {
				// Runs only when the snapshot has more innings than are known. Known innings are
				// matched by number and updated; unknown ones are added at the front, and
				// iCurInnings moves to the highest number seen.
				boolean lFound = false;
				MatchInningsInfo lInfo = (MatchInningsInfo)aMatch.iInnings.elementAt(i);
				for(int j=0; j<iInnings.size(); j++){
					MatchInningsInfo lCur = (MatchInningsInfo)iInnings.elementAt(j);
					if(lCur.iInnsNum == lInfo.iInnsNum) {
						lCur.SetParentMatchInfo(this);
						lCur.Update(lInfo);
						lFound = true;
						break;
					}
				}
				if(!lFound) {
					if(iCurInnings != null) {
						if(iCurInnings.InngsNum() < lInfo.iInnsNum) {
							iCurInnings = lInfo;
						}
					}
					else {
						iCurInnings = lInfo;
					}
					iInnings.insertElementAt(lInfo,0);
				}
			}
			// Announced once per call, however many innings were added.
			if(iInningsListener != null){
				iInningsListener.OnInningsChange();
			}
		}
		//update the known inns from the new match data.
		for(int i=0; i<iInnings.size(); i++){
			// Every known innings, including any just added, is refreshed from the snapshot's
			// innings with the same number.
			MatchInningsInfo lInfo = (MatchInningsInfo)iInnings.elementAt(i);
			MatchInningsInfo lCur = (MatchInningsInfo)aMatch.Innings(lInfo.iInnsNum);
			lInfo.Update(lCur);
		}
	}

	/**
	 * A match counts as started once toss details are known, whatever the status code.
	 */
	public boolean IsMatchStarted(){
		if(iTossInfo != null) {
			return true;
		}

		return false;
	}

	public boolean IsMatchStopped(){
		if(iState.GetState() == ELiveMatchState.EPlayStopped) {
			return true;
		}

		return false;
	}

	/**
	 * Only result type 1 counts as a win; a missing result or inner result gives false.
	 */
	public boolean IsMatchResultWon() {
		if(iResult != null && iResult.GetMatchResult() != null) {
			if(iResult.GetMatchResult().GetResultType() == 1) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Any stored result, whatever its type, marks the match complete.
	 */
	public boolean IsMatchCompleted() {
		if(iResult != null) {
			return true;
		}

		return false;
	}

	public boolean IsLiveMatch(){
		return true;
	}
}
