/*
 * Adds one bowler's match figures to the PlayerProfile fields: overs, maidens, runs, wickets,
 * economy rate, wides, no-balls and extras, all kept as the strings given. A status string is read
 * by two predicates. The setters store values without parsing, so each getter returns null until
 * its setter has run.
 */
package com.yahoo.cricket.x3.modelimpl;

public class BowlerDetails extends PlayerProfile
{
    /**
     * Any value other than "2" or "5" makes both IsNowBowling and BowlingAtOtherEnd return false.
     */
    String iStatus;
    String iNumOversBowled;
    String iNumMaidens;
    String iRuns;
    String iWicketsTaken;
    String iEconRate;
    String iWides;
    String iNb;
    String iTotalExtras;
    
    public void SetWicketsTaken(String aWickets)
    {
        iWicketsTaken = aWickets;
    }
    
    public String WicketsTaken()
    {
        return iWicketsTaken;
    }
    
    public void SetStatus(String aStatus)
    {
        iStatus = aStatus;
    }
    
    public String GetStatus()
    {
        return iStatus;
    }
   
    public boolean BowlingAtOtherEnd()
    {
        // The literal is on the left, so a null status yields false rather than throwing;
        // IsNowBowling does the same with "2".
        if("5".equals(iStatus))
        {
            return true;
        }
        return false;
    }
    
    public boolean IsNowBowling()
    {
        if("2".equals(iStatus))
        {
            return true;
        }
        return false;
    }

    public void SetNumberOfOversBowled(String aNumOvers)
    {
        iNumOversBowled = aNumOvers;
    }

    
    public String GetNumberOfOversBowled()
    {
        return iNumOversBowled; 
    }

    public void SetNumberOfMaidens(String aNumMaidens)
    {
        iNumMaidens = aNumMaidens;
    }

    
    public String GetNumberOfMaidens()
    {
        return iNumMaidens; 
    }

    
    public void SetRuns(String aRuns)
    {
        iRuns = aRuns;
    }

    
    public String GetRuns()
    {
        return iRuns; 
    }

    
    public void SetEconomyRate(String aEconomyRate)
    {
        iEconRate = aEconomyRate;
    }

    
    public String GetEconomyRate()
    {
        return iEconRate;
    }

    
    public void SetWides(String aWides)
    {
        iWides = aWides;
    }

    
    public String GetWides()
    {
        return iWides; 
    }

    
    public void SetNoBalls(String aNoBalls)
    {
        iNb = aNoBalls;
    }

    
    public String GetNoBalls()
    {
        return iNb; 
    }
    
    
    public void SetTotalExtras(String aTotalExtras)
    {
        iTotalExtras = aTotalExtras;
    }

    
    public String GetTotalExtras()
    {
        return iTotalExtras; 
    }
}
