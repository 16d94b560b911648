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
    
    private Graphics aGraphics;
    private Coordinate iCoor;
    boolean iIsBowling;
    
    protected BowlerStat(Coordinate aCoor, Graphics aGra, boolean aIsBowling, String[] aLabel, String aId)
    {
        iCoor = aCoor;
        aGraphics = aGra;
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

        if(iIsBowling)
            aGraphics.setColor(216, 216, 216);
        else
            aGraphics.setColor(248, 248, 248);
        aGraphics.fillRect(0, lStartYCoor, iDisplayWidth, lItemHeight);
        aGraphics.setColor(10, 10, 10);
        aGraphics.drawRect(0, lStartYCoor, iDisplayWidth, lItemHeight);

        iFont = iPlainFont;
        aGraphics.setColor(10, 10, 10);
        String lBowlerShortName = null;
        String lBowlerTrunk = null;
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
        int NameLeng = lBowlerShortName.length();
       if(NameLeng > 12)
       {
         lBowlerTrunk = Utils.limitString(lBowlerShortName, 12);
       }
       else
       {
       	lBowlerTrunk = lBowlerShortName;
       }
        aGraphics.setFont(iFont);
        aGraphics.drawString(lBowlerTrunk, iOffset, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);

        int lWidth =  iDisplayWidth - iBoldFont.stringWidth("10");
        aGraphics.drawString(iLabel[4], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("RRR")+iOffset;
        aGraphics.drawString(iLabel[3], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("MM")+iOffset;
        aGraphics.drawString(iLabel[2], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);
        lWidth -= iBoldFont.stringWidth("OO.O")+iOffset;
        aGraphics.drawString(iLabel[1], lWidth, lStartYCoor+(iOffset*3), Graphics.TOP | Graphics.LEFT);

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
