/*
 * Keeps one shared loader whose cache maps each URL to its decoded Image. RequestImage starts a
 * new thread for each call. The thread opens the URL with MakeConnection.Open, decodes the stream,
 * caches the image on success and then calls the listener on that same thread. Kill detaches the
 * instance and marks it killed, so threads still running drop their results without calling back.
 * Two requests for the same URL each fetch it.
 */
package com.yahoo.cricket.x3.utils;

import com.yahoo.cricket.x3.serviceprovider.MakeConnection;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Loads images (player photos) from their URLs on threads of its own and
 * keeps them. Kill() drops the images and the pending requests; the next
 * GetInstance() makes a new loader.
 */
public class ImageLoader {

    public static interface ImageLoadingListener {
        public void OnImageLoadingComplete(Image aImage, String aUrl, int aErrorCode);
    }

    private static ImageLoader iInstance;
    /**
     * Keyed by URL. Failed loads are not stored, so a later request fetches the URL again.
     */
    private Hashtable iImages = new Hashtable();
    private boolean iKilled = false;

    public static synchronized ImageLoader GetInstance() {
        if (iInstance == null) {
            iInstance = new ImageLoader();
        }
        return iInstance;
    }

    public Image GetImage(String aUrl) {
        return (Image) iImages.get(aUrl);
    }

    /**
     * Loads the image and calls the listener once: error code 0 with the
     * image, or -1 and no image
     */
    public void RequestImage(final String aUrl, final ImageLoadingListener aListener) {
        // The listener runs on this worker thread, not on the UI thread.
        new Thread() {
            public void run() {
                Image lImage = null;
                HttpConnection lConnection = null;
                InputStream lStream = null;
                try {
                    lConnection = MakeConnection.Open(aUrl);
                    lStream = lConnection.openInputStream();
                    lImage = Image.createImage(lStream);
                } catch (Exception e) {
                    // Any exception while opening or decoding is reported as -1.
                    lImage = null;
                } finally {
                    try {
                        if (lStream != null) {
                            lStream.close();
                        }
                    } catch (java.io.IOException e) {
                    }
                    MakeConnection.Close(lConnection);
                }
                // Holding the same lock as Kill means no image can be cached after Kill has
                // cleared the table.
                synchronized (ImageLoader.this) {
                    if (iKilled) {
                        // On a killed loader the listener is never called.
                        return;
                    }
                    if (lImage != null) {
                        iImages.put(aUrl, lImage);
                    }
                }
                // The listener is called outside the lock, so it can use the loader without
                // blocking Kill.
                aListener.OnImageLoadingComplete(lImage, aUrl, lImage != null ? 0 : -1);
            }
        }.start();
    }

    public void Kill() {
        synchronized (ImageLoader.class) {
            // The static instance is cleared only while it is still this loader, so killing an old
            // loader leaves a newer one in place.
            if (iInstance == this) {
                iInstance = null;
            }
        }
        synchronized (this) {
            iKilled = true;
            iImages.clear();
        }
    }
}
