/*
 * Draws a horizontal strip of innings tabs, one per score label fetched from the owning
 * FullScorecardUI, and maps a tap's x position back to an innings number. The constructor loads
 * the tab images and reads the labels and the live flag once, then paints immediately. CustomPaint
 * records where each tab ends, so GetInningNum can hit-test later taps against the same layout.
 * The display width is static state shared by all instances, and SetDisplayWidth must supply it
 * before any instance paints.
 */
package com.yahoo.cricket.x3.ui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class CreateInningsTab
{
	private Coordinate iCoor;
	private Graphics iGraphics;
	private int iOffset;
	private Image iLiveActiveSele,iLiveInActiveUnSe,
	iGreySelected;
	private Font iFont;
	private String[] iLabel;
	private int iTotalInnings;
	private FullScorecardUI iUI;
	private boolean iIsLive;
	private int[] iTabEndXCoor;
	/**
	 * Shared by every instance; it stays 0 until SetDisplayWidth is called, which leaves the
	 * background strip with no width.
	 */
	private static int iDisplayWidth;
	private int iItemHeight;

	protected CreateInningsTab(Coordinate aCoor,Graphics aGraphics,FullScorecardUI aUI)
	{
		iUI = aUI;
		iCoor = aCoor;
		iGraphics = aGraphics;
		// Gap in pixels between tabs; doubled, it is also the text's top inset inside each tab.
		iOffset = 2; 
		iLabel = iUI.GetInningsScore();
		iIsLive = iUI.IsLiveMatch();
		iFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		try {
			iLiveActiveSele = Image.createImage("/live_activetab_selected.png");
			iLiveInActiveUnSe = Image.createImage("/live_inactivetabun_selected.png");
			iGreySelected = Image.createImage("/GreyScoreSelected.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		iTotalInnings = iLabel.length;
		iTabEndXCoor = new int[iTotalInnings];
		iItemHeight = iLiveActiveSele.getHeight();
		CustomPaint();
	}
	public static void SetDisplayWidth(int aWidth)
	{
		iDisplayWidth = aWidth;
	}
	private void LiveActiveSelected(String aScore,int aStartXCoor)
	{
		iGraphics.drawImage(iLiveActiveSele, aStartXCoor, iCoor.YCoor(), Graphics.TOP|Graphics.LEFT);
		iGraphics.setColor(0,0,0);
		iGraphics.setFont(iFont);
		iGraphics.drawString(aScore, aStartXCoor + ((iLiveActiveSele.getWidth()/2) - (iFont.stringWidth(aScore)/2)),
				iCoor.YCoor() + iOffset *2,Graphics.TOP|Graphics.LEFT);
	}
	private void LiveInActiveUnSelected(String aScore,int aStartXCoor)
	{		
		iGraphics.drawImage(iLiveInActiveUnSe, aStartXCoor, iCoor.YCoor(), Graphics.TOP|Graphics.LEFT);
		iGraphics.setColor(255,255,255);
		iGraphics.setFont(iFont);
		// Unselected tabs show only the first five characters plus "..", so every label must be at
		// least five characters long or substring throws.
		String lShortScore = aScore.substring(0, 5) + "..";
		iGraphics.drawString(lShortScore, aStartXCoor + ((iLiveInActiveUnSe.getWidth()/2) - (iFont.stringWidth(lShortScore)/2)),
				iCoor.YCoor() + iOffset *2,Graphics.TOP|Graphics.LEFT);
	}
	private void GreySelected(String aScore, int aStartXCoor)
	{
		iGraphics.drawImage(iGreySelected, aStartXCoor, iCoor.YCoor(), Graphics.TOP|Graphics.LEFT);
		iGraphics.setColor(0,0,0);
		iGraphics.setFont(iFont);
		iGraphics.drawString(aScore, aStartXCoor + ((iGreySelected.getWidth()/2) - (iFont.stringWidth(aScore)/2)),
				iCoor.YCoor() + iOffset *2,Graphics.TOP|Graphics.LEFT);
	}	
	protected void CustomPaint()
	{
		int lStartYCoor = iCoor.YCoor();
		int lStartXCoor = iCoor.XCoor();
		int lItemHeight = iLiveActiveSele.getHeight();
		int lTabWidth = 0;
		// Widths come from the live images even when the grey image is drawn for a selected
		// non-live tab, so the layout is the same for live and non-live matches.
		int lSelectedTabWidth = iLiveActiveSele.getWidth();
		int lUnSelectedTabWidth = iLiveInActiveUnSe.getWidth();
		iGraphics.setColor(6,2,79);
		iGraphics.fillRect(lStartXCoor, lStartYCoor, iDisplayWidth, lItemHeight);
		for(int i = 0; i < iTotalInnings; i++)
		{
			if(iIsLive)
			{	
				// Innings numbers are 1-based, so tab i is selected when the UI's current innings
				// equals i+1.
				if((iUI.CurrentDisplayInnings() == (i+1)))
				{
					LiveActiveSelected(iLabel[i],lStartXCoor);
					lTabWidth = lSelectedTabWidth;
				}
				else
				{
					LiveInActiveUnSelected(iLabel[i],lStartXCoor);
					lTabWidth = lUnSelectedTabWidth;
				}	 
			}
			else
			{
				if(iUI.CurrentDisplayInnings() == (i+1))
				{
					GreySelected(iLabel[i],lStartXCoor);
					lTabWidth = lSelectedTabWidth;
				}
				else
				{
					LiveInActiveUnSelected(iLabel[i],lStartXCoor);
					lTabWidth = lUnSelectedTabWidth;
				}	 
			}
			lStartXCoor += lTabWidth + iOffset;
			// Each stored end includes the trailing gap; with start x 0, a selected width of 60
			// and an unselected width of 40, tab 1 ends at 62 and tab 2 at 104.
			iTabEndXCoor[i] = lStartXCoor;
		}	
	}
	/**
	 * Returns the 1-based innings of the first tab whose recorded end lies right of the tap; with
	 * ends 62 and 104, a tap at 70 gives 2 and a tap at 110 gives 0. The left limit is not
	 * checked, so any x before the first end maps to innings 1.
	 */
	public int GetInningNum(int aXCoorPressed)
	{
		int lInnNum = 0;
		for(int i = 0; i < iTotalInnings; i++)
		{
			if(aXCoorPressed < iTabEndXCoor[i])
			{
				lInnNum = i + 1;
				break;
			}
		}
		return lInnNum;
	}
	public int GetItemHeight()
	{
		return iItemHeight;
	}
}
