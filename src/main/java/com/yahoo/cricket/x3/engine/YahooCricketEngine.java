/*
 * Provides one shared engine object, reached through GetEngineInstance, with listener interfaces
 * for asynchronous image fetching and decoding and entry points for sharing, alarms, device
 * features and storage. Settings are delegated to the YahooCricketSettings singleton. Apart from
 * Initialize returning 0, the remaining methods return -1 or null, or do nothing, without using
 * their arguments.
 */
package com.yahoo.cricket.x3.engine;

import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

import java.util.Date;

import javax.microedition.lcdui.Image;

/***
 * This class is a singleton
 * 
 * The platform service methods are not implemented and return -1
 */

public class YahooCricketEngine {

    /**
     * Class has the nested interface for all the asynch calls
     */
    public static class Listener {
        
        
        /**
         * Receives the raw bytes of a fetched image, tagged with the aReqId passed to
         * RetrieveImage so callers can match replies to requests.
         */
        public static interface ImageFetchListner{
             public void  ImageFetched(int aReqId, byte[] aImageData);
        }
        
        /**
         * Receives the decoded Image, tagged with the aReqId given to DecodeImage.
         */
        public static interface ImageDecoderListner{
             public void ImageDecodingComplete(int aReqId, Image aDecodedImage);
        }
    }
    
    
    /**
      * Class is a singleton
      */
    private static YahooCricketEngine mYahooCricketEngine;
    
    /**
     * To get an instance of the class
     */
    public static YahooCricketEngine GetEngineInstance() {
        // The first call builds the instance and runs Initialize once; its return code is ignored,
        // and later calls return the same object.
        if(mYahooCricketEngine == null) {
            mYahooCricketEngine = new YahooCricketEngine();
            mYahooCricketEngine.Initialize();
        }
        return mYahooCricketEngine;
    }
    
    /**
     * Enforces the singleton class
     */
    private YahooCricketEngine() {
        
    }
    
    public int Initialize() {
        return 0;
    }
    
   
    
    public int RefreshData(int aMatchId) {
        return -1;
    }
    
    /**
     * Returns the settings object that holds all the configurations
     */
    public YahooCricketSettings Settings() {
        // The first call here constructs the settings singleton, which reads the stored refresh
        // rate from the record store.
        return YahooCricketSettings.Instance();
    }

    public int RetrieveImage(Listener.ImageFetchListner aListner, String aURL, int aReqId) {
        return -1;
    }
    
    public int DecodeImage(Listener.ImageDecoderListner aListnr, String aPath, int aReqId) {
        return -1;
    }
    
    public int DecodeImage(Listener.ImageDecoderListner aListnr, byte[] aImageData, 
        YahooCricketEngineModel.ImageFormat aFormat, int aReqId) {
        return -1;
    }
    
    
    public int ShareWithFacebook(String URL) {
        return -1;
    }

    public int ShareWithTwitter(String URL) {
        return -1;
    }

    public int ShareViaEMail(String URL, String aEmailID) {
        return -1;
    }
    
    public int SetAlarm(Date aDate, int aAlarmBeforeInMin, String aDesc) {
        return -1;
    }
    
    public int RetrieveAlarms() {
        return -1;
    }
    
    public int RemoveAlarm(int aAlarmId) {
        return -1;
    }
    
    public int Vibrate(boolean aFlag) {
        return -1;
    }
    
     public int FlashLight(boolean aFlag) {
        return -1;
    }
     
     public String DeviceManufacturer() {
         return null;
     }

     public String CurrentCountry() {
         return null;
     }
     
     public void StoreForLive(String key, Object data)
     {
    	 
     }
     
     public void StoreForRecent(String key, Object data)
     {
    	 
     }
}
