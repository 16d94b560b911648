package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Score button showing the current score and run rate at iCoor. The display width is static and
 * shared.
 */
class ScoreTab {
	private String iCurrScore;
	private String iRR;
	private Coordinate iCoor;
	private LiveMatchSummaryUI iUI;
	private static int iDisplayWidth; /*
										 * Phone Width Variable .
										 */
	private int iOffset;
	private Image iScoreCard_Sele;
	private Image iScoreCard_UnSe;
	private boolean iIsTapped;

	private int iItemHeight;

	private boolean iRefreshRequired = false;

	/**
	 * Contructor
	 * @param aCoor
	 * @param aUI
	 */
	public ScoreTab(Coordinate aCoor, LiveMatchSummaryUI aUI) {
		iCoor = aCoor;
		iUI = aUI;
		// aUI must be non-null. The initial texts come from it, and later ones come through
		// UpdateScore.
		iCurrScore = iUI.GetCurrScore();
		iRR = iUI.GetRRString();
		iOffset = 2;

		try {
			iScoreCard_UnSe = Image.createImage("/livematchsummery_Score.png");
			iScoreCard_Sele = Image.createImage("/livematchsummery_Score_highlighted.png");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		iIsTapped = false;
		iRefreshRequired = true;
		// The height is taken from the unselected image, so both images are drawn as if this tall.
		iItemHeight = iScoreCard_UnSe.getHeight();
	}

	/**
	 * @memberof ScoreTab
	 *          <p> Return the score button Item  hieght.
	 * 
	 *
	 */
	public int GetItemHeight() {
		return iItemHeight;
	}

	public int Y() {
		return iCoor.YCoor();
	}

	/**
	 * to set  the width of device
	 */
	public static void  SetDisplayWidth(int aWidth) {
		iDisplayWidth = aWidth;
	}
	
	/**
	 * @memberof ScoreTab
	 *          <p>   Update the Score Data.
	 * 
	 *
	 */
	public void UpdateScore(String aCurrScore, String aRR) {
		iCurrScore = aCurrScore;
		iRR = aRR;
		iRefreshRequired = true;
	}

	/**
	 * @memberof ScoreTab
	 *          <p>
	 * 	Mark the output as needing a refresh
	 *
	 */
	public void Refresh() {
		iRefreshRequired = true;
	}

	/**
	 * @memberof ScoreTab
	 *          <p>hanlder for button pressed 
	 * 
	 *
	 */
	public void ButtonPressed(boolean aPressed) {
		// Only records the state; the change appears on the next CustomPaint.
		iIsTapped = aPressed;
	}

	/**
	 * @memberof ScoreTab
	 *          <p> Draws the score card with the current score and run rate.
	 *
	 */
	public void CustomPaint(Graphics aGraphics) {

		iRefreshRequired = false;
		
		int lStartYCoor = iCoor.YCoor();

		
		//fill the background
		aGraphics.setColor(0, 0, 0);
		// Clears a full-width strip one pixel taller than the image, so an earlier paint does not
		// show through.
		aGraphics.fillRect(0, lStartYCoor, iDisplayWidth,
				iItemHeight + 1);
		
		// draw the image
		if (iIsTapped) {
			aGraphics.drawImage(iScoreCard_Sele, 5, lStartYCoor,
					Graphics.TOP | Graphics.LEFT);
		} else {		
			aGraphics.drawImage(iScoreCard_UnSe, 5, lStartYCoor,
					Graphics.TOP | Graphics.LEFT);
		}

		// create the font
		Font lFont = Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		// draw the current score
		if (iCurrScore != null) {
			aGraphics.setColor(0);
			aGraphics.setFont(lFont);

			aGraphics.drawString(iCurrScore,
					iDisplayWidth / 2 - lFont.stringWidth(iCurrScore) / 2,
					lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
		}

		// create the font
		Font lPlainFont = Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_PLAIN, Font.SIZE_SMALL);

		// draw run rate
		aGraphics.setFont(lPlainFont);
		if (iRR != null) {
			// Capped at 230 px whatever the display width. The shortened text replaces iRR, so
			// later paints start from it.
			iRR = Utils.limitStringToWidth(iRR, lPlainFont, 230);

			// Placed one bold medium line below the top even when there is no current score.
			aGraphics.drawString(iRR, iDisplayWidth / 2 - lPlainFont.stringWidth(iRR)
					/ 2, lStartYCoor + lFont.getHeight() + iOffset,
					Graphics.TOP | Graphics.LEFT);
		}

	}
}
