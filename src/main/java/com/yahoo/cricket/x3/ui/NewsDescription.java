/*
 * Drives the article screen. It builds a NewsDescCanvas with a blank description, shows it full
 * screen, starts an article fetch through NewsArticleHandler and passes the result back to the
 * canvas. The listener made in the constructor is reused by every later fetch, and it reads
 * iNewsDescCanvas each time, so results that arrive after GoToHeadlines clears that field are
 * dropped. Failures go through ErrorOccured, which either retries quietly or shows a Retry/Cancel
 * dialog on the canvas. Going back to the list runs through the parent Activity's Resume.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.uihandlers.NewsArticleHandler;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

class NewsDescription implements Activity {
	MIDlet iMIDlet;
	/**
	 * Parent activity, resumed by GoToHeadlines.
	 */
	Activity iActivity;
	Display iDisplay;
	Command iBack;
	NewsItem iNewsItem;
    NewsArticleHandler iNewsArticleHandler;
    NewsItem.NewsArticleListener iNewsArticleListener = null;
	NewsDescCanvas iNewsDescCanvas;
	Vector iNewsDesc;
	DialogBox iErrorDialog;
	/**
	 * Set by SetErrorDialogStatus and cleared by Resume(boolean).
	 */
	boolean iIsErrorDialogShown = false;
    int iWidth;
    /**
     * Stops ErrorOccured from running again while its dialog is open.
     */
    private boolean iErrorDialogShown = false;
    /**
     * Starts at 10 so that the first failure shows the dialog straight away; see ErrorOccured.
     */
    private int iCountToShowErrorDialog = 10;

    //----------------------------------------------------------------------------------------------------------
    /**
     This is the constructor for NewsDescription. 
     Pass in the news article details for displaying its details. 
     */
    //----------------------------------------------------------------------------------------------------------
	protected NewsDescription( MIDlet aMIDlet, Activity aActivity, NewsItem aNewsItem ) {
		iMIDlet = aMIDlet;
		iActivity = aActivity;
		iDisplay = Display.getDisplay( iMIDlet );
		iBack = new Command( "Back", Command.BACK, 1 );
		iNewsItem = aNewsItem;
        YahooCricketApp.CurrentActivity( this );
        InitCanvas();
        if( iNewsDescCanvas != null ) {
            iNewsDescCanvas.setFullScreenMode( true );
            iDisplay.setCurrent( iNewsDescCanvas );
        }
        iNewsArticleHandler = new NewsArticleHandler( iNewsItem );
        iNewsArticleListener = new NewsItem.NewsArticleListener() {

            public void OnNewsArticleAvailable( String aDetailedNews, int aStatus ) {
                // After GoToHeadlines the canvas is null, so a response that arrives later is
                // ignored.
                if( iNewsDescCanvas == null ) {
                    return;
                }
                // Status 200 shows the text, or a fixed message when the text is null; -7 ends the
                // MIDlet; any other status goes to ErrorOccured.
                if( aStatus == 200 ) {
                    if( aDetailedNews != null ) {
                        iNewsDescCanvas.UpdateNewsDesc( aDetailedNews );
                    }
                    else {
                        iNewsDescCanvas.UpdateNewsDesc( "Article is not available" );
                    }
                }
                else if ( aStatus == -7 ) {
                    iMIDlet.notifyDestroyed();
                }
                else {
                    ErrorOccured( -1 );
                }
            }
        };
        // Runs after the listener exists, because FetchNews passes it to the handler.
        FetchNews();
	}
	
	
    private void FetchNews() {
        iNewsArticleHandler.FetchNewsArticle( iNewsArticleListener );
        // PrepareImage stops this loading state again when UpdateNewsDesc delivers the text.
        iNewsDescCanvas.StartLoading();
    }


	/**
	 This method is used to create a new canvas object ( NewsDescCanvas ) and display it on the screen.
	 */
	protected void InitCanvas() {
		// The width must be set before the canvas is built, because its constructor wraps text to
		// it. The canvas starts with a single-space description and is rebuilt when the article
		// arrives.
		NewsDescCanvas.SetDisplayWidth( 240 );
		iNewsDescCanvas = new NewsDescCanvas( iNewsItem, " ", this );
	}


    /* (non-Javadoc)
     * @see com.yahoo.cricket.x3.ui.Activity#SetErrorDialogStatus(boolean)
     */
    public void SetErrorDialogStatus( boolean aIsErrorDialogShown ) {
        iIsErrorDialogShown = aIsErrorDialogShown;
    }

	
	/**
	 This method is used to resume the NewsDescription activity.
	 */
	public void Resume( boolean aRefreshWhenResumed ) {
		// Shows the canvas again and clears the error flag; when aRefreshWhenResumed is true, the
		// article is requested again with the same listener but no loading indicator is started.
		if( iNewsDescCanvas != null ) {
			iDisplay.setCurrent( iNewsDescCanvas );
            if ( iIsErrorDialogShown ) {
                iIsErrorDialogShown = false;
            }
		}
        if ( aRefreshWhenResumed && iNewsArticleListener != null ) {
            iNewsArticleHandler.FetchNewsArticle( iNewsArticleListener );
        }
	}


    /* (non-Javadoc)
     * @see com.yahoo.cricket.x3.ui.Activity#Resume()
     */
    public void Resume() {
        // Only registers this activity as current again; the display is not changed.
        YahooCricketApp.CurrentActivity( this );
    }


    //----------------------------------------------------------------------------------------------------------
    /**
     This method is used to show the news headline canvas.
     */
    //----------------------------------------------------------------------------------------------------------
    public void GoToHeadlines() {
        // Loading is stopped before the parent takes over the display. Clearing the handler and
        // canvas afterwards makes the listener ignore late results.
        if( iNewsDescCanvas != null ) {
            iNewsDescCanvas.StopLoading();
        }
        iActivity.Resume();
        iNewsArticleHandler = null;
        iNewsDescCanvas = null;
    }


    //----------------------------------------------------------------------------------------------------------
    /**
     This method is used to show an error dialog over the existing Canvas.
     */
    //----------------------------------------------------------------------------------------------------------
    public void ErrorOccured( int aErrorCode ) {
        // Trace: on the first failure the counter is 10, so the dialog is shown and the counter
        // reset to 0. The next ten failures (counter 0 to 9) each call FetchNews again without a
        // dialog, and the eleventh shows the dialog again.
        if( iErrorDialogShown ) {
            return;
        }

        if( iCountToShowErrorDialog < 10 ) {
            FetchNews();
            iCountToShowErrorDialog++;
        }
        else {
            iErrorDialogShown = true;
            iCountToShowErrorDialog = 0;
            // Retry hides the dialog and fetches again, which starts a new loading indicator;
            // Cancel hides it and ends the MIDlet. Both clear iErrorDialogShown.
            DialogBox lDialog = new DialogBox( aErrorCode, "Retry", "Cancel" );
            DialogBox.Button1EventListener lButton1Listener = new DialogBox.Button1EventListener() {
                public void OnButton1Pressed() {
                    if( iNewsDescCanvas != null ) {
                        iNewsDescCanvas.HideErrorDialog();
                    }
                    FetchNews();
                    iErrorDialogShown = false;
                }
            };
            DialogBox.Button2EventListener lButton2Listener = new DialogBox.Button2EventListener() {
                public void OnButton2Pressed() {
                    if( iNewsDescCanvas != null ) {
                        iNewsDescCanvas.HideErrorDialog();
                    }
                    iMIDlet.notifyDestroyed();
                    iErrorDialogShown = false;
                }
            };
            lDialog.SetButton1EventListener( lButton1Listener );
            lDialog.SetButton2EventListener( lButton2Listener );
            if( iNewsDescCanvas != null ) {
                // The bar is stopped and dropped before the dialog is set; a later FetchNews takes
                // a new one.
                iNewsDescCanvas.StopLoading();
                iNewsDescCanvas.ShowErrorDialog( lDialog );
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
        return "News";
    }
}
