package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.LiveMatch;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.utils.CustomTimer;

/**
 * This class serves as a one stop class for UI applications which are working on the MatchInfo.
 * This class does
 * 
 * 1. Hides the complexity in fetching as well as auto refreshing, using the CustomTimer
 * 2. Listens to the ScoreUpdate and WicketUpdate and provides callbacks for the same.
 */
public class FullScoreCardUiHandler {

	public class TotalScore {
		public int iRuns;
		public int iWickets;
		public String iOvers;
		public String iRunRate;
	}

	public class ExtraDetails {
		public String iRuns;
		public String iExtras;
	}
	
	public class MatchDetails {
		int iNumberOfInnings;
		public int iCurrentInnings;
		public String iMatchNumber;
		public String iMatchStatus;
		public String iMatchVenue;
		public YahooCricketEngineModel.EMatchFormat iMatchFormat;
	};
 
	private MatchInnings.ScoreUpdateListner iScoreUpdateListner;
	private BattingTeam.FallOfWicketListner iFallOfWicketListner;
	private BattingTeam.NewBatsmenListner iNewBatsmenListner;
	private BattingTeam.StrikerChangeListner iStrikerChangeListner;
	private BowlingTeam.BowlerChangeListner iBowlerChangeListner;
	private LiveMatch.InningsChangeListner iInningsChangeListner;
	private LiveMatch.StatusChangeListner iStatusChangeListner;

	private MatchInfo iMatchObject;
	private boolean iSwitchingCompleted = false;
	/**
	 * One handler is shared by all callers until ClearInstance resets it.
	 */
	private static FullScoreCardUiHandler iSelf;
	/**
	 * True while a refresh is outstanding. It both drops duplicate requests and decides whether a
	 * completion is still handled.
	 */
	private boolean iRefreshGiven = false;
	FullScoreCardObserver iScoreCardObserver;

	/**
	 * An instance of the CustomTimer, which would perform the task of going into sleep
	 * for a particular duration.
	 */
	private CustomTimer iTimer;

	/**
	 * Object of CustomTimerEventListener. This implements the callback to begin the fetch
	 * when the timer gets over, ofcourse the timer would get over only if its started
	 * after configuring it with the duration, by this class.
	 */
	private CustomTimer.CustomTimerEventListener iTimerTask;

	/**
	 * The arguments are used only when no instance exists yet. Later calls return the existing
	 * handler unchanged, so use SetObserver to switch observers.
	 */
	public static FullScoreCardUiHandler GetInstance (FullScoreCardObserver aObserver, MatchInfo aMatchObject) {
		if (iSelf == null) {
			iSelf = new FullScoreCardUiHandler(aObserver, aMatchObject);
		}
		return iSelf;
	}

	public static void ClearInstance() {
		iSelf = null;
	}

	public boolean IsSwitchingComplete () {
		return iSwitchingCompleted;
	}
	
	public void SetObserver(FullScoreCardObserver aObserver) {
		iScoreCardObserver = aObserver;
	}
	/**
	 * With a null match object every field stays null: no refresh, no timer and no listeners.
	 * Methods that use iMatchObject then throw NullPointerException.
	 */
	private FullScoreCardUiHandler(FullScoreCardObserver aObserver, MatchInfo aMatchObject) {
		if (aMatchObject == null) 
			return;
			
		iMatchObject = aMatchObject;
		iScoreCardObserver = aObserver;
		// The refresh is requested before the timer exists. The timer is started only from a
		// refresh completion, never here.
		RefreshFullScorecard();
		if (aMatchObject.IsLiveMatch()) {
			CreateTimer();
		}
		iScoreUpdateListner = new MatchInnings.ScoreUpdateListner() {
			public void OnScoreUpdateAvailable (final YahooCricketEngineModel.MatchScore aScore) {
				
				TotalScore lScore = new TotalScore();
				lScore.iRuns = aScore.GetScore();
				lScore.iWickets = aScore.GetWickets();
				StringBuffer lOverBuf = new StringBuffer();
				// Overs read "over.ball". For example, over 12 ball 3 gives "12.3".
				lOverBuf.append(aScore.iCurOverNum);
				lOverBuf.append(".");
				lOverBuf.append(aScore.iCurBallNum);
				lScore.iOvers = lOverBuf.toString();
				lScore.iRunRate = aScore.iCurRR;
				iScoreCardObserver.OnTotalScoreUpdated(aScore);
			}
		};

		iFallOfWicketListner = new BattingTeam.FallOfWicketListner() {
			public void OnFallOfWicket (final BatsmanDetails aDismissedDetails) {

				// The whole fall-of-wicket list of the current batting team is rebuilt on each
				// wicket, not just the new entry. Entries follow iterator order and each ends with
				// a space, e.g. "1-23(AB,4.2 2-40(CD,7.1 ".
				MatchInnings lInnings = iMatchObject.CurInnings();
				BattingTeamInfo lBattingTeam = (BattingTeamInfo) lInnings.BattingTeam();
				String lFOWDetails = new String();
				CustomBaseIterator lFowIterator = lBattingTeam.Fow();
				lFowIterator.Init();
				lFowIterator.Begin();
				while (lFowIterator.Next() != CustomBaseIterator.END) {
					YahooCricketEngineModel.FallOfWicket lFOW = (YahooCricketEngineModel.FallOfWicket)lFowIterator.GetItem();
					lFOWDetails = lFOWDetails.concat(lFOW.GetWicketNum());
					lFOWDetails = lFOWDetails.concat("-");
					lFOWDetails = lFOWDetails.concat(lFOW.GetScoreAt());
					lFOWDetails = lFOWDetails.concat("(");
					lFOWDetails = lFOWDetails.concat(lBattingTeam.GetDismissedBatsmenOfWicket(lFOW).GetShortName());
					lFOWDetails = lFOWDetails.concat(",");
					lFOWDetails = lFOWDetails.concat(lFOW.GetOverNumber());
					lFOWDetails = lFOWDetails.concat(" ");
						
				}

				iScoreCardObserver.OnBatsmenDismissed(aDismissedDetails, lFOWDetails);
			}
		};
		
		iNewBatsmenListner = new BattingTeam.NewBatsmenListner() {
			public void OnNewBatsmenArrived (BatsmanDetails aDetails) {
				iScoreCardObserver.OnNewBatsmenArrived(aDetails);
			}
		};

		iStrikerChangeListner = new BattingTeam.StrikerChangeListner() {
			public void OnStrikerChange (BatsmanDetails aDetails) {
				iScoreCardObserver.OnStrikerChanged(aDetails);
			}
		};

		iBowlerChangeListner = new BowlingTeam.BowlerChangeListner() {
			public void OnBowlerChange (BowlerDetails aDetails) {
				iScoreCardObserver.OnBowlerChanged(aDetails);
			}
		};

		iInningsChangeListner = new LiveMatch.InningsChangeListner() {
			public void OnInningsChange () {
				iScoreCardObserver.OnLiveInningsChanged();
			}
		};

		iStatusChangeListner = new LiveMatch.StatusChangeListner() {
			public void OnStatusChange (String aStatus) {
				iScoreCardObserver.OnInningsStatusChanged(aStatus);
			}
		};
	}
	
	/**
	 * Requests a refresh of the full scorecard for the match, unless one is already
	 * pending. Progress is shown while the fetch runs. On completion the observer
	 * gets OnErrorOccured on failure, OnSwitchingCompleted after the first successful
	 * fetch and RefreshData after later ones; the timer, if any, is then restarted.
	 */
	public void RefreshFullScorecard() {

		// A request made while one is outstanding is dropped, and progress is not shown again.
		if (iRefreshGiven) {
			return;
		}
		
		iRefreshGiven = true;

		MatchInfo.RefreshCompleteListener lRefreshListener = new MatchInfo.RefreshCompleteListener() {
			public void OnRefreshComplete(int aError) {
			
				// A completion arriving after CancelFetch is ignored entirely: no HideProgress, no
				// callbacks, and no timer restart.
				if (!iRefreshGiven) {
					return;
				}
				iRefreshGiven = false;
				iScoreCardObserver.HideProgress();
				// 200 signals a successful refresh
				if(aError!=200) {
					iScoreCardObserver.OnErrorOccured(aError);
					return;
				}
				// Only a successful fetch counts as the first one, so earlier failures still lead
				// to OnSwitchingCompleted later.
				if (iSwitchingCompleted) { 
					iScoreCardObserver.RefreshData(iMatchObject);
				} else {
					iSwitchingCompleted = true;
					iScoreCardObserver.OnSwitchingCompleted(iMatchObject);
				}
				// The timer restarts only after success. An error returns earlier, so auto-refresh
				// stops until RefreshFullScorecard is called again.
				if (iTimer != null) {
					iTimer.Start(YahooCricketEngine.GetEngineInstance().Settings().RefreshRateInMillisecs());
				}
			}
		};
		
		// Progress is shown before the request, so a completion delivered during the call still
		// hides it afterwards.
		iScoreCardObserver.ShowProgress();
		iMatchObject.RefreshToFullScorecard(lRefreshListener);
	}


	/**
	 * Creates a new timer object with an event listener which would call the
	 * RefreshFullScorecard method when the timer expires.
	 * The timer is started after each completed refresh.
	 */
	private void CreateTimer() {
		//Setup Timer task.
		iTimerTask = new CustomTimer.CustomTimerEventListener() {
			// The timer fires once per start. The completion of the refresh started here starts it
			// again.
			public void OnTimerComplete(int aError) {
				//Fetch the stats for the match
				RefreshFullScorecard();
				iTimer.Stop();
			}
		};

		//Set up the timer.
		iTimer = new CustomTimer(iTimerTask);
	}

	/**
	 * Only clears the flag. The request keeps running, and its result is discarded unless a new
	 * refresh was requested meanwhile.
	 */
	public void CancelFetch() {
		iRefreshGiven = false;
	}
	
	/**
	 * An outstanding refresh still calls Start on this timer when it completes successfully.
	 */
	public void CancelTimer() {
		if (iTimer!=null) {
			iTimer.Cancel();
		}
	}

	ExtraDetails GetExtras(int aInnings) {

		ExtraDetails lExtras  = new ExtraDetails();
		lExtras.iExtras = "EXTRAS (b ,lb ,w ,nb )";
		return lExtras;
	}

    public void SetListeners() {
        // The match object must be a LiveMatchInfo, otherwise this cast throws ClassCastException.
        LiveMatchInfo lInfo = (LiveMatchInfo)iMatchObject;
        lInfo.SetInningsChangeListner(iInningsChangeListner);
        lInfo.SetStatusChangeListner(iStatusChangeListner);
    	// Listeners are attached to the innings and teams current at this call. An innings change
    	// does not move them.
    	MatchInnings lInnings = iMatchObject.CurInnings();
    	lInnings.SetScoreListener(iScoreUpdateListner);
		BattingTeam lBattingTeam = lInnings.BattingTeam();
		lBattingTeam.SetFowListner(iFallOfWicketListner);
		lBattingTeam.SetNewBatsmenListner(iNewBatsmenListner);
		lBattingTeam.SetStrikerChangeListner(iStrikerChangeListner);
		BowlingTeam lBowlingTeam = lInnings.BowlingTeam();
		lBowlingTeam.SetBowlerChangeListner(iBowlerChangeListner);
    }

    public void UnsetListeners() {
        // Call this while the same innings is current as in SetListeners, since detaching goes
        // through CurInnings.
        LiveMatchInfo lInfo = (LiveMatchInfo)iMatchObject;
        lInfo.UnsetInningsChangeListner(iInningsChangeListner);
        lInfo.UnsetStatusChangeListner();
    	MatchInnings lInnings = iMatchObject.CurInnings();
    	lInnings.UnsetScoreListner();
		BattingTeam lBattingTeam = lInnings.BattingTeam();
		lBattingTeam.UnsetFowListner();
		lBattingTeam.UnsetNewBatsmenListner();
		lBattingTeam.UnsetStrikerChangeListner();
		BowlingTeam lBowlingTeam = lInnings.BowlingTeam();
		lBowlingTeam.UnsetBowlerChangeListner();
    }
}
