/*
 * Holds match data as plain values, mostly private fields with Set/Get pairs and no checks. Only
 * MatchScore.SetCurrentOverNumber does any parsing: it splits an overs string into two ints.
 * Several string fields start as the literal "null" rather than a null reference, so readers must
 * compare them with equals. MatchResult keeps its award winners in two Vectors of PlayerProfile.
 */
package com.yahoo.cricket.x3.model;

import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.PlayerProfile;

import java.util.Date;
import java.util.Vector;

/**
 * Value types shared by the engine, the parsers and the UI
 */
public class YahooCricketEngineModel {

    /**
     * Result of a match
     */
    public static class MatchResult {

        /**
         * Type of result: 1 won, 2 draw, 3 tie, 4 abandoned, 5 cancelled
         */
        public static class EMatchResult {
            /**
             * Stays -1, which is none of the listed types, until SetResultType is called.
             */
            public int iResultType = -1;

            public void SetResultType(int aResultType) {
                iResultType = aResultType;
            }

            public int GetResultType() {
                return iResultType;
            }
        }

        /**
         * Null until SetMatchResult is called; the getter passes the same object back.
         */
        private EMatchResult iMatchResult;
        private String iWonTeamId;
        private String iWonTeamName;
        private String iByHowManyRuns;
        private String iHow;
        /**
         * Both flags default to false when the feed does not set them.
         */
        private boolean iIsDL;
        private boolean iIsSO;
        /**
         * Stored by SetDate; no getter reads it here.
         */
        private Date iDate;
        /**
         * Both lists start empty. Add appends in call order and keeps duplicates.
         */
        private Vector iManOfTheMatch = new Vector();
        private Vector iManOfTheSeries = new Vector();

        public void SetMatchResult(EMatchResult aMatchResult) {
            iMatchResult = aMatchResult;
        }

        public EMatchResult GetMatchResult() {
            return iMatchResult;
        }

        public void SetWonTeamId(String aTeamId) {
            iWonTeamId = aTeamId;
        }

        public String GetWonTeamId() {
            return iWonTeamId;
        }

        public void SetWonTeamName(String aTeamName) {
            iWonTeamName = aTeamName;
        }

        public String GetWonTeamName() {
            return iWonTeamName;
        }

        public void SetByHowManyRuns(String aBy) {
            iByHowManyRuns = aBy;
        }

        public String GetByHowManyRuns() {
            return iByHowManyRuns;
        }

        public void SetHow(String aHow) {
            iHow = aHow;
        }

        public String GetHow() {
            return iHow;
        }

        public void SetIsDL(boolean aIsDL) {
            iIsDL = aIsDL;
        }

        public boolean isDL() {
            return iIsDL;
        }

        public void SetIsSO(boolean aIsSO) {
            iIsSO = aIsSO;
        }

        public boolean IsSO() {
            return iIsSO;
        }

        public void SetDate(Date aDate) {
            iDate = aDate;
        }

        public void AddToManOfTheMatch(PlayerProfile aPlayer) {
            iManOfTheMatch.addElement(aPlayer);
        }

        public void AddToManOfTheSeries(PlayerProfile aPlayer) {
            iManOfTheSeries.addElement(aPlayer);
        }

        public int GetManOfTheMatchCount() {
            return iManOfTheMatch.size();
        }

        public int GetManOfTheSeriesCount() {
            return iManOfTheSeries.size();
        }

        /**
         * An index outside 0 to count-1 makes elementAt throw ArrayIndexOutOfBoundsException.
         */
        public PlayerProfile GetManOfTheMatch(int aIndex) {
            return (PlayerProfile) iManOfTheMatch.elementAt(aIndex);
        }

        public PlayerProfile GetManOfTheSeries(int aIndex) {
            return (PlayerProfile) iManOfTheSeries.elementAt(aIndex);
        }
    }

    /**
     * Toss of a match
     */
    public static class TossInfo {
        /**
         * Defaults to the four-letter string "null", whereas iTeamNameThatWon defaults to a null
         * reference and has no setter.
         */
        public String iTeamId = "null";
        public String iTeamNameThatWon;
        public boolean iBatElected;

        public void SetTeamId(String aTeamId) {
            iTeamId = aTeamId;
        }

        public void SetBatElected(boolean aBatElected) {
            iBatElected = aBatElected;
        }
    }

    /**
     * Score of an innings. Values not given by the feed stay "null".
     */
    public static class MatchScore {
        public String iBattingTeamName;
        /**
         * The ints default to 0, so a score never set reads as 0 for 0 wickets.
         */
        public int iScore;
        public int iWickets;
        public int iCurOverNum;
        public int iCurBallNum;
        /**
         * These strings start as the text "null", and a test with == null will not detect a
         * missing value.
         */
        public String iCurRR = "null";
        public String iReqRR = "null";
        /**
         * Set here but not read through any getter in this class.
         */
        public String iReqRunsToWin = "null";
        public String iRemainingOvers = "null";
        public String iMatchNumber;
        public boolean isDeclared;
        public boolean isFollowOn;

        public void SetBattingTeamName(String aName) {
            iBattingTeamName = aName;
        }

        public String GetBattingTeamName() {
            return iBattingTeamName;
        }

        public void SetScore(int aScore) {
            iScore = aScore;
        }

        public int GetScore() {
            return iScore;
        }

        public void SetWickets(int aWickets) {
            iWickets = aWickets;
        }

        public int GetWickets() {
            return iWickets;
        }

        /**
         * Splits overs such as "37.2" into the over (37) and the ball (2)
         */
        public void SetCurrentOverNumber(String aOvers) {
            // Both values are reset first, so an empty or null string gives 0.0 and no earlier
            // value lingers.
            iCurOverNum = 0;
            iCurBallNum = 0;
            if (aOvers == null || aOvers.length() == 0) {
                return;
            }
            int lDot = aOvers.indexOf('.');
            if (lDot < 0) {
                // "37" gives over 37 and ball 0.
                iCurOverNum = Integer.parseInt(aOvers);
            } else {
                // ".4" gives over 0, because nothing precedes the dot.
                iCurOverNum = lDot == 0 ? 0 : Integer.parseInt(aOvers.substring(0, lDot));
                // "37." gives ball 0, because nothing follows the dot.
                if (lDot + 1 < aOvers.length()) {
                    // "37.2": the dot is at index 2, so the over is 37 and the ball is 2. A
                    // non-numeric part such as "37.x" makes parseInt throw NumberFormatException
                    // after the over has already been set.
                    iCurBallNum = Integer.parseInt(aOvers.substring(lDot + 1));
                }
            }
        }

        public int GetCurrentOverNumber() {
            return iCurOverNum;
        }

        public int GetCurrentBallNumber() {
            return iCurBallNum;
        }

        public void SetCurrentRunRate(String aRate) {
            iCurRR = aRate;
        }

        public String GetCurrentRunRate() {
            return iCurRR;
        }

        public void SetRequiredRunRate(String aRate) {
            iReqRR = aRate;
        }

        public String GetRequiredRunRate() {
            return iReqRR;
        }

        public void SetRequiredRunsToWin(String aRuns) {
            iReqRunsToWin = aRuns;
        }

        public void SetRemainingOvers(String aOvers) {
            iRemainingOvers = aOvers;
        }

        public String GetRemainingOvers() {
            return iRemainingOvers;
        }

        public void SetFollowOn(boolean aFollowOn) {
            isFollowOn = aFollowOn;
        }

        public void SetDeclared(boolean aDeclared) {
            isDeclared = aDeclared;
        }

        public void SetMatchNumber(String aMatchNumber) {
            iMatchNumber = aMatchNumber;
        }
    }

    /**
     * The current partnership
     */
    public static class PartnershipInfo {
        /**
         * The partnership values are kept as the strings given, not parsed.
         */
        private String iRuns;
        private String iBallsPlayed;
        private String iExtras;
        /**
         * Both batsmen are stored as the references passed in.
         */
        private BatsmanDetails iStriker;
        private BatsmanDetails iNonStriker;

        public void SetRuns(String aRuns) {
            iRuns = aRuns;
        }

        public String GetRuns() {
            return iRuns;
        }

        public void SetBallsPlayed(String aBalls) {
            iBallsPlayed = aBalls;
        }

        public String GetBallsPlayed() {
            return iBallsPlayed;
        }

        public void SetExtras(String aExtras) {
            iExtras = aExtras;
        }

        public void SetStriker(BatsmanDetails aStriker) {
            iStriker = aStriker;
        }

        public BatsmanDetails GetStriker() {
            return iStriker;
        }

        public void SetNonStriker(BatsmanDetails aNonStriker) {
            iNonStriker = aNonStriker;
        }

        public BatsmanDetails GetNonStriker() {
            return iNonStriker;
        }
    }

    /**
     * A fall of wicket
     */
    public static class FallOfWicket {
        /**
         * The fall-of-wicket values are kept as strings exactly as given.
         */
        private String iWicketNumber;
        private String iScoreAt;
        private String iPlayerId;
        private String iOverNumber;
        private BatsmanDetails iDismissedBatsman;

        public void SetWicketNumber(String aNumber) {
            iWicketNumber = aNumber;
        }

        public String GetWicketNum() {
            return iWicketNumber;
        }

        public void SetScoreAt(String aScore) {
            iScoreAt = aScore;
        }

        public String GetScoreAt() {
            return iScoreAt;
        }

        public void SetPlayerId(String aId) {
            iPlayerId = aId;
        }

        public String GetPlayerId() {
            return iPlayerId;
        }

        public void SetOverNumber(String aOver) {
            iOverNumber = aOver;
        }

        public String GetOverNumber() {
            return iOverNumber;
        }

        public void SetDissmissedBatsmenDetails(BatsmanDetails aDetails) {
            iDismissedBatsman = aDetails;
        }

        public BatsmanDetails GetDissmissedBatsman() {
            return iDismissedBatsman;
        }
    }

    /**
     * Format of a match: 0 ODI, 1 Test, 2 Twenty20
     */
    public static class EMatchFormat {
        /**
         * Defaults to 0, which the class comment lists as ODI; SetFormat accepts any int.
         */
        public int iFormat = 0;

        public void SetFormat(int aFormat) {
            iFormat = aFormat;
        }
    }

    /**
     * Type of an extra run
     */
    public static class EExtraType {
    }

    /**
     * Format of an image
     */
    public static class ImageFormat {
    }

    /**
     * Summary of a recent match
     */
    public static class RecentMatchSummary {
    }
}
