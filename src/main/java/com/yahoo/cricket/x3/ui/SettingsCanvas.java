/*
 * Draws a full-screen settings page with a title bar, an "Options" back button, six refresh-rate
 * rows and Save and Cancel buttons, and turns pointer input into a choice. Each paint recomputes
 * the layout and stores the button rectangles; the pointer handlers test taps against those
 * rectangles and against row positions they recompute the same way. A press only highlights a row
 * or button, while a release on Save, Cancel or back reports through the callback and sets a flag.
 * The next showNotify clears that flag and asks the callback to go back. While the progress bar is
 * shown, painting is handed to it and pointer input is ignored.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * A 'Canvas' used to show settings to the user. Allows the user to change the
 * refresh rate.
 * 
 */
class SettingsCanvas extends Canvas {

	// Callback interface to 'Save' or 'Cancel' settings. Also used to go back
	// to previous activity.
	public interface SettingCallback {
		/**
		 * Receives whether Save was chosen and, if so, the 1-based row number; Cancel and back
		 * pass false and -1.
		 */
		void SettingsChanged(boolean aIsSaved, int aSelectedItem);

		/**
		 * Called from showNotify, once the canvas is visible again after a Save or Cancel.
		 */
		void GoToPreviousScreen();
	}

	/**
	 * Row height; set from the checked row image, so every row and the gap above the buttons scale
	 * with that image.
	 */
	private int iItemHeight;
	/**
	 * Layout cursor that PaintScreenData moves down the screen; it ends as the top of the button
	 * row.
	 */
	private int iStartYCoor;
	private int iPadding;
	private int iDisplayWidth;
	private int iDisplayHeight;
	private String[] iLabels;
	/**
	 * Margin unit in pixels; text is inset by multiples of it (two, three or four times).
	 */
	private int iOffset;
	/**
	 * Selected row, 1-based to match the labels (1 is "15 Sec", 6 is "Manual").
	 */
	private int iCurrentItemTaped;
	private SettingCallback iCallback;
	private int iButtonWidth;

	private int iButtonHeight;

	private ProgressBar iProgressBar;
	/**
	 * When true, paint draws only the progress bar and both pointer handlers return at once.
	 */
	private boolean iShowProgress;
	private Image iHeaderBG;
	private Image iSelectedCheckImage;
	private Image iUnSelectedCheckImage;
	private Image iButtonSelected;
	private Image iButtonUnSelected;
	/**
	 * 0 means no button is pressed, 1 Save and 2 Cancel; PaintScreenData draws the pressed image
	 * for the matching button.
	 */
	private int iButtonID;
	private Image iBackImg_UnSe;
	private boolean iBackPressed;

	/**
	 * Null until the first paint, so taps before then skip the back-button test.
	 */
	private ButtonParam iBackButtonParam;

	private ButtonParam iCancelButtonParam;

	private ButtonParam iSaveButtonParam;
	/**
	 * Set by showNotify so the next paint redraws the whole screen even in progress mode.
	 */
	private boolean iIsShowNotify;

	// Used to take to previous page
	private boolean iGoToBack;

	/**
	 * Constructor that takes the call back interface and the item to be
	 * highlighted as parameters.
	 * 
	 * @param aCallback
	 * @param aItemTapped
	 */
	public SettingsCanvas(SettingCallback aCallback, int aItemTapped)
	{
		iCallback = aCallback;
		iPadding = 2;
		iDisplayWidth = getWidth();
		// Width comes from the canvas, but the black background is always filled to a fixed height
		// of 320.
		iDisplayHeight = 320;
		iOffset = 2;
		iCurrentItemTaped = aItemTapped;
		iButtonWidth = 70;

		iButtonHeight = 30;
		// Order matters: row i is drawn as item i+1, and pointerPressed maps taps to the same
		// numbers.
		iLabels = new String[] { "15 Sec", "30 Sec", "45 Sec", "1 Min", "2 Min", "Manual" };
		iProgressBar = null;
		iShowProgress = false;
		iButtonID = 0;
		iGoToBack = false;

		try
		{

			iHeaderBG = Image.createImage("/title_bg240x27.png");
			iSelectedCheckImage = Image.createImage("/settings_bg_checked.png");
			iUnSelectedCheckImage = Image.createImage("/settings_bg_unchecked.png");

			Image lTempImg = Image.createImage("/cancel_btn_selected.png");
			iButtonSelected = ImageRescale.RescaleImage(lTempImg, iButtonWidth, iButtonHeight);

			lTempImg = Image.createImage("/cancel_btn.png");
			iButtonUnSelected = ImageRescale.RescaleImage(lTempImg, iButtonWidth, iButtonHeight);

			iBackImg_UnSe = Image.createImage("/back_btn.png");

		} catch (IOException e)
		{

			e.printStackTrace();
		}
		// Runs after the try block, so it needs the checked image to have loaded.
		iItemHeight = iSelectedCheckImage.getHeight();
		iBackPressed = false;
		iBackButtonParam = null;
		iIsShowNotify = false;

	}

	/**
	 * Sets the back pressed status
	 * 
	 * @param aPress
	 */
	private void BackPressed(boolean aPress)
	{
		iBackPressed = aPress;

	}

	/**
	 * Sets the ID of the button pressed
	 * 
	 * @param aButtonID
	 */
	private void ButtonPressed(int aButtonID)
	{
		iButtonID = aButtonID;

	}

	/**
	 * Resets the Button ID to 'None'
	 */
	private void ButtonReleased()
	{
		iButtonID = 0;
	}

	/**
	 * Paints the background with the text and Images.
	 * 
	 * @param aGraphics
	 */
	private void PaintScreenData(Graphics aGraphics)
	{
		aGraphics.setColor(0, 0, 0);
		aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);

		aGraphics.drawImage(iHeaderBG, 0, 0, Graphics.LEFT | Graphics.TOP);

		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		aGraphics.setColor(255, 255, 255);
		aGraphics.setFont(lFont);

		String lTempStr = new String("Settings");
		aGraphics.drawString(lTempStr, (iDisplayWidth / 2) - (lFont.stringWidth(lTempStr) / 2),
				iOffset * 2, Graphics.LEFT | Graphics.TOP);

		aGraphics.setColor(255, 255, 255);
		lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		aGraphics.setFont(lFont);

		aGraphics.drawImage(iBackImg_UnSe, iOffset, iOffset, Graphics.LEFT | Graphics.TOP);

		// Rebuilt on every paint, so the back-button hit area always matches the image as last
		// drawn.
		iBackButtonParam = new ButtonParam(new Coordinate(iOffset, iOffset), iBackImg_UnSe
				.getWidth(), iBackImg_UnSe.getHeight());

		if (iBackPressed)
		{
			aGraphics.setColor(180, 180, 180);
		} else
		{
			aGraphics.setColor(255, 255, 255);
		}
		String lBack = new String("Options");

		aGraphics.drawString(lBack, iBackButtonParam.GetCoordinate().XCoor()
				+ (iBackButtonParam.GetWidth() / 2) - (lFont.stringWidth(lBack) / 2), (iOffset * 3),
				Graphics.LEFT | Graphics.TOP);
		aGraphics.setColor(255, 255, 255);
		aGraphics.setFont(lFont);
		lTempStr = new String("Score refresh rate");
		aGraphics.drawString(lTempStr, iOffset * 3, iItemHeight + (iOffset * 2), Graphics.LEFT
				| Graphics.TOP);

		// The first row starts below the title bar and the caption line. For example, with an item
		// height of 30 and a small-font height of 14 it starts at 30 + 8 + 14 = 52.
		iStartYCoor = iItemHeight + iOffset * 4 + lFont.getHeight();

		for (int i = 0; i < iLabels.length; i++)
		{
			if (iCurrentItemTaped == (i + 1))
			{
				aGraphics
						.drawImage(iSelectedCheckImage, 0, iStartYCoor, Graphics.LEFT | Graphics.TOP);
			} else
			{
				aGraphics.drawImage(iUnSelectedCheckImage, 0, iStartYCoor, Graphics.LEFT
						| Graphics.TOP);
			}
			lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			aGraphics.setColor(0, 0, 0);
			aGraphics.setFont(lFont);
			aGraphics.drawString(iLabels[i], iOffset * 3, iStartYCoor + (iOffset * 2),
					Graphics.LEFT | Graphics.TOP);
			// Each row advances by its height plus 2 pixels of padding; in that example the rows
			// start at 52, 84, and so on up to 212, leaving the cursor at 244.
			iStartYCoor = iStartYCoor + iItemHeight + iPadding;

		}
		// Leaves one empty row height above the buttons; in the example they start at 274.
		iStartYCoor = iStartYCoor + iItemHeight;

		if (iButtonID == 1)
		{
			aGraphics.drawImage(iButtonSelected, 30, iStartYCoor, Graphics.LEFT | Graphics.TOP);
		} else
		{
			aGraphics.drawImage(iButtonUnSelected, 30, iStartYCoor, Graphics.LEFT | Graphics.TOP);
		}

		// The Save rectangle, 70 by 30 at x 30, is stored here for both pointer handlers, so a tap
		// on Save does nothing until the screen has been painted once.
		iSaveButtonParam = new ButtonParam(new Coordinate(30, iStartYCoor), iButtonWidth,
				iButtonHeight);

		lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		aGraphics.setFont(lFont);

		lTempStr = new String("Save");
		aGraphics.drawString(lTempStr, 30 + (iButtonWidth / 2) - (lFont.stringWidth(lTempStr) / 2),
				iStartYCoor + (iButtonHeight / 2) - (lFont.getHeight() / 2), Graphics.LEFT
						| Graphics.TOP);

		if (iButtonID == 2)
		{
			aGraphics.drawImage(iButtonSelected, 140, iStartYCoor, Graphics.LEFT | Graphics.TOP);
		} else
		{
			aGraphics.drawImage(iButtonUnSelected, 140, iStartYCoor, Graphics.LEFT | Graphics.TOP);
		}

		iCancelButtonParam = new ButtonParam(new Coordinate(140, iStartYCoor), iButtonWidth,
				iButtonHeight);

		lTempStr = new String("Cancel");

		aGraphics.drawString(lTempStr,
				140 + (iButtonWidth / 2) - (lFont.stringWidth(lTempStr) / 2), iStartYCoor
						+ (iButtonHeight / 2) - (lFont.getHeight() / 2), Graphics.LEFT
						| Graphics.TOP);

	}

	/**
	 * Displays the 'Screen data' i.e. background image, Text, and other
	 * components.
	 * 
	 */
	protected void paint(Graphics aGraphics)
	{
		// Draws the full screen once after the canvas reappears, then requests another paint so
		// the following pass takes the normal progress-or-screen branch.
		if (iIsShowNotify)
		{
			PaintScreenData(aGraphics);
			iIsShowNotify = false;

			if (iProgressBar != null)
			{
				iProgressBar.Refresh();
			}
			repaint();

		} else
		{
			// Once the bar is running, this branch draws nothing itself; the bar's listeners
			// trigger the repaints.
			if (iShowProgress)
			{
				if (iProgressBar != null)
				{
					if (!iProgressBar.IsRunning())
					{
						iProgressBar.Start(aGraphics);
					}
				}

			} else
			{
				PaintScreenData(aGraphics);
			}

		}
	}

	/**
	 * Handles the Pointer pressed event. We need this event for
	 * 'Item Selection', 'Button Pressed' Events.
	 */
	protected void pointerPressed(int x, int y)
	{
		int lStartYCoor;

		if (iShowProgress)
		{
			return;
		}

		// Bounds are strict on all sides, so a tap exactly on an edge misses. Back is tested
		// first, so it wins over anything that overlaps it.
		if (iBackButtonParam != null && y > iBackButtonParam.GetCoordinate().YCoor()
				&& y < iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight()
				&& x > iBackButtonParam.GetCoordinate().XCoor()
				&& x < iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())
		{
			BackPressed(true);
			repaint();
			return;
		}

		// The row positions must stay in step with PaintScreenData: same small font, same start
		// offset, same row height plus padding.
		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lStartYCoor = iItemHeight + iOffset * 4 + lFont.getHeight();
		// Rows are tested on y only, so a tap anywhere across the width selects a row; a tap in
		// the 2-pixel gaps selects nothing.
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 1;
			repaint();
			return;
		}

		lStartYCoor = lStartYCoor + iItemHeight + iPadding;
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 2;
			repaint();
			return;
		}

		lStartYCoor = lStartYCoor + iItemHeight + iPadding;
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 3;
			repaint();
			return;
		}

		lStartYCoor = lStartYCoor + iItemHeight + iPadding;
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 4;
			repaint();
			return;
		}

		lStartYCoor = lStartYCoor + iItemHeight + iPadding;
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 5;
			repaint();
			return;
		}

		lStartYCoor = lStartYCoor + iItemHeight + iPadding;
		if (y > lStartYCoor && y < (lStartYCoor + iItemHeight))
		{
			iCurrentItemTaped = 6;
			repaint();
			return;
		}

		// Pressing only highlights the button; Save and Cancel act on release.
		if (iSaveButtonParam != null && y > iSaveButtonParam.GetCoordinate().YCoor()
				&& y < iSaveButtonParam.GetCoordinate().YCoor() + iSaveButtonParam.GetHeight()
				&& x > iSaveButtonParam.GetCoordinate().XCoor()
				&& x < iSaveButtonParam.GetCoordinate().XCoor() + iSaveButtonParam.GetWidth())
		{
			ButtonPressed(1);
			repaint();
			return;

		}

		if (iCancelButtonParam != null && y > iCancelButtonParam.GetCoordinate().YCoor()
				&& y < iCancelButtonParam.GetCoordinate().YCoor() + iCancelButtonParam.GetHeight()
				&& x > iCancelButtonParam.GetCoordinate().XCoor()
				&& x < iCancelButtonParam.GetCoordinate().XCoor() + iCancelButtonParam.GetWidth())
		{
			ButtonPressed(2);
			repaint();
			return;

		}

	}

	/**
	 * Handles the Pointer released event. We need this event for going to
	 * 'previous screen'.
	 */
	protected void pointerReleased(int x, int y)
	{

		if (iShowProgress)
		{
			return;
		}

		if (iBackButtonParam != null && y > iBackButtonParam.GetCoordinate().YCoor()
				&& y < iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight()
				&& x > iBackButtonParam.GetCoordinate().XCoor()
				&& x < iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())
		{
			// Releasing on back is treated the same as Cancel, so nothing is saved.
			BackPressed(false);
			repaint();
			Cancle();

			return;
		}

		if (iSaveButtonParam != null && y > iSaveButtonParam.GetCoordinate().YCoor()
				&& y < iSaveButtonParam.GetCoordinate().YCoor() + iSaveButtonParam.GetHeight()
				&& x > iSaveButtonParam.GetCoordinate().XCoor()
				&& x < iSaveButtonParam.GetCoordinate().XCoor() + iSaveButtonParam.GetWidth())
		{
			ButtonReleased();
			repaint();
			// Reports the highlighted row. The callback shows an alert that returns to this
			// canvas, and the flag set there sends the user back from showNotify.
			SaveSettings();

			return;

		}

		if (iCancelButtonParam != null && y > iCancelButtonParam.GetCoordinate().YCoor()
				&& y < iCancelButtonParam.GetCoordinate().YCoor() + iCancelButtonParam.GetHeight()
				&& x > iCancelButtonParam.GetCoordinate().XCoor()
				&& x < iCancelButtonParam.GetCoordinate().XCoor() + iCancelButtonParam.GetWidth())
		{
			ButtonReleased();
			repaint();
			Cancle();
			return;

		}

	}

	/**
	 * User pressed 'Save' button.
	 */
	private void SaveSettings()
	{
		iCallback.SettingsChanged(true, iCurrentItemTaped);
		iGoToBack = true;

	}

	/**
	 * User pressed 'Cancel' button
	 */
	private void Cancle()
	{
		// -1 is sent because no row applies when nothing is saved.
		iCallback.SettingsChanged(false, -1);
		iGoToBack = true;
	}

	/**
	 * Shows the 'Progress bar'.
	 */
	public void StartLoading()
	{

		// Both listeners only request a repaint, so the bar drives this canvas's paint cycle while
		// it runs.
		iProgressBar = ProgressBar.GetInstance();
		iProgressBar.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {

			public void OnProgressBarRepainted()
			{
				repaint();

			}
		});
		iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener() {

			public void OnProgressBarStopped()
			{
				repaint();

			}
		});
		iShowProgress = true;
		repaint();

	}

	/**
	 * Stops the progress bar.
	 * 
	 */
	public void StopLoading()
	{
		if (iProgressBar != null)
		{
			if (iProgressBar.IsRunning())
			{
				iProgressBar.Stop();
			}
		}
		// Drops the bar and clears the flag but does not repaint, so the settings screen comes
		// back on the next paint.
		iProgressBar = null;
		iShowProgress = false;

	}

	/**
	 * Called when canvas is not visible.
	 */
	protected void hideNotify()
	{

	}

	/**
	 * Called when the canvas is visible again.
	 */
	protected void showNotify()
	{
		iIsShowNotify = true;
		repaint();
		// The flag is cleared before the callback, so later showNotify calls do not go back again.
		if (iGoToBack)
		{
			iGoToBack = false;
			iCallback.GoToPreviousScreen();
		}

	}
}
