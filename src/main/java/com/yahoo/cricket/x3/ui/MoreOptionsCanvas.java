/*
 * Full-screen canvas that draws a header with a "Back" button and five stacked option rows.
 * Pointer presses become highlight state, and pointer releases become navigation calls on the
 * owning MoreOptionsUI. paint picks one mode at a time: nothing once exited, then a single list
 * pass after showNotify, then a dialog set through ShowDialog, then the shared progress bar while
 * StartLoading is in effect, and otherwise the list. The press and release handlers recompute the
 * same row geometry that PaintScreenData draws, so iStartYCoor, iItemHeight and iPadding must stay
 * consistent across all three.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is a Canvas widget class that displays list of
 * "More options". 
 * 
 */
class MoreOptionsCanvas extends Canvas {  
  /**
   * Height of every option row, taken from the selected-button image and used both for drawing and
   * for hit-testing touches.
   */
  private int iItemHeight;
  private int iStartYCoor;
  private int iPadding;
  private int iDisplayWidth;
  private int iDisplayHeight;
  private String[] iLabels;
  private int iOffset;
  private MoreOptionsUI iUI;
  private ProgressBar iProgressBar; 
  private boolean iShowProgress;  
  /**
   * 1-based index of the highlighted row, or 0 for none; it uses the same numbering that
   * GoToSelectedItem receives.
   */
  private int iButtonPressed;
  private Image iButton_Sele;
  private Image iButton_UnSe;
  private Image iArrow_Sele;
  private Image iArrow_UnSe;
  private Image iHeaderBG;  
  private Image iBackImg_UnSe;
  private boolean iBackPressed;
  /**
   * Bounds of the back button, rebuilt on every list paint; while it is still null, the pointer
   * handlers skip the back-button test.
   */
  private ButtonParam iBackButtonParam;
  /**
   * Set by showNotify so the next paint draws the list directly before any dialog or progress
   * handling.
   */
  private boolean iIsShowNotify;
  /**
   * Once set on a Back release, paint returns at once, so the released images are never drawn.
   */
  private boolean iIsExited = false;
  private DialogBox iAvailableDialog;
  
  /**
   * Constructor 
   * @param aUI
   */
  public MoreOptionsCanvas(MoreOptionsUI aUI){
    // Initialize instances     
    iUI = aUI;
    // Rows begin 35 pixels down, below the header image.
    iStartYCoor = 35;
    iPadding = 5;
    iDisplayWidth = getWidth();
    // The background fill uses this fixed height, not the canvas height.
    iDisplayHeight = 320;
    iOffset = 2;
    // The order of labels fixes the row numbers 1 to 5 used by the pointer handlers and by
    // GoToSelectedItem.
    iLabels = new String[] {"About", "Settings", "Check for upgrade", "Legal", "Privacy"};
    iProgressBar = null;
    iShowProgress = false;  
    iButtonPressed = 0;
    
    /* 
     * Initialize the background images                       
     */
    try{
      iButton_Sele = Image.createImage("/livematchsummery_btn_grey_selected.png");    
      iArrow_Sele = Image.createImage("/right_arrow_nav_selected.png");
      iButton_UnSe = Image.createImage("/livematchsummery_btn_grey.png");    
      iArrow_UnSe = Image.createImage("/right_arrow_nav.png");
      iHeaderBG = Image.createImage("/title_bg240x27.png");
      iBackImg_UnSe = Image.createImage("/back_btn.png");
    }catch(IOException anException){
      anException.printStackTrace();
    }   
    
    // If an image failed to load, the catch above only prints, so iButton_Sele is null and this
    // call throws.
    iItemHeight = iButton_Sele.getHeight(); 
    iBackPressed = false;
    iBackButtonParam = null;
    iIsShowNotify = false;
  }
  
  /**
   * Release resources
   */
  public void ReleaseResources(){
    // Release images
    iButton_Sele = null;
    // The canvas must not paint the list after this; the Back path sets iIsExited before this is
    // reached.
    iButton_UnSe = null;
    iArrow_Sele = null;
    iArrow_UnSe = null;
    iHeaderBG = null;
    iBackImg_UnSe =  null;
  }
  
  /**
   * Only records the state; the callers repaint.
   */
  private void BackPressed(boolean aPress){
    iBackPressed = aPress;    
  }
  
  private void ButtonPressed(int aButtonPressed){
    iButtonPressed = aButtonPressed;
    repaint();
  }
  
  private void ButtonReleased(){
    iButtonPressed = 0;
    repaint();
  }
  /**
   * This method displays the contents of the widget
   * @param aGraphic
   */
  private void PaintScreenData(Graphics aGraphic){
    // Each row advances by iItemHeight + iPadding; with a 30-pixel image, rows start at 35, 70,
    // 105, 140 and 175.
    int lStartYCoor = iStartYCoor;
    aGraphic.setColor(0,0,0);
    aGraphic.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
    aGraphic.drawImage(iHeaderBG, 0, 0, Graphics.LEFT | Graphics.TOP);
    
    // Display the title
    Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM); 
    aGraphic.setColor(255,255,255);
    aGraphic.setFont(lFont);  
    String lTempStr = new String("Options");
    aGraphic.drawString(lTempStr, iDisplayWidth / 2 - lFont.stringWidth(lTempStr) / 2, iOffset * 2, Graphics.LEFT | Graphics.TOP);    
    
    // Draw back button
    aGraphic.setColor(255,255,255);        
    lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    aGraphic.setFont(lFont);    
    aGraphic.drawImage(iBackImg_UnSe, iOffset, 0, Graphics.LEFT | Graphics.TOP);
    // The recorded bounds start at y = iOffset (2) even though the image is drawn at y = 0, and
    // the pointer tests use these bounds.
    iBackButtonParam = new ButtonParam(new Coordinate(iOffset, iOffset), iBackImg_UnSe.getWidth(), iBackImg_UnSe.getHeight());
    
    if(iBackPressed){
      aGraphic.setColor(180, 180, 180);
    }else{
      aGraphic.setColor(255,255,255);
    }
    String lBack = new String("Back");
    // Centres "Back" over the image: x = 2 + imageWidth / 2 - textWidth / 2.
    aGraphic.drawString(lBack, iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth() / 2 - lFont.stringWidth(lBack) / 2, iOffset * 2, Graphics.LEFT | Graphics.TOP);
    
    for(int i=0; i < iLabels.length; i++){      
      // iButtonPressed is 1-based, so row i is highlighted when it equals i + 1.
      if(iButtonPressed == i+1){
        aGraphic.drawImage(iButton_Sele, iPadding, lStartYCoor, Graphics.LEFT | Graphics.TOP);
        // The arrow sits iPadding * 3 (15 pixels) in from the right edge and is centred vertically
        // in the row.
        aGraphic.drawImage(iArrow_Sele, iDisplayWidth - iArrow_Sele.getWidth() - (iPadding * 3), lStartYCoor + (iItemHeight/2) - ((iArrow_Sele.getHeight())/2), Graphics.LEFT | Graphics.TOP);
      }else{
        aGraphic.drawImage(iButton_UnSe, iPadding, lStartYCoor, Graphics.LEFT | Graphics.TOP);
        aGraphic.drawImage(iArrow_UnSe, iDisplayWidth - iArrow_UnSe.getWidth() - (iPadding * 3), lStartYCoor + (iItemHeight/2) - ((iArrow_UnSe.getHeight())/2), Graphics.LEFT | Graphics.TOP);
      }
      
      //START: Display label in the widget
      lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      aGraphic.setColor(0,0,0);
      aGraphic.setFont(lFont);
      // The label is vertically centred in the row using the small font's height.
      aGraphic.drawString(iLabels[i], iPadding + iOffset, lStartYCoor + (iItemHeight/2) - lFont.getHeight()/2, Graphics.LEFT | Graphics.TOP);
      //END: Display label in the widget

      lStartYCoor = lStartYCoor + iItemHeight + iPadding;      
    }
  } 

  /* 
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
   */
  protected void paint(Graphics aGraphic) {
    // If the UI is exited, do not draw anything
    if(iIsExited){
      return;
    }    
    
    // After the canvas becomes visible, the list is drawn once, the flag is cleared and another
    // paint is requested, so the following pass runs through the dialog and progress branches
    // below.
    if(iIsShowNotify){
      PaintScreenData(aGraphic);
      iIsShowNotify = false;
      repaint();
      
      if(iProgressBar != null){
        iProgressBar.Refresh();
      }
      
      return;
    }
    
    // A dialog outranks both the progress bar and the list.
    if(iAvailableDialog != null){
      iAvailableDialog.ShowDialog(aGraphic);
    }else if(iShowProgress){
      // The bar is started only when it is not yet running; after that, this branch draws nothing
      // and the bar's repaint listener drives further paints.
      if(iProgressBar != null && !iProgressBar.IsRunning()){
        iProgressBar.Start(aGraphic);
      }
    }else{
      PaintScreenData(aGraphic);
    }
  }

  /* 
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
   */
  protected void pointerPressed(int x, int y) {
    // While a dialog is shown, it receives every touch.
    if(iAvailableDialog != null){
      iAvailableDialog.PointerPressed(x, y);
      return;
    }
    
    // iShowProgress has highest priority
    if(! iShowProgress){
      // The comparisons are strict, so a touch on the exact edge of the back button or a row does
      // not count.
      if(iBackButtonParam != null && 
          (y > iBackButtonParam.GetCoordinate().YCoor() && y < iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight()) && 
          (x > iBackButtonParam.GetCoordinate().XCoor() && x < iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())){
        BackPressed(true);
        repaint();
      }else{
        // Rows are matched on y alone, so a touch anywhere across a row's band highlights it; the
        // gap of iPadding keeps the bands from overlapping.
        int lStartYCoor = iStartYCoor;      
        // About
        if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
          ButtonPressed(1);
        }
        
        // Settings
        lStartYCoor = lStartYCoor + iItemHeight + iPadding;
        if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
          ButtonPressed(2);
        }
        
        // Check for updates
        lStartYCoor = lStartYCoor + iItemHeight + iPadding;
        if(y > lStartYCoor && y < lStartYCoor + iItemHeight){          
          ButtonPressed(3);
        }      
        
        // Legal
        lStartYCoor = lStartYCoor + iItemHeight + iPadding;
        if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
          ButtonPressed(4);
        }    
        
        // Privacy
        lStartYCoor = lStartYCoor + iItemHeight + iPadding;
        if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
          ButtonPressed(5);
        }
      }          
    }       
  }
    
  /* 
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
   */
  protected void pointerReleased(int x, int y) {
    if(iAvailableDialog != null){
      iAvailableDialog.PointerReleased(x, y);
      return;
    }
    
    // iShowProgress has highest priority
    if(! iShowProgress){
      // Unlike pointerPressed, the row tests below run whether or not Back was hit.
      if(iBackButtonParam != null && 
          (y > iBackButtonParam.GetCoordinate().YCoor() && y < iBackButtonParam.GetCoordinate().YCoor() + iBackButtonParam.GetHeight()) && 
          (x > iBackButtonParam.GetCoordinate().XCoor() && x < iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth())){
        BackPressed(false);
        repaint();
        // Exit the screen
        iIsExited = true;
        iUI.GoToPreviousScreen();
      }
      
      // The row under the release point is opened even if the press began on a different row.
      int lStartYCoor = iStartYCoor;      
      // About
      if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
        ButtonReleased();
        iUI.GoToSelectedItem(1);
      }
      
      // Settings
      lStartYCoor = lStartYCoor + iItemHeight + iPadding;
      if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
        ButtonReleased();
        iUI.GoToSelectedItem(2);
      }
      
      // Check for updates
      lStartYCoor = lStartYCoor + iItemHeight + iPadding;
      if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
        ButtonReleased();
        iUI.GoToSelectedItem(3);
      }      
      
      // Legal
      lStartYCoor = lStartYCoor + iItemHeight + iPadding;
      if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
        ButtonReleased();
        iUI.GoToSelectedItem(4);
      }    
      
      // Privacy
      lStartYCoor = lStartYCoor + iItemHeight + iPadding;
      if(y > lStartYCoor && y < lStartYCoor + iItemHeight){
        ButtonReleased();
        iUI.GoToSelectedItem(5);
      }
    }    
  }
  
  /**
   * This method starts the loading of the progress bar
   */
  public void StartLoading(){   
    /* 
     * Start the progress bar
     */
    iProgressBar = ProgressBar.GetInstance();
    // Both listeners only request a repaint, so paint re-enters the progress branch while the bar
    // runs and redraws after it stops.
    iProgressBar.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener() {
      public void OnProgressBarRepainted() {
        repaint();
      }
    });
    iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener() {
      public void OnProgressBarStopped() {
        repaint();
      }
    });
    
    // While true, paint hands off to the bar and touches outside a dialog are ignored.
    iShowProgress = true;
    repaint();
  }

  /**
   * This method stops the loading of progress bar
   */
  public void StopLoading() {
    // Works even without a prior StartLoading; it does not repaint, so callers do.
    if(iProgressBar != null && iProgressBar.IsRunning()){
      iProgressBar.Stop();
    }

    // Dropping the reference makes the next StartLoading fetch the instance and set its listeners
    // again.
    iProgressBar = null;
    iShowProgress = false;
  }

  /**
   * Show dialog
   */
  public void ShowDialog(DialogBox aAvailableDialog) {
    // The dialog is stored before the bar is stopped, so the repaint below shows the dialog.
    iAvailableDialog = aAvailableDialog;
    /* 
     * Stop the progress bar
     */
    StopLoading();
    repaint();
  }
  
  /**
   * Hide dialog
   */
  public void HideDialog() {
    // With loading already stopped by ShowDialog, the next paint falls through to the list.
    iAvailableDialog = null;
    repaint();    
  }  
  
  /* 
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#hideNotify()
   */
  protected void hideNotify() {
  }  
  
  /* 
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#showNotify()
   */
  protected void showNotify() {
    // Triggers the one-time list draw in paint each time the canvas is shown again.
    iIsShowNotify = true;
    repaint();
  }
}
