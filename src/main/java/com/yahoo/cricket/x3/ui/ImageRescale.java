/*
 * Resizes by nearest pixel, with no smoothing. The ARGB pixels are read into an array, each target
 * pixel takes the source pixel at the same proportional position, and a new image is built with
 * alpha enabled.
 */
package com.yahoo.cricket.x3.ui;

import javax.microedition.lcdui.Image;

/**
 * Scales an image to an exact size (nearest pixel), keeping transparency
 */
class ImageRescale {

    /**
     * Returns null for a null source.
     */
    static Image RescaleImage(Image aSource, int aWidth, int aHeight) {
        if (aSource == null) {
            return null;
        }
        int lWidth = aSource.getWidth();
        int lHeight = aSource.getHeight();
        // At the requested size the same Image object is returned, not a copy.
        if (lWidth == aWidth && lHeight == aHeight) {
            return aSource;
        }
        int[] lSource = new int[lWidth * lHeight];
        aSource.getRGB(lSource, 0, lWidth, 0, 0, lWidth, lHeight);
        int[] lScaled = new int[aWidth * aHeight];
        for (int y = 0; y < aHeight; y++) {
            for (int x = 0; x < aWidth; x++) {
                // Integer division floors the index, so it stays inside the source. Example:
                // scaling a width of 80 to 40, x=39 gives 39*80/40=78.
                lScaled[y * aWidth + x] = lSource[(y * lHeight / aHeight) * lWidth + x * lWidth / aWidth];
            }
        }
        return Image.createRGBImage(lScaled, aWidth, aHeight, true);
    }
}
