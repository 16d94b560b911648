/*
 * Pairs an item object with one of three integer type codes.
 */
package com.yahoo.cricket.x3.ui;

class PartnershipViewItem 
{
	static final int EFallOfWicketItem =  0;
	static final int EPartnershipUpdateItem =  1;
	static final int ENextBatsmenItem =  2;
	
	int iItemType;
	Object iItem;
}
