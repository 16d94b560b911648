/*
 * Captures the calendar fields of a Date once, using Calendar.getInstance with its default time
 * zone, and turns them into display text: weekday and month names, day numbers with English
 * suffixes and a 12-hour time with AM or PM. The static helpers take Calendar constants, so months
 * are zero-based, and the instance getters apply them to the stored fields. GetNumberOfDays is a
 * separate static utility for month lengths.
 */
package com.yahoo.cricket.x3.engine;

import java.util.Calendar;
import java.util.Date;

public class DateClass{
    
    int iDayOfMonth;
    int iMonth;
    int iYear;
    int iHourOfDay;
    int iMinutes;
    int iAMorPM;
    String iDayOfWeek ;

    
    /**
     * Fields are read once here, so later changes to the passed Date are not reflected.
     */
    public DateClass(Date aDate) {   

        Calendar lCalendar = Calendar.getInstance();

       lCalendar.setTime(aDate);
       iDayOfMonth = lCalendar.get(Calendar.DAY_OF_MONTH);
       // Calendar.MONTH is zero-based, which is the form getMonthName and getFullMonthName expect.
       iMonth = lCalendar.get(Calendar.MONTH);
       iYear = lCalendar.get(Calendar.YEAR);
       iHourOfDay = lCalendar.get(Calendar.HOUR_OF_DAY);
       iMinutes = lCalendar.get(Calendar.MINUTE);
       // Calendar.AM_PM gives 0 for AM and 1 for PM, matching the test in getFormattedHour.
       iAMorPM = lCalendar.get(Calendar.AM_PM);
       iDayOfWeek = getDayOfWeek(lCalendar.get(Calendar.DAY_OF_WEEK));
    }
    
    /**
     * Hours 1 to 12 pass through unchanged, 0 and 24 become 12, and 13 to 23 drop by twelve, so 15
     * gives 3 and 0 gives 12.
     */
    public int To12HourClock(int a24HourClockHour)
    {
    	switch(a24HourClockHour)
    	{
    	case 0:
    		return 12;
    	case 13:
    		return 1;
    	case 14:
    		return 2;
    	case 15:
    		return 3;
    	case 16:
    		return 4;
    	case 17:
    		return 5;
    	case 18:
    		return 6;
    	case 19:
    		return 7;
    	case 20:
    		return 8;
    	case 21:
    		return 9;
    	case 22:
    		return 10;
    	case 23:
    		return 11;
    	case 24:
    		return 12;

    	}
   		return a24HourClockHour;
    }
    
    static String getDayOfWeek(int aDay)
    {
    	switch(aDay)
    	{
      	case Calendar.SUNDAY: 
    		return "Sunday";
		case Calendar.MONDAY: 
    		return "Monday";
		case Calendar.TUESDAY: 
    		return "Tuesday";
		case Calendar.WEDNESDAY: 
    		return "Wednesday";
		case Calendar.THURSDAY: 
    		return "Thursday";
		case Calendar.FRIDAY: 
    		return "Friday";
		case Calendar.SATURDAY: 
    		return "Saturday";
    	}
    	// Values outside Calendar.SUNDAY to Calendar.SATURDAY give null.
    	return null;
    }
    
    static String getMonthName(int aMonth)
    {
    	switch(aMonth)
    	{
        case Calendar.JANUARY: 
      		return "Jan"; 
        case Calendar.FEBRUARY: 
          return "Feb"; 
        case Calendar.MARCH: 
          return "Mar"; 
        case Calendar.APRIL: 
          return "Apr"; 
        case Calendar.MAY: 
          return "May"; 
        case Calendar.JUNE: 
          return "Jun"; 
        case Calendar.JULY: 
          return "Jul"; 
        case Calendar.AUGUST: 
          return "Aug"; 
        case Calendar.SEPTEMBER: 
          // September is the one month abbreviated to four letters.
          return "Sept"; 
        case Calendar.OCTOBER: 
          return "Oct"; 
        case Calendar.NOVEMBER: 
          return "Nov"; 
        case Calendar.DECEMBER: 
          return "Dec"; 
    	}
    	// Month values outside the twelve Calendar constants give null.
    	return null;
    }
    
    static String getFullMonthName(int aMonth)
    {
    	switch(aMonth)
    	{
        case Calendar.JANUARY: 
      		return "January"; 
        case Calendar.FEBRUARY: 
          return "February"; 
        case Calendar.MARCH: 
          return "March"; 
        case Calendar.APRIL: 
          return "April"; 
        case Calendar.MAY: 
          return "May"; 
        case Calendar.JUNE: 
          return "June"; 
        case Calendar.JULY: 
          return "July"; 
        case Calendar.AUGUST: 
          return "August"; 
        case Calendar.SEPTEMBER: 
          return "September"; 
        case Calendar.OCTOBER:
          return "October"; 
        case Calendar.NOVEMBER: 
          return "November"; 
        case Calendar.DECEMBER: 
          return "December"; 
    	}
    	return null;
    }
    
    public static String getFormattedDay(int aDay){
    	// Days 11, 12 and 13 fall to the th branch, so 12 gives "12th" while 22 gives "22nd".
    	if(1 == aDay || 21 == aDay || 31 == aDay )
    		return aDay + "st";
    	else if(2 == aDay || 22 == aDay)
    		return aDay+"nd";
    	else if(3 == aDay || 23 == aDay)
    		return aDay+"rd";
    	else
    		return aDay+"th";


    }
    
    static  String getFormattedHour(int aHourOfDay, int aMin, int aAMorPM){
    	String lFormattedHour = "";
    	lFormattedHour = lFormattedHour + aHourOfDay;
    	// Minutes are padded to two digits: (3, 5, 1) gives "3:05 PM" and (12, 30, 0) gives "12:30
    	// AM".
    	if(aMin == 0){
    		lFormattedHour = lFormattedHour + ":00";
    	}
        else if(aMin>0 & aMin<10){
        	lFormattedHour = lFormattedHour + ":0" + aMin;
        }
        else
        	lFormattedHour = lFormattedHour + ":" + aMin;
    	
    	if(aAMorPM == 0)
    		lFormattedHour = lFormattedHour + " AM";
    	else
    		lFormattedHour = lFormattedHour + " PM";
    	
    	return lFormattedHour;
    	
    }
    
    public String getFormattedDay(){
    	return getFormattedDay(iDayOfMonth);
    }
    
    public String getMonthName(){
    	return getMonthName(iMonth);
    }
    
    public String getFullMonthName(){
    	return getFullMonthName(iMonth);
    }
    
    public String getDayOfWeek(){
    	return iDayOfWeek;
    }
    
    public String getHourOfDay(){
    
    	// The 24-hour field is converted first, so a stored 18:07 comes out as "6:07 PM".
    	return getFormattedHour(To12HourClock(iHourOfDay), iMinutes, iAMorPM);
    }
    
    public int getYear(){
    	return iYear;
    }
    
    
    /**
     * Takes a zero-based Calendar month and returns its length in days, or 0 for any other value.
     */
    public static int GetNumberOfDays(int aMonth, int aYear) {

	    int lNoOfDays = 0;

	    switch (aMonth){
	        case Calendar.JANUARY:
	        case Calendar.MARCH:
	        case Calendar.MAY:
	        case Calendar.JULY:
	        case Calendar.AUGUST:
	        case Calendar.OCTOBER:
	        case Calendar.DECEMBER:
	            lNoOfDays = 31;
	            break;
	        case Calendar.APRIL:
	        case Calendar.JUNE:
	        case Calendar.SEPTEMBER:
	        case Calendar.NOVEMBER:
	        lNoOfDays = 30;
	            break;
	        case Calendar.FEBRUARY:
	            // Determine if this year is a leap year
	            if (( aYear % 400 == 0) || ((aYear % 100 != 0) && (aYear % 4 == 0))){
	                lNoOfDays = 29;
	            }
	            else{
	                lNoOfDays = 28;
	            }
	            break;
	        default:
	            break;
	    }

	    return lNoOfDays;
	}


}
