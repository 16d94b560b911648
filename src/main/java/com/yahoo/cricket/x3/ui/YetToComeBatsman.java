/*
 * Draws the card of one batsman who has not batted yet. UpdateDetails shows the default image at
 * once, then uses a cached thumbnail or asks ImageLoader for one. The loader's callback swaps in
 * the photo and calls iCanvas.Redraw. CustomPaint clears the area, draws a rounded card, draws the
 * frame and the photo scaled to 40x40, then the short name and "Yet to bat", and finally the
 * canvas's dots.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.utils.ImageLoader;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The card of a batsman yet to bat: the player's image and name
 */
class YetToComeBatsman 
{
	private Coordinate 		iCoor;
	/**
	 * The card is inset 5 px from each screen edge, and the photo sits 2 px inside the card's
	 * corner.
	 */
	private int 			iPadding = 5;
	private int 			iOffset = 2;
	private BatsmanDetails	iDetails;
	private Image 			iBatsmanFrame;
	private Image			iBatsmanImage = null;
	private Image			iDummyImage = null;
	private LiveMatchSummaryCanvas iCanvas;

	/**
	 * Shared by every card and read in CustomPaint, so SetDisplayWidth must be called before
	 * painting. The card's width is this value minus 10.
	 */
	private static int   	iDisplayWidth;

	protected YetToComeBatsman(Coordinate aCoor, BatsmanDetails aDetails, int aLineupIndex,
			LiveMatchSummaryCanvas aCanvas) 
	{
		iCoor 			= aCoor;
		iCanvas			= aCanvas;
		try 
		{
			// If either resource fails to load, the error is printed and that image stays null.
			iBatsmanFrame = Image.createImage("/batsman_frame.png");
			iDummyImage = Image.createImage("/BatsmanDefaultImage.png");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// Runs after the default image is loaded, so UpdateDetails can fall back to it.
		UpdateDetails(aDetails);
	}

	public static void SetDisplayWidth(int aWidth)
	{
		iDisplayWidth = aWidth;
	}

	public void UpdateDetails(BatsmanDetails aDetails) 
	{
		iDetails = aDetails;
		// Resets to the default first, so the previous batsman's photo is not shown while a new
		// one loads.
		iBatsmanImage = iDummyImage;
		if(aDetails == null || aDetails.GetThumbnailUrl() == null)
		{
			return;
		}
		ImageLoader lLoader = ImageLoader.GetInstance();
		// A cached image is used at once, and no request is made.
		Image lImage = lLoader.GetImage(aDetails.GetThumbnailUrl());
		if(lImage != null)
		{
			iBatsmanImage = lImage;
			return;
		}
		lLoader.RequestImage(aDetails.GetThumbnailUrl(), new ImageLoader.ImageLoadingListener() {
			public void OnImageLoadingComplete(Image aImage, String aUrl, int aError) {
				// The URL check drops a late reply for a batsman whom a later UpdateDetails has
				// replaced. A non-zero error keeps the default image.
				if(aError == 0 && iDetails != null && aUrl.equals(iDetails.GetThumbnailUrl()))
				{
					iBatsmanImage = aImage;
					iCanvas.Redraw();
				}
			}
		});
	}

	protected void CustomPaint(Graphics aGraphics)  
	{
		int lStartYCoor = iCoor.YCoor();
		int lImageSize = 40;

		aGraphics.setColor(0,0,0);
		// Blacks out a fixed 240-pixel-wide band from the card's top down before drawing the card.
		aGraphics.fillRect(0,lStartYCoor,240,400);
		aGraphics.setColor(242, 242, 242);
		aGraphics.fillRoundRect(iPadding, lStartYCoor, iDisplayWidth - iPadding * 2, 85, 10, 10);

		// The frame is drawn 1 px in and the photo 2 px in, so the frame's edge shows around the
		// photo. Both are rescaled on every paint.
		aGraphics.drawImage(ImageRescale.RescaleImage(iBatsmanFrame, lImageSize, lImageSize), iPadding + 1, lStartYCoor + 1, Graphics.TOP | Graphics.LEFT);
		aGraphics.drawImage(ImageRescale.RescaleImage(iBatsmanImage, lImageSize, lImageSize), iPadding + iOffset, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);

		if(iDetails != null)
		{
			Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			aGraphics.setColor(0x00000000);
			aGraphics.setFont(lFont);
			// 5 + 40 + 2*5 = 55 px, so the text starts 10 px to the right of the photo.
			int lX = iPadding + lImageSize + iOffset * 5;
			aGraphics.drawString(Utils.GetPlayerShortName(iDetails.GetFullName()), lX, lStartYCoor + iOffset, Graphics.TOP | Graphics.LEFT);
			aGraphics.drawString("Yet to bat", lX, lStartYCoor + iOffset + lFont.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		iCanvas.DrawDots(aGraphics);
	}
}
