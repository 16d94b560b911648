/*
 * Presents an UpcomingMatchInfo as an UpcomingMatch by forwarding each getter to it, so results
 * always reflect the wrapped object's current values. The wrapped object is fixed in the
 * constructor; if it is null, every getter throws NullPointerException.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.UpcomingMatch;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

import java.util.Date;

public class UpcomingMatchContainer implements UpcomingMatch
{
    UpcomingMatchInfo iUpcomingMatchInfo;
    
    public UpcomingMatchContainer( UpcomingMatchInfo aUpcomingMatchInfo)
    {
        iUpcomingMatchInfo = aUpcomingMatchInfo;
    }
 
    public TeamInfo GetTeam1Info( )
    {
        return iUpcomingMatchInfo.GetTeam1Info();
    }

    public TeamInfo GetTeam2Info()
    {
        return iUpcomingMatchInfo.GetTeam2Info();
    }

    public String GetLocation()
    {
        return iUpcomingMatchInfo.GetLocation();
    }

    public String GetMatchNumber()
    {
        return iUpcomingMatchInfo.GetMatchNumber();
    }

    public YahooCricketEngineModel.EMatchFormat GetMatchFormat()
    {
        return iUpcomingMatchInfo.GetMatchFormat();
    }

    public Date GetDate()
    {
        return iUpcomingMatchInfo.GetDate();
    }

}
