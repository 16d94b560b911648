/*
 * Fetches a list of past cricket matches through a query string sent by MakeConnection, then hands
 * the parsed matches out one at a time. A fetch method builds the query and an anonymous observer;
 * when the response arrives, the observer parses the JSON into iRecentMatchesList and reports a
 * status code and match count to the listener. The caller then calls NextRecentMatchInfo
 * repeatedly, which reads the match at the shared cursor iCurIndex and advances it. iIsFetchGiven
 * allows one outstanding fetch at a time, and CancelFetch clears it so that a late response is
 * dropped.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomStrToInt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Date;

public class RecentMatchesServiceProvider{
    /**
     * Parsed "Match" entries from the last successful response, or null before a fetch and after
     * the cursor has passed the last entry.
     */
    JSONArray iRecentMatchesList;
    /**
     * Number of parsed matches; 0 for an empty parse and -1 when the response had no "results"
     * object or could not be parsed.
     */
    int iRecentMatchesListCount;
    int iQueryStatus,iCurIndex;
    RecentMatchesServiceListener iListener;
    MatchInningsInfo iMatchInningsInfo;
    YahooCricketEngineModel.MatchResult iMatchResult;
    int iMatchID;
    int iInningID;
    /**
     * True from the start of a fetch until the first callback or CancelFetch; while it is set,
     * further fetch calls return at once without querying.
     */
    boolean iIsFetchGiven=false;
    MakeConnection        iMakeConnection;


    class  AlbumInfo
    {
        public AlbumInfo()
        {
        }
    }
    public
            interface RecentMatchesServiceListener
    {
        /**
         * aQueryStatus is 200 on success, -1 on a failed or empty request, and -7 when the
         * connection reported "SecurityException"; aMatchCount is the value of
         * iRecentMatchesListCount, which can be -1 after a parse failure.
         */
        void RecentMatchesQueryResponseAvailable( int aQueryStatus,
                                                  int aMatchCount );
    }
    public
            interface RecentMatchInningsServiceListener
    {
        void RecentMatchInningsQueryResponseAvailable( int aQueryStatus,
                                                       int aMatchID,
                                                       int aInningID,
                                                       MatchInningsInfo aMatchInningsInfo,
                                                       YahooCricketEngineModel.MatchResult aMatchResult,
                                                       AlbumInfo aAlbumInfo);
    }




    /**
     * Starts with no list and the cursor at 0, so NextRecentMatchInfo returns null until a fetch
     * has completed.
     */
    public RecentMatchesServiceProvider()
    {
        iCurIndex=0;
        iRecentMatchesListCount=0;
        iRecentMatchesList=null;
    }

    /**
     * Sends the query with no offset, count or date filter. Unlike FetchRecentMatchesInfo, an
     * empty response is reported here as success with 0 matches (200, 0), and an error always maps
     * to -1.
     */
    public void FetchRecentFiveMatchesInfo( RecentMatchesServiceListener aRecentMatchesServiceListener)
    {
        if(iIsFetchGiven)return;
        iIsFetchGiven=true;
        iListener=aRecentMatchesServiceListener;
        // Resets the cursor so iteration of the new list starts from its first match.
        iCurIndex=0;

        MResponseHandlerObserver  lObserver = new MResponseHandlerObserver(){
            public void sendResponseErrorCode(String aErrorCodeStr) {
                // Drops callbacks that arrive after CancelFetch or after a response has already
                // been delivered, and clears the flag so a new fetch can start.
                if(iIsFetchGiven==false) return;
                iIsFetchGiven=false;
                iListener.RecentMatchesQueryResponseAvailable(-1,0);
            }
            // Only string responses are handled; byte responses are ignored.
            public void sendResponse(String aResponseId, byte[] aData) {
            }

            public void sendResponse(String aResponseId,String aSportsString) {
                if(iIsFetchGiven==false) return;
                iIsFetchGiven=false;
                if(aSportsString==null||aSportsString.length()==0)
                    iListener.RecentMatchesQueryResponseAvailable(200,0);
                else
                {
                    UpdateJSONArray(aSportsString);
                    aSportsString=null;
                    if(iListener!=null)
                        iListener.RecentMatchesQueryResponseAvailable(200,iRecentMatchesListCount);
                }
            }
        };
        String lQueryURI="select * from partner.cricket.past_matches";

        iMakeConnection=new MakeConnection(lQueryURI,lObserver);
        iMakeConnection.getResponse();

    }
    /**
     * Builds a ranged, date-filtered query. For example, offset 0 and count 5 give "select * from
     * partner.cricket.past_matches (0,5) where min_date_match_start=\"A\" and
     * max_date_match_start=\"B\"", where A and B are the GMT strings Utils makes from the two
     * dates.
     */
    public void FetchRecentMatchesInfo(int aOffset,int aCount, Date aFromDate, Date aToDate, RecentMatchesServiceListener aRecentMatchesServiceListener)
    {
        if(iIsFetchGiven)return;
        iIsFetchGiven=true;
        iListener=aRecentMatchesServiceListener;
        iCurIndex=0;

        MResponseHandlerObserver  lObserver = new MResponseHandlerObserver(){
            public void sendResponseErrorCode(String aErrorCodeStr) {
                if(iIsFetchGiven==false) return;
                iIsFetchGiven=false;
                // A "SecurityException" error string is reported as status -7 so the listener can
                // tell it apart from other failures (-1).
                if(aErrorCodeStr.equals("SecurityException"))
                {
                    iListener.RecentMatchesQueryResponseAvailable(-7,0);
                }
                else
                {
                    iListener.RecentMatchesQueryResponseAvailable(-1,0);
                }
            }
            public void sendResponse(String aResponseId, byte[] aData) {
            }

            public void sendResponse(String aResponseId,String aSportsString) {
                if(iIsFetchGiven==false) return;
                iIsFetchGiven=false;
                // Here an empty body counts as failure (-1), not as an empty success.
                if(aSportsString==null||aSportsString.length()==0)
                    iListener.RecentMatchesQueryResponseAvailable(-1,0);

                else
                {
                    UpdateJSONArray(aSportsString);
                    aSportsString=null;
                    if(iListener!=null)
                        iListener.RecentMatchesQueryResponseAvailable(200,iRecentMatchesListCount);
                }
            }
        };

        String lMinDate = Utils.GetTimeInGMT(aFromDate);
        String lMaxDate = Utils.GetTimeInGMT(aToDate);

        String lQueryURI=new           StringBuffer().append("select * from partner.cricket.past_matches ").append("(").append((aOffset)).append(",").append(
                (aCount)).append(")").append(" where min_date_match_start=\"").append(lMinDate).append("\"").append(" and max_date_match_start=\"").append(lMaxDate).append("\"").toString();

        iMakeConnection=new MakeConnection(lQueryURI,lObserver);
        iMakeConnection.getResponse();

    }



    /**
     * Expects the shape {"query":{"results":{"Match":...}}} and sets iRecentMatchesListCount as
     * its result. An empty string leaves the count at 0; a missing "query" object raises a
     * NullPointerException, which the generic catch turns into -1.
     */
    public void UpdateJSONArray(String aJsonResponse)
    {
        int lRecentMatchesCount=0;
        try {
            JSONObject lJson;
            if(!"".equals(aJsonResponse)){
                lJson = new JSONObject(aJsonResponse);

                JSONObject lQueryObj = lJson.optJSONObject("query");
                lQueryObj.optString("count");
                lQueryObj.optString("created");
                lQueryObj.optString("lang");

                JSONObject lResultsObj = lQueryObj.optJSONObject("results");
                // With no "results" the count becomes -1 and the method returns early, so
                // iRecentMatchesList keeps whatever it held before.
                if(lResultsObj==null){
                    iRecentMatchesListCount=-1;
                    return;
                }

                iRecentMatchesList = lResultsObj.optJSONArray("Match");
                if(iRecentMatchesList == null){
                    // a single match comes as an object instead of an array
                    iRecentMatchesList = new JSONArray();
                    iRecentMatchesList.put(0, lResultsObj.optJSONObject("Match"));
                }

                // Either the array length or 1 for a single wrapped match.
                lRecentMatchesCount= iRecentMatchesList.length();


            }
        } catch (JSONException ex) {
            System.err.println("ERROR: " + "JSONException in method getMatchesPast: " +
                    ex.toString());
            ex.printStackTrace();
            lRecentMatchesCount=-1;
        } catch (Exception ex) {
            System.err.println("ERROR: " + "Java Exception in method getMatchesPast: " +
                    ex.toString());
            ex.printStackTrace();
            lRecentMatchesCount=-1;
        }
        iRecentMatchesListCount=lRecentMatchesCount;

    }
    /**
     * Returns the match at the cursor, or null when no list is held. Each call advances the cursor
     * even when parsing fails, so a malformed match yields null and is skipped rather than
     * retried; a caller cannot tell that null apart from the end of the list.
     */
    public RecentMatchInfo NextRecentMatchInfo()
    {
        if(iRecentMatchesList==null) return null;

        RecentMatchInfo lRecentMatchInfo=new RecentMatchInfo();

        try{
            String  lMatchIdToken, lMtypeToken, lStatusToken, lMatchNoToken;

            // Holds an id and a name for each team, row 0 for the first team and row 1 for the
            // second, so the winner's name can be looked up once the result's team id is known.
            String[][] lTeamIdName=new String[2][2];

            lMatchIdToken = iRecentMatchesList.optJSONObject(iCurIndex).optString("matchid");
            lRecentMatchInfo.SetMatchId(CustomStrToInt.StrToInt(lMatchIdToken));
            //
            // - map the mtype field to the match format
            //

            lMtypeToken = iRecentMatchesList.optJSONObject(iCurIndex).optString("mtype");

            YahooCricketEngineModel.EMatchFormat lEMatchFormat = new YahooCricketEngineModel.EMatchFormat();

            // Maps "odi" to 0, "test" to 1 and "t20" to 2; any other value leaves the format
            // object as it was constructed.
            if (lMtypeToken.equals("odi"))
                lEMatchFormat.SetFormat(0);
            else if (lMtypeToken.equals("test"))
                lEMatchFormat.SetFormat(1);
            else if (lMtypeToken.equals("t20"))
                lEMatchFormat.SetFormat(2);

            lRecentMatchInfo.SetFormat(lEMatchFormat);


            iRecentMatchesList.optJSONObject(iCurIndex).optString("stage");

            lStatusToken = iRecentMatchesList.optJSONObject(iCurIndex).optString("status");
            lRecentMatchInfo.UpdateStatus(lStatusToken);

            // Set the Match number, cut to at most 12 characters
            lMatchNoToken = iRecentMatchesList.optJSONObject(iCurIndex).optString("MatchNo");
            // For example, a MatchNo of 15 characters keeps only its first 12.
            if(lMatchNoToken.length()>12)
                lRecentMatchInfo.SetMatchNumber(iRecentMatchesList.optJSONObject(iCurIndex).optString("MatchNo").substring(0, 12));
            else
                lRecentMatchInfo.SetMatchNumber(iRecentMatchesList.optJSONObject(iCurIndex).optString("MatchNo"));

            JSONObject lVenueObj = iRecentMatchesList.optJSONObject(iCurIndex).optJSONObject("Venue");
            lVenueObj.optString("venueid");
            lRecentMatchInfo.SetLocation(lVenueObj.optString("content"));

            // Both the general date and the start date come from the same "StartDate" field.
            lRecentMatchInfo.SetDate(Utils.convertToDate(iRecentMatchesList.optJSONObject(iCurIndex).optString("StartDate")));
            lRecentMatchInfo.SetStartDate(Utils.convertToDate(iRecentMatchesList.optJSONObject(iCurIndex).optString("StartDate")));
            lRecentMatchInfo.SetEndDate(Utils.convertToDate(iRecentMatchesList.optJSONObject(iCurIndex).optString("EndDate")));

            iRecentMatchesList.optJSONObject(iCurIndex).optString("MatchTimeSpan");

            JSONArray lMatchTeamArray = null;

            // Without a "Team" key, no team info is set and lMatchTeamArray stays null.
            if(iRecentMatchesList.optJSONObject(iCurIndex).has("Team"))
            {
                lMatchTeamArray=iRecentMatchesList.optJSONObject(iCurIndex).optJSONArray("Team");
                if(lMatchTeamArray == null){
                    // a single team comes as an object instead of an array
                    lMatchTeamArray = new JSONArray();
                    JSONObject lTeamObj = iRecentMatchesList.optJSONObject(iCurIndex).optJSONObject("Team");
                    if (lTeamObj != null) lMatchTeamArray.put(lTeamObj);
                }

                for(int lTeamCount = 0;lTeamCount<lMatchTeamArray.length();lTeamCount++)
                {

                    TeamInfo lBasicTeamInfo=new TeamInfo();
                    lTeamIdName[lTeamCount][0]=lMatchTeamArray.optJSONObject(lTeamCount).optString("teamid");
                    lTeamIdName[lTeamCount][1]=lMatchTeamArray.optJSONObject(lTeamCount).optString("Team");
                    lBasicTeamInfo.SetTeamId(lMatchTeamArray.optJSONObject(lTeamCount).optString("teamid"));
                    lBasicTeamInfo.SetTeamName(lMatchTeamArray.optJSONObject(lTeamCount).optString("Team"));

                    // The first team becomes team 1 and every later team is stored as team 2.
                    if(lTeamCount==0) lRecentMatchInfo.SetTeam1Info(lBasicTeamInfo);
                    else lRecentMatchInfo.SetTeam2Info(lBasicTeamInfo);

                    lMatchTeamArray.optJSONObject(lTeamCount).optString("role");

                }
            }

            JSONObject lMatchResultObj   = iRecentMatchesList.optJSONObject(iCurIndex).optJSONObject("Result");

            if(lMatchResultObj!=null){
                YahooCricketEngineModel.MatchResult lMatchResult = new YahooCricketEngineModel.MatchResult();

                YahooCricketEngineModel.MatchResult.EMatchResult lEMatchResult = new YahooCricketEngineModel.MatchResult.EMatchResult();


                lMatchResult.SetByHowManyRuns(lMatchResultObj.optString("by"));

                String lResultToken=lMatchResultObj.optString("how");

                if(lResultToken!=null){

                    // Any win margin type ("innings", "runs", "wickets") gives type 1, "drawn" 2,
                    // "tied" 3, and anything else 4. Because optString returns "" for a missing
                    // key, a result without "how" falls into type 4.
                    if(lResultToken.equals("innings")||lResultToken.equals("runs")||lResultToken.equals("wickets"))
                        lEMatchResult.SetResultType(1);
                    else
                        if(lResultToken.equals("drawn"))
                            lEMatchResult.SetResultType(2);
                        else
                            if(lResultToken.equals("tied"))
                                lEMatchResult.SetResultType(3);
                            else
                                lEMatchResult.SetResultType(4);
                    lMatchResult.SetMatchResult(lEMatchResult);
                    lMatchResult.SetHow(lResultToken);
                }
                String lDuckworthLouis = lMatchResultObj.optString("isdl");
                int lDuckworthLouisLength = lDuckworthLouis.length();
                // Any non-empty value other than "no" marks a Duckworth-Lewis result; for example,
                // "yes" gives true, while "no" or an absent key gives false.
                if(lDuckworthLouisLength!=0){
                    if(lDuckworthLouis!=null&& lDuckworthLouis.equals("no")==false)
                        lMatchResult.SetIsDL(true);
                    else
                        lMatchResult.SetIsDL(false);
                }
                else
                {
                    lMatchResult.SetIsDL(false);
                }

                String lSuperOver = lMatchResultObj.optString("isso");
                int lSuperOverLength = lSuperOver.length();
                // Same rule as isdl: any non-empty value other than "no" marks a super over.
                if(lSuperOverLength!=0){
                    if(lSuperOver!=null && lSuperOver.equals("no")==false)
                        lMatchResult.SetIsSO(true);
                    else
                        lMatchResult.SetIsSO(false);
                }
                else
                {
                    lMatchResult.SetIsSO(false);
                }
                JSONArray lMatchResultTeamInfoArray = lMatchResultObj.optJSONArray("Team");
                if(lMatchResultTeamInfoArray == null){
                    // a single team comes as an object instead of an array, or none is given
                    lMatchResultTeamInfoArray = new JSONArray();
                    if (lMatchResultObj.optJSONObject("Team") != null) lMatchResultTeamInfoArray.put(lMatchResultObj.optJSONObject("Team"));
                }
                String lWinningTeamID="";
                for(int lTeamCount = 0;lTeamCount<lMatchResultTeamInfoArray.length();lTeamCount++)
                {
                    // get, unlike optString, throws JSONException when "matchwon" is absent, and
                    // the catch below then turns this whole match into null.
                    Object lIsWon = lMatchResultTeamInfoArray.optJSONObject(lTeamCount).get("matchwon");
                    // If more than one team is marked "yes", the last one in the array becomes the
                    // winner.
                    if(lIsWon.equals("yes"))
                    {
                        lMatchResult.SetWonTeamId(lMatchResultTeamInfoArray.optJSONObject(lTeamCount).optString("id"));
                        lWinningTeamID = lMatchResultTeamInfoArray.optJSONObject(lTeamCount).optString("id");
                    }
                }
                // Matches the winning id against the teams read from the match's "Team" list to
                // find the winner's display name; when no id matches, the won team name is never
                // set.
                for(int lTeamCount=0;lTeamCount<lMatchTeamArray.length();lTeamCount++)
                {
                    if(lTeamIdName[lTeamCount][0].equals(lWinningTeamID)){
                        lMatchResult.SetWonTeamName(lTeamIdName[lTeamCount][1]);
                        lMatchResult.SetWonTeamId(lWinningTeamID);
                    }
                }

                lMatchResult.SetDate(Utils.convertToDate(lMatchResultObj.optString("Date")));
                lRecentMatchInfo.SetMatchResult(lMatchResult);
            }
            else
            {
                lRecentMatchInfo.SetMatchResult(null);
            }

        }catch(JSONException ex){
            System.err.println("ERROR: " + "JSONException in method getMatchesPast: " +
                    ex.toString());
            ex.printStackTrace();
            lRecentMatchInfo = null;
        } catch (Exception ex) {
            System.err.println("ERROR: " + "Java Exception in method getMatchesPast: " +
                    ex.toString());
            ex.printStackTrace();
            lRecentMatchInfo = null;
        }



        // Once the cursor reaches the parsed count, the list is released so later calls return
        // null until the next fetch.
        iCurIndex++;
        if(iRecentMatchesListCount==iCurIndex)
        {
            iRecentMatchesList=null;
        }

        return lRecentMatchInfo;
    }
    /**
     * Keeps the first 14 characters of the Utils date string; a shorter string makes substring
     * throw.
     */
    String DateToString(Date aDate){
        String lDate=				Utils.dateToString(aDate);
        return lDate.substring(0, 14);

    }

    /**
     * Clearing the flag before cancelling the connection makes any response that still arrives get
     * ignored by the observer guards, and lets a new fetch start at once.
     */
    public void CancelFetch()
    {
        iIsFetchGiven=false;
        if(iMakeConnection!=null)
        {
            iMakeConnection.CancelFetch();
        }
    }
}
