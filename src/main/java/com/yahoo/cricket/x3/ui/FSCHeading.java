/*
 * Paints the scorecard's title strip: a background image, or a filled rectangle when that image
 * didn't load, then the first label right-aligned on the top line, a back-button image with a
 * "Summary" caption, and the second and third labels on the next text line. CustomPaint rebuilds
 * the back button's bounds as a ButtonParam on each paint, so GetBackButtonParam returns null
 * until the first paint. The display width is static and shared by every instance, so
 * SetDisplayWidth has to run before painting.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class FSCHeading {

	private String[] iLabel;
	private Coordinate iCoor;
	private Graphics iGraphics;

	private Image iHeadingBG;
	private Image iBackImg_UnSe;

	// The display width
	private static int iDisplayWidth;
	private Font iFont;
	private int iOffset;
	private boolean iBackPressed;
	private ButtonParam iBackButtonParam;
	private int iItemHeight;

	/**
	 * The constructor.
	 * @param aCoor position of the heading
	 * @param aGraphics graphics to paint on
	 * @param aLabel match number, status and location
	 */
	protected FSCHeading(Coordinate aCoor, Graphics aGraphics, String[] aLabel) {
		iGraphics = aGraphics;
		iCoor = aCoor;
		// Copies exactly three labels, so aLabel needs at least three entries; UpdateHeading keeps
		// the caller's array instead of copying it.
		iLabel = new String[3];
		for(int i=0;i<3;i++){
			iLabel[i] = aLabel[i];
		}
		try {
			iHeadingBG = Image.createImage("/Scorecard_title_bg.png");
			iBackImg_UnSe = Image.createImage("/back_btn.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		iOffset = 2;
		iBackPressed = false;
		iBackButtonParam = null;
		iItemHeight = 40;
	}

	public static void SetDisplayWidth(int aWidth) {
		iDisplayWidth = aWidth;
	}
	
	public void UpdateHeading(String[] aLabel){
		iLabel = aLabel;
	}
	
	public void BackPressed(boolean aPress){
		iBackPressed = aPress;
	}
	
	public ButtonParam GetBackButtonParam(){
		return iBackButtonParam;
	}
	
	public int GetItemHeight(){
		return iItemHeight;
	}

	protected void CustomPaint() {
		int lStartYCoor = iCoor.YCoor();

		if (iHeadingBG != null) {
			iGraphics.drawImage(iHeadingBG, 0, lStartYCoor,
					Graphics.LEFT | Graphics.TOP);
		} else {
			// Fallback when the background image is null: a dark blue block iDisplayWidth wide and
			// iItemHeight (40) tall.
			iGraphics.drawRect(0, lStartYCoor, iDisplayWidth, iItemHeight);
			iGraphics.setColor(6, 2, 79);
			iGraphics.fillRect(0, lStartYCoor, iDisplayWidth, iItemHeight);
		}
		
		iGraphics.setFont(iFont);
		iGraphics.setColor(255, 255, 255);
		String lString = Utils.limitStringToWidth(iLabel[0], iFont, 150);
		// The x coordinate is the display width minus the text width, which puts the text flush
		// right: width 240 and text 100 px wide gives x = 140.
		iGraphics.drawString(lString, iDisplayWidth - iFont.stringWidth(lString), lStartYCoor, Graphics.LEFT | Graphics.TOP);

		iGraphics.drawImage(iBackImg_UnSe, iOffset, lStartYCoor + iOffset, Graphics.LEFT | Graphics.TOP);
		iBackButtonParam = new ButtonParam(new Coordinate(iOffset,
				lStartYCoor + iOffset), iBackImg_UnSe.getWidth(), iBackImg_UnSe
				.getHeight());
		// The caption is drawn grey while the back button is held and white otherwise.
		if(iBackPressed)
			iGraphics.setColor(180,180,180);
		else
			iGraphics.setColor(255,255,255);
		String lBack = "Summary";
		// Centres the caption on the button: button x plus half its width, minus half the text
		// width; a button at x 2 that is 60 wide has its centre at 32, so a 42 px caption starts
		// at x 11.
		iGraphics.drawString(lBack, ((iBackButtonParam.GetCoordinate().XCoor()
				+ (iBackButtonParam.GetWidth()/2)) - (iFont.stringWidth(lBack)/2)), lStartYCoor
				+ (iOffset*3), Graphics.LEFT | Graphics.TOP);

		iGraphics.setColor(255, 255, 255);
		lString = Utils.limitStringToWidth(iLabel[1], iFont, 90);
		iGraphics.drawString(lString, (iDisplayWidth/2) -(iFont.stringWidth(lString)/2), lStartYCoor
				+ (iFont.getHeight()), Graphics.LEFT | Graphics.TOP);
		// With the RIGHT anchor, x = iDisplayWidth lines the text's right edge up with the screen
		// edge.
		iGraphics.drawString(Utils.limitStringToWidth(iLabel[2], iFont, 80), iDisplayWidth, lStartYCoor
				+ (iFont.getHeight()), Graphics.RIGHT | Graphics.TOP);

	}
}
