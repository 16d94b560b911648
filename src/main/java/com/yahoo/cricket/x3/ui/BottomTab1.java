/*
 * Draws a row of equal-width tabs, each with an icon over a centred caption, in the same way as
 * BottomTab, but the resting highlight is tab 2 instead of tab 1. The width is read from a static
 * field shared by all instances, so SetDisplayWidth has to be called before the constructor, and
 * SetStartCoordinate before the first CustomPaint. TabPressed and TabReleased each repaint
 * straight away.
 */
package com.yahoo.cricket.x3.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BottomTab1
{
    private Image[] iImageSele;
    private Image[] iImageUnSe;
    private int iTabWidth;
    private static int iDisplayWidth;
    private String[] iLabel;
    private Graphics iGraphics;
    private Coordinate iCoor;
    private int iOffset;
    private int iItemHeight;

    private Font iFont;
    /**
     * One-based tab number; it starts at 2, and TabReleased puts it back to 2.
     */
    private int iTabPressed;

    public BottomTab1(Image[] aImageSele, Image[] aImageUnSe, String[] aName, Graphics aGraphics)
    {
        iTabPressed = 2;
        iImageSele = aImageSele;
        iImageUnSe = aImageUnSe;
        iLabel = aName;
        // If the static width is 240 and there are three icons, each tab is 80 pixels; if
        // SetDisplayWidth has not run, the width is 0.
        iTabWidth = iDisplayWidth/aImageSele.length;
        iGraphics = aGraphics;
        iOffset = 2;
        iFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // For example, a 20-pixel icon with a 12-pixel font gives 20 + 12 + 8 = 40.
        iItemHeight = iImageSele[0].getHeight() + iFont.getHeight() + (iOffset*4);
    }
    
    public void TabPressed(int aTabPressed)
    {
    	iTabPressed = aTabPressed;
    	CustomPaint();
    } 
    
    public void TabReleased()
    {
    	iTabPressed = 2;
    	CustomPaint();
    } 
    
    public static void SetDisplayWidth(int aDisplayWidth)
    {
        iDisplayWidth = aDisplayWidth;
    }
    
    public int GetItemHeight()
    {
        return iItemHeight;
    }
    
    public int GetBottomTabWidth()
    {
        return iTabWidth;
    }
    
    public void SetStartCoordinate(Coordinate aCoor)
    {
        iCoor = aCoor;
    }
 
    protected void CustomPaint()
    {
    	int lHeight = iCoor.YCoor() + iOffset;
        int lTotalItems = iLabel.length;
        iGraphics.setColor(0, 0, 0);
        // The tiles below are drawn from y + 2, leaving a thin black band along the top of the
        // strip.
        iGraphics.fillRect(0, iCoor.YCoor(), iDisplayWidth, iItemHeight);
        int lItemStartXCoor = 0;
        Image lImgToDraw = null;
        for(int lLoop=0; lLoop<lTotalItems; lLoop++)
        {
        	// The loop index is zero-based while iTabPressed is one-based, hence the + 1.
        	if(iTabPressed == lLoop+1)
        	{
                iGraphics.setColor(234, 234, 234);
                lImgToDraw = iImageSele[lLoop];
        	}
        	else
        	{
                iGraphics.setColor(58, 58, 58);
                lImgToDraw = iImageUnSe[lLoop];
        	}
            iGraphics.fillRect(lItemStartXCoor, lHeight, iTabWidth, iItemHeight);
            iGraphics.drawImage(lImgToDraw, lItemStartXCoor+(iTabWidth/2 - lImgToDraw.getWidth()/2), lHeight+(iOffset*2), Graphics.TOP | Graphics.LEFT);
        	if(iTabPressed == lLoop+1)
                iGraphics.setColor(58, 58, 58);
        	else
                iGraphics.setColor(255, 255, 255);
            iGraphics.setFont(iFont);
            // The caption's y is tile top + icon height + 4, which places it just under the icon.
            iGraphics.drawString(iLabel[lLoop], lItemStartXCoor+(iTabWidth/2 - iFont.stringWidth(iLabel[lLoop])/2), lHeight+lImgToDraw.getHeight()+(iOffset*2), Graphics.TOP | Graphics.LEFT);
            lItemStartXCoor += iTabWidth;
        }
    }
}
