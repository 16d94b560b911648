package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.uihandlers.LiveMatchUIHandler;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LiveMatchCanvas extends Canvas {

	// LiveMatchUI Implementation
	private MatchesUI iUI;
	// MatchStates Object
	private MatchStates iMS = null;
	// RecentMatches Object
	private RecntMtchSts iRM = null;
	// MatchsList Object
	private MatchsList iML = null;
	// Bottom Tabs
	private BottomTab iBT = null;
	// Pressed X and Y co-ordinates
	private int iPressX = 0;
	private int iPressY = 0;
	
	// Released x coordinate
	private int iReleaseX = 0;

	// Last MatchInfo
	private MatchInfo iMatchInfo;

	// Last Match UI Handler
	private LiveMatchUIHandler iHandler;

	/**
	 * Tab order matches the icon path arrays and the GoToTabItem indexes 0 to 2.
	 */
	String[] iTabs = { "Matches", "News", "More" };

	// String array for list
	String[] iListItems = { "Recent Matches", "Upcoming Matches" };

	// Is Live Flag
	private boolean iIsLive;

	// Matches List Co-ordinate
	private Coordinate iMatchListCoor;

	// Tabs List Coordinate
	private Coordinate iTabListCoor;

	// Progress Bar Object
	public static ProgressBar iProgressBar;

	// Show Progress Bar Flag Varaible
	private boolean iShowProgress;

	// Dialog Box to show on Error scenarios
	private DialogBox iErrorDialog;

	// Refresh Required Flag Variable
	private boolean iRefreshRequired;

	// Display Width and height
	private int iDisplayWidth;
	private int iDisplayHeight;

	// Variable to decide whether the button press was either for score or
	// refresh or not.
	private boolean iRM_Ref_Scor_Button_Press;

	// Flag To decide Screen Refresh on Show Notify
	private boolean iIsShowNotify;
	String[] iTabSeleIconPath = new String[] { "/matches_select.png",
			"/news_select.png", "/teams_select.png" };
	Image iSeleTabImages[] = new Image[iTabSeleIconPath.length];
	String[] iTabUnSeIconPath = new String[] { "/matches.png", "/news.png",
			"/teams.png" };
	Image iUnSeTabImages[] = new Image[iTabUnSeIconPath.length];

	// Draw LOGO AND CRIC Heading String Object
	private Draw_Heading iDH;

	// Translation X and Y coordinate variables
	protected int iTranslationX = 0;
	protected int iTranslationY = 0;

	// Contains the last X coordinate of the pointer when the pointer was pressed.
	protected int iLastPointerX = -1;
	// Contains the last Y coordinate of the pointer when the pointer was pressed.
	protected int iLastPointerY = -1;
	
			
	// Live Match Canvas Method
	public LiveMatchCanvas(boolean aFirstTime, MatchesUI aUI, boolean aIsLive) {
		super();
		iUI = aUI;
		iIsLive = aIsLive;
		// LiveMatchUI UI Handler
		iShowProgress = false;
		iHandler = iUI.GetHandler();
		iRefreshRequired = true;
		iDisplayWidth = getWidth();
		// The height is fixed at 320 rather than taken from getHeight(). The bottom tabs are
		// anchored to it, so they sit at y = 320 minus the tab height on any screen.
		iDisplayHeight = 320;
		iRM_Ref_Scor_Button_Press = false;
		iIsShowNotify = false;
		try {
			// Both icon arrays share the index, so the unselected paths need at least as many
			// entries. An IOException ends the loop, leaving later entries null.
			for (int i = 0; i < iTabSeleIconPath.length; i++) {
				iSeleTabImages[i] = Image.createImage(iTabSeleIconPath[i]);
				iUnSeTabImages[i] = Image.createImage(iTabUnSeIconPath[i]);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Taken for the match index current at construction; UpdateMatch replaces it.
		iMatchInfo = iHandler
				.GetMatchInfo(MatchesUI.iCurrentMatchIndex);
	}

	// refresh
	public void Refresh() {
		iRefreshRequired = true;

	}

	// Draws Error Dialog
	public void ShowErrorDialog(DialogBox aDialogBox) {
		iErrorDialog = aDialogBox;
		repaint();
	}

	// Hides Error Dialog

	public void HideErrorDialog() {
		iRefreshRequired = true;
		iErrorDialog = null;
		repaint();
	}

	// Paints all screen data

	private void PaintScreenData(Graphics aGraphics) {
		// Order matters here: the tabs are laid out first because the list's Y is derived from
		// iTabListCoor. Tabs, list and heading are created on the first paint only, with the
		// Graphics passed to that paint.
		Coordinate lCoor = new Coordinate(0, 0);
		// Clear the screen with Black Color
		aGraphics.setColor(0, 0, 0);
		aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
		
		// Display bottom tabs
		if (iBT == null) {
			BottomTab.SetDisplayWidth(iDisplayWidth);
			iBT = new BottomTab(iSeleTabImages, iUnSeTabImages,
					iTabs, aGraphics);
			lCoor = new Coordinate(0, iDisplayHeight
					- iBT.GetItemHeight());
			iTabListCoor = lCoor;
			iBT.SetStartCoordinate(lCoor);

		}
		// Draw Tabs
		iBT.CustomPaint();

		// Show List of Tab items
		// Display the MatchsList object from List class
		if (iML == null) {
			MatchsList.SetDisplayWidth(iDisplayWidth);
			iML = new MatchsList(iListItems, aGraphics);
			lCoor = new Coordinate(0, iTabListCoor.YCoor()
					- iML.GetItemHeight());
			iMatchListCoor = lCoor;
			iML.SetStartCoordinate(lCoor);
		}

		// CustomPaint() method of List class will be called
		iML.CustomPaint();

		// Heading
		lCoor = new Coordinate(0, 0);
		if (iDH == null) {
			Draw_Heading.SetDisplayWidth(iDisplayWidth);
			iDH = new Draw_Heading(lCoor, aGraphics);
		}

		iDH.CustomPaint();

		int lStartY = 0;
		lStartY = lStartY + iDH.GetItemHeight();

		// Display State Box of Match selected
		lCoor = new Coordinate(0, lStartY);

		if (iIsLive) {
			if (iMS == null) {
				MatchStates.SetDisplayWidth(iDisplayWidth);
				iMS = new MatchStates(lCoor, aGraphics, iUI);

			}
			iMS.CustomPaint();
			lStartY = lStartY + iMS.GetItemHeight();

		}
		// Otherwise is Recent Matches
		else {
			RecntMtchSts.SetDisplayWidth(iDisplayWidth);
			// While a score or refresh press is held, the existing recent box is repainted instead
			// of being rebuilt, so its pressed state survives. The early return leaves
			// iRefreshRequired true. iRM must already exist, so a non-live paint must have
			// happened first.
			if (iRM_Ref_Scor_Button_Press) {
				iRM.CustomPaint();
				return;
			} else {
				// Outside a press, the recent box is rebuilt on every paint from iMatchInfo and
				// the current match index.
				iRM = new RecntMtchSts(lCoor, aGraphics,
						iMatchInfo, MatchesUI.iCurrentMatchIndex);
				iRM.CustomPaint();
				lStartY = lStartY + iRM.GetItemHeight();
			}

		}

		// While progress is shown, another repaint is queued so the next paint() takes the
		// progress-only branch.
		if (iShowProgress) {
			repaint();
		}

		iRefreshRequired = false;
	}

	protected void paint(Graphics aGraphics) {
		// After showNotify the full screen is drawn once, even when a dialog or progress is
		// active. A second repaint is then queued so the dialog or progress bar is drawn over it.
		if (iIsShowNotify) {
			PaintScreenData(aGraphics);
			iIsShowNotify = false;
			if (iProgressBar != null) {
				iProgressBar.Refresh();
			}
			repaint();
			return;
		}
		// Check If Error Dialog Is Present
		if (iErrorDialog != null) {
			// Show Error Dialog
			iErrorDialog.ShowDialog(aGraphics);
			return;
		}
		// If need to paint screen or not
		if (iShowProgress && iRefreshRequired == false) {
			// Start Loading
			if (iProgressBar != null) {

				if (!iProgressBar.IsRunning()) {
					if (iMS != null) {
						iProgressBar.Start(aGraphics, iMS.GetVsImgStartCoor()
								.XCoor() + 6, iMS.GetVsImgStartCoor().YCoor()+6);
					} else {
						// In recent mode, an X of 0 is treated as no VS icon position and the
						// bar's default position is used.
						if (iRM.GetVsImgStartCoor().XCoor() == 0) {
							iProgressBar.Start(aGraphics);
						} else {
							iProgressBar.Start(aGraphics, iRM
									.GetVsImgStartCoor().XCoor() + 6, iRM
									.GetVsImgStartCoor().YCoor()+6);
						}
					}

				}
			}
			return;

		}

		PaintScreenData(aGraphics);

	}

	/**
	 * Updates the Match data to the specified Match
	 * 
	 * @param aRMI
	 *            - Match info object
	 * @param aIsLive
	 *            - whether the match is live
	 */
	public void UpdateMatch(MatchInfo aRMI, boolean aIsLive) {
		// Only the recent box is rebuilt from the new info on the next paint. The live box iMS,
		// once created, is kept.
		iMatchInfo = aRMI;
		iIsLive = aIsLive;
		// Repaint
		repaint();
	}

	/**
	 * Ignored in recent mode (iMS is null) and while the progress bar runs, so nothing is redrawn
	 * under it.
	 */
	public void UpdateScore() {
		if (iMS == null)
			return;
		if (iProgressBar != null && iProgressBar.IsRunning()) {
			return;
		}
		iMS.UpdateScore();
		repaint();
	}

	public void UpdateStatus() {
		if (iMS == null)
			return;

		if (iProgressBar != null && iProgressBar.IsRunning()) {
			return;
		}
		iMS.UpdateStatus();
		repaint();
	}

	/**
	 * A press only highlights the control under it. The action fires in pointerReleased, which
	 * tests the stored press coordinates. While a dialog is shown it takes all input, and touches
	 * are ignored while progress is shown.
	 */
	protected void pointerPressed(int x, int y) {
		// If Error Dialog Is Present
		if (iErrorDialog != null) {
			// Forward pointerPress call to Error Dialog
			iErrorDialog.PointerPressed(x, y);
			return;
		}
		if (!iShowProgress) {
		// store the pointer pressed co-ordinates
		iPressX = x;
		iPressY = y;

		
			// Cache pointer
			iLastPointerX = x;
			// Set on press, reset to -1 on release; -1 means no pointer is down.
			iLastPointerY = y;
			// Live Match Screen 1 Button Event
			if (iIsLive) {
				// If a refresh or a score event was pressed
				ButtonParam lScoreButtonParam = iMS.GetScoreButtonParam();
				// If the score event was not null and the pressed X and Y
				// coordinates are within the button area
				if ((lScoreButtonParam != null)
						&& (iPressY > lScoreButtonParam.GetCoordinate().YCoor())
						&& (iPressY < (lScoreButtonParam.GetCoordinate()
								.YCoor() + lScoreButtonParam.GetHeight()))) {
					// Inform Live Match Screen object that the score button
					// was pressed
					iMS.ButtonPressed(true);
					repaint();
				}
				ButtonParam lRefreshButtonParam = iMS.GetRefrshButtonParam();
				if ((lRefreshButtonParam != null)
						&& (iPressY > lRefreshButtonParam.GetCoordinate()
								.YCoor())
						&& (iPressY < (lRefreshButtonParam.GetCoordinate()
								.YCoor() + lRefreshButtonParam.GetHeight()))
						&& (iPressX > lRefreshButtonParam.GetCoordinate()
								.XCoor())
						&& (iPressX < (lRefreshButtonParam.GetCoordinate()
								.XCoor() + lRefreshButtonParam.GetWidth()))) {
					// Inform the Live Match Screen object that the refresh
					// button was pressed
					iMS.Refresh(true);
					repaint();
				}
			}
			// Recent Match Screen 1 Button Event
			else {
				// If a refresh or a score event was pressed
				ButtonParam lRMSpaceParam = iRM.GetRMScoreParam();
				// If the score event was not null and the pressed X and Y
				// coordinates are within the button area
				if ((lRMSpaceParam != null)
						&& (iPressY > lRMSpaceParam.GetCoordinate().YCoor())
						&& (iPressY < (lRMSpaceParam.GetCoordinate().YCoor() + lRMSpaceParam
								.GetHeight()))) {
					// Inform the RM Scorec screen object that the score button
					// was pressed
					iRM.ScoreButtonPressed(true);
					// Keeps PaintScreenData from rebuilding iRM, which would drop the highlight
					// until release.
					iRM_Ref_Scor_Button_Press = true;
					// Repaint Screen
					repaint();
				}
				ButtonParam lRefreshButtonParam = iRM.GetRefrshButtonParam();
				if ((lRefreshButtonParam != null)
						&& (iPressY > lRefreshButtonParam.GetCoordinate()
								.YCoor())
						&& (iPressY < (lRefreshButtonParam.GetCoordinate()
								.YCoor() + lRefreshButtonParam.GetHeight()))
						&& (iPressX > lRefreshButtonParam.GetCoordinate()
								.XCoor())
						&& (iPressX < (lRefreshButtonParam.GetCoordinate()
								.XCoor() + lRefreshButtonParam.GetWidth()))) {
					// Inform the RM score screen object that the refresh
					// button was pressed
					iRM.Refresh(true);
					iRM_Ref_Scor_Button_Press = true;
					// Repaint
					repaint();
				}
			}
			// Middle Row in Lower Segmented Tabs
			if (iPressY > iML.GetTabParam(1).GetCoordinate().YCoor()
					&& iPressY < (iML.GetTabParam(1).GetCoordinate().YCoor() + iML
							.GetTabParam(1).GetHeight())) {
				// Inform the list object that the middle (1st) button
				// was pressed
				iML.ButtonPressed(1);
				// Repaint Screen
				repaint();
			}
			// Top Row in Lower Segmented Tabs
			else if (iPressY > iML.GetTabParam(2).GetCoordinate().YCoor()
					&& iPressY < (iML.GetTabParam(2).GetCoordinate().YCoor() + iML
							.GetTabParam(2).GetHeight())) {
				// Inform the list object that the top (2nd) button was
				// pressed
				iML.ButtonPressed(2);
				// Repaint the screen
				repaint();
			}

			// Bottom Tabs
			if (iPressY > iTabListCoor.YCoor()) {
				// Left most Tab Cell
				if (iPressX > 0 && iPressX < iBT.GetBottomTabWidth()) {

				}
				// Middle Tab Cell
				else if (iPressX > iBT.GetBottomTabWidth()
						&& iPressX < iBT.GetBottomTabWidth() * 2) {
					// TabPressed takes 2 and 3 for the middle and right cells, while GoToTabItem
					// uses 0, 1 and 2.
					iBT.TabPressed(2);
					repaint();
				}
				// Right most Tab Cell
				else if (iPressX > iBT.GetBottomTabWidth() * 2
						&& iPressX < iBT.GetBottomTabWidth() * 3) {
					iBT.TabPressed(3);
					repaint();
				}

			}
		}

	}

	protected void pointerReleased(int x, int y) {
		// If Error Dialog Is Present
		if (iErrorDialog != null) {
			// Forward pointerRelease call to Error Dialog
			iErrorDialog.PointerReleased(x, y);
			return;
		}
		if (!iShowProgress) {
			// Clear Cached Pointer
			iLastPointerX = -1;
			iLastPointerY = -1;
			// Swipes count only for presses above y = 140. The horizontal travel must exceed 30
			// px: a press at x 100 released at 140 moves 40 and navigates, while exactly 30 does
			// nothing.
			if (iPressY < 140) {
				// stores the x-coordinate of the pointer when it is released
				iReleaseX = x;
				boolean lNeedToSwap = false;
				if (Math.abs(iReleaseX - iPressX) > 30) {
					lNeedToSwap = true;
				} else {
					lNeedToSwap = false;
				}
				if (lNeedToSwap) {
					// if the x-coordinate of the pointer when it is pressed is
					// less than the
					// x- coordinate of pointer when it is released.
					if (iPressX < iReleaseX) {
						// A rightward swipe goes to the previous match when the index is above 0,
						// in both modes.
						if (!iIsLive) {

							if (MatchesUI.iCurrentMatchIndex > 0) {
								iUI.GetPreviousMatch();
							}

						} else {

							if (MatchesUI.iCurrentMatchIndex > 0) {
								iUI.GetPreviousMatch();
							}
						}
					}

					if (iPressX > iReleaseX) {
						// A leftward swipe advances only while the index is below 5 in recent
						// mode, or below TotalLiveMatches() in live mode.
						if (!iIsLive) {
							if (MatchesUI.iCurrentMatchIndex < 5) {

								iUI.GetNextMatch();
							}

						} else {
							if (MatchesUI.iCurrentMatchIndex < iUI.TotalLiveMatches()) {

								iUI.GetNextMatch();
							}
						}
					}
				}
			}
			// Live Match Screen 1 Button Event
			if (iIsLive) {
				// If a refresh or a score event was pressed
				ButtonParam lScoreButtonParam = iMS.GetScoreButtonParam();
				// If the score event was not null and the pressed X and Y
				// coordinates are within the button area
				if ((lScoreButtonParam != null)
						&& (iPressY > lScoreButtonParam.GetCoordinate().YCoor())
						&& (iPressY < (lScoreButtonParam.GetCoordinate()
								.YCoor() + lScoreButtonParam.GetHeight()))) {
					// Inform Live Match Screen object that the score button
					// was released
					iShowProgress = true;
					iMS.ButtonPressed(false);
					repaint();
					iUI.GoToLiveMatchSummary();
				}
				ButtonParam lRefreshButtonParam = iMS.GetRefrshButtonParam();
				if ((lRefreshButtonParam != null)
						&& (iPressY > lRefreshButtonParam.GetCoordinate()
								.YCoor())
						&& (iPressY < (lRefreshButtonParam.GetCoordinate()
								.YCoor() + lRefreshButtonParam.GetHeight()))
						&& (iPressX > lRefreshButtonParam.GetCoordinate()
								.XCoor())
						&& (iPressX < (lRefreshButtonParam.GetCoordinate()
								.XCoor() + lRefreshButtonParam.GetWidth()))) {
					// Inform the Live Match Screen object that the refresh
					// button was released
					iShowProgress = true;
					iMS.Refresh(false);
					repaint();
					iUI.ManualRefresh();
				}
			}
			// Recent Match Screen 1 Button Event
			else {
				// If a refresh or a score event was pressed
				ButtonParam lRMSpaceParam = iRM.GetRMScoreParam();
				// If the score event was not null and the pressed X and Y
				// coordinates are within the button area
				if ((lRMSpaceParam != null)
						&& (iPressY > lRMSpaceParam.GetCoordinate().YCoor())
						&& (iPressY < (lRMSpaceParam.GetCoordinate().YCoor() + lRMSpaceParam
								.GetHeight()))) {
					// Inform the RM Scorec screen object that the score button
					// was released
					RecentMatchInfo lRMatchInfo = iRM.GetMatchInfo();
					// Without match info nothing opens and the press flag stays set.
					if (lRMatchInfo != null) {
						iShowProgress = true;
						iRM.ScoreButtonPressed(false);
						iRM_Ref_Scor_Button_Press = false;
						// Repaint Screen
						repaint();
						iUI.GoToRecentMatchSummary(lRMatchInfo);
					}

				}
				ButtonParam lRefreshButtonParam = iRM.GetRefrshButtonParam();
				if ((lRefreshButtonParam != null)
						&& (iPressY > lRefreshButtonParam.GetCoordinate()
								.YCoor())
						&& (iPressY < (lRefreshButtonParam.GetCoordinate()
								.YCoor() + lRefreshButtonParam.GetHeight()))
						&& (iPressX > lRefreshButtonParam.GetCoordinate()
								.XCoor())
						&& (iPressX < (lRefreshButtonParam.GetCoordinate()
								.XCoor() + lRefreshButtonParam.GetWidth()))) {
					// Inform the RM score screen object that the refresh
					// button was released
					iShowProgress = true;
					iRM.Refresh(false);
					iRM_Ref_Scor_Button_Press = false;
					// Repaint
					repaint();
					iUI.ManualRefresh();
				}
			}
			// Middle Row in Lower Segmented Tabs
			if (iPressY > iML.GetTabParam(1).GetCoordinate().YCoor()
					&& iPressY < (iML.GetTabParam(1).GetCoordinate().YCoor() + iML
							.GetTabParam(1).GetHeight())) {
				// Inform the list object that the middle (1st) button
				// was released
				iML.ButtonReleased();
				// Repaint Screen
				repaint();
				iUI.GoTORecentMatches();
			}
			// Top Row in Lower Segmented Tabs
			else if (iPressY > iML.GetTabParam(2).GetCoordinate().YCoor()
					&& iPressY < (iML.GetTabParam(2).GetCoordinate().YCoor() + iML
							.GetTabParam(2).GetHeight())) {
				// Inform the list object that the top (2nd) button was
				// released
				iML.ButtonReleased();
				// Repaint the screen
				repaint();
				iUI.GoTOUpcomingMatches();
			}

			// Bottom Tabs
			if (iPressY > iTabListCoor.YCoor()) {
				// Left most Tab Cell
				if (iPressX > 0 && iPressX < iBT.GetBottomTabWidth()) {
					iUI.GoToTabItem(0);
				}
				// Middle Tab Cell
				else if (iPressX > iBT.GetBottomTabWidth()
						&& iPressX < iBT.GetBottomTabWidth() * 2) {
					iBT.TabReleased();
					repaint();
					iUI.GoToTabItem(1);
				}
				// Right most Tab Cell
				else if (iPressX > iBT.GetBottomTabWidth() * 2
						&& iPressX < iBT.GetBottomTabWidth() * 3) {
					iBT.TabReleased();
					repaint();
					iUI.GoToTabItem(2);
				}

			}
		}

	}

	/**
	 * The bar is held in a static field. If it is already set, nothing changes, including the
	 * listeners. Both listeners repaint this canvas on each frame and on stop.
	 */
	public void StartLoading() {
		if (iProgressBar != null) {
			return;
		}
		iProgressBar = ProgressBar.GetInstance();
		iProgressBar
				.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {
					public void OnProgressBarRepainted() {
						// Inform the canvas obj to repaint its area
						LiveMatchCanvas.this.repaint();
					}
				});
		iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener() {
			public void OnProgressBarStopped() {
				// Inform the canvas obj to repaint its area
				LiveMatchCanvas.this.repaint();
			}
		});
		iShowProgress = true;
		repaint();
	}

	public void StopLoading() {
		if (iProgressBar != null) {
			// Stop the progress bar
			if (iProgressBar.IsRunning())
				iProgressBar.Stop();
		}

		// Clearing the flag sends the next paint back to a full screen draw. No repaint is
		// requested here.
		iProgressBar = null;
		iShowProgress = false;
	}

	// Hide Notify
	protected void hideNotify() {
		// NOT required
	}

	// Show Notify
	protected void showNotify() {
		// Forces one full draw in paint() when the canvas becomes visible.
		iIsShowNotify = true;
		repaint();
	}
}
