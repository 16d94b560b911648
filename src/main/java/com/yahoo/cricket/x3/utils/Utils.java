package com.yahoo.cricket.x3.utils;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.ui.NGetStringByDate;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Static helpers to format scores, results, names and dates for display,
 * and to convert the feed's dates (yyyyMMddHHmmss, GMT).
 */
public class Utils {

    // Team ids, full names and short names as given by the feed
    private static final String[][] TEAMS = {
        { "1", "Australia", "AUS" },
        { "3", "England", "ENG" },
        { "4", "India", "IND" },
        { "5", "New Zealand", "NZ" },
        { "6", "Pakistan", "PAK" },
        { "7", "South Africa", "SA" } };

    /**
     * Score of an innings: "IND 159/7 (47.2)"
     */
    public static String getFormattedScore(YahooCricketEngineModel.MatchScore aScore) {
        if (aScore == null) {
            return "";
        }
        String lScore = aScore.GetBattingTeamName() + " " + aScore.GetScore() + "/"
                + aScore.GetWickets() + " (" + aScore.GetCurrentOverNumber();
        // A ball number of 0 leaves out the decimal: 47 overs and 0 balls show "(47)", 2 balls
        // show "(47.2)".
        if (aScore.iCurBallNum != 0) {
            lScore += "." + aScore.iCurBallNum;
        }
        return lScore + ")";
    }

    /**
     * Result of a match, with the winner's name as the result holds it
     */
    public static String getFormattedMatchResult(YahooCricketEngineModel.MatchResult aResult) {
        if (aResult == null) {
            return "";
        }
        return getFormattedMatchResult(aResult, aResult.GetWonTeamName());
    }

    /**
     * Result of a match, naming the winner aWonTeamName
     */
    public static String getFormattedMatchResult(YahooCricketEngineModel.MatchResult aResult, String aWonTeamName) {
        // aResult itself must not be null here; only its inner result is checked.
        if (aResult.GetMatchResult() == null) {
            return "";
        }
        // Type 1 builds a winner's text; types 2 to 5 are fixed texts, and any other type falls
        // back to GetHow.
        switch (aResult.GetMatchResult().GetResultType()) {
        case 1:
            // Super Over is tested before D/L, and both before an innings win, so a result flagged
            // both ways gets the Super Over text.
            if (aResult.IsSO()) {
                return aWonTeamName + " won by Super Over";
            } else if (aResult.isDL()) {
                return aWonTeamName + " won by " + aResult.GetByHowManyRuns() + " " + aResult.GetHow() + " (D/L)";
            } else if ("innings".equals(aResult.GetHow())) {
                return aWonTeamName + " won by an innings and " + aResult.GetByHowManyRuns() + " runs";
            }
            return aWonTeamName + " won by " + aResult.GetByHowManyRuns() + " " + aResult.GetHow();
        case 2:
            return "Match ends in a draw";
        case 3:
            return "Match ends in a tie";
        case 4:
            return "Match abandoned";
        case 5:
            return "Match cancelled";
        default:
            return "Match " + aResult.GetHow();
        }
    }

    public static String getFormattedTossStatus(YahooCricketEngineModel.TossInfo aToss) {
        if (aToss == null) {
            return "";
        }
        return aToss.iTeamNameThatWon + " won the toss and elected to " + (aToss.iBatElected ? "bat" : "field");
    }

    public static String getFormattedMatchType(YahooCricketEngineModel.EMatchFormat aFormat) {
        if (aFormat == null) {
            return "";
        }
        switch (aFormat.iFormat) {
        case 0:
            return "ODI";
        case 1:
            return "Test";
        case 2:
            return "Twenty20";
        default:
            return "";
        }
    }

    /**
     * Ordinal number: 1st, 2nd, 3rd, 4th
     */
    public static String getFormattedNumber(int aNumber) {
        return DateClass.getFormattedDay(aNumber);
    }

    /**
     * Run rate with at most two decimals
     */
    public static String getFormattedRunRate(String aRate) {
        if (aRate == null) {
            return aRate;
        }
        // This truncates rather than rounds: "12.3456" gives "12.34"; "12.3" and "12" come back
        // unchanged.
        int lDot = aRate.indexOf('.');
        if (lDot >= 0 && aRate.length() > lDot + 3) {
            return aRate.substring(0, lDot + 3);
        }
        return aRate;
    }

    /**
     * Resource path of a team's flag, by team id; the default flag for any
     * other id
     */
    public static String getFlagPathFromCountry(String aTeamId) {
        // Only ids listed in TEAMS have a flag file; a null or unknown id falls through to the
        // default flag.
        for (int i = 0; i < TEAMS.length; i++) {
            if (TEAMS[i][0].equals(aTeamId)) {
                return "/flag_" + aTeamId + ".png";
            }
        }
        return "/flag_null.png";
    }

    /**
     * Short name of a team from its full name; a short name or an unknown name
     * is given back as it is
     */
    public static String getTeamShortNameFromCountry(String aName) {
        // The match is exact and case-sensitive, so "india" is given back unchanged.
        for (int i = 0; i < TEAMS.length; i++) {
            if (TEAMS[i][1].equals(aName)) {
                return TEAMS[i][2];
            }
        }
        return aName;
    }

    public static String TeamShortName(TeamInfo aTeam) {
        String lShortName = aTeam.TeamShortName();
        // The text "null" counts as missing, like an empty name, and the full-name lookup is used
        // instead.
        if (lShortName != null && !lShortName.equals("null") && lShortName.length() > 0) {
            return lShortName;
        }
        return getTeamShortNameFromCountry(aTeam.TeamName());
    }

    /**
     * Player's name with the first names as initials: "V V S Laxman" gives
     * "VVS Laxman"
     */
    public static String GetPlayerShortName(String aFullName) {
        if (aFullName == null) {
            return "";
        }
        // "V V S Laxman" splits into V, V, S, Laxman. Empty pieces from double spaces add no
        // initial, and a single name comes back without a leading space.
        String[] lNames = StringSplit(aFullName.trim(), " ");
        StringBuffer lShortName = new StringBuffer();
        for (int i = 0; i < lNames.length - 1; i++) {
            if (lNames[i].length() > 0) {
                lShortName.append(lNames[i].charAt(0));
            }
        }
        if (lShortName.length() > 0) {
            lShortName.append(' ');
        }
        return lShortName.append(lNames[lNames.length - 1]).toString();
    }

    public static String ParseDismissalDetails(String aDetails) {
        return aDetails == null ? "" : aDetails.trim();
    }

    /**
     * The string, cut and ended with ".." where it is wider than aWidth pixels
     */
    public static String limitStringToWidth(String aString, Font aFont, int aWidth) {
        if (aString == null) {
            return "";
        }
        if (aFont.stringWidth(aString) <= aWidth) {
            return aString;
        }
        String lString = aString;
        // This drops one character at a time until the text plus ".." fits. If even ".." is too
        // wide, the result is "..".
        while (lString.length() > 0 && aFont.stringWidth(lString + "..") > aWidth) {
            lString = lString.substring(0, lString.length() - 1);
        }
        return lString + "..";
    }

    /**
     * The string, cut and ended with ".." where it is longer than aLength
     */
    public static String limitString(String aString, int aLength) {
        if (aString == null || aString.length() <= aLength) {
            return aString;
        }
        // The result is exactly aLength long, so aLength must be at least 2: "Kolkata" with 5
        // gives "Kol..".
        return aString.substring(0, aLength - 2) + "..";
    }

    /**
     * Splits at each aDelimiter; a delimiter at the end gives a last empty
     * piece
     */
    public static String[] StringSplit(String aString, String aDelimiter) {
        if (aString == null) {
            return new String[0];
        }
        Vector lPieces = new Vector();
        int lStart = 0;
        int lIndex;
        // aDelimiter must not be empty, since an empty one is found at lStart every time and
        // lStart never moves. "a,,b" with "," gives "a", "", "b".
        while ((lIndex = aString.indexOf(aDelimiter, lStart)) >= 0) {
            lPieces.addElement(aString.substring(lStart, lIndex));
            lStart = lIndex + aDelimiter.length();
        }
        // The rest after the last delimiter is always added, so the result has at least one piece;
        // "" gives one empty piece.
        lPieces.addElement(aString.substring(lStart));
        String[] lResult = new String[lPieces.size()];
        lPieces.copyInto(lResult);
        return lResult;
    }

    /**
     * Date of a feed's yyyyMMddHHmmss GMT string; now where it can't be read
     */
    public static Date convertToDate(String aDate) {
        try {
            // The digits are read as GMT whatever the phone's zone. Every field down to the
            // millisecond is set, so nothing is left over from the current time.
            Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            lCalendar.set(Calendar.YEAR, Integer.parseInt(aDate.substring(0, 4)));
            // Calendar months start at 0, so the feed's "12" becomes 11.
            lCalendar.set(Calendar.MONTH, Integer.parseInt(aDate.substring(4, 6)) - 1);
            lCalendar.set(Calendar.DATE, Integer.parseInt(aDate.substring(6, 8)));
            lCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aDate.substring(8, 10)));
            lCalendar.set(Calendar.MINUTE, Integer.parseInt(aDate.substring(10, 12)));
            lCalendar.set(Calendar.SECOND, Integer.parseInt(aDate.substring(12, 14)));
            lCalendar.set(Calendar.MILLISECOND, 0);
            return lCalendar.getTime();
        } catch (Exception e) {
            // Null, short or non-numeric input gives the current time rather than an error.
            return new Date();
        }
    }

    /**
     * yyyyMMddHHmmss in GMT
     */
    public static String dateToString(Date aDate) {
        Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        lCalendar.setTime(aDate);
        int[] lFields = { lCalendar.get(Calendar.MONTH) + 1, lCalendar.get(Calendar.DATE),
                lCalendar.get(Calendar.HOUR_OF_DAY), lCalendar.get(Calendar.MINUTE), lCalendar.get(Calendar.SECOND) };
        StringBuffer lString = new StringBuffer().append(lCalendar.get(Calendar.YEAR));
        for (int i = 0; i < lFields.length; i++) {
            // Each field is padded to two digits, so month 3 gives "03"; the year is written as it
            // is.
            lString.append(lFields[i] < 10 ? "0" : "").append(lFields[i]);
        }
        return lString.toString();
    }

    /**
     * The date as the queries take it: yyyyMMddHHmmss in GMT
     */
    public static String GetTimeInGMT(Date aDate) {
        return dateToString(aDate);
    }

    /**
     * First moment of a month (0 based) in the phone's time zone
     */
    public static Date GetStartDate(int aMonth, int aYear) {
        return MonthDate(aMonth, aYear, 1, 0, 0, 0);
    }

    /**
     * Last second of a month (0 based) in the phone's time zone
     */
    public static Date GetEndDate(int aMonth, int aYear) {
        // The end falls at 23:59:59.000 on the month's last day, so the final second's
        // milliseconds lie after it.
        return MonthDate(aMonth, aYear, DateClass.GetNumberOfDays(aMonth, aYear), 23, 59, 59);
    }

    private static Date MonthDate(int aMonth, int aYear, int aDay, int aHour, int aMinute, int aSecond) {
        // This uses the phone's zone, unlike the feed's GMT dates. Pass the results through
        // GetTimeInGMT before putting them in a query.
        Calendar lCalendar = Calendar.getInstance(TimeZone.getDefault());
        lCalendar.set(Calendar.YEAR, aYear);
        lCalendar.set(Calendar.MONTH, aMonth);
        lCalendar.set(Calendar.DATE, aDay);
        lCalendar.set(Calendar.HOUR_OF_DAY, aHour);
        lCalendar.set(Calendar.MINUTE, aMinute);
        lCalendar.set(Calendar.SECOND, aSecond);
        lCalendar.set(Calendar.MILLISECOND, 0);
        return lCalendar.getTime();
    }

    /**
     * True when both dates fall on the same day
     */
    public static boolean CompareDates(Date aDate1, Date aDate2) {
        // Days are compared in the phone's default zone, so two times on one GMT day can compare
        // as different days.
        Calendar lCalendar1 = Calendar.getInstance();
        Calendar lCalendar2 = Calendar.getInstance();
        lCalendar1.setTime(aDate1);
        lCalendar2.setTime(aDate2);
        return lCalendar1.get(Calendar.YEAR) == lCalendar2.get(Calendar.YEAR)
                && lCalendar1.get(Calendar.MONTH) == lCalendar2.get(Calendar.MONTH)
                && lCalendar1.get(Calendar.DATE) == lCalendar2.get(Calendar.DATE);
    }

    /**
     * Age of a news item: "Yesterday", "Few hours ago"
     */
    public static String getStringFromDate(Date aDate) {
        return NGetStringByDate.getStringFromDate(aDate);
    }
}
