/*
 * Paints the scorecard footer block (an extras row, a total row and a fall-of-wickets list) onto
 * the Graphics passed at construction, using a four-element string array, and computes the block's
 * height while painting. The constructor and UpdateExToFOW both end by repainting, so the stored
 * height follows the latest data. The fall-of-wickets text is one string cut at each ')' into
 * entries, and each entry is then cut at ','.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class ExToFOW
{
	private Coordinate iCoor;
	private Graphics iGraphics;
	private int iOffset, iItemHeight;
	private String iExtTypeStr,iExtra,iFOW,iTotal;
	private Font iFont;
	private static int iDisplayWidth;
	private String[] iBatsmenOut;
	
	/**
	 * Expects index 0 to hold the extras detail, 1 the extras value, 2 the total and 3 the
	 * fall-of-wickets text.
	 */
	protected ExToFOW(Coordinate aCoor,Graphics aGraphics,String[] aExAndFOW)
	{
		iCoor = aCoor;
		iGraphics = aGraphics;
		iOffset = 2;
		this.iExtTypeStr = aExAndFOW[0] ;
		this.iExtra = aExAndFOW[1] ;
		this.iTotal = aExAndFOW[2];
		this.iFOW = aExAndFOW[3];
		iBatsmenOut = Utils.StringSplit(iFOW, ")");  //Fall of wickets
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);		
		CustomPaint();
	}	
	public static void SetDisplayWidth(int aWidth)
	{
		iDisplayWidth = aWidth;
	}
	public int GetItemHeight()
	{
		return iItemHeight;
	}
	
	protected void CustomPaint()
	{
		int lStartYCoor = iCoor.YCoor();   
		// With n split pieces and a font height of 12, the height is (n+2)*12 + 2*(n+6); for n = 3
		// this is 60 + 18 = 78, which is also the height of the filled background.
		iItemHeight = (iBatsmenOut.length + 2) * iFont.getHeight() + (iOffset * (2 + iBatsmenOut.length + 4));
		int lHeight = lStartYCoor; 
		iGraphics.setColor(240,240,240);
		iGraphics.fillRect(0,lHeight, iDisplayWidth, iItemHeight);
		
		//Draw Bold Extras
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);	
		iGraphics.setColor(10,10,10);
		String lTempStr = "Extras";
		iGraphics.setFont(iFont);
		iGraphics.drawString(lTempStr, iOffset, lHeight + iOffset*2,Graphics.TOP|Graphics.LEFT);
		
		//Draw Extra Text
		int lExtraWidth = iOffset*2 + iFont.stringWidth(lTempStr);
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);	
		iGraphics.setFont(iFont);
		iGraphics.drawString(iExtTypeStr, lExtraWidth, lHeight + iOffset *2,Graphics.TOP|Graphics.LEFT);
		
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);	
		iGraphics.setFont(iFont);
		// The extras value sits ten pixels right of the detail text, which itself starts after the
		// bold "Extras" label plus four pixels.
		iGraphics.drawString(iExtra, lExtraWidth + iFont.stringWidth(iExtTypeStr) + iOffset *5,
				lHeight + iOffset *2,Graphics.TOP|Graphics.LEFT);
		
		//For Drawing Line
		lHeight = lHeight + iFont.getHeight() + iOffset *3;
		iGraphics.drawLine(0, lHeight, iDisplayWidth, lHeight);
		lHeight += iOffset;
		
		
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL); 
		iGraphics.setFont(iFont);
		lTempStr = new String("Total ");
		iGraphics.drawString(lTempStr, iOffset, lHeight,Graphics.TOP|Graphics.LEFT);
		
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
		iGraphics.setFont(iFont);
		// Right-aligned four pixels in from the display's right edge.
		iGraphics.drawString(iTotal, iDisplayWidth - iFont.stringWidth(iTotal) - iOffset*2 , lHeight,Graphics.TOP|Graphics.LEFT);
		
		lHeight = lHeight + iFont.getHeight() + iOffset;
		iGraphics.drawLine(0, lHeight, iDisplayWidth, lHeight);
		
		lHeight += iOffset;
		lTempStr = new String ("FOW");
		// Drawn while the bold font is still set; the entries below switch back to plain.
		iGraphics.drawString(lTempStr, iOffset, lHeight,Graphics.TOP|Graphics.LEFT);
		
		
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		iGraphics.setFont(iFont);
		for(int lLoop= 0;lLoop < (iBatsmenOut.length-1) ;lLoop++)   //last string is "" taken by for FOW splitting by ) 
		{
			String[] lBatsmanOut = Utils.StringSplit(iBatsmenOut[lLoop], ",");
			lBatsmanOut[0] = Utils.limitString(lBatsmanOut[0], 17); //Limiting the Batsman name if more than 17 characters
			// Each entry must contain a comma so that index 1 exists, and the ')' removed by the
			// split is added back. Entries are indented by the plain width of "FOW" plus four
			// pixels.
			iGraphics.drawString(lBatsmanOut[0] + "," + lBatsmanOut[1] +")",iFont.stringWidth(lTempStr) + iOffset*2,lHeight,Graphics.TOP|Graphics.LEFT);
			lHeight += iFont.getHeight() + iOffset;
		}	
	}

	/**
	 * Null elements keep their previous values, and the fall-of-wickets list is re-split only when
	 * index 3 is given, before the block is repainted on the same Graphics.
	 */
	public void UpdateExToFOW(String[] aExAndFOW)
	{
		if(aExAndFOW[0] != null)
			iExtTypeStr = aExAndFOW[0] ;
		if(aExAndFOW[1] != null)
			iExtra = aExAndFOW[1] ;
		if(aExAndFOW[2] != null)
			iTotal = aExAndFOW[2];
		if(aExAndFOW[3] != null)
		{
			iFOW = aExAndFOW[3];
			iBatsmenOut = Utils.StringSplit(iFOW, ")");
		}
		
		CustomPaint();
	}
}
