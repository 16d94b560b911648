/*
 * Fetches cricket team data as JSON through MakeConnection query strings, caches the parsed arrays
 * in fields, and hands them out one entry per call. A caller first runs FetchNextBlockOfTeams,
 * whose observer fills iTeamsList and reports the entry count to the listener. The caller then
 * calls NextTeamInfo that many times, and each call builds a TeamInfo from the entry at
 * iCurTeamIndex and advances that cursor. Team names follow the same pattern:
 * FetchNextBlockOfTeamNames fills iTeamNamesList, and NextTeamNameInfo walks it with a two-level
 * cursor. FetchTeamInfo sends a single-team query and reports a status to its listener.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.modelimpl.PlayerProfile;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.modelimpl.TeamNameInfo;

public class TeamsServiceProvider {

	int iQueryStatus;
	/**
	 * Set from ParseTeams when a block arrives; NextTeamInfo compares its cursor against this to
	 * know when to wrap to 0 and release the cached array.
	 */
	int    iTeamsListCount;
	int    iPlayerListCount;
	JSONArray iPlayerProfileArray;
	/**
	 * One JSONArray per sub-query of the names multi-query, in query order; iCurTeamNameArrayIndex
	 * picks the array and iCurTeamNameIndex the entry inside it.
	 */
	CustomArrayList iTeamNamesList;
	JSONArray iTeamsList;
	int    iCurTeamIndex, iCurPlayerIndex;
	boolean iIsNoFetchDone = true;
	public TeamsServiceProvider()
	{
		iCurTeamIndex = 0;
	}
	int iCurTeamNameIndex = 0, iCurTeamNameArrayIndex = 0;
	

	/**
	 * In this class the status is 200 after a response is parsed, -7 when the connection reports
	 * SecurityException, and -1 for any other error; a 200 may still carry 0 if parsing failed.
	 */
	public interface NextBlockAvailableListener
	{
		/**
		 * Method called when/if the next block is available
		 * @param aStatus: the status of the fetch. 200 if success. Else, an appropriate contextual error code
		 * @param aValue: if fetch is successful, then is the number of entries fetched. Else, 0
		 * @return: NONE
		 */
		public void OnNextBlockAvailable(int aStatus, int aValue);
	}

	public interface PlayerProfileAvailableListener
	{
		/**
		 * Method called when/if the next player profile is available
		 * @param aStatus: the status of the fetch
		 * @param aValue: the value reported with the fetch
		 * @param aPlayerProfile : the player profile, if any
		 * @return: NONE
		 */
		public void OnPlayerProfileAvailable(int aStatus, int aValue, PlayerProfile aPlayerProfile);
	}
	
	/**
	 * On SecurityException this class passes a null team type and an ID of 0 instead of the
	 * requested values.
	 */
	public interface TeamInfoAvailableListener
	{
		/**
		 * Method called when/if the next team Info is available
		 * @param aStatus: the status of the fetch. 200 if success. Else, an appropriate contextual error code
		 * @param aTeamType: the team type
		 * @param aTeamID: the ID of the team
		 * @param aTeamInfo : if fetch is successful, then is the requested Valid Team Info. Else, null
		 * @return: NONE
		 */
		public void OnTeamInfoAvailable(int aStatus, String aTeamType, int aTeamID, TeamInfo aTeamInfo );
	}
	/**
	 * Must follow a fetch whose listener reported a positive count. Any JSON error makes this
	 * return null, but the cursor still advances, so a bad entry is skipped rather than repeated.
	 */
	public TeamInfo NextTeamInfo()
	{
		TeamInfo lTeamInfo = null;
		try{
			TeamInfo lBasicTeamInfo = new TeamInfo();
			// TeamId must be an object holding its text under content; if it is absent,
			// getJSONObject throws and the whole entry yields null.
			lBasicTeamInfo.SetTeamId(iTeamsList.getJSONObject(iCurTeamIndex).getJSONObject("TeamId").optString("content"));
			lBasicTeamInfo.SetTeamName(iTeamsList.getJSONObject(iCurTeamIndex).optString("TeamName"));
			lBasicTeamInfo.SetTeamShortName(iTeamsList.getJSONObject(iCurTeamIndex).optString("ShortName"));
			lBasicTeamInfo.SetTeamType(iTeamsList.getJSONObject(iCurTeamIndex).optString("TeamType"));	
			lBasicTeamInfo.SetLogoUrl(iTeamsList.getJSONObject(iCurTeamIndex).optString("TeamLogoPath"));
			lBasicTeamInfo.SetFlagUrl(iTeamsList.getJSONObject(iCurTeamIndex).optString("TeamFlagPath"));

			// Ranking arrives either as an array of per-format entries or, when there is only one,
			// as a single object, so both shapes are tried. Only Test and ODI are kept, e.g.
			// [{mtype:"Test",content:"3"},{mtype:"T20",...}] sets just the Test ranking to 3.
			JSONArray lTempArray = iTeamsList.getJSONObject(iCurTeamIndex).optJSONArray("Ranking");
			if ( lTempArray != null )
			{
				int lRankingCount = 0;
				for ( lRankingCount = 0; lRankingCount < lTempArray.length(); lRankingCount++)
				{
					JSONObject lTempObject = iTeamsList.getJSONObject(iCurTeamIndex).getJSONArray("Ranking").getJSONObject(lRankingCount);
					String lMatchType = lTempObject.getString("mtype");
					if ( lMatchType.equals("Test") )
					{
						lBasicTeamInfo.SetTestRanking(lTempObject.getString("content"));
					}
					else if ( lMatchType.equals("ODI") )
					{
						lBasicTeamInfo.SetODIRanking(lTempObject.getString("content"));
					}
				}
			}
			else 
			{
				JSONObject lTempObject = iTeamsList.getJSONObject(iCurTeamIndex).optJSONObject("Ranking");
				if ( lTempObject != null  )
				{
					String lMatchType = lTempObject.getString("mtype");
					if ( lMatchType.equals("Test") )
					{
						lBasicTeamInfo.SetTestRanking(lTempObject.getString("content"));
					}
					else if ( lMatchType.equals("ODI") )
					{
						lBasicTeamInfo.SetODIRanking(lTempObject.getString("content"));
					}
				}
			}
			
			//Captain 
			JSONObject lTempObject = null;
			// For an array, the first entry is the default, and the last entry with
			// current_captain "yes" replaces it; with three captains where only the second is
			// marked, the second is used. An empty array makes getJSONObject(0) throw, and the
			// team comes back null.
			lTempArray = iTeamsList.getJSONObject(iCurTeamIndex).optJSONArray("Captain");
			if ( lTempArray != null )
			{
				lTempObject = lTempArray.getJSONObject(0);
				int lTempCount = 0;
				for ( lTempCount = 0; lTempCount < lTempArray.length(); lTempCount++)
				{
					JSONObject lTemp2Object = lTempArray.getJSONObject(lTempCount);
					String lCurrentCaptain = lTemp2Object.optString("current_captain");
					if ( lCurrentCaptain!= null && lCurrentCaptain.equals("yes") )
					{
						lTempObject = lTemp2Object;
					}
					
				}
			}
			else
			{
				lTempObject = iTeamsList.getJSONObject(iCurTeamIndex).optJSONObject("Captain");
			}
			if ( lTempObject != null )
			{
				PlayerProfile lPlayerProfile = new PlayerProfile();
				lPlayerProfile.SetId(lTempObject.getString("personid"));
				lPlayerProfile.SetFirstName(lTempObject.optString("FirstName"));
				lPlayerProfile.SetLastName(lTempObject.optString("LastName"));
				lPlayerProfile.SetPersonType(PlayerProfile.PERSON_TYPE_CAPTAIN);
				lBasicTeamInfo.AddPlayerProfile(lPlayerProfile);
			}
			//Coach
			if ( (lTempArray = iTeamsList.getJSONObject(iCurTeamIndex).optJSONArray("Coach")) != null )
			{
				lTempObject = lTempArray.getJSONObject(0);
			}
			else
			{
				lTempObject = iTeamsList.getJSONObject(iCurTeamIndex).optJSONObject("Coach");
			}
			if ( lTempObject != null )
			{
				PlayerProfile lPlayerProfile = new PlayerProfile();
				lPlayerProfile.SetId(lTempObject.getString("personid"));
				lPlayerProfile.SetFirstName(lTempObject.optString("FirstName"));
				lPlayerProfile.SetLastName(lTempObject.optString("LastName"));
				lPlayerProfile.SetPersonType(PlayerProfile.PERSON_TYPE_COACH);
				lBasicTeamInfo.AddPlayerProfile(lPlayerProfile);
			}

			lTeamInfo = lBasicTeamInfo;
			
		
		}
	    catch(JSONException e)
	    {
	    	System.err.println("TeamsServiceProvider : JSONException in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
	    catch(Exception e)
	    {
	    	System.err.println("TeamsServiceProvider :Java Exception in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
		// Runs after both success and failure. With a count of 3, the calls return entries 0, 1
		// and 2, then the index goes back to 0 and the array is dropped; a further call before a
		// new fetch returns null.
		iCurTeamIndex++;
		if ( iTeamsListCount == iCurTeamIndex )
		{
			iCurTeamIndex = 0;
			iTeamsList = null;
		}
		return lTeamInfo;
	}
	
	/**
	 * Resets the cursor and builds the block query. For example ("IPL", 0, 10) gives select * from
	 * partner.cricket.teams (0,10) where team_type="IPL".
	 */
	public void FetchNextBlockOfTeams(String aTeamType, int aOffset, int aCount, NextBlockAvailableListener aNextBlockAvailableListener )
	{
		iCurTeamIndex = 0;
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver(){
			public void sendResponseErrorCode(String aResponseStatus) {
				if ( aResponseStatus.equals("SecurityException"))
					aNextBlockAvailableListener.OnNextBlockAvailable(-7, 0);
				else
					aNextBlockAvailableListener.OnNextBlockAvailable(-1, 0);
			}
			public void sendResponse(String aResponseStatus, String aResponseBody) {
				// Stores the count in the field that NextTeamInfo reads, then reports 200 even
				// when ParseTeams returned 0.
				iTeamsListCount = ParseTeams(aResponseBody);
				aNextBlockAvailableListener.OnNextBlockAvailable(200, iTeamsListCount);
			}

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {
			}
		};
		String lQueryURI = null;
		if ( aCount > 0 )
			lQueryURI = new StringBuffer("select * from partner.cricket.teams (").append(aOffset)
				.append(",").append(aCount).append(")")
				.append(" where team_type=\"").append(aTeamType).append("\"").toString();
				
		MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
		lMakeConnection.getResponse();
	}
	
	/**
	 * Looks up one team by team_id and team_type; the error path reports -7 or -1 in the same way
	 * as the block fetches.
	 */
	public void FetchTeamInfo(String aTeamType, int aTeamID, TeamInfoAvailableListener aTeamInfoAvailableListener )
	{
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver(){
			public void sendResponseErrorCode(String aResponseStatus) {
				if ( aResponseStatus.equals("SecurityException"))
					aTeamInfoAvailableListener.OnTeamInfoAvailable(-7, null, 0, null);
				else
					aTeamInfoAvailableListener.OnTeamInfoAvailable(-1, aTeamType, aTeamID, null);
			}

			public void sendResponse(String aResponseStatus, String aResponseBody) {
				TeamInfo lTeamInfo = null;
				aTeamInfoAvailableListener.OnTeamInfoAvailable(200, 
							aTeamType, 
							aTeamID, 
							lTeamInfo);
			}

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {
			}
		};
		String lQueryURI = new StringBuffer("select * from partner.cricket.teams where team_id=")
				.append(aTeamID)
				.append(" and team_type=\"").append(aTeamType).append("\"")
				.toString();
		MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
		lMakeConnection.getResponse();
	}
	
	/**
	 * Expects query.results.Team to be an array. A single object or a missing key throws, the
	 * method logs and returns 0, and iTeamsList keeps its previous value.
	 */
	private int ParseTeams(String aJsonResponse)
	{
		int lTeamsCount = 0;
		try
		{
			if ( aJsonResponse != "" )
			{
				JSONObject lJSONObject = new JSONObject(aJsonResponse);
				JSONObject lTeamObject = lJSONObject.getJSONObject("query");
				lTeamObject = lTeamObject.getJSONObject("results");
				iTeamsList = lTeamObject.getJSONArray("Team");
				lTeamsCount = iTeamsList.length();
			}
		}
	    catch(JSONException e)
	    {
	    	System.err.println("TeamsServiceProvider: JSONException in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
	    catch(Exception e)
	    {
	    	System.err.println("TeamsServiceProvider: Java Exception in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
		return lTeamsCount;
	}	

	/**
	 * A multi-query response nests one results object per sub-query under results.results. Each
	 * Team array is appended in order and the lengths are summed, e.g. 10+8+150 gives 168. If an
	 * entry fails partway through, the list stays partly filled and the sum so far is returned.
	 */
	private int ParseTeamNames(String aJsonResponse)
	{
		int lTeamNamesCount = 0;
		int i = 0;
		try
		{
			if ( aJsonResponse != "" )
			{
				JSONObject lJSONObject = new JSONObject(aJsonResponse);
				JSONObject lTeamObject = lJSONObject.getJSONObject("query");
				lTeamObject = lTeamObject.getJSONObject("results");
				JSONArray lMultiQueryArray = lTeamObject.optJSONArray("results");
				
				iTeamNamesList = new CustomArrayList();
				JSONArray lTempArray = null;
				for ( i = 0; i < lMultiQueryArray.length(); i++)
				{
					lTempArray = lMultiQueryArray.optJSONObject(i).optJSONArray("Team");
					iTeamNamesList.Add(lTempArray);
					lTeamNamesCount += lTempArray.length();
				}
				
			}
		}
	    catch(JSONException e)
	    {
	    	System.err.println("TeamsServiceProvider -JSONException in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
	    catch(Exception e)
	    {
	    	System.err.println("TeamsServiceProvider Java Exception in method getTeams: " + e.toString() );
	    e.printStackTrace();
	    }
		return lTeamNamesCount;
	}	
	
	/**
	 * Resets all three cursors. The offset and count do not enter the query; aCount only decides
	 * whether a request is sent, and when it is zero or less the listener is never called.
	 */
	public void FetchNextBlockOfTeamNames(int aOffset, int aCount, NextBlockAvailableListener aNextBlockAvailableListener )
	{
		iCurTeamIndex = 0;
		iCurTeamNameIndex = 0;
		iCurTeamNameArrayIndex = 0;
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver(){
			public void sendResponseErrorCode(String aResponseStatus) {
				if ( aResponseStatus.equals("SecurityException"))
					aNextBlockAvailableListener.OnNextBlockAvailable(-7, 0);
				else
					aNextBlockAvailableListener.OnNextBlockAvailable(-1, 0);
			}

			public void sendResponse(String aResponseStatus, String aResponseBody) {
				int lTeamsNamesListCount = ParseTeamNames(aResponseBody);
				aNextBlockAvailableListener.OnNextBlockAvailable(200, lTeamsNamesListCount);
			}

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {
			}
		};
		String lQueryURI = null;
		if ( aCount > 0 )
		{
			// Three sub-queries (ODI men's, IPL and all types) with fixed ranges. Their results
			// come back in this order, which sets the order of the arrays in iTeamNamesList.
			lQueryURI = "select * from yql.query.multi where " +
		"queries=\"" +
		"select TeamId.content, TeamName, ShortName from partner.cricket.teams (0, 100) where team_type='InternationalODIMens'; " +
		"select TeamId.content, TeamName, ShortName from partner.cricket.teams (0, 100) where team_type='IPL'; " +
		"select TeamId.content, TeamName, ShortName from partner.cricket.teams (0, 200) where team_type='*'" +
		"\"";
				
			MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
			lMakeConnection.getResponse();
		}
	}
	
	/**
	 * Reads the entry at the two-level cursor, then steps to the next entry, moving to the next
	 * array at the end of the current one. With arrays of length 2 and 3, calls read (0,0), (0,1),
	 * (1,0), (1,1), (1,2). The cursor never wraps, so callers stop at the count from the listener.
	 */
	public TeamNameInfo NextTeamNameInfo()
	{
		TeamNameInfo lTeamNameInfo = null, lReturnTeamNameInfo = null;
		try{
			lTeamNameInfo = new TeamNameInfo();
			String lTeamId = null;
			// Depending on the projection, TeamId is either an object holding content or a plain
			// string, so both forms are read.
			JSONObject lTeamIdObject = ((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).getJSONObject(iCurTeamNameIndex).optJSONObject("TeamId");
			if ( lTeamIdObject == null )
			{
				lTeamId = ((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).getJSONObject(iCurTeamNameIndex).optString("TeamId");
			}
			else
				lTeamId = lTeamIdObject.optString("content");
			lTeamNameInfo.SetTeamId(lTeamId);
			lTeamNameInfo.SetTeamName(((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).getJSONObject(iCurTeamNameIndex).optString("TeamName"));
			lTeamNameInfo.SetTeamShortName(((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).getJSONObject(iCurTeamNameIndex).optString("ShortName"));
			lReturnTeamNameInfo = lTeamNameInfo;
		
		}
	    catch(Exception e)
	    {
	    	System.err.println("ERROR - "+ "Java Exception in method NextTeamNameInfo: " + e.toString() );
	    e.printStackTrace();
		// The error path advances the cursor the same way as success, so the failing entry is
		// skipped and null is returned for it.
		iCurTeamNameIndex++;
	    if ( iCurTeamNameIndex == ((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).length() )
	    {
	    	iCurTeamNameIndex = 0;
	    	iCurTeamNameArrayIndex++;
	    }
	    return null;
	    }
		iCurTeamNameIndex++;
	    if ( iCurTeamNameIndex == ((JSONArray)iTeamNamesList.Get(iCurTeamNameArrayIndex)).length() )
	    {
	    	iCurTeamNameIndex = 0;
	    	iCurTeamNameArrayIndex++;
	    }
		return lReturnTeamNameInfo;
	}
	
	
}
