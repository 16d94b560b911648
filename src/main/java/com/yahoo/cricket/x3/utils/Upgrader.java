package com.yahoo.cricket.x3.utils;

import com.yahoo.cricket.x3.serviceprovider.MakeConnection;

import java.io.InputStreamReader;

import javax.microedition.io.HttpConnection;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Asks the data service for the latest version of the application and where
 * to get it. The check starts with the object; the listener is called once.
 */
public class Upgrader extends Thread {

    public static interface UpgradeListener {
        public void OnUpgradeCheckComplete(boolean aAvailable, String aLatestVersion, String aUpgradeAvailableURL);
    }

    private UpgradeListener iListener;

    public Upgrader(UpgradeListener aListener) {
        iListener = aListener;
        // The check begins here, on its own thread, so the listener can be called before this
        // constructor has returned to its caller.
        start();
    }

    public void run() {
        String lVersion = null;
        String lUrl = null;
        HttpConnection lConnection = null;
        try {
            lConnection = MakeConnection.Open(MakeConnection.ServiceUrl() + "/upgrade");
            JSONObject lLatest = new JSONObject(new JSONTokener(new InputStreamReader(lConnection.openInputStream(), "UTF-8")));
            lUrl = lLatest.getString("url");
            lVersion = lLatest.getString("version");
        } catch (Exception e) {
            // Any failure, including a missing "url" or "version" key, reports no upgrade; lUrl
            // may already be set when only the version is missing.
            lVersion = null;
        } finally {
            MakeConnection.Close(lConnection);
        }
        // Reached exactly once, on this thread rather than the caller's.
        iListener.OnUpgradeCheckComplete(lVersion != null, lVersion, lUrl);
    }
}
