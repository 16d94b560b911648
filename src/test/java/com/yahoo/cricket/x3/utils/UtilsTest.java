package com.yahoo.cricket.x3.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Checks the date, split and formatting helpers in Utils with fixed inputs, in the forms that the
 * feed queries and the screens rely on.
 */
public class UtilsTest {

    @Test
    public void feedDatesAreGmtAndRoundTripForTheQueries() {
        // The feed's fourteen-digit text is read to one fixed instant, and both GetTimeInGMT and
        // dateToString write it back unchanged.
        Date lDate = Utils.convertToDate("20101225233000");
        assertEquals(1293319800000L, lDate.getTime());
        assertEquals("20101225233000", Utils.GetTimeInGMT(lDate));
        assertEquals("20100105070809", Utils.dateToString(Utils.convertToDate("20100105070809")));
    }

    @Test
    public void monthWindowRunsFromTheFirstToTheLastSecond() {
        Calendar lStart = Calendar.getInstance();
        // February 2012 is a leap month, so its window runs from the 1st at 00:00:00 to the 29th
        // at 23:59:59.
        lStart.setTime(Utils.GetStartDate(Calendar.FEBRUARY, 2012));
        assertEquals(1, lStart.get(Calendar.DATE));
        assertEquals(0, lStart.get(Calendar.HOUR_OF_DAY) + lStart.get(Calendar.MINUTE) + lStart.get(Calendar.SECOND));
        Calendar lEnd = Calendar.getInstance();
        lEnd.setTime(Utils.GetEndDate(Calendar.FEBRUARY, 2012));
        assertEquals(29, lEnd.get(Calendar.DATE));
        assertEquals(Calendar.FEBRUARY, lEnd.get(Calendar.MONTH));
        assertEquals(23 * 3600 + 59 * 60 + 59, lEnd.get(Calendar.HOUR_OF_DAY) * 3600 + lEnd.get(Calendar.MINUTE) * 60
                + lEnd.get(Calendar.SECOND));
        // Calendar.FEBRUARY is 1, so these calls cover the same month. CompareDates is true for
        // the month's start and one hour later, and false for its first and last second.
        assertTrue(Utils.CompareDates(Utils.GetStartDate(1, 2012), new Date(lStart.getTime().getTime() + 3600000)));
        assertFalse(Utils.CompareDates(Utils.GetStartDate(1, 2012), Utils.GetEndDate(1, 2012)));
    }

    @Test
    public void splitKeepsTheTrailingPieceThatExToFowSkips() {
        // Two ")" separators give three pieces, the last one empty. A string without the separator
        // comes back whole, and null gives an empty array.
        assertArrayEquals(new String[] { " 1-23(A B, 4.3", " 2-40(C D, 7.1", "" },
                Utils.StringSplit(" 1-23(A B, 4.3) 2-40(C D, 7.1)", ")"));
        assertArrayEquals(new String[] { "abc" }, Utils.StringSplit("abc", ","));
        assertEquals(0, Utils.StringSplit(null, ")").length);
    }

    @Test
    public void oversSplitIntoOverAndBall() {
        YahooCricketEngineModel.MatchScore lScore = new YahooCricketEngineModel.MatchScore();
        lScore.SetBattingTeamName("IND");
        lScore.SetScore(159);
        lScore.SetWickets(7);
        lScore.SetCurrentOverNumber("37.2");
        assertEquals("IND 159/7 (37.2)", Utils.getFormattedScore(lScore));
        lScore.SetCurrentOverNumber("47");
        assertEquals("IND 159/7 (47)", Utils.getFormattedScore(lScore));
        // A fresh score holds the text "null" for required runs, not a null reference.
        assertEquals("null", lScore.iReqRunsToWin);
    }

    @Test
    public void resultsReadAsTheScreensShowThem() {
        YahooCricketEngineModel.MatchResult lResult = new YahooCricketEngineModel.MatchResult();
        YahooCricketEngineModel.MatchResult.EMatchResult lType = new YahooCricketEngineModel.MatchResult.EMatchResult();
        // Type 1 with how set to "innings" reads as an innings win. Type 2 turns the same result
        // into a draw, and a null result gives an empty string.
        lType.SetResultType(1);
        lResult.SetMatchResult(lType);
        lResult.SetWonTeamName("IND");
        lResult.SetByHowManyRuns("87");
        lResult.SetHow("innings");
        assertEquals("IND won by an innings and 87 runs", Utils.getFormattedMatchResult(lResult));
        lType.SetResultType(2);
        assertEquals("Match ends in a draw", Utils.getFormattedMatchResult(lResult));
        assertEquals("", Utils.getFormattedMatchResult(null));
        // The id is put between "/flag_" and ".png" as it stands, even when it is the text "null".
        assertEquals("/flag_4.png", Utils.getFlagPathFromCountry("4"));
        assertEquals("/flag_null.png", Utils.getFlagPathFromCountry("null"));
        assertEquals("SA", Utils.getTeamShortNameFromCountry("South Africa"));
        // Spaced single-letter initials are joined before the surname.
        assertEquals("VVS Laxman", Utils.GetPlayerShortName("V V S Laxman"));
    }
}
