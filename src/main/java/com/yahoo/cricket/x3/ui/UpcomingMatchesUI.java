package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.uihandlers.UpcomingMatchesUIHandler;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shows upcoming matches one month at a time, ten per page, grouped under date headers.
 */
public class UpcomingMatchesUI implements Activity
{
	private Display iDisplay;
	private MIDlet iMIDlet;
	
	private Activity iActivity;

	/*
	 * Current Day,Year and Month for which upcoming matches are asked
	 */
	private  int iCurrentDay;
	private  int iCurrentMonth;
	private  int iCurrentYear;
	
	/*
	 * Day, month and year for which to display upcoming matches
	 */
	private  int iDisplayedDay;
	private  int iDisplayedMonth;
	private  int iDisplayedYear;

	private  Date iDisplayedToDate;
	private int iNumberOfMatchSets;	
	private Vector iMatchSets;
	private UMatchSetPerDay iMatchSet;
	private UpcomingMatchesUIHandler iUpcomingMatchesHandler;
	private String iStringItem;
	private Vector iMonthData;
	private UMScreenItem iUMScreenItem;
	private String iMonthHeading;
	private UMCanvas iUMCanvas = null;
	private int iNoOfMatchesInMonth = 0;
	private boolean iErrorDialogShown = false;
	
	private Date iFromDate;

	private int iCountToShowErrorDialog = 10;
	//10 matches will be fetched at a time
	private static final int iMaxMatchesAtOneSlot = 10;
	//index to keep track of last match shown
	private int iLastMatchIndex = 0;
	private String iNoOfMatchesInfo = null;
	private boolean iIsFirstPage;
	private boolean iIsLastPage;
	/* StorePreviousState */
	private int iNumberOfMatchSetsPrev = 0;
	//Total Matches which will be considered for this month

	private int iNoOfMatchesInMonthPrev = 0;
	//Format of the string : "Showing 1 to 10 matches"
	private String iNoOfMatchesInfoPrev = "";
	//index to keep track of last match shown
	private int iLastMatchIndexPrev = 0;
	//flag to check if it is first page or not
	private boolean iIsFirstPagePrev = false;
	//flag to check if it is last page or not
	private boolean iIsLastPagePrev = false;
	
	UpcomingMatchesUI(MIDlet aMIDlet , Activity aActivity)
	{
		iActivity = aActivity ;
		iMIDlet = aMIDlet;
		iDisplay = Display.getDisplay(iMIDlet);
		YahooCricketApp.CurrentActivity(this); 
		iMatchSets = new Vector();
		iNumberOfMatchSets = 0 ;
		iMonthData = new Vector();
		iIsFirstPage = true;
		iIsLastPage = false;
		iUpcomingMatchesHandler = new UpcomingMatchesUIHandler(new UpcomingMatchesUIHandler.UpcomingMatchesObserver() 
		{
			public void  UpcomingMatchesFetchComplete(int aStatus, int aCount)
			{			
				// All page data is rebuilt under the canvas monitor, the same one held by
				// StorePreviousState, ReleaseResources and the month switches.
				synchronized(iUMCanvas)
				{
					// Status -7 closes the whole MIDlet; any status other than 200 opens the error
					// dialog, and a count of -1 is reported as error -4.
					if(aStatus == -7)
					{
						iMIDlet.notifyDestroyed();
						return;
					}
					if(aStatus != 200)
					{
						ErrorOccured(aStatus);
						return;
					}
					if(aCount == -1)
					{
						ErrorOccured(-4);
						return;
					}
					iNoOfMatchesInMonth = aCount;
					if(iNoOfMatchesInMonth > 0)
					{
						// Example: at index 10 with 7 fetched this reads "Showing 11 to 17
						// matches"; a lone match on the first page reads "Showing 1 match".
						if(iLastMatchIndex == 0 && aCount == 1)
							iNoOfMatchesInfo = new StringBuffer("Showing ").append(iLastMatchIndex + 1).append(" match").toString();
						else
							iNoOfMatchesInfo = new StringBuffer("Showing ").append(iLastMatchIndex + 1).append(" to ").append(iLastMatchIndex + aCount).append(" matches").toString();
					}
					else if(iLastMatchIndex == 0)
					{
						iNoOfMatchesInfo = "No matches found";
					}
					//no more matches available
					if(aCount == 0)
					{
						if(iIsFirstPage)
						{
							iLastMatchIndex  = 0;
						}	
						iIsLastPage = true;
					}
					//Set page properties (iIsLast page & iIsFirstPage)
					if(iLastMatchIndex == 0)
					{
						iIsFirstPage = true;
					}
					else
					{
						iIsFirstPage = false;
					}
					//check if we have received 10 matches or less than 10 matches
					if(aCount == iMaxMatchesAtOneSlot)
						iIsLastPage = false;
					else
						iIsLastPage = true;
					
					if(aCount>0)
					{
					DateClass lFormattedDate=null;
					try
					{
				       for(int i =0;i<aCount;i++)
				       {
				    	   UpcomingMatchInfo lUpcomingMatch = iUpcomingMatchesHandler.GetItem(i);
				    	   if(lUpcomingMatch!=null)
				    	   {   
					    	   Date lMatchDate = lUpcomingMatch.GetDate();
				    	       //Get current day, month name and year
				    	       if(i == 0)
				    	       {
				    	    	   lFormattedDate = new DateClass(lMatchDate);
					    	       iMonthHeading = new String(lFormattedDate.getFullMonthName()+" "+lFormattedDate.getYear());
				    	       }				    	   
				    	       //Check if a match set exists for the date of the current fetched match
				    	       iMatchSet  = IsMatchSetAvailable(lMatchDate);
				    	       //If not add a new set for the fetched match
				    	       if(iMatchSet == null)
				    	       {
				    	    	   iMatchSet = addMatchSet(lMatchDate);
				    	       }       	       
				    	       //add to that set or set which already exists
				    	       addMatch(iMatchSet,lUpcomingMatch);
				    	   }
				       }
					}
					   catch(Exception e)
					   {
						   e.printStackTrace();
					   }
				   		   // The screen list is flat: for each day, one date header item (false)
				   		   // followed by one item per match (true).
				   		   iMonthData.removeAllElements();
						   //Construct Vector of all the matches
						   for(int i=0 ; i < iNumberOfMatchSets ;i++)
						   {
							   //Construct a UMItem for the Date as received in UMatchSet for purpose of highlighting the date strip
							   iUMScreenItem = new UMScreenItem(false,((UMatchSetPerDay)iMatchSets.elementAt(i)).GetFormattedDate());
							   iMonthData.addElement(iUMScreenItem);
							   
							   int lNumberOfMatches = ((UMatchSetPerDay)iMatchSets.elementAt(i)).getNumberOfMatches();
							   //Construct a UMItem for the match as received in UMatchSet
							   Vector lMatches = ((UMatchSetPerDay)iMatchSets.elementAt(i)).GetMatches();
							   for(int j = 0 ; j < lNumberOfMatches ; j++)
							   {
								   iUMScreenItem = new UMScreenItem(true, lMatches.elementAt(j));
								   iMonthData.addElement(iUMScreenItem);
							   }
							   //after adding it to UMScreenItem Vector
							   //release the resource
							   ((UMatchSetPerDay)iMatchSets.elementAt(i)).ReleaseResources();
						   }							   	
					}
					else if(aCount == 0 && iLastMatchIndex == 0)
					{						
						//show no upcoming matches
						iStringItem = new String("No Upcoming Matches");							
						iUMScreenItem = new UMScreenItem(false,iStringItem);
						iMonthData.removeAllElements();							
						iMonthData.addElement(iUMScreenItem);								
					}
					else if(aCount == 0 && iLastMatchIndex > 0)
					{
						//it shouldn't have happened
						ErrorOccured(-4);
						return;
					}
					else if(aCount == -1)
					{
						//already handled above
						ErrorOccured(-4);
						return;
					}
					//Show calendar
					
					if(iUMCanvas != null)
					{
						iUMCanvas.SetResourcesRemoved(false);
						iUMCanvas.Setcanvas(UpcomingMatchesUI.this);
					}
					else
					{
						iUMCanvas = new UMCanvas(UpcomingMatchesUI.this);
						iUMCanvas.setFullScreenMode(true);
					}
				// Fetched items are dropped from the handler once copied, so the next page starts
				// empty.
				iUpcomingMatchesHandler.RemoveAllUpcomingMatches();	
				}
			}
			
		});
		
		
		//Set the first day for which you would like to fetch matches
		Date lCurDate = new Date();
		iFromDate = lCurDate ;
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTime(lCurDate);
		int lFromDay = lCalendar.get(Calendar.DAY_OF_MONTH);
		int lYear = lCalendar.get(Calendar.YEAR);
		int lMonth = lCalendar.get(Calendar.MONTH);
		iCurrentDay = lFromDay;
		iDisplayedDay = lFromDay;
		iCurrentMonth = lMonth;
		iDisplayedMonth = lMonth;
		iCurrentYear = lYear;
		iDisplayedYear = lYear;
		
		
		// Calendar.MONTH is zero-based, so lMonth and iDisplayedMonth run 0 to 11.
		int lNoOfDays = DateClass.GetNumberOfDays(lMonth,lYear);

		//Get the last moment of the last day of the current month
		Date lToDate = new Date();
		Calendar lToCalendar = Calendar.getInstance(TimeZone.getDefault());
		lToCalendar.setTime(lToDate);
		// Example: in a 30-day month this gives day 30, 23:59:59.000 in the default time zone.
		lToCalendar.set(Calendar.DATE,lNoOfDays);
		lToCalendar.set(Calendar.HOUR_OF_DAY,23);
		lToCalendar.set(Calendar.MINUTE,59);
		lToCalendar.set(Calendar.SECOND,59);
		lToCalendar.set(Calendar.MILLISECOND,0);
		iDisplayedToDate = lToCalendar.getTime();
		
		//Get the name of the month and year for the heading of UMCanvas
		DateClass lFormattedDate = new DateClass(iDisplayedToDate);
		iMonthHeading = lFormattedDate.getFullMonthName()+" "+lFormattedDate.getYear();
		
		// The canvas has to exist before the first fetch, since the fetch callback synchronizes on
		// it.
		iUMCanvas = new UMCanvas(this);
		iUMCanvas.setFullScreenMode(true);
		
		SetDisplay();
		iUMCanvas.StartLoading();
		//Send request for the desired day, month and year for which you'd like to fetch upcoming matches
		iUpcomingMatchesHandler.FetchUpComingMatches(0, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
	}
	
	private void SetDisplay()
	{
		if(iUMCanvas != null )
		{
			iUMCanvas.Refresh();
			iUMCanvas.repaint();
			iDisplay.setCurrent(iUMCanvas);
		}
	}

	public String NoOfMatchesInfo()
	{
		return iNoOfMatchesInfo;
	}
	
	public void FetchNextBlockOfMatches()
	{
		if(!iIsLastPage)
		{
	    	// State is saved before the index moves so Cancel in the error dialog can restore this
	    	// page.
	    	StorePreviousState();
	    	iNumberOfMatchSets = 0 ;
	    	iNoOfMatchesInMonth = 0;
			iNoOfMatchesInfo = " ";
	    	// Example: from index 0 this requests matches 11 to 20.
	    	iLastMatchIndex += iMaxMatchesAtOneSlot ;
	    	iUpcomingMatchesHandler.FetchUpComingMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
	    	iUMCanvas.Refresh();
	    	iUMCanvas.StartLoading();
		}
	}
	
	public void FetchPreviousBlockOfMatches()
	{
		if(!iIsFirstPage)
		{
			StorePreviousState();
	    	iNumberOfMatchSets = 0 ;
			iLastMatchIndex -= iMaxMatchesAtOneSlot ;
			if(iLastMatchIndex == 0)
				iIsFirstPage = true;				
			iNoOfMatchesInfo = " ";
			iUpcomingMatchesHandler.FetchUpComingMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
			iUMCanvas.Refresh();
			iUMCanvas.StartLoading();
		}
	}
	private void ClearPreviousState()
	{
		     iNumberOfMatchSetsPrev = 0;
		     iNoOfMatchesInMonthPrev = 0;
		     iNoOfMatchesInfoPrev = "";
		     iLastMatchIndexPrev = 0;
		     iIsFirstPagePrev = true;
		     iIsLastPagePrev = false;
	}
	private void StorePreviousState()
	{
		iNumberOfMatchSetsPrev =iNumberOfMatchSets;
		iNoOfMatchesInMonthPrev = iNoOfMatchesInMonth;
		iNoOfMatchesInfoPrev = iNoOfMatchesInfo;
		iLastMatchIndexPrev = iLastMatchIndex;
		iIsFirstPagePrev = iIsFirstPage;
		iIsLastPagePrev = iIsLastPage;
		
		// Marks the canvas resources removed and releases them before the next page is requested.
		synchronized(iUMCanvas)
		{
			if(iUMCanvas != null)
				iUMCanvas.SetResourcesRemoved(true);
			if(iUMCanvas != null)
				iUMCanvas.ReleaseResources();
		}
	}
	private void ResetToPreviousState()
	{
		iNumberOfMatchSets = iNumberOfMatchSetsPrev ;
		iNoOfMatchesInMonth = iNoOfMatchesInMonthPrev;
		iNoOfMatchesInfo = iNoOfMatchesInfoPrev;
		iLastMatchIndex = iLastMatchIndexPrev;
		iIsFirstPage = iIsFirstPagePrev;
		iIsLastPage = iIsLastPagePrev;
	}
	
	private void SetPreviousState()
	{
		ResetToPreviousState();
		if(iUMCanvas != null)
			iUMCanvas.SetResourcesRemoved(false);
		iUMCanvas.Setcanvas(this);
	}
	
	public  int NoOfDaysHavingMatches()
	{
		return iNumberOfMatchSets;
	}
	
	public  int NoOfMatchesInMonth()
	{
		return iNoOfMatchesInMonth;
	}
	
	protected UMatchSetPerDay IsMatchSetAvailable(Date aMatchDate)
	{

		// Only the first iNumberOfMatchSets entries count. Paging resets that number to 0 without
		// clearing the vector, so sets left from an earlier page are never matched.
		for(int i = 0; i< iNumberOfMatchSets ; i++)
		{
			Date lMatchSetDate = ( (UMatchSetPerDay) iMatchSets.elementAt(i)).GetDate();
			boolean lResult = Utils.CompareDates(aMatchDate,lMatchSetDate);
			if(lResult)
				return ( (UMatchSetPerDay) iMatchSets.elementAt(i));			
		}
		return null;		
	}
    
	protected UMatchSetPerDay addMatchSet(Date aDate)
	{
		iMatchSet = new UMatchSetPerDay(aDate);
		// Inserting at the count puts the new set right after this page's sets and ahead of any
		// older entries.
		iMatchSets.insertElementAt(iMatchSet,iNumberOfMatchSets);
		iNumberOfMatchSets++;
		return iMatchSet;
	}
	
	protected void addMatch(UMatchSetPerDay aMatchSet , UpcomingMatchInfo aUpcomingMatch)
	{
		aMatchSet.addNewMatch(aUpcomingMatch);
	}


	public void GoToPreviousScreen()
	{
		//When back is pressed 
	    ReleaseResources();
		iActivity.Resume();
	}
	
	
	public String GetMonthHeading()
	{
		return iMonthHeading;
	}
	
	public Vector GetMonthData()
	{
	   return iMonthData;	
	}
	
	private void ReleaseResources()
	{
		synchronized(iUMCanvas)
		{
			if(iUMCanvas != null)
				iUMCanvas.SetResourcesRemoved(true);
			if(iMonthData != null)
			iMonthData.removeAllElements();
			if(iMatchSets != null)
			iMatchSets.removeAllElements();
			if(iUpcomingMatchesHandler != null)
			iUpcomingMatchesHandler.RemoveAllUpcomingMatches();
			if(iUMCanvas != null)
				iUMCanvas.ReleaseResources();
		}
	}
	
	public void GoToPrevMonth()
	{
		// Going back stops at the current month, since matches before today are not fetched.
		if(iDisplayedDay == iCurrentDay && iDisplayedMonth == iCurrentMonth && iDisplayedYear == iCurrentYear)
		{
			return;
		}
	    ReleaseResources();
		// Clearing the saved state makes Cancel after a month switch fall back to a first-page
		// state.
		ClearPreviousState();
   		iLastMatchIndex  = 0;
    	iNumberOfMatchSets = 0;
		iNoOfMatchesInMonth = 0;
		// Month 0 wraps to 11 of the previous year.
		if(iDisplayedMonth == 0)
		{
			iDisplayedMonth = 11;
			iDisplayedYear -- ;
		}
		else
		{
			iDisplayedMonth --;
		}			
		iFromDate = null ;
	   iDisplayedDay = DateClass.GetNumberOfDays(iDisplayedMonth, iDisplayedYear);
		//If the prev month is same as the current month then the first date for which we'll fetch upcoming matches will be current day as 
		//we cannot fetch upcoming matches of the previous day
		
		if(iDisplayedMonth == iCurrentMonth && iDisplayedYear == iCurrentYear)
		{
           iDisplayedDay = 	iCurrentDay;
           iFromDate = new Date();
		}	
		else
		{
		       //Fetch upcoming matches for the entire month
		       //Get the first date and last date of the month which you would like to fetch upcoming matches for.	
		    iFromDate =  Utils.GetStartDate(iDisplayedMonth, iDisplayedYear);
		}
		iDisplayedToDate = Utils.GetEndDate(iDisplayedMonth,iDisplayedYear);
		
		//Get the name of the month and year for the heading of UMCanvas
		DateClass lFormattedDate = new DateClass(iDisplayedToDate);
		iMonthHeading = new String(lFormattedDate.getFullMonthName()+" "+lFormattedDate.getYear());
		iNoOfMatchesInfo = " ";
		
		iMonthData.removeAllElements();
		synchronized(iUMCanvas)
		{
			if(iUMCanvas != null)
				iUMCanvas.Setcanvas(this);
		}	
		iUpcomingMatchesHandler.FetchUpComingMatches(0, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
		synchronized(iUMCanvas)
		{
			iUMCanvas.Refresh();
			iUMCanvas.StartLoading();
		}
	}
	
	
	public void GoToNextMonth()
	{
		ReleaseResources();
		ClearPreviousState();
		iLastMatchIndex  = 0;
		iNumberOfMatchSets = 0;
		iNoOfMatchesInMonth = 0;
		
		//find out next month and next year
		if(iDisplayedMonth == 11)
		{
			iDisplayedMonth = 0;
			iDisplayedYear ++ ;
		}
		else
		{
			iDisplayedMonth ++;
		}					
		
		
		//Get the first date and last date of the month which you would like to fetch upcoming matches for.	
		iFromDate =  Utils.GetStartDate(iDisplayedMonth, iDisplayedYear);
		iDisplayedToDate = Utils.GetEndDate(iDisplayedMonth,iDisplayedYear);
		iDisplayedDay = DateClass.GetNumberOfDays(iDisplayedMonth, iDisplayedYear);	
		
		//Get the name of the month and year for the heading of UMCanvas
		DateClass lFormattedDate = new DateClass(iDisplayedToDate);
		iMonthHeading = new String(lFormattedDate.getFullMonthName()+" "+lFormattedDate.getYear());
		iNoOfMatchesInfo = " ";
		
		iMonthData.removeAllElements();
		synchronized(iUMCanvas)
		{	
			if(iUMCanvas != null)
				iUMCanvas.Setcanvas(this);
		}
		iUpcomingMatchesHandler.FetchUpComingMatches(0, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
		synchronized(iUMCanvas)
		{
			iUMCanvas.Refresh();
			iUMCanvas.StartLoading();
		}
	}

	
	public void ErrorOccured(int aErrorCode)
	{
		// Only one error dialog at a time; either button clears this flag.
		if (iErrorDialogShown)
	    {
	    	return;
	    }
		iErrorDialogShown = true ;
	    
		if (iCountToShowErrorDialog < 10)
		{
			iCountToShowErrorDialog ++;
		}
		iCountToShowErrorDialog = 0;
		
		DialogBox lDialog = new DialogBox(aErrorCode, "Retry","Cancel");
		
		DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener()
		{
			public void OnButton1Pressed()
			{
				if(iUMCanvas != null)
				{
					iUMCanvas.HideErrorDialog();
				}
				// Retry derives the index from the saved one: if the failed request went forward
				// from index 10 it retries 20, if backward 0; equal indexes are kept.
				if( iLastMatchIndex < iLastMatchIndexPrev)
					iLastMatchIndex = iLastMatchIndexPrev - iMaxMatchesAtOneSlot;
				else if( iLastMatchIndex > iLastMatchIndexPrev)
					iLastMatchIndex = iLastMatchIndexPrev + iMaxMatchesAtOneSlot;
				if(iUpcomingMatchesHandler != null)
				{
					iUpcomingMatchesHandler.FetchUpComingMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
				}
				iErrorDialogShown = false;

			}
		};
				
		DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener()
		{
			public void OnButton2Pressed()
			{
				if(iUMCanvas != null)
					iUMCanvas.HideErrorDialog();					
				// Cancel restores the page saved before the failed request and rebinds the canvas.
				SetPreviousState();
				iErrorDialogShown = false;
			}
		};

		lDialog.SetButton1EventListener(lButton1Listener);
		lDialog.SetButton2EventListener(lButton2Listener);
		
		if(iUMCanvas != null)
			iUMCanvas.ShowErrorDialog(lDialog);
	}

	
	public void Resume()
	{
		YahooCricketApp.CurrentActivity(this);
		SetDisplay();
	}
	
	
	public void Pause()
	{
	}
	
	
	public String GetActivityName() 
	{
		return "Upcoming";
	} 	
	
}
