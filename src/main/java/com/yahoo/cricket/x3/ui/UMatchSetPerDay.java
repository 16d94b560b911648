package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;

import java.util.Date;
import java.util.Vector;

class UMatchSetPerDay
{
	/*
	 * Date for which Upcoming matches have been set
	 */
	private Date iDate;
	private DateClass iFormattedDate;
	/*
	 * Upcoming matches for date which has been set in iDate
	 */
	private Vector iUpcomingMatches;
	private int iNumberOfMatches ;
	private String iDateString;
	
	protected UMatchSetPerDay(Date aDate)
	{
		iDate = aDate ;
		iFormattedDate = new DateClass(iDate);
		iNumberOfMatches = 0 ;
		iUpcomingMatches = new Vector();
		//Day, month name and day of week
		iDateString = new String(iFormattedDate.getFormattedDay()+", "+iFormattedDate.getMonthName() +" "+iFormattedDate.getDayOfWeek());
	}
	
	protected void addNewMatch(UpcomingMatchInfo aUpcomingMatch)
	{
		// Inserting at the count appends, so matches keep their arrival order and the count equals
		// the vector size.
		iUpcomingMatches.insertElementAt(aUpcomingMatch,iNumberOfMatches);
		iNumberOfMatches++;		
	}
	
	public void ReleaseResources()
	{
		iUpcomingMatches.removeAllElements();
		// Afterwards GetMatches returns null while getNumberOfMatches still reports the old count,
		// so read the matches before calling this.
		iUpcomingMatches = null;
	}
	
	// Get number of upcoming matches for date which is set
	protected int getNumberOfMatches() 
	{
		return iNumberOfMatches ;
	}
	
	protected Vector GetMatches()
	{
		return iUpcomingMatches;
	}
	protected Date GetDate()
	{
		return iDate;
	}
	protected String GetFormattedDate()
	{
		return iDateString;
	}
}
