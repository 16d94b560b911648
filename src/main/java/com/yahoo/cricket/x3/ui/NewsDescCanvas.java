/*
 * Renders one news article as a full-screen page that scrolls by dragging, with a fixed header bar
 * and a back button. PrepareImage wraps the headline and description to the shared display width,
 * sizes an off-screen image and draws the headline, date text and description lines into it once.
 * After that, paint only copies that image, shifted by the scroll offset, and redraws the header
 * on top. Touches either hit the back button, which marks the canvas exited and hands control to
 * the owning NewsDescription, or drag to change the vertical offset. While loading, paint hands
 * the screen to a ProgressBar, and while an error dialog is set, painting and taps go to the
 * dialog.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.CustomLineEnumeration;
import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//---------------------------------------------------------------------------------------
/**
 Canvas to show the news item details. In this class, image for description part of news article is generated & then painted.
 */
//---------------------------------------------------------------------------------------
class NewsDescCanvas extends Canvas {

	private NewsItem iNewsItem;
	private Date iDate;
    /**
     * Static and shared by all instances, and read while the constructor runs, so SetDisplayWidth
     * must be called before any canvas is built or text is wrapped to a width of 0.
     */
    private static int iDisplayWidth;
	/**
	 * Pixel gap added around each drawn line and the header text; the constructor sets it to 2,
	 * and both the height sum in PrepareImage and the drawing pass in CreateMutableImage use it.
	 */
	private int iOffset;
	private String iNewsHeadline;
	private String iNewsTime;
	private String iNewsDescription;
	private int iNoOfLinesInTitle = 0;
	private int iNoOfLinesInDesc = 0;
	private Font iBoldFont;
	private Font iPlainFont;
	private NewsDescription iUI;
	private int iImageHeight = 0;
	private Image iMutableImage;
	/**
	 * ScrollNewsDesc changes only the Y value, keeping it between 0 and iImageHeight minus the
	 * canvas height.
	 */
	protected int iTranslationX = 0;
	protected int iTranslationY = 0;
    /**
     * -1 means no touch is in progress; pointerReleased resets both values to it.
     */
    protected int iLastPointerX = -1;
    protected int iLastPointerY = -1;
    private Image iHeaderBG;
    private Image iBackImg_UnSe;
    private boolean iBackPressed;
    private ButtonParam iBackButtonParam;
    /**
     * Set by showNotify to select the paint branch that draws the content even while loading.
     */
    private boolean iIsShowNotify;
	private ProgressBar iProgressBar;
	private boolean iShowProgress;
    private DialogBox iErrorDialog;
    /**
     * Set by HideErrorDialog so that the next paint draws the article once even if the progress
     * bar is active.
     */
    private boolean iRefreshRequired = false;
	/**
	 * Wrapped description lines; PrepareImage fills them, CreateMutableImage draws them, and
	 * PrepareImage then sets the field to null.
	 */
	private Vector iLines = null;
    /**
     * Once set, paint returns at once, so no repaint still queued after leaving draws anything.
     */
    private boolean iIsExited = false;

	public NewsDescCanvas( NewsItem aNewsItem, String aNewsDescription, NewsDescription aUI ) {
		iUI = aUI;
		iOffset = 2;
		iNewsItem = aNewsItem;
		iLines = new Vector();
		// PrepareImage reads iNewsItem and iOffset, so both are assigned before it runs.
		PrepareImage( aNewsDescription );
	}
	
	
    protected static void SetDisplayWidth( int aWidth ) {
        iDisplayWidth = aWidth;
    }


    private void BackPressed( boolean aPress ) {
        iBackPressed = aPress;
    }


    /**
     * Clears to black, draws the article image moved up by the scroll offset, then draws the
     * header over it so the header stays fixed while the text scrolls.
     */
    private void PaintScreenData( Graphics aGraphics ) {
        aGraphics.setColor( 0x0 );
        aGraphics.fillRect( 0, 0, iDisplayWidth, 320 );
        aGraphics.drawImage( iMutableImage, - iTranslationX, - iTranslationY, Graphics.TOP | Graphics.LEFT );
        SetUIHeading( aGraphics );
    }


    /**
     This method is used to repaint the image to the screen.
     */
    protected void paint( Graphics aGraphics ) {
        if ( iIsExited ) {
            return;
        }
        // After the canvas becomes visible, the content is drawn once, the flag is cleared and
        // another repaint is queued so the normal branches run next; a progress bar, if present,
        // is asked to redraw over the content.
        if ( iIsShowNotify ) {
            PaintScreenData( aGraphics );
            iIsShowNotify = false;
            repaint();
            if ( iProgressBar != null ) {
                iProgressBar.Refresh();
            }
            return;
        }
        // An open dialog takes the whole paint, and the article is not redrawn under it.
        if ( iErrorDialog != null ) {
            iErrorDialog.ShowDialog( aGraphics );
            return;
        }

        // While loading, the progress bar draws itself and is started only when it is not already
        // running. After HideErrorDialog, iRefreshRequired forces one content paint first, and the
        // queued repaint then comes back here to restart the bar.
        if ( iShowProgress && !iRefreshRequired ) {
            if ( iProgressBar != null && !iProgressBar.IsRunning() ) {
                iProgressBar.Start( aGraphics );
            }
        }
        else {
            PaintScreenData( aGraphics );
            iRefreshRequired = false;
            if ( iShowProgress ) {
                repaint();
            }
        }
    }


	/**
	 This method is used to create the image with news article details for displaying the article from the screen.
	 */
	private void CreateMutableImage() {
		// The image is sized from iImageHeight as computed in PrepareImage; the white fill covers
		// it all, and text is then drawn in black.
		iMutableImage = Image.createImage( iDisplayWidth, iImageHeight );
		Graphics lGraphics = iMutableImage.getGraphics();
		lGraphics.drawRect( 0, 0, iDisplayWidth, iImageHeight );
		lGraphics.setColor( 0xFFFFFF );
		lGraphics.fillRect( 0, 0, iDisplayWidth, iImageHeight );
        // Text starts below the header image height, so the header drawn in paint does not cover
        // the first lines when the scroll offset is 0.
        int lHeight = iOffset;
        if ( iHeaderBG != null ) {
            lHeight += iHeaderBG.getHeight();
        }

        lGraphics.setFont( iBoldFont );
		lGraphics.setColor( 0x0 );
		CustomLineEnumeration e = new CustomLineEnumeration( iBoldFont, iNewsHeadline, iDisplayWidth );
		while( e.hasMoreElements() ) {
			// Each line is drawn iOffset below the running height, and the height then grows by
			// one font height plus iOffset.
			lGraphics.drawString( e.nextElement().toString(), 0, lHeight + iOffset, Graphics.TOP | Graphics.LEFT );
			lHeight += iBoldFont.getHeight() + iOffset;
		}
		lHeight += iOffset;
		lGraphics.setFont( iPlainFont );
		// The date text sits between the headline and the description, with an extra iOffset
		// before and after it.
		lGraphics.drawString( iNewsTime, 0, lHeight + iOffset, Graphics.TOP | Graphics.LEFT );
		lHeight += iPlainFont.getHeight() + iOffset;
		lHeight += iOffset;
		for( int i = 0; i < iLines.size(); i++ ) {
			lGraphics.drawString( iLines.elementAt( i ).toString(), 0, lHeight + iOffset, Graphics.TOP | Graphics.LEFT );
			lHeight += iPlainFont.getHeight() + iOffset;
		}
	}


    /**
     * Draws the header bar, centres the word Article, and draws the back image with its label.
     * iBackButtonParam is rebuilt on every call, so the hit tests in the pointer methods only work
     * after a header has been painted.
     */
    private void SetUIHeading( Graphics aGraphics ) {
        aGraphics.drawImage( iHeaderBG, 0, 0, Graphics.TOP | Graphics.LEFT );
        Font lFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
        aGraphics.setFont( lFont );
        aGraphics.setColor( 0xFFFFFF );
        String lHeading = "Article";
        aGraphics.drawString( lHeading, 0 + iDisplayWidth / 2 - lFont.stringWidth( lHeading ) / 2, iOffset * 2, Graphics.TOP | Graphics.LEFT );
        lFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
        aGraphics.setFont( lFont );
        aGraphics.drawImage( iBackImg_UnSe, iOffset, 0, Graphics.TOP | Graphics.LEFT );
        iBackButtonParam = new ButtonParam( new Coordinate( iOffset, iOffset ), iBackImg_UnSe.getWidth(), iBackImg_UnSe.getHeight() );
        // The label turns grey while pointerPressed holds the button down.
        if ( iBackPressed ) {
            aGraphics.setColor( 0xB4B4B4 );
        }
        else {
            aGraphics.setColor( 0xFFFFFF );
        }
        String lBack = new String( "News");
        // The label's x equals the button x plus half the button width minus half the text width,
        // which centres it on the button.
        aGraphics.drawString( lBack, iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth() / 2 - lFont.stringWidth( lBack ) / 2, iOffset * 2, Graphics.TOP | Graphics.LEFT );
    }


    /**
     * While a dialog is open, taps go only to the dialog.
     */
    protected void pointerPressed( int x, int y ) {
        if ( iErrorDialog != null ) {
            iErrorDialog.PointerPressed( x, y );
            return;
        }
        iLastPointerX = x;
        iLastPointerY = y;
        // The hit test uses the button rectangle from the last header paint, with both vertical
        // bounds moved 10 pixels down and all bounds exclusive.
        if( iBackButtonParam != null && y > ( iBackButtonParam.GetCoordinate().YCoor() + 10 ) && y < ( iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight() + 10 ) &&
             x > iBackButtonParam.GetCoordinate().XCoor() && x < ( iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth() ) ) {
            BackPressed( true );
            repaint();
        }
    }


    /**
     * Clearing the last pointer position ends any drag.
     */
    protected void pointerReleased( int x, int y ) {
        if ( iErrorDialog != null ) {
            iErrorDialog.PointerReleased( x, y );
            return;
        }
        iLastPointerX = -1;
        iLastPointerY = -1;
        // A release inside the same region completes the back action; iIsExited is set before
        // GoToHeadlines so that any pending paint returns without drawing.
        if( iBackButtonParam != null && y > ( iBackButtonParam.GetCoordinate().YCoor() + 10 ) && y < ( iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight() + 10 ) &&
             x > iBackButtonParam.GetCoordinate().XCoor() && x < ( iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth() ) ) {
            BackPressed( false );
            repaint();
            iIsExited = true;
            iUI.GoToHeadlines();
        }
    }


    /**
     * Drags are ignored while a dialog is open. Inside the header band the position is only
     * recorded, so a drag that moves on into the text starts from there instead of jumping.
     */
    protected void pointerDragged( int x, int y ) {
        if ( iErrorDialog != null ) {
            return;
        }
        if ( y < iHeaderBG.getHeight() ) {
            iLastPointerX = x;
            iLastPointerY = y;
            return;
        }
        // The delta is the previous position minus the current one, so moving the finger up by 20
        // pixels gives +20 and scrolls the text up.
        ScrollNewsDesc( iLastPointerX - x, iLastPointerY - y );
        iLastPointerX = x;
        iLastPointerY = y;
    }
	

	/**
	 This method is used to scroll the news article by providing coordinates to set the translation for image.
	 */
	void ScrollNewsDesc( int deltaX, int deltaY ) {
	    // Scrolls only when the image is taller than the canvas. Example: with an image of 600, a
	    // canvas of 320 and an offset of 250, a delta of +100 gives 350, which exceeds 600 − 320,
	    // so it is clamped to 280.
	    if( iImageHeight > getHeight() ) {
            iTranslationY += deltaY;
            if( iTranslationY < 0 ) {
                iTranslationY = 0;
            }
            else if( iTranslationY + getHeight() > iImageHeight ) {
                iTranslationY = iImageHeight - getHeight();
            }
	    }
		repaint();
	}

	
	/**
	 Called when the canvas is hidden; nothing to do.
	 */
	protected void hideNotify() {
	}

	
	/**
	 Called when the canvas becomes visible; forces a full repaint.
	 */
	protected void showNotify() {
        iIsShowNotify = true;
        repaint();
	}

	
	/**
	 * Rebuilds all text state from aNewsDescription and the news item; both the constructor and
	 * UpdateNewsDesc call it.
	 */
	public void PrepareImage( String aNewsDescription ) {
		// iLines is set to null at the end of every run, so later calls need to recreate it here.
		if( iLines == null ) {
			iLines = new Vector();
		}
	    iNewsDescription = aNewsDescription;
		iDate = iNewsItem.DateOfItem();
		iNewsTime = NGetStringByDate.getStringFromDate( iDate );
		iNewsHeadline = iNewsItem.Title();
		iBoldFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
		iPlainFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
		// If either image fails to load, it stays null and the header height is left out of the
		// image height.
		try {
            iHeaderBG = Image.createImage( "/title_bg240x27.png" );
            iBackImg_UnSe = Image.createImage( "/back_btn.png" );
		}
		catch ( IOException e ) {
            e.printStackTrace();
		}
		// Title lines are only counted here; CreateMutableImage wraps the headline again while
		// drawing it.
		CustomLineEnumeration e = new CustomLineEnumeration( iBoldFont, iNewsHeadline, iDisplayWidth );
		iNoOfLinesInTitle = 0;
		while( e.hasMoreElements() ) {
			iNoOfLinesInTitle ++;
			e.nextElement();
		}
		e = new CustomLineEnumeration( iPlainFont, iNewsDescription, iDisplayWidth );
		iNoOfLinesInDesc = 0;
		iLines.removeAllElements();
		while( e.hasMoreElements() ) {
		    iLines.addElement( e.nextElement() );
		}
		iNoOfLinesInDesc = iLines.size();
		// Height is header + title lines × (bold + offset) + description lines × (plain + offset)
		// + one date line (plain + offset) + 2 × offset. For example, a header of 30, bold 18,
		// plain 14, offset 2, 2 title lines and 10 description lines give 30 + 40 + 160 + 16 + 4 =
		// 250.
		iImageHeight = 0;
		if ( iHeaderBG != null ) {
		    iImageHeight += iHeaderBG.getHeight(); 
		}
		iImageHeight = iImageHeight + iBoldFont.getHeight() * iNoOfLinesInTitle + iOffset * iNoOfLinesInTitle;
		iImageHeight = iImageHeight + iPlainFont.getHeight() * iNoOfLinesInDesc + iOffset * iNoOfLinesInDesc;
		iImageHeight = iImageHeight + iPlainFont.getHeight() + iOffset;
		iImageHeight += iOffset * 2;
		// Resets the button state; iBackButtonParam stays null until the next header paint.
		iBackPressed = false;
        iBackButtonParam = null;
        iIsShowNotify = false;
		CreateMutableImage();
		iLines = null;
        // New content ends any loading state, so text delivered through UpdateNewsDesc also
        // removes the progress bar.
        StopLoading();
	}

	
	public void UpdateNewsDesc( String aDesc ) {
	    PrepareImage( aDesc );
	    repaint();
	}
	
	
    /**
     * Takes the bar from ProgressBar.GetInstance and makes both its repaint and stop events
     * repaint this canvas; paint starts the bar on its next pass.
     */
    public void StartLoading() {
        iProgressBar = ProgressBar.GetInstance();
        iProgressBar.SetRepaintListener( new ProgressBar.ProgressBarRepaintListener() {
            public void OnProgressBarRepainted() {
                repaint();
            }
        } );
        iProgressBar.SetStopListener( new ProgressBar.ProgressBarStopListener() {
            public void OnProgressBarStopped() {
                repaint();
            }
        } );
        iShowProgress = true;
        repaint();
    }


    /**
     * Stops the bar only if it is running, then drops the reference and turns off the progress
     * branch in paint.
     */
    public void StopLoading() {
        if ( iProgressBar != null && iProgressBar.IsRunning() ) {
            iProgressBar.Stop();
        }
        iProgressBar = null;
        iShowProgress = false;
    }


    /**
     * While set, paint and all three pointer handlers route to the dialog.
     */
    public void ShowErrorDialog( DialogBox aDialogBox ) {
        iErrorDialog = aDialogBox;
        repaint();
    }


    public void HideErrorDialog() {
        iRefreshRequired = true;
        iErrorDialog = null;
        repaint();
    }
}
