/*
 * Draws a rounded card, 85 pixels high, that shows the two current batsmen of a cricket
 * partnership, or one batsman when only one is known, onto a canvas starting at the Y coordinate
 * held in iCoor. StorePartnershipInfo turns a PartnershipInfo into per-slot name, score, id and
 * thumbnail URL strings, and the literal string "null" marks an empty slot. CustomPaint and
 * DrawSinglePlayerDetails then draw only from those slots and the photo array. Photos come from
 * the shared ImageLoader: a missing one is requested asynchronously, and the callback fills the
 * matching slot and asks the canvas to redraw. SetDisplayWidth must be called before painting,
 * since every horizontal position is computed from that shared width.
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

class Partnership 
{
	/**
	 * Supplies the top edge of the card; only its Y coordinate is read.
	 */
	private Coordinate 									iCoor;
	private Image 											iBatsmanFrame;
	/**
	 * Inset in pixels between the frame and the photo, also used to build text gaps.
	 */
	private int 												iOffset = 2; 
	/**
	 * Static, so one width is shared by every instance; until SetDisplayWidth runs it is 0, which
	 * makes the card width 0 - 10 = -10.
	 */
	private static int 										iDisplayWidth;
	/**
	 * StorePartnershipInfo sets this to null when no batsman is present, which makes CustomPaint
	 * draw nothing.
	 */
	private YahooCricketEngineModel.PartnershipInfo 		iPartnershipInfo;
	private Image 											iDummyImage;
	/**
	 * Slot 0 is the left-hand batsman and slot 1 the right-hand one in all the parallel arrays
	 * below; "null" marks an empty slot.
	 */
	private String[]  										iCurrentPlayers 		= 	null;
	private String[] 										iPlayerScores 			= 	null;
	private String[] 										iPlayerImageUrl		= 	null;
	private String 											iPartnership  			=   null;
	/**
	 * Ids let a later update recognise the same pair, so each batsman keeps his side of the card
	 * when the strike changes.
	 */
	private String[] 										iPlayersId 				=	new String[2];
	/**
	 * Holds the dummy image until a thumbnail is cached or its asynchronous load completes.
	 */
	private Image[] 											iPlayerImages			=	null;
	/**
	 * True when only one batsman is known; CustomPaint then hands over to DrawSinglePlayerDetails.
	 */
	private boolean 										iDisplaySinglePlayerView 	= 	false;
	/**
	 * Set on every data change and image arrival, and cleared at the start of CustomPaint.
	 */
	private boolean  										iRefreshRequired 			= 	false;
	private LiveMatchSummaryCanvas						iCanvas;

	protected Partnership(Coordinate aCoor, YahooCricketEngineModel.PartnershipInfo aPartnershipInfo, int aLineupIndex, LiveMatchSummaryCanvas aCanvas)
	{
		iCoor = aCoor;
		iCanvas = aCanvas;
		iPartnershipInfo = aPartnershipInfo;
		iCurrentPlayers = new String[2];
		iPlayerScores = new String[2];
		iPlayerImageUrl = new String[2];
		iPlayerImages = new Image[2];
		
		try
		{
			// If either resource fails to load, the stack trace is printed and the field stays
			// null, so the placeholder copied into the photo slots is null too.
			iBatsmanFrame = Image.createImage("/batsman_frame.png");
			iDummyImage = Image.createImage("/BatsmanDefaultImage.png");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		// Must come after the arrays and images above exist, because it writes into the arrays and
		// copies iDummyImage into both photo slots.
		StorePartnershipInfo(aPartnershipInfo);
		iRefreshRequired = true;
	}
	
	/**
	 * Returns the photo only if the ImageLoader already holds it; otherwise returns null and, for
	 * a non-null URL, starts a load whose result arrives later through the listener.
	 */
	private Image GetBatsmanImage(String aUrl)
	{
		final ImageLoader lLoader = ImageLoader.GetInstance();
		
		if (null != aUrl)
		{
			final Image lImage = lLoader.GetImage(aUrl);
			
			if (null != lImage)
			{
				return lImage;
			}
			else
			{
				// not available from the loader yet, hence request it
				final ImageLoader.ImageLoadingListener lImageLoadingListener = new ImageLoader.ImageLoadingListener()
				{
					public void OnImageLoadingComplete(final Image aImage, final String aImageUrl, final int aErrorCode) 
					{
						// A failed load leaves the placeholder in place and triggers no redraw.
						if (0 == aErrorCode && null != aImage)
				        {
							// The URL is matched against the slots as they are when loading
							// finishes, so if the pair changed meanwhile and neither slot matches,
							// the image is dropped but a redraw still happens.
							if(aImageUrl.equals(iPlayerImageUrl[0]))
							{
								iPlayerImages[0] = aImage;
							}
							else if(aImageUrl.equals(iPlayerImageUrl[1]))
							{
								iPlayerImages[1] = aImage;
							}
							iRefreshRequired = true;
							iCanvas.Redraw();
				        }
					}
				};

				lLoader.RequestImage(aUrl, lImageLoadingListener);
			}
		}
		return null;	
	}
	
	public  static void SetDisplayWidth(int aWidth){
		iDisplayWidth = aWidth;
	}
	
	  
	/**
	 * Fixed height reported to the caller, whichever view is drawn and whether or not there is
	 * data.
	 */
	public int ItemHeight() 
	{
		return 100;
	}

	public int Y()
	{
		return iCoor.YCoor();
	}

    protected void CustomPaint(Graphics aGraphics) 
    {
    	// Cleared first, so the flag shows only changes that arrive after this paint started.
    	iRefreshRequired = false;
    	int lStartYCoor = iCoor.YCoor();
    	final int lItemHeight        		=  85; 
    	final int lPlayerImageWidth  		=  40;
    	final int lPlayerImageHeight 		=  40;
    	final int lPadding 					=  5;
    	
    	/** Don't draw anything if partnership info is null **/
    	if (null == iPartnershipInfo) 
    	{
    		return;
    	}
    	else if (iDisplaySinglePlayerView)
    	{
    		DrawSinglePlayerDetails(aGraphics);
    		return;
    	}
    	
    	aGraphics.setColor(0x00000000);
    	// Blacks out a 240 by 400 area from the card's top before the card itself is drawn.
    	aGraphics.fillRect(0, lStartYCoor, 240, 400);
    	// With a display width of 240 the card is 230 pixels wide starting at x 5, leaving 5
    	// pixels on each side.
    	aGraphics.drawRoundRect(lPadding, lStartYCoor, (iDisplayWidth - (lPadding*2)), lItemHeight, 10, 10);

    	aGraphics.setColor(0xf2f2f2);
    	aGraphics.fillRoundRect(lPadding, lStartYCoor, (iDisplayWidth - (lPadding*2)), lItemHeight, 10, 10);
    	
    	Image lPlayerImage = null;
    	
    	// Both checks are needed: the slot may hold a null placeholder, and "null" marks a slot
    	// with no thumbnail URL.
    	if(null != iPlayerImages[0] && !("null".equals(iPlayerImageUrl[0]))){
    		lPlayerImage = ImageRescale.RescaleImage(iPlayerImages[0], lPlayerImageWidth, lPlayerImageHeight);
    		// The rescaled frame replaces the field, so later paints rescale an image that is
    		// already 40 by 40.
    		iBatsmanFrame = ImageRescale.RescaleImage(iBatsmanFrame, lPlayerImageWidth, lPlayerImageHeight);
    		aGraphics.drawImage(iBatsmanFrame, lPadding*2, lStartYCoor + 1, Graphics.LEFT | Graphics.TOP);
    		aGraphics.drawImage(lPlayerImage, lPadding*2 + 1, lStartYCoor + iOffset, Graphics.LEFT | Graphics.TOP);
    	}
    	
    	String lTempString = null;
    	Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    	aGraphics.setColor(0x00000000);
    	aGraphics.setFont(lFont);
    	
    	int lHeight = 0;
    	if(iCurrentPlayers[0] != "null" && iPlayerScores[0] != "null"){
    		// Printing first batsman
            lTempString = Utils.limitStringToWidth(Utils.GetPlayerShortName(iCurrentPlayers[0]),lFont , 50) + iPlayerScores[0];
    		// The text sits just below the 40-pixel photo, at start Y + 40 + 2 + 1, that is 43
    		// pixels down.
    		aGraphics.drawString(lTempString, lPadding*2,lStartYCoor+ lPlayerImageHeight+ iOffset  + 1, Graphics.LEFT | Graphics.TOP);
    	}
    	else
    	{
    		// The label below overwrites this before the variable is read again.
    		lTempString = " ";
    	}
    	
    	// Drawing Partnership statement
    	lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    	lTempString = "Partnership";
    	aGraphics.setFont(lFont);
    	// Centred horizontally: with width 240 and a label 60 pixels wide, x = 120 - 30 = 90; y is
    	// a quarter of the photo height, 10 pixels, below the card top.
    	aGraphics.drawString(lTempString, iDisplayWidth/2 - lFont.stringWidth(lTempString)/2, lStartYCoor + lPlayerImageHeight/4,Graphics.LEFT |Graphics.TOP);
    	lHeight = lFont.getHeight();
    	lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    	aGraphics.setFont(lFont);
    	
    	lTempString = iPartnership;
    	// The bold runs(balls) total, such as "57(41)", goes one plain-font line below the label
    	// and is centred the same way.
    	aGraphics.drawString(lTempString, iDisplayWidth/2 - lFont.stringWidth(lTempString)/2, lStartYCoor + lPlayerImageHeight/4 + lHeight,Graphics.LEFT |Graphics.TOP);
    	
    	if(iPlayerImageUrl[1] != "null" && iPlayerImages[1] !=  null){
    		lPlayerImage = ImageRescale.RescaleImage(iPlayerImages[1], lPlayerImageWidth, lPlayerImageHeight);
    		iBatsmanFrame = ImageRescale.RescaleImage(iBatsmanFrame, lPlayerImageWidth, lPlayerImageHeight);
    		// Mirror of the left photo: with width 240 the frame's x is 240 - 10 - 2 - 40 - 1 =
    		// 187, and the photo sits one pixel further right.
    		aGraphics.drawImage(iBatsmanFrame, iDisplayWidth-(lPadding*2) - iOffset - lPlayerImageWidth - 1, lStartYCoor+1, Graphics.LEFT | Graphics.TOP );
    		aGraphics.drawImage(lPlayerImage, iDisplayWidth -(lPadding*2) - iOffset - lPlayerImageWidth, lStartYCoor + iOffset, Graphics.LEFT | Graphics.TOP);
    	}
    	lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    	aGraphics.setFont(lFont);
    	if(iCurrentPlayers[1] != "null"&& iPlayerScores[1] != "null"){
    		// Printing second batsman
			lTempString = Utils.limitStringToWidth(Utils.GetPlayerShortName(iCurrentPlayers[1]),lFont , 50) + iPlayerScores[1];
    		// Right-aligned, so the text ends 10 pixels from the display edge whatever its width.
    		aGraphics.drawString(lTempString, iDisplayWidth - lFont.stringWidth(lTempString) -  (lPadding*2), lStartYCoor +  lPlayerImageHeight + iOffset  + 1, Graphics.LEFT | Graphics.TOP);
    	}
    	// Drawn last, so the canvas's dots appear over the card.
    	iCanvas.DrawDots(aGraphics);
    }
    
    /**
     * When reached from CustomPaint, StorePartnershipInfo has left a non-null iPartnershipInfo
     * with at least one batsman, so lDetails below is not null.
     */
    protected void DrawSinglePlayerDetails(Graphics aGraphics)
    {
		final int lItemHeight        		=  85; 
		int lStartYCoor			 			=  iCoor.YCoor();
		final int lPlayerImageWidth  		=  40;
    	final int lPlayerImageHeight 		=  40;
    	final int lPadding 					=  5;	
		
    	aGraphics.setColor(0x00000000);
    	aGraphics.fillRect(0, lStartYCoor, 240, 400);
    	aGraphics.drawRoundRect(lPadding, lStartYCoor, (iDisplayWidth - (lPadding*2)), lItemHeight, 10, 10);  
    	aGraphics.setColor(0xf2f2f2);
    	aGraphics.fillRoundRect(lPadding, lStartYCoor, (iDisplayWidth - (lPadding*2)), lItemHeight, 10, 10);
    	  
    	// Same striker-then-non-striker choice as StorePartnershipInfo, so this batsman matches
    	// the photo in slot 0.
    	BatsmanDetails lDetails = iPartnershipInfo.GetStriker();

    	if (null == lDetails)
    	{
    		lDetails = iPartnershipInfo.GetNonStriker();
    	}
    	
    	// Slot 0 holds the loaded thumbnail or the placeholder; this view never uses slot 1.
    	Image lPlayerImage = ImageRescale.RescaleImage(iPlayerImages[0], lPlayerImageWidth, lPlayerImageHeight);
    	iBatsmanFrame = ImageRescale.RescaleImage(iBatsmanFrame, lPlayerImageWidth, lPlayerImageHeight);   	
    	aGraphics.drawImage(iBatsmanFrame, lPadding + 1, lStartYCoor + 1, Graphics.LEFT | Graphics.TOP);
    	aGraphics.drawImage(lPlayerImage, lPadding + iOffset, lStartYCoor + iOffset, Graphics.LEFT | Graphics.TOP);
    	
    	Font lFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    	aGraphics.setColor(0x00000000);
    	aGraphics.setFont(lFont);
    	int lHeight =  (lStartYCoor + iOffset);
    	// Built from the model rather than from iPlayerScores, with a space before the bracket, as
    	// in "34 (20)*".
    	String lPlayerInfo=  new String (Utils.GetPlayerShortName(lDetails.GetFullName()) + " " + lDetails.GetRuns() + " (" + lDetails.GetBallsFaced() + ")" + "*" );
    	// Text starts to the right of the photo, after a 10-pixel gap (five times iOffset).
    	aGraphics.drawString(lPlayerInfo, lPadding + lPlayerImage.getWidth()+ iOffset*5 , lHeight,Graphics.LEFT |Graphics.TOP);
    	// The second line goes one font height plus 2 pixels lower.
    	lHeight = lHeight + lFont.getHeight() + iOffset;
    	String lOutDetails = new String("not out");
    	aGraphics.drawString(lOutDetails, lPadding + lPlayerImage.getWidth() + iOffset*5,lHeight,Graphics.LEFT | Graphics.TOP);
    	iCanvas.DrawDots(aGraphics);
		
    }
    
    /**
     * AS the name suggests stores partnership information for display
     * @param aPartnershipInfo
     */
    private void StorePartnershipInfo(YahooCricketEngineModel.PartnershipInfo aPartnershipInfo) 
    {
    	// Hard coding the first player to the striker
    	iPartnershipInfo  =  aPartnershipInfo;
    	// Both photos go back to the placeholder on every update; cached thumbnails are restored
    	// at the end of this method, others only when their load completes.
    	iPlayerImages[1] = iPlayerImages[0] = iDummyImage;

    	// With no partnership every slot gets the "null" marker, and the null iPartnershipInfo
    	// makes CustomPaint draw nothing.
    	if (null == iPartnershipInfo)
    	{
    		iPlayersId[0] = "null";
    		iCurrentPlayers[0] = "null";
    		iPlayerScores[0] = "null";
    		iPlayerImageUrl[0] = "null";
    		iPlayersId[1] = "null";
    		iCurrentPlayers[1] = "null";
    		iPlayerScores[1] = "null";
    		iPlayerImageUrl[1] = "null";
    		
    		return;
    	}
    	
    	if(null != aPartnershipInfo.GetNonStriker() && null != aPartnershipInfo.GetStriker())
    	{
    		iDisplaySinglePlayerView = false;
			// get the IDs of the striker and non striker
		
			// check whether the striker changed position
			// else store the names in the correct order
			if(null != iPlayersId[0] && null != iPlayersId[1] && iPlayersId[0].equals(aPartnershipInfo.GetStriker().GetId()) && iPlayersId[1].equals(aPartnershipInfo.GetNonStriker().GetId()))
			{
				// read the scores of the striker and non striker and store them correctly
				// add the * and () to the striker player
				iPlayerScores[0]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetStriker().GetRuns())).append("(").append(iPartnershipInfo.GetStriker().GetBallsFaced()).append(")").append("*").toString();
				// Same pair in the same order: only the scores change. The striker's score carries
				// the "*", so 34 runs off 20 balls gives "34(20)*" for the striker and "34(20)"
				// for the non-striker.
				iPlayerScores[1]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetNonStriker().GetRuns())).append("(").append(iPartnershipInfo.GetNonStriker().GetBallsFaced()).append(")").toString();
			}
			else if(null != iPlayersId[0] && null != iPlayersId[1] && iPlayersId[1].equals(aPartnershipInfo.GetStriker().GetId()) && iPlayersId[0].equals(aPartnershipInfo.GetNonStriker().GetId()))
			{
				// Same pair with the strike swapped: scores go into the swapped slots, so each
				// batsman stays on his side and only the "*" moves.
				iPlayerScores[1]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetStriker().GetRuns())).append("(").append(iPartnershipInfo.GetStriker().GetBallsFaced()).append(")").append("*").toString();
				iPlayerScores[0]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetNonStriker().GetRuns())).append("(").append(iPartnershipInfo.GetNonStriker().GetBallsFaced()).append(")").toString();
			}
			else
			{
				// store the names in the correct order and have the images
				iPlayersId[0]  =  aPartnershipInfo.GetStriker().GetId();
				iPlayersId[1]  =  aPartnershipInfo.GetNonStriker().GetId();
				// Any other pair, the first one included, is a new lineup: striker on the left,
				// non-striker on the right, with names, scores and URLs all rewritten.
				iCurrentPlayers[0] = aPartnershipInfo.GetStriker().GetFullName();
				iCurrentPlayers[1] = aPartnershipInfo.GetNonStriker().GetFullName();
				iPlayerScores[0]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetStriker().GetRuns())).append("(").append(iPartnershipInfo.GetStriker().GetBallsFaced()).append(")").append("*").toString();
				iPlayerScores[1]  =  new StringBuffer(String.valueOf(iPartnershipInfo.GetNonStriker().GetRuns())).append("(").append(iPartnershipInfo.GetNonStriker().GetBallsFaced()).append(")").toString();
				iPlayerImageUrl[0] = iPartnershipInfo.GetStriker().GetThumbnailUrl();
				iPlayerImageUrl[1] = iPartnershipInfo.GetNonStriker().GetThumbnailUrl();
			
			}
			// The partnership total, as runs(balls), is rebuilt in all three cases.
			iPartnership = new StringBuffer( String.valueOf(iPartnershipInfo.GetRuns())).append("(").append(iPartnershipInfo.GetBallsPlayed()).append(")").toString();
	
    	}
    	else
    	{
    		// Reached when at least one batsman is missing.
    		iDisplaySinglePlayerView = true;
    		BatsmanDetails lDetails = aPartnershipInfo.GetStriker();

    		if (null == lDetails)
    		{
    			lDetails = aPartnershipInfo.GetNonStriker();
    		}
    		if (null == lDetails)
    		{
    			// With neither batsman present the info is dropped, so nothing is drawn, and the
    			// slots keep the values set before this call.
    			iPartnershipInfo = null;
    			return;
    		}
    		iPlayersId[0] = lDetails.GetId();
    		iCurrentPlayers[0] = lDetails.GetFullName();
    		iPlayerScores[0] = new StringBuffer(String.valueOf(lDetails.GetRuns())).append("(").append(lDetails.GetBallsFaced()).append(")").append("*").toString();
    		iPlayerImageUrl[0] = lDetails.GetThumbnailUrl();
    		
    		// Clearing slot 1 stops a second photo from being requested below.
    		iPlayersId[1] = "null";
    		iCurrentPlayers[1] = "null";
    		iPlayerScores[1] = "null";
    		iPlayerImageUrl[1] = "null";
    	}
    	/* Download the images  and get a reference*/
    	
		if (null != iPlayerImageUrl[0] && !iPlayerImageUrl[0].equals("null"))
		{
			// A thumbnail that is already cached replaces the placeholder now; otherwise the
			// listener fills the slot later.
			final Image lImage = GetBatsmanImage(iPlayerImageUrl[0]);
			if (null != lImage)
			{
				iPlayerImages[0] = lImage;
			}
		}
		
		if (null != iPlayerImageUrl[1] && !iPlayerImageUrl[1].equals("null"))
		{
			final Image lImage = GetBatsmanImage(iPlayerImageUrl[1]);
			if (null != lImage)
			{
				iPlayerImages[1] = lImage;
			}
		}
    }

	public void UpdatePartnership(
			YahooCricketEngineModel.PartnershipInfo aPartnershipInfo,
			int aLineupIndex) 
	{
		// Same path as construction: the flag is raised and every slot is rebuilt from the new
		// info.
		iRefreshRequired = true;
		StorePartnershipInfo(aPartnershipInfo);
	}  
}
