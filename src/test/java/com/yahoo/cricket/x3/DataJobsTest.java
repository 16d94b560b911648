/*
 * Runs each data job of the app from end to end. A handler builds its request through
 * MakeConnection, the local service that StandIn starts answers it, and results come back on
 * listener proxies from StandIn.Calls, which each test waits on by method name. StandIn.Start runs
 * before the class and points MakeConnection at that service. Tests that point it at a closed port
 * or at a one-off HttpServer call Start again in finally, so later tests reach the usual service
 * again. Some tests clear shared singletons first (FullScoreCardUiHandler, TeamMapping) so that no
 * state is left over from an earlier test.
 */
package com.yahoo.cricket.x3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yahoo.cricket.x3.database.LiveMatchesDatabase;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.serviceprovider.MakeConnection;
import com.yahoo.cricket.x3.uihandlers.FullScoreCardObserver;
import com.yahoo.cricket.x3.uihandlers.FullScoreCardUiHandler;
import com.yahoo.cricket.x3.uihandlers.LiveMatchUIHandler;
import com.yahoo.cricket.x3.uihandlers.NewsArticleHandler;
import com.yahoo.cricket.x3.uihandlers.NewsHandler;
import com.yahoo.cricket.x3.uihandlers.PlayerURLHandler;
import com.yahoo.cricket.x3.uihandlers.RecentMatchHandler;
import com.yahoo.cricket.x3.uihandlers.RecentMatchSummaryUIHandler;
import com.yahoo.cricket.x3.uihandlers.TeamMapping;
import com.yahoo.cricket.x3.uihandlers.UpcomingMatchesUIHandler;
import com.yahoo.cricket.x3.utils.ImageLoader;
import com.yahoo.cricket.x3.utils.Upgrader;
import com.yahoo.cricket.x3.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each data job, through the app's own chain to the stand-in
 */
public class DataJobsTest {

    /**
     * Milliseconds in a day. The 24L makes the product a long, so 60 * DAY (5,184,000,000) does
     * not overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Starts the service and the emulated MIDP runtime once. Later calls of Start only point
     * MakeConnection back at it.
     */
    @BeforeClass
    public static void Start() throws Exception {
        StandIn.Start();
    }

    /**
     * The observer is set before Refetch so that the first reply reaches the recorder. The handler
     * keeps a refresh timer, so callers cancel it once they have their reply.
     */
    public static LiveMatchUIHandler LiveMatches(StandIn.Calls aCalls) {
        LiveMatchUIHandler lHandler = new LiveMatchUIHandler();
        lHandler.SetLiveMatchUIHandlerObserver(aCalls.Of(LiveMatchUIHandler.LiveMatchUIHandlerObserver.class));
        lHandler.Refetch();
        return lHandler;
    }

    /**
     * Asks for results from the first day of last month up to now. (month + 11) % 12 is the month
     * before, and the year drops by one only in January: for January (0) this gives December (11)
     * of last year. It checks status 200 and six matches, then gives the first item.
     */
    public static RecentMatchInfo LatestResult() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        RecentMatchHandler lHandler = new RecentMatchHandler(lCalls.Of(RecentMatchHandler.RecentMatchObserver.class));
        Calendar lNow = Calendar.getInstance();
        lHandler.FetchRecentMatches(0, 10, Utils.GetStartDate((lNow.get(Calendar.MONTH) + 11) % 12,
                lNow.get(Calendar.YEAR) - (lNow.get(Calendar.MONTH) == 0 ? 1 : 0)), new Date());
        Object[] lArgs = lCalls.Await("RecentMatchesFetchComplete");
        assertEquals(200, lArgs[0]);
        assertEquals(6, lArgs[1]);
        return lHandler.GetNextItem();
    }

    @Test
    public void liveMatchesList() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        LiveMatchUIHandler lHandler = LiveMatches(lCalls);
        Object[] lArgs = lCalls.Await("OnLiveMatchesDataAvailable");
        // Cancelled before any assert, so that a failing assert does not leave the timer
        // refetching while later tests run.
        lHandler.CancelTimer();
        assertEquals(200, lArgs[0]);
        assertEquals(2, lArgs[1]);
        LiveMatchInfo lTest = (LiveMatchInfo) lHandler.GetMatchInfo(0);
        assertEquals(11991, lTest.MatchId());
        assertEquals(3, lTest.TotalInnings());
        assertTrue(lHandler.getScorecardForUI(lTest).startsWith("SA "));
        assertEquals("SA won the toss and elected to bat", Utils.getFormattedTossStatus(lTest.TossInfo()));
        // Fetching the list alone leaves no innings stored for this match.
        assertEquals(0, LiveMatchesDatabase.GetInstance().InningsCount(lTest.MatchId()));
        assertEquals("SA won the toss and elected to bat", new LiveMatchUIHandler().GetToss(lTest));
    }

    @Test
    public void lastResultsWhenNothingIsLive() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        LiveMatchUIHandler lHandler = new LiveMatchUIHandler();
        lHandler.SetLiveMatchUIHandlerObserver(lCalls.Of(LiveMatchUIHandler.LiveMatchUIHandlerObserver.class));
        lHandler.FetchRecentMatches();
        Object[] lArgs = lCalls.Await("OnRecentMatchesDataAvailable");
        // the live list is asked for again at the settings' rate, not at once
        lCalls.None("ShowProgress", 1000);
        // Cancelled only after the quiet second above, so the timer's own refetch did not fire
        // within it.
        lHandler.CancelTimer();
        assertEquals(200, lArgs[0]);
        assertEquals(5, lArgs[1]);
        RecentMatchInfo lLatest = (RecentMatchInfo) lHandler.GetMatchInfo(0);
        assertEquals(11988, lLatest.MatchId());
        // Result type 1 that is not a super over, not D/L and not "innings" takes the plain
        // branch: winner + " won by " + runs + " " + how.
        assertEquals("IND won by 4 wickets", Utils.getFormattedMatchResult(lLatest.MatchResult()));
    }

    @Test
    public void liveScorecardWithWicketsAndPartnership() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        LiveMatchUIHandler lList = LiveMatches(lCalls);
        lCalls.Await("OnLiveMatchesDataAvailable");
        lList.CancelTimer();
        LiveMatchInfo lTest = (LiveMatchInfo) lList.GetMatchInfo(0);
        // Cleared so that GetInstance builds a handler for this observer and match rather than
        // giving back one left by another test.
        FullScoreCardUiHandler.ClearInstance();
        FullScoreCardUiHandler lHandler = FullScoreCardUiHandler.GetInstance(lCalls.Of(FullScoreCardObserver.class), lTest);
        assertEquals(lTest, lCalls.Await("OnSwitchingCompleted")[0]);
        lHandler.CancelTimer();
        BattingTeamInfo lBatting = (BattingTeamInfo) lTest.Innings(3).BattingTeam();
        CustomBaseIterator lFow = lBatting.Fow();
        lFow.Begin();
        Vector lBeforeLastWicket = new Vector();
        // Next() gives -2 once the iterator is past the last wicket. The loop checks that wicket
        // numbers run 1, 2, 3 in order.
        while (lFow.Next() != -2) {
            YahooCricketEngineModel.FallOfWicket lWicket = (YahooCricketEngineModel.FallOfWicket) lFow.GetItem();
            assertEquals(String.valueOf(lBeforeLastWicket.size() + 1), lWicket.GetWicketNum());
            assertNotNull(lWicket.GetDissmissedBatsman().GetFullName());
            lBeforeLastWicket.addElement(lWicket);
        }
        assertEquals(7, lBeforeLastWicket.size());
        YahooCricketEngineModel.PartnershipInfo lPartnership = lBatting.CurPartnershipInfo();
        assertTrue(lPartnership.GetStriker().IsCurrentlyBatting());
        assertTrue(lPartnership.GetNonStriker().GetThumbnailUrl().endsWith(".png"));

        // a wicket falls between two refreshes: the scorecard takes it and refreshes on
        lBeforeLastWicket.removeElementAt(6);
        // With the seventh wicket dropped, the stored list is one short of what the service sends,
        // so the next refresh finds a new wicket.
        lBatting.SetFowList(lBeforeLastWicket);
        lHandler.SetListeners();
        lHandler.RefreshFullScorecard();
        // Await drops every call it passes over. So these three awaits need the callbacks in this
        // order: the dismissal, then the total, then RefreshData.
        assertTrue(((String) lCalls.Await("OnBatsmenDismissed")[1]).startsWith("1-"));
        assertEquals(355, ((YahooCricketEngineModel.MatchScore) lCalls.Await("OnTotalScoreUpdated")[0]).GetScore());
        lCalls.Await("RefreshData");
        lHandler.CancelTimer();
        // Cleared again so that no later test is handed this instance.
        FullScoreCardUiHandler.ClearInstance();
    }

    @Test
    public void recentMatchesOfAMonthAndASummaryWithItsManOfTheMatch() throws Exception {
        RecentMatchInfo lLatest = LatestResult();
        assertEquals(11988, lLatest.MatchId());
        // The latest result is less than two days old.
        assertTrue(new Date().getTime() - lLatest.GetDate().getTime() < 2 * DAY);

        StandIn.Calls lCalls = new StandIn.Calls();
        Object[] lArgs;
        // The constructor starts the summary fetch itself; the summary comes back through the
        // observer.
        new RecentMatchSummaryUIHandler(lCalls.Of(RecentMatchSummaryUIHandler.RecentMatchSummaryObserver.class), lLatest);
        RecentMatchInfo lSummary = (RecentMatchInfo) lCalls.Await("OnRecentMatchSummaryAvailable")[0];
        assertEquals(2, lSummary.TotalInnings());
        assertEquals("Kolkata, India", lSummary.GetLocation() + ", " + lSummary.GetCountry());
        String lMomId = lSummary.MatchResult().GetManOfTheMatch(0).GetId();

        new PlayerURLHandler().GetPlayerUrl(lMomId, lCalls.Of(PlayerURLHandler.PlayerUrlUIListner.class));
        String lPhotoUrl = (String) lCalls.Await("PlayerUrl")[0];
        // Start here only gives the base URL, because the service is already running.
        assertEquals(StandIn.Start() + "/img/p/" + lMomId + ".png", lPhotoUrl);

        ImageLoader.GetInstance().RequestImage(lPhotoUrl, lCalls.Of(ImageLoader.ImageLoadingListener.class));
        lArgs = lCalls.Await("OnImageLoadingComplete");
        assertEquals(40, ((Image) lArgs[0]).getWidth());
        assertEquals(lPhotoUrl, lArgs[1]);
        // The third argument is 0 on a successful load.
        assertEquals(0, lArgs[2]);
        // After loading, ImageLoader holds the image under its URL.
        assertNotNull(ImageLoader.GetInstance().GetImage(lPhotoUrl));
    }

    @Test
    public void upcomingMatchesOfAMonth() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        UpcomingMatchesUIHandler lHandler = new UpcomingMatchesUIHandler(lCalls.Of(UpcomingMatchesUIHandler.UpcomingMatchesObserver.class));
        // The window runs from now to 60 days ahead.
        lHandler.FetchUpComingMatches(0, 10, new Date(), new Date(new Date().getTime() + 60 * DAY));
        Object[] lArgs = lCalls.Await("UpcomingMatchesFetchComplete");
        assertEquals(200, lArgs[0]);
        assertEquals(6, lArgs[1]);
        UpcomingMatchInfo lFirst = lHandler.GetItem(0);
        assertEquals("India", lFirst.GetTeam1Info().GetTeamName());
        assertEquals("England", lFirst.GetTeam2Info().GetTeamName());
        // Format 0 is the one Utils.getFormattedMatchType shows as "ODI".
        assertEquals(0, lFirst.GetMatchFormat().iFormat);
    }

    @Test
    public void newsHeadlinesAndAnArticle() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        NewsHandler lHandler = new NewsHandler();
        lHandler.FetchNextNewsBlock(lCalls.Of(NewsHandler.NewsObserver.class));
        assertEquals(Boolean.TRUE, lCalls.Await("NextAvailable")[0]);
        assertEquals(3, lHandler.Count());
        // Next() moves to the first headline before GetNewsItem reads it.
        lHandler.Next();
        NewsItem lItem = lHandler.GetNewsItem();
        assertEquals("Tail holds firm as India fight back in Durban", lItem.Title());

        new NewsArticleHandler(lItem).FetchNewsArticle(lCalls.Of(NewsItem.NewsArticleListener.class));
        Object[] lArgs = lCalls.Await("OnNewsArticleAvailable");
        // The article's paragraphs arrive joined by a newline.
        assertEquals("India lower order added valuable runs on the third morning at Kingsmead.\n"
                + "South Africa still lead, with two days left in the Test.", lArgs[0]);
    }

    @Test
    public void aCancelledFetchLeavesTheNextOneItsReply() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        NewsHandler lHandler = new NewsHandler();
        // nothing under way to cancel
        lHandler.CancelFetch(lCalls.Of(NewsHandler.FetchCancleListener.class));
        lHandler.FetchNextNewsBlock(lCalls.Of(NewsHandler.NewsObserver.class));
        assertEquals(Boolean.TRUE, lCalls.Await("NextAvailable")[0]);


        // the cancelled fetch's reply comes after the next fetch is given
        CountDownLatch lGate = new CountDownLatch(1);
        // The gate holds every reply from this server until countDown, so the first fetch is still
        // waiting when it is cancelled.
        HttpServer lServer = StandIn.Serve(StandIn.ONE_HEADLINE, lGate);
        try {
            lHandler = new NewsHandler();
            // The cancelled fetch reports to a recorder that nobody reads.
            lHandler.FetchNextNewsBlock(new StandIn.Calls().Of(NewsHandler.NewsObserver.class));
            lHandler.CancelFetch(lCalls.Of(NewsHandler.FetchCancleListener.class));
            lHandler.FetchNextNewsBlock(lCalls.Of(NewsHandler.NewsObserver.class));
            // Opening the gate lets both held requests be answered.
            lGate.countDown();
            assertEquals(Boolean.TRUE, lCalls.Await("NextAvailable")[0]);
            // A count of one shows the reply came from the one-headline server and reached the
            // fetch made after the cancel.
            assertEquals(1, lHandler.Count());
        } finally {
            lServer.stop(0);
            // Points MakeConnection back at the usual service.
            StandIn.Start();
        }
    }

    @Test
    public void teamTable() throws Exception {
        StandIn.Calls lCalls = new StandIn.Calls();
        // TeamMapping is a singleton. Clearing iInstance by reflection makes Instance build a new
        // one, so the first fetch below really goes to the service.
        Field lInstance = TeamMapping.class.getDeclaredField("iInstance");
        lInstance.setAccessible(true);
        lInstance.set(null, null);
        TeamMapping.Instance().FetchTeamMapping(new StandIn.Calls().Of(TeamMapping.TeamMappingFetchListener.class));
        // a second caller while the table is on its way hears of it when it has come
        final LinkedBlockingQueue<String> lNamed = new LinkedBlockingQueue<String>();
        // The lambda reads the short name when it is called back. "200 IND" therefore shows that
        // the table was filled before this second caller was told.
        TeamMapping.Instance().FetchTeamMapping(aStatus -> lNamed.add(aStatus + " " + TeamMapping.Instance().ShortName("4")));
        assertEquals("200 IND", lNamed.poll(20, TimeUnit.SECONDS));
        // A caller that comes after the table has arrived still gets status 200.
        TeamMapping.Instance().FetchTeamMapping(lCalls.Of(TeamMapping.TeamMappingFetchListener.class));
        assertEquals(200, lCalls.Await("OnTeamMappingFetchComplete")[0]);
        assertEquals("IND", TeamMapping.Instance().ShortName("4"));
        assertEquals("Chennai Chargers", TeamMapping.Instance().FullName("202"));
    }

    @Test
    public void serviceUnreachableGivesTheRetryCode() throws Exception {
        // Nothing listens on port 1 of the loopback address, so each connection fails at once.
        MakeConnection.SetServiceUrl("http://127.0.0.1:1");
        try {
            StandIn.Calls lCalls = new StandIn.Calls();
            LiveMatchUIHandler lHandler = LiveMatches(lCalls);
            Object[] lArgs = lCalls.Await("OnLiveMatchesDataAvailable");
            lHandler.CancelTimer();
            assertEquals(-1, lArgs[0]);

            new Upgrader(lCalls.Of(Upgrader.UpgradeListener.class));
            // The connection fails before either field is read, so the version and the URL are
            // both null, and the availability flag is false.
            assertArrayEquals(new Object[] { false, null, null }, lCalls.Await("OnUpgradeCheckComplete"));

            new NewsHandler().FetchNextNewsBlock(lCalls.Of(NewsHandler.NewsObserver.class));
            assertEquals(-1, lCalls.Await("OnErrorOccured")[0]);
        } finally {
            StandIn.Start();
        }
    }

    @Test
    public void aReplyThatIsNoFeedGivesTheRetryCode() throws Exception {
        // A gate of zero is already open, so every request gets this HTML body at once. The body
        // is not JSON.
        HttpServer lServer = StandIn.Serve("<html>Service Unavailable</html>", new CountDownLatch(0));
        try {
            StandIn.Calls lCalls = new StandIn.Calls();
            new UpcomingMatchesUIHandler(lCalls.Of(UpcomingMatchesUIHandler.UpcomingMatchesObserver.class))
                    .FetchUpComingMatches(0, 10, new Date(), new Date(new Date().getTime() + 60 * DAY));
            // A reply that cannot be parsed gives the same -1 as an unreachable service.
            assertEquals(-1, lCalls.Await("UpcomingMatchesFetchComplete")[0]);
        } finally {
            lServer.stop(0);
            StandIn.Start();
        }
    }
}
