package com.yahoo.cricket.x3.model;

import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;

/**
 * Represents the batting team in an innings (contains scorecard, batting team information and score updates)
 */
public interface BattingTeam {
//-------------------------Internal interfaces for listeneres-----------------------------------------------
    /**
     * Batsmen score update on ball update
     */
    public interface BatsmenScoreUpdateListner {
        public void OnBatsmenScoreUpdate(BatsmanDetails item);
    }

    /**
     * Callback upon change of striker
     */
    public interface StrikerChangeListner {
        public void OnStrikerChange(BatsmanDetails newStriker);
    }

    /**
     * Callback upon new batsmen arrival
     */
    public interface NewBatsmenListner {
        public void OnNewBatsmenArrived(BatsmanDetails item);
    }

    /**
     * Callback upon high runs being scored
     */
    public interface HighRunNotifyListner {
        /**
         * Receives the runs as an int, unlike the string-valued getters on this team.
         */
        public void OnHighRuns(int runs);
    }

    /**
     * Callback upon fall of wicket
     */
    public interface FallOfWicketListner {
        public void OnFallOfWicket(BatsmanDetails fallenBatsman);
    }

    /**
     * Callback upon partnership update
     */
    public interface PartnershipUpdateListner {
        /**
         * Receives the current partnership as the engine model's PartnershipInfo type.
         */
        public void OnPartnerShipUpdate(
            YahooCricketEngineModel.PartnershipInfo partnershipInfo);
    }

    /**
     * Callback upon partnership broken information
     */
    public interface PartnershipBrokenListner {
        /**
         * The callback carries no data, so any details must be read back from this team.
         */
        public void OnPartnershipBroken();
    }
//------------------------------------------------------------------------------------------------------------
//---------------------Listener registration APIs---------------------------------------------------------------
    /**
     * Register for Striker change information
     */
    public void SetStrikerChangeListner(StrikerChangeListner listner);

    /**
     * Takes no argument, so it clears whichever striker change listener is registered.
     */
    public void UnsetStrikerChangeListner();

    /**
     * Register for new batsmen information
     */
    public void SetNewBatsmenListner(NewBatsmenListner listner);

    public void UnsetNewBatsmenListner();

    /**
     * Register for notification about high runs
     */
    public void SetHighRunNotifyListner(HighRunNotifyListner listner);

    public void UnsetHighRunNotifyListner();

    /**
     * Register for notification about fall of wicket
     */
    public void SetFowListner(FallOfWicketListner listner);

    public void UnsetFowListner();


    /***
     *  Register for notification about partnership updates
     */
    public void SetPartnerShipUpdateListner(PartnershipUpdateListner listner);

    public void UnsetPartnerShipUpdateListner();

    /**
     * Registers for the argument-less partnership broken callback above.
     */
    public void SetPartnershipBrokenListner(PartnershipBrokenListner listner);

    /**
     * Takes no argument, so it clears whichever partnership broken listener is set.
     */
    public void UnsetPartnershipBrokenListner();


//----------------------------------------------------------------------------------------------
//---------------------All possible data interface to model------------------------------------

    /**
     * Returns the team details of the batting team
     */
    public TeamItem TeamInfo();

    /**
     * Striker and non-striker batsmen
     */
    public BatsmanDetails Striker();

    /**
     * Counterpart of Striker(); between them they give both batsmen at the crease.
     */
    public BatsmanDetails NonStriker();


    /**
     * Fall of wickets
     */
    public CustomBaseIterator Fow();


    /**
     * Recent dismissed batsmen
     */
    public BatsmanDetails RecentDismissedBatsmen();

    /**
     * BatsmanDetails items containing Full scorecard.
     */
    public CustomBaseIterator FullBatsmenScorecard();

    /**
     * Returns all extra information - Byes--legbyes--wides--nb--extras
     */
    public String GetByes();

    public String GetLegByes();

    public String GetWides();

    public String GetNoBalls();

    /**
     * Total extras, returned as a string like the individual byes, leg byes, wides and no balls
     * counts.
     */
    public String GetExtraRuns();
//--------------------------------------------------------------------------
}
