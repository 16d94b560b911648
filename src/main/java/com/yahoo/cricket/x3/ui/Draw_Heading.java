/*
 * Draws a title bar: the title background image at the start point, with a second image centred
 * horizontally over it four pixels below the top. The horizontal centre comes from the static
 * display width, which SetDisplayWidth must set beforehand.
 */
package com.yahoo.cricket.x3.ui;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Draw_Heading 
{
	private Coordinate iStartPoint;
	private Graphics iGraphics;
	private Image iTitleBG, iTitleCobranded;
	private int iOffset, iItemHeight;
	private static int iDisplayWidth;
	
	public Draw_Heading(Coordinate aStartPoint, Graphics aGraphics)
	{
		iStartPoint = aStartPoint;
		iGraphics = aGraphics;
		iOffset = 2;
		try {
			
			iTitleBG = Image.createImage("/title_bg240x27.png");
			iTitleCobranded = Image.createImage("/titlebg_cobranded.png");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Height of the title background alone, reported to callers so they can lay out what
		// follows.
		iItemHeight = iTitleBG.getHeight();
	}
	
	public int GetItemHeight()
	{
		return iItemHeight;
	}
	
	public static void SetDisplayWidth(int aWidth)
	{
		iDisplayWidth = aWidth;
	}
	
	public void CustomPaint()
	{
		iGraphics.drawImage(iTitleBG, iStartPoint.XCoor(), iStartPoint.YCoor(), Graphics.TOP|Graphics.LEFT);
		iGraphics.drawImage(iTitleCobranded, iStartPoint.XCoor()+(iDisplayWidth/2) -
				(iTitleCobranded.getWidth()/2), iStartPoint.YCoor() + iOffset *2,Graphics.TOP|Graphics.LEFT);
	}
}
