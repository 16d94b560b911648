/*
 * Keeps one shared table from team id to team name item, filled once through TeamHandler, and
 * answers short-name and full-name lookups from it. FetchTeamMapping starts the load on first use,
 * queues callers that arrive while the load runs, and answers later callers at once with 200. A
 * failed load drops the table, so the next call starts a new load.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.model.TeamNameItem;
import com.yahoo.cricket.x3.modelimpl.TeamNameInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Hashtable;
import java.util.Vector;

public class TeamMapping {
	TeamHandler iTeamHandler;
	//Team id vs Team name item (short name and full name)
	Hashtable iTeamShortNameTable =null;
	private static TeamMapping iInstance;
	// Listeners waiting for the fetch under way; null when none is
	Vector iWaitingListeners = null;
	
	public static TeamMapping Instance() {
		if(iInstance == null) {
			iInstance = new TeamMapping();
		}
		return iInstance;
	}
	
	public interface TeamMappingFetchListener {
		public void OnTeamMappingFetchComplete(int aStatus);
	}
	
	public boolean IsTeamsReady() {
		if((iTeamShortNameTable!=null) && (iTeamShortNameTable.size() > 0)) {
			return true;
		} else {
			return false;
		}
	}
	private TeamMapping() {
		
	}
	
	public void FetchTeamMapping(final TeamMappingFetchListener aTeamMappingFetchListener) {
		// A null table means no load has succeeded and none is running, so this call starts one
		// and becomes its first waiting listener.
		if(iTeamShortNameTable == null) {
			iTeamShortNameTable = new Hashtable();
			iWaitingListeners = new Vector();
			iWaitingListeners.addElement(aTeamMappingFetchListener);
			iTeamHandler = new TeamHandler(new TeamHandler.TeamNamesObserver() {
				public void TeamNamesAvailable(int aItemCount, int aStatus) {
					if(aStatus != 200) {
						// Dropping the table lets the next FetchTeamMapping retry; until then
						// ShortName and FullName return null.
						iTeamShortNameTable = null;
						NotifyWaiting(aStatus);
						return;
					}
					for (int lCount = 0; lCount < aItemCount; lCount++) {
						TeamNameItem lTeamNameItem = iTeamHandler.GetTeamNameItem(lCount);
						if(lTeamNameItem != null) {
							TeamNameInfo lTeamNameInfo = (TeamNameInfo) lTeamNameItem;
							iTeamShortNameTable.put(lTeamNameInfo.TeamId(),lTeamNameItem);						
						}
					}
					NotifyWaiting(200);
					}
				});
			iTeamHandler.FetchTeamNames();
		} else if(iWaitingListeners != null) {
			iWaitingListeners.addElement(aTeamMappingFetchListener);
		} else {
			// The load has finished, so the answer is 200 even if no teams were stored, while
			// IsTeamsReady stays false for an empty table.
			aTeamMappingFetchListener.OnTeamMappingFetchComplete(200);
		}
	}
	
	private void NotifyWaiting(int aStatus) {
		// The list is detached before the callbacks run, so a listener that calls FetchTeamMapping
		// again is answered at once or starts a new load instead of joining this list.
		Vector lListeners = iWaitingListeners;
		iWaitingListeners = null;
		for (int i = 0; i < lListeners.size(); i++) {
			((TeamMappingFetchListener) lListeners.elementAt(i)).OnTeamMappingFetchComplete(aStatus);
		}
	}
	
	public String ShortName(String aTeamId) {
		if(iTeamShortNameTable == null) return null;
		if(aTeamId == null) return null;
		TeamNameInfo lTeamNameInfo= (TeamNameInfo)iTeamShortNameTable.get(aTeamId);
		if(lTeamNameInfo == null) return null;
		String lShortName=lTeamNameInfo.TeamShortName();
		if(lShortName==null) lShortName=Utils.getTeamShortNameFromCountry(lTeamNameInfo.TeamName());
		return lShortName;
	}
	
	public String FullName(String aTeamId) {
		if(iTeamShortNameTable == null) return null;
		if(aTeamId == null) return null;
		TeamNameInfo lTeamNameInfo= (TeamNameInfo)iTeamShortNameTable.get(aTeamId);
		if(lTeamNameInfo == null) return null;
		return lTeamNameInfo.TeamName();
	}
}
