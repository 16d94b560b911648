/*
 * Fetches the summary of one match through a MatchSummaryDatabase and reports it to a
 * RecentMatchSummaryObserver. The constructor stores the observer and match before starting the
 * fetch, because FetchRMS reads both. Refetch repeats the same request. A status of 200 hands the
 * match info on to the observer, and any other status goes to OnErrorOccured.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.MatchSummaryDatabase;
import com.yahoo.cricket.x3.engine.YahooCricketEngine;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.RecentMatchInfo;

public class RecentMatchSummaryUIHandler {
	private RecentMatchSummaryObserver iObserver;
	private RecentMatchInfo iRecentMatchInfo;
	private MatchSummaryDatabase iMatchSummaryDatabase;
	private MatchSummaryDatabase.MatchSummaryDataBaseListener iDBListner;
	private MatchInfo iMatchInfo;
	public interface RecentMatchSummaryObserver {       
		void OnRecentMatchSummaryAvailable(RecentMatchInfo recentMatchInfo);
		void OnErrorOccured(int aStatus);
	}
	public void Refetch() {
		FetchRMS();
	}
	private void FetchRMS() {
		YahooCricketEngine.GetEngineInstance();
		// Each fetch builds a new database object and a new listener, replacing those of the
		// previous fetch.
		iMatchSummaryDatabase = new MatchSummaryDatabase(false);
		iDBListner = new MatchSummaryDatabase.MatchSummaryDataBaseListener() {
			public void MatchSummaryDataAvailable(int aStatus) {
				if (aStatus == 200){
						// The cast assumes the database returns a RecentMatchInfo, and the result
						// is also kept in iRecentMatchInfo.
						iRecentMatchInfo = (RecentMatchInfo)iMatchSummaryDatabase.GetMatchInfo();
						iObserver.OnRecentMatchSummaryAvailable(iRecentMatchInfo);
				} else {
					iObserver.OnErrorOccured(aStatus);	
				}
			}
		};
		MatchSummaryDatabase.MatchSummaryAlbumListener lAlbumDataListener = new MatchSummaryDatabase.MatchSummaryAlbumListener() {
			public void MatchAlbumDataAvailable(int aStatus, int aCount) {
				if (aStatus == 200){
					iObserver.OnRecentMatchSummaryAvailable(iRecentMatchInfo);
				}
			   else {
				 iObserver.OnRecentMatchSummaryAvailable(iRecentMatchInfo);
			   }
			 }
		};                
		 iMatchSummaryDatabase.RetrieveMatchInfo(iMatchInfo, iDBListner);		
	}
	public RecentMatchSummaryUIHandler(RecentMatchSummaryObserver aObserver,MatchInfo aInfo) {
		iObserver = aObserver;
		iMatchInfo = aInfo;
		FetchRMS();
	}
}
