/*
 * Renders a scrollable month view of upcoming matches on a touch canvas and routes pointer input
 * back to UpcomingMatchesUI. CreateMutableImage draws the month's items once into an off-screen
 * image sized by ImageHeight. paint copies that image shifted by the scroll translation, then
 * draws the fixed title bar and month heading over it. Taps in the month band switch months and
 * rebuild the image, drags scroll it and request neighbouring blocks at the ends, and a release on
 * the back button leaves the screen. An error dialog, when set, receives the pointer input and is
 * normally drawn instead of the screen, and a shared progress bar is painted while loading.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class UMCanvas extends Canvas
{
    //Holds reference to UpcomingMatchesUI class instance
    private UpcomingMatchesUI iUI;
    //Holds Image Height
    private int iImageHeight = 0;
    //Holds Mutable Image on which screen will be created
    private Image iMutableImage;
    //Hold Canvas translated x and y points
    protected int iTranslationX = 0;
    /**
     * Vertical scroll offset into the off-screen image, which is drawn at the negated value; when
     * the image is taller than the view it is kept between 0 and iImageHeight - iDisplayHeight.
     */
    protected int iTranslationY = 0;
    //Hold the last pointer position for drag
    protected int iLastPointerX = -1;
    /**
     * A value of -1 means no pointer is down; pointerDragged measures each scroll step from the
     * last stored position.
     */
    protected int iLastPointerY = -1;
    //Hold the display width and height
    private int iDisplayWidth;
    /**
     * Set to 320 in the constructor rather than read from the canvas, and used as the visible
     * height for the scroll limits.
     */
    private int iDisplayHeight;
    /**
     * Month items from iUI.GetMonthData(), each a UMScreenItem holding either an UpcomingMatchInfo
     * or a heading string.
     */
    private Vector iMatchData;
    /**
     * Running y position while the image is built; ImageHeight resets it to 67 and
     * CreateMutableImage moves it past each item.
     */
    private int iStartYCoor = 0;
    //Hold the offset value
    private int iOffset;
    // Heading row height
    private int iNonItemHeight;
    // Match item height
    private int iItemHeight;
    /**
     * Only the most recently built match row is kept, because each row paints itself while it is
     * constructed.
     */
    private UMatchInfo iUMatchInfo;
    /**
     * Months moved forward with the next arrow minus those moved back; the previous arrow is drawn
     * and accepted only while this is non-zero.
     */
    private int iBackIndex = 0;
    // Holds the prev Image
    private Image iPrevImg;
    // Holds the next Image
    private Image iNextImg;
    // Holds reference to the progress bar instance
    private ProgressBar iProgressBar;
    // This flag indicates whether to show progress bar or not
    private  boolean iShowProgress;
    // Holds reference to title image
    private Image iHeaderBG;    
    /**
     * Matches-count line cached by ImageHeight, a single space when the month has no matches;
     * SetMonthHeading uses it only when iUI.NoOfMatchesInfo() returns null.
     */
    private String iNoOfMatchesInfo;
    /**
     * Stays true until the next PaintScreenData; while loading, paint starts the progress bar only
     * after this has become false.
     */
    private boolean iRefreshRequired;
    // Holds the instance of DialogBox
    private DialogBox iErrorDialog;

    private Image iBackImg_UnSe;
    /**
     * Turns the back label grey between a press and a release on the button.
     */
    private boolean iBackPressed;
    /**
     * Bounds of the back button, recorded on every SetUIHeading; it is null until the first paint,
     * so taps made before then never hit the button.
     */
    private ButtonParam iBackButtonParam;
  
    /**
     * Set by showNotify so that the next paint redraws the whole screen, even while loading or
     * while a dialog is set.
     */
    private boolean iIsShowNotify;
    
    /**
     * Height of the grey month band, 40 pixels, which is also the vertical extent of its tap area.
     */
    private int iMonthHeadingHeight;
    
    /**
     * Counts clamps at the top toward fetching the previous block, and is reset to 0 when that
     * fetch is made.
     */
    private int iScrollUpCount = 0;
    /**
     * Counts clamps at the bottom toward fetching the next block, and is reset to 0 when that
     * fetch is made.
     */
    private int iScrollDownCount = 0;
    
    // Flag to decide whether resources needs to be removed or not
    private boolean iIsResourcesRemoved = false;
    
    // Flag indicating the screen has been exited
    private boolean iIsExited = false;

    public UMCanvas(UpcomingMatchesUI aUI)
    {
        iUI = aUI;
        iDisplayWidth = getWidth();
        iDisplayHeight = 320;
        // Layout constants: 2 px padding, 25 px for each heading row and 45 px for each match row,
        // which ImageHeight uses to size the image.
        iOffset = 0x02;
        iNonItemHeight = 25;
        iItemHeight = 45;
        try
        {
            // A failed load only prints the stack trace, and construction carries on.
            iNextImg = Image.createImage("/right_arrow.png");
            iPrevImg = Image.createImage("/left_arrow.png");
            iHeaderBG = Image.createImage("/title_bg240x27.png");
            iBackImg_UnSe = Image.createImage("/back_btn.png");
        } catch(IOException e)
        {
            e.printStackTrace();
        }
        iProgressBar = null;
        iShowProgress = false;
        iRefreshRequired = true;
        iBackPressed = false;
        iBackButtonParam = null;
        iIsShowNotify = false;
        iMonthHeadingHeight = 0x28;

        // Builds the first month's image before any paint; StopLoading then makes sure no progress
        // bar is attached.
        CreateMutableImage();
        StopLoading();
    }
    private void BackPressed(boolean aPress)
    {
        iBackPressed = aPress;
    }
    /**
     * Reuses this canvas for the given UI: clears the exited flag, rebuilds the image for the UI's
     * current month, and resets scrolling, pointer and back-button state.
     */
    public void Setcanvas(UpcomingMatchesUI aUI)
    {
        iUI = aUI;
        iIsExited = false;
        CreateMutableImage();
        iTranslationX = 0;
        iTranslationY = 0;
        iLastPointerX = -1;
        iLastPointerY = -1;
        iBackPressed = false;
        iBackButtonParam = null;
        StopLoading();
        repaint();
        // repaint() only queues a paint request, so the flag set here is seen by that paint and
        // forces a full redraw instead of the progress bar.
        iRefreshRequired = true;
    }

    /**
     * Adds a 67 px top area, one 25 px row per day with matches (at least one row) and 45 px per
     * match. For example, 3 days with 5 matches give 67 + 75 + 225 = 367, and an empty month gives
     * 67 + 25 = 92. It also resets iStartYCoor and caches the count line, so it must run before
     * any item is drawn.
     */
    private int ImageHeight()
    {
        // Holds heading y coordinate
        iStartYCoor = 67;
        if(iUI.NoOfMatchesInMonth() == 0)
        {
            iNoOfMatchesInfo = " ";
        }
        else
        {
            iNoOfMatchesInfo = iUI.NoOfMatchesInfo();
        }
        int lImageHeight = 0;
        // Need to adjust Months heading row height according to content
        if(iUI.NoOfDaysHavingMatches() > 0)
        {
            lImageHeight = iStartYCoor + (iUI.NoOfDaysHavingMatches() * (iNonItemHeight));
        }
        else
        {
            lImageHeight = iStartYCoor + iNonItemHeight;
        }
        if(iUI.NoOfMatchesInMonth() >= 0)
        {
            lImageHeight += iUI.NoOfMatchesInMonth() * iItemHeight;
        }
        return lImageHeight;
    }

    /**
     * Clears the view to black and draws the off-screen image at the negated translation. It then
     * draws the title and month band on top, so they stay put while the list scrolls. While
     * loading it requests another paint, and because iRefreshRequired is cleared here, that paint
     * starts the progress bar.
     */
    private void PaintScreenData(Graphics aGraphics)
    {
        aGraphics.setColor(0x00,0x00,0x00);
        aGraphics.fillRect(0,0,iDisplayWidth,iDisplayHeight);
        if(iMutableImage != null)
        {
            aGraphics.drawImage(iMutableImage,-iTranslationX,-iTranslationY,
                    Graphics.TOP | Graphics.LEFT);
        }
        SetUIHeading(aGraphics);
        SetMonthHeading(aGraphics);
        if(iShowProgress)
        {
            repaint();
        }
        iRefreshRequired = false;
    }
    public void Refresh()
    {
        iRefreshRequired = true;
    }
    /**
     * Each pass ends one way: nothing once exited; a full redraw after showNotify, followed by
     * another repaint and a progress-bar refresh; the dialog when one is set; the progress bar
     * when loading and the screen is already drawn; otherwise a full redraw.
     */
    protected synchronized void paint(Graphics aGraphics)
    {
        if (!iIsExited)
        {        
            if (iIsShowNotify)
            {
                PaintScreenData(aGraphics);
                iIsShowNotify = false;
                repaint();
                if (iProgressBar != null)
                {
                    iProgressBar.Refresh();
                }
            }
            else
            {
                if (iErrorDialog != null)
                {
                    iErrorDialog.ShowDialog(aGraphics);
                }
                else
                {
                    if (iShowProgress && !iRefreshRequired)
                    {
                        // Call the start of progress bar
                        if(iProgressBar != null && !iProgressBar.IsRunning())
                        {
                            // The bar is started only when it is not already running, so repeated
                            // paints during loading do not restart it.
                            iProgressBar.Start(aGraphics);
                        }
                    }
                    else
                    {
                        PaintScreenData(aGraphics);
                    }
                }
            }    
        }
    }

    /**
     * Loading is stopped while the dialog is up; HideErrorDialog starts it again.
     */
    public void ShowErrorDialog(DialogBox aDialogBox)
    {
        iErrorDialog = aDialogBox;
        StopLoading();
        repaint();
    }
    public void HideErrorDialog()
    {
        // Forces a full redraw of the screen under the dialog before the progress bar starts
        // again.
        iRefreshRequired = true;
        iErrorDialog = null;
        StartLoading();
        repaint();        
    }    
   
    /**
     * Draws the header background and puts the back button image at (2, 2). Its 'Matches' label is
     * centred over the button and 'Upcoming' is centred on the display, both at y = 6. It also
     * renews iBackButtonParam, which the pointer handlers use for hit testing.
     */
    private void SetUIHeading(Graphics aGraphics)
    {
        aGraphics.drawImage(iHeaderBG,0,0,Graphics.TOP | Graphics.LEFT);
        Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                                                                           Font.SIZE_SMALL);
                                        aGraphics.setFont(lFont);
                                        
                                        aGraphics.setColor(0, 0, 0);
        aGraphics.drawImage(iBackImg_UnSe,iOffset,iOffset,Graphics.TOP | Graphics.LEFT);
        iBackButtonParam = new ButtonParam(new Coordinate(iOffset,iOffset),iBackImg_UnSe.getWidth(),iBackImg_UnSe.getHeight());
        if(iBackPressed)
        {
            // The label is grey while the back button is held down and white otherwise.
            aGraphics.setColor(180, 180, 180);
        }
        else
        {
            aGraphics.setColor(255, 255, 255);
        }        
        String lBack = "Matches";
        aGraphics.drawString(lBack,iBackButtonParam.GetCoordinate().XCoor() + ((iBackButtonParam.GetWidth() / 2) 
                - (lFont.stringWidth(lBack)/ 2)), iOffset * 3, Graphics.TOP | Graphics.LEFT);                
        lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                                                                           Font.SIZE_MEDIUM);
                                        aGraphics.setFont(lFont);                                        
                                        aGraphics.setColor(255, 255, 255);
                                        String lHeading = "Upcoming";
        aGraphics.drawString(lHeading,0 + ((iDisplayWidth / 2) 
                - (lFont.stringWidth(lHeading)/ 2)), iOffset * 3, Graphics.TOP | Graphics.LEFT);
        
    }
    private int MonthHeadingHeight()
    {
        return iMonthHeadingHeight;    
    }
    /**
     * Fills the 40 px band starting at y = 27 and centres the month name at y = 29, with the count
     * line one font height plus 2 px lower. The previous arrow is drawn at the left edge only when
     * iBackIndex is non-zero, and the next arrow is always drawn at the right edge.
     */
    private void SetMonthHeading(Graphics aGra)
    {
        // holds monthheading y coordinate
        int lStartYCoor = 27;
        aGra.setColor(83, 84, 85);
        aGra.fillRect(0, lStartYCoor, iDisplayWidth, iMonthHeadingHeight);
        if(iBackIndex != 0)
        {
            aGra.drawImage(iPrevImg, -3, lStartYCoor +                                    
                    (iMonthHeadingHeight / 2) - (iPrevImg.getHeight() / 2) 
                    , Graphics.TOP | Graphics.LEFT);
        }
        Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        aGra.setFont(lFont);
        aGra.setColor(150, 150, 150);
        aGra.drawString(iUI.GetMonthHeading(), (iDisplayWidth / 2)
        - (lFont.stringWidth(iUI.GetMonthHeading()) / 2)
        , lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
        lStartYCoor = lStartYCoor + lFont.getHeight() + iOffset;
        
        // Uses the UI's current text when there is one, and otherwise the value cached by
        // ImageHeight.
        if(iUI.NoOfMatchesInfo() != null)
        {
            aGra.drawString(iUI.NoOfMatchesInfo(), (iDisplayWidth / 2)
            - (lFont.stringWidth(iUI.NoOfMatchesInfo()) / 2)
            , lStartYCoor, Graphics.TOP | Graphics.LEFT);    
        }
        else
        {
            aGra.drawString(iNoOfMatchesInfo, (iDisplayWidth / 2)
            - (lFont.stringWidth(iNoOfMatchesInfo) / 2)
            , lStartYCoor, Graphics.TOP | Graphics.LEFT);    
        }

        // Centred vertically using the previous arrow's height, so both arrows line up when the
        // two images are the same height.
        aGra.drawImage(iNextImg, iDisplayWidth - iNextImg.getWidth() + 3,
                27 + (iMonthHeadingHeight / 2)         
                - (iPrevImg.getHeight() / 2) 
                , Graphics.TOP | Graphics.LEFT);
    }     
    /***************************************************************************
     * Function Name    :   ReleaseResources
     * Description      :   This function deallocates all the resources holded 
     *                      in the class(i.e member variables)
     * @return          :   void
     **************************************************************************/    
    public synchronized void ReleaseResources()
    {
        // With no image, PaintScreenData skips the list and draws only the black background and
        // the headings.
        if (iMutableImage != null)
        {
            iMutableImage = null;
        }
    }
    /***************************************************************************
     * Function Name    :   IsResourcesRemoved
     * Description      :   This function returns whether the resources are removed(i.e member variables)
     * @return          :   boolean
     **************************************************************************/    
    public boolean IsResourcesRemoved()
    {
        return iIsResourcesRemoved;
    }     
    /***************************************************************************
     * Function Name    :   SetResourcesRemoved
     * Description      :   This function sets whether the resources are removed
     * @return          :   void
     **************************************************************************/    
    public void SetResourcesRemoved(boolean aNeedToRemove)
    {
        iIsResourcesRemoved = aNeedToRemove;
    }     
    /**
     * Does nothing while the resources-removed flag is set. Otherwise it sizes a new image with
     * ImageHeight, fills it black and draws each month item downward from y = 67. Matches are
     * drawn through UMatchInfo, which adds its own row height. Heading strings are drawn in grey
     * and take 25 px each.
     */
    private void CreateMutableImage()
    {
        if (!IsResourcesRemoved())
        {
            iImageHeight = ImageHeight();        
            iMutableImage = Image.createImage(iDisplayWidth, iImageHeight);    
            Graphics lGraphics = iMutableImage.getGraphics();
            lGraphics.setColor(0x00,0x00,0x00);
            lGraphics.fillRect(0,0,iDisplayWidth,iImageHeight);
            iMatchData = iUI.GetMonthData();
            Enumeration lEnu = iMatchData.elements();
            int lSize = iMatchData.size();
            // One Coordinate is reused and moved after each item; this works because UMatchInfo
            // finishes all its drawing inside its constructor.
            Coordinate lCoor = new Coordinate(0,iStartYCoor);
            while (lEnu.hasMoreElements())
            {
                UMScreenItem lUMScreenItem = (UMScreenItem) lEnu.nextElement();
                if(lUMScreenItem.IsMatch())
                {
                    iUMatchInfo = new UMatchInfo(lCoor,lGraphics,
                            (UpcomingMatchInfo)lUMScreenItem.Item());
                    iStartYCoor = iStartYCoor + iUMatchInfo.GetItemHeight();
                }
                else
                {
                    lGraphics.setColor(150, 150, 150);
                    Font lFont = Font.getFont(Font.FACE_MONOSPACE,
                            Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    lGraphics.setFont(lFont);
                    // When the month data holds a single item, its text is drawn at the left
                    // padding 4 px down; otherwise heading text starts at x = 55.
                    if (lSize == 1)
                    {
                        lGraphics.drawString((String)lUMScreenItem.Item(),
                                    iOffset, iStartYCoor + (iOffset * 2),
                                    Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                    lGraphics.drawString((String)lUMScreenItem.Item(),
                            55, iStartYCoor + iOffset,
                            Graphics.TOP | Graphics.LEFT);
                    }            
                    iStartYCoor = iStartYCoor + iNonItemHeight;
                }
                lCoor.SetX(0);lCoor.SetY(iStartYCoor);
            }
        }
    }

    /**
     * Ignored while loading. A press inside the back button's bounds (edges excluded) only
     * highlights it, and the action waits for the release. In the month band, a press within 35 px
     * of the right edge goes to the next month. Within 35 px of the left edge it goes to the
     * previous month when iBackIndex allows, and each move rebuilds the image.
     */
    protected void pointerPressed(int x, int y)
    {
        if (iErrorDialog != null)
        {
            iErrorDialog.PointerPressed(x, y);
        }
        else
        {        
            if(!iShowProgress)
            {
                iLastPointerX = x;
                iLastPointerY = y;
                if((iBackButtonParam != null) && (y > iBackButtonParam.GetCoordinate().YCoor())
                && (y < (iBackButtonParam.GetCoordinate().YCoor() +
                iBackButtonParam.GetHeight()))
                && (x > iBackButtonParam.GetCoordinate().XCoor())
                    && (x < (iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())))
                {
                    BackPressed(true);
                    repaint();
                }
                // The month band is taken as the iMonthHeadingHeight rows just below the header
                // image.
                if ((iLastPointerY > iHeaderBG.getHeight())
                        && (iLastPointerY < (iHeaderBG.getHeight()
                        + MonthHeadingHeight())))
                {
                    if ((iLastPointerX < iDisplayWidth) && (iLastPointerX >
                        iDisplayWidth - 35))
                    {                                    
                            iUI.GoToNextMonth();
                        // Rebuilt after the UI changes month, so the image height and items match
                        // the new month's data.
                        CreateMutableImage();
                        iBackIndex++;
                    }
                    else if ((iBackIndex != 0) && (iLastPointerX > 0) &&
                    (iLastPointerX < 35))
                    {
                        iUI.GoToPrevMonth();
                        CreateMutableImage();
                        iBackIndex--;                                    
                    }
                }
            }
        }
    }

    /**
     * A release inside the back button's bounds sets iIsExited, which stops all further painting,
     * and asks the UI for the previous screen. Any other release only clears the stored pointer
     * position.
     */
    protected void pointerReleased(int x, int y)
    {
        if (iErrorDialog != null)
        {
            iErrorDialog.PointerReleased(x, y);
        }
        else
        {        
            if(!iShowProgress)
            {
                iLastPointerX = -1;
                iLastPointerY = -1;
                if((iBackButtonParam != null) && (y > iBackButtonParam.GetCoordinate().YCoor())
                && (y < (iBackButtonParam.GetCoordinate().YCoor() +
                iBackButtonParam.GetHeight()))
                && (x > iBackButtonParam.GetCoordinate().XCoor())
                    && (x < (iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())))
                {
                    BackPressed(false);
                    repaint();
                    iIsExited = true;
                    iUI.GoToPreviousScreen();
                }
            }
        }
    }

    /**
     * Ignored while a dialog is set or loading. Inside the title and month bands the position is
     * only recorded, so a drag that crosses into the list scrolls by the distance from the last
     * recorded point.
     */
    protected void pointerDragged(int x, int y)
    {
        if (iErrorDialog != null)
        {
            return;
        }
        if(!iShowProgress)
        {
            if(y <  iHeaderBG.getHeight() + iMonthHeadingHeight)
            {
                iLastPointerX = x;
                iLastPointerY = y;
            }    
            else
            {        
                // Deltas are previous minus current, so moving the finger up gives a positive dy
                // and shows items further down the list.
                ScrollUpComingMatch((iLastPointerX - x), (iLastPointerY - y));
                iLastPointerX = x;
                iLastPointerY = y;
            }    
        }    
    }

    /**
     * For an image taller than the 320 px view, the translation moves by dy and is clamped to
     * 0..iImageHeight - 320. Every second clamp at the top fetches the previous block, and every
     * second clamp at the bottom fetches the next. For example, a 367 px image has a limit of 47,
     * so dy = 60 from 0 clamps to 47 and counts one bottom hit.
     */
    private void ScrollUpComingMatch(int aDeltaX, int aDeltaY)
    {
        if (iImageHeight > iDisplayHeight)
        {
            iTranslationY += aDeltaY;
            if(iTranslationY < 0)
            {
                iTranslationY = 0;
                if (iScrollUpCount == 1)
                {
                    iScrollUpCount = 0;
                    iUI.FetchPreviousBlockOfMatches(); 
                }
                else
                {
                    iScrollUpCount++;
                }
            }
            else if(iTranslationY + iDisplayHeight > iImageHeight)
            {
                iTranslationY = iImageHeight - iDisplayHeight;
                if (iScrollDownCount  == 1)
                {
                    iScrollDownCount = 0;
                    iUI.FetchNextBlockOfMatches();
                }
                else
                {
                    iScrollDownCount++;
                }
            }
            repaint();
        }
        else
        {
            // When the whole month fits, there is nothing to scroll, and every second downward
            // finger move (negative dy) fetches the previous block instead.
            if (aDeltaY < 0)
            {
                if (iScrollUpCount  == 1)
                {
                    iScrollUpCount  = 0;
                    iUI.FetchPreviousBlockOfMatches();
                    repaint();
                }
            else
            {
                iScrollUpCount++;
            }
            }
        }
    }

    /**
     * Attaches the ProgressBar from GetInstance and registers listeners so that every progress
     * repaint or stop repaints this canvas; paint starts the bar once the screen has been drawn in
     * full.
     */
    public void StartLoading()
    {
        iProgressBar = ProgressBar.GetInstance();
        iProgressBar.SetRepaintListener(new
                ProgressBar.ProgressBarRepaintListener()
        {
            public void OnProgressBarRepainted()
            {
                repaint();
            }
        });
        iProgressBar.SetStopListener(new
                ProgressBar.ProgressBarStopListener()
        {
            public void OnProgressBarStopped()
            {
                repaint();
            }
        });
        iShowProgress = true;
        repaint();
    }

    /**
     * Stops the bar only if it is running and then drops it; clearing iShowProgress lets the
     * pointer handlers act again.
     */
    public void StopLoading()
    {
        if(iProgressBar != null && iProgressBar.IsRunning())
        {
            iProgressBar.Stop();
        }
        iProgressBar = null;
        iShowProgress = false;
    }
    protected void hideNotify()
    {
        
    }
    /**
     * Marks the next paint as a full redraw whenever the canvas is shown again.
     */
    protected void showNotify()
    {
        iIsShowNotify = true;
        repaint();        
    }
}
