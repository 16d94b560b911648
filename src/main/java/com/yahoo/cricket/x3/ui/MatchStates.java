/*
 * Draws one live-match card onto an MIDP Graphics canvas: a background, a refresh icon, a heading
 * and date, the live and vs images with two flags, a teams line, a score button, a status message
 * and a row of page dots. CustomPaint lays these out from top to bottom and records positions as
 * it goes. It stores the y positions of the score button and the status text, the hit rectangles
 * for the score and refresh buttons, the vs image origin and the total item height, which the
 * getters return. UpdateScore and UpdateStatus redraw only their own regions at those stored y
 * positions, so they place things correctly only after CustomPaint has run. The display width is a
 * static shared by all instances and stays 0 until SetDisplayWidth is called.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.CustomLineEnumeration;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MatchStates
{
	/**
	 * Base spacing unit in pixels; most gaps and margins are multiples of it, such as the 14 extra
	 * pixels of refresh hit width (iOffset * 7).
	 */
	private int                   iOffset            = 2;
	private String                iTeamsAndMatchType;
	
	private String                iDateDayString;
	
	/**
	 * Static, so one SetDisplayWidth call sets the width for every instance; every centring
	 * calculation divides this value.
	 */
	private static int            iDisplayWidth;
	private String[]              iTeamsId;
	
	private MatchesUI             iMatchesUI;
	
	private Coordinate            iStartPoint;
	private Graphics              iGraphics;
	
	/**
	 * Top y of the score button, written by CustomPaint and read by UpdateScore; 0 until the first
	 * paint.
	 */
	private int                   iScorecardStartYCoor = 0;
	/**
	 * Y where the status text starts, written by CustomPaint and read by UpdateStatus; 0 until the
	 * first paint.
	 */
	private int                   iStatusStartYCoor = 0;
	
	private ButtonParam           iScoreButtonParam;
	
	private Image                 iScoreButton_Sele;
	private Image                 iArrowImage_Sele;
	private Image                 iScoreButton_UnSe;
	private Image                 iArrowImage_UnSe;
	private Image                 iDot_Sele;
	private Image                 iDot_UnSe;
	private Image                 iMatchesBG;
	
	// true--Down
	private boolean               iIsTapped;
	/**
	 * Bottom of the card as an absolute y plus a margin, set only at the end of CustomPaint.
	 */
	private int                   iItemHeight;
	
	private Image                 iRefreshIcon_Sele;
	private Image                 iRefreshIcon_UnSe;
	private boolean               iRefresh;
	
	private ButtonParam           iRefreshButtonParam;
	
	private Coordinate            iVsIconStartCoor;
	
	public MatchStates(Coordinate aStartPoint, Graphics aGra, MatchesUI aMatchesUI)
	{
		iStartPoint = aStartPoint;
		iGraphics = aGra;
		iMatchesUI = aMatchesUI;
		
		iScoreButtonParam = null;
		iRefreshButtonParam = null;
		
		// If a load throws IOException, the stack trace is printed and every image after the
		// failing one in this block stays null.
		try
		{
			iScoreButton_UnSe = Image.createImage("/livematchsummery_btn.png");
			iArrowImage_UnSe = Image.createImage("/right_arrow_nav.png");
			iScoreButton_Sele = Image.createImage("/livematchsummery_btn_selected.png");
			iArrowImage_Sele = Image.createImage("/right_arrow_nav_selected.png");
			iDot_Sele = Image.createImage("/circle_latest_selected.png");
			iDot_UnSe = Image.createImage("/circle_latest.png");
			
			iRefreshIcon_Sele = Image.createImage("/refresh_highlight.png");
			iRefreshIcon_UnSe = Image.createImage("/refresh.png");
			
			iMatchesBG = Image.createImage("/matches_bg.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		iIsTapped = false;
		iItemHeight = 0;
		iRefresh = false;
		iVsIconStartCoor = new Coordinate();
	}
	
	public static void SetDisplayWidth(int aDisplayWidth)
	{
		iDisplayWidth = aDisplayWidth;
	}
	
	/**
	 * Repaints only the status text at the y saved by the last CustomPaint, using the same
	 * wrap-or-centre rule as CustomPaint.
	 */
	public void UpdateStatus()
	{
		String lStatus = iMatchesUI.getStatus();
		
		Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		iGraphics.setColor(255, 255, 255);
		iGraphics.setFont(lFont);
		
		int lStatusWidth = 0;
		
		if (lStatus != null)
		{
			String lBlank = new String("                            ");
			iGraphics.drawString(lBlank, iDisplayWidth / 2 - lFont.stringWidth(lBlank) / 2,
					iStatusStartYCoor, Graphics.TOP | Graphics.LEFT);
			iGraphics.drawString(lBlank, iOffset, iStatusStartYCoor + lFont.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			
			lStatusWidth = lFont.stringWidth(lStatus);
			// Text wider than the display is split by CustomLineEnumeration at a fixed 230-pixel
			// width, and each line is drawn at x = iOffset, one font height lower than the last.
			// Shorter text is centred: with width 240 and text 100, x = 120 - 50 = 70.
			if (lStatusWidth > iDisplayWidth)
			{
				CustomLineEnumeration lStats = new CustomLineEnumeration(lFont, lStatus, 230);
				int lTempHeight = iStatusStartYCoor;
				while (lStats.hasMoreElements())
				{
					String lTempSts = (String) lStats.nextElement();
					iGraphics.drawString(lTempSts, iOffset, lTempHeight, Graphics.TOP | Graphics.LEFT);
					lTempHeight += lFont.getHeight();
				}
			}
			else
			{
				iGraphics.drawString(lStatus, iDisplayWidth / 2 - lStatusWidth / 2, iStatusStartYCoor,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * Redraws the score button in its tapped or untapped image at iScorecardStartYCoor. It then
	 * centres the score vertically on it: with a 40-pixel button and a 16-pixel font the text top
	 * is y + 20 - 8 = y + 12.
	 */
	public void UpdateScore()
	{
		Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		
		if (iIsTapped)
		{
			iGraphics.drawImage(iScoreButton_Sele, 5, iScorecardStartYCoor, Graphics.TOP | Graphics.LEFT);
			iGraphics.drawImage(iArrowImage_Sele, iDisplayWidth - iArrowImage_Sele.getWidth() - 16, iScorecardStartYCoor
					+ iScoreButton_Sele.getHeight() / 2 - iArrowImage_UnSe.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			iGraphics.drawImage(iScoreButton_UnSe, 5, iScorecardStartYCoor, Graphics.TOP | Graphics.LEFT);
			iGraphics.drawImage(iArrowImage_UnSe, iDisplayWidth - iArrowImage_UnSe.getWidth() - 16, iScorecardStartYCoor
					+ iScoreButton_UnSe.getHeight() / 2 - iArrowImage_UnSe.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}
		
		iGraphics.setColor(0);
		iGraphics.setFont(lFont);
		String lScore = iMatchesUI.getScore();
		if (lScore != null)
		{
			iGraphics.drawString(lScore, iDisplayWidth / 2 - lFont.stringWidth(lScore) / 2, iScorecardStartYCoor
					+ iScoreButton_UnSe.getHeight() / 2 - lFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	/**
	 * Each block advances the running y (lHight), so the drawing order sets the vertical layout
	 * and the stored coordinates other methods depend on.
	 */
	protected void CustomPaint()
	{
		int lXCorr = iStartPoint.XCoor();
		int lHight = iStartPoint.YCoor();
		// MIDP Rules: Graphic object - TOP|LEFT
		iGraphics.drawImage(iMatchesBG, lXCorr, lHight, Graphics.TOP | Graphics.LEFT);
		Image lImage = null;
		
		Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		iGraphics.setFont(lFont);
		
		// Refresh------------------------
		Coordinate lRefButonCoor = new Coordinate();
		int lRefWid = 0;
		int lRefHgh = 0;
		// The refresh hit box starts 14 pixels left of the icon and 4 above the start y, with the
		// icon drawn 4 pixels in. With width 240 and a 20-pixel icon, the box runs from x 206 to
		// 240 and the icon sits at x 210.
		if (iRefresh)
		{
			lRefButonCoor = new Coordinate(iDisplayWidth - iRefreshIcon_Sele.getWidth() - iOffset * 7, lHight - iOffset
					* 2);
			lRefWid = iRefreshIcon_Sele.getWidth() + iOffset * 7;
			lRefHgh = iRefreshIcon_Sele.getHeight() + iOffset * 4;
			iGraphics.drawImage(iRefreshIcon_Sele, lRefButonCoor.XCoor() + iOffset * 2, lRefButonCoor.YCoor() + iOffset
					* 2, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			lRefButonCoor = new Coordinate(iDisplayWidth - iRefreshIcon_UnSe.getWidth() - iOffset * 7, lHight - iOffset
					* 2);
			lRefWid = iRefreshIcon_UnSe.getWidth() + iOffset * 7;
			lRefHgh = iRefreshIcon_UnSe.getHeight() + iOffset * 4;
			iGraphics.drawImage(iRefreshIcon_UnSe, lRefButonCoor.XCoor() + iOffset * 2, lRefButonCoor.YCoor() + iOffset
					* 2, Graphics.TOP | Graphics.LEFT);
		}
		
		// Rebuilt on every paint so the tap area follows the current layout and icon size.
		iRefreshButtonParam = new ButtonParam(lRefButonCoor, lRefWid, lRefHgh);
		
		lHight -= iOffset;
		
		iGraphics.setColor(0xffffff);
		String lToday = new String("TODAY");
		iGraphics.drawString(lToday, iDisplayWidth / 2 - lFont.stringWidth(lToday) / 2, lHight, Graphics.TOP | Graphics.LEFT);
		
		// Moves below the heading, pulled up by iOffset so the date sits tight under it.
		lHight = lHight + lFont.getHeight() - iOffset;
		lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		iGraphics.setFont(lFont);
		iGraphics.setColor(0xcccc99);
		iDateDayString = iMatchesUI.GetDateDayInfo();
		if (iDateDayString != null)
		{
			iGraphics.drawString(iDateDayString, iDisplayWidth / 2 - lFont.stringWidth(iDateDayString) / 2, lHight - 2,
					Graphics.TOP | Graphics.LEFT);
		}
		lHight = lHight + lFont.getHeight();
		
		// ['Live' image]
		int lLiveAndVsHeight = 0;
		try
		{
			lImage = Image.createImage("/live.png");
			iGraphics.drawImage(lImage, iDisplayWidth / 2 - lImage.getWidth() / 2, lHight, Graphics.TOP | Graphics.LEFT);
			
			// [Vs Image] e.g. PK vs NZ
			Image lImg = Image.createImage("/Launch_vs.png");
			// The vs image overlaps the bottom of the live image by 10 pixels.
			lLiveAndVsHeight = lHight + lImage.getHeight() - 10;
			iGraphics.drawImage(lImg, iDisplayWidth / 2 - lImg.getWidth() / 2, lLiveAndVsHeight, Graphics.TOP | Graphics.LEFT);
			// Stored for GetVsImgStartCoor so callers can find the vs image on screen.
			iVsIconStartCoor.SetX(iDisplayWidth / 2 - lImg.getWidth() / 2);
			iVsIconStartCoor.SetY(lLiveAndVsHeight);
			
			// [Flags]
			lLiveAndVsHeight = lLiveAndVsHeight + lImg.getHeight() - 5;
			// Uses the first two team ids; the flags are placed symmetrically with a gap of a
			// quarter of the width around the centre. With width 240, the left flag ends at x 90
			// and the right flag starts at x 150, both at the live image's y.
			iTeamsId = iMatchesUI.GetTeamsId();
			lImage = Image.createImage(Utils.getFlagPathFromCountry(iTeamsId[0]));
			iGraphics.drawImage(lImage, iDisplayWidth / 2 - iDisplayWidth / 8 - lImage.getWidth(), lHight, Graphics.TOP
					| Graphics.LEFT);
			lImage = Image.createImage(Utils.getFlagPathFromCountry(iTeamsId[1]));
			iGraphics.drawImage(lImage, iDisplayWidth / 2 + iDisplayWidth / 8, lHight, Graphics.TOP | Graphics.LEFT);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Resets rather than advances the running y: three quarters of the last loaded image's
		// height, plus two font heights, minus 4. With a 32-pixel flag and a 14-pixel font this
		// gives 24 + 28 - 4 = 48.
		lHight = lImage.getHeight() / 4 * 3 + lFont.getHeight() * 2 - iOffset * 2;
		
		iGraphics.setColor(0xffffff);
		
		iTeamsAndMatchType = iMatchesUI.GetTeamsAndMatchType();
		if (iTeamsAndMatchType != null)
		{
			String lType = new StringBuffer(" - ").append(iMatchesUI.GetMatchType()).toString();
			// When teams plus type overflow, the teams text is cut to the width left after the
			// type, centred in that space, and the type is right-aligned at the display edge.
			if (lFont.stringWidth(new StringBuffer(iTeamsAndMatchType).append(lType).toString()) > iDisplayWidth)
			{
				int lWidth = iDisplayWidth - lFont.stringWidth(lType);
				String lTeams = Utils.limitStringToWidth(iTeamsAndMatchType, lFont, lWidth);
				iGraphics.drawString(lTeams, (iDisplayWidth - lFont.stringWidth(lType)) / 2, lHight, Graphics.TOP
						| Graphics.HCENTER);
				iGraphics.drawString(lType, iDisplayWidth, lHight, Graphics.TOP | Graphics.RIGHT);
				
			}
			else
			{
				iGraphics.drawString(new StringBuffer(iTeamsAndMatchType).append(lType).toString(), iDisplayWidth / 2,
						lHight, Graphics.TOP | Graphics.HCENTER);
			}
		}
		
		// 'ScoreButton'------------------------------------
		lHight = lHight + lFont.getHeight() + iOffset;
		
		// Saved so UpdateScore can redraw the button in place without a full repaint.
		iScorecardStartYCoor = lHight;
		lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		
		if (iIsTapped)
		{
			iGraphics.drawImage(iScoreButton_Sele, 5, lHight, Graphics.TOP | Graphics.LEFT);
			iGraphics.drawImage(iArrowImage_Sele, iDisplayWidth - iArrowImage_Sele.getWidth() - 12, lHight
					+ iScoreButton_Sele.getHeight() / 2 - iArrowImage_Sele.getHeight() / 2, Graphics.TOP
					| Graphics.LEFT);
		}
		else
		{
			iGraphics.drawImage(iScoreButton_UnSe, 5, lHight, Graphics.TOP | Graphics.LEFT);
			iGraphics.drawImage(iArrowImage_UnSe, iDisplayWidth - iArrowImage_UnSe.getWidth() - 12, lHight
					+ iScoreButton_UnSe.getHeight() / 2 - iArrowImage_UnSe.getHeight() / 2, Graphics.TOP
					| Graphics.LEFT);
		}
		
		// ButtonParam------------------
		int lScoreHeight = iScoreButton_Sele.getHeight();
		
		// The hit box spans the full display width from x 0, although the image is drawn from x 5.
		Coordinate lScoreCardCoor = new Coordinate(0, lHight);
		iScoreButtonParam = new ButtonParam(lScoreCardCoor, iDisplayWidth, lScoreHeight);
		
		iGraphics.setColor(0);
		iGraphics.setFont(lFont);
		
		String lScore = iMatchesUI.getScore();
		if (lScore != null)
		{
			iGraphics.drawString(lScore, iDisplayWidth / 2 - lFont.stringWidth(lScore) / 2, lHight + lScoreHeight / 2
					- lFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}
		lHight += lScoreHeight;
		
		// Saved so UpdateStatus can redraw the status at the same place.
		iStatusStartYCoor = lHight;
		String lStatus = iMatchesUI.getStatus();
		lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		if (lStatus != null)
		{
			iGraphics.setFont(lFont);
			iGraphics.setColor(255, 255, 255);
			
			int lStatusWidth = lFont.stringWidth(lStatus);
			if (lStatusWidth > iDisplayWidth)
			{
				CustomLineEnumeration lStats = new CustomLineEnumeration(lFont, lStatus, 230);
				int lTempHeight = lHight;
				while (lStats.hasMoreElements())
				{
					String lTempSts = (String) lStats.nextElement();
					iGraphics.drawString(lTempSts, iOffset, lTempHeight, Graphics.TOP | Graphics.LEFT);
					lTempHeight += lFont.getHeight();
				}
			}
			else
			{
				iGraphics.drawString(lStatus, iDisplayWidth / 2 - lStatusWidth / 2, lHight, Graphics.TOP
						| Graphics.LEFT);
			}
		}
		
		// State: Scroll Dots(e.g. ooo)-------------------
		int lNoOfDots = iMatchesUI.TotalLiveMatches();
		
		// Centres the dot row using (count + 2) dot widths. With width 240, 3 dots and 8-pixel
		// dots, it starts at 120 - 5 * 8 / 2 = 100, and the dots step by 8 + iOffset to x 100, 110
		// and 120.
		int lWidth = iDisplayWidth / 2 - (lNoOfDots + iOffset) * iDot_Sele.getWidth() / 2;
		// Leaves two small-font rows below the status start before the dots.
		lHight += lFont.getHeight() * 2;
		
		int lDotImageHeight = 0;
		for (int i = 0; i < lNoOfDots; i++)
		{
			Image lDotImage = null;
			// The dot for the match whose index equals the static MatchesUI.iCurrentMatchIndex
			// gets the selected image.
			if (i == MatchesUI.iCurrentMatchIndex)
			{
				lDotImage = iDot_Sele;
			}
			else
			{
				lDotImage = iDot_UnSe;
			}
			
			// With a single live match no dot is drawn, but its height is still added to the item
			// height.
			if (lNoOfDots != 1)
			{
				iGraphics.drawImage(lDotImage, lWidth, lHight, Graphics.TOP | Graphics.LEFT);
			}
			lDotImageHeight = lDotImage.getHeight();
			lWidth = lWidth + lDotImage.getWidth() + iOffset;
		}
		
		// Total item height----------------------
		lHight += lDotImageHeight;
		// The absolute bottom plus 4 pixels of margin, returned by GetItemHeight.
		iItemHeight = lHight + iOffset * 2;
	}
	
	public Coordinate GetVsImgStartCoor()
	{
		return iVsIconStartCoor;
	}
	
	public int GetItemHeight()
	{
		return iItemHeight;
	}
	
	public ButtonParam GetScoreButtonParam()
	{
		return iScoreButtonParam;
	}
	
	public ButtonParam GetRefrshButtonParam()
	{
		return iRefreshButtonParam;
	}
	
	/**
	 * Stores the tap state and redraws the score button at once, so it assumes CustomPaint has
	 * already set iScorecardStartYCoor.
	 */
	public void ButtonPressed(boolean aIsPressed)
	{
		iIsTapped = aIsPressed;
		UpdateScore();
	}
	
	/**
	 * Only stores the flag; the highlighted or plain refresh icon appears on the next CustomPaint.
	 */
	public void Refresh(boolean aRef)
	{
		iRefresh = aRef;
	}
}
