/*
 * Drives the headlines list. It shows a LatestNewsCanvas at once with a loading indicator, then
 * fills it from NewsHandler with the newest items first. Items are read by calling Next and
 * GetNewsItem until either reports no more. When Next reports nothing at the start,
 * FetchNextNewsBlock loads a block and reports through the shared observer. Selecting an item
 * opens a NewsDescription, which returns here through Resume; errors retry quietly or show a
 * Retry/Cancel dialog, and ReleaseResources takes everything down before control returns to the
 * parent activity.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.uihandlers.NewsHandler;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NewsHeadlines implements Activity {

    private Display iDisplay;
    private LatestNewsCanvas iLatestNewsCanvas = null;
    private MIDlet iMIDlet;

    private NewsItem iSelectedNewsItem;
    /**
     * Headlines sorted by item time, newest first; the same Vector object is passed to the canvas.
     */
    private Vector iLatestNewsItems;
    private NewsHandler iNewsHandler;
    private NewsDescription iNewsDescription;
    private Activity iActivity;
    private boolean iErrorDialogShown = false;
    private NewsHandler.NewsObserver iObserver;
    /**
     * Starts at 10 so that the first error shows the dialog at once; see ErrorOccured.
     */
    private int iCountToShowErrorDialog = 10;


    /**
     * Constructor.
     * 
     * @param aMidlet
     */
    public NewsHeadlines( MIDlet aMidlet, Activity aActivity ) {
        iMIDlet = aMidlet;
        iDisplay = Display.getDisplay( iMIDlet );
        iActivity = aActivity;
        iLatestNewsItems = new Vector();
        iObserver = new NewsHandler.NewsObserver() {

            // On success the list is rebuilt from scratch: it is cleared, then filled from the
            // handler until Next returns a negative value or GetNewsItem returns null, with each
            // item inserted in time order.
            public void NextAvailable( boolean aFlag ) {
                if ( aFlag ) {
                    iLatestNewsItems.removeAllElements();
                    while ( true ) {
                        int lReturn = iNewsHandler.Next();
                        if ( lReturn < 0 ) {
                            break;
                        }
                        NewsItem lNewsItem = iNewsHandler.GetNewsItem();
                        if ( lNewsItem == null ) {
                            break;
                        }
                        LatestNewsItem lLatestNewsItem = new LatestNewsItem( lNewsItem );
                        AddToList( lLatestNewsItem );
                    }
                    // An existing canvas is reused and given the refreshed list, then made the
                    // current display.
                    if ( iLatestNewsCanvas == null ) {
                        iLatestNewsCanvas = new LatestNewsCanvas( iLatestNewsItems, NewsHeadlines.this );
                    }
                    else {
                        iLatestNewsCanvas.setLatestNews( iLatestNewsItems );
                    }
                    iDisplay.setCurrent( iLatestNewsCanvas );
                }
                else {
                    // A false flag is reported as error code -4.
                    ErrorOccured( -4 );
                }
            }


            public void OnErrorOccured( int aError ) {
                // Code -7 ends the MIDlet; other codes go through ErrorOccured.
                if( aError == -7 ) {
                    iMIDlet.notifyDestroyed();
                }
                else {
                    ErrorOccured( aError );
                }
            }
        };
        YahooCricketApp.CurrentActivity( this );
        iNewsHandler = new NewsHandler();
        iLatestNewsCanvas = new LatestNewsCanvas( iLatestNewsItems, NewsHeadlines.this );
        iLatestNewsCanvas.setFullScreenMode( true );
        iDisplay.setCurrent( iLatestNewsCanvas );
        // Loading starts before the first Next; a negative result means the handler holds nothing
        // yet, so a block is fetched and the observer fills the list.
        iLatestNewsCanvas.StartLoading();
        int lReturn = iNewsHandler.Next();
        if ( lReturn < 0 ) {
            iNewsHandler.FetchNextNewsBlock( iObserver );
        }

    }


    /**
     * Adds news item to the vector according to the sorted list (sort on time).
     * 
     * @param aItem
     */
    public void AddToList( LatestNewsItem aItem ) {
        // Inserts before the first element with an older time, so the list stays newest first.
        // Example: with times [50, 30, 10], adding 30 stops at i = 2 and gives [50, 30, 30, 10],
        // so an equal time goes after the existing one.
        int i;
        for ( i = 0; i < iLatestNewsItems.size(); i++ ) {
            LatestNewsItem lNewsItem = (LatestNewsItem) iLatestNewsItems.elementAt( i );
            if ( lNewsItem.GetItemTime() < aItem.GetItemTime() ) {
                break;
            }
        }
        iLatestNewsItems.insertElementAt( aItem, i );
    }


    /**
     * Shows the news headlines canvas again.
     */
    public void GoToHeadlines() {
        // Drops the article screen and shows the list again; unlike Resume, it does not register
        // this activity as current.
        if ( iNewsDescription != null ) {
            iNewsDescription = null;
        }
        iDisplay.setCurrent( iLatestNewsCanvas );
    }


    /**
     * Creates the details page for Aricle News
     */
    public void GoTONewsArticle() {
        // Stops the list's loading indicator; the new NewsDescription registers itself and takes
        // over the display in its constructor.
        iLatestNewsCanvas.StopLoading();
        iSelectedNewsItem = iLatestNewsCanvas.getFocusedNewsItem();
        iNewsDescription = new NewsDescription( iMIDlet, this, iSelectedNewsItem );
    }


    /**
     * Resumes the News Article Feed after returning from News Details.
     */
    public void Resume() {
        YahooCricketApp.CurrentActivity( this );
        iNewsDescription = null;
        iDisplay.setCurrent( iLatestNewsCanvas );
    }


    /**
     * Method used to release resources.
     */
    public void ReleaseResources() {
        // Releases the canvas's resources, empties and drops the list, and cancels the handler's
        // fetch before dropping the handler; the canvas field itself is kept.
        if ( iLatestNewsCanvas != null ) {
            iLatestNewsCanvas.ReleaseResources();
        }
        iSelectedNewsItem = null;
        if ( iLatestNewsItems != null ) {
            iLatestNewsItems.removeAllElements();
            iLatestNewsItems = null;
        }
        iNewsDescription = null;
        iObserver = null;
        if( iNewsHandler != null ) {
            iNewsHandler.CancelFetch( null );
            iNewsHandler = null;
        }
    }


    /**
     * Called when resuming Matches activity.
     */
    public void GoToMatches() {
        // Resources are released before the parent activity resumes.
        ReleaseResources();
        if( iActivity != null ) {
            iActivity.Resume();
        }
    }


    //----------------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.yahoo.cricket.x3.ui.Activity#GoToOptions()
     */
    //----------------------------------------------------------------------------------------------------------
    public void GoToOptions() {
        iLatestNewsCanvas.StopLoading();
        new MoreOptionsUI( iMIDlet, this );
    }


    //----------------------------------------------------------------------------------------------------------
    /**
     This method is used to show an error dialog over the existing Canvas.
     */
    //----------------------------------------------------------------------------------------------------------
    public void ErrorOccured( int aErrorCode ) {
        if( iErrorDialogShown ) {
            return;
        }

        // Same counter pattern as the article screen: the first error shows the dialog and resets
        // the counter to 0, then the next ten errors each refresh the list, call Next, and fetch a
        // block when Next is negative.
        if( iCountToShowErrorDialog < 10 ) {
            if ( iNewsHandler != null ) {
                iNewsHandler.RefreshNewsList();
                int lReturn = iNewsHandler.Next();
                if ( lReturn < 0 ) {
                    iNewsHandler.FetchNextNewsBlock( iObserver );
                }
            }
            iCountToShowErrorDialog++;
        }
        else {
            iCountToShowErrorDialog = 0;
            iErrorDialogShown = true;
            DialogBox lDialog = new DialogBox( aErrorCode, "Retry", "Cancel" );
            // Retry hides the dialog and runs the same refresh, Next and fetch sequence; Cancel
            // hides it and ends the MIDlet. Both clear iErrorDialogShown.
            DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {
                public void OnButton1Pressed() {
                    if( iLatestNewsCanvas != null ) {
                        iLatestNewsCanvas.HideErrorDialog();
                    }
                    if ( iNewsHandler != null ) {
                        iNewsHandler.RefreshNewsList();
                        int lReturn = iNewsHandler.Next();
                        if ( lReturn < 0 ) {
                            iNewsHandler.FetchNextNewsBlock( iObserver );
                        }
                    }
                    iErrorDialogShown = false;
                }
            };
            DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {
                public void OnButton2Pressed() {
                    if( iLatestNewsCanvas != null ) {
                        iLatestNewsCanvas.HideErrorDialog();
                    }
                    iMIDlet.notifyDestroyed();
                    iErrorDialogShown = false;
                }
            };
            lDialog.SetButton1EventListener( lButton1Listener );
            lDialog.SetButton2EventListener( lButton2Listener );
            if( iLatestNewsCanvas != null ) {
                iLatestNewsCanvas.ShowErrorDialog( lDialog );
            }
        }
     }


    //----------------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.yahoo.cricket.x3.ui.Activity#Pause()
     */
    //----------------------------------------------------------------------------------------------------------
    public void Pause() {

    }


    //----------------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.yahoo.cricket.x3.ui.Activity#GetActivityName()
     */
    //----------------------------------------------------------------------------------------------------------
    public String GetActivityName() {
        return "Article";
    }
}
