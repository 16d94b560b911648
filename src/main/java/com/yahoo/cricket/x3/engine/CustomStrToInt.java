/*
 * Turns a string of decimal digits into an int, returning -1 for an empty string.
 */
package com.yahoo.cricket.x3.engine;

/**
 * Class to do an atoi
 */
public class CustomStrToInt {
    public static int StrToInt(String aStr)
    {
    	if(!aStr.equals(""))
    	{
	    	int lResult = 0;
	    	int lCharIndex = 0;
	    	int lStringLength = aStr.length();
	    	char lChar =  aStr.charAt(lCharIndex);
	    	
			while(lStringLength != lCharIndex) {
				// Shifts in one digit per character: "42" gives 4, then 4*10+2 = 42.
				lResult = lResult * 10 + (lChar - '0');
				if(++lCharIndex < lStringLength)
				{
					lChar =  aStr.charAt(lCharIndex);
				}
			}
	    	return lResult;
    	    
    	}
    	return -1;
    }
}
