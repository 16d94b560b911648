package com.yahoo.cricket.x3.model;

/**
 * Represents commentary item exposed by model, contains all ball by ball details for API to give any type of
 * commentary around cricket match
 */
public interface CommentaryItem {
    public int getMatchId();

    public int getOverNum();

    public int getInningsId();

    public int getBallNum();

    /**
     * The flags are ints rather than booleans, so callers must compare them to a value.
     */
    public int getIsBall();

    public int getIsFallOfWicket();

    public int getIsFourOrSix();

    public int getRunScoredInBall();

    /**
     * Player IDs are strings, while match, innings and team IDs are ints.
     */
    public String getBowlerID();

    public String getStrikerBatsmanID();

    // Batting TeamId
    public int getBattingTeamID();

    // total score of batting team
    public int getBattingTeamScore();

    // wickets fallen for batting team
    public int getBattingTeamWickets();

    public String getComments();

    public String getBowlerFirstName();

    public String getBowlerSecondName();

    public String getStrikerBatsmanFirstName();

    public String getStrikerBatsmanSecondName();

    public String getNonStrikerBatsmanFirstName();

    public String getNonStrikerBatsmanSecondName();

    public String getShc();

    /**
     * Extra type of this ball, as the engine model's EExtraType enum.
     */
    public YahooCricketEngineModel.EExtraType getExtraType();

}
