/*
 * Fetches blocks of team details, or of team names, by offset and count through one teams service
 * provider made in the constructor. Both block fetches share one in-flight flag, so while either
 * is pending a call to either returns at once and its listener is never called. When an answer
 * arrives, the flag is cleared before the caller's listener runs, which lets that listener ask for
 * the next block. Results are then read one at a time from the provider with NextTeamInfo or
 * NextTeamNameInfo.
 */
package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.modelimpl.TeamNameInfo;
import com.yahoo.cricket.x3.serviceprovider.TeamsServiceProvider;

public class TeamsDatabase
{

    /*
     * TeamsFetchCompletedListener
     */
    public interface TeamsFetchCompletedListener {

        public void OnTeamsFetchComplete(int aStatus, int aCount);
    }

    public interface TeamsNamesFetchCompletedListener {

        public void OnTeamsFetchComplete(int aStatus, int aCount);
    }
    /**
     * Member variables
     */
    TeamsServiceProvider iTeamsServiceProvider;

    boolean iIsFetchGivenForTeams;

    boolean iIsFetchGivenForPlayersInTeam;

    public TeamsDatabase()
    {
        iTeamsServiceProvider = new TeamsServiceProvider();
        iIsFetchGivenForTeams = false;
        iIsFetchGivenForPlayersInTeam = false;
    }

    /*
     * Fetches the next block of the header information of the teams
     * from the given offset to the given offset + aCount
     */
    public void FetchNextBlockOfTeams(final String aTeamType, int aOffset, int aCount, final TeamsFetchCompletedListener aTeamsFetchCompletedListener)
    {
        // A request made while another is pending is dropped silently, not queued.
        if (iIsFetchGivenForTeams)
        {
            return;
        }
        iIsFetchGivenForTeams = true;
        if (iTeamsServiceProvider != null)
        {
            // The team type is passed through unchanged. The listener receives the count the
            // provider reports, which need not equal the aCount that was asked for.
            iTeamsServiceProvider.FetchNextBlockOfTeams(aTeamType, aOffset, aCount, new TeamsServiceProvider.NextBlockAvailableListener()
                    {
                        public void OnNextBlockAvailable(int aStatus, int aCount)
                        {
                            // The flag is cleared before notifying, so the caller's listener can
                            // request the next block from inside this callback.
                            if (iIsFetchGivenForTeams)
                            {
                                iIsFetchGivenForTeams = false;
                                aTeamsFetchCompletedListener.OnTeamsFetchComplete(aStatus, aCount);
                            }
                        }
                    });
        }
    }

    public void FetchNextBlockOfTeamNames(int aOffset, int aCount, final TeamsNamesFetchCompletedListener aTeamsNamesFetchCompletedListener)
    {
        if (iIsFetchGivenForTeams)
        {
            return;
        }
        // This shares the flag with FetchNextBlockOfTeams rather than having its own, so a team
        // fetch and a team-name fetch exclude each other.
        iIsFetchGivenForTeams = true;
        if (iTeamsServiceProvider != null)
        {
            iTeamsServiceProvider.FetchNextBlockOfTeamNames(aOffset, aCount, new TeamsServiceProvider.NextBlockAvailableListener()
                    {
                        public void OnNextBlockAvailable(int aStatus, int aCount)
                        {
                            if (iIsFetchGivenForTeams)
                            {
                                iIsFetchGivenForTeams = false;
                                aTeamsNamesFetchCompletedListener.OnTeamsFetchComplete(aStatus, aCount);
                            }
                        }
                    });
        }
    }

    public void FetchTeamInfo(String aTeamType, int aTeamId,
            TeamsServiceProvider.TeamInfoAvailableListener aTeamInfoAvailableListener)
    {
    }

    /*
     * Gets the next TeamInfo object in the current stream
     */
    public TeamInfo NextTeamInfo()
    {
        // Delegates to the provider, which hands out the next entry from the block it last
        // fetched.
        return iTeamsServiceProvider.NextTeamInfo();
    }

    public TeamNameInfo NextTeamNameInfo()
    {
        // Delegates to the provider in the same way, for team-name entries.
        return iTeamsServiceProvider.NextTeamNameInfo();
    }
}
