/*
 * Feeds the parsers and service providers hand-written replies in the service's query envelope and
 * checks what they make of sparse shapes: a list given as one object, fields left out, and entries
 * that fail. Reply wraps a results fragment, and PLACE and TEAMS are spliced in as shared match
 * fields.
 */
package com.yahoo.cricket.x3.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;

import org.junit.Test;

/**
 * The feed's parsers on replies the service sends: single objects for lists, fields left out
 */
public class ParsersTest {

    /**
     * Turns every single quote into a double quote so the JSON can be written inside Java strings
     * without escapes. As a result, no value in a test reply can hold an apostrophe.
     */
    static String Reply(String aResults) {
        return ("{'query':{'count':'1','results':" + aResults + "}}").replace('\'', '"');
    }

    static final String PLACE = "'place':{'vid':'91','stadium':'Kingsmead','city':'Durban','country':'South Africa','date':'20101215080000'}";

    static final String TEAMS = "'teams':[{'i':'7','fn':'South Africa','sn':'SA','logo':{'std':''},'flag':{'std':'','small':''}},"
            + "{'i':'4','fn':'India','sn':'IND','logo':{'std':''},'flag':{'std':'','small':''}}]";

    @Test
    public void aScorecardBeforeAndDuringItsInnings() throws Exception {
        FullScorecardJsonParser lParser = new FullScorecardJsonParser();
        // An empty toss and no innings give zero innings and no result rather than a failure.
        lParser.Init(Reply("{'Scorecard':{'mid':'12','mn':'2nd Test','ms':'Match Yet To Start'," + PLACE + ",'toss':{}}}"));
        assertEquals(0, lParser.TotalInningsCount());
        assertNull(lParser.GetMatchResult());

        // past_ings.s is one object, not an array. Its extras are wd 2 plus nb 1, and ExtraRuns is
        // expected to read "3". FillBattingTeamInfo is asked for innings 1, the only one in this
        // reply.
        lParser.Init(Reply("{'Scorecard':{'mid':'12','mn':'2nd Test','ms':'Play In Progress'," + PLACE + ",'toss':{'win':'7','bat':'1'},"
                + "'past_ings':{'s':{'i':'1','dm':'Day 1','a':{'i':'7','r':'41','w':'1','o':'9.2','wd':'2','nb':'1'}}}}}"));
        LiveMatchInfo lMatch = new LiveMatchInfo();
        lParser.FillMatchInfo(lMatch);
        assertEquals("Day 1", lMatch.DayOfMatch());
        assertEquals(1, lParser.TotalInningsCount());
        BattingTeamInfo lBatting = new BattingTeamInfo();
        lParser.FillBattingTeamInfo(1, lBatting);
        assertEquals("3", lBatting.ExtraRuns());
    }

    @Test
    public void aLiveMatchWithoutInningsAndOneThatFailsLeaveTheOthers() {
        LiveMatchesServiceProvider lProvider = new LiveMatchesServiceProvider(null);
        // The first entry carries only mid, so NextLiveMatchInfo returns null for it. The next
        // call still yields match 2, with no innings.
        lProvider.UpdateJSONArray(Reply("{'Scorecard':[{'mid':'1'},{'mid':'2','mn':'1st ODI','ms':'Match Yet To Start'," + PLACE + ","
                + TEAMS + "}]}"));
        assertNull(lProvider.NextLiveMatchInfo());
        LiveMatchInfo lNext = lProvider.NextLiveMatchInfo();
        assertEquals(2, lNext.MatchId());
        assertEquals(0, lNext.TotalInnings());
    }

    @Test
    public void aSummaryBeforeAnyInnings() {
        MatchSummaryServiceProvider lProvider = new MatchSummaryServiceProvider(false);
        lProvider.UpdateJSONArray(Reply("{'Scorecard':{'mid':'2','mn':'1st ODI','mt':'2','ms':'Match Yet To Start'," + PLACE + ","
                + TEAMS + "}}"));
        MatchInfo lInfo = lProvider.GetMatchInfo();
        assertNotNull(lInfo);
        assertEquals(0, lInfo.TotalInnings());
    }

    @Test
    public void aResultNamingOneTeamAsAnObject() {
        RecentMatchesServiceProvider lProvider = new RecentMatchesServiceProvider();
        // Result.Team is a single object here, and the winner's id is taken from its id field.
        lProvider.UpdateJSONArray(Reply("{'Match':{'matchid':'5','mtype':'odi','MatchNo':'1st ODI','Venue':{'content':'Eden Gardens'},"
                + "'StartDate':'20101214080000','Team':[{'teamid':'3','Team':'England'},{'teamid':'4','Team':'India'}],"
                + "'Result':{'by':'4','how':'wickets','Team':{'id':'4','matchwon':'yes'}}}}"));
        RecentMatchInfo lInfo = lProvider.NextRecentMatchInfo();
        assertEquals("4", lInfo.MatchResult().GetWonTeamId());
    }

    @Test
    public void anUpcomingMatchWithoutVenueIsNone() {
        UpcomingMatchesServiceProvider lProvider = new UpcomingMatchesServiceProvider();
        // The provider returns null before any reply, and still returns null for a match that has
        // no Venue or StartDate.
        assertNull(lProvider.NextUpcomingMatchInfo());
        lProvider.UpdateJSONArray(Reply("{'Match':[{'matchid':'7','mtype':'odi'}]}"));
        assertNull(lProvider.NextUpcomingMatchInfo());
    }
}
