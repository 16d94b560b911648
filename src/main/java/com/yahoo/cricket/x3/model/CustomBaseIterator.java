package com.yahoo.cricket.x3.model;

/**
 * Generic iterator with prev() & next() navigation over a data source,
 * returning status codes such as NOT_READY or END.
 */
abstract public class CustomBaseIterator {
    /**
     * Status codes for the navigation methods: zero means success, and the negative values below
     * cover the other outcomes.
     */
    public static final int SUCCESS = 0;
    // Next() called and next is not ready with data.
    // This is different from the end really being reached
    public static final int NOT_READY = -1;
    // Returned when moving past either end
    public static final int END = -2;
    // Returned when any other error occurs
    public static final int FAILURE = -3;

    ///Has next listener cb
    public interface HasNextListener {
        public void NextAvailable(boolean available);
    }

    /**
     * Public field, so it can be read or replaced directly as well as through the setters.
     */
    public HasNextListener iHasNextListener;

    //----------------------------------------------------------------------
//----------------------------Data interfaces---------------------------------
    abstract public void Init();

    /**
     * Only one listener is held; setting another one replaces the previous one.
     */
    public void SetHasNextListener(HasNextListener aListener) {
        iHasNextListener = aListener;
    }

    /**
     * The argument is ignored, and the listener is always cleared, whichever one was registered.
     */
    public void UnSetHasNextListener(HasNextListener aListener) {
        iHasNextListener = null;
    }

    /**
     * Move next
     */
    abstract public int Next();

    /**
     * Move previous
     */
    abstract public int Prev();

    /**
     * Returns currently positioned row
     */
    abstract public Object GetItem();

    /**
     * Move to begin
     */
    abstract public int Begin();

    /**
     * Move to last item
     */
    abstract public int End();

    /**
     * Returns current position of this iterator
     */
    abstract public int GetPosition();

    /**
     * Jump to a position
     *
     * @param aNewPos new position
     */
    abstract public void SetPosition(int aNewPos);

    /**
     * Rebuilds the iterator
     */
    public abstract void RebuildIterator();

    /**
     * True if the next item is not yet ready
     */
    abstract public boolean IsNextNotReady();

    //----------------------------------------------------------------------
//---------------------Data source interfaces--------------------------
    /**
     * Notifies that more items are available from the underlying data source
     */
    abstract public void MoreItemsAvailable(int aStatus);
//------------------------------------------------------------------
}
