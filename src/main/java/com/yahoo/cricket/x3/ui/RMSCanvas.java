/*
 * Draws a recent-match summary screen on an MIDP Canvas. The screen has a title bar with a back
 * button and heading, then match details (type, date, team flags, venue, toss, result), a
 * scorecard button, and a scrollable lower panel. CreateMutableImage renders the panel (innings
 * scores, man of the match, man of the series) into an off-screen image, and paint copies it
 * shifted by iTranslationY, which pointer drags adjust. paint picks an error dialog, a progress
 * bar or the full screen. Pointer handlers hit-test button bounds recorded during the last full
 * paint, and the RecentMatchSummaryUI supplies all data and handles navigation.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.ProgressBar;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class RMSCanvas extends Canvas {
    
    private RecentMatchSummaryUI iUI;
    private int iDisplayWidth;
    private int iDisplayHeight;
    private Font iFont;
    /**
     * Base spacing unit in pixels; padding and gaps throughout are small multiples of it.
     */
    private int iOffset;
    /**
     * Bounds of the scorecard button as drawn in the last full paint; stays null until a paint
     * with data has run, so taps are ignored before then.
     */
    private ButtonParam iScoreButtonParam;
    private ProgressBar iProgressBar = null;
    private boolean iShowProgress;
    private Image iScorecardSele;
    private Image iScorecardUnSe;
    private boolean iScorecardPressed;
    /**
     * While true, paint draws the screen even when progress is shown; PaintScreenData clears it
     * and HideErrorDialog sets it again.
     */
    private boolean iRefreshRequired;
    private DialogBox iErrorDialog;
    /**
     * Set only by Refresh; until then PaintScreenData stops after the header and background.
     */
    private boolean iDataAvailable = false;
    private Image iBackImg_UnSe;
    private Image iMatchesBG;
    private Image iTitleBG;
    private boolean iBackPressed;
    private ButtonParam iBackButtonParam;
    /**
     * Set by showNotify so the next paint resets scrolling and redraws the whole screen.
     */
    private boolean iIsShowNotify;
    /**
     * Off-screen rendering of the scrollable panel, rebuilt by CreateMutableImage and dropped by
     * ReleaseResources.
     */
    private Image iMutableImage;
    /**
     * Top-left of the scrollable panel on screen; its Y is updated on each full paint and drags
     * above it are ignored.
     */
    private Coordinate iMOM_MOSStartCoor;

    protected int iTranslationX = 0;
    protected int iTranslationY = 0;
    /**
     * Last pointer position used to compute drag deltas; reset to -1 when a release lands outside
     * both buttons.
     */
    protected int iLastPointerX = -1;
    protected int iLastPointerY = -1;
    private int iMOM_MOS_MutableImgHeight = 0;
    /**
     * Set once the back button is released; after that paint draws nothing.
     */
    private boolean iIsExited = false;

    public RMSCanvas(RecentMatchSummaryUI aUI) {

        iUI = aUI;
        iOffset = 2;
        iDisplayWidth = this.getWidth();
        // Height is fixed at 320 pixels rather than read from the canvas, and the fills and scroll
        // limits all use this value.
        iDisplayHeight = 320;
        iShowProgress = false;
        iIsShowNotify = false;
        // One IOException skips the remaining loads, leaving those image fields null.
        try {
            iScorecardSele = Image.createImage("/scorecard_selected.png");
            iScorecardUnSe = Image.createImage("/scorecard_unselected.png");
            iBackImg_UnSe = Image.createImage("/back_btn.png");
            iMatchesBG = Image.createImage("/matches_bg.png");
            iTitleBG = Image.createImage("/title_bg240x27.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iScorecardPressed = false;
        iRefreshRequired = true;
        iBackPressed = false;
        iBackButtonParam = null;
        iMOM_MOSStartCoor = new Coordinate();
        // Needs iUI and iOffset already set, because building the panel reads the UI data and uses
        // the spacing.
        CreateMutableImage();

    }

    private void ButtonPressed(boolean aIsPressed) {
        iScorecardPressed = aIsPressed;
    }

    private void BackPressed(boolean aPress) {

        iBackPressed = aPress;
    }

    public void ReSetTranslation() {
        iTranslationX = 0;
        iTranslationY = 0;
    }

    /**
     * Lays the screen out top-down, advancing lStartYCoor past each row, and records the back and
     * scorecard button bounds for the pointer handlers.
     */
    private void PaintScreenData(final Graphics aGraphics) {

        // While progress is shown, each full paint schedules another repaint so paint can reach
        // the progress-bar branch.
        if (iShowProgress) {
            repaint();
        }

        iRefreshRequired = false;

        int lStartYCoor = 0;
        final int lItemHeight = iTitleBG.getHeight();
        aGraphics.setColor(0, 0, 0);
        aGraphics.fillRect(0, lStartYCoor, iDisplayWidth, iDisplayHeight);

        if (iTitleBG != null) {
            aGraphics.drawImage(iTitleBG, 0, lStartYCoor, Graphics.TOP | Graphics.LEFT);
        }

        final String lHeading = iUI.GetHeadingItem();

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGraphics.setFont(iFont);

        aGraphics.drawImage(iBackImg_UnSe, iOffset, lStartYCoor + iOffset,
                Graphics.TOP | Graphics.LEFT);

        // Bounds are rebuilt on every paint so hit-testing matches what is on screen.
        iBackButtonParam = new ButtonParam(new Coordinate(iOffset, lStartYCoor
                + iOffset), iBackImg_UnSe.getWidth(), iBackImg_UnSe.getHeight());

        if (iBackPressed) {
            aGraphics.setColor(180, 180, 180);
        } else {
            aGraphics.setColor(255, 255, 255);
        }

        final String lBack = iUI.GetBackButtonLabel();
        // Centres the label over the back image: with a 50-pixel-wide image and a 24-pixel label,
        // x = 2 + 25 - 12 = 15.
        aGraphics.drawString(lBack, iBackButtonParam.GetCoordinate().XCoor()
                + iBackButtonParam.GetWidth() / 2 - iFont.stringWidth(lBack) / 2, lStartYCoor + iOffset * 3, Graphics.TOP | Graphics.LEFT);

        iFont = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_BOLD, Font.SIZE_SMALL);
        aGraphics.setFont(iFont);
        aGraphics.setColor(255, 255, 255);

        if (lHeading != null) {
            aGraphics.drawString(lHeading, iDisplayWidth / 2
                    - iFont.stringWidth(lHeading) / 2,
                    lStartYCoor + 4, Graphics.TOP | Graphics.LEFT);
        }

        lStartYCoor += lItemHeight;

        if (iMatchesBG != null) {
            aGraphics.drawImage(iMatchesBG, 0, lStartYCoor, Graphics.TOP | Graphics.LEFT);
        }

        // Without data only the header and background are shown, so iScoreButtonParam stays null
        // and the panel is not drawn.
        if (!iDataAvailable) {
            return;
        }

        // Moves up one spacing unit so the first text row sits slightly inside the background's
        // top edge.
        lStartYCoor -= iOffset;
        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGraphics.setFont(iFont);

        String lTempString = iUI.GetMatchTypeString();
        if (lTempString == null) {
            lTempString = "";
        }
        aGraphics.setColor(0xffffff);
        aGraphics.drawString(lTempString, iDisplayWidth / 2
                - iFont.stringWidth(lTempString) / 2,
                lStartYCoor, Graphics.TOP | Graphics.LEFT);

        lTempString = iUI.GetDayDate();
        if (lTempString == null) {
            lTempString = "";
        }
        aGraphics.setColor(0xdcdcdc);
        aGraphics.drawString(lTempString, iDisplayWidth / 2
                - iFont.stringWidth(lTempString) / 2,
                lStartYCoor + iFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        Image lImage = null;

        try {

            // Flags sit symmetrically around a centred "vs" image; on a 240-pixel screen the left
            // flag ends at 120 - 30 + 2 = 92 and the right flag starts at 120 + 30 + 2 = 152.
            final String[] lTeamId = iUI.GetTeamId();
            lImage = Image.createImage(Utils.getFlagPathFromCountry(lTeamId[0]));
            aGraphics.drawImage(lImage, iDisplayWidth / 2 - iDisplayWidth / 8 - lImage.getWidth() + iOffset,
                    lStartYCoor + iFont.getHeight() * 2,
                    Graphics.TOP | Graphics.LEFT);

            lImage = Image.createImage("/Launch_vs.png");
            aGraphics.drawImage(lImage, iDisplayWidth / 2 - lImage.getWidth() / 2,
                    lStartYCoor + iFont.getHeight() * 2 + iOffset * 3,
                    Graphics.TOP | Graphics.LEFT);

            lImage = Image.createImage(Utils.getFlagPathFromCountry(lTeamId[1]));
            aGraphics.drawImage(lImage, iDisplayWidth / 2 + iDisplayWidth / 8 + iOffset,
                    lStartYCoor + iFont.getHeight() * 2,
                    Graphics.TOP | Graphics.LEFT);

            // lImage is the second flag here; the next row starts three quarters of its height
            // plus 10 pixels lower.
            lStartYCoor = lStartYCoor + lImage.getHeight()/4 *3 + iOffset * 5;
        } catch (IOException e) {
            e.printStackTrace();
        }

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGraphics.setFont(iFont);
        aGraphics.setColor(220, 220, 220);

        if (iUI.GetVenue() != null) {
            aGraphics.drawString(iUI.GetVenue(), iDisplayWidth / 2
                    - iFont.stringWidth(iUI.GetVenue()) / 2, lStartYCoor,
                    Graphics.TOP | Graphics.LEFT);
        }

        lStartYCoor += iFont.getHeight();
        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGraphics.setFont(iFont);
        aGraphics.setColor(220, 220, 220);
        final String lTossStatus = iUI.GetTossStatus();
        aGraphics.drawString(lTossStatus, iDisplayWidth / 2 - iFont.stringWidth(lTossStatus) / 2,
                lStartYCoor, Graphics.TOP | Graphics.LEFT);

        lStartYCoor = lStartYCoor + iFont.getHeight() + iOffset;

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                Font.SIZE_SMALL);
        aGraphics.setColor(0xffffff);
        aGraphics.setFont(iFont);

        String lMatchResult = iUI.GetMatchResult();
        if (lMatchResult == null) {
            lMatchResult = "";
        }
        aGraphics.drawString(lMatchResult, iDisplayWidth / 2 - iFont.stringWidth(lMatchResult)
                / 2, lStartYCoor,
                Graphics.TOP | Graphics.LEFT);

        lStartYCoor = lStartYCoor + iFont.getHeight() + iOffset * 2;

        Image lImg;
        if (iScorecardPressed) {
            lImg = iScorecardSele;
        } else {
            lImg = iScorecardUnSe;
        }
        // Centres the button image horizontally; the pressed state only swaps which image is
        // drawn.
        final int lButtonStartXCoor = iDisplayWidth / 2 - lImg.getWidth() / 2;

        final Coordinate lScoreButtonStartCoor = new Coordinate(
                lButtonStartXCoor, lStartYCoor);
        iScoreButtonParam = new ButtonParam(lScoreButtonStartCoor,
                lImg.getWidth(), lImg.getHeight());
        aGraphics.drawImage(lImg, lButtonStartXCoor, lStartYCoor, Graphics.TOP | Graphics.LEFT);
        final String lTempStr = "Scorecard";
        iFont = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        aGraphics.setColor(0x000000);
        aGraphics.setFont(iFont);
        // The label is centred on the screen, then shifted 14 pixels right.
        aGraphics.drawString(lTempStr, iDisplayWidth / 2 - iFont.stringWidth(lTempStr) / 2 + 14, lStartYCoor + lImg.getHeight() / 2 - iFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        lStartYCoor = lStartYCoor + lImg.getHeight() + iOffset * 2;

        aGraphics.setColor(0x2B2C2D);
        // Clears everything below the button to the panel colour before the panel image is drawn
        // on top.
        aGraphics.fillRect(0, lStartYCoor, iDisplayWidth, iDisplayHeight - lStartYCoor);

        // The scrollable man of the match / series area starts below the scorecard button
        iMOM_MOSStartCoor.SetX(0);
        iMOM_MOSStartCoor.SetY(lStartYCoor);
        if (iMutableImage != null) {
            // Drawing iTranslationY pixels higher makes the panel appear scrolled by that amount.
            aGraphics.drawImage(iMutableImage, -iTranslationX,
                    lStartYCoor - iTranslationY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * A null panel image is skipped by PaintScreenData; Refresh or ImageRefresh rebuilds it.
     */
    public void ReleaseResources() {
        iMutableImage = null;
    }

    /**
     * Works out the panel height from the data first, allocates an image of that size, then draws
     * innings scores, the man-of-the-match block and the optional man-of-the-series block.
     */
    private void CreateMutableImage() {

        if (iMutableImage != null) {
            iMutableImage = null;
        }

        int lNoOfInnings = 0;

        if (iUI.GetScore() != null) {
            lNoOfInnings = iUI.GetScore().length;
        }
        iFont = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // One text row per innings plus a top margin; for example, a 13-pixel font and 2 innings
        // give (13 + 2) * 2 + 2 = 32.
        iMOM_MOS_MutableImgHeight = (iFont.getHeight() + iOffset) * lNoOfInnings + iOffset;

        Image lImage = iUI.GetMOMImage();

        if (lImage == null) {
            try {
                lImage = Image.createImage("/BatsmanDefaultImage.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Photos supplied by the UI are scaled to 40 by 40 pixels; the default image is used
            // at its own size.
            lImage = ImageRescale.RescaleImage(lImage, 40, 40);
        }
        // Adds the man-of-the-match block: a 40-pixel photo makes 32 + 40 + 8 = 80 in the running
        // example.
        iMOM_MOS_MutableImgHeight += lImage.getHeight() + iOffset * 4;

        if (iUI.GetMOSNames() != null) {
            // Each series name adds the man-of-the-match photo height plus 4 pixels, so one name
            // brings the example to 80 + 44 = 124.
            iMOM_MOS_MutableImgHeight += (lImage.getHeight() + iOffset * 2) * iUI.GetMOSNames().length;
        }

        iMutableImage = Image.createImage(iDisplayWidth, iMOM_MOS_MutableImgHeight);

        final Graphics lGraphics = iMutableImage.getGraphics();

        lGraphics.setColor(0x2B2C2D);
        lGraphics.fillRect(0, 0, iDisplayWidth, iMOM_MOS_MutableImgHeight);

        int lStartYCoor = iOffset;

        String lInning = null;

        // Labels exist for indices 0 to 3; the score is drawn just right of the label, plus 8
        // pixels.
        for (int lIndex = 0; lIndex < lNoOfInnings; lIndex++) {
            lGraphics.setColor(0xdcdcdc);
            lGraphics.setFont(iFont);
            if (lIndex == 0) {
                lInning = "1st Inn. ";
            } else if (lIndex == 1) {
                lInning = "2nd Inn.";
            } else if (lIndex == 2) {
                lInning = "3rd Inn. ";
            } else if (lIndex == 3) {
                lInning = "4th Inn. ";
            }
            lGraphics.drawString(lInning, iOffset * 3, lStartYCoor, Graphics.TOP | Graphics.LEFT);

            int lTempWid = iFont.stringWidth(lInning) + iOffset * 4;

            lGraphics.setColor(0xffffff);
            lGraphics.drawString(iUI.GetScore()[lIndex], lTempWid, lStartYCoor, Graphics.TOP | Graphics.LEFT);

            lTempWid = lTempWid + iFont.stringWidth(iUI.GetScore()[lIndex]) + iOffset;

            lGraphics.setColor(0xffffff);

            lInning = "RR: " + iUI.GetRR()[lIndex];

            lStartYCoor = lStartYCoor + iFont.getHeight() + iOffset;

        }
        // A dark separator line divides the innings rows from the man-of-the-match block.
        lStartYCoor += iOffset;
        lGraphics.setColor(10, 10, 10);
        lGraphics.drawLine(0, lStartYCoor, iDisplayWidth, lStartYCoor);
        lStartYCoor += iOffset * 2;

        lGraphics.drawImage(lImage, iOffset * 3, lStartYCoor, Graphics.TOP | Graphics.LEFT);

        final String[] lMOMNames = iUI.GetMOMNames();

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        lGraphics.setColor(0xdcdcdc);
        lGraphics.setFont(iFont);
        lGraphics.drawString("Man of the match", lImage.getWidth() + iOffset * 6, lStartYCoor,
                Graphics.TOP | Graphics.LEFT);

        // Names are listed one font line apart, beginning one line below the heading beside the
        // photo.
        int lInfoYCoor = lStartYCoor + iFont.getHeight() + iOffset;

        if (lMOMNames != null) {
            for (int lInd = 0; lInd < lMOMNames.length; lInd++) {

                iFont = Font.getFont(Font.FACE_MONOSPACE,
                        Font.STYLE_BOLD, Font.SIZE_SMALL);
                lGraphics.setColor(0xffffff);
                lGraphics.setFont(iFont);
                if (lMOMNames[lInd] != null) {
                    lGraphics.drawString(lMOMNames[lInd], lImage.getWidth() + iOffset * 6,
                            lInfoYCoor, Graphics.TOP | Graphics.LEFT);
                }
                lInfoYCoor = lInfoYCoor + iFont.getHeight() + iOffset;
            }
        }
        // The next section starts below the photo plus 4 pixels, however many names were listed.
        lStartYCoor = lStartYCoor + lImage.getHeight() + iOffset * 2;

        lGraphics.drawLine(0, lStartYCoor, iDisplayWidth, lStartYCoor);
        lStartYCoor += iOffset * 2;
        final String[] lMOSNames = iUI.GetMOSNames();
        // The man-of-the-series block is drawn only when the UI returns a non-null name array.
        if (lMOSNames != null) {
            lImage = iUI.GetMOSImage();

            if (lImage == null) {
                try {
                    lImage = Image.createImage("/BatsmanDefaultImage.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                lImage = ImageRescale.RescaleImage(lImage, 40, 40);
            }

            lInfoYCoor = lStartYCoor;
            lGraphics.drawImage(lImage, iOffset * 3, lInfoYCoor, Graphics.TOP | Graphics.LEFT);
            iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL);
            lGraphics.setColor(0xdcdcdc);
            lGraphics.setFont(iFont);

            lGraphics.drawString("Man of the Series", lImage.getWidth() + iOffset * 6, lInfoYCoor,
                    Graphics.TOP | Graphics.LEFT);

            lInfoYCoor = lInfoYCoor + iFont.getHeight() + iOffset;

            for (int lInd = 0; lInd < lMOSNames.length; lInd++) {

                iFont = Font.getFont(Font.FACE_MONOSPACE,
                        Font.STYLE_BOLD, Font.SIZE_SMALL);
                lGraphics.setColor(0xffffff);
                lGraphics.setFont(iFont);
                if (lMOSNames[lInd] != null) {
                    lGraphics.drawString(lMOSNames[lInd], lImage.getWidth() + iOffset * 6,
                            lInfoYCoor, Graphics.TOP | Graphics.LEFT);
                }
                lInfoYCoor = lInfoYCoor + iFont.getHeight() + iOffset;
            }
        }
    }

    /**
     * Precedence is exited, then a pending show notification, then an error dialog, then the
     * progress bar, otherwise the full screen.
     */
    protected void paint(Graphics aGraphics) {
        if (iIsExited) {
            return;
        }
        // After the canvas becomes visible, scrolling is reset and everything is redrawn, and a
        // further repaint lets the next pass take the normal branches.
        if (iIsShowNotify) {
            ReSetTranslation();
            PaintScreenData(aGraphics);
            iIsShowNotify = false;
            this.repaint();
            if (iProgressBar != null) {
                iProgressBar.Refresh();
            }
            return;
        }

        if (iErrorDialog != null) {
            iErrorDialog.ShowDialog(aGraphics);
        } else if (iShowProgress && !iRefreshRequired) {

            if (iProgressBar != null && !iProgressBar.IsRunning()) {
                iProgressBar.Start(aGraphics);
            }
        } else {

            PaintScreenData(aGraphics);
        }
    }

    /**
     * Shows pressed state for whichever button contains the point (edges excluded by strict
     * comparisons) and records the point as the drag origin.
     */
    protected void pointerPressed(final int x, final int y) {

        if (iErrorDialog != null) {
            iErrorDialog.PointerPressed(x, y);
            return;
        }

        if (iShowProgress) {
            return;
        }

        if (iBackButtonParam != null
                && y > iBackButtonParam.GetCoordinate().YCoor()
                && y < iBackButtonParam.GetCoordinate().YCoor()
                + iBackButtonParam.GetHeight()
                && x > iBackButtonParam.GetCoordinate().XCoor()
                && x < iBackButtonParam.GetCoordinate().XCoor()
                + iBackButtonParam.GetWidth()) {
            BackPressed(true);
            repaint();
        }

        if (iScoreButtonParam != null
                && y > iScoreButtonParam.GetCoordinate().YCoor()
                && y < iScoreButtonParam.GetCoordinate().YCoor()
                + iScoreButtonParam.GetHeight()
                && x > iScoreButtonParam.GetCoordinate().XCoor()
                && x < iScoreButtonParam.GetCoordinate().XCoor()
                + iScoreButtonParam.GetWidth()) {
            ButtonPressed(true);
            repaint();
        }

        iLastPointerX = x;
        iLastPointerY = y;

    }

    /**
     * Navigation happens on release, and only when the release lands inside a button's recorded
     * bounds.
     */
    protected void pointerReleased(final int x, final int y) {

        if (iErrorDialog != null) {
            iErrorDialog.PointerReleased(x, y);
            return;
        }

        if (iShowProgress) {
            return;
        }

        if (iBackButtonParam != null
                && y > iBackButtonParam.GetCoordinate().YCoor()
                && y < iBackButtonParam.GetCoordinate().YCoor()
                + iBackButtonParam.GetHeight()
                && x > iBackButtonParam.GetCoordinate().XCoor()
                && x < iBackButtonParam.GetCoordinate().XCoor()
                + iBackButtonParam.GetWidth()) {
            BackPressed(false);
            repaint();

            // Marking the canvas exited right after navigating stops any later paint from drawing
            // over the previous screen.
            iUI.GoToPreviousScreen();
            iIsExited = true;
            return;
        }

        if (iScoreButtonParam != null
                && y > iScoreButtonParam.GetCoordinate().YCoor()
                && y < iScoreButtonParam.GetCoordinate().YCoor()
                + iScoreButtonParam.GetHeight()
                && x > iScoreButtonParam.GetCoordinate().XCoor()
                && x < iScoreButtonParam.GetCoordinate().XCoor()
                + iScoreButtonParam.GetWidth()) {
            ButtonPressed(false);
            repaint();

            iUI.GoToScorecard();
            return;
        }

        // A release outside both buttons ends the drag by clearing the stored pointer position.
        iLastPointerX = -1;
        iLastPointerY = -1;
    }

    protected void pointerDragged(final int x, final int y) {
        if (iErrorDialog != null) {
            return;
        }
        if (iShowProgress) {
            return;
        }

        // Drags are handled only from the panel's top edge downwards; delta is previous minus
        // current, so moving the finger up increases the translation and scrolls content up.
        if (y >= iMOM_MOSStartCoor.YCoor()) {

            ScrollMOM_MOS(iLastPointerX - x, iLastPointerY - y);

            iLastPointerX = x;
            iLastPointerY = y;
        }
    }

    /**
     * Scrolls only vertically and only when the panel image is taller than the visible area,
     * clamping the offset to [0, imageHeight - visibleHeight]; with the panel at y = 200 (120
     * visible) and a 180-pixel image, the offset stays within 0 to 60.
     */
    private void ScrollMOM_MOS(final int deltaX, final int deltaY) {
        // Only scroll vertically, and only when the content is taller than the visible area
        if (iMOM_MOS_MutableImgHeight > (iDisplayHeight - iMOM_MOSStartCoor.YCoor())) {
            iTranslationY += deltaY;
            if (iTranslationY < 0) {
                iTranslationY = 0;
            } else if (iTranslationY + (iDisplayHeight - iMOM_MOSStartCoor.YCoor()) > iMOM_MOS_MutableImgHeight) {
                iTranslationY = iMOM_MOS_MutableImgHeight - (iDisplayHeight - iMOM_MOSStartCoor.YCoor());
            }
        }
        // Only the panel area is repainted, not the header.
        this.repaint(iMOM_MOSStartCoor.XCoor(), iMOM_MOSStartCoor.YCoor(), iDisplayWidth, iDisplayHeight - iMOM_MOSStartCoor.YCoor());
    }

    /**
     * While a dialog is set it receives all pointer presses and releases and replaces the screen
     * in paint.
     */
    public void ShowErrorDialog(final DialogBox aDialogBox) {
        iErrorDialog = aDialogBox;
        repaint();
    }

    public void HideErrorDialog() {
        // Forces the next paint to redraw the screen even if a progress bar is active.
        iRefreshRequired = true;
        iErrorDialog = null;
        repaint();
    }

    /**
     * Uses the shared ProgressBar instance; both listeners just repaint so paint can start or
     * clear the bar.
     */
    public void StartLoading() {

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

        iShowProgress = true;
        repaint();
    }

    /**
     * Triggers no repaint itself, so the screen appears only on the next repaint, such as the one
     * Refresh makes.
     */
    public void StopLoading() {

        if (iProgressBar != null && iProgressBar.IsRunning()) {
            iProgressBar.Stop();
        }
        iProgressBar = null;
        iShowProgress = false;
    }

    /**
     * Marks data as available and rebuilds the panel from the UI's current values before a full
     * repaint.
     */
    public void Refresh() {
        iDataAvailable = true;
        CreateMutableImage();
        repaint();
    }

    /**
     * Rebuilds the panel, for example once photos arrive, and repaints only the panel area at its
     * position from the last full paint.
     */
    public void ImageRefresh() {
        CreateMutableImage();
        repaint(iMOM_MOSStartCoor.XCoor(), iMOM_MOSStartCoor.YCoor(), iDisplayWidth, iDisplayHeight - iMOM_MOSStartCoor.YCoor());
    }

    protected void hideNotify() {
    }

    /**
     * The flag makes the next paint reset scrolling and redraw everything.
     */
    protected void showNotify() {
        iIsShowNotify = true;
        repaint();
    }
}
