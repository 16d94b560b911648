/*
 * Fetches one match's scorecard summary through a select-style query and turns it into the
 * engine's match model. FetchMatchInfo appends the match id to a select statement, using the live
 * or the plain summary table according to the flag fixed at construction, and passes it to
 * MakeConnection with an observer. On a non-empty response the observer stores the parsed
 * Scorecard object through UpdateJSONArray and then reports a code and a count to the caller's
 * listener. GetMatchInfo reads that stored object later, so it yields data only after a fetch has
 * reported code 200 with a count of 1.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomStrToInt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.utils.Utils;

public class MatchSummaryServiceProvider{

    /**
     * Set by the constructor. True selects the live summary table in FetchMatchInfo and a
     * LiveMatchInfo in GetMatchInfo; false selects the plain summary table and a RecentMatchInfo.
     */
    boolean iIsLive=false;

    public MatchSummaryServiceProvider(boolean aIsLive)  {

        iIsLive=aIsLive;
    }

    String iData;
    byte[] iImage;
    String iError;

    /**
     * Callback for FetchMatchInfo. The code is 200 for a non-empty response, -7 when the request
     * fails with the status SecurityException, and -1 for an empty body or any other failure. The
     * count is the number of summaries found, which is 0 or 1.
     */
    public interface MatchSummaryServiceListener{
        void MatchSummaryQueryResponseAvailable(int aResponseCode, int aMatchesCount);
    }

    /**
     * Results reach aListener only through the observer and never as a return value. For example,
     * id 1234 on a live provider produces the query ending in "live.summary where match_id=1234".
     */
    public void FetchMatchInfo(int aMatchId, final MatchSummaryServiceListener aListener) {

        MResponseHandlerObserver lObserver = new MResponseHandlerObserver() {

            public void sendResponse(String aResponseStatus, String aResponseBody) {

                if((aResponseBody!=null) && (!aResponseBody.equals(""))) {
                    // Parsing runs before the callback so that iMatchSummary and iMatchesListCount
                    // already hold this response when the listener runs. A body that parses but
                    // has no Scorecard still reports 200, with a count of 0.
                    UpdateJSONArray(aResponseBody);
                    aListener.MatchSummaryQueryResponseAvailable(200,iMatchesListCount);
                }
                else {
                    // A null or empty body skips UpdateJSONArray, so the summary stored by an
                    // earlier fetch is left as it was.
                    aListener.MatchSummaryQueryResponseAvailable(-1,0);
                }

            }

            public void sendResponse(String aResponseStatus, byte[] aImageBytes) { }

            // Called when the summary request fails
            public void sendResponseErrorCode(String aResponseStatus) {
                // Only this exact status string maps to -7; every other failure status becomes -1.
                if (aResponseStatus.equals("SecurityException")) {
                    aListener.MatchSummaryQueryResponseAvailable(-7,0);
                } else {
                    aListener.MatchSummaryQueryResponseAvailable(-1,0);
                }
            }
        };

        String  lQueryURI=null;

        if(iIsLive==true) {
            lQueryURI =new StringBuffer("select * from partner.cricket.scorecard.live.summary where match_id=").append(aMatchId).toString();
        }

        else
            lQueryURI =new StringBuffer("select * from partner.cricket.scorecard.summary where match_id=").append(aMatchId).toString();

        MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
        lMakeConnection.getResponse();
    }

    /**
     * Clears the stored summary and the count first, so an empty or failed parse never leaves data
     * from an earlier response behind. The summary is read from query.results.Scorecard.
     * Exceptions are logged and swallowed, and because iMatchSummary is assigned only at the end,
     * the fields then stay at null and 0.
     */
    public void UpdateJSONArray(String aJsonResponse) {
        iMatchSummary = null;
        iMatchesListCount = 0;
        try {
            if("".equals(aJsonResponse)) {
                return;
            }

            JSONObject lJSONObject = new JSONObject(aJsonResponse);
            JSONObject lScorecardSummaryObject = lJSONObject.optJSONObject("query");

            lScorecardSummaryObject.optString("count");
            lScorecardSummaryObject.optString("created");
            lScorecardSummaryObject.optString("lang");

            JSONObject lResult = lScorecardSummaryObject.optJSONObject("results");

            if (lResult != null){
                iMatchSummary= lResult.optJSONObject("Scorecard");
                // The count is 1 only when the Scorecard object exists; a missing results object
                // leaves it at 0 without an error.
                iMatchesListCount = iMatchSummary != null ? 1 : 0;
            }

        } catch (JSONException lJSONException) {
            System.err.println("ERROR: JSONException in method getMatchesPast: "
                    + lJSONException.toString());
            lJSONException.printStackTrace();
        } catch (Exception lException) {
            System.err.println("ERROR: Java Exception in method getMatchesPast: "
                    + lException.toString());
            lException.printStackTrace();
        }

    }

    /**
     * Scorecard object from the latest UpdateJSONArray call, or null. GetMatchInfo builds from it
     * without parsing the response again.
     */
    JSONObject iMatchSummary;

    // Builds the match info from the last fetched scorecard summary; null if none or on a parse error

    public MatchInfo GetMatchInfo() {

        // Callers get null both when no fetch has succeeded and when the last response had no
        // Scorecard.
        if(iMatchSummary==null)
            return null;

        MatchInfo lInfo =null;

        if(iIsLive==true)
            lInfo = new LiveMatchInfo();
        else
            lInfo = new RecentMatchInfo();

        try {

            iMatchSummary.optString("v");
            lInfo.SetMatchId(CustomStrToInt.StrToInt(iMatchSummary.optString("mid")));

            iMatchSummary.optString("ms").equals("Play In Progress");

            JSONObject lJsonObjectPlace = iMatchSummary.optJSONObject("place");

            // get throws JSONException for an absent key, so a place object without vid or stadium
            // aborts the whole build and the method returns null. A missing place object fails the
            // same way through the generic catch.
            lJsonObjectPlace.get("vid");
            lJsonObjectPlace.get("stadium");

            String lLocationString =null;

            if(lJsonObjectPlace.optString("city")!=null)
                lLocationString =  lJsonObjectPlace.optString("city");
            if(lJsonObjectPlace.optString("country")!=null){
                if(lLocationString!=null)
                lLocationString+=(", "+lJsonObjectPlace.optString("country"));
                else
                lLocationString =  lJsonObjectPlace.optString("country") ;
            }
            if(lLocationString==null) {

                if(lJsonObjectPlace.optString("stadium")!=null)
                  lLocationString=lJsonObjectPlace.getString("stadium");
                else
                    lLocationString ="";
            }

            lInfo.SetLocation(lJsonObjectPlace.optString("city"));
            // getString also requires country and date to be present. City goes through optString
            // and can come back empty without failing.
            lInfo.SetCountry(lJsonObjectPlace.getString("country"));
            lJsonObjectPlace.get("date");

            lInfo.SetDate( Utils.convertToDate(lJsonObjectPlace.optString("date")));

            String lMatchNumber = iMatchSummary.optString("mn");
            lInfo.SetMatchNumber(lMatchNumber);

          YahooCricketEngineModel.EMatchFormat lEMatchFormat =new YahooCricketEngineModel.EMatchFormat();
          int lMatchFormatNum =CustomStrToInt.StrToInt(iMatchSummary.optString("mt"));

            // map the feed's match type onto the engine's format code
            if (lMatchFormatNum == 2) {
                // For example, mt "2" gives format code 0, "1" gives 1, and any other parsed
                // number, such as 3 or 0, gives 2.
                lEMatchFormat.iFormat=0;
            } else if (lMatchFormatNum == 1) {
                lEMatchFormat.iFormat=1;
            } else {
                lEMatchFormat.iFormat=2;
            }

            lInfo.SetFormat(lEMatchFormat);

                        //MATCH STATUS

            lInfo.UpdateStatus(iMatchSummary.optString("ms"));

            // teams

            JSONArray lJsonTeamsArray = iMatchSummary.optJSONArray("teams");

            // A summary without a teams array yields a MatchInfo with no team info set instead of
            // failing.
            if(lJsonTeamsArray==null)
                lJsonTeamsArray = new JSONArray();

            for (int lTeamsCount = 0; lTeamsCount < lJsonTeamsArray.length(); lTeamsCount++) {

                // Only the first entry fills team 1, and every later entry goes to team 2, so with
                // three entries the third replaces the second. Each entry must carry logo and flag
                // objects; otherwise the chained optString throws and the method returns null.
                if (lTeamsCount == 0) {
                    TeamInfo lBasicTeamInfo = new TeamInfo();

                    lBasicTeamInfo.SetTeamId(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("i"));
                    lBasicTeamInfo.SetTeamName(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("fn"));
                    lBasicTeamInfo.SetTeamShortName(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("sn"));

                    lBasicTeamInfo.SetLogoUrl( lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("logo").optString("std"));

                    lBasicTeamInfo.SetFlagUrl(lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("flag").optString("std"));

                      lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("flag").optString("small");

                    lInfo.SetTeam1Info(lBasicTeamInfo);

                } else {

                    TeamInfo lBasicTeamInfo = new TeamInfo();

                    lBasicTeamInfo.SetTeamId(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("i"));
                    lBasicTeamInfo.SetTeamName(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("fn"));
                    lBasicTeamInfo.SetTeamShortName(lJsonTeamsArray.optJSONObject(lTeamsCount).optString("sn"));

                    lBasicTeamInfo.SetLogoUrl( lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("logo").optString("std"));

                    lBasicTeamInfo.SetFlagUrl(lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("flag").optString("std"));

                    lJsonTeamsArray.optJSONObject(lTeamsCount).optJSONObject("flag").optString("small");

                    lInfo.SetTeam2Info(lBasicTeamInfo);

                }

            }

            // toss info

            YahooCricketEngineModel.TossInfo lTossInfo = new YahooCricketEngineModel.TossInfo();

            if (iMatchSummary.has("toss")) {
                if (iMatchSummary.getJSONObject("toss").has("win"))
                    lTossInfo.SetTeamId(iMatchSummary.getJSONObject("toss").getString("win"));

                // When a toss object exists, batting is assumed to have been elected, and only a
                // bat value of exactly "0" turns it off. For example, {"win":"5"} alone means team
                // 5 elected to bat. Without a toss object, the TossInfo keeps its own defaults.
                lTossInfo.SetBatElected(true);
                if (iMatchSummary.getJSONObject("toss").has("bat"))
                    if (iMatchSummary.getJSONObject("toss").getString("bat").equals("0"))
                        lTossInfo.SetBatElected(false);
            }

            lInfo.SetTossInfo(lTossInfo);

            // innings by innings info

            JSONArray lJsonArrayPastIngs = iMatchSummary.optJSONArray("past_ings");

            // The feed may send past_ings as a single object instead of an array. In that case it
            // is wrapped as element 0 so the loop handles both shapes; an absent key gives an
            // empty loop.
            if(lJsonArrayPastIngs==null) {

                lJsonArrayPastIngs = new JSONArray();
                if (iMatchSummary.has("past_ings"))
                    lJsonArrayPastIngs.put(0, iMatchSummary.getJSONObject("past_ings"));
            }

            // Each entry needs an s object, and inside it an a object holding the batting figures.
            // If either is missing, a chained call throws and the whole method returns null.
            for (int lPastIngCnt = 0; lJsonArrayPastIngs != null && lPastIngCnt < lJsonArrayPastIngs.length(); lPastIngCnt++) {

                MatchInningsInfo lInngsInfo = new MatchInningsInfo();
                JSONObject lJsonSObject =

                lJsonArrayPastIngs.optJSONObject(lPastIngCnt).optJSONObject("s");

                lJsonSObject.optString("t");

                int lInningsNum = CustomStrToInt.StrToInt(lJsonSObject.optString("i"));

                lInngsInfo.SetInngsNum(lInningsNum);

                if (lJsonSObject.has("dm")) {
                    // Only the first entry sets the match-level day; every entry still records its
                    // own day.
                    if (lPastIngCnt == 0)
                        lInfo.SetDayOfMatch (lJsonSObject.optString("dm"));

                    lInngsInfo.SetDayOfMatch(lJsonSObject.optString("dm"));
                }


                if (lJsonSObject.has("sn"))
                    lInngsInfo.SetCurSession(lJsonSObject.optString("sn") );

                if (lJsonSObject.has("ro"))
                    lInngsInfo.SetOversRemaining( lJsonSObject.optString("ro") );

                BattingTeamInfo lBTeam = (BattingTeamInfo) lInngsInfo.BattingTeam();

                JSONObject lJsonA = lJsonSObject.optJSONObject("a");


                lJsonA.has("fo");

                if (lJsonA.has("pp")) {
                    lInngsInfo.SetPowerPlay(lJsonA.optString("pp"));
                }

                YahooCricketEngineModel.MatchScore lMatchScoreCurrent = new YahooCricketEngineModel.MatchScore();

                // The a.i value is used both as the score's batting team name and as the batting
                // team id.
                lMatchScoreCurrent.SetBattingTeamName(lJsonA.optString("i"));
                lBTeam.SetTeamId(lJsonA.optString("i"));


                lMatchScoreCurrent.SetBattingTeamName(lJsonA.optString("i"));

                if (lJsonA.has("fo")) {
                    String lFollowOn = lJsonA.optString("fo");
                    // The follow-on and declared flags are true only for the string "1". Any other
                    // present value sets false, and an absent key leaves the MatchScore default.
                    if (lFollowOn.equals("1"))
                        lMatchScoreCurrent.SetFollowOn(true);
                    else
                        lMatchScoreCurrent.SetFollowOn(false);
                }

                if (lJsonA.has("l")) {
                    String lDeclared = lJsonA.optString("l");
                    if (lDeclared.equals("1"))
                        lMatchScoreCurrent.SetDeclared(true);
                    else
                        lMatchScoreCurrent.SetDeclared(false);
                }

                lMatchScoreCurrent.SetMatchNumber(lMatchNumber);

                lMatchScoreCurrent.SetScore(CustomStrToInt.StrToInt(lJsonA.optString("r")));

                lMatchScoreCurrent.SetWickets(CustomStrToInt.StrToInt((lJsonA.optString("w"))));

                lMatchScoreCurrent.SetCurrentRunRate(lJsonA.optString("cr"));

                if (lJsonA.has("rr")) {
                    lMatchScoreCurrent.SetRequiredRunRate(lJsonA.optString("rr"));
                }

                if (lJsonA.has("ru")) {
                    lMatchScoreCurrent.SetRequiredRunsToWin(lJsonA.optString("ru"));
                }

                if (lJsonA.has("tl")) {
                    lInngsInfo.SetLeadOrTrailInfo(lJsonA.optString("tl"));
                }

                lMatchScoreCurrent.SetCurrentOverNumber(lJsonA.optString("o"));

                lInngsInfo.SetInningsScore(lMatchScoreCurrent);

                lBTeam.SetByes(lJsonA.optString("b"));

                lBTeam.SetLb(lJsonA.optString("lb"));

                lBTeam.SetWides(lJsonA.optString("wd"));

                lBTeam.SetNoBalls(lJsonA.optString("nb"));

                lBTeam.SetExtraPenalty(lJsonA.optString("pt"));

                lInngsInfo.SetInningsDeclared(lJsonA.optString("l"));

                String lCurPartnership;


                // cp may be a plain value holding the partnership runs, or an object with cp, bls
                // and s fields. Balls and extras are set only in the object form; for example,
                // {"cp":"45","bls":"60"} gives 45 runs from 60 balls.
                if (lJsonA.has("cp")) {
                    JSONObject lJsonCp = lJsonA.optJSONObject("cp");
                    if (lJsonCp == null)
                        lCurPartnership = lJsonA.optString("cp");
                    else
                        lCurPartnership = lJsonCp.optString("cp");

                    lBTeam.CurPartnershipInfo().SetRuns(lCurPartnership);
                    if (lJsonCp != null) {
                        lBTeam.CurPartnershipInfo().SetBallsPlayed(lJsonCp.optString("bls"));
                        lBTeam.CurPartnershipInfo().SetExtras( lJsonCp.optString("s"));
                    }
                }


                if (lJsonA.has("tl")) {
                    lJsonA.optString("tl");
                }

                if (lJsonA.has("rr")) {
                    lJsonA.optString("rr");
                }

                if (lJsonA.has("ru")) {
                    // The required-runs value becomes the innings target only for the first entry.
                    // Later entries keep it only as RequiredRunsToWin.
                    if (lPastIngCnt == 0) lInngsInfo.SetTargetScore(lJsonA.optString("ru"));
                }

                if (lJsonA.has("ro")) {
                    lJsonA.optString("ro");
                }

            // The first entry's own result is used only when its status is exactly "Match Ended".
            // In every other case the top-level result is parsed, so for later entries a present
            // top-level result replaces whatever an earlier entry set.
            if ((lJsonSObject.has("ms")) && (lJsonSObject.optString("ms").equals("Match Ended"))
                        && (lPastIngCnt == 0)) {

                        JSONObject lJsonResult = lJsonSObject.optJSONObject("result");
                        if (lJsonResult != null)
                            lInfo.SetMatchResult( CommonParse.ParseMatchResult( lJsonResult));


                } else {


                JSONObject lJsonResult = iMatchSummary.optJSONObject("result");
                    if (lJsonResult != null)
                        lInfo.SetMatchResult( CommonParse.ParseMatchResult( lJsonResult));

                }


                // Innings are added in feed order, starting with the first entry.
                lInfo.AddInningsData(lInngsInfo);

            }


        } catch (JSONException lJSONException) {
            System.err.println("LiveMatchesServiceProvider: JSONException in method getMatchesPast: "
                    + lJSONException.toString());
            lJSONException.printStackTrace();
            // Any failure discards the partly filled MatchInfo, so callers cannot tell a parse
            // error from having no summary.
            return null;
        } catch (Exception lException) {
            System.err.println("LiveMatchesServiceProvider:Java Exception in method getMatchesPast: "
                    + lException.toString());
            lException.printStackTrace();
            return null;
        }

        return lInfo;
    }

    /**
     * Either 0 or 1. It is set by UpdateJSONArray and passed to the listener as the match count.
     */
    int iMatchesListCount=0;

}
