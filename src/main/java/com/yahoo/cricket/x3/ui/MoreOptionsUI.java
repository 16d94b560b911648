/*
 * Activity that puts a MoreOptionsCanvas on the display as soon as it is built and maps the
 * canvas's row numbers 1 to 5 to actions. Those actions open the About or Settings activities, run
 * an upgrade check, or ask the platform to open the legal or privacy URL. An upgrade check puts
 * the canvas into progress mode, and its result arrives through an Upgrader listener that builds a
 * DialogBox for the canvas, with iDialogShown allowing one at a time. Back on the canvas calls
 * GoToPreviousScreen, which resumes the parent activity and then drops the canvas.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.ResourceReader;
import com.yahoo.cricket.x3.utils.Upgrader;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * This is class is responsible for displaying list of activities like
 * "About", "Settings", "Check for upgrade", "Legal", "Privacy"
 * 
 */
public class MoreOptionsUI implements Activity {
  private Display iDisplay;
  private MIDlet iMidlet;
  private Activity iActivity;
  /**
   * Becomes null after ReleaseResources, which is why Resume and the dialog code check it.
   */
  private MoreOptionsCanvas iMOCanvas;
  private final String LEGAL_ITEM_URL = "http://legal.example/legal";
  private final String PRIVACY_ITEM_URL = "http://legal.example/privacy";
  private Upgrader.UpgradeListener iUpgradeListener;
  /**
   * True from the moment a dialog is built until one of its buttons is pressed.
   */
  private boolean iDialogShown = false;
  
  /**
   * Constructor
   * @param aMidlet
   */
  public MoreOptionsUI(MIDlet aMidlet, Activity aActivity) {    
    // Initialize instances
    iMidlet = aMidlet;
    iActivity = aActivity;
    iDisplay = Display.getDisplay(iMidlet);
    iMOCanvas = new MoreOptionsCanvas(this); 
    // Full screen lets the canvas draw its own header and back button over the whole display.
    iMOCanvas.setFullScreenMode(true);
    
    // Set the "More Options" canvas as current display
    iDisplay.setCurrent(iMOCanvas);
    // Registers this activity as current as soon as its canvas is visible.
    YahooCricketApp.CurrentActivity(this);    
  }
  
  /**
   * Makes this activity current again and shows its canvas
   */
  public void Resume(){
    YahooCricketApp.CurrentActivity(this);   
    // Does nothing once the canvas has been released by GoToPreviousScreen.
    if(iMOCanvas != null){
      iDisplay.setCurrent(iMOCanvas);
    }
  }
  
  /**
   * Release resources
   */
  private void ReleaseResources(){   
    iMOCanvas = null; 
  }
  
  /**
   * Opens the screen or action for the selected item
   * @param aItemSelected
   */
  public void GoToSelectedItem(int aItemSelected){
    // Values outside 1 to 5 do nothing.
    switch(aItemSelected){
      case 1:      
        // Go to about screen
        iMOCanvas.StopLoading();
        new AboutUI(iMidlet, this);
        break;
        
      case 2:
        // Go to settings screen
        iMOCanvas.StopLoading();
        new SettingsUI(iMidlet, this);      
        break;
        
      case 3:
        // check for available upgrade
        iMOCanvas.StartLoading();
        GoForUpgrade();
        break;
        
      case 4:
        /* 
         * Load the Legal URL
         */
        iMOCanvas.StopLoading();
        // If the platform cannot handle the URL, the exception is only printed and the options
        // screen stays up.
        try{
          iMidlet.platformRequest(LEGAL_ITEM_URL);          
        }catch(javax.microedition.io.ConnectionNotFoundException anException){
          anException.printStackTrace();
        }
        break;
        
      case 5:
        /* 
         * Load the Privacy URL
         */
        iMOCanvas.StopLoading();
        try{
          iMidlet.platformRequest(PRIVACY_ITEM_URL);
        }catch(javax.microedition.io.ConnectionNotFoundException anException){
          anException.printStackTrace();
        }        
        break;        
    }
  }
  
  /**
   * Clean up 
   * 
   * Release all the resources held
   */
  public void GoToPreviousScreen(){
    // Images go first, then the parent is resumed, then the canvas reference is dropped; the
    // canvas has already marked itself exited, so it draws nothing in between.
    iMOCanvas.ReleaseResources();
    /*
     * Switch to previous activity 
     */
    iActivity.Resume();    
    ReleaseResources();
  }  
  
  public void Pause(){
    
  }
  
  public String GetActivityName() {
    return "Options";
  }
  
  /**
   * This method checks for the upgrades available
   * in the network.
   */
  public void GoForUpgrade(){
    iUpgradeListener = new Upgrader.UpgradeListener() {
      public void OnUpgradeCheckComplete(boolean aAvailable, String aLatestVersion, String aUpgradeAvailableURL) {
        ShowAvailableDialog(aAvailable, aLatestVersion, aUpgradeAvailableURL);
      }
    };
    
    // The Upgrader instance is not kept; the outcome is handled only in the listener above.
    new Upgrader(iUpgradeListener);
  }
  
  public void ShowAvailableDialog(boolean aAvailable, String aLatestVersion, final String aUpgradeAvailableURL){
    String lDialogMsg = null;
    
    // While a dialog is up, further results are ignored.
    if(iDialogShown){
      return;
    }
    
    iDialogShown = true;
    
    DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {
      public void OnButton1Pressed() {
        if(iMOCanvas != null){
          iMOCanvas.HideDialog();
        }
        
        // Clearing the flag lets a later check show a new dialog.
        iDialogShown = false;
      }
    };
    
    DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {
      public void OnButton2Pressed() {
        if(iMOCanvas != null){
          iMOCanvas.HideDialog();
        }
        
        try {
          iMidlet.platformRequest(aUpgradeAvailableURL);
        } catch (ConnectionNotFoundException ex) {
          ex.printStackTrace();
        }
        
        iDialogShown = false;
      }
    };
    
    DialogBox lDialog = null;
    // An upgrade is offered only when one is reported and its version differs from the running
    // one; for example, true with the same version string yields "No Upgrades available."
    // aLatestVersion must be non-null whenever aAvailable is true.
    if (aAvailable && !aLatestVersion.equals(ResourceReader.GetReaderInstance().ApplicationVersion())) {
      // Button 1 cancels; button 2, "Proceed", opens the upgrade URL through its listener.
      lDialog = new DialogBox(0, "Cancel", "Proceed");
      lDialogMsg = new StringBuffer("Version: ").append(aLatestVersion).append(" available.").toString();
      lDialog.SetButton2EventListener(lButton2Listener);
    }else{
      lDialog = new DialogBox(0, "Ok", null);      
      lDialogMsg = "No Upgrades available.";            
    }
    
    lDialog.SetDialogMessage(lDialogMsg); 
    lDialog.SetButton1EventListener(lButton1Listener);
    
    if(iMOCanvas != null){
      iMOCanvas.ShowDialog(lDialog);
    }
  }
}
