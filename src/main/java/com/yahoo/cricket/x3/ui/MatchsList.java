/*
 * Draws a vertical list of tappable rows onto a supplied Graphics and records each row's bounds
 * for hit testing. Each row is a background image with a right arrow and a text label. The start
 * coordinate and the shared display width must be set before CustomPaint runs. Pressing or
 * releasing a button repaints at once, and GetTabParam reads the bounds built by the latest paint.
 */
package com.yahoo.cricket.x3.ui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MatchsList {

    private int iOffset = 2;
    private Font iFont;
    private String[] iItems;
    private static int iDisplayWidth;
    private Coordinate iCoor;
    private Graphics iGraphics;
    private Image iTabBG_Sele;
    private Image iArrowImage_Sele;
    private Image iTabBG_UnSe;
    private Image iArrowImage_UnSe;
    private int iButtonPressed = 0;
    private ButtonParam iTabParams[];
    private int iPadding = 5;
    private int iItemHeight;

    public MatchsList(String[] aItems, Graphics aGraphics) {
        iItems = aItems;
        iGraphics = aGraphics;
        iFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

        try {
            iTabBG_UnSe = Image.createImage("/livematchsummery_btn_grey.png");
            iArrowImage_UnSe = Image.createImage("/right_arrow_nav.png");
            iTabBG_Sele = Image.createImage("/livematchsummery_btn_grey_selected.png");
            iArrowImage_Sele = Image.createImage("/right_arrow_nav_selected.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Total height is one background image height plus the 2-pixel gap for each item. For
        // example, a 30-pixel image and 3 items give (30 + 2) * 3 = 96.
        iItemHeight = (iTabBG_UnSe.getHeight() + iOffset) * iItems.length;

    }

    public void SetStartCoordinate(Coordinate aCoor) {
        iCoor = aCoor;
    }

    public static void SetDisplayWidth(int aDisplayWidth) {
        iDisplayWidth = aDisplayWidth;
    }

    /**
     * Button ids are 1-based: id n highlights row n - 1, and 0 highlights no row.
     */
    public void ButtonPressed(int aButtonPressed) {
        iButtonPressed = aButtonPressed;
        CustomPaint();
    }

    public void ButtonReleased() {
        iButtonPressed = 0;
        CustomPaint();
    }

    public ButtonParam GetTabParam(int aTabId) {
        // Tab ids are 1-based, so id 1 maps to the first row's bounds.
        return iTabParams[aTabId - 1];
    }

    public int GetItemHeight() {
        return iItemHeight;
    }

    protected void CustomPaint() {

        int lStartYCoor = iCoor.YCoor();
        int lHeight = iTabBG_UnSe.getHeight();
        // The bounds array is rebuilt on every paint, so hit areas follow the current start
        // coordinate.
        iTabParams = new ButtonParam[iItems.length];

        iGraphics.setColor(0, 0, 0); // Set Color To Black : For Background
        // Clears the whole list area to black before the rows are drawn over it.
        iGraphics.fillRect(0, lStartYCoor, iDisplayWidth, iItemHeight);

        for (int i = 0; i < iItems.length; i++) {

            iFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            //draw Selected Image

            if (iButtonPressed == i + 1) {
                iGraphics.drawImage(iTabBG_Sele, iPadding, lStartYCoor, Graphics.TOP | Graphics.LEFT);
                // The arrow sits 16 pixels (offset times 8) left of the right edge and is centred
                // vertically. For example, a 30-pixel row and a 10-pixel arrow put it 30/2 - 10/2
                // = 10 pixels down.
                iGraphics.drawImage(iArrowImage_Sele, iDisplayWidth - iArrowImage_Sele.getWidth() - (iOffset * 8), lStartYCoor + (lHeight / 2 - iArrowImage_Sele.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
                iTabParams[i] = new ButtonParam(new Coordinate(iPadding, lStartYCoor), iTabBG_Sele.getWidth(), iTabBG_Sele.getHeight());

            } else {

                iGraphics.drawImage(iTabBG_UnSe, iPadding, lStartYCoor, Graphics.TOP | Graphics.LEFT);
                iGraphics.drawImage(iArrowImage_UnSe, iDisplayWidth - iArrowImage_UnSe.getWidth() - (iOffset * 8), lStartYCoor + (lHeight / 2 - iArrowImage_UnSe.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
                iTabParams[i] = new ButtonParam(new Coordinate(iPadding, lStartYCoor), iTabBG_UnSe.getWidth(), iTabBG_UnSe.getHeight());
            }
            iGraphics.setColor(0); // Set Color To Black: For Foreground Text
            iGraphics.setFont(iFont);
            // The label starts at x 10 (offset times 5) and is centred vertically using the
            // unselected image height.
            iGraphics.drawString(iItems[i], iOffset * 5, lStartYCoor + (iTabBG_UnSe.getHeight() / 2 - iFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
            // Advances by the row height plus the 2-pixel gap, matching the height summed in the
            // constructor.
            lStartYCoor += (lHeight + iOffset);
        }
    }
}
