/*
 * Paints the match-summary header: a title background with a "Matches" back button at its left,
 * the heading text from LiveMatchSummaryUI centred across the display, and a second background
 * directly beneath. Each paint rebuilds the back button's bounds, which callers read through
 * GetBackButtonParam, and BackPressed changes the label colour on the next paint. The display
 * width is static and shared, set by SetDisplayWidth.
 */
package com.yahoo.cricket.x3.ui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DrawHeading
{
	private Coordinate iCoor;
	private Font iFont;
	private String iTeamsNames;
	private static int iDisplayWidth;
	private int iOffset;
	private Image iMatchesBG, iTitleBG;
	private int iItemHeight;
	private Image iBackImg_UnSe;
	private boolean iBackPressed;
	/**
	 * Null until the first CustomPaint, then replaced on every paint with the back image's bounds
	 * at x 0 and the header's top.
	 */
	private ButtonParam iBackButtonParam;
	private LiveMatchSummaryUI iUI;
	
	protected DrawHeading(Coordinate aCoor,LiveMatchSummaryUI aUI)
	{
		iFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		iOffset = 4;
		iCoor = aCoor;
		iUI = aUI;
		try {
			iMatchesBG = Image.createImage("/matches_bg.png");
			iTitleBG = Image.createImage("/title_bg240x27.png");
			iBackImg_UnSe = Image.createImage("/back_btn.png");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		iItemHeight = iTitleBG.getHeight();
		iBackPressed = false;
		iBackButtonParam = null;
	}
	protected static void SetDisplayWidth(int aDisplayWidth)
	{
		iDisplayWidth = aDisplayWidth;
	}
	public void BackPressed(boolean aPress)
	{
		iBackPressed = aPress; 
	}
	public ButtonParam GetBackButtonParam()
	{
		return iBackButtonParam;
	}
	protected void CustomPaint(Graphics aGraphics)
	{
		int lStartYCoor = iCoor.YCoor();
		if(iTitleBG != null)
		aGraphics.drawImage(iTitleBG, 0, lStartYCoor, Graphics.TOP|Graphics.LEFT); 
		
		
		iFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
		aGraphics.setFont(iFont);
		aGraphics.drawImage(iBackImg_UnSe, 0, lStartYCoor, Graphics.TOP|Graphics.LEFT);
		iBackButtonParam = new ButtonParam(new Coordinate(0, lStartYCoor),iBackImg_UnSe.getWidth(), iBackImg_UnSe.getHeight());
		
		// A pressed back button only greys its label; the button image stays the same.
		if(iBackPressed)
			aGraphics.setColor(180, 180, 180);
		else aGraphics.setColor(255, 255, 255);
			
		String lBack = "Matches";
		iFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		aGraphics.setFont(iFont);
		aGraphics.drawString(lBack, 
				(iBackButtonParam.GetCoordinate().XCoor()+(iBackButtonParam.GetWidth()/2))-
				(iFont.stringWidth(lBack)/2), 
				iBackButtonParam.GetCoordinate().YCoor() + (iOffset/2), Graphics.TOP|Graphics.LEFT);
	
		
		iFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		aGraphics.setColor(0xffffff);
		aGraphics.setFont(iFont);
		iTeamsNames = iUI.GetHeading();
		// HCENTER anchoring centres the heading on iDisplayWidth/2, independent of the back
		// button.
		aGraphics.drawString(iTeamsNames,iDisplayWidth/2,lStartYCoor + iOffset, Graphics.HCENTER| Graphics.TOP);
		lStartYCoor = lStartYCoor+iItemHeight;
		if(iMatchesBG != null)
		aGraphics.drawImage(iMatchesBG, 0, lStartYCoor, Graphics.TOP|Graphics.LEFT); 
	}
	/**
	 * Covers only the title background; the strip drawn under it is not included.
	 */
	public int GetItemHeight()
	{
		return iItemHeight;
	}
	

}
