/*
 * Mutable x/y point for screen positions; the no-argument constructor gives the origin (0, 0).
 */
package com.yahoo.cricket.x3.ui;

class Coordinate
{
	private int iX;
	private int iY;
	
	public Coordinate()
	{
		this(0, 0);
	}

	public Coordinate(int aX, int aY)
	{
		iX = aX;
		iY = aY;
	}

	public int XCoor()
	{
		return iX;
	}

	public int YCoor()
	{
		return iY;
	}

	public void SetX(int aX)
	{
		iX = aX;
	}
	
	public void SetY(int aY)
	{
		iY = aY;
	}
}
