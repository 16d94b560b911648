/*
 * Draws one 30-pixel bowling scorecard row: a name at the left and four stat columns packed toward
 * the right edge. A row whose id is the "Heading" literal is drawn bold and uses its name text
 * unchanged; other rows shorten the player name to fit 100 pixels. The constructor paints at once,
 * and UpdateBowlerStat replaces the labels and the bowling flag, then repaints at the same y.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class BowlerStat
{
    /*Instance variables*/

    private int iDisplayWidth;
    private int iOffset;

    private String[] iLabel;
    private Font iBoldFont;
    private Font iPlainFont;
    private Font iFont;
    private String iId;
    
    private Graphics iGraphics;
    private Coordinate iCoor;
    boolean iIsBowling;
    
    /**
     * aLabel needs five entries: index 0 is the name, and 1 to 4 are the stat columns from left to
     * right.
     */
    protected BowlerStat(Coordinate aCoor, Graphics aGraphics, boolean aIsBowling, String[] aLabel, String aId)
    {
        iCoor = aCoor;
        iGraphics = aGraphics;
        iOffset = 2;
        iDisplayWidth = 240;
        iLabel = aLabel;
        iIsBowling = aIsBowling;
        iId = aId;
        iPlainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        iBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        CustomPaint();
    }

    
    protected void CustomPaint()
    {
        int lStartYCoor = iCoor.YCoor();
        int lItemHeight = 30;

        // The row of the bowler currently bowling gets the darker grey fill, 216.
        if(iIsBowling)
            iGraphics.setColor(216, 216, 216);
        else
            iGraphics.setColor(248, 248, 248);
        iGraphics.fillRect(0, lStartYCoor, iDisplayWidth, lItemHeight);
        iGraphics.setColor(10, 10, 10);
        iGraphics.drawRect(0, lStartYCoor, iDisplayWidth, lItemHeight);

        iFont = iPlainFont;
        iGraphics.setColor(10, 10, 10);
        String lBowlerShortName = null;
        String lBowlerTrunk = null;
        // The comparison is by reference, so only an id that is the same String object as this
        // literal selects the heading style.
        if(iId == "Heading")
        {
            iFont = iBoldFont;
            lBowlerShortName = iLabel[0];
        }
        else
        {
            iFont = iPlainFont;
            lBowlerShortName = Utils.limitStringToWidth(Utils.GetPlayerShortName(iLabel[0]), iFont, 100);
        }
        // Any name still longer than 12 characters is then cut to 12 by limitString.
        int lNameLength = lBowlerShortName.length();
       if(lNameLength > 12)
       {
         lBowlerTrunk = Utils.limitString(lBowlerShortName, 12);
       }
       else
       {
       	lBowlerTrunk = lBowlerShortName;
       }
        iGraphics.setFont(iFont);
        iGraphics.drawString(lBowlerTrunk, iOffset, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);

        // Column x values are measured with the bold font, using a sample sized for each field.
        // With 6-pixel characters the values are 228, then 228 - 20 = 208, 208 - 14 = 194, and 194
        // - 26 = 168.
        int lWidth =  iDisplayWidth - iBoldFont.stringWidth("10");
        iGraphics.drawString(iLabel[4], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("RRR")+iOffset;
        iGraphics.drawString(iLabel[3], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("MM")+iOffset;
        iGraphics.drawString(iLabel[2], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("OO.O")+iOffset;
        iGraphics.drawString(iLabel[1], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);

    }

    public void UpdateBowlerStat(String[] aUpdates, boolean aIsBowling)
    {
        iLabel = aUpdates;
        iIsBowling = aIsBowling;
        CustomPaint();
    }
    
    public String BowlerId()
    {
        return iId;
    }
	
}
