/*
 * Full-screen About page: it draws a splash background, a back button captioned "Options", and a
 * grey rounded box that holds the app version and a fixed description wrapped to the screen width.
 * Each paint rebuilds the back button's hit rectangle, which both pointer handlers test. A press
 * inside the button greys the caption. A release inside clears the grey and asks the owning
 * AboutUI to go back to the previous screen.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.CustomLineEnumeration;
import com.yahoo.cricket.x3.utils.ResourceReader;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class AboutCanvas extends Canvas
{

	/*Parent UI*/
    private AboutUI iAboutUI;
	
    /*Resources*/
    private Image iBackImg_UnSe;
    
    /*Instance variables*/
    private int iDisplayWidth;
    private int iDisplayHeight;
    private int iOffset;
    private boolean iBackPressed;
    private ButtonParam iBackButtonParam;
    private int iBoxPadding;
    /**
     * Description text that is wrapped at paint time; the same string is both measured and drawn,
     * so the box height matches the number of lines drawn.
     */
    private static String iInfo = " The Yahoo! Cricket app helps you stay up-to-date on all that is happening in the cricket world. Live Scores, Results, Schedules, and the latest News – all on your mobile phone!";
    private Image iBGImage;
    
	  public AboutCanvas(AboutUI aAboutUI) 
	  {
	      iAboutUI = aAboutUI;
	      iOffset = 2;
	      try
	       {
	    	  // If an image fails to load, the error is only printed; the background step is then
	    	  // skipped because paint checks iBGImage for null.
	    	  iBGImage = Image.createImage("/splash.png");
	          iBackImg_UnSe = Image.createImage("/back_btn.png");
	       }
	       catch(IOException e)
	       {
	           e.printStackTrace();
	       }
	      iBackPressed = false;
	      iDisplayWidth = getWidth();
	      // The height is fixed at 320 rather than read from getHeight, so where the box sits does
	      // not depend on the device's reported height.
	      iDisplayHeight = 320;
	      iBackButtonParam = null;
	      iBoxPadding = 5;
	  }
	  
	  /*Sets the pressed state of the back button*/
	  private void BackPressed(boolean aPress)
	  {
		  iBackPressed = aPress;
	  }
	  
	  protected void paint(Graphics aGraphics)
	  {
          if(iBGImage != null)
          {
              // The fill uses whatever colour the Graphics currently holds, before the splash
              // image is laid over it.
              aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
              aGraphics.drawImage(iBGImage, 0, 0, Graphics.TOP | Graphics.LEFT);
          }
	      aGraphics.drawImage(iBackImg_UnSe, iOffset, iOffset, Graphics.TOP | Graphics.LEFT);
	      // The rectangle is rebuilt on every paint; before the first paint it is null, so the
	      // pointer handlers ignore taps until then.
	      iBackButtonParam = new ButtonParam(new Coordinate(iOffset, iOffset), iBackImg_UnSe.getWidth(), iBackImg_UnSe.getHeight());
	      if(iBackPressed)
	          aGraphics.setColor(180, 180, 180);
	      else
	          aGraphics.setColor(255, 255, 255);
	      Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	      aGraphics.setFont(lFont);
	      String lBack = new String("Options");
	      // The caption is centred on the button: x = 2 + imageWidth/2 - textWidth/2, drawn at y =
	      // 6 with the colour chosen just above.
	      aGraphics.drawString(lBack, iBackButtonParam.GetCoordinate().XCoor() + iBackButtonParam.GetWidth()/2 - lFont.stringWidth(lBack)/2, iOffset*3, Graphics.TOP | Graphics.LEFT);
	      
	      // The box top sits below mid-screen: 320/2 + 5*2 = 170.
	      int lHeight = iDisplayHeight/2 + (iBoxPadding*2);
	      int lNumOfLines = 0;
	      // The wrap width leaves box padding on both sides plus a text inset: on a 240-pixel
	      // screen, 240 - 10 - 4 = 226.
	      CustomLineEnumeration lLineEnum = new CustomLineEnumeration(lFont, iInfo, iDisplayWidth-(iBoxPadding*2)-(iOffset*2)); 
	      while(lLineEnum.hasMoreElements())
	      {
	          lNumOfLines++;
	          lLineEnum.nextElement();
	      }
	      // One extra line makes room for the version string. For example, three wrapped lines
	      // become four, so with a 12-pixel font the box is 4*12 + 4 = 52 pixels high.
	      lNumOfLines++;
	      aGraphics.setColor(180, 180, 180);
          aGraphics.fillRoundRect(iBoxPadding, lHeight, iDisplayWidth - (2*iBoxPadding), (lNumOfLines*lFont.getHeight()) + (iOffset*2), 10 , 10);
	      
          ResourceReader lResReader = ResourceReader.GetReaderInstance();
          String lVersion = new StringBuffer("Version - ").append(lResReader.ApplicationVersion()).toString();

	      aGraphics.setColor(0, 0, 0);
	      lHeight += iOffset; 
	      aGraphics.drawString(lVersion, iDisplayWidth/2 - lFont.stringWidth(lVersion)/2, lHeight, Graphics.TOP | Graphics.LEFT);
          lHeight += lFont.getHeight();
	      
	      // A fresh enumeration is needed because the counting pass used up the first one.
	      lLineEnum = new CustomLineEnumeration(lFont, iInfo, iDisplayWidth-(iBoxPadding*2)-(iOffset*2)); 
	      while(lLineEnum.hasMoreElements())
	      {
	          String lEle = (String)lLineEnum.nextElement();
	          aGraphics.drawString(lEle, iBoxPadding + iOffset, lHeight, Graphics.TOP | Graphics.LEFT);
	          lHeight += lFont.getHeight();
	      }
	      
	  }
	  
	  protected void pointerPressed(int x, int y)
      {
		  // The strict comparisons leave the button's outer edge pixels out of the hit area.
		  if(iBackButtonParam != null
				  && y > iBackButtonParam.GetCoordinate().YCoor() && y < iBackButtonParam.GetCoordinate().YCoor()+iBackButtonParam.GetHeight() 
				  && x > iBackButtonParam.GetCoordinate().XCoor() && x < iBackButtonParam.GetCoordinate().XCoor()+iBackButtonParam.GetWidth())
		  {
              BackPressed(true);
              repaint();
		  }
      }
	  protected void pointerReleased(int x, int y)
      {
		  // A release inside the button goes back even if the press began elsewhere; any other
		  // release only clears the grey highlight.
		  if(iBackButtonParam != null
				  && y > iBackButtonParam.GetCoordinate().YCoor() && y < iBackButtonParam.GetCoordinate().YCoor()+iBackButtonParam.GetHeight() 
				  && x > iBackButtonParam.GetCoordinate().XCoor() && x < iBackButtonParam.GetCoordinate().XCoor()+iBackButtonParam.GetWidth())
		  {
              BackPressed(false);
              repaint();
	          iAboutUI.GoToPreviousScreen();
		  }
		  else
		  {
              BackPressed(false);
              repaint();
		  }
      }

}
