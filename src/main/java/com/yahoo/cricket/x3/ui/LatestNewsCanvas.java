/*
 * Shows a scrollable list of news headlines between a heading and a row of bottom tabs. Touches
 * become focus, scrolling, tab navigation or opening an article. The items are painted once into
 * an off-screen image, and iNewsItemStartYIndex records where each item starts in it. paint draws
 * that image shifted by iTranslationY, or, right after a press, redraws just the focused item on
 * top. The pointer handlers share the press point, the last pointer point and iTranslationY: a
 * press records the start and picks an item, a drag scrolls by the difference, and a release
 * decides between a tap and a drag. A set error dialog takes all painting and input, and while
 * loading is shown, presses and releases are ignored.
 */
package com.yahoo.cricket.x3.ui;

import com.yahoo.cricket.x3.model.NewsItem;
import com.yahoo.cricket.x3.utils.ProgressBar;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LatestNewsCanvas extends Canvas
{
	private Vector iLatestNews;
	private int iWidth;
	private int iFocusedItem;
	private NewsHeadlines iUI;
	/**
	 * Start offset of each item inside the list, not counting the heading; item i starts at the
	 * summed heights of items 0 to i-1.
	 */
	private int iNewsItemStartYIndex[];
	/**
	 * iDisplayHeight is fixed at 320 rather than read from the canvas; iImageHeight is the sum of
	 * all item heights.
	 */
	private int iDisplayWidth, iDisplayHeight, iImageHeight = 0;
	private Image iMutableImage;
	private int iTotalItems = 0;
	/**
	 * iTranslationY is the vertical scroll offset into the list image; the last pointer point is
	 * the reference for each drag step.
	 */
	protected int iTranslationX = 0, iTranslationY = 0, iLastPointerX = -1,
			iLastPointerY = -1;
	private boolean iIsTapped = false;
	private BottomTab1 iBottomTabs1;
	private Coordinate iTabListCoor;
	private ProgressBar iProgressBar;
	private boolean iShowProgress;
	private Image iHeaderBG;
	String iTabSeleIconPath[] =
	{ "/matches_select.png", "/news_select.png", "/teams_select.png" };
	Image iSeleTabImages[] = new Image[iTabSeleIconPath.length];
	String iTabUnSeIconPath[] =
	{ "/matches.png", "/news.png", "/teams.png" };
	Image iUnSeTabImages[] = new Image[iTabUnSeIconPath.length];
	/**
	 * Forces a full list paint even while loading is shown; each full paint clears it.
	 */
	private boolean iRefreshRequired;
	private DialogBox iErrorDialog;
	private int iOffset = 2;
	String iTabs[] =
	{ "Matches", "News", "More" };
	/**
	 * Set by showNotify so the next paint draws the list once before anything else.
	 */
	private boolean iIsShowNotify;
	private int iPressedY, iPressedX;
	/**
	 * When true, the next paint redraws only the focused item over the current screen.
	 */
	private boolean iItemToBeHighlited;
	/**
	 * Set when leaving for matches; afterwards paint and image creation do nothing.
	 */
	private boolean iIsExited = false;

	protected LatestNewsCanvas(Vector aLatestNews, NewsHeadlines aUI)
	{
		iWidth = getWidth();
		iUI = aUI;
		// The item width is a static shared by every LatestNewsItem, so this sets it for all of
		// them.
		LatestNewsItem.setWidth(iWidth);
		iFocusedItem = -1;
		iLatestNews = aLatestNews;
		iTotalItems = iLatestNews.size();
		iNewsItemStartYIndex = new int[iTotalItems];
		iImageHeight = 0;
		iDisplayWidth = getWidth();
		iDisplayHeight = 320;
		iBottomTabs1 = null;
		// Items stack top to bottom: heights 40 and 50 give start offsets 0 and 40 and an
		// iImageHeight of 90.
		for (int i = 0; i < iTotalItems; i++)
		{
			iNewsItemStartYIndex[i] = iImageHeight;
			iImageHeight += ((LatestNewsItem) iLatestNews.elementAt(i))
					.getHeight();
		}
		iProgressBar = null;
		iShowProgress = false;
		int i = 0;
		// A failed icon load only prints the stack trace, and the icons after it in the loop stay
		// null.
		try
		{
			// Create selected tab icons
			for (i = 0; i < iTabSeleIconPath.length; i++)
			{
				iSeleTabImages[i] = Image.createImage(iTabSeleIconPath[i]);
				// create unselected tab icons
				iUnSeTabImages[i] = Image.createImage(iTabUnSeIconPath[i]);
			}
			iHeaderBG = Image.createImage("/title_bg240x27.png");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		CreateMutableImage();
		iRefreshRequired = true;
		iIsShowNotify = false;
		iPressedY = 0;
		iPressedX = 0;
		StopLoading();
	}

	protected void setLatestNews(Vector aLatestNews)
	{
		iLatestNews = aLatestNews;
		iTotalItems = iLatestNews.size();
		// The old offsets and focus index may not fit the new list, so both are rebuilt.
		iNewsItemStartYIndex = new int[iTotalItems];
		iImageHeight = 0;
		for (int i = 0; i < iTotalItems; i++)
		{
			iNewsItemStartYIndex[i] = iImageHeight;
			iImageHeight += ((LatestNewsItem) iLatestNews.elementAt(i))
					.getHeight();
		}
		iFocusedItem = -1;
		CreateMutableImage();
		StopLoading();
		repaint();
	}

	public void ReleaseResources()
	{
		if (iLatestNews != null)
		{
			// Empties the vector object itself, so any other holder of the same vector also sees
			// it cleared.
			iLatestNews.removeAllElements();
			iLatestNews = null;
		}
		iMutableImage = null;
		iBottomTabs1 = null;
		iHeaderBG = null;
		iSeleTabImages = null;
		iUnSeTabImages = null;
	}

	private void CreateMutableImage()
	{
		if (iIsExited)
			return;
		// With no items the previous image, if any, is kept.
		if (iImageHeight == 0)
			return;
		// A blank band of heading height sits above the items, so drawing the image at
		// -iTranslationY puts the items just under the heading drawn later.
		iMutableImage = Image.createImage(iDisplayWidth, iImageHeight + iHeaderBG.getHeight());
		Graphics lGraphics = iMutableImage.getGraphics();
		lGraphics.setColor(0, 0, 0);
		lGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
		int lYCoor = iHeaderBG.getHeight();
		for (int i = 0; i < iTotalItems; i++)
		{
			LatestNewsItem lLatestNewsItem = (LatestNewsItem) iLatestNews
					.elementAt(i);
			lLatestNewsItem.paintAt(lGraphics, 0, lYCoor);
			lYCoor += lLatestNewsItem.getHeight();
		}
	}

	private void PaintScreenData(Graphics aGraphics)
	{
		if (iItemToBeHighlited)
		{
			// Only the focused item is redrawn, at its offset plus heading height minus scroll:
			// offset 40, heading 27 and scroll 10 give y 57.
			LatestNewsItem lLatestNewsItem = (LatestNewsItem) iLatestNews
					.elementAt(iFocusedItem);
			lLatestNewsItem.setFocus(true);
			lLatestNewsItem.paintAt(aGraphics, 0, iNewsItemStartYIndex[iFocusedItem]
					+ iHeaderBG.getHeight() - iTranslationY);
			iItemToBeHighlited = false;
		} else
		{
			// Clear the screen first: the list image may end above the tabs
			aGraphics.setColor(0, 0, 0);
			aGraphics.fillRect(0, 0, iDisplayWidth, iDisplayHeight);
			if (iMutableImage != null)
			{
				aGraphics.drawImage(iMutableImage, -iTranslationX,
						-iTranslationY, Graphics.TOP | Graphics.LEFT);
			}
		}
		SetUIHeading(aGraphics);
		DrawTabs(aGraphics);
		if (iShowProgress)
		{
			// While loading, every paint asks for another repaint.
			repaint();
		}
		iRefreshRequired = false;
	}

	protected void paint(Graphics aGraphics)
	{
		if (iIsExited)
			return;
		if (iIsShowNotify)
		{
			// After the canvas becomes visible, the list is drawn once, and the repaint that
			// follows runs the normal path below.
			PaintScreenData(aGraphics);
			iIsShowNotify = false;
			repaint();
			if (iProgressBar != null)
				iProgressBar.Refresh();
			return;
		}
		if (iErrorDialog != null)
		{
			iErrorDialog.ShowDialog(aGraphics);
			return;
		}
		// A full paint happens unless loading is shown; while loading without a pending refresh,
		// paint only starts the progress bar if it is not already running.
		if (!iShowProgress || iRefreshRequired)
		{
			PaintScreenData(aGraphics);
		} else if (iProgressBar != null && !iProgressBar.IsRunning())
		{
			iProgressBar.Start(aGraphics);
		}
	}

	private void SetUIHeading(Graphics aGraphics)
	{
		aGraphics.drawImage(iHeaderBG, 0, 0, Graphics.TOP | Graphics.LEFT);
		Font lFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		aGraphics.setFont(lFont);
		aGraphics.setColor(255, 255, 255);
		String lHeading = "Latest News";
		// Centres the heading: x is half the display width minus half the text width.
		aGraphics.drawString(lHeading, 0 + iDisplayWidth / 2
				- lFont.stringWidth(lHeading) / 2, iOffset * 2,
				Graphics.TOP | Graphics.LEFT);
	}

	private void DrawTabs(Graphics g)
	{
		// The tabs are built on first use, with the current Graphics, and anchored to the bottom
		// of the 320-pixel display.
		if (iBottomTabs1 == null)
		{
			BottomTab1.SetDisplayWidth(iDisplayWidth);
			iBottomTabs1 = new BottomTab1(iSeleTabImages, iUnSeTabImages,
					iTabs, g);
			iTabListCoor = new Coordinate(0, iDisplayHeight
					- iBottomTabs1.GetItemHeight());
			iBottomTabs1.SetStartCoordinate(iTabListCoor);
		}

		iBottomTabs1.CustomPaint();
	}

	protected void pointerPressed(int x, int y)
	{
		if (iErrorDialog != null)
		{
			iErrorDialog.PointerPressed(x, y);
			return;
		} else if (iShowProgress)
			return;
		iPressedY = y;
		iPressedX = x;
		iLastPointerX = x;
		iLastPointerY = y;
		// In the tab row, the first third passes tab 1 and the last third passes tab 3; the middle
		// tab, for this screen, does nothing.
		if (y > iTabListCoor.YCoor())
		{
			if (x > 0 && x < iBottomTabs1.GetBottomTabWidth())
			{
				iBottomTabs1.TabPressed(1);
				repaint();
				return;
			}
			if (x > iBottomTabs1.GetBottomTabWidth() * 2
					&& x < iBottomTabs1.GetBottomTabWidth() * 3)
			{
				iBottomTabs1.TabPressed(3);
				repaint();
			}
			return;
		} else
		{
			// Presses on the heading or on the tab strip select nothing.
			if (y < iHeaderBG.getHeight()
					|| y > iDisplayHeight - iBottomTabs1.GetItemHeight())
			{
				return;
			}

			// Find the last item starting at or above the touched position, within the list
			int lItemStartYCoor = 0;
			// Converts screen y to a list offset: y 100 with heading 27 and scroll 50 gives 123.
			int lSelectedItemYCoor = y - iHeaderBG.getHeight() + iTranslationY;
			if (iFocusedItem != -1)
				((LatestNewsItem) iLatestNews.elementAt(iFocusedItem))
						.setFocus(false);
			// Scanning from the last item back, the first item starting at or above the offset is
			// the one touched; offsets at or past iImageHeight select nothing and leave focus
			// cleared.
			for (int lInd = iTotalItems - 1; lInd >= 0; lInd--)
			{
				lItemStartYCoor = iNewsItemStartYIndex[lInd];
				if (lSelectedItemYCoor >= lItemStartYCoor && lSelectedItemYCoor < iImageHeight)
				{
					iItemToBeHighlited = true;
					iFocusedItem = lInd;
					((LatestNewsItem) iLatestNews.elementAt(iFocusedItem))
							.setFocus(true);
					repaint();
					break;
				}
			}
			return;
		}
	}

	protected void pointerReleased(int x, int y)
	{
		if (iErrorDialog != null)
		{
			iErrorDialog.PointerReleased(x, y);
			return;
		} else if (iShowProgress)
			return;
		// Check for bottom tabs click
		if (y > iTabListCoor.YCoor())
		{
			if (x > 0 && x < iBottomTabs1.GetBottomTabWidth())
			{
				iBottomTabs1.TabReleased();
				repaint();
				iIsExited = true;
				iUI.GoToMatches();
				return;
			}
			if (x > iBottomTabs1.GetBottomTabWidth() * 2
					&& x < iBottomTabs1.GetBottomTabWidth() * 3)
			{
				iBottomTabs1.TabReleased();
				repaint();
				iUI.GoToOptions();
			}
		}
		// A release within 10 pixels of the press on both axes counts as a tap, but only if both
		// points lie between the heading and the tabs.
		if (Math.abs(iPressedY - y) < 10 && Math.abs(iPressedX - x) < 10)
		{
			if (iPressedY > iHeaderBG.getHeight()
					&& iPressedY < iDisplayHeight
							- iBottomTabs1.GetItemHeight() && y > iHeaderBG.getHeight()
					&& y < iDisplayHeight - iBottomTabs1.GetItemHeight())
			{
				iIsTapped = true;
			}
		} else
		{
			iIsTapped = false;
			iLastPointerX = -1;
			iLastPointerY = -1;
		}
		// A tap opens the article; any other release drops the highlight so the next paint shows
		// the whole list again.
		if (iIsTapped)
		{
			iIsTapped = false;
			iUI.GoTONewsArticle();
		} else
		{
			iItemToBeHighlited = false;
			repaint();
		}
	}

	protected void pointerDragged(int x, int y)
	{
		if (iErrorDialog != null)
			return;
		if (!iShowProgress)
		{
			// Over the heading or the tabs, only the reference point moves, so the list does not
			// jump when the finger comes back.
			if (y < iHeaderBG.getHeight()
					|| y > iDisplayHeight - iBottomTabs1.GetItemHeight())
			{
				iLastPointerX = x;
				iLastPointerY = y;
				return;
			}
			iItemToBeHighlited = false;
			iIsTapped = false;
			// The delta is last minus current, so dragging upward raises iTranslationY and moves
			// the list up.
			ScrollNewsList(iLastPointerX - x, iLastPointerY - y);
			iLastPointerX = x;
			iLastPointerY = y;
		}
	}

	/**
	 * Scroll the news list based on the delta coordinates 
	 * @param deltaX
	 * @param deltaY
	 */
	private void ScrollNewsList(int deltaX, int deltaY)
	{
		// the list shows between the heading and the tabs
		int lListEnd = iImageHeight + iHeaderBG.getHeight() + iBottomTabs1.GetItemHeight();
		// Scrolls only when the list, heading and tabs together are taller than the display, and
		// clamps to 0 through lListEnd - iDisplayHeight; list 500, heading 27 and tabs 40 give 567
		// and a maximum scroll of 247.
		if (lListEnd > iDisplayHeight)
		{
			iIsTapped = false;
			iTranslationY += deltaY;
			if (iTranslationY < 0)
				iTranslationY = 0;
			else if ((iTranslationY + iDisplayHeight) > lListEnd)
				iTranslationY = lListEnd - iDisplayHeight;
		}
		repaint();
	}
	
	protected NewsItem getFocusedNewsItem()
	{
		// Needs a focused item; with iFocusedItem at -1, elementAt throws.
		return (((LatestNewsItem)iLatestNews.elementAt(iFocusedItem)).getNewsItem());
	}

	public void StartLoading()
	{
		// Takes the shared progress bar and routes both its repaint and stop callbacks to this
		// canvas's repaint.
		iProgressBar = ProgressBar.GetInstance();
		iProgressBar.SetRepaintListener(new ProgressBar.ProgressBarRepaintListener()
		{
			// Callback function to refresh the screen containing
			// progress bar
			public void OnProgressBarRepainted()
			{
				LatestNewsCanvas.this.repaint();
			}
		});
		iProgressBar.SetStopListener(new ProgressBar.ProgressBarStopListener()
		{
			public void OnProgressBarStopped()
			{
				LatestNewsCanvas.this.repaint();
			}
		});
		iShowProgress = true;
		repaint();
	}

	public void StopLoading()
	{
		if (iProgressBar != null && iProgressBar.IsRunning())
			iProgressBar.Stop();
		// Dropping the reference and the flag returns paint and touches to list mode.
		iProgressBar = null;
		iShowProgress = false;
	}

	public void ShowErrorDialog(DialogBox aDialogBox)
	{
		iErrorDialog = aDialogBox;
		repaint();
	}

	public void HideErrorDialog()
	{
		// Makes the next paint redraw the list even if loading is still shown.
		iRefreshRequired = true;
		iErrorDialog = null;
		repaint();
	}

	@Override
	protected void hideNotify()
	{
	}

	@Override
	protected void showNotify()
	{
		iIsShowNotify = true;
		repaint();
	}
}
