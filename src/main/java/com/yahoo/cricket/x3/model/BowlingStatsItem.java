package com.yahoo.cricket.x3.model;

/**
 * Bowling stats of a player over a career or during a tournament
 */
public interface BowlingStatsItem {
    public String GetRank();

    public String GetMatchesPlayed();

    public String GetInningsPlayed();

    /**
     * Reported as a string count of balls rather than overs.
     */
    public String GetBallsBowled();

    public String GetNoOfRunsGiven();

    public String GetNoOfWicketsTaken();
}
