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
	    	int CharIndex = 0;
	    	int lStringLength = aStr.length();
	    	char lChar =  aStr.charAt(CharIndex);
	    	
			while(lStringLength != CharIndex) {
				lResult = lResult * 10 + (lChar - '0');
				if(++CharIndex < lStringLength)
				{
					lChar =  aStr.charAt(CharIndex);
				}
			}
	    	return lResult;
    	    
    	}
    	return -1;
    }
}
