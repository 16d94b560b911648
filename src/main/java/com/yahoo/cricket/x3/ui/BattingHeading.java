/*
 * Draws the header of the batting table: a header image at the given y, bold and plain title text
 * on the left, and four bold column titles on the second line. It paints once, from its
 * constructor, onto the Graphics it is given.
 */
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
    
    private Graphics iGraphics;
    private Coordinate iCoor;
    
    /**
     * aLabel needs six entries, in the same layout as BatsmanStat, so each column title starts at
     * the same x as the matching batsman column.
     */
    protected BattingHeading(Coordinate aCoor, Graphics aGraphics, String[] aLabel)
    {
        iCoor = aCoor;
        iGraphics = aGraphics;
        iOffset = 2;
        iDisplayWidth = 240;
        iLabel = aLabel;
        try
        {
           // If the image fails to load, the error is only printed.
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
        iGraphics.drawImage(iImage, 0, lStartYCoor, Graphics.TOP | Graphics.LEFT);

        iGraphics.setColor(10, 10, 10);
        iGraphics.setFont(iBoldSmallFont);
        iGraphics.drawString(iLabel[0], iOffset, lStartYCoor+iOffset, Graphics.TOP | Graphics.LEFT);
        iGraphics.setFont(iPlainSmallFont);
        iGraphics.drawString(iLabel[1], iOffset, lStartYCoor+(iPlainSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);

        // Positions are measured with the plain font while the titles are drawn bold; this gives
        // the same x values as the plain-font batsman rows.
        int lWidth = iDisplayWidth - iPlainSmallFont.stringWidth("SSS");
        iGraphics.setFont(iBoldSmallFont);
        // The column titles go on the second text line, one bold-font height plus 4 pixels below
        // the row top.
        iGraphics.drawString(iLabel[5], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("FFF") + iOffset*2;
        iGraphics.setFont(iBoldSmallFont);
        iGraphics.drawString(iLabel[4], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("BBB") + iOffset*2;
        iGraphics.setFont(iBoldSmallFont);
        iGraphics.drawString(iLabel[3], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
        lWidth -= iPlainSmallFont.stringWidth("RRR") + iOffset*2;
        iGraphics.setFont(iBoldSmallFont);
        iGraphics.drawString(iLabel[2], lWidth, lStartYCoor+(iBoldSmallFont.getHeight()+(iOffset*2)), Graphics.TOP | Graphics.LEFT);
    }
	
}
