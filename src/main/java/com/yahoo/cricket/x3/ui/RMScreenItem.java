/*
 * Pairs an arbitrary item with a flag saying whether it is a match and a settable focus state.
 */
package com.yahoo.cricket.x3.ui;

class RMScreenItem {
    
    private boolean iIsMatch;
    private Object iItem;
    private boolean iIsFocused;
    
    public RMScreenItem(final boolean aIsMatch, final Object aItem) {

        iIsMatch = aIsMatch;
        iItem = aItem;
    }

    public boolean IsMatch() {
        
        return iIsMatch;
    }

    public Object Item() {

        return iItem;
    }

    public void SetFocus(final boolean aIsFocus) {

        iIsFocused = aIsFocus;
    }

    public boolean IsFocused() {

        return iIsFocused;
    }

}
