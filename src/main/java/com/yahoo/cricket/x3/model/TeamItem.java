/*
 * Describes a team's names, flag and rankings, and gives indexed access to its players. Players
 * are requested with FetchPlayers, and the listener reports which index range has become
 * available.
 */
package com.yahoo.cricket.x3.model;

/**
 * Represents a team. Contains cricket players and pertinent information.
 */
public interface TeamItem {
    interface PlayersAvailableListener {
        /**
         * The two indexes mark the range of player positions now readable through
         * GetPlayerProfile.
         */
        public void OnPlayersAvailable(int startIndex, int endIndex);
    }

    public String TeamName();

    public String TeamShortName();

    public String GetFlagUrl();

    public String ODIRanking();

    public String TestRanking();

//--------------------------Player related API-----------------------------------------
    public String TeamType();

    public String GetTeamId();

    public int NoOfPlayers();

    public PlayerProfileItem GetPlayerProfile(int index);

    public int FetchPlayers(PlayersAvailableListener listner);

    /**
     * Drops the fetched players.
     */
    void ClearPlayers();
    //-------------------------------------------------------
}
