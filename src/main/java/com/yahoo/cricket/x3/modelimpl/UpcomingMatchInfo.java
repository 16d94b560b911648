/*
 * Carries one scheduled match: id, dates, both teams, venue, match number and format. These are
 * filled in through setters and read through getters that also satisfy UpcomingMatch.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.UpcomingMatch;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

import java.util.Date;

public class UpcomingMatchInfo implements UpcomingMatch
{
    int     iMatchId;
    
    /**
     * GetDate returns iDate; the start and end dates are kept apart and read only through
     * StartDate and EndDate.
     */
    Date iDate;
    Date iStartDate;
    Date iEndDate;
    
    /**
     * Null until set, so the team getters return null on a fresh object.
     */
    TeamInfo iTeamInfo1;
    TeamInfo iTeamInfo2;

    String iLocation;
    String iCountry;

    String iMatchNum;
    YahooCricketEngineModel.EMatchFormat iFormat;
    
    
    /**
     * Location, country and match number start as the text "null" rather than a null reference,
     * the same marker other classes here test for. The format starts as a new EMatchFormat with
     * iFormat 0.
     */
    public   UpcomingMatchInfo()
    {
        iLocation = "null";
        iCountry = "null";
        iMatchNum = "null";
        iFormat = new YahooCricketEngineModel.EMatchFormat();
        iFormat.iFormat = 0;
    }
    
    public void SetMatchId( int aMatchId)
    {
        iMatchId = aMatchId;
    }
    
    public int MatchId()
    {
        return iMatchId;
    }
    public void SetDate( Date aDate)
    {
        iDate = aDate;
    }
    
    public void SetTeam1Info( TeamInfo aTeamInfo)
    {
        iTeamInfo1 = aTeamInfo;
    }
    
    public void SetTeam2Info( TeamInfo aTeamInfo)
    {
        iTeamInfo2 = aTeamInfo;
    }

    public TeamInfo GetTeam1Info( )
    {
        return iTeamInfo1;
    }

    public TeamInfo GetTeam2Info()
    {
        return iTeamInfo2;
    }

    public String GetLocation()
    {
        return iLocation;
    }
   
    public void SetLocation( String aLocation)
    {
        iLocation = aLocation;
    }

    public String GetCountry()
    {
        return iCountry;
    }
   
    public void SetCountry( String aCountry)
    {
        iCountry = aCountry;
    }

    public String GetMatchNumber()
    {
        return iMatchNum;
    }
  
    public void SetMatchNumber( String aMatchNumber)
    {
        iMatchNum = aMatchNumber;
    }

    public  YahooCricketEngineModel.EMatchFormat GetMatchFormat()
    {
        return iFormat;
    }

    /**
     * Replaces the default format object itself instead of changing its iFormat.
     */
    public void SetFormat( YahooCricketEngineModel.EMatchFormat aFormat)
    {
        iFormat = aFormat;
    }
    
    public Date GetDate()
    {
        return iDate;
    }

    public void SetStartDate(Date aDate) {
        iStartDate = aDate;
    }
    
    public void SetEndDate(Date aDate) {
        iEndDate = aDate;
    }

    public Date StartDate() {
        return iStartDate;
    }

    public Date EndDate() {
        return iEndDate;
    }
}
