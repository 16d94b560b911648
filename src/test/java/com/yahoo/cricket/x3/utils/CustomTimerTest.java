package com.yahoo.cricket.x3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs one CustomTimer through its one-shot and periodic modes and counts OnTimerComplete calls.
 * The count is written and read under the test's own lock, since the listener may run on another
 * thread.
 */
public class CustomTimerTest {

    private int iFired = 0;

    private final CustomTimer iTimer = new CustomTimer(new CustomTimer.CustomTimerEventListener() {
        public void OnTimerComplete(int aError) {
            synchronized (CustomTimerTest.this) {
                iFired++;
            }
        }
    });

    private synchronized int Fired() {
        return iFired;
    }

    @Test
    public void oneShotFiresOnceAndStartsAgainAfterCancel() throws Exception {
        iTimer.Start(20);
        assertTrue(iTimer.IsTimerRunning());
        Thread.sleep(200);
        assertEquals(1, Fired());
        assertFalse(iTimer.IsTimerRunning());

        iTimer.Start(100);
        iTimer.Cancel();
        assertFalse(iTimer.IsTimerRunning());
        Thread.sleep(200);
        assertEquals(1, Fired());

        iTimer.Start(20);
        // Starting twice in a row gives one firing, not two, so the count goes from 1 to 2.
        iTimer.Start(20);
        Thread.sleep(200);
        assertEquals(2, Fired());
    }

    @Test
    public void periodicTimerRunsUntilStopped() throws Exception {
        iTimer.StartPeriodicTimer(10, 30);
        Thread.sleep(200);
        // After Stop, 100 ms more must not add a firing.
        iTimer.Stop();
        int lFired = Fired();
        assertTrue(lFired >= 3);
        Thread.sleep(100);
        assertEquals(lFired, Fired());
    }
}
