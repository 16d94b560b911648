package com.yahoo.cricket.x3.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the About canvas and hands control back to the caller's Activity when the user leaves.
 */
public class AboutUI
{
    /*Main Canvas*/
	private AboutCanvas iAboutCanvas;
	
	/*MIDlet instance*/
	private MIDlet iMIDlet;
	/*Current display*/
	private Display iDisplay;

	/*Interface of parent screen*/
	private Activity iActivity;
	
	/**
	 * Constructing this immediately shows the canvas in full-screen mode.
	 */
	public AboutUI(MIDlet aMIDlet, Activity aActivity) 
	{
		iMIDlet = aMIDlet;
		iActivity = aActivity;
		iDisplay = Display.getDisplay(iMIDlet);
		iAboutCanvas = new AboutCanvas(this);
        iAboutCanvas.setFullScreenMode(true);
        iDisplay.setCurrent(iAboutCanvas);
	}

	/*This is called from AboutCanvas when back button is pressed*/
	public void GoToPreviousScreen()
	{
		iActivity.Resume();
	}
	

}
