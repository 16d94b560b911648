package com.yahoo.cricket.x3.model;

import com.yahoo.cricket.x3.modelimpl.TeamInfo;

import java.util.Date;

/**
 * Represents an un-played cricket match
 */
public interface UpcomingMatch {
    /**
     * Team one info
     */
    public TeamInfo GetTeam1Info();

    /**
     * Team two info
     */
    public TeamInfo GetTeam2Info();

    /**
     * Match location
     */
    public String GetLocation();

    /**
     * Returns match number of the match
     */
    public String GetMatchNumber();

    /**
     * Returns the format of the cricket match
     */
    public YahooCricketEngineModel.EMatchFormat GetMatchFormat();

    /**
     * Returns date of the match
     */
    public Date GetDate();
}
