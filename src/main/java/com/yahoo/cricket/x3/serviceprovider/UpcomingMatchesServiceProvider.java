package com.yahoo.cricket.x3.serviceprovider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Date;

/**
 * Fetches upcoming matches and hands them out one at a time from a cached array through iCurIndex.
 */
public class UpcomingMatchesServiceProvider {

	/**
	 * The cached list of upcoming matches
	 */
	JSONArray iUpcomingMatchesList;
	/**
	 * The length of the above cached upcoming matches
	 */
	int    iUpcomingMatchesListCount;
	int    iQueryStatus;
	/**
	 * The currently parsed index in the above upcoming matches list 
	 */
	int    iCurIndex;
	String iError;
	String iJsonData;
	
	/**
	 * Set while a request is outstanding. It is cleared by the first callback or by CancelFetch,
	 * and callbacks that arrive after it is cleared are ignored.
	 */
	boolean iIsFetchGiven = false;
	MakeConnection iMakeConnection;
	
	public UpcomingMatchesServiceProvider()
	{
		iCurIndex = 0;
		iUpcomingMatchesListCount = 0;
		iUpcomingMatchesList = null;
	}
	
	public interface UpcomingMatchesServiceListener
	{
		/**
		 * Method called when the required Upcoming match info is available
		 * @param aStatus
		 * @param aUpcomingMatchesListCount
		 */
		public void UpcomingMatchesQueryResponseAvailable(int aStatus, int aUpcomingMatchesListCount);
	}
	
	UpcomingMatchesServiceListener iListener;

	/**
	 * Fetches the upcoming matches unless a fetch is already pending
	 * @param aOffset - the offset to start fetch on the matches
	 * @param aCount - the number of upcoming matches to be fetched
	 * @param aFromDate - the from date on which the matches are fetched
	 * @param aToDate - the end date during which the matches are fetched
	 * @param aListener - the listener that needs to be called
	 */
	public void FetchUpcomingMatchesInfo(int aOffset, int aCount, Date aFromDate, Date aToDate, UpcomingMatchesServiceListener aListener)
	{
		// A call made while a fetch is pending is dropped, and its listener is never notified.
		if ( iIsFetchGiven )
			return;
		iIsFetchGiven = true;
		iCurIndex = 0;
		iListener = aListener;
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver(){
			public void sendResponse(String aResponseStatus, String aResponseBody) {
				if ( iIsFetchGiven == false )
					return;
				iIsFetchGiven = false;
				if ( aResponseBody!=null && !aResponseBody.equals("") )
				{
					UpdateJSONArray(aResponseBody);
					aResponseBody = null;
					// A negative count means UpdateJSONArray hit a parse error and is reported as
					// -1. A count of 0 is still a 200.
					if ( iListener != null && iUpcomingMatchesListCount < 0 )
						iListener.UpcomingMatchesQueryResponseAvailable(-1, 0);
					else if ( iListener != null )
						iListener.UpcomingMatchesQueryResponseAvailable(200, iUpcomingMatchesListCount);
				}
				else
					iListener.UpcomingMatchesQueryResponseAvailable(-1, 0);
			}

			@Override
			public void sendResponse(String aResponseStatus,
					byte[] aImageBytes) {
			}

			@Override
			public void sendResponseErrorCode(String aResponseStatus) {
				if ( iIsFetchGiven == false )
					return;
				iIsFetchGiven = false;
				if ( aResponseStatus.equals("SecurityException"))
					iListener.UpcomingMatchesQueryResponseAvailable(-7, 0);
				else
					iListener.UpcomingMatchesQueryResponseAvailable(-1, 0);
				
			}
			
		};
		String lMinDate = Utils.GetTimeInGMT(aFromDate);
		String lMaxDate = Utils.GetTimeInGMT(aToDate);
		String lQueryURI = new StringBuffer("select * from partner.cricket.upcoming_matches(")
							.append(aOffset).append(",").append(aCount)
							.append(")where min_date_match_start=\"").append(lMinDate).append("\"")
							.append(" and max_date_match_start=\"").append(lMaxDate).append("\"")
							.toString();
		iMakeConnection = new MakeConnection(lQueryURI, lObserver);
		iMakeConnection.getResponse();
	}
	
	/**
	 * Parses the response and caches the list of upcoming matches and its length.
	 * @param aJsonResponse
	 */
	public void UpdateJSONArray(String aJsonResponse)
	{
		int lUpcomingMatchesCount = 0;
		try
		{
			if ( aJsonResponse == null )
				return ;
			if ( !aJsonResponse.equals("") )
			{
				JSONObject lJSONObject = new JSONObject(aJsonResponse);
				JSONObject lUpcomingMatchesObject = lJSONObject.optJSONObject("query");
				lUpcomingMatchesObject.optString("count");	
				lUpcomingMatchesObject.optString("created");
				lUpcomingMatchesObject.optString("lang");
				JSONObject lResult = lUpcomingMatchesObject.optJSONObject("results");
				if ( lResult == null )
				{
					iUpcomingMatchesListCount = 0;
					return;
				}
				String lKey = "Match";
				iUpcomingMatchesList = lResult.optJSONArray(lKey);
				if ( iUpcomingMatchesList == null )
				{
					// a single match comes as an object instead of an array
					iUpcomingMatchesList = new JSONArray();
					iUpcomingMatchesList.put(0, lResult.optJSONObject(lKey));
				}
				lUpcomingMatchesCount = iUpcomingMatchesList.length();
			}
		}
	    catch(JSONException e)
	    {
	    	System.err.println("UpcomingMatchesServiceProvider: JSONException in method getMatchesPast: " + e.toString() );
	    e.printStackTrace();
	    lUpcomingMatchesCount = -1;
	    }
	    catch(Exception e)
	    {
	    	System.err.println("UpcomingMatchesServiceProvider: Java Exception in method getMatchesPast: " + e.toString() );
	    e.printStackTrace();
	    lUpcomingMatchesCount = -1;
	    }
		iUpcomingMatchesListCount = lUpcomingMatchesCount;
	}	
	
	/**
	 * Returns the Next Upcoming match info from the service layer 
	 * @return the Next Upcoming match info. If no Upcoming match available, returns null
	 */
	public UpcomingMatchInfo NextUpcomingMatchInfo()
	{
		UpcomingMatchInfo lUpcomingMatchInfo = null;
		if ( iUpcomingMatchesList == null )
			return null;
		try{
			lUpcomingMatchInfo = new UpcomingMatchInfo();
			iUpcomingMatchesList.optJSONObject(iCurIndex).optString("group");

			String lMatchType = iUpcomingMatchesList.optJSONObject(iCurIndex).optString("mtype");
			YahooCricketEngineModel .EMatchFormat lEMatchFormat = new YahooCricketEngineModel. EMatchFormat();
			// Maps "odi" to 0, "test" to 1 and "t20" to 2. Any other mtype leaves the format at
			// its default.
			if ( lMatchType.equals("odi") )
				lEMatchFormat.SetFormat(0);
			else if ( lMatchType.equals("test") )
				lEMatchFormat.SetFormat(1);
			else if ( lMatchType.equals("t20") )
				lEMatchFormat.SetFormat(2);
			lUpcomingMatchInfo.SetFormat(lEMatchFormat);
			
			iUpcomingMatchesList.optJSONObject(iCurIndex).optString("stage");
			iUpcomingMatchesList.optJSONObject(iCurIndex).optString("status");
			lUpcomingMatchInfo.SetMatchNumber(iUpcomingMatchesList.optJSONObject(iCurIndex).optString("MatchNo"));
			
			JSONObject lVenue = iUpcomingMatchesList.optJSONObject(iCurIndex).optJSONObject("Venue");
			// A missing Venue makes lVenue null, and the resulting exception makes this match
			// return null.
			lVenue.optString("venueid");
			lUpcomingMatchInfo.SetLocation(lVenue.optString("content"));

			lUpcomingMatchInfo.SetDate(Utils.convertToDate(iUpcomingMatchesList.optJSONObject(iCurIndex).optString("StartDate")));

			iUpcomingMatchesList.optJSONObject(iCurIndex).optString("EndDate");
			iUpcomingMatchesList.optJSONObject(iCurIndex).optString("MatchTimeSpan");

			JSONArray lMatchTeams = iUpcomingMatchesList.optJSONObject(iCurIndex).optJSONArray("Team");
			for ( int lTeamCount = 0; lTeamCount < lMatchTeams.length(); lTeamCount++)
			{
				TeamInfo lBasicTeamInfo1 = new TeamInfo(); //get team 1 information
				TeamInfo lBasicTeamInfo2 = new TeamInfo(); //get team 2 information
				// The first team fills both Team1 and Team2, and each later team overwrites Team2.
				// Two teams give first and second, while a single team appears on both sides.
				if ( lTeamCount == 0 )
				{
					lBasicTeamInfo1.SetTeamName(lMatchTeams.optJSONObject(lTeamCount).optString("Team"));
					if ( lMatchTeams.optJSONObject(lTeamCount).has("teamid"))
						lBasicTeamInfo1.SetTeamId(lMatchTeams.optJSONObject(lTeamCount).optString("teamid"));
					lUpcomingMatchInfo.SetTeam1Info(lBasicTeamInfo1);
				}
				lBasicTeamInfo2.SetTeamName(lMatchTeams.optJSONObject(lTeamCount).optString("Team"));
				if ( lMatchTeams.optJSONObject(lTeamCount).has("teamid"))
					lBasicTeamInfo2.SetTeamId(lMatchTeams.optJSONObject(lTeamCount).optString("teamid"));
				lUpcomingMatchInfo.SetTeam2Info(lBasicTeamInfo2);
			}
		}
	    catch(Exception e)
	    {
	    	System.err.println("UpcomingMatchesServiceProvider: " + "Java Exception in method getUpcomingMatches: " + e.toString() );
	    e.printStackTrace();
	    lUpcomingMatchInfo = null;
	    }
		// The cursor advances even when parsing failed. When it reaches the count, the cursor and
		// the cached array are cleared, so further calls return null until the next fetch.
		iCurIndex++;
		if ( iUpcomingMatchesListCount == iCurIndex )
		{
			iCurIndex = 0;
			iUpcomingMatchesList = null;
		}
		return lUpcomingMatchInfo;
	}
	
	String DateToString(Date aDate)
	{
		String lDate = Utils.dateToString(aDate);
		// Keeps the first 14 characters of Utils.dateToString. A shorter string makes substring
		// throw.
		return lDate.substring(0,14);
	}
	
	public void CancelFetch()
	{
		// Requires an earlier FetchUpcomingMatchesInfo, because iMakeConnection is null before
		// that. Clearing the flag makes late callbacks get ignored and allows a new fetch.
		iMakeConnection.CancelFetch();
		iIsFetchGiven = false;
	}
}
