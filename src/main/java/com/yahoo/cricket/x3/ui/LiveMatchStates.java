package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * LiveMatchStates is a part of View Component of MVC Architecture.
 * 
 */
class LiveMatchStates {

	private String iMatchTypeString;
	/**
	 * Static, so it is shared by all instances and must be set by SetDisplayWidth before
	 * CustomPaint. All centring uses it.
	 */
	private static int iDisplayWidth;
	private String iTossStatus;
	private String iMatchCurrentStatus;
	private Font iFont;
	private int iOffset = 2;
	private String[] iTeamsId;
	private Coordinate iCoor;
	private LiveMatchSummaryUI iUI;
	private int iItemHeight;

	// Refresh Icon
	private Image iRefreshIcon_Sele;
	private Image iRefreshIcon_UnSe;

	private boolean iRefresh;

	// Defines whether Screen is dirty or not
	private boolean iRefreshRequired = false;

	// Refresh Button Param Object
	private ButtonParam iRefreshButtonParam;

	// VS Icon Starting Coordinates
	private Coordinate iVsIconCoor;

	// LiveMatchStates Constructor, Initializes the values
	// to its object data type
	protected LiveMatchStates(Coordinate aCoor, LiveMatchSummaryUI aUI) {
		// Draw MatchStates At The Specified Y Coordinate
		iCoor = aCoor;
		// Live Match Summary UI Reference
		iUI = aUI;
		// Initialize VSIcon Starting Point
		iVsIconCoor = new Coordinate();
		// Get Team Ids
		iTeamsId = iUI.GetTeamsId();
		// Initialize Match Type String
		iMatchTypeString = iUI.GetMatchTypeString();
		// Initialize Toss Status String
		iTossStatus = iUI.GetTossStatus();
		// Initialize Match Current Status String
		iMatchCurrentStatus = iUI.GetMatchCurrentStatus();
		iRefresh = false;

		// Set font
		iFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		try {
			// Load Refresh Image
			iRefreshIcon_Sele = Image
					.createImage("/refresh_highlight.png");
			iRefreshIcon_UnSe = Image
			.createImage("/refresh.png");
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Set the refresh status to true
		iRefreshRequired = true;
		// Item Height
		iItemHeight = 125;
	}

	// Set Display with of Screen
	public static void SetDisplayWidth(int aWidth) {

		iDisplayWidth = aWidth;
	}

	// Return Item Height
	public int GetItemHeight() {
		// Returns 125 until the first CustomPaint replaces it with the drawn height.
		return iItemHeight;
	}

	// Fires Pressed and Released Event of Refresh Button. Press
	// true means Pressed event and vice versa
	public void Refresh(boolean aRef) {

		// True draws the highlighted icon, false the normal one.
		iRefresh = aRef;
		iRefreshRequired = true;
	}

	// Get The Refresh Button Param Object
	public ButtonParam RefreshButtonParam() {

		// Null until the first CustomPaint, and rebuilt on every paint from the icon size.
		return iRefreshButtonParam;
	}

	// Returns The Coordinate From Where Vs Icon Starts
	public Coordinate VsIconCoor() {
		// Filled in only when CustomPaint draws the VS image.
		return iVsIconCoor;
	}

	// CutomPaint Method
	protected void CustomPaint(Graphics aGraphics) {
		iRefreshRequired = false;
		// Draw Match Type String At The Top
		int lHight = iCoor.YCoor();

		String lTempString = "";
		Image lImage = null;

		// Text starts iOffset (2 px) above the start coordinate.
		lHight = lHight - iOffset;

		aGraphics.setFont(iFont);

		// Display Match Type Name
		lTempString = new String(iMatchTypeString);

		// Set Color to White
		aGraphics.setColor(16777215);

		// Draw Match Type String
		aGraphics.drawString(lTempString,
				iDisplayWidth / 2 - iFont.stringWidth(lTempString) / 2,
				lHight, Graphics.TOP | Graphics.LEFT);

		Coordinate lRefButonCoor = new Coordinate();
		int lRefWid = 0;
		int lRefHgh = 0;
		// Draw refresh icon
		if (iRefresh) {
			// The hit area is wider than the icon. With width 240 and a 20 px icon, the area spans
			// x 206 to 240 and is 28 tall, and the icon is drawn 4 px in at x 210.
			lRefButonCoor = new Coordinate(iDisplayWidth
					- iRefreshIcon_Sele.getWidth() - iOffset * 7, lHight
					- iOffset * 2);
			lRefWid = iRefreshIcon_Sele.getWidth() + iOffset * 7;
			lRefHgh = iRefreshIcon_Sele.getHeight() + iOffset * 4;

			aGraphics.drawImage(iRefreshIcon_Sele,
					lRefButonCoor.XCoor() + iOffset * 2,
					lRefButonCoor.YCoor() + iOffset * 2, Graphics.TOP
							| Graphics.LEFT);
		} else {
			lRefButonCoor = new Coordinate(iDisplayWidth
					- iRefreshIcon_UnSe.getWidth() - iOffset * 7, lHight
					- iOffset * 2);
			lRefWid = iRefreshIcon_UnSe.getWidth() + iOffset * 7;
			lRefHgh = iRefreshIcon_UnSe.getHeight() + iOffset * 4;

			aGraphics.drawImage(iRefreshIcon_UnSe,
					lRefButonCoor.XCoor() + iOffset * 2,
					lRefButonCoor.YCoor() + iOffset * 2, Graphics.TOP
							| Graphics.LEFT);
		}
		
		iRefreshButtonParam = new ButtonParam(lRefButonCoor, lRefWid, lRefHgh);

		// Display Venue Name
		lHight = lHight + iFont.getHeight() - iOffset;

		lTempString = iUI.GetVenue();
		// Draw Venue String
		aGraphics.setColor(16777215);
		aGraphics.drawString(lTempString,
				iDisplayWidth / 2 - iFont.stringWidth(lTempString) / 2,
				lHight, Graphics.TOP | Graphics.LEFT);

		// Draw Live Image
		try {
			// Images are loaded again on every paint. If any load fails, the rest of the block is
			// skipped and lHight stays at the venue line.
			lImage = Image.createImage("/live.png");

			// Draw Live Icon
			aGraphics.drawImage(lImage, iDisplayWidth / 2
					- lImage.getWidth() / 2, lHight + iFont.getHeight()
					+ iOffset, Graphics.TOP | Graphics.LEFT);

			// Draw VS Icon
			Image lImg = Image.createImage("/Launch_vs.png");
			aGraphics.drawImage(lImg,
					iDisplayWidth / 2 - lImg.getWidth() / 2, lHight
							+ lImage.getHeight() + iFont.getHeight() - 5,
					Graphics.TOP | Graphics.LEFT);
			iVsIconCoor.SetX(iDisplayWidth / 2 - lImg.getWidth() / 2);
			iVsIconCoor.SetY(lHight + lImage.getHeight() + iFont.getHeight()
					- 5);
			// Draw Team 1 Flag Image
			lImage = Image.createImage(Utils.getFlagPathFromCountry(iTeamsId[0]));
			aGraphics.drawImage(lImage, iDisplayWidth / 2
					- iDisplayWidth / 8 - lImage.getWidth(), lHight
					+ iFont.getHeight() + iOffset, Graphics.TOP
					| Graphics.LEFT);

			// Draw Team 2 Flag Image
			lImage = Image.createImage(Utils.getFlagPathFromCountry(iTeamsId[1]));
			aGraphics.drawImage(lImage, iDisplayWidth / 2
					+ iDisplayWidth / 8, lHight + iFont.getHeight()
					+ iOffset, Graphics.TOP | Graphics.LEFT);

			// Modify hight according to image
			lHight = iCoor.YCoor() + lImage.getHeight() / 4 * 3 + iOffset * 3;

		} catch (IOException e) {

			e.printStackTrace();
		}

		// Draw Toss Status
		if (iTossStatus != null) {
			// Set Color To Grey
			aGraphics.setColor(200, 200, 200);
			// Draw Toss Status String At New Line
			aGraphics.drawString(iTossStatus, iDisplayWidth / 2
					- iFont.stringWidth(iTossStatus) / 2, lHight,
					Graphics.TOP | Graphics.LEFT);
		}

		if (iMatchCurrentStatus != null) {
			// Move To The Next Line
			lHight = lHight + iFont.getHeight() - iOffset;
			// Set Color To Grey
			aGraphics.setColor(200, 200, 200);
			// Draw Match Current Status String At New Line
			aGraphics.drawString(iMatchCurrentStatus, iDisplayWidth / 2
					- iFont.stringWidth(iMatchCurrentStatus) / 2, lHight,
					Graphics.TOP | Graphics.LEFT);
		}
		// Measured to the top of the last text line, not its bottom.
		iItemHeight = lHight - iCoor.YCoor();
	}

	// Update Toss Status
	public void UpdateTossStatus(String aTossInfo) {
		iTossStatus = aTossInfo;
		iRefreshRequired = true;
	}

	// Update Match Current Status
	public void UpdateMatchCurrentStat(String aStat) {
		iMatchCurrentStatus = aStat;
		iRefreshRequired = true;
	}

}
