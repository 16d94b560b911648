/*
 * Exposes a BowlingTeamInfo through the BowlingTeam interface, passing every call except TeamInfo
 * straight to the wrapped object. Listeners set here are therefore held by that object.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.TeamItem;

public class BowlingTeamContainer implements BowlingTeam
{
    BowlingTeamInfo iBowlingTeamInfo;
    
    /**
     * The constructor is package-private, so only code in this package can build one. A null
     * argument makes every delegating call throw NullPointerException.
     */
    BowlingTeamContainer(BowlingTeamInfo aBowlingTeamInfo)
    {
        iBowlingTeamInfo = aBowlingTeamInfo;
    }
    
    public CustomBaseIterator FullBowlerDetails() 
    {
        return iBowlingTeamInfo.FullBowlerDetails();
    }
    public BowlerDetails CurBowler() 
    {
        return iBowlingTeamInfo.CurBowler();
    }
    
    public BowlerDetails PrevBowler() 
    {
        return iBowlingTeamInfo.PrevBowler();
    }
    
    /**
     * Returns null without consulting the wrapped object.
     */
    public TeamItem TeamInfo() 
    {
        return null;
    }
    
    public void SetEndOfOverListner(EndOfOverListner aListner)
    {
        iBowlingTeamInfo.SetEndOfOverListner(aListner);
    }
    
    public void UnsetEndOfOverListner()
    {
        iBowlingTeamInfo.UnsetEndOfOverListner();
    }
    
    public void SetBowlerChangeListner(BowlerChangeListner aListner)
    {
        iBowlingTeamInfo.SetBowlerChangeListner(aListner);
    }
    
    public void  UnsetBowlerChangeListner()
    {
        iBowlingTeamInfo.UnsetBowlerChangeListner();
    }
    
}
