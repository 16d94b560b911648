/*
 * Loads team lists for a fixed series of team types, or a list of team names, from TeamsDatabase
 * and reports them through callbacks. An instance built with a TeamsObserver walks the types in
 * order. StartThread requests the first type, each completed block is reported and the next type
 * is requested, and AllItemsFetched follows the last one. An instance built with a
 * TeamNamesObserver serves FetchTeamNames in a single request instead. Both paths share one
 * database field and one block size, and callers read the results by index.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.TeamsDatabase;
import com.yahoo.cricket.x3.engine.CustomArrayList;
import com.yahoo.cricket.x3.model.TeamItem;
import com.yahoo.cricket.x3.model.TeamNameItem;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.modelimpl.TeamNameInfo;

/********************************************************************************************/
/**        

@class This class interacts with the Teams DB class ie TeamsDatabase class to fetch teams
       details and notifies the observer.  
*/

public class TeamHandler {

    /**
     * Teams of the type being fetched. Only the TeamsObserver constructor creates this list, so
     * StartThread and GetTeamItem need that constructor.
     */
    private CustomArrayList iTeamItems;
    /**
     * Team names from FetchTeamNames. Only the TeamNamesObserver constructor creates this list, so
     * FetchTeamNames and GetTeamNameItem need that constructor.
     */
    private CustomArrayList iTeamNameItems;
    private TeamsObserver iTeamsObserver;
    private TeamNamesObserver iTeamNamesObserver;
    TeamsDatabase iTeamsDatabase;
    /**
     * Block size passed with start index 0 on every request; both constructors set it to 150.
     */
    private int iCount = 0;
    private TeamNamesFetchThread iTeamNamesFetchThread;
    /**
     * Index into iTeamTypes of the type being fetched. It advances after each successful type and
     * goes back to 0 after a failed one.
     */
    private int iCurFetchTeamType = 0;
    private TeamsFetchThread iTeamsFetchThread;
    /**
     * Team types are fetched in this order, so the InternationalODIMens block is reported before
     * the IPL block.
     */
    private final String iTeamTypes[] = { "InternationalODIMens",
									     "IPL" };
    /********************************************************************************************/
    /**        
    
    @interface This observer provide interface to inform the result of Team names fetch request.
    */

    public interface TeamNamesObserver {
        public void TeamNamesAvailable(int aItemCount, int aStatus);
    }
    
    /********************************************************************************************/
    /**        
    
    @class This class fetches the team names from the DB and notifies the same to the observer.
    */

    public class TeamNamesFetchThread {
        TeamsDatabase.TeamsNamesFetchCompletedListener iTeamsNamesFetchCompletedListener;

       
        private void ActionOnDataAvailable(int aCount, int aStatus) {
            iTeamNamesObserver.TeamNamesAvailable(aCount, aStatus);
            return;
        }
        public void start() {
            iTeamsNamesFetchCompletedListener = new TeamsDatabase.TeamsNamesFetchCompletedListener() {
                public void OnTeamsFetchComplete(int aStatus,
                                                 int aCount) {
                    TeamNameInfo lTeamNameInfo;
                    // Reads aCount names from the database in turn and skips nulls, so the count
                    // reported below can be lower than aCount.
                    for (int i = 0; i < aCount; i++) {
                    	lTeamNameInfo =
                            iTeamsDatabase.NextTeamNameInfo();
                        if (lTeamNameInfo != null) {
                            if (lTeamNameInfo.TeamId() != null) {
                                lTeamNameInfo.TeamShortName();
                            }
                            iTeamNameItems.Add(lTeamNameInfo);
                        }
                    }
                    // The status is passed on unchanged, failures included, and the count is the
                    // size of the list rather than aCount.
                    ActionOnDataAvailable(iTeamNameItems.Size(),
                                          aStatus);
                }

            };
            int lStartIndex = 0;
            iTeamsDatabase.FetchNextBlockOfTeamNames(lStartIndex,
                                                     iCount,
                                                     iTeamsNamesFetchCompletedListener);
        }
       
    }
    
    /********************************************************************************************/
    /**        
    
    @interface This observer informs the result of the teams fetch for each team type
           and when all team types have been fetched.
    */
    
    public interface TeamsObserver {
        public void TeamsAvailable(String aTeamType, int aItemCount, int aStatus);
        public void AllItemsFetched();
    }

    public class TeamsFetchThread {
        TeamsDatabase.TeamsFetchCompletedListener iTeamsFetchCompletedListener;
        /**
         * Set by Pause only while a request is outstanding, and makes the listener drop that
         * request's result.
         */
        private boolean iIsPaused = false;
        /**
         * True from the moment a request is issued until its listener runs, whether or not the
         * thread is paused.
         */
        private boolean iIsFetchPend = false;
        
        public TeamsFetchThread(TeamsObserver aTeamObserver) {
            iTeamsObserver = aTeamObserver;
        }
       
        /**
         * With no request outstanding, the call does nothing.
         */
        public void Pause() {
            if (iIsFetchPend) {
                iIsPaused = true;
            }
        }

        /**
         * If the paused request has already finished and its result was dropped, handleMessage
         * asks again for the same type, because iCurFetchTeamType was not advanced.
         */
        public void Resume() {
            if (iIsPaused) {
                iIsPaused = false;
                // a fetch still under way serves the resumed thread
                if (!iIsFetchPend)
                    handleMessage();
            }
        }
        /**
         * A failure reports a null type with count 0, rewinds to the first type and stops the
         * chain, and no AllItemsFetched follows. A success reports the current type with the size
         * of iTeamItems and then moves on. For example, after IPL succeeds the index becomes 2,
         * which equals the array length, so handleMessage calls AllItemsFetched.
         */
        private void ActionOnDataAvailable(int aCount, int aStatus) {
            if (aStatus != 200) {
                iTeamsObserver.TeamsAvailable(null, 0, aStatus);
                iCurFetchTeamType = 0;
                return;
            }
            // The observer must read GetTeamItem inside this callback, because when another type
            // follows, handleMessage clears iTeamItems before requesting it.
            iTeamsObserver.TeamsAvailable(iTeamTypes[iCurFetchTeamType],
                                          aCount, aStatus);
            iCurFetchTeamType++;
            handleMessage();
        }

        public void start() {
            iTeamsFetchCompletedListener = new TeamsDatabase.TeamsFetchCompletedListener() {
                public void OnTeamsFetchComplete(int aStatus,
                                                 int aCount) {
                    if (iIsPaused) {
                        // Result is dropped; Resume() fetches the current team type again.
                        iIsFetchPend = false;
                    } else {
                        iIsFetchPend = false;
                        TeamInfo lTeamInfo;
                        for (int i = 0; i < aCount; i++) {
                        	lTeamInfo =
                                iTeamsDatabase.NextTeamInfo();
                            if (lTeamInfo != null) {
                                iTeamItems.Add(lTeamInfo);
                            }
                        }
                        // iTeamItems is emptied before each later type, so this size counts only
                        // the current type's non-null teams.
                        ActionOnDataAvailable(iTeamItems.Size(),
                                              aStatus);
                    }
                }

            };
            // Set before the call, so that a listener run during the call clears the flag instead
            // of having it set again afterwards.
            iIsFetchPend = true;
            iTeamsDatabase.FetchNextBlockOfTeams(iTeamTypes[iCurFetchTeamType],
                                                 0, iCount,
                                                 iTeamsFetchCompletedListener);
        }

        /**
         * Fetches the type at iCurFetchTeamType with a new database, or reports completion once
         * the index has passed the last type.
         */
        public void handleMessage() {
            if (iCurFetchTeamType < iTeamTypes.length) {
                // Empties both lists, dropping the previous type's teams before the next type is
                // requested.
                Reset();
                // The listener reads NextTeamInfo through this field, so replacing it here makes
                // the listener read from the database that serves the new request.
                iTeamsDatabase = new TeamsDatabase();
                iIsFetchPend = true;
                iTeamsDatabase.FetchNextBlockOfTeams(iTeamTypes[iCurFetchTeamType],
                                                     0, iCount,
                                                     iTeamsFetchCompletedListener);
            } else {
                iTeamsObserver.AllItemsFetched();    
            }
        }

    }

    /**
     * Builds a handler for the per-type team lists; nothing is fetched until StartThread is
     * called.
     */
    public TeamHandler(TeamsObserver aTeamsObserver) {
        iTeamsDatabase = new TeamsDatabase();
        iTeamItems = new CustomArrayList();
        iTeamsObserver = aTeamsObserver;
        iCount = 150;
    }

    /**
     * Builds a handler for team names; nothing is fetched until FetchTeamNames is called.
     */
    public TeamHandler(TeamNamesObserver aTeamNamesObserver) {
        iTeamsDatabase = new TeamsDatabase();
        iTeamNameItems = new CustomArrayList();
        iTeamNamesObserver = aTeamNamesObserver;
        iCount = 150;
    }

    public void SetTeamTypeCountRequired(int aCountTeamTypeRequired) {
    }

    /**
     * Each call makes a new fetch thread and requests the type at the current iCurFetchTeamType
     * with the existing database.
     */
    public void StartThread() {
         iTeamsFetchThread = new TeamsFetchThread(iTeamsObserver);
        	iTeamsFetchThread.start();
    }

    public void FetchTeamNames() {
        // Clears earlier names first, so the reported count and GetTeamNameItem cover only this
        // request.
        iTeamNameItems.RemoveAll();
        iTeamNamesFetchThread = new TeamNamesFetchThread();
        iTeamNamesFetchThread.start();
    }
    
    public void Pause() {
        if (iTeamsFetchThread != null) {
            iTeamsFetchThread.Pause();
        }
    }

    public void Resume() {
        if (iTeamsFetchThread != null) {
            iTeamsFetchThread.Resume();
        }
    }
    private void Reset() {
        iTeamItems.RemoveAll();
        if(iTeamNameItems != null)
        iTeamNameItems.RemoveAll();
    }
    
    /**
     * Valid indexes run from 0 to the count last reported to TeamsAvailable minus 1.
     */
    public TeamItem GetTeamItem(int index) {
        return (TeamItem)iTeamItems.Get(index);
    }

    public TeamNameItem GetTeamNameItem(int index) {
        return (TeamNameItem)iTeamNameItems.Get(index);
    }

}
