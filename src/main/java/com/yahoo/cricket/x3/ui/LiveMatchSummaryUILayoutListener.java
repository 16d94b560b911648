package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;

/**
 * Provides update method for LiveMatchSummaryUI.
 */
public interface LiveMatchSummaryUILayoutListener {
    
    /** Update UI on message received from engine.
     * @param aUpdateType aType
     */
    void OnUpdate(int aUpdateType);
    
    /**
     * Updating Refresh the icons display
     * @param aRefreshType
     */
    void OnRefresh(int aRefreshType);
    
    /** Update UI on match status.
     * @param aStatus aStatus
     */
    void OnStatusChange(String aStatus);

    /** Update UI toss info.
     * @param aTossInfo aTossInfo
     */
    void OnTossInfoAvailable(YahooCricketEngineModel.TossInfo aTossInfo);

    /** Update UI with match result info.
     * @param aResultInfo aResultInfo
     */
    void OnResultInfoAvailable(YahooCricketEngineModel.MatchResult aResultInfo);

    /** Update UI on innings change.
     */
    void OnInningsChange();

    /** Handle score update.
     * @param aMatchScore aMatchScore
     */
    void OnScoreUpdateAvailable(YahooCricketEngineModel.MatchScore aMatchScore);

    
    /** Update UI with batsman details.
     * @param aBatsman aBatsman
     */
    void OnFallOfWicket(BatsmanDetails aBatsman);    
    
    /** Update UI with partnership details.
     * @param aPartnershipInfo aPartnershipInfo
     */
    void OnPartnerShipUpdate(YahooCricketEngineModel.PartnershipInfo aPartnershipInfo);
    
    /** Update UI on arrival of new batsmen.
     */
    void OnNewBatsmenArrived();

    /** Update UI with latest commentary.
     * @param aFirstIndex aFirstIndex
     * @param aLastIndex aLastIndex
     */
    void LatestOverCommentaryAvailable(int aFirstIndex, int aLastIndex);
    
    /** Show progress. */
    void ShowProgress();
    
    /** Hide progress. */
    void HideProgress();

}
