/*
 * Screen lifecycle callbacks: resume, pause, and report the screen's name.
 */
package com.yahoo.cricket.x3.ui;

public interface Activity
{
	public void Resume();
	public void Pause();
	public String GetActivityName();
}
