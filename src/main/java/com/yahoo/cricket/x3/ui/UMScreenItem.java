package com.yahoo.cricket.x3.ui;

/******************************************************************************
 * Class Header     :   UMScreenItem
 * Description      :   This class holds one item of the upcoming matches
 *                      screen, either a match or a heading text
 * Package          :   com.yahoo.cricket.x3.ui  
 * Inherits         :   None
 * Notes            :   None
 *****************************************************************************/
class UMScreenItem
{
    /**
     * When true, Item() is an UpcomingMatchInfo; when false it is a heading String, as the casts
     * in UMCanvas expect.
     */
    private boolean iIsMatch;
    private Object iItem;
    public UMScreenItem(boolean aIsMatch,Object aItem)
    {
        iIsMatch = aIsMatch;
        iItem = aItem;
    }
    public boolean IsMatch()
    {
        return iIsMatch;
    }
    public Object Item()
    {
        return iItem;
    }
}
