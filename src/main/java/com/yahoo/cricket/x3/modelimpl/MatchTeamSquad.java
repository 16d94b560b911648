/*
 * Holds a team's list of player ids, given at construction, and a separately set list of
 * PlayerProfile objects that is searched by id.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.engine.CustomArrayList;

/**
 * For Match to hold team specific data.
 */
public class MatchTeamSquad	{	
	int iTeamId;
    CustomArrayList iTeamSquad;
	
	CustomArrayList iTeamSquadIdList;
	
	public MatchTeamSquad(CustomArrayList aSquad){
		iTeamSquadIdList = aSquad;
	}    
    	
    public CustomArrayList TeamSquadIdList(){
    	return iTeamSquadIdList;
    }
    
    /**
     * Scans the profile list linearly and returns the first profile whose id equals aPlayerId, or
     * null if none matches. SetTeamSquad must be called first.
     */
    public PlayerProfile PlayerProfile(String aPlayerId){
    	for(int i=0; i<iTeamSquad.Size(); i++){
    		if(aPlayerId.equals(((PlayerProfile)iTeamSquad.Get(i)).GetId()))
    			return (PlayerProfile)iTeamSquad.Get(i);
    	}
    	return null;
    }
    
    public void SetTeamSquad(CustomArrayList aSquad){
    	iTeamSquad = aSquad;
    }
    
    /**
     * The cast keeps only the low 32 bits of aTeamId.
     */
    public void SetTeamId(long aTeamId){
    	iTeamId = (int)aTeamId;
    }
}
