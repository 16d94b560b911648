/*
 * Shows a strip of page images inside a fixed rectangle that the user can drag left or right, then
 * animates the rest of the slide on a background thread after release. Images and string ids sit
 * in two parallel vectors, and a third vector holds one ViewRect per slot with its current and
 * resting x. Black placeholder pages pad the ends so the focused page always has neighbours.
 * Callers add views, call Prepare, then feed pointer events and call Paint; each movement rebuilds
 * a cached composite image and asks the draw listener to repaint.
 */
package com.yahoo.cricket.x3.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PageSwipe {
	private int iStartX;
	private int iStartY;
	private int iWidth;
	private int iHeight;
	/**
	 * Pixel step for drag moves; each PointerMoved overwrites it with the distance the pointer
	 * travelled since the last event.
	 */
	private int iDx = 2;
	
	private int iPointerX;
	private int iPointerY;
	private boolean iPointerPressed = false;
	
	/**
	 * Index i here and in iChildViewIdsList describe the same page; placeholder pages carry an
	 * empty-string id.
	 */
	private Vector iChildViewList;
	private Vector iChildViewIdsList;
	/**
	 * Tells the scroll methods to check the end slots for a placeholder, which limits or cancels a
	 * swipe toward it.
	 */
	private boolean isEmptyViewAdded = false;
	
	private PageSwipeMoveListener iMoveListener;
	private PageSwipeDrawListener iDrawListener;
	
	/**
	 * Direction of the last drag, handed to ScrollThread when the pointer is released.
	 */
	private boolean isScrollingToNext = false;
		
	private Vector iViewRectList;
	/**
	 * Prepare sets this to 1: slot 0 holds the previous page, slot 1 the focused page and slot 2
	 * the next page.
	 */
	private int iCurFocusedInd = -1;
	
	private Image iCurImage;
	
	private Image iEmptyView;
	private ScrollThread iThread;
	/**
	 * iScrollInProgress makes PointerMoved ignore drags while the thread animates; iViewsScrolled
	 * records that a drag moved pages, so a release only starts the animation after real movement.
	 */
	private boolean iScrollInProgress = false;
	private boolean iViewsScrolled = false;
	
	public static interface PageSwipeMoveListener{
		void OnMoveNext(int aInd); 
		void OnMovePrev(int aInd); 
	}
	
	public static interface PageSwipeViewSelectionListener{
		void OnViewSelected(int aInd);
	}
	
	public static interface PageSwipeDrawListener{
		void RedrawRequired();
	}
	
	
	public PageSwipe(int aStartX, int aStartY, 
						int aWidth, int aHeight){
		iStartX = aStartX;
		iStartY = aStartY;
		iWidth = aWidth;
		iHeight = aHeight;
		
		iChildViewList = new Vector();
		iViewRectList = new Vector();
		iChildViewIdsList = new Vector();
		// Solid black placeholder, the same size as the area, shared by every empty slot.
		iEmptyView = Image.createImage(iWidth, iHeight);
		Graphics lGraphics = iEmptyView.getGraphics();
		lGraphics.setColor(0, 0, 0);
		lGraphics.fillRect(0, 0, iWidth, iHeight);
	}
	 
	public void SetPageSwipeMoveListener(PageSwipeMoveListener aMoveListener){
		iMoveListener = aMoveListener;
	}
	
	public void SetPageSwipeDrawListener(PageSwipeDrawListener aDrawListener){
		iDrawListener = aDrawListener;
	}
	
	public void SetPageSwipeViewSelectionListener(PageSwipeViewSelectionListener aViewSelectionListener){
		
	}

	/**
	 * The bounds are strict, so border points count as outside; with iStartX 0 and width 240, x
	 * values 0 and 240 are both rejected.
	 */
	public boolean CheckPointerEvent(int aX, int aY){
		if (aX > iStartX && aX < iStartX + iWidth &&
				aY > iStartY && aY < iStartY + iHeight){
			return true;
		}
		else return false;
	}	
	
	
	public void PointerPressed(int aX, int aY){
		if (CheckPointerEvent(aX, aY)){
			iPointerPressed = true;
			iPointerX = aX;
			iPointerY = aY;
		}
		else{
			iPointerPressed = false;
		}
	}
	
	
	/**
	 * The stored pointer is set to -1, so the next PointerMoved takes its first point as a new
	 * anchor instead of computing a jump from a stale position.
	 */
	public void PointerReleased(int aX, int aY){
			if (CheckPointerEvent(aX, aY)){
				if (iPointerPressed){
					iPointerPressed = false;
					iPointerX = -1;
					iPointerY = -1;
				}
		}	
		else{
			iPointerPressed = false;
		}
	
		// Runs on every release, inside the area or not, so a finished drag always gets animated.
		CheckForScroll();
		
	}

	private void CheckForScroll(){
		if (!iScrollInProgress){
			if (iViewsScrolled){
				iScrollInProgress = true;
				iThread = new ScrollThread(this, isScrollingToNext);
				iThread.StartScroll();
			}
		}
	}
	
	public void PointerMoved(int aX, int aY){
		if (iScrollInProgress) return;
		if (CheckPointerEvent(aX, aY)){
			// A value of zero or less for both coordinates means no anchor is stored yet.
			if (iPointerX <= 0 && iPointerY <= 0){
				iPointerX = aX;
				iPointerY = aY;
			}
			else{
				// A finger moving right brings in the previous page; for example, anchor 100 and
				// move to 112 give iDx 12, and every slot shifts right by 12.
				if (iPointerX < aX){
					//Scroll to Previous
					iDx = aX - iPointerX;
					iPointerX = aX;
					ScrollToPrev();
				}
				else if (iPointerX > aX){
					//ScrollToNext
					iDx = iPointerX - aX;
					iPointerX = aX;
					ScrollToNext();
				}
			}
		}
		else{
			iPointerPressed = false;
		}
	}
	
	
	public synchronized void AddViewAtHead(String aViewId, Image aViewImage){
		iChildViewList.insertElementAt(aViewImage, 0);
		iChildViewIdsList.insertElementAt(aViewId, 0);
	}
	
	public synchronized void AddViewAtTail(String aViewId, Image aViewImage){
		iChildViewList.addElement(aViewImage);
		iChildViewIdsList.addElement(aViewId);
	}
	
	/**
	 * A focus id of 0 means there is no previous page, so a placeholder is inserted at the head. A
	 * focus id of 1 means a previous page exists. In both cases, if only two images result, a
	 * placeholder is appended so three slots exist. Any other value adds no rects.
	 */
	public synchronized void Prepare(int aFocusId){
		iViewRectList.removeAllElements();
		isEmptyViewAdded = false;
		if (aFocusId == 0){
			ViewRect lRect = GetViewRect(0);
			lRect.isEmptyView = true;
			lRect.iImage = iEmptyView;
			iChildViewList.insertElementAt(iEmptyView, 0);
			iChildViewIdsList.insertElementAt("", 0);
			iViewRectList.addElement(lRect);
			
			isEmptyViewAdded = true;
			ViewRect lRect1;
			for (int i = 1; i < iChildViewList.size(); i++){
				lRect1 = GetViewRect(i + 1);
				lRect1.iImage = (Image)iChildViewList.elementAt(i);
				iViewRectList.addElement(lRect1);
			}
			
			if (iChildViewList.size() == 2){
				ViewRect lRect2 = GetViewRect(2);
				lRect2.isEmptyView = true;
				lRect2.iImage = iEmptyView;
				iChildViewList.addElement(iEmptyView);
				iChildViewIdsList.addElement("");
				iViewRectList.addElement(lRect2);
			}
		}
		else if (aFocusId == 1){
			isEmptyViewAdded = false;
			for (int i = 0; i < iChildViewList.size(); i++){
				ViewRect lRect1 = GetViewRect(i);
				lRect1.iImage = (Image)iChildViewList.elementAt(i);
				iViewRectList.addElement(lRect1);
			}
			
			if (iChildViewList.size() == 2){
				ViewRect lRect2 = GetViewRect(iChildViewList.size());
				lRect2.isEmptyView = true;
				lRect2.iImage = iEmptyView;
				iViewRectList.addElement(lRect2);
				
				iChildViewList.addElement(iEmptyView);
				iChildViewIdsList.addElement("");
				isEmptyViewAdded = true;
			}
		}
		// Final x positions come from here rather than from the indexes passed to GetViewRect
		// above.
		ResetViewRects();
		iCurFocusedInd = 1;
		iCurImage = PrepareImage();
		return;
	}
	
	public synchronized void Clear(){
		isEmptyViewAdded = false;
		iViewRectList.removeAllElements();
		iChildViewList.removeAllElements();
		iChildViewIdsList.removeAllElements();
	}
	
	/**
	 * Only the first matching id is updated; the same index is used for the rect vector because
	 * the vectors stay aligned. No Redraw is requested, so the caller must repaint.
	 */
	public synchronized void UpdateView(String aViewId, Image aView){
		if (!iChildViewIdsList.contains(aViewId))
			return;
		int lInd = iChildViewIdsList.indexOf(aViewId);
		if (lInd < iChildViewList.size()){
			iChildViewList.setElementAt(aView, lInd);
		}
		if (lInd < iViewRectList.size()){
			ViewRect lRect = (ViewRect)(iViewRectList.elementAt(lInd));
			lRect.SetView(aView);
		}
		iCurImage = PrepareImage();
	}
	
	/**
	 * Draws a light rounded panel behind the cached composite, which already contains every
	 * visible page.
	 */
	public synchronized void Paint(Graphics aGraphics){
		aGraphics.setColor(242, 242, 242);
		aGraphics.fillRoundRect(5, iStartY, iWidth - 10, iHeight, 10, 10);
		if (iCurImage != null)
			aGraphics.drawImage(iCurImage, iStartX, iStartY, Graphics.TOP | Graphics.LEFT);
	}

	
	private class ViewRect{
		private int iX;
		private int iWidth;
		private Image iImage;
		private int iIntialX;
		private boolean isEmptyView = false;
		
		public ViewRect(int aX, int aY, int aWidth, int aHeight){
			iX = aX;
			iWidth = aWidth;
			// ViewRect has no height of its own; this sets the outer PageSwipe height
			iHeight = aHeight;
			iIntialX = aX;
		}
		
		/**
		 * Steps x toward its resting position without overshooting; with initial 0, x -30 and aDx
		 * 20, x goes to -10 and then to 0.
		 */
		public void MoveInToOrgPosition(int aDx){
			if (iIntialX > iX){
				iX += aDx;
				if (iX > iIntialX){
					iX = iIntialX;
				}
			}
			else if (iIntialX < iX){
				iX -= aDx;
				if (iX < iIntialX){
					iX = iIntialX;
				}
			}
		}
		
		public void SetView(Image aImage){
			iImage = aImage;
		}
		
		/**
		 * Movement is capped at one own width right of rest; with initial 0 and width 240, x 230
		 * plus 20 gives 240.
		 */
		public void IncXBy(int aDx){
			if (iX + aDx > iIntialX + iWidth){
				iX = iIntialX + iWidth;
			}
			else
				iX += aDx;
		}
		
		/**
		 * Mirror of IncXBy: x never goes more than one width left of rest.
		 */
		public void DecXBy(int aDx){
			if (iX - aDx < iIntialX - iWidth){
				iX = iIntialX - iWidth;
			}
			else
				iX -= aDx;
		}
		
		/**
		 * True when the rect overlaps the composite's span from 0 to its own width.
		 */
		public boolean IsVisible(){
			if (iX + iWidth > 0 && iX < iWidth)
				return true;
			else return false;
		}
		
		public void Reset(int aX, int aY, int aWidth, int aHeight){
			iX = aX;
			iWidth = aWidth;
			iHeight = aHeight;
			iIntialX = aX;
		}
		
		public boolean IsInOrgPosition(){
			if (iIntialX == iX){
				return true;
			}
			else return false;
		}
		
		/**
		 * False once the rect is a full width away from rest in either direction, which ends the
		 * drag and the animation; true at rest.
		 */
		public boolean IsFurtherScrollable(){
			if (iIntialX > iX){
				if (iIntialX - iX >= iWidth){
					return false;
				}
				return true;
			}
			else if (iX > iIntialX){
				if (iX - iIntialX >= iWidth){
					return false;
				}
				return true;
			}
			
			return true;
		}
		
		/**
		 * Drawn at y 0 because the target is the composite image, not the screen.
		 */
		public synchronized void Paint(Graphics aGraphics){
			if (iImage == null) return;
			if (iX + iWidth > 0 && iX <= iWidth)
			aGraphics.drawImage(iImage, iX, 0, Graphics.TOP | Graphics.LEFT);
		}
		
	}
	
	/**
	 * Lays the slots out side by side in composite coordinates, starting one width left of the
	 * origin, so slot 1 sits at x 0 and is shown.
	 */
	private void ResetViewRects(){
		int lX = -iWidth;
		int lY = iStartY;
		for (int i = 0; i < iViewRectList.size(); i++){
			ViewRect lView = (ViewRect)iViewRectList.elementAt(i);
			lView.Reset(lX, lY, iWidth, iHeight);
			lX = lX + iWidth;
		}
	}
	
	private ViewRect GetViewRect(int aInd){
		return new ViewRect(iStartX - iWidth + aInd * iWidth, iStartY, iWidth, iHeight);
	}
	
	/**
	 * Ignores the drag once a placeholder in the next slot has slid in half a width; with width
	 * 240, further leftward drags stop after 120 px of blank page show.
	 */
	private synchronized void ScrollToNext(){
		if (isEmptyViewAdded){
			ViewRect lRect = (ViewRect)iViewRectList.elementAt(iCurFocusedInd + 1);
			if ((lRect.isEmptyView) && ((lRect.iIntialX - lRect.iX) >= lRect.iWidth/2)){
				return;
			}
		}
		isScrollingToNext = true;
		iViewsScrolled = true;
		for (int i = 0; i < iViewRectList.size(); i++){
			ViewRect lView = (ViewRect)iViewRectList.elementAt(i);
			if (lView.IsFurtherScrollable())
				lView.DecXBy(iDx);
		}
		iCurImage = PrepareImage();
		Redraw();
	}
	
	/**
	 * If the next slot is a placeholder the swipe is cancelled by snapping back. Otherwise the
	 * head entry is dropped from all three vectors and the listener is called before the new tail
	 * slot takes the last image. An image added at the tail during that callback is therefore the
	 * one shown. With two or fewer images left, a placeholder fills the tail.
	 */
	private synchronized void ScrollToNextComplete(){
		iViewsScrolled = false;
		if (isEmptyViewAdded){
			ViewRect lRect = (ViewRect)iViewRectList.elementAt(iCurFocusedInd + 1);
			if (lRect.isEmptyView){
				ResetViewRects();
				return;
			}
		}
		
		iViewRectList.removeElementAt(0);
		iChildViewList.removeElementAt(0);
		iChildViewIdsList.removeElementAt(0);
		if (iMoveListener != null){
			iMoveListener.OnMoveNext(iCurFocusedInd);
		}
		ViewRect lRect = GetViewRect(iViewRectList.size());
		
		if (iChildViewList.size() > 2){
			lRect.iImage = (Image)iChildViewList.elementAt(iChildViewList.size() - 1);
			isEmptyViewAdded = false;
		}
		else{
			lRect.iImage = iEmptyView;
			lRect.isEmptyView = true;
			iChildViewList.addElement(iEmptyView);
			iChildViewIdsList.addElement("");
			isEmptyViewAdded = true;
		}
		
		iViewRectList.addElement(lRect);	
		ResetViewRects();
		
		iCurImage = PrepareImage();
		Redraw();
	}
	
	/**
	 * Same half-width limit as ScrollToNext, applied to a placeholder in slot 0.
	 */
	private synchronized void ScrollToPrev(){
		if (isEmptyViewAdded){
			ViewRect lRect = (ViewRect)iViewRectList.elementAt(0);
			if ((lRect.isEmptyView) && ((lRect.iX - lRect.iIntialX) >= lRect.iWidth/2)){
				return;
			}
		}
		
		iViewsScrolled = true;
		isScrollingToNext = false;
		for (int i = 0; i < iViewRectList.size(); i++){
			ViewRect lView = (ViewRect)iViewRectList.elementAt(i);
			if (lView.IsFurtherScrollable())
				lView.IncXBy(iDx);
		}
		
		iCurImage = PrepareImage();
		Redraw();
	}
	
	/**
	 * Mirror of ScrollToNextComplete: drops the tail, notifies the listener, then fills slot 0
	 * from the head image or a placeholder.
	 */
	private synchronized void ScrollToPrevComplete(){
		iViewsScrolled = false;
		if (isEmptyViewAdded){
			ViewRect lRect1 = (ViewRect)iViewRectList.elementAt(0);
			if (lRect1.isEmptyView){
				ResetViewRects();
				return;
			}
		}
		
		iViewRectList.removeElementAt(iViewRectList.size() - 1);
		iChildViewList.removeElementAt(iChildViewList.size() - 1);
		iChildViewIdsList.removeElementAt(iChildViewIdsList.size() - 1);
		if (iMoveListener != null){
			iMoveListener.OnMovePrev(iCurFocusedInd);
		}
		
		ViewRect lRect = GetViewRect(0);
		
		if (iChildViewList.size() > 2){
			lRect.iImage = (Image)iChildViewList.elementAt(0);
			isEmptyViewAdded = false;
		}
		else{
			lRect.iImage = iEmptyView;
			lRect.isEmptyView = true;
			iChildViewList.insertElementAt(iEmptyView, 0);
			iChildViewIdsList.insertElementAt("", 0);
			isEmptyViewAdded = true;
		}
		iViewRectList.insertElementAt(lRect, 0);	
		ResetViewRects();
		iCurImage = PrepareImage();
		Redraw();
	}
	
	/**
	 * Builds a new image on each call; the black fill shows at the panel's rounded corners and
	 * wherever no page covers it.
	 */
	private Image PrepareImage(){
		Image lImage = Image.createImage(iWidth, iHeight);
		Graphics lGraphics = lImage.getGraphics();
		lGraphics.setColor(0, 0, 0);
		lGraphics.fillRect(0, 0, iWidth, iHeight);
		lGraphics.setColor(242, 242, 242);
		lGraphics.fillRoundRect(5, 0, iWidth - 10, iHeight, 10, 10);
		for (int i = 0; i < iViewRectList.size(); i++){
			ViewRect lView = (ViewRect)iViewRectList.elementAt(i);		
			if (lView.IsVisible())
				lView.Paint(lGraphics);
		}
		return lImage;
	}
	
	private void Redraw(){
		if (iDrawListener != null){
			iDrawListener.RedrawRequired();
		}
	}
	
	/**
	 * Continues the release direction, except when a placeholder waits at that end, in which case
	 * each slot eases back to rest and the swipe is cancelled.
	 */
	private synchronized void ScrollFurther(int aDeltaX, boolean aScrollNext){
		for (int i = 0; i < iViewRectList.size(); i++){
			ViewRect lView = (ViewRect)iViewRectList.elementAt(i);
			if (lView.IsFurtherScrollable()){
				if (aScrollNext){
					if (isEmptyViewAdded){
						ViewRect lRect = (ViewRect)iViewRectList.elementAt(iCurFocusedInd + 1);
						if (lRect.isEmptyView){
							lView.MoveInToOrgPosition(aDeltaX);
						}
						else lView.DecXBy(aDeltaX);
					}
					else{
						lView.DecXBy(aDeltaX);
					}
				}
				else {
					if (isEmptyViewAdded){
						ViewRect lRect = (ViewRect)iViewRectList.elementAt(0);
						if (lRect.isEmptyView){
							lView.MoveInToOrgPosition(aDeltaX);
							}
						else lView.IncXBy(aDeltaX);
					}
					else{
						lView.IncXBy(aDeltaX);
					}
				}
			}
		}
		iCurImage = PrepareImage();
	}
	
	// Animates the remaining scroll after the pointer is released, then completes the move
	static class ScrollThread extends Thread{
		final PageSwipe iPageSwipe;
		
		boolean iScrollNext;
		int	iDeltaX;
		
		public ScrollThread(PageSwipe aPageSwipe, boolean aScrollToNext) { 
			iPageSwipe = aPageSwipe;
			iDeltaX = 20;
			iScrollNext = aScrollToNext;
		}
		
		public void StartScroll(){
			start();
		}
		
		/**
		 * Watches slot 1, moving 20 px every 20 ms until it is at rest or a full width away, then
		 * runs the completion step; for example, with width 240, a slot at -150 steps to -170,
		 * -190 and so on, until the clamp stops it at -240.
		 */
		public void run() {
			iPageSwipe.iScrollInProgress = true;
			while (iPageSwipe.iViewRectList.size() > 1){
				ViewRect lView = (ViewRect)iPageSwipe.iViewRectList.elementAt(1);
				if (lView.IsFurtherScrollable()){
					if (!lView.IsInOrgPosition()){
						iPageSwipe.ScrollFurther(iDeltaX, iScrollNext);
						iPageSwipe.Redraw();
						try { Thread.sleep(20); } catch (InterruptedException e) { }
						continue;
					}
				}
			    if (iScrollNext)
			    	iPageSwipe.ScrollToNextComplete();
			   	else
			   		iPageSwipe.ScrollToPrevComplete();
			    
			    // Drags are accepted again only after the completion step has rebuilt the slots.
			    iPageSwipe.iScrollInProgress = false;
			    return;
			}
		    // Reached only when fewer than two slots exist, so nothing is animated.
		    iPageSwipe.iScrollInProgress = false;
		}
	}

}// end of class PageSwipe
