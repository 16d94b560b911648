package com.yahoo.cricket.x3.ui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BattingHeading
{
	/*Resources*/
    private Image iImage;

    /*Instance variables*/

    private int iDisplayWidth;
    private int iOffset;

    private String[] iLabel;
    private Font iBoldSmallFont;
    private Font iPlainSmallFont;
    
    private Graphics aGraphics;
    private Coordinate iCoor;
    
    protected BattingHeading(Coordinate aCoor, Graphics aGra, String[] aLabel)
    {
        iCoor = aCoor;
        aGraphics = aGra;
        iOffset = 2;
        iDisplayWidth = 240;
        iLabel = aLabel;
        try
        {
           iImage = Image.createImage("/batting_header.png");
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        iBoldSmallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        iPlainSmallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);            

        CustomPaint();
    }

    
    protected void CustomPaint()
    {
        int lStartYCoor = iCoor.YCoor();
        aGraphics.drawImage(iImage, 0, lStartYCoor, Graphics.TOP | Graphics.LEFT);

        aGraphics.setColor(10, 10, 10);
        aGraphics.setFont(iBoldSmallFont);
        aGraphics.drawString(iLabel[0], iOffset, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        aGraphics.setFont(iPlainSmallFont);
        aGraphics.drawString(iLabel[1], iOffset, lStartYCoor+(iPlainSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);

        int lWidth = iDisplayWidth - iPlainSmallFont.stringWidth("SSS");
        aGraphics.setFont(iBoldSmallFont);
        aGraphics.drawString(iLabel[5], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("FFF") + iOffset*2;
        aGraphics.setFont(iBoldSmallFont);
        aGraphics.drawString(iLabel[4], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("BBB") + iOffset*2;
        aGraphics.setFont(iBoldSmallFont);
        aGraphics.drawString(iLabel[3], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("RRR") + iOffset*2;
        aGraphics.setFont(iBoldSmallFont);
        aGraphics.drawString(iLabel[2], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
    }
	
}
