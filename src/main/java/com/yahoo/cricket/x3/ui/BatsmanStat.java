/*
 * Draws one 40-pixel batting scorecard row onto a shared Graphics: the shortened batsman name, a
 * grey second line beneath it, and four stat columns aligned toward the right edge. The
 * constructor paints at once, and UpdateBatsmanStat swaps in new labels and the batting flag, then
 * repaints at the same position. The row of the batsman currently batting gets a darker fill than
 * the others.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class BatsmanStat
{
    /*Instance variables*/

    private int iDisplayWidth;
    private int iOffset;

    private String[] iLabel;
    private Font iFont;
    private String iBatsmanId;
    
    private Graphics iGraphics;
    private Coordinate iCoor;
    private boolean iIsBatting; //Current batsman
    
    /**
     * aLabel needs at least six entries: index 0 is the name, 1 the sub-line, and 2 to 5 the stat
     * columns from left to right.
     */
    protected BatsmanStat(Coordinate aCoor, Graphics aGraphics, boolean aIsBatting, String[] aLabel, String aBatsmanId)
    {
        iCoor = aCoor;
        iGraphics = aGraphics;
        iOffset = 2;
        iLabel = aLabel;
        iBatsmanId = aBatsmanId;
        iDisplayWidth = 240;
        iIsBatting = aIsBatting;
        CustomPaint();
    }

    
    protected void CustomPaint()
    {
        int lStartYCoor = iCoor.YCoor();
        int lItemHeight = 40;

        if(iIsBatting)
            iGraphics.setColor(230, 230, 230);
        else
            iGraphics.setColor(248, 248, 248);
        iGraphics.fillRect(0, lStartYCoor, iDisplayWidth, lItemHeight);
        iGraphics.setColor(200, 200, 200);
        iGraphics.drawRect(0, lStartYCoor, iDisplayWidth, lItemHeight);

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        iGraphics.setColor(10, 10, 10);
        iGraphics.setFont(iFont);
        // If the shortened name is still longer than 11 characters, it is passed to limitString
        // with a limit of 11.
        String lBatsmanShortName = Utils.GetPlayerShortName(iLabel[0]);
        String lBatsmanTrunc = null;
        int lNameLength = lBatsmanShortName.length();
        if(lNameLength > 11)
        {
          lBatsmanTrunc = Utils.limitString(lBatsmanShortName, 11);
        }
        else
        {
        	lBatsmanTrunc = lBatsmanShortName;
        }
        		
        iGraphics.drawString(lBatsmanTrunc, iOffset, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);

        iGraphics.setColor(128, 128, 128);
        // The sub-line sits one font height plus 4 pixels below the row top.
        iGraphics.drawString(iLabel[1], iOffset, lStartYCoor+(iFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);

        iGraphics.setColor(10, 10, 10);
        // Columns are placed from right to left, and each steps left by the width of a
        // three-character sample plus 4. With 6-pixel characters the x values are 222, 200, 178
        // and 156.
        int lWidth = iDisplayWidth - iFont.stringWidth("SSS");
        iGraphics.drawString(iLabel[5], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("FFF") + iOffset*2;
        iGraphics.drawString(iLabel[4], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("BBB") + iOffset*2;
        iGraphics.drawString(iLabel[3], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("RRR") + iOffset*2;
        iGraphics.drawString(iLabel[2], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);

    }

    public void UpdateBatsmanStat(String[] aUpdates, boolean aIsBatting)
    {
        iLabel = aUpdates;
        iIsBatting = aIsBatting;
        CustomPaint();
    }
    
    public String BatsmanId()
    {
        return iBatsmanId;
    }
	
}
