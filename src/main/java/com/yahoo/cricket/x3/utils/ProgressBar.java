package com.yahoo.cricket.x3.utils;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * The busy indicator shared by all screens: a 30x30 ring of dots, one of
 * them lit in turn, drawn into the Graphics of the screen that started it.
 */
public class ProgressBar {

    public static interface ProgressBarRepaintListener {
        public void OnProgressBarRepainted();
    }

    public static interface ProgressBarStopListener {
        public void OnProgressBarStopped();
    }

    private static final int SIZE = 30;
    private static final int FRAME_TIME = 120;
    // Dot offsets from the centre, clockwise from the top
    private static final int[][] DOTS = { { 0, -11 }, { 8, -8 }, { 11, 0 }, { 8, 8 }, { 0, 11 }, { -8, 8 }, { -11, 0 },
            { -8, -8 } };

    private static ProgressBar iInstance;
    private ProgressBarRepaintListener iRepaintListener;
    private ProgressBarStopListener iStopListener;
    private Graphics iGraphics;
    private int iX;
    private int iY;
    private int iFrame;
    private Timer iTimer;

    public static synchronized ProgressBar GetInstance() {
        if (iInstance == null) {
            iInstance = new ProgressBar();
        }
        return iInstance;
    }

    public void SetRepaintListener(ProgressBarRepaintListener aListener) {
        iRepaintListener = aListener;
    }

    public void SetStopListener(ProgressBarStopListener aListener) {
        iStopListener = aListener;
    }

    /**
     * Starts at the centre of the 240x320 screen
     */
    public void Start(Graphics aGraphics) {
        // With SIZE 30 the corner lands at (105, 145).
        Start(aGraphics, (240 - SIZE) / 2, (320 - SIZE) / 2);
    }

    /**
     * Starts with its top left corner at aX, aY
     */
    public synchronized void Start(Graphics aGraphics, int aX, int aY) {
        // Only one bar runs at a time. Starting again moves it to the new Graphics and place.
        if (iTimer != null) {
            iTimer.cancel();
        }
        iGraphics = aGraphics;
        iX = aX;
        iY = aY;
        // A cancelled Timer takes no new tasks, so each start makes a new one.
        iTimer = new Timer();
        iTimer.schedule(new TimerTask() {
            public void run() {
                synchronized (ProgressBar.this) {
                    // Drops a tick already running when Stop cancelled the timer, since Stop also
                    // clears iGraphics.
                    if (iTimer == null) {
                        return;
                    }
                    // iFrame is kept across starts, so a restarted bar goes on from the last lit
                    // dot. Eight dots at 120 ms make one turn in 960 ms.
                    iFrame = (iFrame + 1) % DOTS.length;
                    Draw();
                    // Called under the lock, on the timer's thread.
                    if (iRepaintListener != null) {
                        iRepaintListener.OnProgressBarRepainted();
                    }
                }
            }
        }, 0, FRAME_TIME);
    }

    public synchronized boolean IsRunning() {
        return iTimer != null;
    }

    /**
     * Stops the bar. The stop listener is told a frame later, once the screen
     * that stopped the bar has put away its own loading state.
     */
    public void Stop() {
        final ProgressBarStopListener lListener;
        synchronized (this) {
            if (iTimer != null) {
                iTimer.cancel();
            }
            iTimer = null;
            iGraphics = null;
            // The listener is read under the lock but called outside it, on a new thread.
            lListener = iStopListener;
        }
        if (lListener != null) {
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(FRAME_TIME);
                    } catch (InterruptedException e) {
                    }
                    lListener.OnProgressBarStopped();
                }
            }.start();
        }
    }

    /**
     * Draws the current frame again, after the screen painted over it
     */
    public synchronized void Refresh() {
        // iTimer is null whenever iGraphics is, so Draw never runs without a Graphics.
        if (iTimer != null) {
            Draw();
        }
    }

    private void Draw() {
        for (int i = 0; i < DOTS.length; i++) {
            // The lit dot is white and the rest are grey.
            iGraphics.setColor(i == iFrame ? 0xFFFFFF : 0x7F7F7F);
            // Each dot is a 6x6 circle centred on its offset. For a bar at (0, 0), the top dot's
            // corner is at (12, 1).
            iGraphics.fillArc(iX + SIZE / 2 + DOTS[i][0] - 3, iY + SIZE / 2 + DOTS[i][1] - 3, 6, 6, 0, 360);
        }
    }
}
