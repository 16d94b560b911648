package com.yahoo.cricket.x3.database;

import org.json.JSONException;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.MatchTeamSquad;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.serviceprovider.FullScorecardServiceProvider;

/**
 * Shared store for one match's full scorecard. It asks the provider for data, and on callback
 * builds a LiveMatchInfo or RecentMatchInfo and hands it to the single registered listener.
 */
public class FullScorecardDatabase implements
    FullScorecardServiceProvider.FullScorecardDataListener
{

    /**
     * Values for iDataAvailable; they are only compared with each other.
     */
    private static final int DATA_AVAILABLE = 1;

    private static final int DATA_UNAVAILABLE = 2;

    // Default field value, to be used
    // when the specific data is unavailable.
    public static final int FIELD_UNAVAILABLE = -1;

    // Service provider
    // TODO: Make it Parser interface based instead of Actual parser.
    FullScorecardServiceProvider iProvider = new FullScorecardServiceProvider();

    // Parse loader reference
    FullScorecardServiceProvider.FullScorecardParseInterface iParser;

    int iStatus;

    // Current innings
    int iCurrentInnings;

    // Match result
    YahooCricketEngineModel.MatchResult iMatchResult;

    // Is data available
    int iDataAvailable;

    // Listener
    FullScorecardDatabaseDataListener iListener;

    // Current match for which data is pulled out.
    int iMatchId;

    // Self
    static FullScorecardDatabase iSelf;

    // Is Live match
    boolean isLiveMatch;

    // Match info handle
    MatchInfo iMatchInfo;

    /**
     * Creates the shared instance on first call. Later calls return the same object, with whatever
     * listener was set last.
     */
    public static FullScorecardDatabase GetInstance()
    {
        if (iSelf == null)
        {
            iSelf = new FullScorecardDatabase();
        }
        return iSelf;
    }

    FullScorecardDatabase()
    {
        // Registers itself with the provider so each fetch result arrives in OnDataAvailable.
        iProvider.SetListener(this);
        iParser = null;
        iCurrentInnings = 0;
        iMatchResult = null;

        iDataAvailable = DATA_UNAVAILABLE;
    }

    public void SetListener(FullScorecardDatabaseDataListener aListener)
    {
        iListener = aListener;
    }

    /**
     * Refetches without touching isLiveMatch, so the info type chosen is still the one from the
     * last FetchFullScorecard.
     */
    public void ReloadFullScorecardData(MatchInfo aMatch)
    {
        iDataAvailable = DATA_UNAVAILABLE;
        iProvider.FetchFullScorecard(aMatch.MatchId());
    }

    public void ReloadUpdateFullScorecardData(MatchInfo aMatch)
    {
        iProvider.FetchUpdatedScorecard(aMatch.MatchId());
    }

    public boolean IsDataAvailable(int aMatchId)
    {

        return false;
    }

    /**
     * Records the live flag before fetching, because OnDataAvailable uses it to choose
     * LiveMatchInfo or RecentMatchInfo.
     */
    public void FetchFullScorecard(MatchInfo aMatchObject)
    {
        isLiveMatch = aMatchObject.IsLiveMatch();
        iProvider.FetchFullScorecard(aMatchObject.MatchId());
    }

    /**
     * Provider callback; aError is the HTTP status. Only a parser plus status 200 leads to
     * parsing. Every path calls iListener exactly once, so a listener must be set before any
     * fetch.
     */
    public void OnDataAvailable(int aError)
    {

        //start parsing the returned data
        iParser = iProvider.StartParse();

        // With no parser there is nothing to read, so the raw status goes to the listener with
        // null info.
        if (iParser == null)
        {
            // Data base error.
            iListener.OnFullScorecardDataAvailable(aError, null);
            return;
        }

        // Anything other than HTTP 200 is reported as an error.
        if (aError != 200)
        {
            iListener.OnFullScorecardDataAvailable(aError, null);
            return;
        }

        // Cleared before parsing, so a failure part way through leaves the data marked
        // unavailable.
        iDataAvailable = DATA_UNAVAILABLE;

        // We have the data.
        if (iDataAvailable == DATA_UNAVAILABLE)
        {
            MatchInfo lMatchInfo = null;
            // Current is live match
            if (isLiveMatch)
            {
                lMatchInfo = new LiveMatchInfo();
            }
            else
            {
                lMatchInfo = new RecentMatchInfo();
            }

            // Both a JSONException and any other exception report EDATABASEERROR with null, and
            // the previously stored iMatchInfo is kept.
            try
            {
                // Parse match info
                iParser.FillMatchInfo(lMatchInfo);

                // Fill the team info first.
                lMatchInfo.SetTeam2Info(iParser.GetTeam2Info());

                lMatchInfo.SetTeam1Info(iParser.GetTeam1Info());

                // Squads are built from the parser only when the match info does not already have
                // them.
                if (lMatchInfo.GetTeam1Squad() == null)
                {
                    MatchTeamSquad lSquad = new MatchTeamSquad(null);
                    lSquad.SetTeamSquad(iParser.GetTeam1Squad());
                    lMatchInfo.SetTeam1Squad(lSquad);
                }
                if (lMatchInfo.GetTeam2Squad() == null)
                {
                    MatchTeamSquad lSquad = new MatchTeamSquad(null);
                    lSquad.SetTeamSquad(iParser.GetTeam2Squad());
                    lMatchInfo.SetTeam2Squad(lSquad);
                }
                // Get the current innings.
                int lCurrentInnings = iParser.CurrentInnings();

                // Iterate through complete list.
                int lCount = 0;
                // The feed lists innings newest first, so the loop index is reversed. With 3
                // innings, lCount 0, 1, 2 gives lNum 3, 2, 1.
                for (lCount = 0; lCount < iParser.TotalInningsCount(); lCount++)
                {
                    // Get the actual num, which is in reverse order in feed.
                    int lNum = iParser.TotalInningsCount() - lCount;

                    // Create an innings info object
                    MatchInningsInfo lInnings = new MatchInningsInfo();

                    lInnings.SetInngsNum(lNum);

                    iParser.FillInningsInfo(lInnings);

                    // Fill the batting and bowling team info.
                    BattingTeamInfo lBattingTeamInfo = (BattingTeamInfo) lInnings.BattingTeam();

                    // The innings number, not the loop index, selects the batting and bowling
                    // data.
                    iParser.FillBattingTeamInfo(lNum, lBattingTeamInfo);

                    BowlingTeamInfo lBowlingTeamInfo = (BowlingTeamInfo) lInnings.BowlingTeam();

                    iParser.FillBowlingTeamInfo(lNum, lBowlingTeamInfo);

                    // Only the current innings gets its status set.
                    if (lCount == lCurrentInnings)
                    {
                        lInnings.SetInngsStatus(iParser.GetCurInningsStatus());
                    }

                    // Add the batting details.
                    lBattingTeamInfo.SetBatsmenDetails(iParser.GetBatsmenDetails(lNum));

                    // Add the bowler
                    lBowlingTeamInfo.SetBowlingDetails(iParser.GetBowlerDetails(lNum));

                    // Fall of wickets
                    lBattingTeamInfo.SetFowList(iParser.GetFow(lNum));

                    // Match result
                    lMatchInfo.SetMatchResult(iParser.GetMatchResult());

                    // Innings data
                    lMatchInfo.AddInningsData(lInnings);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                iListener.OnFullScorecardDataAvailable(FullScorecardDatabaseDataListener.EDATABASEERROR, null);
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                iListener.OnFullScorecardDataAvailable(FullScorecardDatabaseDataListener.EDATABASEERROR, null);
                return;
            }

            // Store in the member.
            iMatchInfo = lMatchInfo;

            // Set only after a complete parse, so iMatchInfo always holds the last fully built
            // scorecard.
            iDataAvailable = DATA_AVAILABLE;
        }

        iListener.OnFullScorecardDataAvailable(aError, iMatchInfo);
    }

    // InningsCount.
    public int InningsCount(int aMatchId)
    {

        return 0;
    }

    // Listener for the Database client.
    public interface FullScorecardDatabaseDataListener {

        /**
         * Codes for failures raised in this class. Other paths pass the HTTP status through
         * unchanged, so 200 rather than ESUCCESS marks success.
         */
        public static int ESUCCESS = 0;

        public static int EHTTPERROR = -1;

        public static int EDATABASEERROR = -2;

        /*
         * aStatus - Status behind the query.
         * aMatchInfo - Parsed match info, or null on error.
         */
        public void OnFullScorecardDataAvailable(int aStatus, MatchInfo aMatchInfo);

    }

}
