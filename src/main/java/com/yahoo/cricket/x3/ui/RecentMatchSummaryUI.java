/*
 * Runs the screen that summarises one recent match. The constructor shows an RMSCanvas in its
 * loading state and builds a RecentMatchSummaryUIHandler with this object as observer. When the
 * summary arrives, OnRecentMatchSummaryAvailable stops the loading state and turns the match into
 * display strings, which the getters expose. It then asks for the thumbnails of the first man of
 * the match and man of the series, and refreshes. Errors raise a Retry/Cancel dialog on the
 * canvas, where Retry refetches through the handler. GoToPreviousScreen frees resources and
 * resumes the activity that opened this screen.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.uihandlers.PlayerURLHandler;
import com.yahoo.cricket.x3.uihandlers.RecentMatchSummaryUIHandler;
import com.yahoo.cricket.x3.utils.ImageLoader;
import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class RecentMatchSummaryUI implements Activity, RecentMatchSummaryUIHandler.RecentMatchSummaryObserver
{
	/**
	 * Stops a second dialog from stacking while one is open; either dialog button clears it again.
	 */
	private boolean iErrorDialogShown = false;
	private int iCountToShowErrorDialog = 10;
    	
	private Display iDisplay;

	private String iHeadingStr;
	private String iVenue;
	private String iDayDate;
	private String iMatchTypeString;
	private String iTossStatus;
	private String iMatchResult;
	private String[] iTeamId;
	private String[] iScore;
	private String[] iRR;
	private String[] iMoMPlayerNames;
	private String[] iMOMPlayerURLs;
	private String[] iMoSPlayerNames;
	private String[] iMOSPlayerURLs;
	private RecentMatchSummaryUIHandler iHandler;
	
	private RecentMatchInfo iRecentMatch;
	/**
	 * Static, so every new instance overwrites it; GetBackButtonLabel and GoToPreviousScreen use
	 * the activity passed to the latest constructor.
	 */
	public static Activity iActivity;
	private MIDlet iMidlet;
	private RMSCanvas iRMSCanvas; 

	PlayerURLHandler iPlayerUrlHandler;
	
	private Image iMOMImage;
	private Image iMOSImage;
	
	public RecentMatchSummaryUI( MIDlet aMidlet, Activity aActivity, RecentMatchInfo aInfo)
	{
		iRecentMatch = aInfo;
		iMidlet = aMidlet;
		iDisplay = Display.getDisplay( iMidlet);
		iActivity = aActivity;
		
		iMOMImage		= null;
		iMOSImage		= null;
		
		// Create a loader canvas
		iRMSCanvas = new RMSCanvas( this);// Create the canvas.
		// The canvas is created and made current before the handler exists, because the observer
		// callbacks call StopLoading, Refresh and ShowErrorDialog on it.
		iRMSCanvas.setFullScreenMode( true);
		iDisplay.setCurrent( iRMSCanvas);
		iRMSCanvas.StartLoading();

		// Initialise the handler
		iPlayerUrlHandler = new PlayerURLHandler(); 
		iHandler = new RecentMatchSummaryUIHandler( this, aInfo);
		// Update Current Activity
		YahooCricketApp.CurrentActivity( this);
	}
	
	public String GetHeadingItem()
	{
		return iHeadingStr;
	}
	
	public String GetBackButtonLabel()
	{
		return iActivity.GetActivityName();
	}
	
	public String[] GetTeamId()
	{
		return iTeamId;
	}
	
	public String GetVenue()
	{
		return iVenue;
	}
	
	public String GetMatchTypeString()
	{
		return iMatchTypeString;
	}
	
	public String GetDayDate()
	{
		return iDayDate;
	}
	
	public String GetTossStatus()
	{
		return iTossStatus;
	}
	
	public String GetMatchResult()
	{
		return iMatchResult;
	}
	
	public String[] GetScore()
	{
		return iScore;
	}

	public String[] GetRR()
	{
		return iRR;
	}
	
	public String[] GetMOMNames()
	{
		return iMoMPlayerNames;
	}
	
	public String[] GetMOSNames()
	{
		return iMoSPlayerNames;
	}
	
	public Image GetMOMImage()
	{
		return iMOMImage;
	}
	
	public Image GetMOSImage()
	{
		return iMOSImage;
	}
	
	public void GoToPreviousScreen()
	{
		// Release the canvas.
		iRMSCanvas.ReleaseResources();
		// The canvas is released first, then the thumbnails and the shared ImageLoader, and only
		// then does the previous activity take over the display.
		ReleaseResources();
		
		iActivity.Resume();
	}
	
	private void ReleaseResources()
	{
		ImageLoader.GetInstance().Kill();
		
		iMOMImage = null;
		iMOSImage  = null;
	}
	
	public void GoToScorecard()
	{
		// Pop up the scorecard screen.
		iRMSCanvas.ReSetTranslation();
		// The scorecard screen gets this object as its parent activity; Resume resets the
		// translation again when this screen is shown once more.
		new FullScorecardUI( iRecentMatch, iMidlet, this);
	}

	public void SetAlbumInfo( String aAlbumName, String aNoOfPhotos, String aThumbPath)
	{
		String[] lNoOfPhotos = new String[1];
		
		lNoOfPhotos[0] = aNoOfPhotos;
    }
	
	// RecentMatchSummaryObserver implementation
	// To receive callback from model, after completing request
	public void OnRecentMatchSummaryAvailable( RecentMatchInfo aRecentMatchInfo)
	{
		iRMSCanvas.StopLoading();
		// Stored even when null, and before the null check, so the field always holds the latest
		// delivery.
		iRecentMatch = aRecentMatchInfo;
		// Handle no data
		if( aRecentMatchInfo == null)
		{
			ErrorOccured( -4);
			return;
		}
				
		iHeadingStr = new String( aRecentMatchInfo.GetTeam1Info().GetTeamShortName() + " vs " + aRecentMatchInfo.GetTeam2Info().GetTeamShortName());
		iMatchTypeString = aRecentMatchInfo.GetMatchNumber();
		// The match-type words are matched case-sensitively. For example, "3rd Match" contains
		// none of them and gets ", " plus the formatted format appended, while "2nd ODI" is kept
		// as it is.
		if(	( ( iMatchTypeString.indexOf( "ODI") == -1) &&
			( iMatchTypeString.indexOf( "Twenty20") == -1) &&
			( iMatchTypeString.indexOf( "Test") == -1)))
		{
			iMatchTypeString += ", " + Utils.getFormattedMatchType( aRecentMatchInfo.GetMatchFormat());
		}

		DateClass lFormattedDate = new DateClass( aRecentMatchInfo.GetDate());		
		iDayDate = new String( lFormattedDate.getFormattedDay() + " " + lFormattedDate.getMonthName() + ", " + lFormattedDate.getDayOfWeek());
		iVenue = ( aRecentMatchInfo.GetLocation() + ", " + aRecentMatchInfo.GetCountry());
		
		iTeamId = new String[2];
		iTeamId[0] = aRecentMatchInfo.GetTeam1Info().GetTeamId();
		iTeamId[1] = aRecentMatchInfo.GetTeam2Info().GetTeamId();
		
		iMatchResult = new String( Utils.getFormattedMatchResult( aRecentMatchInfo.MatchResult()));
		iTossStatus = Utils.getFormattedTossStatus( aRecentMatchInfo.TossInfo());

		MatchInnings lMatchInnings;
		int lTotalInnings = aRecentMatchInfo.TotalInnings();
		
		iScore = new String[ lTotalInnings];
		iRR = new String[ lTotalInnings];
		
		// The model numbers innings from 1, while the arrays start at 0: with 4 innings,
		// Innings(1..4) fill slots 0..3. With no innings, both arrays are empty.
		for( int i = 1; i <= lTotalInnings; i++)
		{
			lMatchInnings = aRecentMatchInfo.Innings( i);
			iScore[ i - 1] = new String( Utils.getFormattedScore( lMatchInnings.InningsScore()));
			iRR[ i - 1] = new String( lMatchInnings.InningsScore().GetCurrentRunRate());
		}

		// Get Man Of Match Info
		YahooCricketEngineModel.MatchResult lMatchResult = aRecentMatchInfo.MatchResult();
		int lNoOfMOM,lNoOfMOS;
		
		lNoOfMOM =  lMatchResult.GetManOfTheMatchCount();
		// A count of zero leaves the names null rather than an empty array.
		if(lNoOfMOM != 0)
		{
			iMoMPlayerNames = new String[lNoOfMOM];
			iMOMPlayerURLs = new String[lNoOfMOM];
			
			for(int lLoop= 0; lLoop < lNoOfMOM; lLoop++)
			{
				iMoMPlayerNames[lLoop] = Utils.GetPlayerShortName(lMatchResult.GetManOfTheMatch(lLoop).GetFullName());
				iMOMPlayerURLs[lLoop] = lMatchResult.GetManOfTheMatch(lLoop).GetThumbnailUrl();
			}
		}
		else
			iMoMPlayerNames = null;
		
		// Get Man Of Series Info
		lNoOfMOS =  lMatchResult.GetManOfTheSeriesCount();
		if(lNoOfMOS != 0)
		{
			iMoSPlayerNames = new String[lNoOfMOS];
			iMOSPlayerURLs = new String[lNoOfMOS];
			
			for(int lLoop = 0; lLoop < lNoOfMOS; lLoop++)
			{
				iMoSPlayerNames[lLoop] = Utils.GetPlayerShortName(lMatchResult.GetManOfTheSeries(lLoop).GetFullName());
				iMOSPlayerURLs[lLoop] = lMatchResult.GetManOfTheSeries(lLoop).GetThumbnailUrl();
			}
		}
		else
			iMoSPlayerNames = null;
	
		// Fetch URL of MOM and MOS images
		// We have currently supported only one MOM and MOS image
		// So only fetching first one
		// Release images
		
		iMOSImage = null;
		// Cleared before the new requests, so photos from an earlier delivery are not shown while
		// the new ones load.
		iMOMImage = null;
		
		if( lNoOfMOM > 0)
		{
			// Two asynchronous steps: the player id is turned into a thumbnail URL, then that URL
			// is turned into an image. A null URL means no request is made, and the image stays
			// null.
			iPlayerUrlHandler.GetPlayerUrl( lMatchResult.GetManOfTheMatch(0).GetId(), new PlayerURLHandler.PlayerUrlUIListner()
					{
						public void PlayerUrl( String aPlayerThumbUrl)
						{
							if( aPlayerThumbUrl != null)
							{
								ImageLoader lImageLoader = ImageLoader.GetInstance();
								lImageLoader.RequestImage( aPlayerThumbUrl, new ImageLoader.ImageLoadingListener()
										{
											public void OnImageLoadingComplete( Image aImage, String aUrl, int aError)
											{
												// Written from the loader's callback; ImageRefresh
												// redraws the canvas so the new picture appears.
												iMOMImage = aImage;
												iRMSCanvas.ImageRefresh();
											}
										});
							}
						}
					});
		}
		
		if( lNoOfMOS > 0)
		{
			iPlayerUrlHandler.GetPlayerUrl( lMatchResult.GetManOfTheSeries(0).GetId(), new PlayerURLHandler.PlayerUrlUIListner()
					{
						public void PlayerUrl( String aPlayerThumbUrl)
						{
							if( aPlayerThumbUrl != null)
							{
								ImageLoader lImageLoader = ImageLoader.GetInstance();
								lImageLoader.RequestImage( aPlayerThumbUrl, new ImageLoader.ImageLoadingListener()
										{
											public void OnImageLoadingComplete( Image aImage, String aUrl, int aError)
											{
												iMOSImage = aImage;
												iRMSCanvas.ImageRefresh();
											}
										});
							}
						}
					});
		}
		// Draws the text at once; the thumbnails arrive later through the ImageRefresh calls
		// above.
		iRMSCanvas.Refresh();
	}
	
	public void OnErrorOccured( int aError)
	{
		// Code -7 ends the MIDlet at once without a dialog; every other code goes through
		// ErrorOccured.
		if( aError == -7)
		{
			iMidlet.notifyDestroyed();
		}
		else
		{
			ErrorOccured( aError);
		}
	}
	
    public void ErrorOccured( int aErrorCode) 
    {
    	if( iErrorDialogShown == true)
    	{
    		return;
    	}

    	iErrorDialogShown = true;
    	
    	if(iCountToShowErrorDialog < 10)
    		iCountToShowErrorDialog++;
    	
    	iCountToShowErrorDialog = 0;
    	
    	DialogBox lDialog = new DialogBox( aErrorCode, "Retry", "Cancel");
    	
    	DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener()
		{
			// Retry hides the dialog, asks the handler to fetch again, then clears the guard so a
			// later error can show a new dialog.
			public void OnButton1Pressed()
			{
				if(iRMSCanvas != null)
    				iRMSCanvas.HideErrorDialog();
				if( iHandler != null)
				{
					iHandler.Refetch();
				}
				
				iErrorDialogShown = false;
			}			
		};
    	
    	DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener()
		{
			public void OnButton2Pressed()
			{
				if(iRMSCanvas != null)
    				iRMSCanvas.HideErrorDialog();
				// Cancel ends the whole MIDlet, not just this screen.
				iMidlet.notifyDestroyed();
				iErrorDialogShown = false;
			}			
		};
    	lDialog.SetButton1EventListener( lButton1Listener);
		lDialog.SetButton2EventListener( lButton2Listener);
		
    	// Communicate to the canvas
		if( iRMSCanvas != null)
		{
			iRMSCanvas.ShowErrorDialog( lDialog);
		}
	}
    
    public void Resume()
    {
    	// Update Current Activity
		YahooCricketApp.CurrentActivity( this);
		// Registers this screen as current again and restores its canvas, which is what screens
		// opened from here rely on when they hand control back.
		iRMSCanvas.ReSetTranslation();
		// Set previous canvas.. in current display....
		iDisplay.setCurrent( iRMSCanvas);
    }
    
    public void Pause()
    {
    }
    
    public String GetActivityName()
    {
    	return "Summary";
    }
}
