package com.yahoo.cricket.x3.model;

/**
 * Represents a recent cricket match
 */
public interface RecentMatch extends Match {
    /**
     * Callback when a recent match summary is available.
     */
    interface RecentMatchSummaryListner {
        /**
         * matchIndex identifies which recent match the summary belongs to.
         */
        public void RecentMatchSummaryAvailable(int matchIndex,
                                                YahooCricketEngineModel.RecentMatchSummary summary);
    }

    /**
     * Register for match summary details of recent matches
     */
    public void SetRecentMatchSummaryListner(
        RecentMatchSummaryListner aListener);

    /**
     * Takes the listener to remove, mirroring the argument given to the setter.
     */
    public void UnsetRecentMatchSummaryListner(
        RecentMatchSummaryListner aListener);


    //-----------------------------------------------------------------------------------------------------------------------
}
