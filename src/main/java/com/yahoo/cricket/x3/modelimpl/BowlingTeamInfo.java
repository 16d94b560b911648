/*
 * Keeps the bowling side's per-bowler figures for one innings, indexing the same BowlerDetails
 * objects both by id in a Hashtable and in arrival order in a Vector. The first non-null list
 * given to UpdateBowlerDetails or SetBowlingDetails becomes the stored list. Later lists are
 * merged into it by id: figures are copied onto the stored objects and unknown bowlers are
 * appended. While merging, it tracks the current and previous bowler and notifies the change or
 * update listener. Whenever a bowler is handed out, SetProfile fills in name and style fields from
 * the squad, so SetTeamSquad must be called first for those fields to be set.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BowlingTeam;
import com.yahoo.cricket.x3.model.CommentaryItem;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.TeamItem;

import java.util.Hashtable;
import java.util.Vector;

public class BowlingTeamInfo implements BowlingTeam
{
	String 					iTeamId;
	int 					iInns;
	TeamInfo 				iTeamInfo;
	EndOfOverListner		iEndOfOverListener;
	BowlerChangeListner		iBowlerChangeListener;
	BowlerUpdateListener	iBowlerUpdateListener;
	/**
	 * The entry whose status is "2"; it stays null until a list holding such a bowler arrives.
	 */
	BowlerDetails			iCurBowler;
	/**
	 * Set only when a different bowler takes status "2" during a merge; it holds whatever
	 * iCurBowler was at that moment.
	 */
	BowlerDetails			iPrevBowler;
	MatchTeamSquad			iSquad;
	CustomBaseIterator 		iBowlerIterator;
	/**
	 * Maps GetId() to the same objects held in iBowlerDetailsList, so an entry added to one must
	 * also be added to the other.
	 */
	Hashtable				iBowlerDetails;
	/**
	 * A null value means no data has arrived yet, and the next list is adopted as it is instead of
	 * being merged.
	 */
	Vector					iBowlerDetailsList;
	
	public BowlingTeamInfo()
	{
		iTeamId = "null";
		iEndOfOverListener = null;
		iBowlerChangeListener = null;
		iBowlerDetails = new Hashtable();
	}	
		
	void SetTeamSquad(MatchTeamSquad aSquad)
	{
		iSquad = aSquad;
	}
	
	/**
	 * Entries whose getIsBall is 0 are ignored. Only ball number 6 fires OnEndOfOver; balls 1 to 5
	 * do nothing, as does any ball when no listener is set.
	 */
	public void Update(CommentaryItem aCommentary)
	{
		if(aCommentary.getIsBall() == 0)
		{
			return;
		}
		
		if(aCommentary.getBallNum() == 6 && iEndOfOverListener != null)
		{
			iEndOfOverListener.OnEndOfOver();
		}
	}
	
	public void Update(BowlingTeamInfo aUpdate)
	{
		UpdateBowlerDetails(aUpdate.iBowlerDetailsList);
	}
	
	/**
	 * Copies only match figures and status, so aCur keeps its identity and its profile fields;
	 * references already held by the list, the map or listeners see the new values.
	 */
	void UpdateBowlerFields(BowlerDetails aLat, BowlerDetails aCur)
	{
		aCur.SetStatus(aLat.GetStatus());
		aCur.SetNumberOfOversBowled(aLat.GetNumberOfOversBowled());
		aCur.SetNumberOfMaidens(aLat.GetNumberOfMaidens());
		aCur.SetRuns(aLat.GetRuns());
		aCur.SetWicketsTaken(aLat.WicketsTaken());
		aCur.SetEconomyRate(aLat.GetEconomyRate());
		aCur.SetWides(aLat.GetWides());
		aCur.SetNoBalls(aLat.GetNoBalls());
		aCur.SetTotalExtras(aLat.GetTotalExtras());
	}
	
	public void UpdateBowlerDetails(Vector aDetails)
	{
		if(aDetails == null)
		{
			return;
		}
		
		// The first list is stored by reference, so later merges append to the caller's Vector.
		if(iBowlerDetailsList==null)
		{
			SetBowlingDetails(aDetails);
			return;
		}

		// Status "2" marks the bowler who is currently bowling
		for(int i=0; i < aDetails.size(); i++)
		{
			BowlerDetails lLat = (BowlerDetails)aDetails.elementAt(i);
			BowlerDetails lCur = (BowlerDetails)iBowlerDetails.get(lLat.GetId());
			// A bowler not seen before is stored as the incoming object itself, not as a copy.
			if(lCur == null)
			{
				System.out.println("BowlingTeamInfo:UpdateBowlerDetails-Latest bowler is added");
				iBowlerDetails.put(lLat.GetId(), lLat);
				iBowlerDetailsList.addElement(lLat);			
				if(lLat.GetStatus().equals("2"))
				{
					iPrevBowler = iCurBowler;
					iCurBowler = lLat;
					SetProfile(iCurBowler);
					if(iBowlerChangeListener!=null)
					{
						iBowlerChangeListener.OnBowlerChange(lLat);
					}
				}
			}
			else if(!lCur.GetStatus().equals("2") && lLat.GetStatus().equals("2"))
			{
				// The status test runs before UpdateBowlerFields overwrites lCur's status; if the
				// copy came first, this branch could never be taken. Unlike the other branches,
				// this one does not refresh the profile.
				iPrevBowler = iCurBowler;
				iCurBowler = lCur;
				UpdateBowlerFields(lLat, lCur);
				if(iBowlerChangeListener!=null)
				{
					iBowlerChangeListener.OnBowlerChange(lCur);
				}
			}
			else if(lLat.GetStatus().equals("2"))
			{
				// The same bowler is still bowling, so iPrevBowler is left alone and the update
				// listener is told instead of the change listener.
				iCurBowler = lCur;
				SetProfile(iCurBowler);
				
				UpdateBowlerFields(lLat, lCur);
				if(iBowlerUpdateListener != null)
					iBowlerUpdateListener.OnBowlerUpdate(lCur);
			}
			else
			{
				// A bowler who is not bowling now only has figures refreshed; the current bowler
				// is not changed.
				UpdateBowlerFields(lLat, lCur);
			}
		}
	}
	
	public void SetEndOfOverListner(EndOfOverListner aListner)
	{
		iEndOfOverListener = aListner;
	}
	
	public void UnsetEndOfOverListner()
	{
		iEndOfOverListener = null;
	}
	
	public void SetBowlerChangeListner(BowlerChangeListner aListner)
	{
		iBowlerChangeListener = aListner;
	}
	
	public void UnsetBowlerChangeListner()
	{
		iBowlerChangeListener = null;
	}
	
	/**
	 * The map is not cleared first, so ids from an earlier list stay indexed. If several entries
	 * report IsNowBowling, the last one in the list becomes the current bowler.
	 */
	public void SetBowlingDetails(Vector aDetails)
	{
		iBowlerDetailsList = aDetails;
		if(iBowlerDetailsList == null){
			return;
		}
		for(int i=0; i < iBowlerDetailsList.size(); i++)
		{
			BowlerDetails lDet = (BowlerDetails)iBowlerDetailsList.elementAt(i);
			iBowlerDetails.put(lDet.GetId(), lDet);

			if(lDet.IsNowBowling())
			{
				iCurBowler = lDet;
				SetProfile(iCurBowler);
			}
		}
	}

	/**
	 * Returns without changes when there is no squad, when the bowler is null, or when the squad
	 * has no profile for that id.
	 */
	void SetProfile(BowlerDetails aDetails)
	{
		if(iSquad == null || aDetails == null){
			return;
		}
		PlayerProfile lProfile = iSquad.PlayerProfile(aDetails.GetId());
		if(lProfile == null){
			return;
		}
		if(aDetails.GetStatus().equals("2")){
			iCurBowler = aDetails;
		}
		aDetails.SetBattingStyle(lProfile.GetBattingStyle());
		aDetails.SetBowlingStyle(lProfile.GetBowlingStyle());
		aDetails.SetFullName(lProfile.GetFullName());
		aDetails.SetShortName(lProfile.GetShortName());
		aDetails.SetMediumName(lProfile.GetMediumName());
		aDetails.SetGender(lProfile.GetGender());
		aDetails.SetBirthDate(lProfile.GetBirthDate());
		aDetails.SetThumbnailUrl(lProfile.GetThumbnailUrl());
		aDetails.SetAge(lProfile.Age());
	}

	
	/**
	 * Each call builds a fresh iterator that reads the live list, so bowlers added later are
	 * visible. The position starts at -1; Begin and Init set it to 0. With 3 bowlers: Begin gives
	 * 0, Next gives 1 and GetItem returns element 0, and so on until Next gives 3 and GetItem
	 * returns element 2.
	 */
	public CustomBaseIterator FullBowlerDetails() {
			iBowlerIterator = new CustomBaseIterator() {
				int iCurCount=-1;				
				public int End() {
					if(iBowlerDetailsList == null || iBowlerDetailsList.size()<=0)
					{
						return SUCCESS;
					}
					iCurCount = iBowlerDetailsList.size();
					return SUCCESS;
				}

				public int Begin() 
				{
					if(iBowlerDetailsList == null || iBowlerDetailsList.size()<=0)
					{
						return SUCCESS;
					}
					iCurCount = 0;					
					return SUCCESS;
				}
				
				public void RebuildIterator()
				{
				}

				public int Next() 
				{
					// Stops at size, so repeated Next calls at the end keep returning size.
					if(iBowlerDetailsList != null && iCurCount < iBowlerDetailsList.size())
						iCurCount++;
					return iCurCount;
				}

				public int Prev() 
				{
					// Does not go below 0.
					if(iBowlerDetailsList != null && iBowlerDetailsList.size() > 0)
					{
						if(iCurCount > 0)
							iCurCount--;
					}
					return iCurCount;
				}

				// The position has already been advanced past the item by Next()
				public Object GetItem() 
				{
					BowlerDetails lDetails = (BowlerDetails)iBowlerDetailsList.elementAt(iCurCount-1);
					SetProfile(lDetails);

					return lDetails;
				}

				// Reports true both before Begin, at -1, and once the position reaches size, for
				// example at 3 with 3 bowlers.
				public boolean IsNextNotReady()
				{
					if(iBowlerDetailsList == null)
					{
						return true;
					}
					else
					{
						if(iCurCount < 0 || iCurCount >= iBowlerDetailsList.size())
						{
							return true;				
						}
						else
						{
							return false;
						}
					}				
				}

				public void MoreItemsAvailable(int aCount) {
					return;
					
				}

				public void Init() {
					if(iBowlerDetailsList == null || iBowlerDetailsList.size()<=0)
					{
						return;
					}
					iCurCount = 0;
					
				}

				public int GetPosition() {
					return iCurCount;
				}

				public void SetPosition(int aItemIndex) {
				}
			};
		return iBowlerIterator;
	}

	/**
	 * The profile is refreshed on every call; null is returned while no current bowler is known.
	 */
	public BowlerDetails CurBowler()
	{
		SetProfile(iCurBowler);
		return iCurBowler;
	}
	
	public String CurrentBowlerName() {
		return "null";
	}
	
	public BowlerDetails PrevBowler()
	{
		return iPrevBowler;
	}
	
	public void SetPreviousBowlerId(BowlerDetails aBowler) {
		
	}
	public void SetCurrentBowlerId(BowlerDetails aBowler) {
		
	}
	
	/**
	 * Returns null for a null item or id, an empty map, or an unknown id; SetProfile accepts that
	 * null without effect.
	 */
	public BowlerDetails GetBowlerDetails(CommentaryItem aItem) {
		if ((aItem == null) || (aItem.getBowlerID() == null)) {
			return null;
		}
		if((this.iBowlerDetails == null) || (this.iBowlerDetails.size() == 0)) {
			return null;
		}
		
		BowlerDetails lDetails = (BowlerDetails) (this.iBowlerDetails.get(aItem .getBowlerID()));
		SetProfile(lDetails);
		return lDetails;
		
	}
	
	public String PreviousBowlerName() {
		return "null";
	}
	
	public String TeamId()
	{
		return iTeamId;
	}

	public TeamItem TeamInfo() {
		return iTeamInfo; 
	}
	
	public int Innings()
	{
		return iInns;
	}
	
	public void SetTeamInfo(TeamInfo aTeamInfo) 
	{
		iTeamInfo = aTeamInfo;
		
	}
}
