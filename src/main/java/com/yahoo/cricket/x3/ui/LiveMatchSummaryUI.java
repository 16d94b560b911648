/*
 * Drives the live match summary screen. It builds display strings and an ordered list of
 * fall-of-wicket, current-partnership and yet-to-bat entries from a LiveMatchInfo, and hands them
 * to a full-screen LiveMatchSummaryCanvas, which reads them back through the public getters. A
 * LiveMatchSummaryUIHandler, created with an anonymous listener, delivers updates, scores, toss,
 * result, status and innings changes; each listener method forwards to a synchronized private
 * method here, which refreshes the strings or rebuilds the list and pushes the result to the
 * canvas. Leaving for the full scorecard or the previous screen releases the handler's timer,
 * fetches and listeners, and Resume re-attaches the listeners and asks for fresh data.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.CommentaryItem;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.modelimpl.BowlingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.uihandlers.LiveMatchSummaryUIHandler;
import com.yahoo.cricket.x3.utils.ImageLoader;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LiveMatchSummaryUI implements Activity {

    	private 	Display 					iDisplay;
    	private 	LiveMatchSummaryUIHandler 	iHandler ; 
    	private 	MIDlet 						iMidlet ;
    	private 	Activity 					iActivity ;
    	/**
    	 * Match data being shown; replaced by the handler's current info on each successful update
    	 * and on innings change.
    	 */
    	private 	LiveMatchInfo  				iLiveMatchInfo ;
    	/**
    	 * Ordered entries for the partnership carousel: fall-of-wicket items first, then at most
    	 * one current partnership, then yet-to-bat batsmen; SetPartnership rebuilds it whole each
    	 * time.
    	 */
    	private 	Vector 						iPartnerShipList ;
    	/**
    	 * Position of the current partnership item in iPartnerShipList, or -1 when there is none.
    	 */
    	private		int							iCurrentPartnershipIndex ;
    	/**
    	 * Position of the item the canvas is showing; -1 means nothing is chosen yet, which lets
    	 * SetPartnership pick a default.
    	 */
    	private		int							iCurrentDisplayIndex ;
    	/**
    	 * Striker and non-striker ids of the partnership last listed, compared in either order by
    	 * OnPartnerShipUpdate to choose between an in-place patch and a full rebuild.
    	 */
    	private		String[] 					iPartnershipPlayersIds	= new String[2]; 
    	private     LiveMatchSummaryCanvas      iLMSCanvas ;
    	private 	String                      iTeamsNames ;
    	
    	private 	String                      iOverAndBall ;
    	private     String                      iBowlerStat ; 
    	private     String                      iComments ;
    	private     Vector                      iCommentaryList ;
    	private     int                        	iCurrentDisplayView ;
    	
    	/**
    	 * Item type codes stored in PartnershipViewItem.iItemType.
    	 */
    	private      static final int           iFowView = 0 ;
    	private      static final int           iPartnershipView = 1 ;
    	private      static final int           iYetToBatView = 2 ;
    	private      static final int           iLastBatsmanView = 3 ;
    	/**
    	 * Replaced by a new array sized by the commentary count when the latest over's commentary
    	 * arrives.
    	 */
    	private      String []                  iBallsToDraw			= null;

    	private 	 String[] 					iTeamsId ;
    	private 	 String           			iMatchTypeString ; 
   	 	private      String                     iTossStatus ;
    	/**
    	 * One formatted score per earlier innings, slot 0 for innings 1; the array is sized to the
    	 * total innings, so its last slot stays null.
    	 */
    	private      String 					iPrevInnScoreStat[] ;
    	private      String                     iCurrScore ;
    	private      String                     iRRString ;
    	
    	
    	/**
    	 * Set while an error dialog is up so further errors don't stack dialogs; cleared by either
    	 * dialog button and by any successful update or refresh.
    	 */
    	private      boolean 					iErrorDialogShown = false ;
    	/**
    	 * Starts at 10 so the first error shows a dialog at once; it is reset to 0 when a dialog
    	 * is shown, so the next ten errors are only counted and the eleventh shows the dialog
    	 * again.
    	 */
    	private		 int					    iCountToShowErrorDialog = 10;
    	/**
    	 * True when the last rebuild found no complete current partnership; OnRefresh and
    	 * OnPartnerShipUpdate then rebuild the list instead of patching it.
    	 */
    	private		 boolean				    iPartnershipRefreshRequired = false;
    	    	    	
    	    	
    	/**
    	 * Fills the display strings before the canvas is created so its getters already return
    	 * data, then creates the handler and its timer, marks this as the current activity and
    	 * shows the canvas.
    	 */
    	public LiveMatchSummaryUI(MIDlet aMidlet, Activity aActivity, MatchInfo aLiveMatch) {
    		iLiveMatchInfo = (LiveMatchInfo) aLiveMatch ;
    		iMidlet = aMidlet ;
    		iActivity = aActivity;
    		iDisplay =  Display.getDisplay(iMidlet) ;   	
    		iCurrentPartnershipIndex = -1;
    		iCurrentDisplayIndex = -1;
    		iCurrScore= null;
    		iRRString = null;
    		iHandler = null;
    		iTeamsNames = null;
    		iOverAndBall = null;
    		iBowlerStat = null; 
    		iComments = null; 	    	 
    		if(iCommentaryList != null) {
    			iCommentaryList.removeAllElements();
    			iCommentaryList = null;
    		}
    		InitScreen();
    		iLMSCanvas = new LiveMatchSummaryCanvas(this);	
    		iLMSCanvas.setFullScreenMode(true);
    	    InitForm();
    	    YahooCricketApp.CurrentActivity(this);
    		iDisplay.setCurrent(iLMSCanvas);	
    	}	
    	
    	private void  InitForm() {
    		// The handler gets an anonymous listener whose callbacks forward to the synchronized
    		// methods below, so updates are applied one at a time on this instance.
    		iHandler = new LiveMatchSummaryUIHandler(iLiveMatchInfo, new LiveMatchSummaryUILayoutListener(){
   			public void LatestOverCommentaryAvailable(int aStatus, int aCount) {
    				 iCommentaryList = new Vector();
    				 iBallsToDraw = new String[aCount];
    				 for(int i = 0; i < aCount; i++) {
    				 }
     			}

    			public void OnNewBatsmenArrived() {
				}
    			
                public void OnFallOfWicket(BatsmanDetails aDismissedDetails) {
                    if(iCurrentDisplayView == iFowView || iCurrentDisplayView == iPartnershipView || iCurrentDisplayView == iYetToBatView) {
                    }
                }

    			public void OnInningsChange() {
    				 LiveMatchSummaryUI.this.OnInningsChange();
    			}

    			public void OnPartnerShipUpdate(	YahooCricketEngineModel.PartnershipInfo aPartnerShipInfo) {
    				LiveMatchSummaryUI.this.OnPartnerShipUpdate(aPartnerShipInfo);
    			}

    			public void OnResultInfoAvailable(	YahooCricketEngineModel.MatchResult aResult) {
    				LiveMatchSummaryUI.this.OnResultInfoAvailable(aResult);
    				
    			}

    			public void OnScoreUpdateAvailable(	YahooCricketEngineModel.MatchScore aScore) {
    				LiveMatchSummaryUI.this.OnScoreUpdateAvailable(aScore);	
    			}

    			public void OnStatusChange(String aStatus) {
    				LiveMatchSummaryUI.this.OnStatusChange(aStatus);
    			}

    			public void OnTossInfoAvailable(YahooCricketEngineModel.TossInfo aTossInfo) {
    				LiveMatchSummaryUI.this.OnTossInfoAvailable(aTossInfo);
    			}

    			public void OnUpdate(int aError) {    		       
    				LiveMatchSummaryUI.this.OnUpdate(aError);
    			}
    			
    			public void OnRefresh(int aError) {
    				LiveMatchSummaryUI.this.OnRefresh(aError);
    			}
    			
    			public void HideProgress() {
    				if(iLMSCanvas != null) {
    					iLMSCanvas.StopLoading();
    				}
    			}

    			public void ShowProgress() {
    				if(iLMSCanvas != null) {
    					iLMSCanvas.StartLoading();
    				}
    			}
     		
    		}, iLiveMatchInfo.MatchId());
    		// Starts the handler's timer; Pause and ReleaseResources cancel it.
    		iHandler.CreateTimer();
    	}
    	
		/**
		 * Update the screen with the data of the current match
		 */
		private synchronized void OnUpdate(int aError) {
			// Any code other than 200 is a failure: -1 goes to the dialog as -4, every other
			// failure as -1, and the screen is left unchanged.
			if (aError != 200) {				
				if (aError == -1) {
					ErrorOccured(-4);
				}
				else {
					ErrorOccured(-1);
				}
				return;
			}
			// A successful fetch re-arms the error dialog.
			iErrorDialogShown = false;
			// Takes the handler's latest match info, rebuilds every display string and the
			// partnership list from it, then pushes the score and full data to the canvas before
			// redrawing.
			iLiveMatchInfo = iHandler.GetCurrentMatchInfo();
			InitScreen();
			SetPartnership(iHandler.GetCurrentMatchInfo());	
			iLMSCanvas.UpdateScoreTab(iCurrScore, iRRString);
			
			iLMSCanvas.RefreshMatchData(this);
			iLMSCanvas.Redraw();
		}
		
		/**
		 * Update the screen with partnership and fow data of current match
		 */
		private synchronized void OnRefresh(int aError) {
			// Any code other than 200 shows the error dialog with code -1 and leaves the screen as
			// it is.
			if (aError != 200) {				
				if (aError == -1) {
					ErrorOccured(-1);
				}
				else {
					ErrorOccured(-1);
				}
				return;
			}		
			iErrorDialogShown = false;
			// The list is rebuilt only when the last build lacked a complete current partnership;
			// the score line is then refreshed from the stored match info, not from a fresh one.
			if(iPartnershipRefreshRequired== true) {
				SetPartnership(iLiveMatchInfo);
			}
			OnScoreUpdateAvailable(iLiveMatchInfo.CurInnings().InningsScore());
			iLMSCanvas.Redraw();
		}
		
		/**
		 * Update the match current status
		 * @param aStatus is the status
		 */
		private synchronized void OnStatusChange(String aStatus) {
			iLMSCanvas.UpdateMatchCurrentStat(aStatus);
		}
		
		/**
		 * This function gets called when yahoo cricket engine notify toss
		 * information is available 
		 * @param aTossInfo - toss info
		 */
		private synchronized void OnTossInfoAvailable(YahooCricketEngineModel.TossInfo aTossInfo) {
			iLMSCanvas.UpdateTossStatus(Utils.getFormattedTossStatus(aTossInfo));
		}
		
		/**
		 * This function gets called when yahoo cricket engine notify result info is available 
		 * @param aResult - result info
		 */
		private synchronized void OnResultInfoAvailable(YahooCricketEngineModel.MatchResult aResult) {
			String lStr = Utils.getFormattedMatchResult(aResult);
			// The result text goes into the run-rate slot of the score tab, with a null score.
			iLMSCanvas.UpdateScoreTab(null, lStr);
		}		
		
		/**
		 * This function gets called when an innings change occurs 
		 */
		private synchronized void OnInningsChange() {
			// Clearing the display index makes SetPartnership choose again for the new innings:
			// the new current partnership if there is one, otherwise the first entry.
			iCurrentDisplayIndex = -1;
			if (iLMSCanvas != null)
			{
				iLiveMatchInfo = iHandler.GetCurrentMatchInfo();	
				int lTotalInnings = iLiveMatchInfo.TotalInnings();
				// With more than one innings, earlier scores are rebuilt as plain formatted
				// scores; e.g. with 3 innings, slots 0 and 1 hold innings 1 and 2 and slot 2 stays
				// null.
				if (lTotalInnings!= 1)
				{
					if (iPrevInnScoreStat != null)
					{
						iPrevInnScoreStat = null;
					}
					iPrevInnScoreStat = new String[lTotalInnings];
					for(int i = 0; i < lTotalInnings - 1; i++) {
						iPrevInnScoreStat[i] = Utils.getFormattedScore(iLiveMatchInfo.Innings(i+1).InningsScore());
					}
					iCurrScore = Utils.getFormattedScore(iLiveMatchInfo.CurInnings().InningsScore());
					
				}
				else // only 1 innings so far
				{
					iCurrScore = Utils.getFormattedScore(iLiveMatchInfo.CurInnings().InningsScore());
				}
				 // A finished match shows its result in place of the run rates.
				 if(iLiveMatchInfo.IsMatchCompleted() == true) {
					 iRRString = Utils.getFormattedMatchResult(iLiveMatchInfo.MatchResult());
				 } else {
					 iRRString = "";
					 String lTempRR = new String("Cur RR " + iLiveMatchInfo.CurInnings().InningsScore().GetCurrentRunRate());
					 iRRString = new String(Utils.getFormattedNumber(iLiveMatchInfo.CurInnings().InngsNum()) + " Inng. " + lTempRR);
					
					 // The required rate is appended only when it isn't the text "null".
					 if(!"null".equals(iLiveMatchInfo.CurInnings().InningsScore().GetRequiredRunRate())) {
						 iRRString = new String(iRRString + " Req RR " + iLiveMatchInfo.CurInnings().InningsScore().GetRequiredRunRate());
					 }
				 }
				iLMSCanvas.UpdateScoreTab(iCurrScore, iRRString);
				
				SetPartnership(iHandler.GetCurrentMatchInfo());	
				iLMSCanvas.InningChange(this);
			}
		}
		
		/**
		 * This function gets called when yahoo cricket engine notify score
		 * update is available 
		 * @param aScore - current innings score
		 */
		private synchronized void OnScoreUpdateAvailable(YahooCricketEngineModel.MatchScore aScore) {
			// E.g. innings 2, current rate 5.40 and required rate 6.10 give the formatted number 2
			// followed by " Inng. Cur RR 5.40 Req RR 6.10"; a required rate of "null" drops the
			// last part.
			String lTempRR = new String("Cur RR " + aScore.iCurRR);
			iRRString = new String(Utils.getFormattedNumber(iLiveMatchInfo.CurInnings().InngsNum()) + " Inng. " + lTempRR);
			if(!"null".equals(aScore.iReqRR)) {
				iRRString = new String(iRRString + " Req RR " + aScore.iReqRR);
			}
			iCurrScore = Utils.getFormattedScore(aScore);
			iLMSCanvas.UpdateScoreTab(iCurrScore, iRRString);
		}
		
		/**
		 * This function gets called when yahoo cricket engine notify partnership 
		 * information is available 
		 * @param aPartnerShipInfo - partnership info
		 */
		private synchronized void OnPartnerShipUpdate(YahooCricketEngineModel.PartnershipInfo aPartnerShipInfo) {
			// The partnership is read from the handler's current match info, not from the
			// argument; with no info there is nothing to update.
			LiveMatchInfo lInfo = iHandler.GetCurrentMatchInfo();
			if(lInfo == null) {
				return;
			} 
			  // The last partnership was incomplete, so rebuild the whole list
			if(iPartnershipRefreshRequired == true) {
				SetPartnership(iLiveMatchInfo);
				return;
			}

			  YahooCricketEngineModel.PartnershipInfo lPInfo = ((BattingTeamInfo)lInfo.CurInnings().BattingTeam()).CurPartnershipInfo();
			  
			  if(lPInfo != null) {
				  if(lPInfo.GetStriker() != null && lPInfo.GetNonStriker() != null) {
					  // The same two players, in either order, mean the same partnership: its item
					  // is patched in place and sent to the canvas only if it is the one showing.
					  // A different pair, or a missing player, triggers a full rebuild.
					  if(((iPartnershipPlayersIds[0].equals(lPInfo.GetStriker().GetId())) || (iPartnershipPlayersIds[1].equals(lPInfo.GetStriker().GetId()))) 
						  && ((iPartnershipPlayersIds[0].equals(lPInfo.GetNonStriker().GetId())) || (iPartnershipPlayersIds[1].equals(lPInfo.GetNonStriker().GetId())))) {
						  
						  PartnershipViewItem lItem = (PartnershipViewItem) iPartnerShipList.elementAt(iCurrentPartnershipIndex);
						  lItem.iItem = lPInfo;
						  if(iCurrentDisplayIndex == iCurrentPartnershipIndex) {
							iLMSCanvas.UpdatePartnershipViewItem(lItem);  
						  }
					  } else {
						  SetPartnership(lInfo);
					  }
				  } else {
					  SetPartnership(lInfo);
				  }
			  }		
		}
		
		/**
		 * Returns 0 before the list is first built.
		 */
		public synchronized int GetTotalPartnershipViewCount() {
			int lCount = 0;
		 	if(iPartnerShipList != null) {
				lCount = iPartnerShipList.size();
		 	}
		 	return lCount;
		}
		/**
		 * Build the display strings from the current match info
		 */
	private void InitScreen() { 		
		iTeamsNames = iLiveMatchInfo.GetTeam1Info().GetTeamShortName()+" vs "+iLiveMatchInfo.GetTeam2Info().GetTeamShortName();
		iTeamsId = new String[2];
		iTeamsId[0] = iLiveMatchInfo.GetTeam1Info().GetTeamId();
		iTeamsId[1] = iLiveMatchInfo.GetTeam2Info().GetTeamId();
		iMatchTypeString = iLiveMatchInfo.GetMatchNumber();
		// Format code 1 also gets the day of the match appended to the match number text.
		if(iLiveMatchInfo.GetMatchFormat().iFormat == 1){
			iMatchTypeString = iMatchTypeString + ", " + iLiveMatchInfo.DayOfMatch();
		}	   	

		// The toss text stays null until toss info exists.
		if(iLiveMatchInfo.TossInfo() != null) {
			iTossStatus = Utils.getFormattedTossStatus(iLiveMatchInfo.TossInfo());
		}
		 int lTotalInnings = iLiveMatchInfo.TotalInnings();
		 if (lTotalInnings!= 1)
		 {
			 // Innings() is numbered from 1, so slot i holds innings i+1, prefixed with its
			 // formatted number; the current innings is kept apart in iCurrScore.
			 iPrevInnScoreStat = new String[lTotalInnings];
			 for(int i = 0; i < lTotalInnings - 1; i++) {
				 iPrevInnScoreStat[i] = Utils.getFormattedNumber(i+1) + " Inng. " + Utils.getFormattedScore(iLiveMatchInfo.Innings(i+1).InningsScore());
			 }
			 iCurrScore= Utils.getFormattedScore(iLiveMatchInfo.CurInnings().InningsScore());
		 } else {
			 iCurrScore= Utils.getFormattedScore(iLiveMatchInfo.CurInnings().InningsScore());
		 }
		 if(iLiveMatchInfo.IsMatchCompleted() == true) {
			 iRRString = Utils.getFormattedMatchResult(iLiveMatchInfo.MatchResult());
		 } else {
			 String lTempStr = new String("Cur RR " + iLiveMatchInfo.CurInnings().InningsScore().GetCurrentRunRate());
			 iRRString = new String(Utils.getFormattedNumber(iLiveMatchInfo.CurInnings().InngsNum()) + " Inng. " + lTempStr);
			 if(!"null".equals(iLiveMatchInfo.CurInnings().InningsScore().GetRequiredRunRate())) {
				 iRRString = new String(iRRString + " Req RR " + iLiveMatchInfo.CurInnings().InningsScore().GetRequiredRunRate());
			 }
		 }
	}

		public String[] GetTeamsId(){
			return iTeamsId;
		}

		public String GetVenue(){
			String lLoc	= null;
			// A country of the text "null" means none, so only the location is returned.
			if (iLiveMatchInfo.GetCountry().equals("null"))
				lLoc	= iLiveMatchInfo.GetLocation();
		 	else 			    	    	
		 		lLoc	= iLiveMatchInfo.GetLocation()+ ", " + iLiveMatchInfo.GetCountry();
			return lLoc;
		}
		
		
	   	public String GetMatchTypeString(){
	   		return iMatchTypeString;
	   	}
	   		   	
	   	
	   	public String GetTossStatus(){
	   		return iTossStatus;
	   	}
	   	
	   	public String GetMatchCurrentStatus(){
	   		return iLiveMatchInfo.Status();
	   	}
	   	
	   	public String[] GetPrevInnScoreStat(){
	   		return iPrevInnScoreStat;
	   	}
	   	
	   	public String GetCurrScore(){
	   		return iCurrScore;
	   	}
	   	
	   	public String GetRRString(){
	   		return iRRString;
	   	}
	   	
	   	public synchronized int  GetCurrentDisplayIndex() {
	   		return iCurrentDisplayIndex;
	   	}
	   	
		public String[] GetBallsToDraw(){
			return iBallsToDraw;
		}
		
		/**
		 * Update the partnership data displayed on the screen
		 */
		private void SetPartnership(LiveMatchInfo aInfo) {
			// Tracks the index of the last item appended, so it equals the current partnership's
			// index at the moment that item is added.
			int lPartnershipPos = -1;
			if(iPartnerShipList != null) {
				iPartnerShipList.removeAllElements();
				iPartnerShipList =null;
			}		
			
			// If the current partnership was showing, the display index is cleared so the view
			// follows the partnership to its new position after the rebuild.
			if(iCurrentDisplayIndex== iCurrentPartnershipIndex) {
				iCurrentDisplayIndex = -1;
			}
			iPartnerShipList = new Vector();
			
			// E.g. after three wickets, the fall-of-wicket items take indices 0 to 2, the current
			// partnership takes 3 and yet-to-bat batsmen follow from 4.
			CustomBaseIterator  lIterator = aInfo.CurInnings().BattingTeam().Fow();
			if(lIterator != null) {
				lIterator.Begin();
				while (!lIterator.IsNextNotReady()) {
					lIterator.Next();
					YahooCricketEngineModel.FallOfWicket lDetails = (YahooCricketEngineModel.FallOfWicket)lIterator.GetItem();
					// Null entries are skipped without advancing lPartnershipPos, so indices stay
					// dense.
					if(lDetails == null)
						continue;
					PartnershipViewItem lItem = new PartnershipViewItem();
					lItem.iItem = lDetails;
					lItem.iItemType = iFowView;
					lPartnershipPos++;
					iPartnerShipList.addElement(lItem);
					
				}	
				lIterator.End();
			}
			// now add current partnership
			iCurrentPartnershipIndex = -1;
			YahooCricketEngineModel.PartnershipInfo lPsInfo = ((BattingTeamInfo)aInfo.CurInnings().BattingTeam()).CurPartnershipInfo();
			if(lPsInfo != null) {
	 			// A partnership with neither player set gets no entry and leaves the index at -1.
	 			if ((lPsInfo.GetNonStriker() == null) && (lPsInfo.GetStriker() == null)) {
	 				iCurrentPartnershipIndex = -1; 
	 			} else {
	 				lPartnershipPos++;
	 				iCurrentPartnershipIndex = lPartnershipPos;
		 			PartnershipViewItem lItem = new PartnershipViewItem();
					lItem.iItem = lPsInfo;
					lItem.iItemType = iPartnershipView;
					iPartnerShipList.addElement(lItem);
	 			}
			}
			
			lIterator = ((BattingTeamInfo)aInfo.CurInnings().BattingTeam()).FullBatsmenScorecard();
			if(lIterator != null) {
	 			for (lIterator.Begin(); !lIterator.IsNextNotReady(); lIterator.Next()) {
	 				BatsmanDetails lDetails =(BatsmanDetails)lIterator.GetItem() ;
	 		        if(lDetails == null) {
	 		        	continue;
	 		        }
	 				// batsmen who are neither out nor at the crease are yet to bat
	 				if((lDetails.IsOut() ||  lDetails.IsCurrentlyBatting() )) {
	 					continue;
	 				}
		 			PartnershipViewItem lItem = new PartnershipViewItem();
					lItem.iItem = lDetails;
					lItem.iItemType = iYetToBatView;
					lPartnershipPos++;
					iPartnerShipList.addElement(lItem);		
	 			}
	 			lIterator.End();
			 }
	        	 	        
	        // With no display choice yet, the current partnership is preferred, otherwise index 0;
	        // an empty list leaves the index at -1.
	        if (iCurrentDisplayIndex ==-1 && iPartnerShipList.size() > 0) 
	        {
				if(iCurrentPartnershipIndex != -1)
				{
					iCurrentDisplayIndex = iCurrentPartnershipIndex;
				}
				else
				{
					iCurrentDisplayIndex = 0;
				}
	        }
			
			
			// with no current partnership the list is built again on the next update
			iPartnershipRefreshRequired  = (iCurrentPartnershipIndex == -1);
			// The pair's ids are stored only when both players are known; if either is null the
			// flag stays set and the next update rebuilds again.
			if(iCurrentPartnershipIndex != -1 && iPartnerShipList.elementAt(iCurrentPartnershipIndex) != null) {
				YahooCricketEngineModel.PartnershipInfo lInfo = (YahooCricketEngineModel.PartnershipInfo)((PartnershipViewItem)iPartnerShipList.elementAt(iCurrentPartnershipIndex)).iItem;
				if((lInfo.GetStriker() == null ||(lInfo.GetNonStriker() == null))) {
					iPartnershipRefreshRequired  = true;
				} else {
					iPartnershipPlayersIds[0] = lInfo.GetStriker().GetId();
					iPartnershipPlayersIds[1] = lInfo.GetNonStriker().GetId();
				}
			}
			if(iLMSCanvas != null) {
				// Only a chosen entry is pushed to the canvas.
				if(iCurrentDisplayIndex >= 0) {
					iLMSCanvas.UpdatePartnershipViewItem((PartnershipViewItem)iPartnerShipList.elementAt(iCurrentDisplayIndex));
				}
			}
		}
	 
		public synchronized PartnershipViewItem  CurrentPartnership() {
			PartnershipViewItem lPVI = null;
			// Returns null when the list is missing, empty or nothing is selected.
			if(iPartnerShipList == null || iPartnerShipList.size() == 0 || iCurrentDisplayIndex < 0) {
				return null;
			}
			lPVI = (PartnershipViewItem)iPartnerShipList.elementAt(iCurrentDisplayIndex);
			return  lPVI;
		}
		/**
		 * Moves one step and returns the new item; at the last entry it returns null and leaves
		 * the index unchanged, e.g. with 5 items and index 4.
		 */
		public PartnershipViewItem  GoToNextPartnership(){
			PartnershipViewItem lPVI = null;
			if(iCurrentDisplayIndex < iPartnerShipList.size() -1) {
				iCurrentDisplayIndex++;
				lPVI = (PartnershipViewItem)iPartnerShipList.elementAt(iCurrentDisplayIndex);
			}
			return lPVI;
		}
		
		/**
		 * Moves one step back; at index 0 it returns null and leaves the index unchanged.
		 */
		public PartnershipViewItem  GoToPrevPartnership(){
			PartnershipViewItem lPVI = null;
			if(iCurrentDisplayIndex > 0) {
				iCurrentDisplayIndex--;
				lPVI = (PartnershipViewItem)iPartnerShipList.elementAt(iCurrentDisplayIndex);
			}
			return lPVI;
		}
		
		public String GetHeading() {
			return iTeamsNames ;
		}
		
		
	    /**
	     * An index of -1 means no commentary and clears the over and bowler text. Otherwise the
	     * item at that index supplies "over.ball", the bowler's short name with figures as
	     * overs-maidens-runs-wickets-economy, and the comment text.
	     */
	    public void SetCommentary(int aBallNumber) {
	    	if(aBallNumber == -1) {
	    		iOverAndBall = null;
	    		iBowlerStat = null; 
	    		iComments = new String("Comentary not available");
	    	} else {
	    		CommentaryItem lCommentaryItem =(CommentaryItem) iCommentaryList.elementAt(aBallNumber);
	    		if(lCommentaryItem != null) {
	    			iOverAndBall = new String(lCommentaryItem.getOverNum()+"."+lCommentaryItem.getBallNum());
	    			BowlerDetails lBowlerInfo =((BowlingTeamInfo)iHandler.GetCurrentMatchInfo().CurInnings().BowlingTeam()).GetBowlerDetails(lCommentaryItem);
	    			String lTempBowStat = new String("");
	    			// Figures stay empty when the bowler isn't found, giving the name followed by
	    			// "()".
	    			if(lBowlerInfo != null) {
	    				lTempBowStat = lTempBowStat + lBowlerInfo.GetNumberOfOversBowled()+"-"+lBowlerInfo.GetNumberOfMaidens()+"-"+lBowlerInfo.GetRuns()+"-"+lBowlerInfo.WicketsTaken()+"-"+lBowlerInfo.GetEconomyRate();
	    			}
	    			String lBowlerName = new String(Utils.GetPlayerShortName(lCommentaryItem.getBowlerFirstName() +" "+ lCommentaryItem.getBowlerSecondName()));
	    			iBowlerStat = new String(lBowlerName +" "+"("+lTempBowStat+")");
	    			iComments = new String(lCommentaryItem.getComments()); 
	    		} else {
	    			iOverAndBall = null;
	    			iBowlerStat = null; 
	    			iComments = new String("Commentary not available");
	    		}
	    	}
	    }
	    
		/**
		 * Stops the handler's updates, fetch and timer, removes its listeners and stops the match
		 * info's status timer; Resume re-attaches the handler listeners.
		 */
		private void ReleaseResources() {
			iHandler.stopUpdates() ;
			iHandler.CancelFetch();
			iHandler.CancelTimer();
			iHandler.unSetMatchListners();
			iLiveMatchInfo.StopStatusChangeTimer();
			iLiveMatchInfo.UnsetStatusChangeListner();
		}
		// This function does manual refresh of the current match info data.
		public void ManualRefresh() {
			if(iHandler != null) {
				iHandler.RefreshMatchInfo();
			}
		}
	    
	    /**
	     * Releases updates and loading before building FullScorecardUI, which gets this as its
	     * parent activity.
	     */
	    public void GoToFullScoreCard(){
			ReleaseResources();
			iLMSCanvas.StopLoading();
	        ImageLoader lLoader =  ImageLoader.GetInstance();
	        lLoader.Kill();
	        new FullScorecardUI(iLiveMatchInfo, iMidlet, this);     
	    }

		/**
		 * Makes this the current activity again, asks for fresh data, re-attaches the listeners
		 * removed by ReleaseResources and shows the canvas.
		 */
		public void Resume() {
			YahooCricketApp.CurrentActivity(this);
			// Refresh the screen
			if(iHandler != null) {
				iHandler.RefreshMatchInfo();
			}
    		if(iLMSCanvas != null) {    		
    			if(iHandler != null){
    				iHandler.setLiveMatchListners();
    			}
    			iLMSCanvas.RefreshMatchData(this); 
    			iDisplay.setCurrent(iLMSCanvas);
    		}
		}
		
	    /**
	     * Tears down this screen's updates and canvas resources, then resumes the activity that
	     * opened it.
	     */
	    public void GoToPreviousScreen() {
			  ReleaseResources();
			  iLMSCanvas.StopLoading();
			  iLMSCanvas.ReleaseResources();
			  iActivity.Resume();
			  
	  	      ImageLoader lLoader =  ImageLoader.GetInstance();
	  	      lLoader.Kill();	
	    }

		public String GetCommentaryOver() {
			return iOverAndBall;
		}
		
		public String GetCommentaryBowlerString() {
			return iBowlerStat;
		}
		
		public String GetCommentaryComments() {
			return iComments;
		}
		
		/**
		 * Display the error dialog on the screen.
		 * @param aErrorCode is the error code.
		 */
		public void ErrorOccured(int aErrorCode) {
			// Only one dialog at a time; after a dialog has been shown, only every eleventh error
			// reaches the screen.
			if(iErrorDialogShown == true) {
				return;
			}
			if(iCountToShowErrorDialog < 10) {
				iCountToShowErrorDialog++;
				return;
			}
			iCountToShowErrorDialog = 0;
			iErrorDialogShown = true;
			DialogBox lDialog = new DialogBox(aErrorCode, "Retry", "Cancel");
			DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {
				// Retry hides the dialog and asks the handler for fresh data.
				public void OnButton1Pressed() {
					if(iLMSCanvas != null) {
						iLMSCanvas.HideErrorDialog();
					}
					if(iHandler != null) {
						iHandler.RefreshMatchInfo();
					}		
					iErrorDialogShown = false;
				}
			};
			DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {
				// Cancel hides the dialog and ends the MIDlet.
				public void OnButton2Pressed() {
					if(iLMSCanvas != null) {
						iLMSCanvas.HideErrorDialog();
					}
					iMidlet.notifyDestroyed();
					iErrorDialogShown = false;
				}
			};
			
			lDialog.SetButton1EventListener(lButton1Listener);
			lDialog.SetButton2EventListener(lButton2Listener);
			if(iLMSCanvas != null) {
				iLMSCanvas.ShowErrorDialog(lDialog);
			}
		}

		/**
		 * Cancels any pending fetch and the timer but keeps the listeners, unlike
		 * ReleaseResources.
		 */
		public void Pause() {
			if(iHandler != null) {
				iHandler.CancelFetch();
				iHandler.CancelTimer();
			}			
		}
		public String GetActivityName() {
			return "Summary";
		}
}
