/*
 * Wraps a RecentMatchInfo: the constructor hands it to MatchContainer and also keeps it as
 * iRecentMatchInfo, so this class can reach it by its own type.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.RecentMatch;

public class RecentMatchContainer extends MatchContainer implements RecentMatch
{
    RecentMatchInfo iRecentMatchInfo;

    public RecentMatchContainer( RecentMatchInfo aMatchInfo)
    {
        super( aMatchInfo);
        iRecentMatchInfo = aMatchInfo;
    }

    public void SetRecentMatchSummaryListner(RecentMatchSummaryListner aListner)
    {
    }
    
    public void UnsetRecentMatchSummaryListner(RecentMatchSummaryListner aListner)
    {
    }
}
