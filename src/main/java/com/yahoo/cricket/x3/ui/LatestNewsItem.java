/*
 * Lays out and paints one headline row: the title is wrapped into lines once at construction.
 * getHeight and paintAt use the same spacing, so the painted row fills exactly the height that the
 * list reserves for it. The width is a static shared by all items, and wrapping reads it in the
 * constructor, so setWidth must be called before items are built.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.CustomLineEnumeration;
import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LatestNewsItem
{
	private int iOffset = 2;
	private NewsItem iNewsItem;
	private Font iHeadlineFont;
	private static int iWidth;
	private int iHeight = 0;
	private boolean iIsFocused;
	private Vector iEnumeratedLines;
	private Image iArrowImg;

	protected LatestNewsItem(NewsItem aNewsItem)
	{
		iNewsItem = aNewsItem;
		iHeadlineFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		iEnumeratedLines = new Vector();
		try
		{
			iArrowImg = Image.createImage("/right_arrow_nav.png");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		CustomLineEnumeration lLineEnumeration = new CustomLineEnumeration(iHeadlineFont,
				iNewsItem.Title(), iWidth - iArrowImg.getWidth() - iOffset);
		while (lLineEnumeration.hasMoreElements())
		{
			iEnumeratedLines.addElement(lLineEnumeration.nextElement());
		}
		lLineEnumeration = null;
	}

	static void setWidth(int aWidth)
	{
		iWidth = aWidth;
	}

	protected int getHeight()
	{
		int lNoOfLines = iEnumeratedLines.size();
		// With n lines the height is n font heights plus n+1 gaps, plus the date line and two
		// gaps: 2 lines, fonts 12 high and an offset of 2 give 24 + 6 + 12 + 4 = 46. paintAt fills
		// iHeight, so getHeight must run first.
		iHeight = lNoOfLines * iHeadlineFont.getHeight() + (lNoOfLines + 1)
				* iOffset;
		// Add the height of the date string
		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		iHeight = iHeight + lFont.getHeight() + iOffset * 2;
		return iHeight;
	}

	protected NewsItem getNewsItem()
	{
		return iNewsItem;
	}

	protected void setFocus(boolean aIsFocus)
	{
		iIsFocused = aIsFocus;
	}

	public long GetItemTime()
	{
		return iNewsItem.DateOfItem().getTime();
	}

	protected void paintAt(Graphics g, int x, int y)
	{
		// A focused row is blue with white text; otherwise the row is white with black text.
		if (iIsFocused)
		{
			g.setColor(80, 80, 255);
			g.fillRect(x, y, iWidth, iHeight);
			g.setColor(255, 255, 255);
		} else
		{
			g.setColor(255, 255, 255);
			g.fillRect(x, y, iWidth, iHeight);
			g.setColor(0, 0, 0);
		}
		if (iArrowImg != null)
		{
			// The arrow is centred vertically and inset from the right edge by the offset.
			g.drawImage(iArrowImg, iWidth - iArrowImg.getWidth() - iOffset, y
					+ iHeight / 2 - iArrowImg.getHeight() / 2, Graphics.TOP
					| Graphics.LEFT);
		}
		int lHeadlineHeight = iOffset;
		g.setFont(iHeadlineFont);
		for (int i = 0; i < iEnumeratedLines.size(); i++)
		{
			g.drawString(iEnumeratedLines.elementAt(i).toString(), x + iOffset, y
					+ lHeadlineHeight, Graphics.TOP | Graphics.LEFT);
			lHeadlineHeight += iHeadlineFont.getHeight() + iOffset;
		}
		// Date string
		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(lFont);
		g.drawString(Utils.getStringFromDate(iNewsItem.DateOfItem()), x + iOffset, y
				+ lHeadlineHeight, Graphics.TOP | Graphics.LEFT);
		lHeadlineHeight = lHeadlineHeight + lFont.getHeight() + iOffset;
		// Draw the line
		g.setColor(192, 192, 192);
		// In the 46-pixel example, the date starts at 30 and the separator falls at 44, inside the
		// row.
		g.drawLine(0, y + lHeadlineHeight, iWidth, y + lHeadlineHeight);
	}
}
