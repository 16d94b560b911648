package com.yahoo.cricket.x3.utils;

import java.io.InputStream;

/**
 * Reads the application's own resources: its version, which the build writes
 * into /version.txt as it writes it into the JAD and the manifest
 */
public class ResourceReader {

    private static ResourceReader iInstance;
    private String iVersion = "";

    public static synchronized ResourceReader GetReaderInstance() {
        if (iInstance == null) {
            iInstance = new ResourceReader();
        }
        return iInstance;
    }

    /**
     * Read once, by the single instance.
     */
    private ResourceReader() {
        try {
            InputStream lStream = getClass().getResourceAsStream("/version.txt");
            StringBuffer lVersion = new StringBuffer();
            int lChar;
            // Stops at the first space, newline or control character, or at the end of the stream,
            // so only the first word of the file is kept.
            while ((lChar = lStream.read()) > ' ') {
                lVersion.append((char) lChar);
            }
            lStream.close();
            iVersion = lVersion.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String ApplicationVersion() {
        return iVersion;
    }
}
