/*
 * Supplies the full scorecard screen: from a MatchInfo it builds the heading labels, one score
 * summary per innings, and the batting and bowling card data for the innings on show, which the
 * FSCCanvas reads through the getters. The constructor builds this data before it creates the
 * canvas and gets the FullScoreCardUiHandler, and only then shows the canvas. As
 * FullScoreCardObserver it takes status, total-score and innings-switch updates from the handler,
 * and ShowScorecard rebuilds the cards for another innings. GoToPreviousScreen detaches the
 * handler, releases the data and resumes the Activity that opened this screen.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.uihandlers.FullScoreCardObserver;
import com.yahoo.cricket.x3.uihandlers.FullScoreCardUiHandler;
import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Full scorecard screen of a match, one innings at a time.
 */
public class FullScorecardUI 
implements FullScoreCardObserver, Activity {

	private Display iDisplay;
	private MatchInfo iMatchObject;
	private int iTotalInnings;
	/**
	 * Static, so it is shared by all instances; it holds the match's current innings number and is
	 * set back to 0 by ReleaseResources.
	 */
	private static int iCurrentInnings = 0;
	private MatchInnings iMatchInnings;
	private String[] iHeadinglabels;
	private String[] iInningsScore;
	private String[] iBatHeading;
	private CustomBaseIterator iBatsmenIterator;
	private CustomBaseIterator iBowlerIterator;
	/**
	 * Four entries: extras breakdown, extras total, innings total and fall-of-wicket text;
	 * OnTotalScoreUpdated overwrites index 2.
	 */
	private String[] iExAndFOW;
	private String[] iBowStat; 
	private FSCCanvas iFSCCanvas;
	private boolean iIsLiveMatch;
	private Activity iActivity;
	private FullScoreCardUiHandler iFullScoreCardHandler;
	/**
	 * Innings number now on screen, counted from 1; it is 0 before the first build and after
	 * release.
	 */
	private int iCurrentDisplayInning;
	/**
	 * Stops a second error dialog from opening while one is shown; either dialog button clears it.
	 */
	private boolean iErrorDialogShown = false;
	private int iCountToShowErrorDialog = 10;
	private MIDlet iMidlet;

	
	/**
	 * @param aMatchObject is the MatchInfo object by previous Activity
	 * @param aMidlet the midlet
	 */
	public FullScorecardUI(MatchInfo aMatchObject, MIDlet aMidlet, Activity aActivity) {
		iMidlet = aMidlet;
		iActivity = aActivity;
		iDisplay = Display.getDisplay(iMidlet);
		iIsLiveMatch = false;
		iCurrentDisplayInning = 0;
		// Runs while iFullScoreCardHandler is still null, so for a live match the listeners are
		// not set from inside CreateInningsTable on this first build.
		CreateInningsTable(aMatchObject);		
			
		iFSCCanvas = new FSCCanvas(this);
		iFSCCanvas.setFullScreenMode(true);
		
		YahooCricketApp.CurrentActivity(this);
		iFullScoreCardHandler = FullScoreCardUiHandler.GetInstance(this,
				aMatchObject);
		
		SetDisplay();
	}

	//Release the resources
	private void ReleaseResources(){
		if(iFSCCanvas != null)
			iFSCCanvas.ReleaseResources();
		iMatchObject = null;
		iTotalInnings = 0;
		iCurrentInnings = 0;
		iMatchInnings = null;
		iHeadinglabels = null;
		iInningsScore = null;
		iBatHeading = null;
		iBatsmenIterator = null;
		iBowlerIterator = null;
		iExAndFOW = null;
		iBowStat = null;
		iCurrentDisplayInning = 0;
	}
	
	//Fills the batting card of this innings
	private void FillBattingCard(int aInningNumber){
		String lBattingTeamName;
		// Innings numbers start at 1; CreateInningsTable passes lIndex + 1.
		iMatchInnings = iMatchObject.Innings(aInningNumber);
		BattingTeam lBattingTeam = iMatchInnings.BattingTeam();
		lBattingTeamName = Utils.getTeamShortNameFromCountry(lBattingTeam.TeamInfo()
				.TeamName()) + " Batting "+" ("+Utils.getFormattedNumber(iMatchInnings.InngsNum())+" Inng.)";
		String lInnRR = "RR: "+iMatchInnings.InningsScore().GetCurrentRunRate();
		// Team line, run rate, then the column titles R, B, 4s and 6s.
		iBatHeading = new String[]{lBattingTeamName, lInnRR, "R", "B", "4s", "6s"};
		
		iBatsmenIterator = lBattingTeam.FullBatsmenScorecard();

		// Gives a total such as "245/6(48)".
		String lTotal = iMatchInnings.InningsScore().GetScore() + "/"
		+ iMatchInnings.InningsScore().GetWickets() + "("
		+ iMatchInnings.InningsScore().GetCurrentOverNumber() + ")";

		String lExtraRunsDetail = "(b "
		+ iMatchInnings.BattingTeam().GetByes() + ", lb "
		+ iMatchInnings.BattingTeam().GetLegByes() + ", w "
		+ iMatchInnings.BattingTeam().GetWides() + ", nb "
		+ iMatchInnings.BattingTeam().GetNoBalls() + ")";
		String lFowDetails = "";
		CustomBaseIterator lFowIterator = lBattingTeam.Fow();
		// Init and Begin reset the iterator before the walk; the cast assumes the batting team is
		// a BattingTeamInfo.
		if (lFowIterator != null) {
			BattingTeamInfo lInfo = (BattingTeamInfo) lBattingTeam;
			lFowIterator.Init();
			lFowIterator.Begin();
			while (!lFowIterator.IsNextNotReady()) {
				lFowIterator.Next();
				YahooCricketEngineModel.FallOfWicket lFOW = (YahooCricketEngineModel.FallOfWicket) lFowIterator
						.GetItem();
				// Attaches the dismissed batsman to the wicket entry; each wicket then appends "
				// wicket-score(short name, over)".
				lFOW.SetDissmissedBatsmenDetails(lInfo
						.GetDismissedBatsmenOfWicket(lFOW));

				lFowDetails += (" " + lFOW.GetWicketNum() + "-"
						+ lFOW.GetScoreAt()
						+ "("
						+ Utils
						.GetPlayerShortName(lInfo
								.GetDismissedBatsmenOfWicket(lFOW)
								.GetFullName()) + ", " + lFOW.GetOverNumber()
						+ ")");
			}
		}
		iExAndFOW = new String[] {
				lExtraRunsDetail,
				iMatchInnings.BattingTeam().GetExtraRuns(),
				lTotal,
				lFowDetails };
	}

	//Fills the bowling card of this innings
	private void FillBowlingCard(int aInningNumber){
		String lBowlingTeamName;
		iMatchInnings = iMatchObject.Innings(aInningNumber);		
		lBowlingTeamName = new String(Utils
				.getTeamShortNameFromCountry(iMatchInnings.BowlingTeam()
						.TeamInfo().TeamName())
				+ " Bowling");
		// Team line followed by the column titles O, M, R and W.
		iBowStat = new String[] { lBowlingTeamName, "O", "M", "R", "W" };
		
		BowlingTeam lBowlingTeam = iMatchInnings.BowlingTeam();
		iBowlerIterator = lBowlingTeam.FullBowlerDetails();
	}
	
	public void OnBatsmenDismissed(BatsmanDetails aDismissedDetails, String aFOWDetails) {
	}
	
	public void OnBowlerChanged(BowlerDetails aDetails) {
	}
	
	public void OnInningsStatusChanged(String aStatus) {
		if(iFSCCanvas != null){
			// Writes the new status into heading slot 1 and asks the canvas to refresh it; nothing
			// happens before the canvas exists.
			iHeadinglabels[1] = aStatus;
			iFSCCanvas.UpdateStatus();
		}
	}
	
	public void OnLiveInningsChanged() {
		// Stops the old handler and clears its shared instance, so GetInstance builds a fresh
		// handler bound to iMatchObject.
		iFullScoreCardHandler.CancelTimer();
		iFullScoreCardHandler.UnsetListeners();
		iFullScoreCardHandler = null;
		FullScoreCardUiHandler.ClearInstance();
		iFullScoreCardHandler = FullScoreCardUiHandler.GetInstance(this,
				iMatchObject);
	}
	
	public void OnNewBatsmenArrived(BatsmanDetails aDetails) {
	}
	
	public void OnStrikerChanged(BatsmanDetails aDetails) {
	}

	//Populates the FullScoreCard data
	private void CreateInningsTable(MatchInfo aMatchInfoObject) {

		if(aMatchInfoObject == null){
			// With a null match the previous data stays in place; during construction the canvas
			// doesn't exist yet, so ErrorOccured opens no dialog.
			ErrorOccured(-4);
			return;
		}
		iMatchObject = aMatchInfoObject;		
		if(iMatchObject.IsLiveMatch()){
			iIsLiveMatch = true;
			if(iFullScoreCardHandler != null)
				iFullScoreCardHandler.SetListeners();
		}
		else
			iIsLiveMatch = false;
		iHeadinglabels = new String[3];
		iHeadinglabels[0] = iMatchObject.GetMatchNumber();
		iHeadinglabels[1] = iMatchObject.Status();
		iHeadinglabels[2] = iMatchObject.GetLocation();
		iTotalInnings = iMatchObject.TotalInnings();
		iCurrentInnings = iMatchObject.CurInnings().InngsNum();
		// One summary per innings, such as "IND 245/6"; an innings the match doesn't return gets "
		// ".
		iInningsScore = new String[iTotalInnings];
		String lTempStatusString;
		for(int lIndex =0; lIndex < iTotalInnings; lIndex++){
			iMatchInnings = iMatchObject.Innings(lIndex+1);
			if(iMatchInnings != null){
				lTempStatusString = iMatchInnings.BattingTeam().TeamInfo().TeamShortName() +" "+
				iMatchInnings.InningsScore().GetScore() + "/"+
				iMatchInnings.InningsScore().GetWickets();
				iInningsScore[lIndex] = lTempStatusString;
			}
			else
				iInningsScore[lIndex] = " ";
		}
		// The screen opens on the match's current innings.
		iCurrentDisplayInning = iCurrentInnings;
		FillBattingCard(iCurrentInnings);
		FillBowlingCard(iCurrentInnings);
	}
	
	public void OnSwitchingCompleted(MatchInfo aMatchInfoObject) {
		CreateInningsTable(aMatchInfoObject);
		// Passes true for a match refresh; ShowScorecard passes false for an innings switch.
		if(iFSCCanvas != null){
			iFSCCanvas.UpdateCanvas(this, true);
		}
		else{
			iFSCCanvas = new FSCCanvas(this);
			iFSCCanvas.setFullScreenMode(true);
		}
		SetDisplay();
	}
	
	//Show the full score card of another innings
	public void ShowScorecard(int aInn) {
		// Asking for the innings already shown does nothing; only numbers up to iTotalInnings
		// rebuild the cards.
		if(iCurrentDisplayInning == aInn)
			return;
		iCurrentDisplayInning = aInn;
		if(aInn <= iTotalInnings){
			FillBattingCard(aInn);
			FillBowlingCard(aInn);
			if(iFSCCanvas != null){
				iFSCCanvas.UpdateCanvas(this, false);
			}
			else{
				iFSCCanvas = new FSCCanvas(this);
				iFSCCanvas.setFullScreenMode(true);
			}
			SetDisplay();
		}
	}
	
	// Sets the display
	public void SetDisplay(){
		iDisplay.setCurrent(iFSCCanvas);
	}

	public void OnTotalScoreUpdated(YahooCricketEngineModel.MatchScore aScore){
		if (aScore == null)
			return;
		// Formats the live total as score/wickets(over.ball), for example "120/3(15.4)".
		String lScore = aScore.GetScore()+ "/"+
		aScore.GetWickets()+ "("
		+aScore.GetCurrentOverNumber()+ "."
		+aScore.GetCurrentBallNumber()+ ")";

		if(iInningsScore == null || iInningsScore.length < iTotalInnings-1)
			return;
		// The live total goes into the last innings' summary, and onto the card only while that
		// last innings is displayed.
		iInningsScore[iTotalInnings-1] = lScore;
		// the live total belongs to the last innings' card
		if(iExAndFOW != null && iCurrentDisplayInning == iTotalInnings)
			iExAndFOW[2] = lScore;
	}
	
	public void GoToPreviousScreen() {
		// Stops loading, detaches a live match's handler, clears the shared handler instance and
		// releases data before control goes back to the previous Activity.
		iFSCCanvas.StopLoading();
		if (iMatchObject.IsLiveMatch()) {
			iFullScoreCardHandler.CancelTimer();
			iFullScoreCardHandler.UnsetListeners();
		}
		FullScoreCardUiHandler.ClearInstance();

		ReleaseResources();
		iActivity.Resume();
	}

	public void RefreshData(MatchInfo aMatchInfoObject) {
		OnSwitchingCompleted(aMatchInfoObject);
	}

	public void OnCommentaryObtained(String aCommentary, int aInningsNumber) {
	}

	public void Resume() {
		YahooCricketApp.CurrentActivity(this);
		if (iFullScoreCardHandler != null) {
			iFullScoreCardHandler.RefreshFullScorecard();
		}
	}

	public String[] GetHeadingLabels() {
		return iHeadinglabels;
	}

	public boolean IsLiveMatch() {
		return iIsLiveMatch;
	}

	public String[] GetInningsScore() {
		return iInningsScore;
	}

	public String[] GetBattingTeamHeading() {
		return iBatHeading;
	}

	public CustomBaseIterator GetBatsmenIterator() {
		return iBatsmenIterator;
	}

	public String[] GetExToFOW() {
		return iExAndFOW;
	}

	public String[] GetBowlingTeamHeading() {
		return iBowStat;
	}

	public CustomBaseIterator GetBowlerIterator() {
		return iBowlerIterator;
	}

	public int GetTotalInnings() {
		return iTotalInnings;
	}

	public int CurrentDisplayInnings() {
		return iCurrentDisplayInning;
	}

	public void OnErrorOccured(int aError) {
		// Code -7 ends the MIDlet; any other code shows the generic -1 dialog.
		if (aError == -7) {
			iMidlet.notifyDestroyed();
		} else
			ErrorOccured(-1);
	}

	public void ShowProgress() {
		if (iFSCCanvas != null) {
			iFSCCanvas.StartLoading();
		}
	}

	public void HideProgress() {
		if (iFSCCanvas != null) {
			iFSCCanvas.StopLoading();
		}
	}

	private void ErrorOccured(int aErrorCode) {
		if (iErrorDialogShown)
			return;
		iErrorDialogShown = true;

		if (iCountToShowErrorDialog < 10)
			iCountToShowErrorDialog++;

		iCountToShowErrorDialog = 0;
		String lButton1Label = "Retry";
		String lButton2Label = "Cancel";
		DialogBox lDialog = new DialogBox(aErrorCode, lButton1Label,
				lButton2Label);
		DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {
			// Retry hides the dialog, asks the handler to fetch the scorecard again and allows
			// later dialogs.
			public void OnButton1Pressed() {
				if (iFSCCanvas != null) {
					iFSCCanvas.HideErrorDialog();
				}
				if (iFullScoreCardHandler != null) {
					iFullScoreCardHandler.RefreshFullScorecard();
				}
				iErrorDialogShown = false;
			}
		};
		DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {
			// Cancel hides the dialog and ends the MIDlet.
			public void OnButton2Pressed() {
				if (iFSCCanvas != null) {
					iFSCCanvas.HideErrorDialog();
				}
				iMidlet.notifyDestroyed();
				iErrorDialogShown = false;
			}
		};
		lDialog.SetButton1EventListener(lButton1Listener);
		lDialog.SetButton2EventListener(lButton2Listener);
		// Without a canvas no dialog can be shown, so the flag is cleared at once and a later
		// error can still open one.
		if (iFSCCanvas != null) {
			iFSCCanvas.ShowErrorDialog(lDialog);
		} else
			iErrorDialogShown = false;
	}

	public void Pause() {
		// Cancels any fetch in progress and the refresh timer; Resume registers this screen as
		// current again and asks for fresh data.
		if (iFullScoreCardHandler != null) {
			iFullScoreCardHandler.CancelFetch();
			iFullScoreCardHandler.CancelTimer();
		}
	}
	
	public String GetActivityName() {
		return "Scorecard";
	}

}
