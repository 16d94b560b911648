/*
 * Holds a team's id, full name and short name in private fields that stay null until their setters
 * run, and exposes them through the TeamNameItem getters.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.TeamNameItem;

public class TeamNameInfo implements TeamNameItem{

    public void SetTeamId(String aTeamId) {
        iTeamId = aTeamId;
    }
    
    public void SetTeamName(String aTeamName) {
        iTeamName = aTeamName;
    }
    
    public void SetTeamShortName(String aTeamShortName) {
    	iTeamShortName = aTeamShortName;
    }
    
	public String TeamId() {
		return iTeamId;
	}
	
	public String TeamName() {
		return iTeamName;
	}
	
	public String TeamShortName() {
		return iTeamShortName;
	}
	
	private String	iTeamId;
	private String	iTeamName;
    private String	iTeamShortName;
}
