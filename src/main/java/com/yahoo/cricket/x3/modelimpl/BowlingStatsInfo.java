/*
 * Holds a bowler's rank, matches, innings, balls bowled, runs given and wickets as strings for the
 * BowlingStatsItem interface. Each setter stores its argument and returns it unchanged, and each
 * getter returns null until its setter has run.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BowlingStatsItem;

public class BowlingStatsInfo  implements BowlingStatsItem
{
    
    String iRank;
    String iMatches;
    String iInnings;
    String iNoOfBallsBowled;
    String iRunsGiven;
    String iWicketsTaken; 
    public String SetRank(String aRank)
    {
        iRank = aRank;
        return aRank;
    }
    
    public String SetMatches(String aMatches)
    {
        iMatches = aMatches;
        return aMatches;
    }
    
    public String SetInnings(String aInnings)
    {
        iInnings = aInnings;

        return aInnings;
    }
    
    public String SetNoOfBallsBowled(String aNoOfBallsBowled)
    {
        iNoOfBallsBowled = aNoOfBallsBowled;
       
        return aNoOfBallsBowled;
    }
    
    public String SetRunsGiven(String aRunsGiven)
    {
        iRunsGiven = aRunsGiven;
        return aRunsGiven;
    }
    
    public String SetWicketsTaken(String aWicketsTaken)
    {
        iWicketsTaken = aWicketsTaken;
        return aWicketsTaken;
    }
    
    public String GetRank()
    {
        
        return iRank;
    }
    
    /**
     * Getter names differ from their setters: this one pairs with SetMatches, and GetInningsPlayed
     * pairs with SetInnings.
     */
    public String GetMatchesPlayed()
    {
        
        return iMatches;
    }
    
    public String GetInningsPlayed()
    {
   
        return iInnings;
    }
    
    /**
     * This getter pairs with SetNoOfBallsBowled, and the two below pair with SetRunsGiven and
     * SetWicketsTaken.
     */
    public String GetBallsBowled()
    {
        
        return iNoOfBallsBowled;
    }
    
    public String GetNoOfRunsGiven()
    {
        
        return iRunsGiven;
    }
    
    
    public String GetNoOfWicketsTaken()
    {
        
        return iWicketsTaken;
    }

}
