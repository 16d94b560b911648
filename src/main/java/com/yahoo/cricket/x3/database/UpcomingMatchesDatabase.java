package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.modelimpl.UpcomingMatchInfo;
import com.yahoo.cricket.x3.serviceprovider.UpcomingMatchesServiceProvider;

import java.util.Date;

/**
 * This class calls UpcomingMatchesServiceProvider class to fetch upcoming
 * match information
 * @see UpcomingMatchesServiceProvider
 * @see UpcomingMatchInfo
 */
public class UpcomingMatchesDatabase {

	/**
	 * Receives the status and count of a finished fetch. It is called at most once per started
	 * fetch, and never once CancelFetch has run.
	 */
	public interface UpcomingMatchesFetchCompleteListener{
		   public void UpcomingMatchesFetchComplete(int aStatus, int aCount);
		}

	
	UpcomingMatchesServiceProvider iUpcomingMatchesServiceProvider = new UpcomingMatchesServiceProvider();
	/**
	 * True from the start of a fetch until its callback or CancelFetch. Only one fetch can be
	 * pending at a time.
	 */
	boolean iIsFetchGiven = false;
	
   public UpcomingMatchesDatabase() {
	   
   }

	public void FetchUpcomingMatchesInfo(int aOffset, int aCount, final Date aFromDate,final Date aToDate,
			final UpcomingMatchesFetchCompleteListener aListener) {
		if (iUpcomingMatchesServiceProvider != null) {
			// If the fetch has already been given and callback 
			// is yet not made then return back
			if (iIsFetchGiven == true) {
				// A second call while a fetch is pending is dropped, and its listener is never
				// called.
				return;
			}
			
			iIsFetchGiven = true;
			
			// Call Upcoming Matches Service Provider class.
			iUpcomingMatchesServiceProvider.FetchUpcomingMatchesInfo(aOffset, aCount,aFromDate, aToDate,
					new UpcomingMatchesServiceProvider.UpcomingMatchesServiceListener() {

						public void UpcomingMatchesQueryResponseAvailable(
								int aStatus, int count) {
							// After CancelFetch has cleared the flag, a late response is ignored
							// here, so the listener is not called.
							if (iIsFetchGiven == true) {
								iIsFetchGiven = false;

								// Call the listener back
								aListener.UpcomingMatchesFetchComplete(aStatus,
										count);
							}
						}
					});

		}
	}

    // This will cancel the fetch
	public void CancelFetch() {
		iIsFetchGiven = false;
		
		// Cancel the data fetch from UpcomingMatchesServiceProvider class
		if (iUpcomingMatchesServiceProvider != null) {
			iUpcomingMatchesServiceProvider.CancelFetch();
		}
	}
	
	public UpcomingMatchInfo NextUpcomingMatchInfo() {
		return iUpcomingMatchesServiceProvider.NextUpcomingMatchInfo();
	}
	
	
}
