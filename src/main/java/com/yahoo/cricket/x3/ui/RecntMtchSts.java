/*
 * Draws one recent-match card onto a shared Graphics: a refresh icon at the top right, a header,
 * two team flags around a versus image, a teams-and-format line, a score button with an arrow and
 * the result text, the match status, and a row of five page dots. The constructor loads the fixed
 * images once. Update swaps in new data and redraws, ScoreButtonPressed redraws, and Refresh only
 * sets a flag for the next paint. Each paint records the refresh and score button areas, the
 * versus image position and the card's bottom, which callers read through the getters afterwards.
 * All horizontal positions come from the static display width, which is 0 until SetDisplayWidth is
 * called.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class RecntMtchSts {
	private Image iMatchesBG;
	private Graphics iGraphics;
	/**
	 * Cast from MatchInfo in the constructor and in Update, so another subtype throws
	 * ClassCastException there; null passes and makes CustomPaint draw only the "No recent
	 * Matches" text.
	 */
	private RecentMatchInfo iMatchInfo;
	private ButtonParam iRMScoreParam;
	private Coordinate iStartCoor;
	/**
	 * Spacing unit in pixels, multiplied throughout; for example iOffset * 7 is 14 px and iOffset
	 * * 3 - 1 is 5 px.
	 */
	private int iOffset;
	private int iItemHeight;
	/**
	 * Index of the highlighted page dot; only 0 to 4 select one of the five dots, and other values
	 * leave all of them unselected.
	 */
	private int iTimes;
	private boolean iScoreButtonPressed;
	private static int iDisplayWidth;
	private Image iDot_Sele;
	private Image iDot_UnSe;
	private Image iArrow_Sele;
	private Image iArrow_UnSe;
	private Image iScoreButton_Sele;
	private Image iScoreButton_UnSe;
	private boolean iRefresh;
	private Image iRefreshIcon_Sele;
	private Image iRefreshIcon_UnSe;
	/**
	 * Updated in place by each paint, so the object returned by GetVsImgStartCoor reflects the
	 * latest layout.
	 */
	private Coordinate iVsIconStartCoor;
	private ButtonParam iRefreshButtonParam;

	protected RecntMtchSts(Coordinate aStartPoint, Graphics aGra,
			MatchInfo aMatchInfo, int aTimes) {
		iOffset = 2;
		iTimes = 0;
		iGraphics = aGra;
		iMatchInfo = (RecentMatchInfo) aMatchInfo;
		iTimes = aTimes;
		iStartCoor = aStartPoint;
		iItemHeight = 167;
		iScoreButtonPressed = false;
		// One try covers all nine images, so a failed load leaves that image and every later one
		// null; only the background is null-checked, and painting ends at the first null icon
		// through the outer catch.
		try {
			iMatchesBG = Image.createImage("/matches_bg.png");
			iScoreButton_Sele = Image
					.createImage("/livematchsummery_btn_grey_selected.png");
			iScoreButton_UnSe = Image
					.createImage("/livematchsummery_btn_grey.png");
			iArrow_Sele = Image.createImage("/right_arrow_nav_selected.png");
			iArrow_UnSe = Image.createImage("/right_arrow_nav.png");
			iDot_Sele = Image.createImage("/circle_latest_selected.png");
			iDot_UnSe = Image.createImage("/circle_latest.png");
			iRefreshIcon_Sele = Image.createImage("/refresh_highlight.png");
			iRefreshIcon_UnSe = Image.createImage("/refresh.png");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		iRefresh = false;
		iVsIconStartCoor = new Coordinate();
	}

	public static void SetDisplayWidth(int aDisplayWidth) {
		iDisplayWidth = aDisplayWidth;
	}

	/**
	 * aNumber becomes the selected dot index; the card is redrawn at once.
	 */
	public void Update(MatchInfo aMatchInfo, int aNumber) {
		iTimes = aNumber;
		iMatchInfo = (RecentMatchInfo) aMatchInfo;
		CustomPaint();
	}

	public ButtonParam GetRMScoreParam() {
		return iRMScoreParam;
	}

	public int GetItemHeight() {
		return iItemHeight;
	}

	public Coordinate GetVsImgStartCoor() {
		return iVsIconStartCoor;
	}

	public void ScoreButtonPressed(boolean aPress) {
		iScoreButtonPressed = aPress;
		CustomPaint();
	}

	/**
	 * Unlike ScoreButtonPressed, this does not repaint; the flag only takes effect on the next
	 * CustomPaint.
	 */
	public void Refresh(boolean aRef) {
		iRefresh = aRef;
	}

	public ButtonParam GetRefrshButtonParam() {
		return iRefreshButtonParam;
	}

	/**
	 * @memberof RecntMtchSts
	 *          <p> Draws the recent match item: refresh button, team flags,
	 *          match result button, status and page dots.
	 */
	protected void CustomPaint() {
		// Running y cursor, advanced after each row so the rows stack downward from the card's
		// start.
		int lHight = iStartCoor.YCoor();
		String lTempString = "";
		try {

			if (iMatchesBG != null) {
				iGraphics.drawImage(iMatchesBG, 0, lHight,
						Graphics.TOP | Graphics.LEFT);
			}

			Coordinate lRefButonCoor = new Coordinate();
			int lRefWid = 0;
			int lRefHgh = 0;
			// The refresh hit area is wider than the icon: with width 240 and a 20 px icon, the
			// area starts at x 206 and is 34 px wide. It starts 4 px above the card and is 8 px
			// taller than the icon, and the icon is drawn 4 px inside it at x 210.
			if (iRefresh) {
				lRefButonCoor = new Coordinate(iDisplayWidth
						- iRefreshIcon_Sele.getWidth() - iOffset * 7, lHight
						- iOffset * 2);
				lRefWid = (iRefreshIcon_Sele.getWidth() + iOffset * 7);
				lRefHgh = (iRefreshIcon_Sele.getHeight() + iOffset * 4);
				iGraphics.drawImage(iRefreshIcon_Sele, lRefButonCoor.XCoor()
						+ iOffset * 2, lRefButonCoor.YCoor() + iOffset * 2,
						Graphics.TOP | Graphics.LEFT);
			} else {
				lRefButonCoor = new Coordinate(iDisplayWidth
						- iRefreshIcon_UnSe.getWidth() - iOffset * 7, lHight
						- iOffset * 2);
				lRefWid = (iRefreshIcon_UnSe.getWidth() + iOffset * 7);
				lRefHgh = (iRefreshIcon_UnSe.getHeight() + iOffset * 4);
				iGraphics.drawImage(iRefreshIcon_UnSe, lRefButonCoor.XCoor()
						+ iOffset * 2, lRefButonCoor.YCoor() + iOffset * 2,
						Graphics.TOP | Graphics.LEFT);
			}
			iRefreshButtonParam = new ButtonParam(lRefButonCoor, lRefWid,
					lRefHgh);
			Font lFont = Font.getFont(Font.FACE_SYSTEM,
					Font.STYLE_BOLD,Font.SIZE_SMALL);
			lHight = lHight - iOffset;
			if (iMatchInfo != null) {
				Image lImage = null;
				lFont = Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, Font.SIZE_SMALL);
				iGraphics.setFont(lFont);
				iGraphics.setColor(255, 255, 255);
				iGraphics.setFont(lFont);
				String lStr = "NOW - No Live Matches";
				iGraphics.drawString(lStr, 120
						- (lFont.stringWidth(lStr) / 2), lHight, Graphics.TOP
						| Graphics.LEFT);

				lHight = lHight + lFont.getHeight();

				lTempString = new String("Recently");

				iGraphics.setColor(0xcccc99);
				iGraphics.drawString(lTempString, iDisplayWidth / 2
						- lFont.stringWidth(lTempString) / 2, lHight,
						Graphics.TOP | Graphics.LEFT);

				lHight = lHight + lFont.getHeight();
				// A missing flag or versus image skips the rest of this block, but the text rows
				// below are still drawn.
				try {
					lImage = Image.createImage(Utils
							.getFlagPathFromCountry(iMatchInfo.GetTeam1Info()
									.GetTeamId()));
					// The team 1 flag ends at width / 2 - width / 8 and team 2 starts at width / 2
					// + width / 8; with width 240, these are x 90 and x 150. Both flags are drawn
					// 10 px above the cursor.
					iGraphics.drawImage(lImage, iDisplayWidth / 2
							- iDisplayWidth / 8 - lImage.getWidth(),
							lHight - 10, Graphics.TOP | Graphics.LEFT);

					// The versus image is centred vertically on a point a quarter of the team 1
					// flag's height below the cursor.
					int lVsHig = lHight;
					lVsHig = lVsHig + (lImage.getHeight() / 4);
					lImage = Image.createImage("/Launch_vs.png");
					lVsHig = lVsHig - (lImage.getHeight() / 2);
					iGraphics.drawImage(lImage, iDisplayWidth / 2
							- lImage.getWidth() / 2, lVsHig, Graphics.TOP
							| Graphics.LEFT);
					iVsIconStartCoor.SetX(iDisplayWidth / 2
							- lImage.getWidth() / 2);
					iVsIconStartCoor.SetY(lVsHig);
					lImage = Image.createImage(Utils
							.getFlagPathFromCountry(iMatchInfo.GetTeam2Info()
									.GetTeamId()));
					iGraphics.drawImage(lImage, iDisplayWidth / 2
							+ iDisplayWidth / 8, lHight - 10, Graphics.TOP
							| Graphics.LEFT);
					lHight = lHight + lImage.getHeight() / 2 ;
				} catch (IOException e) {
					e.printStackTrace();
				}

				lTempString = new StringBuffer(String.valueOf(iMatchInfo
						.GetTeam1Info().GetTeamName())).append(" vs ").append(
						iMatchInfo.GetTeam2Info().GetTeamName()).toString();

				iGraphics.setColor(0xcccc99);
				String lType = new StringBuffer(" - ").append(
						Utils.getFormattedMatchType(iMatchInfo.GetMatchFormat()))
						.toString();
				// When the line overflows, the team names are cut to the width left after the
				// format text and centred in that space, and the format text is right-aligned at
				// the screen edge. With width 240 and a 40 px format text, the names are limited
				// to 200 px and centred at x 100.
				if (lFont.stringWidth(new StringBuffer(lTempString).append(
						lType).toString()) > iDisplayWidth) {
					int lWidth = iDisplayWidth - lFont.stringWidth(lType);
					String lTeams = Utils.limitStringToWidth(lTempString, lFont,
							lWidth);
					iGraphics.drawString(lTeams, (iDisplayWidth - lFont
							.stringWidth(lType)) / 2, lHight,
							Graphics.TOP | Graphics.HCENTER);
					iGraphics.drawString(lType, iDisplayWidth, lHight,
							Graphics.TOP | Graphics.RIGHT);
				} else {
					iGraphics.drawString(new StringBuffer(lTempString).append(
							lType).toString(), iDisplayWidth / 2, lHight,
							Graphics.TOP | Graphics.HCENTER);
				}

				lHight = lHight + lFont.getHeight() + iOffset;
				int lArrowHeight = 0;

				// The stored button area must match the image actually drawn, so each branch takes
				// its own image size. The arrow is centred on the button's middle, 12 px from the
				// right edge.
				if (iScoreButtonPressed) {
					iGraphics.drawImage(iScoreButton_Sele, 5, lHight,
							Graphics.TOP | Graphics.LEFT);

					iRMScoreParam = new ButtonParam(new Coordinate(5, lHight),
							iScoreButton_Sele.getWidth(), iScoreButton_Sele
									.getHeight());

					lArrowHeight = lHight + iScoreButton_Sele.getHeight() / 2;

					iGraphics
							.drawImage(iArrow_Sele, iDisplayWidth
									- iArrow_Sele.getWidth() - 12, lArrowHeight
									- iArrow_Sele.getHeight() / 2,
									Graphics.TOP | Graphics.LEFT);
				} else {
					iGraphics.drawImage(iScoreButton_UnSe, 5, lHight,
							Graphics.TOP | Graphics.LEFT);

					iRMScoreParam = new ButtonParam(new Coordinate(5, lHight),
							iScoreButton_UnSe.getWidth(), iScoreButton_UnSe
									.getHeight());

					lArrowHeight = lHight + iScoreButton_UnSe.getHeight() / 2;

					iGraphics
							.drawImage(iArrow_UnSe, iDisplayWidth
									- iArrow_UnSe.getWidth() - 12, lArrowHeight
									- iArrow_UnSe.getHeight() / 2,
									Graphics.TOP | Graphics.LEFT);

				}

				lTempString = Utils.getFormattedMatchResult(iMatchInfo
						.MatchResult());
				lFont = Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD,Font.SIZE_SMALL);
				iGraphics.setColor(0, 0, 0);
				iGraphics.setFont(lFont);

				// The result text sits on top of the score button, 6 px below its top, in black
				// bold so it reads on the button image.
				iGraphics.drawString(lTempString, iDisplayWidth / 2
						- lFont.stringWidth(lTempString) / 2, lHight
						+ iOffset * 3, Graphics.TOP | Graphics.LEFT);

				// The stored button height is used, so the advance matches whichever button image
				// was drawn.
				lHight = lHight + iRMScoreParam.GetHeight() + iOffset;

				lFont = Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN,Font.SIZE_SMALL);
				iGraphics.setColor(255, 255, 255);
				iGraphics.setFont(lFont);

				iGraphics.drawString(iMatchInfo.Status(), iDisplayWidth / 2
						- lFont.stringWidth(iMatchInfo.Status()) / 2, lHight,
						Graphics.TOP | Graphics.LEFT);

				int lWidth = 100;

				lHight = lHight + lFont.getHeight() + iOffset * 3 - 1;

				// The dots start at x 100 and step by the dot width plus 2 px; with 8 px dots, the
				// fifth starts at x 140. The count is fixed at 5, so the guard below never skips a
				// dot.
				int lNoOfDots = 5;
				int lDotImageHeight = 0;
				for (int i = 0; i < lNoOfDots; i++) {

					Image lDotImage = null;
					if (i == iTimes) {
						lDotImage = iDot_Sele;
					} else {
						lDotImage = iDot_UnSe;
					}
					if (lNoOfDots != 1) {
						iGraphics.drawImage(lDotImage, lWidth, lHight,
								Graphics.TOP | Graphics.LEFT);
					}
					lDotImageHeight = lDotImage.getHeight();
					lWidth = lWidth + lDotImage.getWidth() + iOffset;
				}

				lHight = lHight + lDotImageHeight + iOffset * 2;

				// This is the absolute y of the card's bottom, including the start y, not a height
				// measured from the card's top.
				iItemHeight = lHight;

			} else {

				// In this branch iItemHeight and iRMScoreParam keep their previous values.
				lFont = Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD,Font.SIZE_SMALL);
				iGraphics.setColor(0xffffff);
				iGraphics.setFont(lFont);
				lTempString = new String("No recent Matches");
				iGraphics.drawString(lTempString, 120 - (lFont.stringWidth(lTempString) / 2), lHight, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.err.println(" catch( Exception e) :");
			e.printStackTrace();
		}
	}

	public RecentMatchInfo GetMatchInfo() {

		return iMatchInfo;
	}
}
