package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class displays the splash screen with a progress bar while loading,
 * and error dialogs on top of the splash image.
 */
class MainCanvas extends Canvas {

    private ProgressBar iProgressBar = null;
    private boolean iShowProgress; // Flag set once the progress bar is started
    private Image iSplash = null;
    private boolean iRefreshRequired = false; // Flag denote refresh required
                                              // when displayed
    private DialogBox iErrorDialog = null;
    private boolean iIsShowNotify = false;

    /**
     * Constructor. This loads the splash image.
     */
    public MainCanvas() {
        iShowProgress = false;
        try {
            iSplash = Image.createImage("/splash.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iRefreshRequired = true;
    }

    /**
     * Method to Show Progress Bar while loading.
     */
    public void ShowProgress() {
        iProgressBar = ProgressBar.GetInstance();
        iProgressBar.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {
            public void OnProgressBarRepainted() {
                repaint();
            }
        });
        iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener() {
            public void OnProgressBarStopped() {
                repaint();
            }
        });
        repaint();
    }

    /**
     * Method to Show Error Dialog box on top of the splash image.
     * 
     * @param aDialogBox
     */
    public void ShowErrorDialog(DialogBox aDialogBox) {
        iErrorDialog = aDialogBox;
        repaint();
    }

    /**
     * Method to Hide Error Dialog box. Setting iRefreshRequired to true
     * makes paint draw the splash image again.
     */
    public void HideErrorDialog() {
        iRefreshRequired = true;
        iErrorDialog = null;
        repaint();
    }

    /**
     * Method to Hiding Progress. Stop is required to stop/clear animation of
     * progressbar.
     */
    public void HideProgress() {
        if (iProgressBar != null) {
            iProgressBar.Stop();
        }
        iProgressBar = null;
        // Clearing the flag lets a later ShowProgress start a new bar.
        iShowProgress = false;
    }

    /**
     * Paints the error dialog, or the splash image and the progress bar.
     */
    protected void paint(Graphics aGraphics) {
        // The dialog is drawn directly only when no splash repaint is pending. Otherwise the
        // splash is drawn first and a further repaint brings the dialog on top.
        if ((iErrorDialog != null && !iRefreshRequired)) {
            iErrorDialog.ShowDialog(aGraphics);
            return;
        }
        if (iSplash != null && iRefreshRequired) {
            aGraphics.drawImage(iSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
            iRefreshRequired = false;
            if (iErrorDialog != null) {
                repaint();
            }
            // Refreshed only after showNotify, since redrawing the splash covered the bar.
            if (iIsShowNotify && iProgressBar != null) {
                iProgressBar.Refresh();
            }
            iIsShowNotify = false;
        }

        // Starts the bar once per ShowProgress; iShowProgress keeps later paints from starting it
        // again until HideProgress clears it.
        if (iProgressBar != null && !iShowProgress) {
            // Placed 15 px left of and 20 px below the screen centre.
            iProgressBar.Start(aGraphics, getWidth() / 2 - 15, getHeight() / 2
                    + 20);
            iShowProgress = true;
        }
    }

    /**
     * This is a callback method issued by the Canvas to indicate that this
     * screen is no longer shown to the user.
     */
    protected void hideNotify() {

    }

    /**
     * This is a callback method issued by the Canvas to indicate that this
     * screen is shown to the user. The splash image is painted again.
     */
    protected void showNotify() {
        iIsShowNotify = true;
        // Forces the splash to be drawn again when the screen returns.
        iRefreshRequired = true;
        repaint();
    }

    /**
     * This is a callback method issued by the Canvas to indicate that the user
     * has pressed the pointer. It is passed on to the error dialog if shown.
     */
    protected void pointerPressed(int x, int y) {
        if (iErrorDialog != null) {
            iErrorDialog.PointerPressed(x, y);
        }

    }

    /**
     * This is a callback method issued by the Canvas to indicate that the user
     * has released the pointer. It is passed on to the error dialog if shown.
     */
    protected void pointerReleased(int x, int y) {
        if (iErrorDialog != null) {
            iErrorDialog.PointerReleased(x, y);
        }
    }
}
