package com.yahoo.cricket.x3.model;

/**
 * Represents innings of a cricket match
 */
public interface MatchInnings {

    /**
     * Returns the innings number of this match innings
     */
    public int InngsNum();

    /**
     * Returns the match score of this innings
     */
    public YahooCricketEngineModel.MatchScore InningsScore();


    /**
     * True, if an innings is played as a follow-on
     */
    public boolean IsFollowOn();

    /**
     * Returns wickets fall details of this innings
     */
    public String WicketsFall();

    /**
     * Returns number of overs remaining
     */
    public String OversRemaining();

    /**
     * Returns runs remaining
     */
    public String RunsRemaining();

    /**
     * Returns wickets remaining
     */
    public String WicketsRemaining();

    /**
     * Returns trails by runs
     */
    public String TrailByRuns();

    /**
     * Returns lead by runs
     */
    public String LeadByRuns();

    /**
     * Returns current session of the innings
     */
    public String CurSession();


    /**
     * Returns batting or bowling team of the innings
     */
    public BattingTeam BattingTeam();

    /**
     * Team bowling in this innings; together with BattingTeam() it gives both sides.
     */
    public BowlingTeam BowlingTeam();

    /**
     * Returns the target score
     */
    public String TargetScore();

    /**
     * Returns true if dls is applied for this innings
     */
    public boolean IsDLApplied();

    //-----------------------Innings Event Listeners----------------------------------------------
    // If innings score is updated
    public interface ScoreUpdateListner {
        /**
         * Receives the new score as the same type that InningsScore() returns.
         */
        public void OnScoreUpdateAvailable(
            YahooCricketEngineModel.MatchScore aNewScore);
    }

    /**
     * The set method is spelled Listener and the unset method Listner; implementations must keep
     * both names.
     */
    public void SetScoreListener(ScoreUpdateListner aListener);

    /**
     * Takes no argument, so it clears whichever score listener is set.
     */
    public void UnsetScoreListner();

    /// Callback giving commentary about the latest ball
    interface LatestBallCommentaryListener {
        /**
         * Nested in an interface, so it is implicitly public and static.
         */
        public void OnLatestBallCommentary(CommentaryItem aCommentary);
    }

//--------------------------------------------------------------------------------------------
}
