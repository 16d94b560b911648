/*
 * Draws one month of recent matches as a scrollable touch list. The list is rendered once into an
 * off-screen image sized from the UI's counts, and each paint copies a window of that image at
 * offset iTranslationY, then draws the title bar and month bar over it. A press selects a match by
 * comparing the translated y with per-item start and height arrays that are filled during
 * rendering; a release near the press point opens that match's summary. Dragging scrolls the list,
 * and a second consecutive push past the top or bottom edge asks the UI for the previous or next
 * block of matches. While set, an error dialog takes over painting and pointer input; while
 * loading, the progress bar replaces normal painting unless a refresh is pending.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class RMCanvas extends Canvas {
    private RecentMatchesUI iUI;

    /**
     * Height of the off-screen image; it is compared with iDisplayHeight to decide whether
     * dragging moves the view or only counts edge pushes.
     */
    private int iImageHeight = 0;

    private Image iMutableImage;

    protected int iTranslationX = 0;

    /**
     * Vertical scroll offset into the off-screen image; while the image is taller than the display
     * it stays between 0 and iImageHeight - iDisplayHeight.
     */
    protected int iTranslationY = 0;

    /**
     * Last pointer position, used to turn successive drag events into deltas; -1 after a release
     * that was not a tap.
     */
    protected int iLastPointerX = -1;

    protected int iLastPointerY = -1;

    /**
     * Position of the press, compared with the release position to tell a tap from a drag.
     */
    private int iPressedY = 0;

    private int iDisplayWidth;

    private int iDisplayHeight;

    private Vector iMonthData;

    /**
     * Running y while rendering; it restarts at 67, the 27-pixel title bar plus the 40-pixel month
     * bar.
     */
    private int iStartYCoor = 0;

    private int iOffset;

    private int iNonItemHeight;

    /**
     * Number of months stepped back from the starting month; the next arrow is drawn and the
     * next-month tap is accepted only while this is non-zero.
     */
    private int iBackIndex = 0;

    private Image iPrevImg;

    private Image iNextImg;

    private int[] iItemStartYCoor;// starting y coordinate of each item

    private int[] iItemHeight;

    private boolean iIsTapped = false;

    /**
     * Index into iMonthData of the focused match, or -1 when nothing is selected.
     */
    private int iItemTapped = -1;

    private ProgressBar iProgressBar;

    private boolean iShowProgress;

    private Image iHeaderBG;

    private String iNoOfMatchesInfo;

    private boolean iRefreshRequired;

    private DialogBox iErrorDialog;

    private Image iBackImg_UnSe;

    private boolean iBackPressed;

    private ButtonParam iBackButtonParam;

    private boolean iIsShowNotify;

    private int iMonthHeadingHeight;

    private boolean iItemToBeHighlited;

    private int iPressedX;

    private boolean iIsItemFound;

    /**
     * Each counter records one push past an edge; the next push past the same edge fetches another
     * block and resets the counter to 0.
     */
    private int iScrollUpCount = 0;

    private int iScrollDownCount = 0;

    private boolean iIsResourcesRemoved = false;

    /**
     * Set once the back button is released; after that, paint draws nothing.
     */
    private boolean iIsExited = false;

    private int iPrevItemTapped = -1;

    /**
     * The display height is fixed at 320 rather than taken from getHeight, so the scroll limits
     * assume a 320-pixel view. The constructor renders the list straight away and makes sure no
     * progress bar is active.
     */
    public RMCanvas(RecentMatchesUI aUI) {
        iUI = aUI;
        iDisplayWidth = getWidth();
        iDisplayHeight = 320;
        iOffset = 2;
        iNonItemHeight = 25;
        try {
            iNextImg = Image.createImage("/right_arrow.png");
            iPrevImg = Image.createImage("/left_arrow.png");
            iHeaderBG = Image.createImage("/title_bg240x27.png");
            iBackImg_UnSe = Image.createImage("/back_btn.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iProgressBar = null;
        iShowProgress = false;
        iRefreshRequired = true;
        iBackPressed = false;
        iBackButtonParam = null;
        iIsShowNotify = false;
        iMonthHeadingHeight = 40;
        iItemToBeHighlited = false;
        iPressedX = 0;
        iIsItemFound = false;
        CreateMutableImage();
        StopLoading();
    }

    public void Refresh() {
        iRefreshRequired = true;
    }

    /**
     * Reuses this canvas for another UI state: it re-renders the list, scrolls back to the top and
     * forgets the pointer and back-button state.
     */
    public void Setcanvas(RecentMatchesUI aUI) {
        iUI = aUI;
        CreateMutableImage();
        iTranslationX = 0;
        iTranslationY = 0;
        iLastPointerX = -1;
        iLastPointerY = -1;
        iBackPressed = false;
        iBackButtonParam = null;
        StopLoading();
        repaint();
    }

    /**
     * Returns the off-screen image height as 67 plus 25 per day that has matches (or one 25-pixel
     * row when there are none) plus one card height per match. For example, 3 days and 5 matches
     * give 67 + 75 + 5 × RMatchInfo.GetItemHeight(). It also resets iStartYCoor to 67 and
     * allocates the position arrays, so it must run before each rendering pass.
     */
    private int ImageHeight() {
        // one place per item of the month: days, matches or a message
        if (iUI.GetMonthData().size() > 0) {
            iItemStartYCoor = new int[iUI.GetMonthData().size()];
            iItemHeight = new int[iUI.GetMonthData().size()];
        }
        iStartYCoor = 67;
        if (iUI.NoOfMatchesInMonth() <= 0) {
            iNoOfMatchesInfo = " ";
        } else {
            iNoOfMatchesInfo = iUI.NoOfMatchesInfo();
        }
        int lImageHeight = 0;
        if (iUI.NoOfDaysHavingMatches() > 0) {
            lImageHeight = iStartYCoor + iUI.NoOfDaysHavingMatches()
                    * iNonItemHeight;
        } else {
            lImageHeight = iStartYCoor + iNonItemHeight;
        }
        // A negative match count adds no card rows.
        if (iUI.NoOfMatchesInMonth() >= 0) {
            lImageHeight += iUI.NoOfMatchesInMonth()
                    * (RMatchInfo.GetItemHeight());
        }
        return lImageHeight;
    }

    private void BackPressed(boolean aPress) {
        iBackPressed = aPress;
    }

    /**
     * In highlight mode only the tapped match card is redrawn, directly on screen at its image y
     * minus the scroll offset, over the existing frame. Otherwise the screen is cleared and the
     * visible slice of the image is drawn. The bars are drawn last so scrolled content never
     * covers them.
     */
    private void PaintScreenData(Graphics aGraphics) {
        if (iItemToBeHighlited) {
            try {
                RMScreenItem lRMScreenItem = (RMScreenItem) iMonthData
                        .elementAt(iItemTapped);
                // A row that is not a match is not redrawn, and the method returns before the bars
                // are drawn.
                if (!lRMScreenItem.IsMatch()) {
                    return;
                }
                new RMatchInfo(new Coordinate(0,
                        iItemStartYCoor[iItemTapped] - iTranslationY),
                        aGraphics, (RecentMatchInfo) lRMScreenItem.Item(),
                        lRMScreenItem.IsFocused());
            } catch (ClassCastException e) {
                System.err.println("ClassCastException :: ");
                e.printStackTrace();
            }
            iItemToBeHighlited = false;
        } else {
            aGraphics.setColor(0, 0, 0);
            aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
            if (iMutableImage != null) {
                aGraphics.drawImage(iMutableImage, -iTranslationX,
                        -iTranslationY, Graphics.LEFT | Graphics.TOP);
            }
        }
        SetUIHeading(aGraphics);
        SetMonthHeading(aGraphics);
        // While loading, each content paint schedules another one.
        if (iShowProgress) {
            repaint();
        }
        iRefreshRequired = false;
    }

    /**
     * Checks are applied in priority order: exited, a pending showNotify repaint, the error
     * dialog, then content or the progress bar.
     */
    protected synchronized void paint(Graphics aGraphics) {
        if (iIsExited) {
            return;
        }
        // After the canvas becomes visible again, the content is painted once, another repaint is
        // queued, and the progress bar is told to redraw.
        if (iIsShowNotify) {
            PaintScreenData(aGraphics);
            iIsShowNotify = false;
            repaint();
            if (iProgressBar != null) {
                iProgressBar.Refresh();
            }
            return;
        }
        if (iErrorDialog != null) {
            iErrorDialog.ShowDialog(aGraphics);
            return;
        }
        // Content is painted when no loading is in progress or when a refresh is pending;
        // otherwise the progress bar is started once with this Graphics.
        if (!iShowProgress || iRefreshRequired) {
            PaintScreenData(aGraphics);
        } else {
            if (iProgressBar != null && !iProgressBar.IsRunning()) {
                iProgressBar.Start(aGraphics);
            }
        }
    }

    /**
     * Loading is stopped first, and the dialog then takes over painting and pointer input until
     * HideErrorDialog.
     */
    public void ShowErrorDialog(DialogBox aDialogBox) {
        StopLoading();
        iErrorDialog = aDialogBox;
        repaint();
    }

    /**
     * Setting the refresh flag lets the next paint draw the content once before the progress bar
     * takes over again.
     */
    public void HideErrorDialog() {
        iRefreshRequired = true;
        iErrorDialog = null;
        StartLoading();
        repaint();
    }

    /**
     * The back button's hit rectangle is rebuilt on every paint, so the pointer handlers ignore
     * back taps until the first paint has run.
     */
    private void SetUIHeading(Graphics aGraphics) {
        aGraphics.drawImage(iHeaderBG, 0, 0,
                Graphics.LEFT | Graphics.TOP);
        Font lFont = Font.getFont(
                Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGraphics.setFont(lFont);
        aGraphics.setColor(0, 0, 0);
        
        aGraphics.drawImage(iBackImg_UnSe, iOffset, iOffset, Graphics.LEFT
                | Graphics.TOP);
        iBackButtonParam = new ButtonParam(new Coordinate(iOffset,
                iOffset), iBackImg_UnSe.getWidth(), iBackImg_UnSe
                .getHeight());
        // The label turns grey while the back button is held down.
        if (iBackPressed) {
            aGraphics.setColor(180, 180, 180);
        } else {
            aGraphics.setColor(255, 255, 255);
        }
        String lBack = "Matches";
        
        // Centres the label on the button: x = button x + width / 2 - text width / 2, at y = 6.
        aGraphics.drawString(lBack, iBackButtonParam.GetCoordinate()
                .XCoor()
                + (iBackButtonParam.GetWidth() / 2)
                - (lFont.stringWidth(lBack) / 2), iOffset * 3,
                Graphics.LEFT | Graphics.TOP);
        lFont = Font.getFont(
                Font.FACE_PROPORTIONAL,
                Font.STYLE_BOLD,
                Font.SIZE_MEDIUM);
        aGraphics.setFont(lFont);
        aGraphics.setColor(255, 255, 255);
        String lHeading = "Recent";
        aGraphics.drawString(lHeading, 0 + (iDisplayWidth / 2)
                - lFont.stringWidth(lHeading) / 2, iOffset * 3,
                Graphics.LEFT | Graphics.TOP);
    }

    private int MonthHeadingHeight() {
        return iMonthHeadingHeight;
    }

    /**
     * Fills the month bar from y 27 to 67. The previous arrow is always drawn, and the next arrow
     * only when iBackIndex is non-zero. The second text line prefers the UI's current match-count
     * text and falls back to the text cached by ImageHeight.
     */
    private void SetMonthHeading(Graphics aGra) {
        int lStartYCoor = 27;
        aGra.setColor(83, 84, 85);
        aGra.fillRect(0, lStartYCoor, iDisplayWidth,
                iMonthHeadingHeight);
        if (iBackIndex != 0) {
            aGra.drawImage(iNextImg, iDisplayWidth - iNextImg.getWidth()
                    + 3, lStartYCoor + (iMonthHeadingHeight / 2)
                    - (iPrevImg.getHeight() / 2), Graphics.LEFT
                    | Graphics.TOP);
        }
        Font lFont = Font.getFont(
                Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        aGra.setFont(lFont);
        aGra.setColor(150, 150, 150);
        aGra.drawString(iUI.GetMonthHeading(), iDisplayWidth / 2
                - lFont.stringWidth(iUI.GetMonthHeading()) / 2,
                lStartYCoor + iOffset, Graphics.LEFT | Graphics.TOP);
        lStartYCoor = lStartYCoor + lFont.getHeight() + iOffset;
        if (iUI.NoOfMatchesInfo() != null) {
            aGra.drawString(iUI.NoOfMatchesInfo(), iDisplayWidth / 2
                    - lFont.stringWidth(iUI.NoOfMatchesInfo()) / 2,
                    lStartYCoor, Graphics.LEFT | Graphics.TOP);
        } else {
            aGra.drawString(iNoOfMatchesInfo, iDisplayWidth / 2
                    - lFont.stringWidth(iNoOfMatchesInfo) / 2,
                    lStartYCoor, Graphics.LEFT | Graphics.TOP);
        }
        aGra
                .drawImage(iPrevImg, -3, 27
                        + (iMonthHeadingHeight / 2)
                        - (iPrevImg.getHeight() / 2),
                        Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Drops only the image reference; the removed flag is kept separately through
     * SetResourcesRemoved.
     */
    public void ReleaseResources() {

        if (null != iMutableImage) {
            iMutableImage = null;
        }
    }

    public boolean IsResourcesRemoved() {
        return iIsResourcesRemoved;
    }

    public void SetResourcesRemoved(boolean aNeedToRemove) {
        iIsResourcesRemoved = aNeedToRemove;
    }

    /**
     * Does nothing while resources are flagged as removed, so the previous image and arrays stay
     * in use. Otherwise it walks the month items in order: each match gets a card and its card
     * height, and every other item gets a 25-pixel text row. Each item's start y and height are
     * recorded under the same index used in iMonthData.
     */
    private void CreateMutableImage() {
        if (IsResourcesRemoved()) {
            return;
        }
        iImageHeight = ImageHeight();
        iMutableImage = Image.createImage(iDisplayWidth, iImageHeight);
        Graphics lGraphics = iMutableImage.getGraphics();
        lGraphics.setColor(0, 0, 0);
        lGraphics.fillRect(0, 0, iDisplayWidth, iImageHeight);
        iMonthData = iUI.GetMonthData();
        int lSize = iMonthData.size();
        Coordinate lCoor = new Coordinate(0, iStartYCoor);
        for (int lIndex = 0; lIndex < iMonthData.size(); lIndex++) {
            RMScreenItem lRMScreenItem = (RMScreenItem) iMonthData
                    .elementAt(lIndex);
            if (lRMScreenItem.IsMatch()) {
                new RMatchInfo(lCoor, lGraphics,
                        (RecentMatchInfo) lRMScreenItem.Item(),
                        lRMScreenItem.IsFocused());
                iItemStartYCoor[lIndex] = iStartYCoor;
                iItemHeight[lIndex] = RMatchInfo.GetItemHeight();
                iStartYCoor = iStartYCoor + RMatchInfo.GetItemHeight();
            } else {
                lGraphics.setColor(150, 150, 150);
                Font lFont = Font.getFont(
                        Font.FACE_PROPORTIONAL,
                        Font.STYLE_PLAIN,
                        Font.SIZE_SMALL);
                lGraphics.setFont(lFont);
                // A single non-match item is drawn near the left margin; text rows in a longer
                // list are indented to x 55.
                if (lSize == 1) {
                    lGraphics.drawString((String) lRMScreenItem.Item(),
                            iOffset, iStartYCoor + iOffset * 2,
                            Graphics.LEFT | Graphics.TOP);
                } else {
                    lGraphics.drawString((String) lRMScreenItem.Item(),
                            55, iStartYCoor + iOffset,
                            Graphics.LEFT | Graphics.TOP);
                }
                iItemStartYCoor[lIndex] = iStartYCoor;
                iItemHeight[lIndex] = iNonItemHeight;
                iStartYCoor = iStartYCoor + iNonItemHeight;
            }
            lCoor.SetX(0);
            lCoor.SetY(iStartYCoor);
        }
    }

    /**
     * Presses are routed to the dialog when one is shown and are ignored while loading.
     */
    protected void pointerPressed(int x, int y) {
        if (null != iErrorDialog) {
            iErrorDialog.PointerPressed(x, y);
            return;
        }
        if (iShowProgress) {
            return;
        }
        iLastPointerX = x;
        iLastPointerY = y;
        iPressedY = y;
        iPressedX = x;
        // The hit test uses strict inequalities, so the button's edge pixels do not count.
        if (iBackButtonParam != null && y > iBackButtonParam.GetCoordinate().YCoor()
                && y < iBackButtonParam.GetCoordinate().YCoor()
                        + iBackButtonParam.GetHeight()
                && x > iBackButtonParam.GetCoordinate().XCoor()
                && x < iBackButtonParam.GetCoordinate().XCoor()
                        + iBackButtonParam.GetWidth()) {
            BackPressed(true);
            repaint();
        }

        // In the month bar, the left 35 pixels step back one month; the right 35 pixels step
        // forward only when an earlier step back has not yet been undone.
        if (iLastPointerY > iHeaderBG.getHeight()
                && iLastPointerY < iHeaderBG.getHeight()
                        + MonthHeadingHeight()) {
            if (x > 0 && x < 35) {
                iUI.GoToPrevMonth();
                iBackIndex = iBackIndex + 1;
            } else if (iBackIndex != 0 && x < iDisplayWidth
                    && x > iDisplayWidth - 35) {
                iUI.GoToNextMonth();
                iBackIndex = iBackIndex - 1;
            }
        }

        // Presses on either bar never select a list item.
        if (y < iHeaderBG.getHeight()
                + MonthHeadingHeight()) {
            return;
        }
        // Converts the screen y to image y. For example, with a scroll offset of 100 a press at y
        // 150 hits image y 250, which falls inside an item starting at 220 with height 40.
        int lSelectedItemYCoor = iTranslationY + y;
        if (iItemTapped != -1) {
            ((RMScreenItem) iMonthData.elementAt(iItemTapped))
                    .SetFocus(false);
        }
        iIsItemFound = false;
        for (int lInd = 0; lInd < iMonthData.size(); lInd++) {
            if (((RMScreenItem) iMonthData.elementAt(lInd)).IsMatch()) {
                if ((lSelectedItemYCoor > iItemStartYCoor[lInd])
                        && (lSelectedItemYCoor < (iItemStartYCoor[lInd] + iItemHeight[lInd]))) {
                    iIsItemFound = true;
                    if (iItemTapped >= 0) {
                        ((RMScreenItem) iMonthData
                                .elementAt(iItemTapped)).SetFocus(false);
                    }
                    iItemTapped = lInd;
                    iItemToBeHighlited = true;
                    ((RMScreenItem) iMonthData.elementAt(iItemTapped))
                            .SetFocus(true);
                    iPrevItemTapped = iItemTapped;
                    repaint();
                    break;
                }
            }
        }
        // A press that lands on no match clears the selection.
        if (!iIsItemFound) {
            iItemTapped = -1;
            iItemToBeHighlited = false;
        }
    }

    /**
     * Clears the focus flag on the last selected match and resets every selection field.
     */
    public void ResetHighlight() {
        if (iPrevItemTapped != -1) {
            ((RMScreenItem) iMonthData.elementAt(iPrevItemTapped))
                    .SetFocus(false);
        }
        iPrevItemTapped = -1;
        iItemTapped = -1;
        iItemToBeHighlited = false;
    }

    protected void pointerReleased(int x, int y) {
        if (null != iErrorDialog) {
            iErrorDialog.PointerReleased(x, y);
            return;
        }
        if (iShowProgress) {
            return;
        }

        // Releasing on the back button marks the canvas exited, so later paints draw nothing, and
        // hands control to the previous screen; the rest of the method still runs.
        if (iBackButtonParam != null && y > iBackButtonParam.GetCoordinate().YCoor()
                && y < iBackButtonParam.GetCoordinate().YCoor()
                        + iBackButtonParam.GetHeight()
                && x > iBackButtonParam.GetCoordinate().XCoor()
                && x < iBackButtonParam.GetCoordinate().XCoor()
                        + iBackButtonParam.GetWidth()) {
            BackPressed(false);
            repaint();
            iIsExited = true;
            iUI.GoToPreviousScreen();
        }

        // A release counts as a tap when it is within 20 pixels of the press on both axes and both
        // points lie below the bars; any larger movement also clears the drag tracking.
        if ((Math.abs(iPressedY - y) < 20)
                && (Math.abs(iPressedX - x) < 20)) {
            if (iPressedY > iHeaderBG.getHeight()
                    + MonthHeadingHeight()
                    && y > iHeaderBG.getHeight() + MonthHeadingHeight()) {
                iIsTapped = true;
            }
        } else {
            iLastPointerX = -1;
            iLastPointerY = -1;
            iIsTapped = false;
        }

        // The selection index is cleared before the summary opens, but the item keeps its focus
        // flag until ResetHighlight.
        if (iIsTapped && iItemTapped != -1) {
            iIsTapped = false;
            RMScreenItem lRMScreenItem = (RMScreenItem) iMonthData
                    .elementAt(iItemTapped);
            if (lRMScreenItem.IsMatch()) {
                RecentMatchInfo lRecentMatchInfo = (RecentMatchInfo) lRMScreenItem
                        .Item();
                iItemTapped = -1;
                iUI.GoToRecentMatchSummary(lRecentMatchInfo);
            }
        } else {
            iItemToBeHighlited = false;
            repaint();
        }
    }

    /**
     * Drags over the bars only update the tracking position. Lower down, the delta is last minus
     * current, so moving the finger up gives a positive delta and scrolls the list down.
     */
    protected void pointerDragged(int x, int y) {
        if (null != iErrorDialog) {
            return;
        }
        if (!iShowProgress) {
            if(y < iHeaderBG.getHeight()+ iMonthHeadingHeight)
            {
                iLastPointerX = x;
                iLastPointerY = y;
                return;
            }
            iItemToBeHighlited = false;
            iIsTapped = false;
            ScrollRecentMatch(iLastPointerX - x, iLastPointerY - y);
            iLastPointerX = x;
            iLastPointerY = y;
        }
    }

    /**
     * The horizontal delta is ignored. With a 500-pixel image and a 320-pixel view, the offset is
     * clamped to 0..180; a drag to 190 becomes 180 and counts one bottom push, and the next drag
     * past 180 fetches the next block.
     */
    private void ScrollRecentMatch(int aDeltaX, int aDeltaY) {
        if (iImageHeight > iDisplayHeight) {

            iTranslationY = iTranslationY + aDeltaY;
            if (iTranslationY < 0) {
                iTranslationY = 0;
                if (iScrollUpCount == 1) {
                    iScrollUpCount = 0;
                    iItemTapped = -1;
                    iUI.FetchPreviousBlockOfMatches();
                } else {
                    iScrollUpCount++;
                }
            } else {
                if (iTranslationY + iDisplayHeight > iImageHeight) {
                    iTranslationY = iImageHeight - iDisplayHeight;
                    if (iScrollDownCount == 1) {
                        iScrollDownCount = 0;
                        iItemTapped = -1;
                        iUI.FetchNextBlockOfMatches();
                    } else {
                        iScrollDownCount++;
                    }
                }
            }
            repaint();
        } else {
            // When the whole list fits on screen, nothing scrolls; only downward finger motion (a
            // negative delta) counts toward fetching the previous block.
            if (aDeltaY < 0) {
                if (iScrollUpCount == 1) {
                    iScrollUpCount = 0;
                    iItemTapped = -1;
                    iUI.FetchPreviousBlockOfMatches();
                    repaint();
                } else {
                    iScrollUpCount++;
                }
            }
        }
    }

    /**
     * Uses the shared ProgressBar instance, whose repaint and stop callbacks repaint this canvas;
     * paint starts the bar because iShowProgress is now set.
     */
    public void StartLoading() {
        iProgressBar = ProgressBar.GetInstance();
        iProgressBar
                .SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {
                    public void OnProgressBarRepainted() {
                        repaint();
                    }
                });

        iProgressBar
                .SetStopListener(new ProgressBar.ProgressBarStopListener() {
                    public void OnProgressBarStopped() {
                        repaint();
                    }
                });
        iShowProgress = true;
         repaint();
    }

    /**
     * Stops the bar only if it is running, then detaches from it so that paint draws content
     * again.
     */
    public void StopLoading() {
        if (iProgressBar != null && iProgressBar.IsRunning()) {
            iProgressBar.Stop();
        }
        iProgressBar = null;
        iShowProgress = false;
    }

    protected void hideNotify() {
    }

    /**
     * The flag makes the next paint redraw the content before anything else.
     */
    protected void showNotify() {
        iIsShowNotify = true;
        repaint();

    }
}
