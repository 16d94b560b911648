/*
 * Full-scorecard screen: the batting card, extras and fall-of-wicket block, and bowling card of
 * the selected innings are drawn once into an off-screen image sized by GetFullScoreCardHeight.
 * Each paint blits that image shifted by the scroll offset, then draws the heading and innings
 * tabs over it. Vertical drags move the offset within the image bounds, and taps on the tab strip
 * pick an innings and ask FullScorecardUI to show it. Releasing on the back button leaves the
 * screen. Painting has three modes: an error dialog takes over drawing and touch, a progress bar
 * runs while loading, and otherwise the scorecard is drawn.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.utils.ProgressBar;
import com.yahoo.cricket.x3.utils.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  This class represents FSCCanvas.
 *  It shows Heading consisting of backbutton,tournament name , teams and messages.
 *
 */

class FSCCanvas extends Canvas 
{
	private FullScorecardUI 	  	iUI;
	private FSCHeading 		  		iFSCHeading;
	private CreateInningsTab 	  	iCreateInningsTab;
	private BattingHeading 		  	iBattingHeading;
	private BatsmanStat 			iBatsmanStat;
	private ExToFOW				  	iExToFOW;
	private BowlerStat			  	iBowlerStat;     		//class for the bowlers
	private CustomBaseIterator 		iBatsmenIterator;
	private	CustomBaseIterator 		iBowlerIterator;
	private Coordinate 			 	iCoor;
	private Coordinate 			 	iFCSHeadingCoor;
	private Coordinate 			 	iInningsCoor;		     	//Coordinate of the innings tabs
	private int    					iDisplayWidth;
	private int    					iDisplayHeight;
	/**
	 * Height of iMutableImage; it must cover every row drawn into it, so it is recomputed before
	 * each CreateMutableImage.
	 */
	private int    					iImageHeight				= 0;
	
	private Image					iMutableImage;
	
	/**
	 * Scroll offset into iMutableImage; only the Y part changes, in ScrollScoreCard.
	 */
	protected int  					iTranslationX 				= 0;
	protected int  					iTranslationY 				= 0;
	/**
	 * Origin of the next drag delta; -1 while no touch is active.
	 */
	protected int 					iLastPointerX 				= -1;
	protected int 					iLastPointerY 				= -1;
	private int 					iBatsmanItemHeight			= 40;
	private int 					iBowlingItemHeight			= 25;
	/**
	 * 1-based innings on screen; starts at the last innings and changes when a tab is tapped.
	 */
	private int 					iInningsScOnFocus 			= 0;
	private int 					iTotalInnings 				= 0;
	private ProgressBar 			iProgressBar 				= null;
	private boolean 				iShowProgress;
	/**
	 * Forces a full scorecard paint even while loading; PaintScreenData clears it.
	 */
	private boolean 				iRefreshRequired;
	
	private DialogBox 				iErrorDialog;				// Error dialog
	private boolean 				iIsShowNotify;
	/**
	 * Once the back button is released, paint returns at once.
	 */
	private boolean 				iIsExited					= false;
	
	 
	//CONSTRUCTOR
	public FSCCanvas(FullScorecardUI aUI)
	{ 
		
		iUI 	   = aUI; 
		iShowProgress = false;
	    iTotalInnings = iUI.GetTotalInnings();
		iInningsScOnFocus = iTotalInnings;			//default displaying last innings
		iRefreshRequired = true;
		iDisplayWidth = this.getWidth();
		// Fixed height used only to clear the background in PaintScreenData.
		iDisplayHeight = 320;
		iImageHeight = GetFullScoreCardHeight();
		iIsShowNotify = false;
		// iUI and iImageHeight must already be set, because the image is sized from iImageHeight
		// and filled from iUI.
		CreateMutableImage();
	   		 
	}// FSCCanvas
	
	
	public void ShowErrorDialog(DialogBox aDialogBox)
	{
		iErrorDialog = aDialogBox;
		repaint();
	}//ShowErrorDialog
	
	
	public void HideErrorDialog()
    {
        iRefreshRequired = true;
        iErrorDialog = null;
        repaint();
    }//HideErrorDialog
	
	public void UpdateCanvas(FullScorecardUI aUI, boolean aIsLiveInningUpdate) 
	{
		boolean lNeedToUpdate = false;
		// A live update rebuilds the image only when the last innings is on screen; updates for an
		// innings not in view are ignored.
		if(aIsLiveInningUpdate)
		{
			if(iInningsScOnFocus == iTotalInnings)
			{
				lNeedToUpdate = true;
			}
			else
			{
				lNeedToUpdate = false;
			}
		}
		else
		{
			// Different data replaces the card, so scrolling and any drag in progress restart from
			// the top.
			iTranslationX 				= 0;
			iTranslationY 				= 0;
			iLastPointerX 				= -1;
			iLastPointerY 				= -1;
			lNeedToUpdate 				= true;
		}
		
		if(lNeedToUpdate)
		{
		  iUI	 = aUI; 
		  iImageHeight = GetFullScoreCardHeight();
		  CreateMutableImage();
		  iShowProgress = false;
		  repaint();
		}
	}


	private void CreateMutableImage()
	{
		iMutableImage = Image.createImage(iDisplayWidth,iImageHeight);		
		Graphics lGraphics = iMutableImage.getGraphics();		
	    
		int lStartX = 0;
		int lStartY = 0;
				
		iCoor = new Coordinate(lStartX,lStartY);
	    // Leaves iCoor three pixels below the last batsman row, or at (0,0) when there is no
	    // batsmen iterator.
	    DrawBattingCard(lGraphics);
		    
	    // Must precede the ExToFOW constructor, which draws using this static width.
	    ExToFOW.SetDisplayWidth(iDisplayWidth);
	    
	    iExToFOW = new ExToFOW(iCoor,lGraphics,iUI.GetExToFOW());
	    
	    //Setting up Coordinate for next card.
		lStartY = iCoor.YCoor() + iExToFOW.GetItemHeight();
	    iCoor = new Coordinate(lStartX,lStartY);
	    
	    DrawBowlingCard(lGraphics);		    
	}
	
	
	
	private int GetFullScoreCardHeight()
	{
		// Worked total: 11 batsmen give (11+1)*40 = 480; 3 FOW pieces with a 14-pixel font give
		// 5*14 + 4*5 = 90; 6 bowlers give 7*25 + 6 = 181; so 62 + 480 + 90 + 181 = 813.
		int lFScHeight = 62; 		//Top 30(MatchHeading) + 10(Space)
		      						//+ 10(Innings) + 12(space)
		int lTotalBatsman = 0;
		int lTotalBowler  = 0;
		int lOffset = 2;
		
		CustomBaseIterator lBatsmenIterator = iUI.GetBatsmenIterator();
		
				
		if (null != lBatsmenIterator) 
		{
			// Init before counting so the walk starts at the first item; the drawing pass calls
			// Init again.
			lBatsmenIterator.Init ();			
		}// if
		
		
		while((null != lBatsmenIterator) && (!lBatsmenIterator.IsNextNotReady())) 
		{
			lBatsmenIterator.Next();
			lTotalBatsman++;
		}//while
		
		// One more row for the batting heading, which DrawBattingCard draws 40 pixels tall at y =
		// 62.
		lTotalBatsman++;
		
		lFScHeight += (lTotalBatsman*iBatsmanItemHeight) ;     //iBatingHeading&space
		//finding height of batsmen + extraToFOW
		String[] lExAndFOW = iUI.GetExToFOW();
		String lFOW         = lExAndFOW[3];
		Font lFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL);
		
		String[] lBatsmenOut = Utils.StringSplit(lFOW, ")");
		// Two lines for extras and the FOW title plus one per piece split on ")", each line padded
		// by 2*lOffset = 4 pixels.
		int lFOWHeight = ((2 + lBatsmenOut.length) * lFont.getHeight()) 
						 + ( 2 * lOffset *( 2 + lBatsmenOut.length));//Height fo extra and FOW 
																		//and spcae + ex + fow desc
		
		lFScHeight += lFOWHeight;
		
		CustomBaseIterator lBowlerIterator = iUI.GetBowlerIterator();
		
		if (null != lBowlerIterator)
		{
			lBowlerIterator.Init ();
		}
		
		while (( null != lBowlerIterator) && (!lBowlerIterator.IsNextNotReady()))
		{
			lBowlerIterator.Next();
			lTotalBowler++;
		}//while 

		// One more row for the bowling heading drawn above the bowlers.
		lTotalBowler++;
		lFScHeight += (lTotalBowler*iBowlingItemHeight) + (3 * lOffset) ;   //space and height of bowler
		
		return lFScHeight;
		
	}//GetFullScoreCardHeight
	
	

	/**
	 * Drops references so the image and widgets can be collected; the canvas needs a new
	 * UpdateCanvas before it can paint the scorecard again.
	 */
	public void ReleaseResources()
	{
		if(null != iFSCHeading)
		{
			iFSCHeading = null;
		}
		
		if(null != iCreateInningsTab)
		{
			iCreateInningsTab = null;
		}
		
		if(null != iBattingHeading)
		{
			iBattingHeading = null;
		}
		
		if(null != iBatsmanStat)
		{
			iBatsmanStat = null;
		}//if
		
		if(null != iExToFOW)
		{
			iExToFOW = null;
		}//if
		
		if(null != iBowlerStat)
		{
			iBowlerStat = null;
		}//if 
		
		if(null != iMutableImage)
		{
			iMutableImage = null;
		}//if
		
		if (null != iErrorDialog)
        {
            iErrorDialog = null;
        }
        
		iBatsmenIterator = null;
		iBowlerIterator  = null;
		iFCSHeadingCoor  = null;
		iInningsCoor     = null;
		
		return;
		
	}//ReleaseResources 

	private void PaintScreenData(Graphics aGraphics) 
	{
		// Filling a white color background before drawing the scorecard
		aGraphics.setColor(255, 255, 255);
		aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
		// Negative offset: scrolling down by N pixels shows image row N at the top of the screen.
		aGraphics.drawImage(iMutableImage,-iTranslationX,-iTranslationY,Graphics.TOP|Graphics.LEFT);
		iFCSHeadingCoor = new Coordinate(0,0);
		// The heading is built once and only given new labels afterwards, keeping its back-button
		// state between paints.
		if(iFSCHeading == null)
		{
			FSCHeading.SetDisplayWidth(iDisplayWidth);
			iFSCHeading = new FSCHeading(iFCSHeadingCoor,aGraphics,iUI.GetHeadingLabels());
		}
		else
		{
			iFSCHeading.UpdateHeading(iUI.GetHeadingLabels());
		}
		iFSCHeading.CustomPaint();
		
		if(iShowProgress)
		{
		   // While loading, asks for another paint, which, with iRefreshRequired now false, takes
		   // the progress-bar branch.
		   repaint();
		}
		iRefreshRequired = false;
		
		// Display the Tabs from within the Screen.
		DrawInningsScore(aGraphics);
	}
	
	
	protected void paint(Graphics aGraphics) 
	{
		if(iIsExited)
			return;
		
		// First paint after showNotify always draws the scorecard, then repaints and refreshes the
		// progress bar so any loading display resumes.
		if(iIsShowNotify)
		{
			PaintScreenData(aGraphics);
			iIsShowNotify = false;
			repaint();
			if(iProgressBar!=null)
			{
				iProgressBar.Refresh();
			}
		}
		else 
		{
			if(iErrorDialog!=null)
			{
				iErrorDialog.ShowDialog(aGraphics);
			}
			else
			{
				// Progress mode draws nothing itself; it only starts the bar, whose listeners
				// repaint the canvas.
				if(iShowProgress && !iRefreshRequired)
				{
					if(iProgressBar!=null && !iProgressBar.IsRunning())
					{
						iProgressBar.Start(aGraphics);
					}
				}
				else
				{
					PaintScreenData(aGraphics);
				}
			}
		}
	}// paint

	public void UpdateStatus() 
	{
		repaint();	
	}// UpdateStatus() 
	
	
	/**
	 * Tabs are rebuilt on every paint, just below the heading, so they show the current innings
	 * data.
	 */
	private void DrawInningsScore(Graphics aGraphics) 
	{
		
		iInningsCoor = new Coordinate(0 , iFSCHeading.GetItemHeight());
		iCreateInningsTab = null;
		CreateInningsTab.SetDisplayWidth(iDisplayWidth);
		iCreateInningsTab = new CreateInningsTab(iInningsCoor, aGraphics, iUI);
	}//DrawInningsScore
	
	private void DrawBattingCard(Graphics aGraphics)
	{
		iBatsmenIterator = iUI.GetBatsmenIterator();		
		if (null== iBatsmenIterator)		{
			return;
		}
		
		BatsmanDetails lBatsmanDetails = null;
		
		
		String[] lBatsman = null;
		String lOutInfo  = null;
		boolean lNeedToFetchScore;
		
		// Must match the 62-pixel top allowance in GetFullScoreCardHeight.
		int lStartYCoor = 62;
				
		iCoor = new Coordinate(0,lStartYCoor);
		iBattingHeading = new BattingHeading(iCoor,aGraphics,iUI.GetBattingTeamHeading());
		
		lStartYCoor += 40;		//Height fo heading + Space
		iCoor = new Coordinate(0,lStartYCoor);
		int lItemHeight = lStartYCoor;
		boolean lIsBatting = false;
		
		iBatsmenIterator.Init();
		while(!iBatsmenIterator.IsNextNotReady()) 
		{
			lBatsmanDetails = (BatsmanDetails) iBatsmenIterator.GetItem();
			if(null != lBatsmanDetails )
			{
								
				// Currently batting shows "Not Out" and is highlighted; out shows parsed dismissal
				// text; any other batsman shows a blank status and "-" for runs.
				if(lBatsmanDetails.IsCurrentlyBatting())
				{
					lOutInfo = new String("Not Out");
					lIsBatting = true;
					lNeedToFetchScore = true;
				}
				else 	if(lBatsmanDetails.IsOut())
				{
					lOutInfo = new String(Utils.ParseDismissalDetails(lBatsmanDetails.DismissalDetails()));
					lNeedToFetchScore = true;
					lIsBatting = false;
				}// else if				
				else
				{
					 lOutInfo = new String(" ");
					 lNeedToFetchScore = false;
					 lIsBatting = false;
				}
				
				if (lNeedToFetchScore)
				{
					lBatsman = new String[] {Utils.GetPlayerShortName(lBatsmanDetails.GetFullName()),
											lOutInfo,
										    Integer.toString(lBatsmanDetails.GetRuns()),
										    Integer.toString(lBatsmanDetails.GetBallsFaced()),
										    Integer.toString(lBatsmanDetails.GetNumberOfFours()),
										    Integer.toString(lBatsmanDetails.GetNumberOfSixers())};
				}
				else
				{
					lBatsman = new String[] {Utils.GetPlayerShortName(lBatsmanDetails.GetFullName()),
							   				lOutInfo,
							   				"-",
							   				" ",
							   				" ",
							   				" "};
				}
				
				iBatsmanStat = new BatsmanStat(iCoor,aGraphics,lIsBatting,lBatsman,lBatsmanDetails.GetId());
				lItemHeight += 40;
				iCoor = new Coordinate(0,lItemHeight);
			}//if(not Null)
			
			iBatsmenIterator.Next();
		}//while		

		// Three-pixel gap before the extras and fall-of-wicket block, which CreateMutableImage
		// places at iCoor.
		iCoor = new Coordinate(0,lItemHeight + 3);
		
	}// DrawBattingCard
	
	private void DrawBowlingCard(Graphics aGraphics) 
	{
		
		iBowlerIterator = iUI.GetBowlerIterator();
		if (null == iBowlerIterator)
		{
			return;
		}
		
		iBowlerIterator.Init();
		BowlerDetails lBowlerDetails = null;
		
		int lItemHeight = iCoor.YCoor();
		
		String[] lBowStat = iUI.GetBowlingTeamHeading();
		
		// Heading row, drawn highlighted with the id "Heading", at the card's top.
		iBowlerStat = new BowlerStat(iCoor,aGraphics,true,lBowStat,"Heading");
		
		boolean lIsBowling = false;
		while(!iBowlerIterator.IsNextNotReady())
		{
			// This loop advances before reading an item, while the batting loop reads first and
			// then advances.
			iBowlerIterator.Next();
			lItemHeight += iBowlingItemHeight;
			iCoor = new Coordinate(0,lItemHeight);
			lBowlerDetails = (BowlerDetails)iBowlerIterator.GetItem();
			if(null != lBowlerDetails )
			{
				if(lBowlerDetails.IsNowBowling())
				{
					lIsBowling = true;
				}
				else
				{
					lIsBowling = false;
				}
			lBowStat = new String[] 
			                 {
									Utils.GetPlayerShortName(lBowlerDetails.GetFullName()),
			                		lBowlerDetails.GetNumberOfOversBowled(),
			                		lBowlerDetails.GetNumberOfMaidens(),
									lBowlerDetails.GetRuns(),
									lBowlerDetails.WicketsTaken(),
							 };
			
			iBowlerStat = new BowlerStat(iCoor,aGraphics,lIsBowling,lBowStat,lBowlerDetails.GetId());			
			}//if(not Null)
		
		}//while 
	}// DrawBowlingCard
	
/**
 * Relies on one paint having already created iFSCHeading and iCreateInningsTab.
 */
protected void pointerPressed(int x, int y) 
{
	if(iErrorDialog!=null)
	{
		iErrorDialog.PointerPressed(x, y); 
		return;
	}
	if(!iShowProgress)
	{
		iLastPointerX = x;
		iLastPointerY = y;
		
		ButtonParam lBackButtonParam = iFSCHeading.GetBackButtonParam();
		
		// Strict bounds: a touch exactly on the button's edge does not count.
		if( (lBackButtonParam != null) 															&&
				(y > lBackButtonParam.GetCoordinate().YCoor())									&&
				(y < (lBackButtonParam.GetCoordinate().YCoor()+lBackButtonParam.GetHeight()))	&&
				(x > lBackButtonParam.GetCoordinate().XCoor())									&&
				(x < (lBackButtonParam.GetCoordinate().XCoor()+lBackButtonParam.GetWidth())))
		{
			iFSCHeading.BackPressed(true);
			repaint();
		}
		
		// The tab strip is the band between the heading's bottom and the tabs' bottom.
		if( (y > iFSCHeading.GetItemHeight() 																		)&&
			(y < (iFSCHeading.GetItemHeight() + iCreateInningsTab.GetItemHeight())	)	)
		{
			int lInnNo = iCreateInningsTab.GetInningNum(iLastPointerX);
			
			// Accepts only innings numbers 1 to iTotalInnings; anything else, such as a tap
			// between tabs giving 0, is ignored.
			if(( lInnNo > 0) && (iTotalInnings >= lInnNo))
			{
				iInningsScOnFocus = lInnNo;
				// Just have to repaint  
				repaint();
				iUI.ShowScorecard(lInnNo);
			}
		}			
	}
}//PointerPressed

	
protected void pointerReleased(int x, int y) 
{
	if(iErrorDialog!=null)
	{
		iErrorDialog.PointerReleased(x, y); 
		return;
	}
	if(!iShowProgress)
	{
		
		// Ends the drag so the next touch starts a fresh delta.
		iLastPointerX = -1;
		iLastPointerY = -1;
		
		ButtonParam lBackButtonParam = iFSCHeading.GetBackButtonParam();
			
		if(( lBackButtonParam != null) 															&&
			(y > lBackButtonParam.GetCoordinate().YCoor())									&&
			(y < (lBackButtonParam.GetCoordinate().YCoor()+lBackButtonParam.GetHeight()))	&&
			(x > lBackButtonParam.GetCoordinate().XCoor())									&&
			(x < (lBackButtonParam.GetCoordinate().XCoor()+lBackButtonParam.GetWidth()))	)
		{
			iFSCHeading.BackPressed(false);
			repaint();
	
			// Set before leaving so any paint still queued for this canvas does nothing.
			iIsExited = true;
			iUI.GoToPreviousScreen();
		}						
	}
}//PointerReleased

	
protected void pointerDragged(int x, int y) 
{
	if(iErrorDialog!=null)
	{
		return;
	}
	if(!iShowProgress)
	{
		// Drags over the heading and tabs only move the origin, so the card does not scroll from
		// there.
		if(y < iFSCHeading.GetItemHeight()+iCreateInningsTab.GetItemHeight())
		{
			iLastPointerX = x;
			iLastPointerY = y;
			return;		
		}
		// Previous minus current: moving the finger up 30 pixels gives +30, scrolling the card
		// content up.
		ScrollScoreCard(iLastPointerX - x,iLastPointerY - y);
		iLastPointerX = x;
		iLastPointerY = y;
	}
}
			
private void ScrollScoreCard(int deltaX,int deltaY)
{
	// Only vertical scrolling, and only when the image is taller than the canvas; deltaX is not
	// used.
	if(iImageHeight > this.getHeight())
	{
		
		iTranslationY += deltaY;
        if (iTranslationY < 0) 
        {
        	iTranslationY = 0;
        } 
        else if (iTranslationY + this.getHeight() > iImageHeight) 
        {
        	// Clamp: an 813-pixel image on a 320-pixel canvas gives offsets from 0 to 493.
        	iTranslationY = iImageHeight - this.getHeight();
        } 
	}
	repaint();
}

/**
 * A second call while a bar is held does nothing; the bar's listeners repaint this canvas on every
 * frame and when it stops.
 */
public void StartLoading() 
{
	if(iProgressBar!=null)
	{
		return;
	}
	iProgressBar = ProgressBar.GetInstance();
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
	iShowProgress = true;
	repaint();
}

/**
 * Only stops and drops the bar; the caller must repaint to redraw the scorecard.
 */
public void StopLoading() 
{
	if(iProgressBar!=null && iProgressBar.IsRunning())
	{
		iProgressBar.Stop();
	}
	iProgressBar = null;
	iShowProgress = false;
}




protected void hideNotify()
{
	
}




/**
 * Marks the next paint as a full redraw after the canvas becomes visible again.
 */
protected void showNotify()
{
	iIsShowNotify = true;
	repaint();
}

}//class FSCCanvas
