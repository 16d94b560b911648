package com.yahoo.cricket.x3.model;

import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;

/**
 * Represents a live cricket match
 */
public interface LiveMatch extends Match {
    /**
     * Returns the day of this match
     */
    public String DayOfMatch();

    /**
     * Returns the current innings of the match.
     */
    public MatchInningsInfo CurInnings();

    /**
     * Returns current status of the match
     */
    public String Status();


    /**
     * Returns the current status as an enum value
     */
    public LiveMatchInfo.ELiveMatchState CurStatus();

    /**
     * Indicates match started
     */
    public boolean IsMatchStarted();

    /**
     * Indicates match stopped
     */
    public boolean IsMatchStopped();

    /**
     * Indicates match completed
     */
    public boolean IsMatchCompleted();

    /**
     * Indicates if currently match is live
     */
    public boolean IsLiveMatch();

//----------------------------Event listener registration API-----------------------------------
    interface InningsChangeListner {
        /**
         * No argument is passed; read CurInnings() for the new innings.
         */
        public void OnInningsChange();
    }

    interface StatusChangeListner {
        /**
         * Delivers the status as a string, as Status() does, not the CurStatus() enum.
         */
        public void OnStatusChange(String aStatus);
    }

    public void SetStatusChangeListner(StatusChangeListner statusChangeListner);

    /**
     * Takes no argument, unlike UnsetInningsChangeListner, which takes the listener to remove.
     */
    public void UnsetStatusChangeListner();

    interface ResultInfoListner {
        /**
         * Delivers the same type that Match.MatchResult() returns.
         */
        public void OnResultInfoAvailable(YahooCricketEngineModel.MatchResult info);
    }

    interface TossInfoListner {
        /**
         * Delivers the same type that Match.TossInfo() returns.
         */
        public void OnTossInfoAvailable(YahooCricketEngineModel.TossInfo info);
    }

    /**
     * Toss event info
     */
    void SetTossInfoListner(TossInfoListner listner);

    /**
     * Takes no argument, so it clears whichever toss listener is registered.
     */
    void UnsetTossInfoListner();

    /**
     * Result info
     */
    void SetResultInfoListner(ResultInfoListner listner);

    /**
     * Takes no argument, so it clears whichever result listener is registered.
     */
    void UnsetResultInfoListner();

    /**
     * Change of innings indication
     */
    void SetInningsChangeListner(InningsChangeListner listener);

    /**
     * Unlike the other unset methods here, this one takes the listener to remove.
     */
    void UnsetInningsChangeListner(InningsChangeListner listener);


    /**
     * This returns full team name of the match winning team
     */
    public String MatchWonTeamName();

//-----------------------------------------------------------------------------------------------------------------------
}
