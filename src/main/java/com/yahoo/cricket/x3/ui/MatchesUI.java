package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.uihandlers.LiveMatchUIHandler;
import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Matches UI controller and screen.
 * @implements Activity.
 */
public class MatchesUI implements Activity {

    /**
     * Static, so every instance shares one Display and each constructor overwrites it with its own
     * MIDlet's display.
     */
    private static Display iDisplay;
    private String[] iTeamsId;
    private String iTeamsAndMatchType;
    private String iDateDayString;
    private String iScoreCard;
    private YahooCricketEngine iEngine;
    private int iCurrMatchId;
    public String iCurrentMatchStatus;
    private int iNoOfMatches;
    private LiveMatchUIHandler.LiveMatchUIHandlerObserver iObserver;
    private LiveMatchUIHandler iHandler;
    private MatchInfo iCurrentMatchInfo;
    /**
     * Static, so the match position survives across instances. It is reset to 0 on inactivity
     * timeout and when live matches return after a recent-matches fallback.
     */
    public static int iCurrentMatchIndex = 0;
    private MIDlet iMidlet;
    private boolean iIsScoreUpdate;
    private boolean iIsStatusUpdate;
    private LiveMatchCanvas iLMCanvas;
    private boolean iErrorDialogShown = false;
    private LiveMatchInfo.LiveMatchStatusChangeListener iLMSCListner;
    private boolean iNoLiveMatches;
    private int iCountToShowErrorDialog = 10;

    /**
     * Parameterised Constructor
     * @param aMidlet the mid let
     */
    public MatchesUI(MIDlet aMidlet) {
        // Initialize parameters
        iMidlet = aMidlet;
        iDisplay = Display.getDisplay(iMidlet);
        iEngine = YahooCricketEngine.GetEngineInstance();
        iCurrMatchId = 0;
        iIsScoreUpdate = false;
        iIsStatusUpdate = false;
        iLMCanvas = null;
        iNoLiveMatches = false;

        // Register this as the current activity.
        YahooCricketApp.CurrentActivity(this);

        // The Observer functions for Canvas
        iObserver = new LiveMatchUIHandler.LiveMatchUIHandlerObserver() {

            public void OnLiveMatchesDataAvailable(int aStatus, int aCount) {

                // Status -7 ends the MIDlet at once and shows no dialog.
                if(aStatus == -7) {
                    iMidlet.notifyDestroyed();
                    return;
                }

                // If no success message show error dialog asking user to retry
                if (aStatus != 200) {
                    ErrorOccured(-1);
                    return;
                }

                // Checked before the count, so on inactivity timeout this batch is dropped, all
                // paging state goes back to zero and the handler is flushed without redrawing.
                if (iHandler.IsInactivityTimeOut()) {
                    iErrorDialogShown = false;
                    iNoLiveMatches = false;
                    iNoOfMatches = 0;
                    iCurrentMatchIndex = 0;
                    iHandler.Flush();
                    return;
                }

                // If there are no live matches, fetch the recent matches instead
                if (aCount == 0) {
                    // Recent matches are fetched only when the handler holds no live matches at
                    // all; otherwise the flag is set and nothing is redrawn.
                    iNoLiveMatches = true;
                    if(iHandler.GetLiveMatchesArray().size() == 0)
                        iHandler.FetchRecentMatches();
                    return;
                } else if (iNoLiveMatches) { // If there was no live match and if live matches are available
                    // The index pointed into the recent list, so going back to live data restarts
                    // at the first live match.
                    iCurrentMatchIndex = 0;
                    iNoLiveMatches = false;
                }

                iNoOfMatches = aCount;
                // Get the current match information from the UI Handler
                iCurrentMatchInfo = iHandler.GetMatchInfo(iCurrentMatchIndex);
                Refresh(iCurrentMatchInfo);

            }

            public void OnRecentMatchesDataAvailable(int aStatus, int aCount) {
                
                if (aStatus != 200) {
                    ErrorOccured(-1);
                    return;
                }

                if (aCount == 0) {
                    ErrorOccured(-4);
                    return;
                }

                // Recent matches are drawn straight on the canvas, skipping Refresh, so
                // iCurrentMatchInfo and the cached score and status are left unchanged.
                iNoLiveMatches = true;
                iNoOfMatches = aCount;
                iLMCanvas.UpdateMatch(iHandler.GetMatchInfo(iCurrentMatchIndex), false);
            }

            public void HideProgress() {
                if(iLMCanvas != null)
                    iLMCanvas.StopLoading();
            }

            public void ShowProgress() {
                if(iLMCanvas != null)
                    iLMCanvas.StartLoading();
            }
        };

        iLMSCListner = new LiveMatchInfo.LiveMatchStatusChangeListener() {

            // Does nothing; it is only passed to the handler when paging between matches.
            public void OnLiveMatchStatusChange(String aStatus) {

            }
        };

        // Create a LiveMatchUIHandler object to fetch all the live matches
        iHandler = new LiveMatchUIHandler();
        // The observer is registered before the canvas exists, which is why the progress callbacks
        // check iLMCanvas for null.
        iHandler.SetLiveMatchUIHandlerObserver(iObserver);

        // Create the Live Match Canvas
        iLMCanvas = new LiveMatchCanvas(true, this, false);
        iLMCanvas.setFullScreenMode(true);

        // The canvas is created and shown before the first fetch, so data callbacks from Refetch
        // find a canvas to update.
        SetDisplay();

        //Force refresh
        iHandler.Refetch();
    }

    public boolean IsScoreUpdate() {
        return iIsScoreUpdate;
    }

    public boolean IsStatusUpdate() {
        return iIsStatusUpdate;
    }

    public int TotalLiveMatches() {
        return iNoOfMatches;
    }

    public LiveMatchUIHandler GetHandler() {
        return iHandler;
    }

    public MatchInfo GetLiveMatchInfo() {
        return iCurrentMatchInfo;
    }

    public String getStatus() {
        return iCurrentMatchStatus;
    }

    public String getScore() {
        return iScoreCard;
    }

    /**
     * Called when any tab item is clicked
     *
     * @param   aTabId is id of the tab clicked by user
     */
    public void GoToTabItem(int aTabId) {
        switch (aTabId) {
            case 1:
                iLMCanvas.StopLoading();
                // The LiveMatchInfo cast relies on iNoLiveMatches being false only while the
                // current match is live. The status timer and listener are detached before another
                // screen takes over.
                if (!iNoLiveMatches && iCurrentMatchInfo != null) {
                    ((LiveMatchInfo) iCurrentMatchInfo).StopStatusChangeTimer();
                    ((LiveMatchInfo) iCurrentMatchInfo).UnsetStatusChangeListner();
                }
                iHandler.CancelTimer();
                new NewsHeadlines(iMidlet, this);
                break;
            case 2:
                iLMCanvas.StopLoading();
                if (!iNoLiveMatches && iCurrentMatchInfo != null) {
                    ((LiveMatchInfo) iCurrentMatchInfo).StopStatusChangeTimer();
                    ((LiveMatchInfo) iCurrentMatchInfo).UnsetStatusChangeListner();
                }
                iHandler.CancelTimer();
                new MoreOptionsUI(iMidlet, this);
                break;
        }
    }

    /**
     * Called when user taps on the Recent Matches item
     *
     */
    public void GoTORecentMatches() {
        iLMCanvas.StopLoading();
        if (!iNoLiveMatches && iCurrentMatchInfo != null) {
            ((LiveMatchInfo) iCurrentMatchInfo).StopStatusChangeTimer();
            ((LiveMatchInfo) iCurrentMatchInfo).UnsetStatusChangeListner();
        }
        iHandler.CancelTimer();
        new RecentMatchesUI(iEngine, iMidlet, this);
    }

    /**
     * Called when user taps on the Upcoming Matches item
     *
     */
    public void GoTOUpcomingMatches() {
        iLMCanvas.StopLoading();
        if (!iNoLiveMatches && iCurrentMatchInfo != null) {
            ((LiveMatchInfo) iCurrentMatchInfo).StopStatusChangeTimer();
            ((LiveMatchInfo) iCurrentMatchInfo).UnsetStatusChangeListner();
        }
        iHandler.CancelTimer();
        new UpcomingMatchesUI(iMidlet, this);
    }

    /**
     * Called when user taps on one Ongoing Series tile
     */
    public void GoTOOngoingSeries() {
    }

    public void GoToLiveMatchSummary() {
        iLMCanvas.StopLoading();
        iHandler.CancelTimer();
        // This path checks the match itself instead of iNoLiveMatches. iCurrentMatchInfo must be
        // non-null here.
        if(iCurrentMatchInfo.IsLiveMatch()) {
            ((LiveMatchInfo) iCurrentMatchInfo).StopStatusChangeTimer();
            ((LiveMatchInfo) iCurrentMatchInfo).UnsetStatusChangeListner();
        }
        new LiveMatchSummaryUI(iMidlet, this, iCurrentMatchInfo);
    }

    public void GoToRecentMatchSummary(RecentMatchInfo aRMatchInfo) {
        iLMCanvas.StopLoading();
        iHandler.CancelTimer();
        new RecentMatchSummaryUI(iMidlet, this, aRMatchInfo);
    }

    /**
     * Get the match summary UI content from the Match Info
     *
     */
    public void updateMatchesUIContent() {

        //Get team 1 information
        iTeamsId = new String[2];
        iTeamsId[0] = iCurrentMatchInfo.GetTeam1Info().GetTeamId();

        //Get team 2 information
        iTeamsId[1] = iCurrentMatchInfo.GetTeam2Info().GetTeamId();

        // Date and Day of the month
        DateClass lDateClass = new DateClass(iCurrentMatchInfo.GetDate());
        // Built as "<formatted day> <month name>, <day of week>".
        iDateDayString = new String(lDateClass.getFormattedDay() + " " + lDateClass.getMonthName() + ", " + lDateClass.getDayOfWeek());

        // Type of the match
        String lMatchType = iCurrentMatchInfo.GetMatchNumber();

        // For match format 1, append the day of the match
        if (iCurrentMatchInfo.GetMatchFormat().iFormat == 1) {
            lMatchType = lMatchType + " " + iCurrentMatchInfo.DayOfMatch();
        }
        // Despite the field name, this holds only the two team names joined by " vs ".
        iTeamsAndMatchType = iCurrentMatchInfo.GetTeam1Info().GetTeamName() + " vs " + iCurrentMatchInfo.GetTeam2Info().GetTeamName();

    }

    /**
     * Getter of the match type in String version
     *
     * @return String of match type
     */
    public String GetMatchType() {
        return Utils.getFormattedMatchType(iCurrentMatchInfo.GetMatchFormat());
}

    /**
     * Getter for the array containing teams id
     *
     * @return array containing teams id
     */
    public String[] GetTeamsId() {
        return iTeamsId;
    }

    /**
     * Getter of the day on which the match is being played
     *
     * @return String of day in the month
     */
    public String GetDateDayInfo() {
        return iDateDayString;
    }

    /**
     * Getter of team names and match type together
     *
     * @return String concatenated teams and match type
     */
    public String GetTeamsAndMatchType() {
        return iTeamsAndMatchType;
    }

    public void updateMatchStatus(String aStatus) {
        iIsStatusUpdate = true;
        this.iCurrentMatchStatus = aStatus;
        if (iLMCanvas != null) {
            iLMCanvas.UpdateStatus();
        }
    }

    public void updateScoreCard() {
        iIsScoreUpdate = true;
        // Now Get the Live score using the utility function
        iScoreCard = Utils.getFormattedScore(iCurrentMatchInfo.CurInnings().InningsScore());
        if (iLMCanvas != null) {
            iLMCanvas.UpdateScore();
        }

    }

    public void Refresh(MatchInfo aMatchInfo) {
        iCurrentMatchInfo = aMatchInfo;
        // Header fields are rebuilt only when the match id changes, while score and status are
        // refreshed on every call. Because iCurrMatchId starts at 0, a first match whose id is 0
        // does not build the header.
        if (iCurrMatchId != iCurrentMatchInfo.MatchId()) {
            iCurrMatchId = iCurrentMatchInfo.MatchId();
            updateMatchesUIContent();
        }
        // Score and status are cached and their flags set before UpdateMatch, so the canvas reads
        // current values.
        updateScoreCard();
        updateMatchStatus(iCurrentMatchInfo.Status());
        iLMCanvas.UpdateMatch(iCurrentMatchInfo, true);
    }

    public void SetDisplay() {
        iDisplay.setCurrent(iLMCanvas);
    }

    /**
     * When user had taped on Refresh button
     */
    public void ManualRefresh() {
        if (iLMCanvas != null) {
            iLMCanvas.StartLoading();
        }
        if (iHandler != null) {
            iHandler.Refetch();
        }
    }

    /**
     * When user selects the previous match
     */
    public void GetPreviousMatch() {
        
        // The handler moves its own position and returns the match. Null means there is none in
        // that direction, and the index is left unchanged.
        MatchInfo lMI = iHandler.getPreviousMatchContent(iLMSCListner);

        if (lMI == null) {
            return;
        }

        // Only live matches go through Refresh. Others are drawn directly, so iCurrentMatchInfo
        // keeps the last live match.
        if(lMI.IsLiveMatch()) {
            Refresh(lMI);
        } else {
            if(iLMCanvas != null)
                iLMCanvas.UpdateMatch(lMI, false);
        }

        // The index is changed only after a match was actually returned.
        iCurrentMatchIndex--;
    }

    /**
     * When user selects the next match
     */
    public void GetNextMatch() {

        MatchInfo lMI = iHandler.getNextMatchContent(iLMSCListner);

        if (lMI == null) {
            return;
        }

        if(lMI.IsLiveMatch()) {
            Refresh(lMI);
        } else {
            if(iLMCanvas != null)
                iLMCanvas.UpdateMatch(lMI, false);
        }

        iCurrentMatchIndex++;
    }
    
    public void Resume() {
        // This screen registers itself as the current activity again and refetches before the
        // canvas is put back on the display.
        YahooCricketApp.CurrentActivity(this);
        ManualRefresh();
        if(iLMCanvas != null) {
            SetDisplay();
            iLMCanvas.Refresh();
            iLMCanvas.repaint();
        }
    }

    public void ErrorOccured(int aErrorCode) {

        // Only one dialog is shown at a time; either button clears the flag.
        if(iErrorDialogShown)
            return;
        
        if (iCountToShowErrorDialog < 10) {
            iCountToShowErrorDialog++;
        }

        iCountToShowErrorDialog = 0;
        iErrorDialogShown = true;

        DialogBox lDialog = new DialogBox(aErrorCode, "Retry", "Cancel");
        DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {

            public void OnButton1Pressed() {
                if(iLMCanvas != null)
                    iLMCanvas.HideErrorDialog();
                if(iHandler != null)
                    iHandler.Flush();

                iErrorDialogShown = false;
            }
        };
        DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {

            public void OnButton2Pressed() {
                if(iLMCanvas != null)
                    iLMCanvas.HideErrorDialog();
                // Cancel ends the MIDlet.
                iMidlet.notifyDestroyed();

                iErrorDialogShown = false;
            }
        };

        lDialog.SetButton1EventListener(lButton1Listener);
        lDialog.SetButton2EventListener(lButton2Listener);

        if(iLMCanvas != null)
            iLMCanvas.ShowErrorDialog(lDialog);
    }

    public void Pause() {
        // Only the handler timer is stopped; Resume refetches.
        if(iHandler != null)
            iHandler.CancelTimer();
    }

    public String GetActivityName() {
        return "Matches";
    }
}
