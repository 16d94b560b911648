/*
 * Opens the app's screens one by one against the running app, the way their parent screens open
 * them, and checks what each shows by reading private fields. The app is started once for the
 * class, and its first live match is kept in iLiveTest; every screen gets iParent as its parent.
 * Tests that point the app at another service, address or record store put the usual one back in a
 * finally block. This matters because the app, the settings singleton and the service address are
 * shared by every test, and the tests run in no set order.
 */
package com.yahoo.cricket.x3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yahoo.cricket.x3.DataJobsTest;
import com.yahoo.cricket.x3.StandIn;
import com.yahoo.cricket.x3.engine.YahooCricketSettings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.serviceprovider.MakeConnection;
import com.yahoo.cricket.x3.uihandlers.LiveMatchSummaryUIHandler;
import com.yahoo.cricket.x3.uihandlers.RecentMatchSummaryUIHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreFullException;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.RecordStoreManager;

/**
 * Screens opened from the running app, as their parents open them
 */
public class ScreensTest {

    /**
     * Set once in Start; every test uses this one MIDlet.
     */
    private static MIDlet iMidlet;
    /**
     * The match the live screen showed first. The live summary and scorecard tests open screens
     * for it.
     */
    private static MatchInfo iLiveTest;
    /**
     * An Activity made by StandIn.Calls, handed to each screen as its parent.
     */
    private static final Activity iParent = new StandIn.Calls().Of(Activity.class);

    @BeforeClass
    public static void Start() throws Exception {
        // Waits, as AppStartTest does, until the live canvas holds its match before any test runs.
        iMidlet = AppStartTest.StartApp(StandIn.Start());
        LiveMatchCanvas lMain = (LiveMatchCanvas) AppStartTest.AwaitScreen(iMidlet, LiveMatchCanvas.class);
        for (int i = 0; i < 200 && AppStartTest.Field(lMain, "iMatchInfo") == null; i++) {
            Thread.sleep(50);
        }
        iLiveTest = (MatchInfo) AppStartTest.Field(lMain, "iMatchInfo");
    }

    @Test
    public void liveSummaryNamesTheCurrentInnings() throws Exception {
        LiveMatchSummaryUI lSummary = new LiveMatchSummaryUI(iMidlet, iParent, iLiveTest);
        for (int i = 0; i < 200 && lSummary.GetRRString() == null; i++) {
            Thread.sleep(50);
        }
        lSummary.Pause();
        // The served match is in its third innings, so the rate line names it. The
        // previous-innings text ends with the score of innings 2, for example " 250/10" for 250
        // for 10.
        assertTrue(lSummary.GetRRString(), lSummary.GetRRString().startsWith("3rd Inng. Cur RR "));
        YahooCricketEngineModel.MatchScore lSecond = iLiveTest.Innings(2).InningsScore();
        String lPrevious = ((LiveMatchSummaryUIHandler) AppStartTest.Field(lSummary, "iHandler")).GetPreviousInningInfo();
        assertTrue(lPrevious, lPrevious.endsWith(" " + lSecond.iScore + "/" + lSecond.iWickets));
    }

    @Test
    public void theLiveSummarysPreviousInningsBoxStartsBelowTheCard() throws Exception {
        LiveMatchSummaryUI lSummary = new LiveMatchSummaryUI(iMidlet, iParent, iLiveTest);
        Object lCanvas = AppStartTest.AwaitScreen(iMidlet, LiveMatchSummaryCanvas.class);
        // Waits until the canvas has given the box a nonzero Y.
        for (int i = 0; i < 200 && ((Coordinate) AppStartTest.Field(lCanvas, "iPrevInngCoor")).YCoor() == 0; i++) {
            Thread.sleep(50);
        }
        lSummary.Pause();
        Partnership lCard = (Partnership) AppStartTest.Field(lCanvas, "iPartnership");
        // The box starts right under the partnership card: a card at Y 100 with height 60 puts the
        // box at 160.
        assertEquals(lCard.Y() + lCard.ItemHeight(), ((Coordinate) AppStartTest.Field(lCanvas, "iPrevInngCoor")).YCoor());

        // batsmen the feed gives no photo
        YahooCricketEngineModel.PartnershipInfo lInfo = new YahooCricketEngineModel.PartnershipInfo();
        lInfo.SetStriker(new BatsmanDetails());
        lInfo.SetNonStriker(new BatsmanDetails());
        lInfo.GetStriker().SetFullName("Dale Steen");
        lInfo.GetNonStriker().SetFullName("Morne Morkelman");
        // Both batsmen have only a full name set, and updating and painting the card must not
        // throw.
        lCard.UpdatePartnership(lInfo, 0);
        lCard.CustomPaint(Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void aRecentScorecardThenALiveOneBothOpen() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        new RecentMatchSummaryUIHandler(lCalls.Of(RecentMatchSummaryUIHandler.RecentMatchSummaryObserver.class),
                DataJobsTest.LatestResult());
        MatchInfo lSummary = (MatchInfo) lCalls.Await("OnRecentMatchSummaryAvailable")[0];
        FullScorecardUI lRecent = new FullScorecardUI(lSummary, iMidlet, iParent);
        AppStartTest.AwaitScreen(iMidlet, FSCCanvas.class);
        AwaitFetched(lSummary);
        lRecent.GoToPreviousScreen();
        FullScorecardUI lLive = new FullScorecardUI(iLiveTest, iMidlet, iParent);
        // The live screen must hold the live match itself, not the recent one opened before it.
        assertEquals(iLiveTest, AppStartTest.Field(lLive, "iMatchObject"));
        AwaitFetched(iLiveTest);
        for (int i = 0; i < 200 && lLive.GetExToFOW() == null; i++) {
            Thread.sleep(50);
        }
        // a live total keeps the card's extras and wickets
        lLive.OnTotalScoreUpdated(iLiveTest.CurInnings().InningsScore());
        assertTrue(lLive.GetExToFOW()[0].startsWith("(b "));
        assertTrue(lLive.GetExToFOW()[3].startsWith(" 1-"));
        lLive.GoToPreviousScreen();
    }

    // Waits until the match's scorecard fetch has ended, so that its answer is not left to another match
    private static void AwaitFetched(MatchInfo aMatch) throws Exception {
        // Reads the field declared on MatchInfo itself, so this works whatever subclass the match
        // object is. It polls for about ten seconds, then fails.
        Field lRefreshing = MatchInfo.class.getDeclaredField("isRefreshing");
        lRefreshing.setAccessible(true);
        for (int i = 0; i < 200 && lRefreshing.getBoolean(aMatch); i++) {
            Thread.sleep(50);
        }
        assertTrue("scorecard fetch not ended", !lRefreshing.getBoolean(aMatch));
    }

    @Test
    public void aMonthWithoutRecentMatchesSaysSo() throws Exception {
        // The reply has count 0 and an empty Match array; a latch of count 0 is already open.
        HttpServer lService = StandIn.Serve("{\"query\":{\"count\":\"0\",\"results\":{\"Match\":[]}}}", new CountDownLatch(0));
        try {
            RecentMatchesUI lRecent = new RecentMatchesUI(null, iMidlet, iParent);
            Object lCanvas = AppStartTest.Field(lRecent, "iRMCanvas");
            for (int i = 0; i < 200 && AppStartTest.Field(lCanvas, "iItemStartYCoor") == null; i++) {
                Thread.sleep(50);
            }
            // With no matches, the canvas still lays out exactly one row.
            assertEquals(1, ((int[]) AppStartTest.Field(lCanvas, "iItemStartYCoor")).length);
            lRecent.GoToPreviousScreen();
        } finally {
            // Stops this server and starts the usual service again, so later tests are served as
            // before.
            lService.stop(0);
            StandIn.Start();
        }
    }

    @Test
    public void theLastHeadlineOpensItsArticle() throws Exception {
        new NewsHeadlines(iMidlet, iParent);
        LatestNewsCanvas lList = (LatestNewsCanvas) AppStartTest.AwaitScreen(iMidlet, LatestNewsCanvas.class);
        for (int i = 0; i < 200 && ((Integer) AppStartTest.Field(lList, "iTotalItems")).intValue() < 3; i++) {
            Thread.sleep(50);
        }
        int[] lStarts = (int[]) AppStartTest.Field(lList, "iNewsItemStartYIndex");
        // Picks a point 5 px past the third headline's recorded start, plus the fixed 27 used
        // here; a press and release there must open that headline.
        int lY = 27 + lStarts[2] + 5;
        lList.pointerPressed(100, lY);
        lList.pointerReleased(100, lY);
        NewsDescCanvas lArticle = (NewsDescCanvas) AppStartTest.AwaitScreen(iMidlet, NewsDescCanvas.class);
        assertEquals("New Zealand edge Pakistan in Hamilton thriller", AppStartTest.Field(lArticle, "iNewsHeadline"));
    }

    @Test
    public void aTabTappedBeforeAnyLiveMatchHasComeOpensItsScreen() throws Exception {
        // Points the app at an address where fetches fail, so MatchesUI shows its error dialog
        // before any live match arrives.
        MakeConnection.SetServiceUrl("http://127.0.0.1:1");
        try {
            MatchesUI lMatches = new MatchesUI(iMidlet);
            for (int i = 0; i < 200 && !((Boolean) AppStartTest.Field(lMatches, "iErrorDialogShown")).booleanValue(); i++) {
                Thread.sleep(50);
            }
            // Tab 2, tapped in that state, must still open the more-options screen.
            lMatches.GoToTabItem(2);
            AppStartTest.AwaitScreen(iMidlet, MoreOptionsCanvas.class);
        } finally {
            StandIn.Start();
        }
    }

    @Test
    public void headlinesLeftBeforeTheyCameAreDropped() throws Exception {
        CountDownLatch lGate = new CountDownLatch(1);
        // lGate starts at 1 and is counted down only after GoToMatches; this order is what the
        // test depends on.
        HttpServer lService = StandIn.Serve(StandIn.ONE_HEADLINE, lGate);
        try {
            NewsHeadlines lHeadlines = new NewsHeadlines(iMidlet, iParent);
            Object lNews = AppStartTest.Field(AppStartTest.Field(lHeadlines, "iNewsHandler"), "iNewsDatabase");
            lHeadlines.GoToMatches();
            lGate.countDown();
            // The database's iIsFetchGiven flag must fall back to false even though the screen was
            // left first.
            for (int i = 0; i < 200 && ((Boolean) AppStartTest.Field(lNews, "iIsFetchGiven")).booleanValue(); i++) {
                Thread.sleep(50);
            }
            assertTrue(!((Boolean) AppStartTest.Field(lNews, "iIsFetchGiven")).booleanValue());
        } finally {
            lService.stop(0);
            StandIn.Start();
        }
    }

    @Test
    public void upgradeCheckComparesTheServicesVersionWithOurs() throws Exception {
        MoreOptionsUI lMore = new MoreOptionsUI(iMidlet, iParent);
        Object lCanvas = AppStartTest.AwaitScreen(iMidlet, MoreOptionsCanvas.class);
        // Item 3 runs the upgrade check, and against the service's reply the dialog reports that
        // there is none.
        lMore.GoToSelectedItem(3);
        for (int i = 0; i < 200 && AppStartTest.Field(lCanvas, "iAvailableDialog") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("No Upgrades available.", AppStartTest.Field(AppStartTest.Field(lCanvas, "iAvailableDialog"), "iMsg"));
    }

    @Test
    public void aSavedRefreshRateIsKeptWhenTheAppStartsAgain() throws Exception {
        // Saves refresh choice 4. Clearing the iInstance singleton makes Instance() build anew
        // from the store, as on a restart, and choice 4 reads back as 60000 ms.
        new SettingsUI(iMidlet, iParent).SettingsChanged(true, 4);
        Field lInstance = YahooCricketSettings.class.getDeclaredField("iInstance");
        lInstance.setAccessible(true);
        lInstance.set(null, null);
        assertEquals(60000, YahooCricketSettings.Instance().RefreshRateInMillisecs());
    }

    @Test
    public void theSettingsKeepTheirDefaultWhenTheStoreCannotOpen() throws Exception {
        final RecordStoreManager lStores = StandIn.iEmulator.getRecordStoreManager();
        // A proxy that fails every openRecordStore with RecordStoreFullException and passes all
        // other calls to the emulator's own manager.
        StandIn.iEmulator.setRecordStoreManager((RecordStoreManager) Proxy.newProxyInstance(RecordStoreManager.class.getClassLoader(),
                new Class[] { RecordStoreManager.class }, new InvocationHandler() {
                    public Object invoke(Object aProxy, Method aMethod, Object[] aArgs) throws Throwable {
                        if (aMethod.getName().equals("openRecordStore")) {
                            throw new RecordStoreFullException();
                        }
                        return aMethod.invoke(lStores, aArgs);
                    }
                }));
        Field lInstance = YahooCricketSettings.class.getDeclaredField("iInstance");
        lInstance.setAccessible(true);
        try {
            lInstance.set(null, null);
            // With the store unreadable, the rate is the 45000 ms default, and saving returns -1.
            assertEquals(45000, YahooCricketSettings.Instance().RefreshRateInMillisecs());
            assertEquals(-1, YahooCricketSettings.Instance().SaveRefreshRate(4));
        } finally {
            // Puts the real manager back and clears the singleton, so the next Instance() reads
            // the store again.
            StandIn.iEmulator.setRecordStoreManager(lStores);
            lInstance.set(null, null);
        }
    }
}
