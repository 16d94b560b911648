package com.yahoo.cricket.x3.model;

/**
 * Represents a cricket match (may be in-progress/ended etc.,)
 */
public interface Match extends UpcomingMatch {
    /**
     * Returns the innings with the given innings number
     */
    public MatchInnings Innings(int innings);

    /**
     * Returns total innings in this match
     */
    public int TotalInnings();

    /**
     * Toss of the match
     */
    public YahooCricketEngineModel.TossInfo TossInfo();

    /**
     * Result of the match
     */
    public YahooCricketEngineModel.MatchResult MatchResult();

}
