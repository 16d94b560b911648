/*
 * Holds a button's top-left coordinate and size; AboutCanvas tests pointer positions against this
 * rectangle.
 */
package com.yahoo.cricket.x3.ui;

class ButtonParam
{
    /**
     * Stored by reference, so later changes to this Coordinate move the button.
     */
    private Coordinate iCoor;
    private int iWidth;
    private int iHeight;
    public ButtonParam(Coordinate aCoor, int aWidth, int aHeight)
    {
        iCoor = aCoor;
        iWidth = aWidth;
        iHeight = aHeight;
    }
    
    public Coordinate GetCoordinate()
    {
        return iCoor;
    }

    public int GetWidth()
    {
        return iWidth;
    }

    public int GetHeight()
    {
        return iHeight;
    }
}
