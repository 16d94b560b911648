/*
 * Represents a match that is no longer live, refining MatchInfo with status checks and a merge
 * step. Update folds a newer MatchInfo into this one: it fills squads once, overwrites venue
 * fields, updates team info and status, adds innings it lacks, then refreshes each innings by
 * number. The status checks read only the inherited iTossInfo, iStatus and iResult.
 */
package com.yahoo.cricket.x3.modelimpl;

public class RecentMatchInfo extends MatchInfo
{
    public RecentMatchInfo()
    {
    }
    
    public boolean IsLiveMatch()
    {
        return false;
    }

    public void Update( MatchInfo aMatch)
    {
        if( aMatch == null)
            return;
        
        // Squads are taken only while still unknown, so later updates never replace them.
        if( iTeam1Squad == null)
            iTeam1Squad = aMatch.GetTeam1Squad();
        if( iTeam2Squad == null)
            iTeam2Squad = aMatch.GetTeam2Squad();

        iLocation = aMatch.iLocation;
        iCountry = aMatch.iCountry;
        iMatchNum = aMatch.iMatchNum;
        
        iTeamInfo1.UpdateInfo(aMatch.iTeamInfo1);
        iTeamInfo2.UpdateInfo(aMatch.iTeamInfo2);

        UpdateStatus( aMatch.Status());
      
        // New innings are merged only when the incoming match reports more innings than are held;
        // otherwise only the refresh loop below runs.
        if( aMatch.TotalInnings() > iInnings.size())
        {
            for( int i = 0; i < aMatch.iInnings.size(); i++)
            {
                boolean lFound = false;
                MatchInningsInfo lInfo = (MatchInningsInfo)aMatch.iInnings.elementAt(i);
                for( int j = 0; j < iInnings.size(); j++)
                {
                    MatchInningsInfo lCur = (MatchInningsInfo)iInnings.elementAt(j);
                    if( lCur.iInnsNum == lInfo.iInnsNum)
                    {
                        lCur.SetParentMatchInfo( this);
                        lCur.Update( lInfo);
                        lFound = true;
                        break;
                    }
                }
                // An unmatched innings goes to the front, and it becomes current if its number is
                // higher. Example: holding innings 1 and 2, an incoming 1, 2, 3 adds 3 at index 0
                // and makes it current.
                if( lFound == false)
                {
                    if( iCurInnings != null)
                    {
                        if( iCurInnings.InngsNum() < lInfo.iInnsNum)
                            iCurInnings = lInfo;
                    }
                    else
                    {
                        iCurInnings = lInfo;
                    }
                    iInnings.insertElementAt(lInfo, 0);
                }
            }
        }
         
        // Every held innings, including ones just added, is then updated from the incoming innings
        // with the same number.
        for( int i = 0; i < iInnings.size(); i++)
        {
            MatchInningsInfo lInfo = (MatchInningsInfo)iInnings.elementAt(i);
            MatchInningsInfo lCur = (MatchInningsInfo)aMatch.Innings(lInfo.iInnsNum);
            lInfo.Update( lCur);
        }
    }

    public boolean IsMatchStarted()
    {
        if( iTossInfo != null)
            return true;
        
        return false;
    }

    public boolean IsMatchStopped()
    {
        // This is an exact text match, so iStatus must be set before this is called.
        if( iStatus.equals("PlayStopped") )
            return true;
        return false;
    }

    public boolean IsMatchResultWon()
    {
        if( iResult != null && iResult.GetMatchResult() != null )
        {
            if( iResult.GetMatchResult().GetResultType() == 1 )
                return true;
            else
                return false;
        }
        else
            return false;
        
    }

    // Match is over
    public boolean IsMatchCompleted()
    {
        // Any result object counts, whatever its type; IsMatchResultWon additionally needs type 1.
        if( iResult != null)
            return true;
        else
            return false;
    }
    
    public String Status()
    {
        if( iStatus.equals("post") )
            return "Match Ended";
        else    
            return iStatus;
    
    }
    
    public String GetCurrentScore()
    {
        return "";
    }
}
