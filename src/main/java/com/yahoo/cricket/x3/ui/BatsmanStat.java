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
    
    private Graphics aGraphics;
    private Coordinate iCoor;
    private boolean iIsBatting; //Current batsman
    
    protected BatsmanStat(Coordinate aCoor, Graphics aGra, boolean aIsBatting, String[] aLabel, String aBatsmanId)
    {
        iCoor = aCoor;
        aGraphics = aGra;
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
            aGraphics.setColor(230, 230, 230);
        else
            aGraphics.setColor(248, 248, 248);
        aGraphics.fillRect(0, lStartYCoor, iDisplayWidth, lItemHeight);
        aGraphics.setColor(200, 200, 200);
        aGraphics.drawRect(0, lStartYCoor, iDisplayWidth, lItemHeight);

        iFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        aGraphics.setColor(10, 10, 10);
        aGraphics.setFont(iFont);
        String lBatsmanShortName = Utils.GetPlayerShortName(iLabel[0]);
        String lBatsmanTrunc = null;
        int NameLeng = lBatsmanShortName.length();
        if(NameLeng > 11)
        {
          lBatsmanTrunc = Utils.limitString(lBatsmanShortName, 11);
        }
        else
        {
        	lBatsmanTrunc = lBatsmanShortName;
        }
        		
        aGraphics.drawString(lBatsmanTrunc, iOffset, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);

        aGraphics.setColor(128, 128, 128);
        aGraphics.drawString(iLabel[1], iOffset, lStartYCoor+(iFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);

        aGraphics.setColor(10, 10, 10);
        int lWidth = iDisplayWidth - iFont.stringWidth("SSS");
        aGraphics.drawString(iLabel[5], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("FFF") + iOffset*2;
        aGraphics.drawString(iLabel[4], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("BBB") + iOffset*2;
        aGraphics.drawString(iLabel[3], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        lWidth -= iFont.stringWidth("RRR") + iOffset*2;
        aGraphics.drawString(iLabel[2], lWidth, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);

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
