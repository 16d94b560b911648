/*
 * Keeps the app's user settings in one shared object and persists only the refresh rate, as
 * decimal text in the first record of an RMS record store. The private constructor opens the
 * store, writes the default rate on first run or reads the saved one back, then closes it;
 * SaveRefreshRate reopens the store to overwrite that record. RefreshRateInMillisecs turns the
 * rate code into milliseconds, while the notify mode, notify filter and idle interval live only in
 * memory and stay null until set.
 */
package com.yahoo.cricket.x3.engine;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Class is a singleton
 */
public class YahooCricketSettings  {
    
    private  static YahooCricketSettings iInstance; 
    
    /**
     * List of valid refresh rate
     */
    public static class ERefreshRate {
        /**
         * Codes 0 to 5 are what is stored and matched in RefreshRateInMillisecs; changing a value
         * alters how saved records are read back.
         */
        public static final int E15SEC       = 0;
        public static final int E30SEC       = 1;
        public static final int E45SEC       = 2;
        public static final int E1MIN        = 3;
        public static final int E2MIN        = 4;
        public static final int EManual      = 5;
    
        /**
         * New objects start at E45SEC, which is 45000 ms and is the value written on first run.
         */
        public int iRate = E45SEC;
    }
    
    /**
     * List of valid notification modes on score alert
     */
    public static class ENotifyMode {
        public static int ENONE              = 0;
        public static int EVibrate           = 1;
        public static int EFlash             = 2;
        public static int EBoth              = 3;
        
        public int iMode;
    }
    
    /**
     * Notification Filter,
     * On score can be told to alert only for 4, 6 or W
     */
    public static class ENotifyFilter {  
        /**
         * These are distinct bit values, so fours and wickets combined with | give 5.
         */
        public static int EFOUR        = 1;
        public static int ESIX         = 2;
        public static int EWICKET      = 4;
        
        public int iFilter;
    }
    
    /**
     * The time interval between restoring to idle screen.
     */
    public static class EIdleScreenRefreshInterval {
        public static int ENONE        = 0;
        public static int E6HR         = 1;
        
        public int iIdleScreenInterval;
    }
    

    /**
     * Initialized here so a default object remains even when the record store cannot be opened in
     * the constructor.
     */
    private ERefreshRate iRefreshInterval = new ERefreshRate();
    
    private ENotifyMode iNotifyMode;
    
    private ENotifyFilter iNotifyFilter;
    
    private EIdleScreenRefreshInterval iIdleRefreshInterval;
    
    /**
     * Set by openRecordStore and closed by closeRecordStore around each access.
     */
    RecordStore iStore = null;
    private YahooCricketSettings(){
    	
        openRecordStore();
        if(iStore != null)
        {
	        try {
				iRefreshInterval = new ERefreshRate();
				// An empty store means first run, so the default rate is saved as its decimal
				// text, "2" for E45SEC.
				if(iStore.getNumRecords() == 0)
				{
					String lStrRate = Integer.toString(iRefreshInterval.iRate);
					byte[] lRefreshRate = lStrRate.getBytes();
					iStore.addRecord(lRefreshRate, 0, lRefreshRate.length);
				}
				else
				{
					// Only the first enumerated record is read, and StrToInt parses its text back,
					// so "3" gives E1MIN.
					RecordEnumeration e = iStore.enumerateRecords(null, null, true);
					if (e.hasNextElement()) {
						byte[] lRefreshRate = e.nextRecord();
						iRefreshInterval.iRate = CustomStrToInt.StrToInt( new String(lRefreshRate));
					}
				}
	        } catch (RecordStoreNotOpenException e) {
			    e.printStackTrace();
		    } catch (RecordStoreFullException e) {
			    e.printStackTrace();
		    } catch (RecordStoreException e) {
			    e.printStackTrace();
		    }
        }  	
       // Runs even when opening failed, since closeRecordStore checks for null.
       closeRecordStore();
    }
    
    private void openRecordStore()
    {
        try {
        	// Passing true creates the store if it does not exist yet.
        	iStore = RecordStore.openRecordStore("YAHOOCRICKET_SETTINGS1", true);
	    } catch (RecordStoreFullException e) {
		    e.printStackTrace();
	    } catch (RecordStoreNotFoundException e) {
		    e.printStackTrace();
	    } catch (RecordStoreException e) {
		    e.printStackTrace();
	    }

    }
    
    private void closeRecordStore()
    {
        try {
    	   if(iStore != null)
    	       iStore.closeRecordStore();
	    } catch (RecordStoreNotOpenException e) {
		    e.printStackTrace();
	    } catch (RecordStoreException e) {
		    e.printStackTrace();
	    }
    }
    
    // Must map 1:1 with the ERefreshRate enumerations
    public int SaveRefreshRate(int aRefreshRate)
    {
    	int lRetVal = 0;
    	openRecordStore();
    	// Returns -1 when the store could not be opened, and nothing is written.
    	if(iStore == null)
    	    return -1;
        String lStrRate = Integer.toString(aRefreshRate);
    	byte[] lRefreshRate = lStrRate.getBytes();
        try {
        	RecordEnumeration e = iStore.enumerateRecords(null, null, true);
			// Overwrites the first record in place; if the store holds no record, nothing is
			// written and 0 is still returned.
			if(e.hasNextElement())
        	{
        		int lRecordID = e.nextRecordId();
        		iStore.setRecord(lRecordID, lRefreshRate, 0, lRefreshRate.length);
        	}
        } catch (RecordStoreNotOpenException e) {
        	lRetVal = -1;
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			lRetVal = -1;
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			lRetVal = -1;
			e.printStackTrace();
		} catch (RecordStoreException e) {
			lRetVal = -1;
			e.printStackTrace();
		}
		closeRecordStore();
        return lRetVal;
    }
        
    /**
     * returns the instance of the class
     */
    public static YahooCricketSettings Instance() {
        // Built lazily, so the record store is first read on the first call.
        if(iInstance == null) {
            iInstance = new YahooCricketSettings();
        }
        
        return iInstance;
    }
    
    /**
     * Returns the refresh rate in milliseconds
     */
    public int RefreshRateInMillisecs() {
    
        int interval = 0;
        
        // Maps the stored code to milliseconds, e.g. E2MIN gives 120000; any unknown code, such as
        // -1 parsed from an empty record, falls to 15000.
        switch(iRefreshInterval.iRate) {
            case ERefreshRate.E15SEC: { // 15 seconds in interval
                
                interval = 15000;

            }
            break;
            
            case ERefreshRate.E30SEC: { // 30 seconds in interval
                
                interval = 30000;

            }
            break;
            
            case ERefreshRate.E45SEC: { // 45 seconds in interval
                
                interval = 45000;

            }
            break;
            
            case ERefreshRate.E1MIN: { // Once in a minute in interval
                
                interval = 60000;

            }
            break;
            
            case ERefreshRate.E2MIN: { // Once in two minutes in interval
                
                interval = 120000;

            }
            break;
            
            case ERefreshRate.EManual: { // Manual
                // Manual mode maps to 3600000 ms, one hour.
                interval = 3600000;
            }
            break;
            
            default: // 15 seconds in interval
            {
                interval = 15000;
            }

        }

        return interval;
    }
    
    /**
     * fetches the current refresh interval
     */
    public ERefreshRate RefreshRate() {
        // Returns the live object, so changing its iRate alters later results of
        // RefreshRateInMillisecs without saving it.
        return iRefreshInterval;
    }
    
    /**
     * Sets the refresh rate
     */
    public void SetRefreshRate(ERefreshRate aRate) {
        // Only replaces the in-memory object; SaveInstance must be called to persist it.
        iRefreshInterval = aRate;    
    }
    
    /**
     * Sets the refresh rate for idle screen
     */
    public void SetIdleScreenRefreshInterval(EIdleScreenRefreshInterval aInterval) {
        iIdleRefreshInterval = aInterval;
    }
    
    /**
     * Fetches the current refresh rate for idle screen
     */
    public EIdleScreenRefreshInterval IdleScreenRefreshInterval() {
        return iIdleRefreshInterval;
    }
    
    /**
     * Sets the notification mode, vibrate, flash and so on
     */
    public void SetNotifyMode(ENotifyMode aMode) {
        iNotifyMode = aMode;
    }
    
    /**
     * Fetches the current notification mode
     */
    public ENotifyMode NotifyMode() {
        return iNotifyMode;
    }
    
    /**
     * Fetches the current notification filter
     */
    public ENotifyFilter NotifyFilter() {
        return iNotifyFilter;
    }
    
    /**
     * Sets the notification filter
     */
    public void SetNotifyFilter(ENotifyFilter aFilter) {
        iNotifyFilter = aFilter;
    }
    
    public int Save() {
        return -1;
    }
    
    public int Retrieve(){
        return -1;
    }
    
    public int Default() {
        return -1;
    }
    
    public int Apply() {
        return -1;
    }
    
    /**
     * Persists the current refresh rate to the record store
     */
    public int SaveInstance() {
        // Writes the current in-memory rate through SaveRefreshRate and passes its 0 or -1 result
        // back.
        return SaveRefreshRate(iRefreshInterval.iRate);
    }
    
    
}
