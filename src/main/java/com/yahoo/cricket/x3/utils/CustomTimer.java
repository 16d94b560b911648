package com.yahoo.cricket.x3.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer that calls its listener once after a delay, or periodically. The same
 * object can be started again after it is stopped or cancelled.
 */
public class CustomTimer {

    public interface CustomTimerEventListener {
        public void OnTimerComplete(int aError);
    }

    private CustomTimerEventListener iListener;
    private Timer iTimer;
    private TimerTask iTask;

    public CustomTimer(CustomTimerEventListener aListener) {
        iListener = aListener;
    }

    /**
     * Calls the listener once after aMillis; a pending call is replaced
     */
    public void Start(int aMillis) {
        Schedule(aMillis, 0);
    }

    /**
     * Calls the listener after aDelay and then every aPeriod, until stopped
     */
    public void StartPeriodicTimer(int aDelay, int aPeriod) {
        Schedule(aDelay, aPeriod);
    }

    public synchronized void Stop() {
        if (iTimer != null) {
            iTimer.cancel();
        }
        iTimer = null;
        iTask = null;
    }

    public void Cancel() {
        Stop();
    }

    public synchronized boolean IsTimerRunning() {
        return iTask != null;
    }

    private synchronized void Schedule(int aDelay, final int aPeriod) {
        Stop();
        // A cancelled java.util.Timer takes no new tasks, so each start makes a new one.
        iTimer = new Timer();
        iTask = new TimerTask() {
            public void run() {
                synchronized (CustomTimer.this) {
                    // Drops a run already under way when Stop or a new start replaced this task.
                    if (iTask != this) {
                        return;
                    }
                    if (aPeriod == 0) {
                        // Cleared before the call, so IsTimerRunning is false inside the listener
                        // and the listener may start the timer again.
                        iTask = null;
                    }
                }
                // Called outside the lock, on the timer's thread. The error code is always 0.
                iListener.OnTimerComplete(0);
            }
        };
        // A period of 0 or less makes a single call. Timer.schedule rejects a negative delay, so
        // the delay is raised to 0.
        if (aPeriod > 0) {
            iTimer.schedule(iTask, Math.max(aDelay, 0), aPeriod);
        } else {
            iTimer.schedule(iTask, Math.max(aDelay, 0));
        }
    }
}
