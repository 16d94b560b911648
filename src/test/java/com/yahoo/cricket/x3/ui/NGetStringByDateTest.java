package com.yahoo.cricket.x3.ui;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/**
 * How old a news item reads, on a clock that may lag the service's
 */
public class NGetStringByDateTest {

    @Test
    public void anItemALittleAheadOfTheClockIsNew() {
        // Negative minutes or hours mean an item stamped ahead of the clock, and it reads as new.
        assertEquals("Few seconds ago", NGetStringByDate.getStringbyMinute(-2));
        assertEquals("Few seconds ago", NGetStringByDate.getStringbyHour(-1));
        // A date two minutes ahead must produce a string without throwing.
        NGetStringByDate.getStringFromDate(new Date(new Date().getTime() + 2 * 60 * 1000)).length();
    }
}
