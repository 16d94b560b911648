/*
 * Draws one row of a recent-matches list onto the supplied Graphics at the Coordinate's y
 * position. The row has a rounded background coloured by focus, both team flags, the short names
 * as "A vs B", the match number at the right, the bold formatted result and a grey separator. The
 * constructor loads the images and text, then paints once. SetFocus only stores the flag, so the
 * new colour shows on the next CustomPaint call.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class RMatchInfo
{
	private RecentMatchInfo iRecentMatch;
	
	private Coordinate iCoor;
	private Graphics iGraphics;
	private int iDisplayWidth;
	private String[] iTeams;
	private Image[] iTeamFlags;
	private String iMatchNumber;
	private String iMatchResult;
	private int iOffset = 2;
	
	private boolean iIsFocused = false;
	private Image iArrowImage;
	
	/**
	 * Static, so every row shares these fonts; each constructor reassigns them to the same three
	 * small monospace fonts.
	 */
	private static Font iTeamsFont;
	private static Font iMatchFont;
	private static Font iResultFont;
	
	private static int FLAG_WIDTH = 22;
	private static int FLAG_HEIGHT = 45;
	
	protected RMatchInfo( Coordinate aCoor, Graphics aGraphics,RecentMatchInfo aRecentMatch, boolean aISFocused)
	{
		iCoor = aCoor;
		iGraphics  = aGraphics;
		iIsFocused = aISFocused;
		// Fixed width: the background spans x = 2 to 238, and the arrow and the match number are
		// placed from it.
		iDisplayWidth = 236;
		iRecentMatch = aRecentMatch;
		
		iTeams = new String[2];
		
		iTeams[0] = Utils.TeamShortName( iRecentMatch.GetTeam1Info());
		iTeams[1] = Utils.TeamShortName( iRecentMatch.GetTeam2Info());
		
		iTeamFlags = new Image[ 2];
		
		for( int i = 0; i < 2; i++)
		{
			iTeamFlags[ i] = null;
		}		
		// One try covers all three loads, so an exception on the first flag skips the second flag
		// and the arrow as well; the arrow then stays null and is not drawn.
		try
		{
			Image lTempImg = Image.createImage( Utils.getFlagPathFromCountry( iRecentMatch.GetTeam1Info().GetTeamId()));
			iTeamFlags[ 0] = ImageRescale.RescaleImage( lTempImg, FLAG_WIDTH, FLAG_HEIGHT);
			
			lTempImg = Image.createImage( Utils.getFlagPathFromCountry( iRecentMatch.GetTeam2Info().GetTeamId()));
			iTeamFlags[ 1] = ImageRescale.RescaleImage( lTempImg, FLAG_WIDTH, FLAG_HEIGHT);
			
			iArrowImage = Image.createImage("/right_arrow_nav.png");
		}
		catch( IOException ioException)
		{
			ioException.printStackTrace();
		}
		// A flag that is not there is drawn blank
		for( int i = 0; i < 2; i++)
		{
			if( iTeamFlags[ i] == null)
			{
				iTeamFlags[ i] = Image.createImage( FLAG_WIDTH, FLAG_HEIGHT);
			}
		}
		
		iMatchNumber = iRecentMatch.GetMatchNumber();
		iMatchResult = Utils.getFormattedMatchResult( iRecentMatch.MatchResult());
		
		iTeamsFont		= Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		iMatchFont		= Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		iResultFont		= Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		
		CustomPaint();
	}
	
	public RecentMatchInfo GetRecentMatch()
	{
		return iRecentMatch;
	}
	
	public static int GetItemHeight()
	{
		return FLAG_HEIGHT;
	}
	
	public void SetFocus( boolean aIsFocused)
	{
		iIsFocused = aIsFocused;
	}
	
	protected void CustomPaint()
	{
		int lStartYCoor = iCoor.YCoor();
		int lItemHeight = GetItemHeight();
		
		if( ( iIsFocused == false))
		{
			iGraphics.setColor( 212, 212, 212);
		}
		else
		{
			iGraphics.setColor( 80, 80, 255);
		}

		iGraphics.fillRoundRect( iOffset, lStartYCoor, iDisplayWidth, lItemHeight, 8, 8);
		
		if( iArrowImage != null)
		{
			// Centres the arrow on the row and moves it 2 pixels down: for a 10-pixel arrow the
			// top is y + 22 - 5 + 2 = y + 19.
			iGraphics.drawImage( iArrowImage, iDisplayWidth - iArrowImage.getWidth(), ( lStartYCoor + ( lItemHeight / 2) - ( iArrowImage.getHeight() / 2) + 2), Graphics.TOP | Graphics.LEFT);
		}

		if( iTeamFlags[ 0] != null)
		{
			iGraphics.drawImage( iTeamFlags[ 0], iOffset * 2, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
		}
		
		// With 22-pixel flags, the second flag starts at x = 2*3 + 22 = 28, and the team names
		// start at 28 + 4 + 22 = 54.
		int lWidth = iOffset * 3 + iTeamFlags[ 0].getWidth();
		if( iTeamFlags[ 1] != null)
		{
			iGraphics.drawImage( iTeamFlags[ 1], lWidth, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
		}
		
		int lHeight = lStartYCoor + iOffset;
		lWidth += iOffset * 2 + iTeamFlags[ 1].getWidth();
		
		iGraphics.setFont( iTeamsFont);
		iGraphics.setColor( 0, 0, 0);
		String lTeam1 = iTeams[ 0];
		String lTeam2 = iTeams[ 1]; 

		iGraphics.drawString( lTeam1, lWidth, lHeight, Graphics.TOP | Graphics.LEFT);
		
		String lVs  = "vs";

		// Each piece moves x on by its string width plus the offset, with 2 extra pixels after
		// "vs".
		lWidth += iOffset + iTeamsFont.stringWidth( lTeam1);
		iGraphics.drawString( lVs, lWidth, lHeight, Graphics.TOP | Graphics.LEFT);
		lWidth += iOffset + iTeamsFont.stringWidth( lVs) + 2;
		iGraphics.drawString( lTeam2, lWidth, lHeight, Graphics.TOP | Graphics.LEFT);

		iGraphics.setFont( iMatchFont);
		if( iMatchNumber != null)
		{
			iGraphics.setFont( iMatchFont);
			String lMatchStr = "";
			// A name longer than 12 characters keeps its first 10 plus "...", so it shows as 13
			// characters; a name of exactly 12 is drawn whole. Either way the text ends 7 pixels
			// short of the width.
			if( iMatchNumber.length() > 12)
			{
				lMatchStr = ( iMatchNumber.substring( 0, 10) + "...");
			}
			else
			{
				lMatchStr = iMatchNumber;
			}
			
			iGraphics.setColor( 50, 50, 50);
			iGraphics.drawString( lMatchStr, iDisplayWidth - iMatchFont.stringWidth( lMatchStr) - iOffset * 4 + 1, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
		}
		
		iGraphics.setFont( iResultFont);
		iGraphics.setColor( 0, 0, 0);
		// With a 45-pixel flag, the result sits (45/3)*2 - 8 = 22 pixels below the row top, at x =
		// 22*2 + 8 + 1 = 53, under the names.
		iGraphics.drawString( iMatchResult, iTeamFlags[ 0].getWidth() * 2 + iOffset * 4 + 1, lStartYCoor + ( ( ( iTeamFlags[ 0].getHeight() / 3) * 2) - iOffset * 4), Graphics.TOP | Graphics.LEFT);
		
		// The separator lies on the row's last pixel line, y + 44 for a 45-pixel flag.
		int lLineYCoor = lStartYCoor + iTeamFlags[ 0].getHeight() - 1;
		iGraphics.setColor( 128, 128, 128);		
		iGraphics.drawLine( 3, lLineYCoor, iDisplayWidth - 3, lLineYCoor);
	}
}
