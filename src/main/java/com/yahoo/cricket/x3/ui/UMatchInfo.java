/*
 * Draws one upcoming match as a row onto a Graphics supplied by the caller; UMCanvas passes the
 * Graphics of its off-screen image. The constructor gathers team short names, rescaled flag
 * images, the match number, a formatted date and the location. It then paints at once through
 * CustomPaint, so afterwards an instance serves only GetItemHeight. The row height equals the
 * first flag image's height, which the caller adds to its running y position.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/******************************************************************************
 * Class Header     :   UMatchInfo
 * Description      :   This class holds the data of the UpcomingMatchInfo and
                        displays the Match info of the user selected month.
 * Package          :   com.yahoo.cricket.x3.ui 
 * Inherits         :   None
 * Notes            :   None
 *****************************************************************************/
class UMatchInfo
{
    //Holds the offset value
    private int iOffset = 2;
    //Holds the display Width
    private int iDisplayWidth;
    //Holds Team Name font
    private static Font iTeamsFont;
    //Holds Match Number Font
    private static Font iMatchFont;
    //Holds Date And Location font 
    private static Font iPlaceTimeFont;    
    //Holds Upcoming match information 
    private UpcomingMatchInfo iUpcomingMatch;
    //Holds Team Short Name
    private String []iTeams;
    //Holds Team FlagImage
    private Image []iTeamFlags;
    //Holds Match Number
    private String iMatchNumber;
    //Holds Date    
    private Date iDate;
    //Holds Formatted Date
    private DateClass iFormattedDate;
    //Holds Match Location
    private String iMatchLocation;
    //Holds coordinate
    private Coordinate iCoor;
    //Holds graphics instance
    private Graphics iGraphics;
    //Hold the item height    
    private int iItemHeight;
    
    /**************************************************************************
     * Constructor function name            :   UMatchInfo
     * Description                          :   This function initializes the members            
     * @param aUpcomingMatch                :   Upcoming match information
     * @param aCoor                         :   Start X and Y coordinates
     * @param aGraphics                          :   Graphics instance 
     *************************************************************************/
    protected UMatchInfo(Coordinate aCoor,Graphics aGraphics,
            UpcomingMatchInfo aUpcomingMatch)
    {
      // With a null match nothing is stored or drawn and the item height stays 0, so the caller's
      // y position does not move.
      if(aUpcomingMatch != null)
      {
          iUpcomingMatch = aUpcomingMatch;
          iCoor = aCoor;
          iGraphics = aGraphics;
          // Row width is fixed at 236 px, independent of the canvas width, and rows start 2 px in
          // from the left.
          iDisplayWidth = 236;
          if(iUpcomingMatch != null)
          {
              iTeams = new String[2];
              for(int i=0;i<2;i++)
              {
                  iTeams[i] = null;
              }
              iTeamFlags = new Image[2];
              for(int i=0;i<2;i++)
              {
                  iTeamFlags[i] = null;
              }
              
              // Flags are loaded only when both team records exist, and each loaded image is
              // rescaled by ImageRescale.RescaleImage with 22 and 45.
              if(iUpcomingMatch.GetTeam1Info() != null &&
                      iUpcomingMatch.GetTeam2Info() != null)
              {                  
                  iTeams[0] = Utils.getTeamShortNameFromCountry(iUpcomingMatch.GetTeam1Info().GetTeamName());
                  iTeams[1] = Utils.getTeamShortNameFromCountry(iUpcomingMatch.GetTeam2Info().GetTeamName());
                  if (iUpcomingMatch.GetTeam1Info().GetTeamId() != "null")
                  {
                      try
                      {
                          Image lTempImg = Image.createImage(Utils.getFlagPathFromCountry(iUpcomingMatch.GetTeam1Info().GetTeamId()));
                          iTeamFlags[0] = ImageRescale.RescaleImage(lTempImg,22,45);
                      }
                      catch (IOException e)
                      {
                          e.printStackTrace();
                      } 
                  }   
                  if (iUpcomingMatch.GetTeam2Info().GetTeamId() != "null")
                  {
                      try
                      {
                          Image lTempImg = Image.createImage(Utils.getFlagPathFromCountry(iUpcomingMatch.GetTeam2Info().GetTeamId()));
                          iTeamFlags[1] = ImageRescale.RescaleImage(lTempImg,22,45);
                      }
                      catch (IOException e)
                      {
                          e.printStackTrace();
                      } 
                  }   
              }
              else
              {
                  // Without both team records, both names become NA and both flags are loaded from
                  // the path Utils returns for the id "null", rescaled with 28 and 57.
                  iTeams[0] = "NA";
                  iTeams[1] = "NA";              
                  try
                  {
                      Image lTempImg = Image.createImage(Utils.getFlagPathFromCountry("null"));
                      iTeamFlags[0] = ImageRescale.RescaleImage(lTempImg,28,57);
                      lTempImg = Image.createImage(Utils.getFlagPathFromCountry("null"));
                      iTeamFlags[1] = ImageRescale.RescaleImage(lTempImg,28,57);
                  }
                  catch (IOException e)
                  {
                      e.printStackTrace();
                  }              
              }
              iMatchNumber = iUpcomingMatch.GetMatchNumber();
              iDate = iUpcomingMatch.GetDate();
              iFormattedDate = new DateClass(iDate);
              // Keeps the text after the first comma, leading space included, so 'Ground, City'
              // becomes ' City'; with no comma, indexOf gives -1 and the whole location is kept.
              int lCountryIndex = iUpcomingMatch.GetLocation().indexOf(",");
              iMatchLocation = iUpcomingMatch.GetLocation().
              substring(lCountryIndex+1);            
          }
          // The fonts are static and reassigned by every instance; all three are small monospace.
          iTeamsFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                                                                   Font.SIZE_SMALL);
          iMatchFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                                           Font.SIZE_SMALL);
          iPlaceTimeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                                           Font.SIZE_SMALL);
          
          // A flag that is not there is drawn blank
          for (int i = 0; i < 2; i++)
          {
              // A flag still missing becomes a blank 22 x 45 mutable image, which MIDP fills with
              // white, so the width and height reads in CustomPaint have an image to measure.
              if (iTeamFlags[i] == null)
              {
                  iTeamFlags[i] = Image.createImage(22, 45);
              }
          }
          // Getting the item height
          if (iTeamFlags[0] != null)
          {
              // The row height is the first flag's height, for example 45 for a blank 22 x 45
              // flag, and UMCanvas sizes its image with 45 px per match.
              iItemHeight = iTeamFlags[0].getHeight();      
          }
          // Drawing happens here, once, on the caller's Graphics.
          CustomPaint(); 
      }
    }
    
    /***************************************************************************
     * Function Name    :   GetItemHeight()
     * Description      :   This function returns the item height
     * @return          :   int iItemHeight
     **************************************************************************/
    public int GetItemHeight()
    {
        // Returns the height set in the constructor, or 0 when no match was given.
        return iItemHeight;
    }    
    /***************************************************************************
     * Function Name    :   CustomPaint
     * Description      :   This function is used to set the text and draw the
     *                          separator line of the match info
     * @parameters      :   None
     * @return          :   void 
     **************************************************************************/
    protected void CustomPaint()
    {
        //Holds the Starting Y Coordinate
        int lStartYCoor = iCoor.YCoor();        
        //Holds Item Height
        int lItemHeight = GetItemHeight();
        if (iUpcomingMatch != null)
        {
            // Light grey rounded background with 8 px corners, 236 px wide and one row high.
            iGraphics.setColor(0xd4, 0xd4,0xd4);
            iGraphics.fillRoundRect(iOffset,lStartYCoor,iDisplayWidth,
                    lItemHeight,8,8);
            
            if (iTeamFlags[0] != null)
            {
                iGraphics.drawImage(iTeamFlags[0],iOffset * 2,
                        lStartYCoor + iOffset , Graphics.TOP | Graphics.LEFT);          
            }    
            // Layout runs left to right: flag 1 at x = 4, flag 2 at 6 + w0, and the names at 6 +
            // w0 + 4 + w1; with 22 px flags these positions are 4, 28 and 54.
            int lWidth = (iOffset * 3) + iTeamFlags[0].getWidth();
            if (iTeamFlags[1] != null)
            {
                iGraphics.drawImage(iTeamFlags[1],lWidth,
                        lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
            }
            
            int lHeight = lStartYCoor + iOffset;
            lWidth = lWidth + (iOffset * 2) + iTeamFlags[1].getWidth();
            iGraphics.setFont(iTeamsFont);
            iGraphics.setColor(0, 0, 0);
            if (iTeams[0] != null)
            {
                iGraphics.drawString(iTeams[0], lWidth , lHeight,
                        Graphics.TOP | Graphics.LEFT);
            }
            String lVs = "vs";
            // 'vs' follows the first name after a 2 px gap, and the second name follows 'vs' after
            // a 4 px gap.
            lWidth = lWidth + iOffset + iTeamsFont.stringWidth(iTeams[0]);
            iGraphics.drawString(lVs ,lWidth, lHeight , Graphics.TOP | Graphics.LEFT);
            lWidth = lWidth + iOffset + iTeamsFont.stringWidth(lVs) + 2;
            if (iTeams[1] != null)
            {
                iGraphics.drawString(iTeams[1] ,lWidth, lHeight, Graphics.TOP | Graphics.LEFT);
            }            
            if (iMatchNumber != null)
            {
                iGraphics.setFont(iMatchFont);
                String lMatchStr = "";
                // A match number over 12 characters is cut to its first 10 plus '...', 13
                // characters in all. The text is right-aligned so that it ends at x = 229, 7 px
                // inside the row width.
                if (iMatchNumber.length() > 12)
                {
                    lMatchStr = iMatchNumber.substring(0,10) + "...";
                }
                else
                {
                    lMatchStr = iMatchNumber;
                }
                iGraphics.setColor(50, 50, 50);
                iGraphics.drawString(lMatchStr , iDisplayWidth -
                        iMatchFont.stringWidth(lMatchStr)- (iOffset * 4)
                        + 1,
                        lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
            }
            iGraphics.setFont(iPlaceTimeFont);
            iGraphics.setColor(0, 0, 0);            
            // Builds 'hour, location' from DateClass.getHourOfDay and the trimmed location,
            // skipping either part when it is null.
            String lDateLocation = "";
            if (iFormattedDate != null)
            {
                lDateLocation = lDateLocation + iFormattedDate.getHourOfDay();
            }
            if (iMatchLocation != null)
            {
                lDateLocation = lDateLocation + ", " + iMatchLocation;
            }
            // Starts at twice the first flag's width plus 9, which is 53 for 22 px flags. Text
            // wider than the remaining 183 px of the row is cut by Utils.limitStringToWidth to 10
            // px less, 173 px.
            int lDateLocationStartX = (iTeamFlags[0].getWidth() * 2) + (iOffset
            * 4) + 1;
            if (iPlaceTimeFont.stringWidth(lDateLocation) > iDisplayWidth - lDateLocationStartX)
            {
                lDateLocation = Utils.limitStringToWidth(lDateLocation, iPlaceTimeFont, 
                        iDisplayWidth - lDateLocationStartX - 10);
            }                        
            // Placed two thirds of the way down the row less 4 px; for a 45 px flag, (45 / 3) * 2
            // - 4 = 26 px below the row top.
            iGraphics.drawString(lDateLocation,  (iTeamFlags[0].getWidth() *
                    2) + (iOffset * 4) + 1 ,
                    lStartYCoor + (((iTeamFlags[0].getHeight() / 3) * 2) -
                    (iOffset * 2)), Graphics.TOP | Graphics.LEFT);
            // The separator runs along the row's last pixel line, from x = 3 to x = 233.
            int lLineYCoor = lStartYCoor + iTeamFlags[0].getHeight() - 1;
            iGraphics.setColor(0x80,0x80,0x80);
            iGraphics.drawLine(3,lLineYCoor,iDisplayWidth - 3,lLineYCoor);
        }        
    }
}
