package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.serviceprovider.MakeConnection;
import com.yahoo.cricket.x3.uihandlers.TeamMapping;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the splash screen while the team table loads, then
 * the main screen (MatchesUI). Pausing and resuming go to the current
 * activity.
 */
public class YahooCricketApp extends MIDlet {

    // JAD attribute with the data service's address
    private static final String SERVICE_URL = "YahooCricket-Service-URL";

    private static Activity iCurrentActivity;
    private MainCanvas iMainCanvas;

    /**
     * Each activity registers itself here when it is shown
     */
    public static void CurrentActivity(Activity aActivity) {
        iCurrentActivity = aActivity;
    }

    /**
     * Called on first start and after every pause. A null iMainCanvas marks the first start.
     */
    protected void startApp() {
        if (iMainCanvas == null) {
            // Static, so reset at first start. Only activities registered from here on are
            // resumed.
            iCurrentActivity = null;
            // getAppProperty gives null when the JAD lacks the attribute.
            MakeConnection.SetServiceUrl(getAppProperty(SERVICE_URL));
            iMainCanvas = new MainCanvas();
            iMainCanvas.setFullScreenMode(true);
            Display.getDisplay(this).setCurrent(iMainCanvas);
            FetchTeams();
        } else if (iCurrentActivity != null) {
            iCurrentActivity.Resume();
        } else {
            // No activity has registered yet, so the splash is shown again.
            Display.getDisplay(this).setCurrent(iMainCanvas);
        }
    }

    /**
     * Loads the team table under the splash, then opens the main screen
     */
    private void FetchTeams() {
        iMainCanvas.ShowProgress();
        TeamMapping.Instance().FetchTeamMapping(new TeamMapping.TeamMappingFetchListener() {
            public void OnTeamMappingFetchComplete(int aStatus) {
                // -7 ends the application without any dialog.
                if (aStatus == -7) {
                    notifyDestroyed();
                    return;
                }
                iMainCanvas.HideProgress();
                // 200 opens the main screen. Any other status offers Retry, which runs the whole
                // fetch again under the progress indicator, or Cancel, which exits.
                if (aStatus == 200) {
                    new MatchesUI(YahooCricketApp.this);
                    return;
                }
                DialogBox lDialog = new DialogBox(-1, "Retry", "Cancel");
                lDialog.SetButton1EventListener(new DialogBox.Button1EventListener() {
                    public void OnButton1Pressed() {
                        iMainCanvas.HideErrorDialog();
                        FetchTeams();
                    }
                });
                lDialog.SetButton2EventListener(new DialogBox.Button2EventListener() {
                    public void OnButton2Pressed() {
                        iMainCanvas.HideErrorDialog();
                        notifyDestroyed();
                    }
                });
                iMainCanvas.ShowErrorDialog(lDialog);
            }
        });
    }

    protected void pauseApp() {
        if (iCurrentActivity != null) {
            iCurrentActivity.Pause();
        }
    }

    protected void destroyApp(boolean aUnconditional) {
        // Destroying gets the same handling as pausing.
        pauseApp();
    }
}
