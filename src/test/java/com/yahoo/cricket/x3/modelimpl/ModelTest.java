/*
 * Checks how the model merges a fresh feed list into the one it already holds, and what it tells
 * its listeners. Batsmen and Bowlers build detail lists from id and status pairs. Each merge test
 * stores one list, hooks a listener made by StandIn.Calls, pushes an update and asserts on the
 * arguments Await returns for the expected callback. The match tests use LiveMatchInfo directly
 * or, for the timers, a match taken from a live list fetched through DataJobsTest.
 */
package com.yahoo.cricket.x3.modelimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yahoo.cricket.x3.DataJobsTest;
import com.yahoo.cricket.x3.StandIn;
import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.uihandlers.LiveMatchUIHandler;

import java.util.Vector;

import org.junit.Test;

/**
 * The rules the live updates rest on: merging a refresh into the stored match
 */
public class ModelTest {

    /**
     * Reads the array as id, status pairs, so { "1", "2" } makes one batsman with id 1 and status
     * 2; an odd length throws once i + 1 runs past the end. new String gives each id its own
     * object, so the merge cannot match players by reference alone.
     */
    static Vector Batsmen(String[] aIdsAndStatus) {
        Vector lList = new Vector();
        for (int i = 0; i < aIdsAndStatus.length; i += 2) {
            BatsmanDetails lDet = new BatsmanDetails();
            lDet.SetId(new String(aIdsAndStatus[i]));
            lDet.SetStatus(aIdsAndStatus[i + 1]);
            lList.addElement(lDet);
        }
        return lList;
    }

    /**
     * Same pairing as Batsmen, building bowlers.
     */
    static Vector Bowlers(String[] aIdsAndStatus) {
        Vector lList = new Vector();
        for (int i = 0; i < aIdsAndStatus.length; i += 2) {
            BowlerDetails lDet = new BowlerDetails();
            lDet.SetId(new String(aIdsAndStatus[i]));
            lDet.SetStatus(aIdsAndStatus[i + 1]);
            lList.addElement(lDet);
        }
        return lList;
    }

    @Test
    public void aBattingUpdateFromAFreshParseTellsOfTheNewStriker() throws Exception {
        BattingTeamInfo lTeam = new BattingTeamInfo();
        Vector lStored = Batsmen(new String[] { "1", "2", "2", "3" });
        lTeam.SetBatsmenDetails(lStored);
        StandIn.Calls lCalls = new StandIn.Calls();
        lTeam.SetStrikerChangeListner(lCalls.Of(BattingTeam.StrikerChangeListner.class));
        // The statuses of ids 1 and 2 swap. The listener gets the stored object for id 2, not the
        // update's copy, so the merge reports players from the stored list.
        lTeam.UpdateBatsmanDetails(Batsmen(new String[] { "1", "3", "2", "2" }));
        assertSame(lStored.elementAt(1), lCalls.Await("OnStrikerChange")[0]);
        // a longer list, then none at all
        lTeam.UpdateBatsmanDetails(Batsmen(new String[] { "1", "3", "2", "2", "3", "0" }));
        lTeam.UpdateBatsmanDetails(null);
    }

    @Test
    public void aBowlerWhoComesOnBecomesTheCurrentOne() throws Exception {
        BowlingTeamInfo lTeam = new BowlingTeamInfo();
        Vector lStored = Bowlers(new String[] { "1", "2", "2", "0" });
        lTeam.SetBowlingDetails(lStored);
        StandIn.Calls lCalls = new StandIn.Calls();
        lTeam.SetBowlerChangeListner(lCalls.Of(BowlingTeam.BowlerChangeListner.class));

        // Id 1 goes from status 2 to 0 and id 2 from 0 to 2, so stored id 2 becomes current and
        // stored id 1 previous.
        lTeam.UpdateBowlerDetails(Bowlers(new String[] { "1", "0", "2", "2" }));
        assertSame(lStored.elementAt(1), lCalls.Await("OnBowlerChange")[0]);
        assertSame(lStored.elementAt(1), lTeam.CurBowler());
        assertSame(lStored.elementAt(0), lTeam.PrevBowler());

        // one never seen before, already bowling
        Vector lUpdate = Bowlers(new String[] { "2", "0", "3", "2" });
        lTeam.UpdateBowlerDetails(lUpdate);
        // Id 3 was never stored, so the current bowler is the update's own object, while the
        // previous one is still the stored id 2.
        assertSame(lUpdate.elementAt(1), lCalls.Await("OnBowlerChange")[0]);
        assertSame(lUpdate.elementAt(1), lTeam.CurBowler());
        assertSame(lStored.elementAt(1), lTeam.PrevBowler());
    }

    @Test
    public void theStatusTickerReplacesTheInningsTicker() throws Exception {
        StandIn.Start();
        StandIn.Calls lCalls = new StandIn.Calls();
        LiveMatchUIHandler lList = DataJobsTest.LiveMatches(lCalls);
        lCalls.Await("OnLiveMatchesDataAvailable");
        // With the list's timer cancelled, the match's two tickers started below are the only
        // timers left running.
        lList.CancelTimer();
        LiveMatchInfo lTest = (LiveMatchInfo) lList.GetMatchInfo(0);
        lTest.StartInningsUpdateTimer(lCalls.Of(LiveMatchInfo.LiveMatchInningsUpdateListener.class));
        lTest.StartStatusChangeTimer(lCalls.Of(LiveMatchInfo.LiveMatchStatusChangeListener.class));
        lCalls.Await("OnLiveMatchStatusChange");
        // the next one comes from the ticker
        lCalls.Await("OnLiveMatchStatusChange");
        lTest.StopStatusChangeTimer();
    }

    @Test
    public void aMatchWithoutTossTakesItsInningsAndKnowsARainHold() {
        LiveMatchInfo lMatch = new LiveMatchInfo();
        lMatch.SetTeam1Info(new TeamInfo());
        lMatch.SetTeam2Info(new TeamInfo());
        // No toss was set on the match, yet its innings is counted; the rain status text then
        // makes IsMatchStopped true.
        lMatch.AddInningsData(new MatchInningsInfo());
        assertEquals(1, lMatch.TotalInnings());
        assertTrue(!lMatch.IsMatchStopped());
        lMatch.UpdateStatus("Match held due to rain");
        assertTrue(lMatch.IsMatchStopped());
    }
}
