/*
 * Shows a month of recent cricket matches on a full-screen canvas, ten at a time, grouped under
 * per-day headings. The constructor starts at the current month and asks the handler for the first
 * block. The handler's observer callback turns each fetched block into day sets, then into the
 * flat list the canvas reads through GetMonthData, NoOfMatchesInfo and GetMonthHeading. Paging
 * methods move the start index by ten and save the prior counters so the error dialog's Cancel can
 * restore them, while month changes clear everything and refetch from index zero. The callback and
 * the release paths lock on the canvas object while they touch the shared lists.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;
import com.yahoo.cricket.x3.uihandlers.RecentMatchHandler;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RecentMatchesUI implements Activity
	{
	private Display iDisplay;
	/**
	 * Only the first iNumberOfMatchSets entries of iMatchSets are live; paging resets this count
	 * to 0 without clearing the Vector, and new sets are inserted in front of the stale ones,
	 * which every loop then skips.
	 */
	private int iNumberOfMatchSets;
	private Vector iMatchSets;
	private RMatchSetPerDay iMatchSet;
	private RecentMatchHandler iRecentMatchesHandler;
	private int iDisplayedMonth;
	private int iDisplayedYear;
	private Date iDisplayedToDate;
	private Activity iActivity;
	private MIDlet iMidlet;
	/**
	 * Flat list the canvas draws: for each day a header item (false, formatted date) followed by
	 * one item (true, match) per match of that day.
	 */
	private Vector iMonthData;
	private RMScreenItem iRMScreenItem;
	private String iMonthHeading;
	private RMCanvas iRMCanvas = null;
	private int iNoOfMatchesInMonth = 0;
	private String iStringItem;
	/**
	 * Keeps a second error dialog from opening while one is shown; either dialog button clears it
	 * again.
	 */
	private boolean iErrorDialogShown = false;
	private Date iFromDate;
	private int iCountToShowErrorDialog = 10;
	
	/**
	 * Page size: every fetch asks for this many matches, and a block that returns exactly this
	 * many is taken as having more after it.
	 */
	private static final int 	iMaxMatchesAtOneSlot = 10;
	/**
	 * Zero-based index of the first match of the shown block; it moves in steps of
	 * iMaxMatchesAtOneSlot.
	 */
	private int					iLastMatchIndex = 0;
	private String		iNoOfMatchesInfo = null;
	private boolean		iIsFirstPage;
	private boolean		iIsLastPage;
	
	//Used for storing the previous state of the Recent Matches
	private int 					iNumberOfMatchSetsPrev 		= 0;
	private int 					iNoOfMatchesInMonthPrev 	= 0;
	private String				iNoOfMatchesInfoPrev 		= "";
	private int					iLastMatchIndexPrev 		= 0;
	private boolean				iIsFirstPagePrev 			= false;
	private boolean				iIsLastPagePrev 			= false;

	/**
	 * Registers itself as the current activity, builds the fetch observer, then computes the
	 * current month's range and starts the first fetch; the canvas is created before the fetch
	 * because the callback synchronizes on it.
	 */
	RecentMatchesUI(YahooCricketEngine aEngine, MIDlet aMidlet, Activity aActivity)
		{	
		iActivity 			= aActivity;
		iMidlet 			= aMidlet;
		iDisplay 			= Display.getDisplay(iMidlet);
		YahooCricketApp.CurrentActivity(this);
		iMatchSets 			= new Vector();
		iNumberOfMatchSets 	= 0;
		iMonthData 			= new Vector();
		iIsFirstPage 		= true;
		iIsLastPage 		= false;
		
		iRecentMatchesHandler = new RecentMatchHandler(new RecentMatchHandler.RecentMatchObserver()
			{
			// Runs when a block arrives: status -7 ends the MIDlet, any other status than 200 or a
			// count of -1 opens the Retry/Cancel dialog, and otherwise the block is grouped by
			// day, flattened and handed to the canvas.
			public void RecentMatchesFetchComplete(int aStatus, int aCount)
				{	
				synchronized (iRMCanvas)
					{
					if (aStatus == -7)
						{
						iMidlet.notifyDestroyed();
						return;
						}
	
					if (aStatus != 200)
						{
						
						ErrorOccured(aStatus);
						return;
						}
					
					if (aCount == -1)
						{
						ErrorOccured(-4);
						return;
						}
					
					
					iNoOfMatchesInMonth = aCount;	// number of matches fetched in this block
					// With iLastMatchIndex 10 and aCount 7 the text becomes "Showing 11 to 17
					// matches"; a lone match on the first page reads "Showing 1 match"; an empty
					// block past the first page leaves the text unchanged.
					if (iNoOfMatchesInMonth > 0)
						{
						if(iLastMatchIndex == 0 && aCount == 1)
							{
							iNoOfMatchesInfo = new StringBuffer("Showing ").append(iLastMatchIndex + 1).append(" match").toString();
							}
						else
							{
							iNoOfMatchesInfo = new StringBuffer("Showing ").append(iLastMatchIndex + 1).append(" to ").append(iLastMatchIndex + aCount).append(" matches").toString();
							}
						}
					else if(iLastMatchIndex == 0)
						{
						iNoOfMatchesInfo = new String("No matches found");
						}
					
					if ( aCount == 0 )
						{
						if (iIsFirstPage)
							{
							iLastMatchIndex = 0;
							}
						iIsLastPage = true;
						}
					if ( iLastMatchIndex == 0 )	
						{
						iIsFirstPage = true;
						}
					else
						{
						iIsFirstPage = false;
						}
					// This test sets the final iIsLastPage: a full block of 10 keeps paging
					// forward open, while any shorter block, such as 7 or 0, marks the last page.
					if ( aCount == iMaxMatchesAtOneSlot )
						{
						iIsLastPage = false;
						}
					else
						{
						iIsLastPage = true;
						}
					if (aCount > 0)
						{
						RecentMatchInfo lRecentMatchInfo;
						Date lMatchDate;
						DateClass lFormattedDate = null;
						
						// Each non-null item is filed under its day; the first item also sets the
						// month heading, and an exception on one item is printed and skipped so
						// the rest of the block still loads.
						for(int i=0; i<aCount; i++)
							{
							try
								{
								lRecentMatchInfo = iRecentMatchesHandler.GetNextItem();
								if (lRecentMatchInfo != null)
									{
									lMatchDate = lRecentMatchInfo.GetDate();
									if ( i== 0 )
										{
										lFormattedDate = new DateClass(lMatchDate);
										iMonthHeading = new StringBuffer(String.valueOf(lFormattedDate.getFullMonthName())).append(" ").append(lFormattedDate.getYear()).toString();
										}
									// Now check if the same date match set is available or not
									iMatchSet = IsMatchSetAvailable(lMatchDate);
									if(iMatchSet==null)
										{
										// iMatchSet does not exist, hence call addMatchSet() to add the new match
										iMatchSet=addMatchSet(lMatchDate);
										}	
								
									// Now add the match in the match set
									addMatch(iMatchSet, lRecentMatchInfo);
									}
								}
							catch(Exception e)
								{
								e.printStackTrace();
								}
							} 
												
						// Rebuilt from scratch for each block so the canvas only shows the current
						// page; each day set's resources are dropped once its items have been
						// copied.
						iMonthData.removeAllElements();
	
						for(int i=0; i<iNumberOfMatchSets; i++)
							{
							iRMScreenItem = new RMScreenItem(false, ((RMatchSetPerDay)(iMatchSets.elementAt(i))).GetFormattedDate());
							iRMScreenItem.SetFocus(false);
							iMonthData.addElement(iRMScreenItem);

							int lNumberOfMatches = ((RMatchSetPerDay)(iMatchSets.elementAt(i))).GetNumberOfMatches();
							Vector lMatches = ((RMatchSetPerDay)(iMatchSets.elementAt(i))).GetMatches();
							for(int j=0; j<lNumberOfMatches; j++)
								{
								iRMScreenItem = new RMScreenItem(true, lMatches.elementAt(j));
								iRMScreenItem.SetFocus(false);
								iMonthData.addElement(iRMScreenItem);
								}
							((RMatchSetPerDay)(iMatchSets.elementAt(i))).RemoveResources();
							}
						}
					else if (aCount == 0 && iLastMatchIndex == 0)
						{
						iStringItem = new String("No Recent Matches in this month");
						iRMScreenItem = new RMScreenItem(false, iStringItem);
						iRMScreenItem.SetFocus(false);
						iMonthData.removeAllElements();
						iMonthData.addElement(iRMScreenItem);
						}
					else if (aCount == 0 && iLastMatchIndex > 0)
						{
						ErrorOccured(-4);
						return;
						}
					else if (aCount == -1)
						{
						ErrorOccured(-4);
						return;
						}
					// Reuses the existing canvas when there is one, clearing its removed flag
					// before rebinding it; the handler's matches are dropped last, after every
					// item has been read.
					if(iRMCanvas != null)
						{
						iRMCanvas.SetResourcesRemoved(false);
						iRMCanvas.Setcanvas(RecentMatchesUI.this);
						}
					else
						{
						iRMCanvas = new RMCanvas(RecentMatchesUI.this);
						iRMCanvas.setFullScreenMode(true);
						}
					iRecentMatchesHandler.RemoveAllRecentMatches();
					}//synchronized
				}
			});
			
			
			
			Date lCurrDate = new Date();
			Calendar lCalendar = Calendar.getInstance();
			lCalendar.setTime(lCurrDate);
			
			int lYear 			= lCalendar.get(Calendar.YEAR);
			int lMonth			= lCalendar.get(Calendar.MONTH);
		
			iDisplayedMonth		= lMonth;
			iDisplayedYear		= lYear;
			
			// Builds the start-of-month string for Utils.convertToDate: the year, the month made
			// 1-based and zero-padded to two digits (MONTH 2 becomes "03"), then the fixed digits
			// 01, five zeros and 1.
			String lDate =new String(Integer.toString(iDisplayedYear));
			if(iDisplayedMonth+1>=10)
				{
				lDate = lDate.concat(Integer.toString(iDisplayedMonth+1)); // for converting it to Calendar format
				}
			else
				{
				lDate = lDate.concat(Integer.toString(0));
				lDate = lDate.concat(Integer.toString(iDisplayedMonth+1)); // for converting it to Calendar format
				}
			lDate = lDate.concat(Integer.toString(0));
			lDate = lDate.concat(Integer.toString(1));
			for (int lCount=0; lCount<5; ++lCount)
				{
				lDate = lDate.concat(Integer.toString(0));
				}
			lDate = lDate.concat(Integer.toString(1));
	
			iFromDate = Utils.convertToDate(lDate);
			
			// The current month is asked only up to the present moment, while other months end at
			// Utils.GetEndDate.
			iDisplayedToDate 	= lCurrDate;
		
			DateClass lFormattedDate = new DateClass(iDisplayedToDate);
			iMonthHeading = new String(new StringBuffer(String.valueOf(lFormattedDate.getFullMonthName())).append(" ").append(lFormattedDate.getYear()).toString());
		
			// The canvas is created and shown in its loading state before the first fetch is sent.
			iRMCanvas = new RMCanvas(this);
			iRMCanvas.setFullScreenMode(true);
			
			SetDisplay();
			iRMCanvas.StartLoading();
			// Fetch the first block of recent matches of the current month
			iRecentMatchesHandler.FetchRecentMatches(0, iMaxMatchesAtOneSlot, iFromDate, lCurrDate);
			}
		
	/**
	 * Moves forward one page unless the last block was short; state is saved first so a failed
	 * fetch can be undone. Example: index 10 becomes 20, and matches 21 to 30 are requested.
	 */
	public void FetchNextBlockOfMatches()
		{
		if (!iIsLastPage)
			{
			StorePreviousState();
			iNumberOfMatchSets 	= 0;
			iNoOfMatchesInMonth = 0;
			iNoOfMatchesInfo 	= " ";
			iLastMatchIndex += iMaxMatchesAtOneSlot;
			iRecentMatchesHandler.FetchRecentMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
			iRMCanvas.Refresh();
			iRMCanvas.StartLoading();
			}
		}
	/**
	 * Moves back one page unless already on the first; reaching index 0 sets the first-page flag
	 * at once, before the reply arrives.
	 */
	public void FetchPreviousBlockOfMatches()
		{
		if (!iIsFirstPage)
			{
			StorePreviousState();
			iNumberOfMatchSets 	= 0;
			iLastMatchIndex -= iMaxMatchesAtOneSlot;
			if (iLastMatchIndex == 0)
				{
				iIsFirstPage = true;
				}
			iNoOfMatchesInfo = " ";
			iRecentMatchesHandler.FetchRecentMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
			iRMCanvas.Refresh();
			iRMCanvas.StartLoading();
			}
		}
	public String NoOfMatchesInfo()
		{
		return iNoOfMatchesInfo;
		}
	/**
	 * Used on month changes, so a later Retry or Cancel acts on the new month's first page.
	 */
	private void ClearPreviousState()
		{
		iNumberOfMatchSetsPrev = 0;
		iNoOfMatchesInMonthPrev = 0;
		iNoOfMatchesInfoPrev = "";
		iLastMatchIndexPrev = 0;
		iIsFirstPagePrev = true;
		iIsLastPagePrev = false;
		}
	/**
	 * Snapshot taken before each page change; it also marks the canvas resources removed and
	 * releases them under the canvas lock.
	 */
	private void StorePreviousState()
		{
		iNumberOfMatchSetsPrev = iNumberOfMatchSets;
		iNoOfMatchesInMonthPrev = iNoOfMatchesInMonth;
		iNoOfMatchesInfoPrev = iNoOfMatchesInfo;
		iLastMatchIndexPrev = iLastMatchIndex;
		iIsFirstPagePrev = iIsFirstPage;
		iIsLastPagePrev = iIsLastPage;
		synchronized(iRMCanvas)
			{
			if(iRMCanvas != null)
				{
				iRMCanvas.SetResourcesRemoved(true);
				}
			if(iRMCanvas != null)
				{
				iRMCanvas.ReleaseResources();
				}
			}
		}
	private void ResetToPreviousState()
		{
		iNumberOfMatchSets = iNumberOfMatchSetsPrev;
		iNoOfMatchesInMonth = iNoOfMatchesInMonthPrev;
		iNoOfMatchesInfo = iNoOfMatchesInfoPrev;
		iLastMatchIndex = iLastMatchIndexPrev;
		iIsFirstPage = iIsFirstPagePrev;
		iIsLastPage = iIsLastPagePrev;
		}
	/**
	 * Cancel path of the error dialog: restores counters and flags from the snapshot, resets the
	 * highlight and rebinds the canvas to this activity.
	 */
	private void SetPreviousState()
		{
		ResetToPreviousState();
		if(iRMCanvas != null)
			{
			iRMCanvas.ResetHighlight();
			iRMCanvas.SetResourcesRemoved(false);
			iRMCanvas.Setcanvas(this);
			}
		}
	private void SetDisplay()
		{
		if(iRMCanvas != null)
			{
			iRMCanvas.Refresh();
			iRMCanvas.repaint();
			iDisplay.setCurrent(iRMCanvas);
			}
		}
	public int NoOfDaysHavingMatches()
		{
		return iNumberOfMatchSets;
		}

	public int NoOfMatchesInMonth()
		{
		return iNoOfMatchesInMonth;
		}

	/**
	 * Linear search over the live day sets using Utils.CompareDates; returns null when no set has
	 * the date, and the callback then adds one.
	 */
	protected RMatchSetPerDay IsMatchSetAvailable(Date aMatchDate)
		{
		// look for a match set having the same date as aMatchDate
		for(int i=0; i<iNumberOfMatchSets; i++)
			{
			Date lMatchSetDate = ((RMatchSetPerDay)iMatchSets.elementAt(i)).GetDate();
			boolean lResult = Utils.CompareDates(aMatchDate,lMatchSetDate);
			if (lResult)
				{
				return ((RMatchSetPerDay)iMatchSets.elementAt(i));
				}
			}
		return null;
		}

	/**
	 * Inserts at index iNumberOfMatchSets so the new set joins the live range, leaving any older
	 * entries after it.
	 */
	protected RMatchSetPerDay addMatchSet(Date aDate)
		{
		iMatchSet = new RMatchSetPerDay(aDate);
		iMatchSets.insertElementAt(iMatchSet, iNumberOfMatchSets);
		iNumberOfMatchSets++;
		return iMatchSet;
		}

	protected void addMatch(RMatchSetPerDay aMatchSet, RecentMatchInfo aRecentMatch)
		{
		aMatchSet.addNewMatch(aRecentMatch);
		}

	/**
	 * Clears every list before handing control back to the parent activity.
	 */
	public void GoToPreviousScreen() 
		{
		ReleaseResources();
		iActivity.Resume();
		}
		
	public String GetMonthHeading()
		{
		return iMonthHeading;
		}

	/**
	 * Returns the live Vector itself; the callback clears and refills this same object for each
	 * block.
	 */
	public Vector GetMonthData()
		{
		return iMonthData;
		}
	
	/**
	 * Frees the shown list, the day sets, the handler's matches and the canvas resources together
	 * under the canvas lock, so the fetch callback cannot rebuild data halfway through.
	 */
	private void ReleaseResources()
		{
		synchronized(iRMCanvas)
			{
			if(iRMCanvas != null)
				{
				iRMCanvas.SetResourcesRemoved(true);
				}
			if(iMonthData != null)
				{
				iMonthData.removeAllElements();
				}
			if(iMatchSets != null)
				{
				iMatchSets.removeAllElements();
				}
			if(iRecentMatchesHandler != null)
				{
				iRecentMatchesHandler.RemoveAllRecentMatches();
				}
			if(iRMCanvas != null)
				{
				iRMCanvas.ReleaseResources();
				}
			}	
		}	
	/**
	 * Steps back one month with year wrap (month 0 goes to month 11 of the previous year), clears
	 * all paging state and asks for the first block of the new range.
	 */
	public void GoToPrevMonth() 
		{
		ReleaseResources();
		ClearPreviousState();
		iLastMatchIndex 	= 0;
		iNumberOfMatchSets 	= 0;
		iNoOfMatchesInMonth = 0;
		
		if(iDisplayedMonth == 0) 
			{
			iDisplayedMonth = 11;
			iDisplayedYear--; // We are at the first month of the year. Therefore change the year to the logical previous year
			} 
		else 
			{
			iDisplayedMonth--;  // We are going to the logical previous month
			}
		// this month too is asked from its first day, as GoToNextMonth asks it
		iFromDate = Utils.GetStartDate(iDisplayedMonth, iDisplayedYear);
		iDisplayedToDate = Utils.GetEndDate(iDisplayedMonth, iDisplayedYear);
			
		DateClass lFormattedDate = new DateClass(iDisplayedToDate);
		iMonthHeading = new String(new StringBuffer(String.valueOf(lFormattedDate.getFullMonthName())).append(" ").append(lFormattedDate.getYear()).toString());
		
		iNoOfMatchesInfo = " ";
		iMonthData.removeAllElements();
		synchronized(iRMCanvas)
			{
			if(iRMCanvas != null)
				{
				iRMCanvas.Setcanvas(this);
				}
			}
		iRecentMatchesHandler.FetchRecentMatches(0, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
		synchronized(iRMCanvas)
			{
			iRMCanvas.Refresh();
			iRMCanvas.StartLoading();
			}
		}

	/**
	 * Mirror of GoToPrevMonth: month 11 wraps to month 0 of the next year; neither method limits
	 * how far the user can move.
	 */
	public void GoToNextMonth()
		{	
		ReleaseResources();
		ClearPreviousState();
		iLastMatchIndex 	= 0;
		iNumberOfMatchSets 	= 0;
		iNoOfMatchesInMonth = 0;
		if(iDisplayedMonth == 11) 
			{
			iDisplayedMonth = 0;
			iDisplayedYear++; // We are at the last month of the year. Therefore change the year to the logical next year
			} 
		else 
			{
			iDisplayedMonth++;  // We are going to the logical next month			
			}
		iFromDate = Utils.GetStartDate(iDisplayedMonth, iDisplayedYear);
		iDisplayedToDate = Utils.GetEndDate(iDisplayedMonth, iDisplayedYear);
			
		DateClass lFormattedDate = new DateClass(iDisplayedToDate);
		iMonthHeading = new String(new StringBuffer(String.valueOf(lFormattedDate.getFullMonthName())).append(" ").append(lFormattedDate.getYear()).toString());
		
		iNoOfMatchesInfo = " ";
		iMonthData.removeAllElements();
		synchronized(iRMCanvas)
			{
			if(iRMCanvas != null)
				{
				iRMCanvas.Setcanvas(this);
				}
			}
		iRecentMatchesHandler.FetchRecentMatches(0, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);
		synchronized(iRMCanvas)
			{
			iRMCanvas.Refresh();
			iRMCanvas.StartLoading();
			}
		}
		
	public void GoToRecentMatchSummary(RecentMatchInfo aRecentMatchInfo)
		{
		// Not releasing the resources
		new RecentMatchSummaryUI(iMidlet, this, aRecentMatchInfo);
		}
		
	/**
	 * Shows one Retry/Cancel dialog for the given code; further errors are ignored until one of
	 * its buttons is pressed.
	 */
	public void ErrorOccured(int aErrorCode)
		{
		// Check the boolean iErrorDialogShown and if it is true then return without doing anything
		if(iErrorDialogShown)
			return;

		// Set the boolean iErrorDialogShown to true
		iErrorDialogShown = true;

		if(iCountToShowErrorDialog < 10)
			iCountToShowErrorDialog++;

		// Set the iCountToShowErrorDialog to 0
		iCountToShowErrorDialog = 0;

		//Create a dialogbox for Retry operation.
		DialogBox lDialog = new DialogBox(aErrorCode, "Retry", "Cancel");
		
	    DialogBox.Button1EventListener lButton1Listener = new	DialogBox.Button1EventListener()
			{
	    	public void OnButton1Pressed()
				{				
				// If the dialogbox is being displayed then close it
				if (iRMCanvas != null)
					iRMCanvas.HideErrorDialog();

				// Retry asks again for the block that failed: the snapshot index plus or minus one
				// page, depending on the direction moved, or the current index when there was no
				// move. Example: paging forward from 10 leaves 20 > 10, so 20 is requested again.
				if(iLastMatchIndex < iLastMatchIndexPrev)
					iLastMatchIndex = iLastMatchIndexPrev - iMaxMatchesAtOneSlot;
				else if(iLastMatchIndex > iLastMatchIndexPrev)
					iLastMatchIndex = iLastMatchIndexPrev + iMaxMatchesAtOneSlot;
					
				if(iRecentMatchesHandler != null)
					iRecentMatchesHandler.FetchRecentMatches(iLastMatchIndex, iMaxMatchesAtOneSlot, iFromDate, iDisplayedToDate);

				iErrorDialogShown = false;
				}
			};
			
	    DialogBox.Button2EventListener lButton2Listener = new	DialogBox.Button2EventListener()

			{
	    	// Cancel leaves the failed page and restores the snapshot taken before it.
	    	public void OnButton2Pressed()
				{
				// If the dialogbox is being displayed then close it
				if (iRMCanvas != null)
					iRMCanvas.HideErrorDialog();

				SetPreviousState();
				
				iErrorDialogShown = false;
				}
			};

	    lDialog.SetButton1EventListener(lButton1Listener);
	    lDialog.SetButton2EventListener(lButton2Listener);

		if (iRMCanvas != null)
			iRMCanvas.ShowErrorDialog(lDialog);
		}
		
	/**
	 * Called when a child screen returns; registers again as the current activity and redraws the
	 * canvas with the data it kept.
	 */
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
		return "Recent";
		}	
	}
