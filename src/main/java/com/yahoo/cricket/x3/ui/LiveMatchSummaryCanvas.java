package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is responsible for displaying live match summary. It displays
 * fall of wicket, batsmen who are yet to come, and the latest partnership.
 */
class LiveMatchSummaryCanvas extends Canvas {
	
	private LiveMatchSummaryUI iUI;
	private int iPressX = 0;
	private int iPressY = 0;
	private int iReleaseX = 0;
	private int iReleaseY = 0;
	
	// Display Width and height
	private int iDisplayWidth;
	private int iDisplayHeight;
	
	//Live match state 
	private LiveMatchStates iLMState;
	private ScoreTab iScoreTab;
	
	// Partnership, FOW and yet to come batsmen. 
	private Partnership iPartnership = null;
	private YetToComeBatsman iYTCBatsman = null;
	private FOWBatsman iFOWBatsman = null;
	
	private PartnershipViewItem iPVI;
	
	// Details of partnership, fall of wicket, yet to come batsman.
	private YahooCricketEngineModel.PartnershipInfo iPartnershipDetails;
	private YahooCricketEngineModel.FallOfWicket iFOWDetails;
	private BatsmanDetails iBatsmanDetails;
	
	private int iCurrentDisplayIndex = -1;
	private Coordinate iPartnershipStartCoor;
	
	private ProgressBar iProgressBar;
	private boolean iShowProgress;
	
	private DrawHeading iDrawHeading;
	
	// Set when the whole screen data has to be painted again
	// instead of only the progress bar.
	private boolean iRefreshRequired = false;
	private DialogBox iErrorDialog;
	
	//Flag to denote whether the draw is in progress..
	private boolean iDrawInProgress = false;
	
	// iIsShowNotify flag is set when showNotify is called. The flag should be
	// reset inside paint method.
	private boolean iIsShowNotify = false;
	
	private boolean iIsExited = false;
	
	private Image iPrevInngImage;
	private Coordinate iPrevInngCoor = new Coordinate();
	private int iPrevInngHeight = 0;
	
	private int iLastPointerX = 0;
	private int iLastPointerY = 0;
	
	private int iTranslationX = 0;
	private int iTranslationY = 0;

	/**
	 * Constructor. This initialize all the instance value and updates the data.
	 */
	public LiveMatchSummaryCanvas(LiveMatchSummaryUI aUI) {
		iUI = aUI;
		iCurrentDisplayIndex = iUI.GetCurrentDisplayIndex();
		iPVI = iUI.CurrentPartnership();
		iShowProgress = false;
		iDrawHeading = null;
		iRefreshRequired = true;
		iDisplayWidth = getWidth();
		// Height is fixed at 320 rather than read from getHeight(); the background fill and the
		// previous-innings scroll limits are computed against it.
		iDisplayHeight = 320;
		iIsShowNotify = false;

		int lStartX = 0;
		int lStartY = 0;
		Coordinate lCoor = new Coordinate(lStartX, lStartY);
		
		// Sections are stacked top-down: heading, match states, score tab, then the partnership
		// area. Each class's static display width is set before its instance is built.
		DrawHeading.SetDisplayWidth(iDisplayWidth);
		iDrawHeading = new DrawHeading(lCoor, aUI);
		lStartY += iDrawHeading.GetItemHeight();
			
		lCoor = new Coordinate(lStartX, lStartY);
		LiveMatchStates.SetDisplayWidth(iDisplayWidth);
		iLMState = new LiveMatchStates(lCoor, iUI);
		lStartY += iLMState.GetItemHeight();
		
		lCoor = new Coordinate(lStartX, lStartY);
		ScoreTab.SetDisplayWidth(iDisplayWidth);
		iScoreTab = new ScoreTab(lCoor, iUI);
		lStartY += iScoreTab.GetItemHeight();
		
		lCoor = new Coordinate(lStartX, lStartY);
		iPartnershipStartCoor = lCoor;
		
		// The FOW, yet-to-come and partnership views share one start coordinate because only one
		// of them is painted at a time. Their detail fields are still null here, so data reaches
		// them through UpdatePartnershipViewItem.
		FOWBatsman.SetDisplayWidth(iDisplayWidth);
		iFOWBatsman = new
				FOWBatsman(iPartnershipStartCoor, iFOWDetails, iCurrentDisplayIndex, this);
		iYTCBatsman = new YetToComeBatsman(iPartnershipStartCoor,
				iBatsmanDetails, iCurrentDisplayIndex, this);
		Partnership.SetDisplayWidth(iDisplayWidth);
		iPartnership = new
				Partnership(lCoor, iPartnershipDetails, iCurrentDisplayIndex, this);
		
		// Builds the previous-innings image so its height is known before the first paint.
		DrawPreviousInnings();
		
	}
	
	public void ReleaseResources() {
		iLMState = null;
		iPartnership = null;
		iYTCBatsman = null;
		iFOWBatsman = null;
		iPVI = null;
		iPartnershipDetails = null;
		iFOWDetails = null;
		iBatsmanDetails = null;
		iDrawHeading = null;
		iPrevInngImage = null;
	}
	
	/**
	 * This would be called with the data is updated.
	 * All the required calculation to redraw will be
	 * done here.
	 */
	public void Redraw() {
		// Repeated requests collapse into one repaint until paint clears the flag. The first paint
		// after showNotify does not clear it.
		if(iDrawInProgress) { return; }
		int lStartX = 0;
		int lStartY = 0;
		lStartY += iLMState.GetItemHeight();
		Coordinate lCoor = new Coordinate(lStartX, lStartY);
		
		lStartY += iScoreTab.GetItemHeight();
		lCoor = new Coordinate(lStartX, lStartY);
		
		iPartnershipStartCoor = lCoor;
		
		ReSetTranslation();
		iDrawInProgress = true;
		repaint();
	}
	
	/**
	 * Method to hide Error Dialog box. After the dialog box is closed this will be issued
	 */
	public void HideErrorDialog() {
		// Refresh sets iRefreshRequired while the dialog is still up. The paint after the dialog
		// is cleared then redraws all screen data instead of only the progress bar.
		Refresh();
		iErrorDialog = null;
		Redraw();
	}
	
	/**
	 * Method to display Error Dialog box. On top of the current screen
	 * @param aDialogBox
	 */
	public void ShowErrorDialog(DialogBox aDialogBox) {
		iErrorDialog = aDialogBox;
		Redraw();
	}
	
	/**
	 * This method decides which items should be displayed
	 * to the user. The data set to each element will be done
	 * by the parent object. here we have to check which is active and 
	 * has to be displayed here.
	 *
	 */
	private void ShowPartnershipArea(Graphics aGraphics) {
		// Nothing is drawn in the partnership area until a view item exists.
		if(iPVI == null) { return; }
		if(iPVI.iItemType == PartnershipViewItem.EFallOfWicketItem) {
			//FOW
			iFOWBatsman.CustomPaint(aGraphics);
		} else if(iPVI.iItemType == PartnershipViewItem.EPartnershipUpdateItem) {
			//Partnership
			if(iPartnership != null) {
				iPartnership.CustomPaint(aGraphics);
			}
		} else if(iPVI.iItemType == PartnershipViewItem.ENextBatsmenItem) {
			//Yet to come.
			YetToComeBatsman.SetDisplayWidth(iDisplayWidth);
			iYTCBatsman.CustomPaint(aGraphics);
		}
		
	}
	
	/**
	 * Callback method called from UI and that indicates 
	 * the data has changed. Here the data will be searched from
	 * different data object that are available and 
	 * required data should be set to drawing object.
	 *
	 */
	public void RefreshMatchData(LiveMatchSummaryUI aUI) {
		ReSetTranslation();
		// Forces the next paint to draw the full screen rather than just the progress bar.
		iRefreshRequired = true;
		iLMState.Refresh(false);
		iScoreTab.Refresh();
		iUI = aUI;
		UpdatePartnershipViewItem(iUI.CurrentPartnership());
	}
	
	public void InningChange(LiveMatchSummaryUI aUI) {
		iUI = aUI;
		iCurrentDisplayIndex = iUI.GetCurrentDisplayIndex();
		iPVI = iUI.CurrentPartnership();
		// The previous-innings list differs per innings, so the image is rebuilt.
		DrawPreviousInnings();
	}

	/**
	 * This methods generates the required data to display to the user.
	 * Souces such as previous innings, data 
	 * object should be given to the UI object here for
	 * further processing and display by the UI object.
	 */
	private void PaintScreenData(Graphics aGraphics) {
		int lStartX = 0;
		int lStartY = 0;
		//Draw background
		aGraphics.setColor(0, 0, 0);
		aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
		
		if(iDrawHeading != null){
			iDrawHeading.CustomPaint(aGraphics);
		}
		// Cleared before the sub-items paint. With iShowProgress set, the follow-up paint
		// requested at the end then takes the progress-bar branch.
		iRefreshRequired = false;
			
		Coordinate lCoor = new Coordinate(lStartX, lStartY);
		
		lStartY += iDrawHeading.GetItemHeight();
		lCoor = new Coordinate(lStartX, lStartY);
		LiveMatchStates.SetDisplayWidth(iDisplayWidth);
		if(iLMState != null) {
			iLMState.CustomPaint(aGraphics);
		}
		lStartY += iLMState.GetItemHeight();
		lCoor = new Coordinate(lStartX, lStartY);
		
		if(iScoreTab != null) {
			iScoreTab.CustomPaint(aGraphics);
		}
		lStartY += iScoreTab.GetItemHeight();
		lCoor = new Coordinate(lStartX, lStartY);
		
		iPartnershipStartCoor = lCoor;
		
		ShowPartnershipArea(aGraphics);
		// The previous-innings block starts right below the partnership item. Its position is kept
		// for drag and scroll handling.
		lStartY = iPartnership.Y() + iPartnership.ItemHeight();
		
		lCoor = new Coordinate(lStartX, lStartY);
		iPrevInngCoor = lCoor;
		
		if(iPrevInngImage != null) {
			// Drawn shifted by the current scroll translation.
			aGraphics.drawImage(iPrevInngImage, -iTranslationX, lStartY - iTranslationY, Graphics.TOP | Graphics.LEFT);
		}
		
		if(iShowProgress) {
			Redraw();
		}
		
	}

	/**
	 * This method would be called for refresh the data.
	 * This gets the partnership information and passes to 
	 * the subwidgets.
	 */
	protected void paint(Graphics aGraphics) {
		if(iIsExited) { return; }
		// First paint after showNotify draws the full screen, then requests another repaint so the
		// normal path runs. The progress bar is refreshed because the full paint covered it.
		if(iIsShowNotify) {
			PaintScreenData(aGraphics);
			iIsShowNotify = false;
			repaint();
			if(iProgressBar != null) {
				iProgressBar.Refresh();
			}
			return;
		}
		
		// Lets the next Redraw request a repaint again.
		iDrawInProgress = false;
		if(iErrorDialog != null) {
			iErrorDialog.ShowDialog(aGraphics);
			return;
		}
		// While loading with nothing else changed, only start the bar if it is not already
		// running, 6 px right of and below the vs icon.
		if(iShowProgress && !iRefreshRequired) {
			if(iProgressBar != null && !iProgressBar.IsRunning()) {
				iProgressBar.Start(aGraphics, iLMState.VsIconCoor().XCoor()+ 6, iLMState.VsIconCoor().YCoor() + 6);
			}
		} else {
			PaintScreenData(aGraphics);
		}
		
		
	}
	
	/**
	 * This is called to update partnership view item. Updates will be done on the 
	 * appropriate item (FOW/Partnership/YTC).
	 * @param aPItem
	 */
	public void UpdatePartnershipViewItem(PartnershipViewItem aPItem) {
		if(aPItem == null) { return; }
		iCurrentDisplayIndex = iUI.GetCurrentDisplayIndex();
		iPVI = aPItem;
		// The item payload is cast by type; any type other than FOW or next-batsmen is treated as
		// a partnership.
		if(iPVI.iItemType == PartnershipViewItem.EFallOfWicketItem) {
			iFOWBatsman.UpdateDetails((YahooCricketEngineModel.FallOfWicket)iPVI.iItem);
		} else if(iPVI.iItemType == PartnershipViewItem.ENextBatsmenItem) {
			iYTCBatsman.UpdateDetails((BatsmanDetails)iPVI.iItem);
		} else {
			iPartnership.UpdatePartnership((YahooCricketEngineModel.PartnershipInfo)iPVI.iItem, iUI.GetTotalPartnershipViewCount());
		}
	}
	
	public void UpdateScoreTab(String aCurrScore, String aRR) {
		if(iScoreTab != null) {
			iScoreTab.UpdateScore(aCurrScore, aRR);
		}
	}
	
	public void UpdateTossStatus(String aTossInfo) {
		if(iLMState != null) {
			iLMState.UpdateTossStatus(aTossInfo);
		}
	}
	
	public void UpdateMatchCurrentStat(String aStat) {
		if(iLMState != null) {
			iLMState.UpdateMatchCurrentStat(aStat);
		}
	}
	
	/**
	 * This calls RefreshMatchData method that
	 * would update all the sub items with the new
	 * data and the screen will be redrawed to update
	 * the display items that are being displayed now
	 * to the user.
	 */
	public void Refresh() {
		RefreshMatchData(iUI);
		Redraw();
	}
	
	/**
	 * This is a callback method issued by the Canvas
	 * to indicate that the user has pressed the pointer.
	 * This should notify the UI object
	 * inorder to accept or ignore the operation.
	 */
	protected void pointerPressed(int x, int y) {
		if(iErrorDialog != null) {
			iErrorDialog.PointerPressed(x, y);
			return;
		}
		if(iShowProgress) {return ;}
		iPressX = x;
		iPressY = y;
		ButtonParam lBackButtonParam = iDrawHeading.GetBackButtonParam();
		// Strict comparisons mean a touch exactly on a button edge does not count.
		if(lBackButtonParam != null && y > lBackButtonParam.GetCoordinate().YCoor() 
				&& y < (lBackButtonParam.GetCoordinate().YCoor() + lBackButtonParam.GetHeight())
				&& x > lBackButtonParam.GetCoordinate().XCoor() 
				&& x < (lBackButtonParam.GetCoordinate().XCoor() + lBackButtonParam.GetWidth()) ) {
			// Only the pressed look is shown here; the action happens on release.
			iDrawHeading.BackPressed(true);
			ReSetTranslation();
			repaint();
		}
		
		ButtonParam lRefrshBtnParam = iLMState.RefreshButtonParam();
		
		if(lRefrshBtnParam != null && iPressY > lRefrshBtnParam.GetCoordinate().YCoor() 
				&& iPressY < (lRefrshBtnParam.GetCoordinate().YCoor()+ lRefrshBtnParam.GetHeight())
				&& iPressX > lRefrshBtnParam.GetCoordinate().XCoor() 
				&& iPressX < (lRefrshBtnParam.GetCoordinate().XCoor() + lRefrshBtnParam.GetWidth())) {
				ReSetTranslation();
				iLMState.Refresh(true);
				repaint();
		}
		
		// The score tab hit test checks only the vertical band.
		if(iPressY > iScoreTab.Y() && iPressY < (iScoreTab.Y() + iScoreTab.GetItemHeight())) {
			iScoreTab.ButtonPressed(true);
			ReSetTranslation();
			repaint();
		}
		
		// Start point for drag deltas.
		iLastPointerX = x;
		iLastPointerY = y;

	}
	
	/**
	 * This is a callback method issued by the Canvas
	 * to indicate that the user has released the pointer.
	 * This should notify the UI object
	 * inorder to accept or ignore the operation.
	 */
	protected void pointerReleased(int x, int y) {
		if(iErrorDialog != null) {
			iErrorDialog.PointerReleased(x, y);
			return;
		}
		if(iShowProgress) {return ;}
		iReleaseX = x;
		iReleaseY = y;
		ButtonParam lBackButtonParam = iDrawHeading.GetBackButtonParam();
		if(lBackButtonParam != null && y > lBackButtonParam.GetCoordinate().YCoor() 
				&& y < (lBackButtonParam.GetCoordinate().YCoor() + lBackButtonParam.GetHeight())
				&& x > lBackButtonParam.GetCoordinate().XCoor() 
				&& x < (lBackButtonParam.GetCoordinate().XCoor() + lBackButtonParam.GetWidth()) ) {
			// iIsExited stops all later painting of this canvas.
			iDrawHeading.BackPressed(false);
			iShowProgress = true;
			iIsExited = true;
			iUI.GoToPreviousScreen();
			return;
		}
		
		ButtonParam lRefreshButtonParam = iLMState.RefreshButtonParam();
		
		// Tested with the press position, so the touch's starting point decides the refresh.
		if(lRefreshButtonParam != null && iPressY > lRefreshButtonParam.GetCoordinate().YCoor() 
				&& iPressY < (lRefreshButtonParam.GetCoordinate().YCoor()+ lRefreshButtonParam.GetHeight())
				&& iPressX > lRefreshButtonParam.GetCoordinate().XCoor() 
				&& iPressX < (lRefreshButtonParam.GetCoordinate().XCoor() + lRefreshButtonParam.GetWidth())) {
				
				// iShowProgress blocks further pointer input until loading stops.
				iShowProgress = true;
				iLMState.Refresh(false);
				iUI.ManualRefresh();
				repaint();
		}
		
		if(iPressY > iScoreTab.Y() && iPressY < (iScoreTab.Y() + iScoreTab.GetItemHeight())) {
			iScoreTab.ButtonPressed(false);
			iUI.GoToFullScoreCard();
		}
		
		if(iReleaseY > iPartnership.Y() && iReleaseY < (iPartnership.Y() + iPartnership.ItemHeight())) {
			boolean lNeedToSwap = false;
			// A horizontal travel over 30 px inside the partnership band is a swipe. For example,
			// press at 100 and release at 140 moves 40 px right and shows the previous item;
			// release at 60 shows the next.
			if(Math.abs(iReleaseX - iPressX) > 30) {
				lNeedToSwap = true;
			} else {
				lNeedToSwap = false;
			}
			if(lNeedToSwap) {
				if(iPressX < iReleaseX) {
					PartnershipViewItem lItem = iUI.GoToPrevPartnership();
					if(lItem != null) {
						UpdatePartnershipViewItem(lItem);
						Redraw();
					}
				}
				if(iPressX > iReleaseX) {
					PartnershipViewItem lItem = iUI.GoToNextPartnership();
					if(lItem != null) {
						UpdatePartnershipViewItem(lItem);
						Redraw();
					}
				}
			}
		}
		// -1 marks that no touch is active.
		iLastPointerX = -1;
		iLastPointerY = -1;
	}
	
	/**
	 * This is a callback method issued by the Canvas
	 * to indicate that the user has dragged the pointer.
	 * Dragging below the partnership area scrolls the
	 * previous innings scores.
	 */
	protected void pointerDragged(int x, int y) { 
		if(iErrorDialog != null) { return; }
		if(iShowProgress) {return ;}
		// Drags above the previous-innings area are ignored.
		if(y < iPrevInngCoor.YCoor()) { return; }
		// Deltas are last minus current, so moving the finger up gives a positive deltaY and
		// scrolls the content up.
		ScrollPrevInnScore(iLastPointerX - x, iLastPointerY - y);
		iLastPointerX = x;
		iLastPointerY = y;
		
	}

	/**
	 * This is a callback method issued by the Canvas
	 * to indicate that this screen is no longer shown
	 * to the user.
	 */
	protected void hideNotify() {
		
	}
	
	private void ScrollPrevInnScore (int deltaX, int deltaY) {
		// Scroll only when the previous innings image is taller than the space left below it
		if(iPrevInngHeight > (iDisplayHeight - iPrevInngCoor.YCoor())) {
			// Translation stays within 0 and image height minus visible height. An image of 150 px
			// with the area starting at y=260 leaves 60 px visible, so translation stays between 0
			// and 90.
			iTranslationY += deltaY;
			if(iTranslationY < 0) {
				iTranslationY = 0;
			} else {
				if((iTranslationY + (iDisplayHeight - iPrevInngCoor.YCoor())) >  iPrevInngHeight) {
					iTranslationY = iPrevInngHeight - (iDisplayHeight - iPrevInngCoor.YCoor());
				}
			}	
		}
		// Only the previous-innings region is repainted.
		repaint(iPrevInngCoor.XCoor(), iPrevInngCoor.YCoor(),
				iDisplayWidth, iDisplayHeight - iPrevInngCoor.YCoor());
		
		
	}
	
	public void StartLoading() {
		iProgressBar = ProgressBar.GetInstance();
		iProgressBar.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {
			public void OnProgressBarRepainted() {
				// Each progress-bar frame goes through Redraw, so it merges with other pending
				// repaints.
				Redraw();
			}
		});
		iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener() {
			public void OnProgressBarStopped() {
				// When the bar stops, the whole screen data is refreshed and repainted.
				Refresh();
			}
		});
		iShowProgress = true;
		Redraw();
	}
	
	public void StopLoading() {
		iShowProgress = false;
    	if(iProgressBar != null && iProgressBar.IsRunning()) {
    		iProgressBar.Stop();
    	}
    	iProgressBar = null;
	}
	
    void DrawDots(Graphics aGraphics) {
    	int lWidth = 65;
		// The separator line sits 20 px above the previous-innings block, and dots start 5 px
		// below it.
		int lHeight = iPrevInngCoor.YCoor() - 20;
		int lNoOfDots = iUI.GetTotalPartnershipViewCount();
		int lCurrentFocusedDot = iUI.GetCurrentDisplayIndex();
		int lOffset = 2;
		int lPadding = 5;
		// Dots are drawn only for ten or more items, and only when a current item with data
		// exists.
		if(lNoOfDots < 10 || iPVI == null|| iPVI.iItem == null) {
    		return;
    	}
		//Draw the separating line.
		aGraphics.setColor(0, 0, 0);
		aGraphics.drawLine(lPadding, lHeight, iDisplayWidth - lPadding, lHeight);
		lHeight += lPadding;   // Add padding

		// Eleven dots start 5 px further left than the default x of 65.
		if(lNoOfDots == 11) {
			lWidth = 60;
		}
		
		for(int i = 0; i < lNoOfDots; i++) {
			Image lDotImage = null;
			if(i == lCurrentFocusedDot) {
				try {
					lDotImage = Image.createImage("/circle_latest_selected.png");
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			} else {
				try {
					lDotImage = Image.createImage("/circle_latest.png");
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			aGraphics.drawImage(lDotImage, lWidth, lHeight, Graphics.TOP | Graphics.LEFT);
			// Each dot advances by its image width plus 2 px.
			lWidth += lDotImage.getWidth() + lOffset;
		}
    }
    
    public void ReSetTranslation() {
    	iTranslationX = 0;
		iTranslationY = 0;
    }
    
    private void DrawPreviousInnings() {
    	if(iPrevInngImage != null) {
    		iPrevInngImage = null;
    	}
    	iPrevInngHeight = 0;
    	int lOffset = 2;
    	String lPrevInningsScoreStatus [] = iUI.GetPrevInnScoreStat();
    	if(null != lPrevInningsScoreStatus) { 
    		int lNoOfInnings = lPrevInningsScoreStatus.length;
    		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    		// Height counts every entry, including null ones skipped when drawing, so null entries
    		// leave empty space at the bottom.
    		iPrevInngHeight = lFont.getHeight() * lNoOfInnings;
    		iPrevInngImage = Image.createImage(iDisplayWidth, iPrevInngHeight);
    		Graphics lGraphics = iPrevInngImage.getGraphics();
    		lGraphics.setColor(83, 84, 85);
    		lGraphics.setFont(lFont);
    		lGraphics.fillRect(0, 0, iDisplayWidth, iPrevInngHeight);
    		int lStartYCoor = lOffset;
    		for(int i = 0; i < lNoOfInnings; i++) {
    			lGraphics.setColor(0xFFFFFF);
    			if(null != lPrevInningsScoreStatus[i]) {
    				// Each line is centred horizontally; the first starts 2 px from the top.
    				lGraphics.drawString(lPrevInningsScoreStatus[i], iDisplayWidth/2 - lFont.stringWidth(lPrevInningsScoreStatus[i])/2, lStartYCoor, Graphics.TOP | Graphics.LEFT);
    				lStartYCoor += lFont.getHeight();
    			}
    		}
    	}
    }
    
    protected void showNotify() {
    	// Makes the next paint take the full-paint branch in paint.
    	iIsShowNotify = true;
    	ReSetTranslation();
		Refresh();
    }
	
}
