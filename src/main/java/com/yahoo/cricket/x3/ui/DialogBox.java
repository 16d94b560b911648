package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.engine.CustomLineEnumeration;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This Class Is for showing Dialog box with 1 or 2 custom Buttons
 */
public class DialogBox
{
	private String iMsg;          //Message to be shown in Dialog
	private String iButton_1_Text;     //Text for First Button
	private String iButton_2_Text;     //Text for Second Button
	private Image  iButton_Sele,iButton_UnSe;       //Image for Button
	private static final int START_X_COOR = 20;         //Start x coordinate of Dialog Box
	private static final int START_Y_COOR = 150;        //Start y coordinate of Dialog Box
	private static final int DIALOG_WIDTH = 200;        //Dialog width     
	private static final int DIALOG_HEIGHT = 120;       //Dialog Height
	private static final int BUTTON_WIDTH = 75;        //Button Width
	private static final int BUTTON_HEIGHT = 40;        //Button Height
	private static final int SPACE_BETWN_BTN = 20;       //Space between two Buttons
	private int iOffset;                         //Default Space
	private int iButtonPressedID;               //Id of Button Pressed
	private Coordinate iButton_1_Coor;
	private Coordinate iButton_2_Coor;
	private int iButtonWidth,iButtonHeight;
	private Graphics iGraphics;
	private Button1EventListener iButton1EventListener;
	private Button2EventListener iButton2EventListener;
	/**
	 * Decided once in the constructor; ShowDialog only reads it.
	 */
	private boolean iDialogWith1Btn = false;
	
	/**
	 * This Constructor is for Creating Dialog Box with or without buttons
	 * @param aErrorCode : If Dialog is to be created with some error message
	 * @param aButton_1_Text : Text for first button
	 * @param aButton_2_Text : Text for Second Button
	 * If either Button_Text (1 or 2) is null then only one button will be shown on Dialog
	 */
	public DialogBox(int aErrorCode,String aButton_1_Text,String aButton_2_Text)
	{
		// With error code 0 the message stays null until SetDialogMessage is called.
		if(aErrorCode != 0) 
			iMsg = GetErrorMsg(aErrorCode);
		// When only the second text is given it becomes button 1, so a one-button dialog always
		// draws and reports button 1.
		iButton_1_Text = aButton_1_Text != null ? aButton_1_Text : aButton_2_Text;
		iButton_2_Text = aButton_2_Text;
		if(iButton_1_Text == null || iButton_2_Text == null)
			iDialogWith1Btn = true;
		else
			iDialogWith1Btn = false;
		iOffset = 2;  
		iButtonPressedID = 0;
		try 
		{
			Image lImg = Image.createImage("/cancel_btn_selected.png");
			// Both images are scaled to 75x40, and the hit areas use the scaled size.
			iButton_Sele = ImageRescale.RescaleImage(lImg, BUTTON_WIDTH, BUTTON_HEIGHT);
			lImg = Image.createImage("/cancel_btn.png");
			iButton_UnSe = ImageRescale.RescaleImage(lImg, BUTTON_WIDTH, BUTTON_HEIGHT);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		iButtonWidth = iButton_Sele.getWidth();
		iButtonHeight = iButton_Sele.getHeight();
	}
	
	/**
	 * Sets the message shown as content of the Dialog Box
	 * @param aMsg : Message to be shown as Contain of Dialog Box 
	 */
	public void SetDialogMessage(String aMsg)
	{
		if(aMsg != null)
			iMsg = aMsg;
		else
			iMsg = " ";
	}
	private String GetErrorMsg(int aErrorCode)
	{
		switch(aErrorCode)
		{
		case -2:	return "Application Error";
		case -1: return " Network not available";
		case -5: return "Network Time out";
		case -4:return "Data Unavailable";
		case -3: return "Internal Error";
		}
		// Any code not listed, including positive ones, shows "Unknown Error".
		return "Unknown Error";
	}
	
	public void SetButton1EventListener(Button1EventListener aListener)
	{
		iButton1EventListener = aListener;
		
	}
	public void SetButton2EventListener(Button2EventListener aListener)
	{
		iButton2EventListener = aListener;
	}
	/**
	 * Hit tests use the button positions recorded by the last ShowDialog. Before the first draw
	 * both are null and presses are ignored. Bounds are exclusive, so edge pixels miss.
	 */
	public void PointerPressed(int x, int y)
	{
		boolean lIsButtonPressed = false;
		if(iButton_1_Coor != null)
		{
			if(y > iButton_1_Coor.YCoor() && y < iButton_1_Coor.YCoor()+iButtonHeight)
			{
				if(x > iButton_1_Coor.XCoor() && x < iButton_1_Coor.XCoor()+iButtonWidth)
				{
					iButtonPressedID = 1;   //button id 1
					lIsButtonPressed = true;
				}
				// Redraws with the last Graphics so the pressed button shows its selected image.
				ShowDialog(iGraphics);
			}
		}
		if(iButton_2_Coor != null)
		{	
			if(y > iButton_2_Coor.YCoor() && y < iButton_2_Coor.YCoor() + iButtonHeight)
			{
				if(x > iButton_2_Coor.XCoor() && x < iButton_2_Coor.XCoor()+iButtonWidth)
				{
					iButtonPressedID = 2; //button id 2
					lIsButtonPressed = true;
				}	
			}
			ShowDialog(iGraphics);
		}
		// A press outside both buttons clears any earlier pressed state.
		if(!lIsButtonPressed)
		{	
			iButtonPressedID = 0;
			lIsButtonPressed = false;
		}

	}
	/**
	 * A listener fires only when press and release land on the same button; releasing elsewhere
	 * cancels the press.
	 */
	public void PointerReleased(int x, int y)
	{
		boolean lIsButtonReleased = false;
		if(iButton_1_Coor != null)
		{
			if(y > iButton_1_Coor.YCoor() && y < iButton_1_Coor.YCoor() + iButtonHeight)
			{
				if(x > iButton_1_Coor.XCoor() && x < iButton_1_Coor.XCoor()+iButtonWidth)
				{
					if(iButtonPressedID == 1)
					{
						iButtonPressedID = 0;
						if(iButton1EventListener != null)
						{
							lIsButtonReleased = true;
							iButton1EventListener.OnButton1Pressed();
						}
					}
				}
			}
		}
		if(iButton_2_Coor != null)
		{	
			if(y > iButton_2_Coor.YCoor() && y < iButton_2_Coor.YCoor() + iButtonHeight)
			{
				if(x > iButton_2_Coor.XCoor() && x < iButton_2_Coor.XCoor()+iButtonWidth)
				{
					if(iButtonPressedID == 2)
					{	
						iButtonPressedID = 0;
						if(iButton2EventListener != null)
						{
							lIsButtonReleased = true;
							iButton2EventListener.OnButton2Pressed();
						}
					}
				}	
			}		
		}
		if(!lIsButtonReleased)
			iButtonPressedID = 0;

	}
	/**
	 * THis is method which shows the Dialog Box with 1 or 2 buttons
	 * @param aGraphics
	 * If only one button is shown, it is drawn as button 1
	 */
	public void ShowDialog(Graphics aGraphics)
	{
		iGraphics = aGraphics;
		int lStartXCoor = START_X_COOR;
		int lStartYCoor = START_Y_COOR;
		
		Font lFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		aGraphics.setFont(lFont);
		aGraphics.setColor(239,239,239);  //white color for displaying dialogbox Contain
		aGraphics.fillRoundRect(lStartXCoor, lStartYCoor, DIALOG_WIDTH, DIALOG_HEIGHT, 8, 8);
		
		//Show error Msg
		aGraphics.setColor(0,0,0);  //black color for the separator line and message text
		
		// Leaves one font height plus 8 pixels above the separator line; the message starts 4
		// pixels below it.
		lStartYCoor += lFont.getHeight() + iOffset *4;
		aGraphics.drawLine(lStartXCoor, lStartYCoor, lStartXCoor + DIALOG_WIDTH, lStartYCoor);
		lStartYCoor +=  iOffset * 2;
		
		// Lines wrap at 195 pixels, 5 less than the dialog width, and each line is centred on its
		// own.
		CustomLineEnumeration lMsgEnum = new CustomLineEnumeration(lFont, iMsg,DIALOG_WIDTH - 5);
		String lTempStr = null;
		//Draw Msg to Dailog
		while(lMsgEnum.hasMoreElements())
		{
			lTempStr = (String)lMsgEnum.nextElement();
			aGraphics.drawString(lTempStr, lStartXCoor + (DIALOG_WIDTH/2 - lFont.stringWidth(lTempStr)/2),
					lStartYCoor + iOffset,Graphics.TOP|Graphics.LEFT);
			lStartYCoor += lFont.getHeight();
		}	
		//if 1 or 2 Buttons needs to be Drawn 
		//iDialogWith1Btn : if true then 1 button & False then 2 buttons should be displayed
		if(iDialogWith1Btn)
			DrawOneButton(lStartXCoor, lStartYCoor, aGraphics);
		else
			DrawTwoButtons(lStartXCoor, lStartYCoor, aGraphics);
			
	}
	/**
	 * Buttons sit 30 pixels below the last message line. Centring the pair gives (200 - 2*75 -
	 * 20)/2 = 15, so button 1 starts at x 35 and button 2 at 35 + 75 + 20 = 130, ending at 205
	 * inside the dialog's 20 to 220.
	 */
	private void DrawTwoButtons(int aStartXCoor,int aStartYCoor,Graphics aGraphics)
	{
		Font lFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		aGraphics.setFont(lFont);
		aGraphics.setColor(239,239,239);  	
		//For Drawing Button 1 
		aStartYCoor += 30;
		//centre both buttons horizontally within the dialog
		aStartXCoor += (DIALOG_WIDTH - 2*BUTTON_WIDTH - SPACE_BETWN_BTN)/2;
		// These coordinates are what PointerPressed and PointerReleased test against, so they are
		// reset on every draw.
		iButton_1_Coor = new Coordinate(aStartXCoor, aStartYCoor);
		if(iButtonPressedID == 1)
			aGraphics.drawImage(iButton_Sele, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		else
			aGraphics.drawImage(iButton_UnSe, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		aGraphics.drawString(iButton_1_Text, aStartXCoor + 
		((iButton_Sele.getWidth()/2)-(lFont.stringWidth(iButton_1_Text)/2)), 
		aStartYCoor +(iButton_Sele.getHeight()/2) - (lFont.getHeight()/2)
		, Graphics.TOP|Graphics.LEFT);
		
		//for Drawing Buttton 2
		aStartXCoor = aStartXCoor +(BUTTON_WIDTH) + SPACE_BETWN_BTN ;
		iButton_2_Coor = new Coordinate(aStartXCoor, aStartYCoor);
		if(iButtonPressedID == 2)
			aGraphics.drawImage(iButton_Sele, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		else
			aGraphics.drawImage(iButton_UnSe, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		aGraphics.drawString(iButton_2_Text, aStartXCoor +
				((iButton_UnSe.getWidth()/2)-(lFont.stringWidth(iButton_2_Text)/2)), 
				aStartYCoor +(iButton_Sele.getHeight()/2) - (lFont.getHeight()/2)
				, Graphics.TOP|Graphics.LEFT);
			
	}
	
	private void DrawOneButton(int aStartXCoor,int aStartYCoor,Graphics aGraphics)
	{
		Font lFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		aGraphics.setFont(lFont);
		aGraphics.setColor(239,239,239); 
		
		// For Drawing Button 1 centred : it Will be Called in one Btn Mode
		aStartYCoor += 30;
		// With one button, 20 + 100 - 37 = 83, so the button spans x 83 to 158; integer division
		// puts it half a pixel right of centre.
		aStartXCoor = aStartXCoor + DIALOG_WIDTH/2 - (BUTTON_WIDTH/2);
		iButton_1_Coor = new Coordinate(aStartXCoor, aStartYCoor);
		if(iButtonPressedID == 1)
			aGraphics.drawImage(iButton_Sele, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		else
			aGraphics.drawImage(iButton_UnSe, aStartXCoor, aStartYCoor, Graphics.TOP|Graphics.LEFT);
		aGraphics.drawString(iButton_1_Text, aStartXCoor + 
		((iButton_Sele.getWidth()/2)-(lFont.stringWidth(iButton_1_Text)/2)), 
		aStartYCoor +(iButton_Sele.getHeight()/2) - (lFont.getHeight()/2)
		, Graphics.TOP|Graphics.LEFT);
	}		
	public interface Button1EventListener
	{
		public void OnButton1Pressed();
	}
	public interface Button2EventListener
	{
		public void OnButton2Pressed();
	}
}
