/*
 * Turns a timestamp into a coarse phrase such as "Yesterday" or "Ten minutes ago" by comparing its
 * Calendar fields with the device's current time in the default time zone. Fields are compared
 * from year down to minute, and the first one that differs decides the phrase. Only when year,
 * month and day all match is an exact minute difference computed and bucketed by getStringbyMinute
 * or getStringbyHour.
 */
package com.yahoo.cricket.x3.ui;

import java.util.Calendar;
import java.util.Date;

public class NGetStringByDate {

    // To get the display string by date as string
    public static String getStringFromDate(Date aDate) {
        String lRetString = "";

        Date lCurrentDate = new Date();

        Calendar lItemCalendar = Calendar.getInstance();
        Calendar lCurrentCalendar = Calendar.getInstance();

        lItemCalendar.setTime(aDate);
        lCurrentCalendar.setTime(lCurrentDate);

        int lItemYear = lItemCalendar.get(Calendar.YEAR);
        int lItemMonth = lItemCalendar.get(Calendar.MONTH);
        int lItemDay = lItemCalendar.get(Calendar.DATE);
        int lItemHour = lItemCalendar.get(Calendar.HOUR_OF_DAY);
        int lItemMinute = lItemCalendar.get(Calendar.MINUTE);

        int lCurrentYear = lCurrentCalendar.get(Calendar.YEAR);
        int lCurrentMonth = lCurrentCalendar.get(Calendar.MONTH);
        int lCurrentDay = lCurrentCalendar.get(Calendar.DATE);
        int lCurrentHour = lCurrentCalendar.get(Calendar.HOUR_OF_DAY);
        int lCurrentMinute = lCurrentCalendar.get(Calendar.MINUTE);

        // Only a year one less than now gives "Last year"; any other differing year, including a
        // future one, gives "Few years ago". For example, an item on 31 December viewed on 1
        // January reads "Last year".
        if (lItemYear != lCurrentYear) {
            if (lItemYear == lCurrentYear - 1) {
                lRetString = "Last year";
            } else {
                lRetString = "Few years ago";
            }
            return lRetString;
        }

        // Calendar.MONTH is zero-based, which does not matter here because only the difference is
        // used; a future month gives "Few months ago".
        if (lItemMonth != lCurrentMonth) {
            if (lItemMonth == lCurrentMonth - 1) {
                lRetString = "Last month";
            } else {
                lRetString = "Few months ago";
            }
            return lRetString;
        }

        // Days are compared by day of month within the same month, so item day 14 with today 15
        // gives "Yesterday", and a future day gives "Few days ago".
        if (lItemDay != lCurrentDay) {
            if (lItemDay == lCurrentDay - 1) {
                lRetString = "Yesterday";
            } else {
                lRetString = "Few days ago";
            }
            return lRetString;
        }

        if (lItemHour != lCurrentHour) {
            // For example, an item at 10:50 viewed at 11:05 gives (11 - 10) * 60 + 5 - 50 = 15,
            // which reads "Fifteen minutes ago".
            lItemMinute = (lCurrentHour - lItemHour) * 60 + lCurrentMinute - lItemMinute;
            if (lItemMinute < 60) {
                return getStringbyMinute(lItemMinute);
            }
            // Integer division truncates: 100 minutes gives 1 hour and 179 minutes gives 2 hours.
            lItemHour = lItemMinute / 60;
            return getStringbyHour(lItemHour);
        }

        if (lItemMinute != lCurrentMinute) {
            // Within the same hour, an item with a later minute than now gives a negative
            // difference, which maps to "Few seconds ago".
            lItemMinute = lCurrentMinute - lItemMinute;
            return getStringbyMinute(lItemMinute);
        }

        // Same minute, or the same time to the minute.
        return "Few seconds ago";
    }

    public static String getStringbyHour(int aDiffHour) {
        // an item a little ahead of the clock
        String lRetString = "Few seconds ago";

        // Zero or negative hour differences fall through to the default.
        if (aDiffHour == 1) {
            return "One hour ago";
        } else if (aDiffHour == 2) {
            return "Two hours ago";
        } else if (aDiffHour >= 3) {
            return "Few hours ago";
        }

        return lRetString;
    }

    public static String getStringbyMinute(int aDiffMinute) {
        // an item a little ahead of the clock
        String lRetString = "Few seconds ago";

        // 1 is exact and 2 to 4 give "Few minutes ago"; from 5 up to 59, each five-minute bucket
        // is named by its lower bound, and 0, negatives and 60 or more return the default.
        if (aDiffMinute == 1) {
            return "One minute ago";
        } else if (aDiffMinute >= 1 && aDiffMinute < 5) {
            return "Few minutes ago";
        } else if (aDiffMinute >= 5 && aDiffMinute < 10) {
            return "Five minutes ago";
        } else if (aDiffMinute >= 10 && aDiffMinute < 15) {
            return "Ten minutes ago";
        } else if (aDiffMinute >= 15 && aDiffMinute < 20) {
            return "Fifteen minutes ago";
        } else if (aDiffMinute >= 20 && aDiffMinute < 25) {
            return "Twenty minutes ago";
        } else if (aDiffMinute >= 25 && aDiffMinute < 30) {
            return "Twenty five minutes ago";
        } else if (aDiffMinute >= 30 && aDiffMinute < 35) {
            return "Half an hour ago";
        } else if (aDiffMinute >= 35 && aDiffMinute < 40) {
            return "Thirty five minutes ago";
        } else if (aDiffMinute >= 40 && aDiffMinute < 45) {
            return "Fourty minutes ago";
        } else if (aDiffMinute >= 45 && aDiffMinute < 50) {
            return "Fourty five minutes ago";
        } else if (aDiffMinute >= 50 && aDiffMinute < 55) {
            return "Fifty minutes ago";
        } else if (aDiffMinute >= 55 && aDiffMinute < 60) {
            return "Fiftyfive minutes ago";
        }

        return lRetString;
    }
}
