/*
 * Draws one fall-of-wicket card for a dismissed batsman: a rounded light-grey panel with a 40x40
 * framed thumbnail, then three text lines for the name with runs and balls, the dismissal text,
 * and the wicket, score and over. The thumbnail starts as the bundled default picture. It is
 * swapped for a cached ImageLoader image or, when none is cached, for one delivered later through
 * a listener that asks the owning LiveMatchSummaryCanvas to redraw. The panel width comes from a
 * static display width shared by all instances, so SetDisplayWidth must be called before
 * CustomPaint. UpdateDetails swaps in new wicket data and restarts the image lookup.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.utils.ImageLoader;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class represents individual tab widget components.
 * Tab consist of a player image
 * and the batsman Name and score
 */
class FOWBatsman 
{	
	/**
	 * iCoor: Coordinate of this item.
	 * iOffset : Offset of the image and text.
	 * iDetails : FOW details of this batsmen.
	 * iBatsmanFrame : image frame of the batsmen.
	 */
	private Coordinate 		iCoor;
	/**
	 * Left inset of the panel and half of the width it loses, so the panel spans iDisplayWidth -
	 * 10 pixels, e.g. 230 on a 240-wide display.
	 */
	private int 			iPadding = 5;
	private int 			iOffset;
	/**
	 * Wicket currently shown; UpdateDetails replaces it, and the image listener reads it to
	 * discard images for an earlier batsman.
	 */
	private YahooCricketEngineModel.FallOfWicket	iDetails;
	private Image 			iBatsmanFrame;
	private boolean			iRefreshRequired = false;
	private Image			iBatsmanImage = null;
	private Image			iDummyImage = null;
	private LiveMatchSummaryCanvas iCanvas;
			
	/**
	 * Static, so one value serves every card; it stays 0 until SetDisplayWidth is called.
	 */
	private static int   	iDisplayWidth;
	
	protected FOWBatsman(Coordinate 		aCoor, 
							YahooCricketEngineModel.FallOfWicket	aDetails, 
							int 			aLineupIndex,
							LiveMatchSummaryCanvas aCanvas) 
	{		
		iCoor 			= aCoor;
		iCanvas			= aCanvas;
		iDetails 		= aDetails;
		iOffset 		= 2;
		try 
		{
			// If a resource fails to load, the exception is printed and construction continues
			// with that field left null.
			iBatsmanFrame = Image.createImage("/batsman_frame.png");
			iDummyImage = Image.createImage("/BatsmanDefaultImage.png");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// Runs after the resources load because GetBatsmanImage starts from iDummyImage.
		GetBatsmanImage(aDetails);
		iRefreshRequired = true;
	}

	private void GetBatsmanImage(YahooCricketEngineModel.FallOfWicket aDetails) 
	{
		// Default picture first, so something is drawn while the thumbnail is absent, still
		// loading or failed.
		iBatsmanImage = iDummyImage;
		ImageLoader lLoader = ImageLoader.GetInstance();
		if(aDetails != null 
				&& aDetails.GetDissmissedBatsman() != null
				&& aDetails.GetDissmissedBatsman().GetThumbnailUrl() != null)
		{
			Image lImage = lLoader.GetImage(aDetails.GetDissmissedBatsman().GetThumbnailUrl());
			if(lImage == null)
			{
				// Not cached yet: request it asynchronously; paints until then keep the default
				// picture.
				lLoader.RequestImage(aDetails.GetDissmissedBatsman().GetThumbnailUrl(), new ImageLoader.ImageLoadingListener() {
					
					public void OnImageLoadingComplete(Image aImage, String aUrl,
							int aError) {
						if(aError == 0)
						{
							// The URL comparison drops a result for a batsman that UpdateDetails
							// has since replaced, so a slow download cannot overwrite the newer
							// thumbnail.
							if(aImage != null 
									&& iDetails != null 
									&& iDetails.GetDissmissedBatsman() != null
									&& iDetails.GetDissmissedBatsman().GetThumbnailUrl() != null
									&& iDetails.GetDissmissedBatsman().GetThumbnailUrl().equals(aUrl))
							{
								iBatsmanImage = aImage;
								iCanvas.Redraw();
								iRefreshRequired = true;
							}
						}
					}
					
				});
			}
			else
			{
				iBatsmanImage = lImage; 
			}
		}
	}
	
	public static void SetDisplayWidth(int aWidth)
	{
		iDisplayWidth = aWidth;
	}
	
	protected void CustomPaint(Graphics aGraphics)  
	{
		iRefreshRequired = false;
		int lStartYCoor = iCoor.YCoor();
		int lItemHeight = 85;
		
		int lPlayerImageWidth = 40;
		int lPlayerImageHeight = 40;
		
		aGraphics.setColor(0,0,0);
		// Clears a black band 240 wide and 400 high from the card's top edge; the outline drawn
		// next also uses this black before the fill colour is set.
		aGraphics.fillRect(0,lStartYCoor,240,400);

		aGraphics.drawRoundRect(iPadding, lStartYCoor, iDisplayWidth - iPadding * 2, lItemHeight, 10, 10);
		aGraphics.setColor(242, 242, 242);
		aGraphics.fillRoundRect(iPadding, lStartYCoor, iDisplayWidth - iPadding * 2, lItemHeight, 10, 10);
		
		BatsmanDetails lBatsmanDetails = iDetails.GetDissmissedBatsman();
		
		// scale the player image and its frame to thumbnail size
		Image lPlayerImage = ImageRescale.RescaleImage(iBatsmanImage, lPlayerImageWidth, lPlayerImageHeight);
		// The frame field is replaced by its 40x40 version, so later paints rescale an image
		// already at that size.
		iBatsmanFrame = ImageRescale.RescaleImage(iBatsmanFrame, lPlayerImageWidth, lPlayerImageHeight);

		aGraphics.drawImage(iBatsmanFrame, iPadding + 1, lStartYCoor + 1, Graphics.TOP | Graphics.LEFT);
		aGraphics.drawImage(lPlayerImage, iPadding + iOffset, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);

		Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		aGraphics.setColor(0x00000000);
		aGraphics.setFont(lFont);		
		int lHeight = lStartYCoor + iOffset;
		
		// for players short name
		String lPlayerInfo = new String(Utils.GetPlayerShortName(lBatsmanDetails.GetFullName()) + " " + 
				lBatsmanDetails.GetRuns() + "(" + lBatsmanDetails.GetBallsFaced() + ")");
		// Text starts right of the thumbnail at iPadding + 40 + iOffset*5 = 5 + 40 + 10 = 55
		// pixels; each later line moves down one font height.
		aGraphics.drawString(lPlayerInfo, iPadding + lPlayerImageWidth + iOffset*5, lHeight, Graphics.TOP | Graphics.LEFT);

		lHeight+=lFont.getHeight();
		
		// for out details
		String lOutDetails = new String(Utils.ParseDismissalDetails(lBatsmanDetails.DismissalDetails()));
		aGraphics.drawString(lOutDetails, iPadding + lPlayerImageWidth + iOffset * 5, lHeight, Graphics.TOP | Graphics.LEFT);

		lHeight+=lFont.getHeight();
		
		// for fall of wicket
		String lFOW = new String("FOW: " + iDetails.GetWicketNum() + "-" + iDetails.GetScoreAt() + "(" 
									+ iDetails.GetOverNumber() + ")");
		aGraphics.drawString(lFOW, iPadding + lPlayerImageWidth + iOffset * 5, lHeight, Graphics.TOP | Graphics.LEFT);
		
		iCanvas.DrawDots(aGraphics);
	}
	

	/**
	 * Replaces the shown wicket and looks up the new batsman's thumbnail, resetting to the default
	 * picture first.
	 */
	public void UpdateDetails(YahooCricketEngineModel.FallOfWicket aDetails) 
	{
		iDetails = aDetails;
		GetBatsmanImage(aDetails);
		iRefreshRequired = true;
	}
	
}//class FOWBatsman
