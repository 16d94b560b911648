/*
 * Holds one team's ids, names, image URLs, rankings and type, plus an ordered list of player
 * profiles. Values arrive through the setters or directly through the public fields. They are read
 * through either the Get-prefixed or the bare getters, which return the same fields. UpdateInfo
 * merges in another TeamInfo, but only fills a missing short name.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.engine.CustomArrayList;
import com.yahoo.cricket.x3.model.PlayerProfileItem;
import com.yahoo.cricket.x3.model.TeamItem;

public class TeamInfo implements TeamItem
{
    /**
     * A short name that is null or the literal text "null" counts as missing. In that case aInfo
     * must be non-null; when a short name is present, aInfo is not read.
     */
    public void UpdateInfo(TeamInfo aInfo)
    {
        if( iTeamShortName == null || iTeamShortName.equals("null"))
            iTeamShortName = aInfo.TeamShortName();
    }

    public void SetTeamId(String aTeamId)
    {
        iTeamId = aTeamId;
    }

    public String GetTeamId()
    {
        return iTeamId;
    }

    public void SetTeamName(String aTeamName)
    {
        iTeamName = aTeamName;
    }

    public String GetTeamName()
    {
        return iTeamName;
    }

    public void SetTeamShortName(String aShortName)
    {
        iTeamShortName = aShortName;
    }

    public String GetTeamShortName()
    {
        return iTeamShortName;
    }

    public void SetFlagUrl(String aFlagUrl)
    {
        iFlagUrl = aFlagUrl;
    }

    public String GetFlagUrl()
    {
        return iFlagUrl;
    }

    public void SetLogoUrl(String aLogoUrl)
    {
        iLogoUrl = aLogoUrl;
    }

    public void SetODIRanking(String aRanking)
    {
        iODIRanking = aRanking;
    }

    public void SetTestRanking(String aRankString)
    {
        iTestRanking = aRankString;
    }

    public void SetTeamType(String aTeamType)
    {
        iTeamType = aTeamType;
    }

    public String TeamType()
    {
        return iTeamType;
    }

    public String GetLogoUrl()
    {
        return iLogoUrl;
    }

    public String TeamName()
    {
        return iTeamName;
    }

    public String TeamShortName()
    {
        return iTeamShortName;
    }

    public String ODIRanking()
    {
        return iODIRanking;
    }

    public String TestRanking()
    {
        return iTestRanking;
    }


    public String               iTeamId;
    public String               iTeamName;
    public String               iTeamShortName;
    public String               iFlagUrl;
    public String               iLogoUrl;
    public String               iTeamType;
    public String               iODIRanking;
    public String               iTestRanking;
    /**
     * Created once with the object; ClearPlayers empties it rather than replacing it.
     */
    private CustomArrayList     iPlayerProfileList = new CustomArrayList();
    

    public int NoOfPlayers()
    {
        return iPlayerProfileList.Size();
    }

    /**
     * Returns null when aPos is at or past the end: with 11 profiles, aPos 11 gives null.
     */
    public PlayerProfileItem GetPlayerProfile(int aPos)
    {
        if( iPlayerProfileList.Size() > aPos)
            return (PlayerProfileItem) iPlayerProfileList.Get(aPos);

        return null;
    }

    /**
     * This method does no duplicate check before adding.
     */
    public void AddPlayerProfile(PlayerProfileItem aProfile)
    {
        iPlayerProfileList.Add(aProfile);
    }

    public void ClearPlayers()
    {
        iPlayerProfileList.RemoveAll();
    }

    public int FetchPlayers(PlayersAvailableListener aPlayersAvailableListener)
    {
        return 0;
    }
}
