/*
 * Groups the recent matches of one date in the order they are added, and builds that date's label
 * (day, month name, weekday) once, in the constructor.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.DateClass;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;

import java.util.Date;
import java.util.Vector;

class RMatchSetPerDay
{
	private Date iDate;
	private String iDateString;
	private DateClass iFormattedDate;
	private int iNumberOfMatches;
	private Vector iRecentMatches;
	
	protected RMatchSetPerDay( Date aDate)
	{
		iDate = aDate;
		iFormattedDate = new DateClass( iDate);
		iNumberOfMatches = 0;
		iRecentMatches = new Vector();
		
		iDateString = ( iFormattedDate.getFormattedDay() + " " + iFormattedDate.getMonthName() + ", " + iFormattedDate.getDayOfWeek());
	}
	
	protected void addNewMatch( RecentMatchInfo aRecentMatch)
	{
		// The insert index is the running count, so each match goes to the end while only this
		// method adds to the vector.
		iRecentMatches.insertElementAt( aRecentMatch, iNumberOfMatches);
		
		iNumberOfMatches++;
	}
	
	protected int GetNumberOfMatches()
	{
		return iNumberOfMatches;
	}
	
	/**
	 * Leaves the count as it was, and GetMatches returns null afterwards, so this must be the last
	 * call made on the object.
	 */
	public void RemoveResources()
	{
		iRecentMatches.removeAllElements();
		iRecentMatches = null; 
	}
	
	protected Vector GetMatches()
	{
		return iRecentMatches;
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
