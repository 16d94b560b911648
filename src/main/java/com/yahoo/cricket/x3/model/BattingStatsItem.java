package com.yahoo.cricket.x3.model;

/**
 * Batting stats of a player over a career or during a tournament
 */
public interface BattingStatsItem {
    /**
     * Every stat here is returned as a string, so callers must parse it before doing arithmetic.
     */
    public String GetRank();

    public String GetMatchesPlayed();

    public String GetInningsPlayed();

    public String GetRuns();

    public String GetNoOfNotOuts();

    public String GetBattingAverage();
}
