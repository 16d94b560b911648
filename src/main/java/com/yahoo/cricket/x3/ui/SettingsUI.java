package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.YahooCricketSettings;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 'Settings UI' class. Supplies the 'Settings' 'Canvas' to the user and also
 * handles all user interaction with it.
 * 
 */
public class SettingsUI implements SettingsCanvas.SettingCallback {

	private MIDlet iMIDlet;

	private Display iDisplay;

	private int iRefreshRate;

	private YahooCricketSettings iSettings;

	private SettingsCanvas iSettingCanvas;

	private Activity iActivity;

	private Alert iAlert;

	/**
	 * Constructor that takes MIDlet and 'Parent activity' as parameters.
	 * 
	 * @param aMIDlet
	 * @param aActivity
	 */
	public SettingsUI(MIDlet aMIDlet, Activity aActivity) {
		iMIDlet = aMIDlet;

		iActivity = aActivity;

		iDisplay = Display.getDisplay(iMIDlet);

		iSettings = YahooCricketSettings.Instance();

		CurrentSettings();
	}

	/**
	 * Finds the current refresh rate and translates it to the corresponding
	 * item. For example, if the current refresh rate is 15 sec, the first item
	 * will be highlighted.
	 * 
	 */
	protected void CurrentSettings()

	{

		// Refresh rates map to canvas items 1 to 6 in the same order as the canvas labels.
		iRefreshRate = iSettings.RefreshRate().iRate;

		int lCurrentSetting = 0;

		switch (iRefreshRate)
		{
		case YahooCricketSettings.ERefreshRate.E15SEC:
			lCurrentSetting = 1;
			break;
		case YahooCricketSettings.ERefreshRate.E30SEC:
			lCurrentSetting = 2;
			break;
		case YahooCricketSettings.ERefreshRate.E45SEC:
			lCurrentSetting = 3;
			break;
		case YahooCricketSettings.ERefreshRate.E1MIN:
			lCurrentSetting = 4;
			break;
		case YahooCricketSettings.ERefreshRate.E2MIN:
			lCurrentSetting = 5;
			break;
		case YahooCricketSettings.ERefreshRate.EManual:
			lCurrentSetting = 6;
			break;
		// An unrecognised rate highlights the first item, "15 Sec".
		default:
			lCurrentSetting = 1;
			break;
		}

		// A new canvas is built and shown every time this runs, starting with the current rate
		// selected.
		iSettingCanvas = new SettingsCanvas(this, lCurrentSetting);
		iSettingCanvas.setFullScreenMode(true);
		iDisplay.setCurrent(iSettingCanvas);

	}

	/**
	 * Callback function called either when 'Save' or 'Cancel' button is pressed
	 * 
	 * @param aIsSaved
	 * @param aSelectedItem
	 */
	public void SettingsChanged(boolean aIsSaved, int aSelectedItem) {

		String lMessage = "";

		if (aIsSaved)
		{
			YahooCricketSettings.ERefreshRate lRate = new YahooCricketSettings.ERefreshRate();

			// The canvas sends only 1 to 6 when saving; the default case keeps lRate as
			// constructed and still saves it.
			switch (aSelectedItem)
			{
			case 1:
				lRate.iRate = YahooCricketSettings.ERefreshRate.E15SEC;
				break;
			case 2:
				lRate.iRate = YahooCricketSettings.ERefreshRate.E30SEC;
				break;
			case 3:
				lRate.iRate = YahooCricketSettings.ERefreshRate.E45SEC;
				break;
			case 4:
				lRate.iRate = YahooCricketSettings.ERefreshRate.E1MIN;
				break;
			case 5:
				lRate.iRate = YahooCricketSettings.ERefreshRate.E2MIN;
				break;
			case 6:
				lRate.iRate = YahooCricketSettings.ERefreshRate.EManual;
				break;
			default:
				break;
			}
			iSettings.SetRefreshRate(lRate);
			iSettings.SaveInstance();
			lMessage = "Refresh rate Saved";

		} else
		{
			lMessage = "Refresh rate not Saved";
		}

		iAlert = new Alert(lMessage);
		iAlert.setString(lMessage);
		// The timeout is in milliseconds.
		iAlert.setTimeout(2000);
		// When the alert ends the canvas is shown again; its showNotify then calls
		// GoToPreviousScreen.
		iDisplay.setCurrent(iAlert, iSettingCanvas);

	}

	/**
	 * Used to letting the parent activity know to resume
	 */
	public void GoToPreviousScreen() {
		iActivity.Resume();

	}

}
