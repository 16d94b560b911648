package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomArrayList;
import org.json.JSONException;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;

import java.util.Vector;

//The data listener object will be implemented by the model or view so that it is notified as and when
//data arrives. It also provide methods so that model can obtain parsed data form the parser.
//The Model or view need to only understand the parse not the parsedata structure

public class FullScorecardServiceProvider implements MResponseHandlerObserver
{

	// The listener to whom all the notifications have to be sent
	FullScorecardDataListener iListener;

	// Pointer to the httpconnection object
	MakeConnection iService;

	// Reference to the parser

	FullScorecardJsonParser iParser;
	String iData;
	int iMatchId;

	/** Set the listener to the service provider */

	public void SetListener(FullScorecardDataListener aListener)
	{
		iListener = aListener;
	}

	/**
	 * Query to the webservice for data for the full scorecard for the match id
	 * passed
	 */
	/**
	 * When data parsing is over, the parser object should be released by the
	 * caller by calling EndParse
	 * 
	 * @param aMatchId
	 */

	public void FetchFullScorecard(int aMatchId)
	{

		// Stored before the busy check, so a skipped call still changes iMatchId while the pending
		// request keeps its own id.
		iMatchId = aMatchId;
		// A non-null iService means one request is still pending. Only one runs at a time, and
		// every response callback clears it.
		if (iService != null)
		{
			// Make connection is still active. Its waiting for some response
			// from the server. Wait and try later
			return;
		}

		StringBuffer sbQueryURI = new StringBuffer();
		sbQueryURI.append("select * from partner.cricket.scorecard where match_id=");
		sbQueryURI.append(iMatchId);

		String lQueryURI = sbQueryURI.toString();
		iService = new MakeConnection(lQueryURI, this);
		iService.getResponse();

	}

	public void FetchUpdatedScorecard(int aMatchId)
	{

		iMatchId = aMatchId;
		if (iService != null)
		{
			// Make connection is still active. Its waiting for some response
			// from the server. Wait and try later
			return;
		}

		StringBuffer sbQueryURI = new StringBuffer();
		sbQueryURI.append("select * from partner.cricket.scorecard where match_id=");
		sbQueryURI.append(iMatchId);
		// For match 123 the query is: select * from partner.cricket.scorecard where match_id=123
		// and output="update".
		sbQueryURI.append(" and output=\"update\"");

		String lQueryURI = sbQueryURI.toString();
		iService = new MakeConnection(lQueryURI, this);
		iService.getResponse();

	}

	public void sendResponse(String aResponseStatus, String aResponseBody)
	{
		// Kept even when null or empty; StartParse always parses whatever the last response left
		// here.
		iData = aResponseBody;
		// Cleared before the listener is told, so the listener can start a new fetch from inside
		// OnDataAvailable without it being skipped as busy.
		iService = null;
		boolean lResult = false;

		if (aResponseBody != null && !aResponseBody.equals(""))
		{
			// Data received from the server ok
			lResult = true;
		}

		// Success is reported as 200 and failures as negative codes, so listeners should treat any
		// negative value as an error.
		if (lResult == true)
		{
			// Inform the listener that data available
			iListener.OnDataAvailable(200);
		}
		else
		{
			// Inform the listener that some error occurred while fetching the
			// data
			iListener.OnDataAvailable(FullScorecardDataListener.EHTTPERROR);
		}

	}

	public FullScorecardParseInterface StartParse()
	{
		// Parse the data returned from the service provider and return the
		// parseinterface for the caller
		iParser = new FullScorecardJsonParser();
		// A body that fails Init gives null, so callers must check the result before using it.
		if (iParser.Init(iData) == FullScorecardParseInterface.EJSONPARSEERROR)
		{
			iParser = null;
			return null;
		}
		return iParser;

	}

	public void EndParse()
	{
		iParser = null;
	}

	public void sendResponse(String aResponseStatus, byte[] aImageBytes)
	{
		// Still cleared so an unexpected binary reply does not block later fetches.
		iService = null;
		// Not implemented for this service provider since not used
	}

	public void sendResponseErrorCode(String aResponseStatus)
	{
		iService = null;

		// With no listener the error is dropped, but iService is already cleared.
		if (iListener != null)
		{
			// The error may be due to some network problems or security problem or
			// unavailability of service from the webservice
			if (aResponseStatus.equals("SecurityException"))
			{
				// Security exception.
				iListener.OnDataAvailable(-7);
			}
			else
			{
				// Network error or service not available
				iListener.OnDataAvailable(FullScorecardDataListener.EHTTPERROR);
			}

		}
	}

	/**
	 * Besides these, the provider also sends 200 on success and -7 on a security exception.
	 */
	public interface FullScorecardDataListener
	{
		/* Error codes passed back to the user in case of a failure */
		public static final int EHTTPERROR = -1;
		/* Success */
		public static final int ESUCCESS = 0;

		void OnDataAvailable(int aResultCode);
	}

	public interface FullScorecardParseInterface
	{

		public static final int ESUCCESS = 0;
		public static final int EJSONPARSEERROR = -1;

		void FillMatchInfo(MatchInfo aMatchInfo) throws JSONException, Exception;

		void FillInningsInfo(MatchInningsInfo aInningsInfo) throws JSONException, Exception;

		void FillBattingTeamInfo(int aTeamIndex, BattingTeamInfo aBattingTeamInfo) throws JSONException, Exception;

		void FillBowlingTeamInfo(int aTeamIndex, BowlingTeamInfo aTeamInfo) throws JSONException, Exception;

		YahooCricketEngineModel.MatchResult GetMatchResult() throws JSONException, Exception;

		TeamInfo GetTeam1Info() throws JSONException, Exception;

		CustomArrayList GetTeam1Squad() throws JSONException, Exception;

		TeamInfo GetTeam2Info() throws JSONException, Exception;

		CustomArrayList GetTeam2Squad() throws JSONException, Exception;

		String GetMatchStatus() throws JSONException, Exception;

		String GetCurInningsStatus() throws JSONException, Exception;

		Vector GetFow(int aInnings) throws JSONException, Exception;

		Vector GetBatsmenDetails(int aInnings) throws JSONException, Exception;

		Vector GetBowlerDetails(int aInnings) throws JSONException, Exception;

		int CurrentInnings();

		int TotalInningsCount();

	}

}
