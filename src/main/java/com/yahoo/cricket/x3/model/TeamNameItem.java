package com.yahoo.cricket.x3.model;

/**
 * Represents just team names. Lightweight interface to cricket match
 */
public interface TeamNameItem {
    /**
     * Declares the same name methods as TeamItem, without any player data.
     */
    public String TeamName();

    public String TeamShortName();
}
