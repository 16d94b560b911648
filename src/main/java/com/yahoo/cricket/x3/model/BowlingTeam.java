package com.yahoo.cricket.x3.model;

import com.yahoo.cricket.x3.modelimpl.BowlerDetails;

/**
 * Represents the bowling team in an innings (contains bowlers information )
 */
public interface BowlingTeam {
//--------------------------Internal callback interfaces
    interface BowlerUpdateListener {
        /**
         * Nested interfaces of an interface are implicitly public and static, so these callbacks
         * can be implemented outside the package.
         */
        public void OnBowlerUpdate(BowlerDetails item);
    }

    interface EndOfOverListner {
        /**
         * Carries no data; read CurBowler() and PrevBowler() after an over ends.
         */
        public void OnEndOfOver();
    }

    interface BowlerChangeListner {
        public void OnBowlerChange(BowlerDetails newBowler);
    }
//----------------------------
//------------------Listener set methods----------------------------------------
    /**
     * Registers for end of over information
     */
    void SetEndOfOverListner(EndOfOverListner listener);

    /**
     * Takes no argument, so it clears whichever end of over listener is set.
     */
    void UnsetEndOfOverListner();

    /**
     * Registers for new bowler information
     */
    void SetBowlerChangeListner(BowlerChangeListner listener);

    /**
     * Takes no argument, so it clears whichever bowler change listener is set.
     */
    void UnsetBowlerChangeListner();

//-------------------------------------------------------------------------------
//----------------------All data interface to model-------------------------------------
    /**
     * Returns currently bowling bowler details
     */
    BowlerDetails CurBowler();

    /**
     * Returns previous bowler details
     */
    BowlerDetails PrevBowler();

    /**
     * Returns the team details of the bowling team
     */
    public TeamItem TeamInfo();

    /**
     * Returns all bowler details of bowling team
     */
    public CustomBaseIterator FullBowlerDetails();
//--------------------------------------------------------------------------------------
}
