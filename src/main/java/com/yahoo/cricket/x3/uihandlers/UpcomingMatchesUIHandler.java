/*
 * Fetches a window of upcoming matches from UpcomingMatchesDatabase, keeps them in a vector, and
 * lets the observer read them by index after the completion callback. Each FetchUpComingMatches
 * call cancels the previous request, clears the kept matches, and starts a new request with a new
 * database.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.UpcomingMatchesDatabase;
import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;

import java.util.Date;
import java.util.Vector;

/*********************************************************************************************/

/**        

@class This class fetches the upcoming matches info from the DB and keeps it for the observer.
 */

public class  UpcomingMatchesUIHandler {
        UpcomingMatchesObserver iObserver;
        UpcomingMatchesDatabase iUpComingMatchesDatabase;
        Vector iUpComingMatches;
        
        /**        
        @interface This interface will notify the upcoming matches info.
         */
  
        public interface UpcomingMatchesObserver {
            public void UpcomingMatchesFetchComplete(int aStatus, int aCount);
        }
        
        public UpcomingMatchesUIHandler(UpcomingMatchesObserver aObserver) {
            iObserver = aObserver;
            iUpComingMatches = new Vector();
        }
        
        public void FetchUpComingMatches(int aIndex, int aCount, Date aFromDate,Date aToDate) {
            if (iUpComingMatchesDatabase != null) {
                iUpComingMatchesDatabase.CancelFetch();
                iUpComingMatchesDatabase = null;
            }
            // Cleared at once, so GetItem returns null for every index until the new results
            // arrive.
            iUpComingMatches.removeAllElements();
            iUpComingMatchesDatabase = new UpcomingMatchesDatabase();
            iUpComingMatchesDatabase.FetchUpcomingMatchesInfo(aIndex, aCount, aFromDate,aToDate, new UpcomingMatchesDatabase.UpcomingMatchesFetchCompleteListener() {
                public void UpcomingMatchesFetchComplete(int aStatus, int aCount) {
                	// Cleared again on completion, so the list holds exactly the aCount entries
                	// read below, in the order the database gives them.
                	iUpComingMatches.removeAllElements();
                    System.out.println("In Handler: UpcomingMatchesFetchComplete() +++++");
                    for (int i=0; i < aCount; i++) {
                    	UpcomingMatchInfo lInfo = iUpComingMatchesDatabase.NextUpcomingMatchInfo();
                        iUpComingMatches.addElement(lInfo);
                        
                    }
                    // The observer gets the database's status and count unchanged and reads the
                    // entries with GetItem, from index 0 to aCount minus 1.
                    iObserver.UpcomingMatchesFetchComplete(aStatus, aCount);
                    System.out.println("In Handler: UpcomingMatchesFetchComplete() -----");
                }
            });
        }
        
        public UpcomingMatchInfo GetItem(int aIndex) {
            // Indexes at or past the stored count give null; for example, with 3 matches stored,
            // GetItem(3) returns null.
            if (aIndex >= iUpComingMatches.size()) return null;
            return (UpcomingMatchInfo)iUpComingMatches.elementAt(aIndex);
        }
        
        /**
         * Empties the kept matches without cancelling a request under way, and that request
         * refills the list when it completes.
         */
        public void RemoveAllUpcomingMatches() {
        	iUpComingMatches.removeAllElements();
        }
        
    
}
