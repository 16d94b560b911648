/*
 * Keeps the batting side's live state: extras and wicket counts as strings, the batsmen list with
 * a by-id table, the striker and non-striker, the current partnership and the fall-of-wicket list.
 * Update(BattingTeamInfo) merges a fresh snapshot into this object. It matches batsmen by index
 * against the stored entries and fires the registered listeners when it sees a status change. Two
 * anonymous iterators walk the live lists. Each item they return is first filled from the squad
 * profile through SetProfile, which can also move the striker or non-striker reference.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.BattingTeam;
import com.yahoo.cricket.x3.model.CommentaryItem;
import com.yahoo.cricket.x3.model.CustomBaseIterator;
import com.yahoo.cricket.x3.model.TeamItem;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

import java.util.Hashtable;
import java.util.Vector;

public class BattingTeamInfo implements BattingTeam
{

      public void SetTeamId(String aId) 
      {
          iBattingTeamId = aId;
      }

      public void SetByes(String aByes)
      {
          iByes = aByes;
      }
      
      public String Byes()
      {
          return iByes;
      }

      public void SetWides(String aWides)
      {
          iWides = aWides;
      }
      
      public String Wides()
      {
          return iWides;
      }

      public String NoBalls()
      {
          return iNb;
      }

      
      public void SetNoBalls(String aNb)
      {
          iNb = aNb;
      }

      public void SetExtraRuns(String aRuns)
      {
          iExtraRuns = aRuns;
      }

      public String ExtraRuns()
      {
          return iExtraRuns;
      }

      public void SetLb(String aLb)
      {
          iLb = aLb;
      }
      public String LegByes()
      {
          return iLb;
      }

      public String GetByes()
      {
          return iByes;
      }

      public String GetLegByes()
      {
          return iLb;
      }

      public String GetWides()
      {
          return iWides;
      }

      public String GetNoBalls()
      {
          return iNb;
      }

      public String GetExtraRuns()
      {
          return iExtraRuns;
      }
      
      /**
       * The other extras start as the literal text "null", not a Java null, and the total starts
       * as "0". Callers see these strings until a setter or Update(BattingTeamInfo) replaces them.
       */
      String iExtraRuns = Integer.toString(0)  ;
      String iLb  = "null";
      String iNb = "null";
      String iWides = "null";
      String iByes = "null";

      String iWicketsFall = "null";
      String iWicketsRemaining = "null";
      /**
       * Each listener is null until it is set and goes back to null on Unset; every place that
       * fires one checks for null first.
       */
      NewBatsmenListner iNewBatsmenListener = null;
      StrikerChangeListner iStrikerListener = null;
      HighRunNotifyListner iHighRunListener = null;
      
      String iBattingTeamId;
      TeamInfo iTeamInfo;

      FallOfWicketListner iFowListener = null;
      PartnershipUpdateListner iPartUpdateListener = null;
      PartnershipBrokenListner iParBrokenListener = null;
    
      /**
       * These point at entries of the batsmen list. SetBatsmenDetails picks them by status "2" and
       * "3", and UpdateBatsmanDetails and SetProfile may later move them.
       */
      BatsmanDetails iStriker;
      BatsmanDetails iNonStriker;

      YahooCricketEngineModel.PartnershipInfo iCurPartnerShip;
      /**
       * The Vector keeps batting order for the index comparison in UpdateBatsmanDetails and for
       * the scorecard iterator. The Hashtable keys the same objects by player id, and its entries
       * are only added or overwritten, never removed.
       */
      Vector iBatsmenDetailsList;
      Hashtable iBatsmenDetails;
      CustomBaseIterator iBatsmenIterator;
      CustomBaseIterator iBowlerIterator;
      /**
       * iFowHash is filled only by SetFowList, so a longer list taken in by UpdateFow is not added
       * to it.
       */
      Vector iFowList;
      Hashtable iFowHash;
      CustomBaseIterator iFowIterator;
      
      /**
       * This stays null until SetTeamSquad runs, and while it is null SetProfile leaves every
       * batsman untouched.
       */
      MatchTeamSquad iSquad;
      
      public BattingTeamInfo()
      {
          iBattingTeamId = "null";
          iSquad = null;
          // Init must run before any update, because SetBatsmenDetails and SetFowList put into the
          // Hashtables it creates. Both lists stay null until the first data arrives.
          Init(); 
      }
      
      public void Init()
      {
          iCurPartnerShip = new  YahooCricketEngineModel.PartnershipInfo();
          iBatsmenDetails =  new Hashtable(); 
          iFowHash =  new Hashtable(); 
      }
      
      void SetTeamSquad(MatchTeamSquad aSquad)
      {
          iSquad = aSquad;
      }
            
      /**
       * Ball items are ignored outright, so an item flagged both as a ball and as a fall of wicket
       * does nothing. For a fall-of-wicket item, the fall-of-wicket listener gets the stored
       * striker first and the partnership-broken listener is told second. No stored data changes
       * here.
       */
      public void Update(CommentaryItem aCommentary) 
      {
          if(aCommentary.getIsBall() == 1)
          {
              return;
          }
          if(aCommentary.getIsFallOfWicket() == 1)
          {
              if(iFowListener != null)
              {
                  iFowListener.OnFallOfWicket(iStriker);
              }
              if(iParBrokenListener != null)
              {
                  iParBrokenListener.OnPartnershipBroken();           
              }
          }
       }
      
      public void UpdatePartnership(YahooCricketEngineModel.PartnershipInfo aInfo)
      {
          // The listener runs before the field changes, so on a direct call CurPartnershipInfo
          // still returns the old partnership. Update(BattingTeamInfo) assigns the field
          // beforehand, so in that case it returns the new one.
          if(iPartUpdateListener != null)
          {
              iPartUpdateListener.OnPartnerShipUpdate(aInfo);
          }
          iCurPartnerShip = aInfo;
      }
      
      /**
       * Merges a fresh snapshot into this object; aTeam must be non-null. The squad, team info,
       * wickets remaining and team id are kept from this object.
       */
      public void Update(BattingTeamInfo aTeam)
      {
          iExtraRuns = aTeam.ExtraRuns() ;
          iLb = aTeam.LegByes();
          iNb = aTeam.NoBalls();
          iWides = aTeam.Wides();
          iByes = aTeam.Byes();
          iWicketsFall = aTeam.WicketsFall();
          // These copies are provisional. The merge below can move either reference to this
          // object's own matching entry, so afterwards they may point into the stored list instead
          // of aTeam's.
          iStriker = aTeam.iStriker;
          iNonStriker = aTeam.iNonStriker;
          UpdateBatsmanDetails(aTeam.iBatsmenDetailsList);
          iCurPartnerShip = aTeam.iCurPartnerShip;
          UpdateFow(aTeam.iFowList);
          UpdatePartnership(aTeam.iCurPartnerShip);            
      }
      
      
      public void SetStrikerChangeListner(StrikerChangeListner aListner)
      {
          iStrikerListener  = aListner;
      }
      
      public void UnsetStrikerChangeListner()
      {
          iStrikerListener  = null;
      }
      
      public void SetNewBatsmenListner(NewBatsmenListner aListner)
      {
          iNewBatsmenListener  = aListner;
      }
      
      public void UnsetNewBatsmenListner()
      {
          iNewBatsmenListener  = null;
      }

      public void SetHighRunNotifyListner(HighRunNotifyListner aListner)
      {
          iHighRunListener  = aListner;
      }
      
      public void UnsetHighRunNotifyListner()
      {
          iHighRunListener  = null;
      }
      
      public void SetFowListner(FallOfWicketListner aListner)
      {
          iFowListener  = aListner;
      }
      
      public void UnsetFowListner()
      {
          iFowListener  = null;
      }
      
      public void SetPartnershipBrokenListner(PartnershipBrokenListner aListner)
      {
          iParBrokenListener  = aListner;
      }
      
      public void UnsetPartnershipBrokenListner()
      {
          iParBrokenListener  = null;
      }
      
      public void SetPartnerShipUpdateListner(PartnershipUpdateListner aListner)
      {
          iPartUpdateListener  = aListner;
      }
      
      public void UnsetPartnerShipUpdateListner()
      {
          iPartUpdateListener  = null;
      }
      
      /**
       * Null input keeps the old list. An entry with status "2" becomes the striker and one with
       * "3" the non-striker; the last match wins, and the old reference stays if nothing matches.
       * The vector itself becomes the stored list, and ids missing from it stay in the table.
       */
      public void SetBatsmenDetails(Vector aDetails)
      {
          if(aDetails == null)
          {
              return;
          }
          BatsmanDetails lDet;
          for(int i = 0 ; i < aDetails.size() ; i++)
          {
              lDet = (BatsmanDetails)aDetails.elementAt(i);
              if(lDet.GetStatus().equals("2"))
              {
                  iStriker = lDet;
              }
              else if(lDet.GetStatus().equals("3"))
              {
                  iNonStriker = lDet;
              }
              iBatsmenDetails.put(lDet.GetId(), lDet);
          }
          iBatsmenDetailsList = aDetails;
      }


      /**
       * Null input, no squad or no profile for the id all return with nothing changed. Otherwise a
       * status of "2" or "3" also makes this entry the striker or non-striker, so reading iterator
       * items can move those references. The names, styles, gender, birth date, thumbnail and age
       * are then copied from the profile.
       */
      void SetProfile(BatsmanDetails aDetails)
      {
          if(aDetails == null)
          {
              return;
          }
          if(iSquad == null)
          {
              return;
          }
          
          PlayerProfile lProfile = iSquad.PlayerProfile(aDetails.GetId());
          if(lProfile == null)
          {
              return;
          }

          if(aDetails.GetStatus().equals("2"))
          {
              iStriker = aDetails;
          }
          else if(aDetails.GetStatus().equals("3"))
          {
              iNonStriker = aDetails;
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
       * Each call builds a new iterator and also stores it in iBatsmenIterator. The iterator reads
       * iBatsmenDetailsList at every call, so a list replaced later is seen at once. Its position
       * starts at -1 and reaches 0 only through Init or Begin on a non-empty list.
       */
      public CustomBaseIterator FullBatsmenScorecard()
      { 
          if(iBatsmenDetails == null)
          {
              return null;
          }
          iBatsmenIterator = new CustomBaseIterator()
          {
              int iCurCount = -1;
              public void SetPosition(int aPos)
              {
              }

              public void RebuildIterator()
              {   
              }

              public int Prev() 
              {
                  if(iCurCount > 0)
                  {
                      iCurCount--;
                  }
                  return iCurCount;
              }
              // Advances up to the list size, one past the last index, where GetItem returns null.
              // For three batsmen starting from 0, successive calls return 1, 2, 3, then 3 again.
              public int Next() 
              {
                  if(iBatsmenDetailsList == null)
                  {
                      return iCurCount;
                  }
                  if(iCurCount < iBatsmenDetailsList.size())
                  {
                      iCurCount++;
                  }
                  return iCurCount;
              }

              public void MoreItemsAvailable(int aCount)
              {
                 
              }
              public boolean IsNextNotReady()
              { 
                  if(iBatsmenDetailsList == null)
                  {
                      return true;
                  }
                  if((iCurCount >= 0 )&& (iCurCount < iBatsmenDetailsList.size()))
                  {
                      return false;
                  }
                      return true;
              }

              public void Init()
              { 
                  if((iBatsmenDetailsList != null)&&(iBatsmenDetailsList.size() > 0))
                  {
                      iCurCount = 0;
                  }
                  
              }

              public int GetPosition()
              {
                  return iCurCount;
              }
              
              // Returns null for a missing or empty list or for a position outside 0 to size-1;
              // otherwise the entry is refreshed from the squad before it is returned.
              public Object GetItem()
              {
                  if(iBatsmenDetailsList == null)
                  {
                      return null;
                  }
                  if(iBatsmenDetailsList.size() == 0)
                  {
                      return null;
                  }
                  if((iCurCount >= 0 )&& (iCurCount < iBatsmenDetailsList.size()))
                  {
                      
                      BatsmanDetails lDetails = (BatsmanDetails) iBatsmenDetailsList.elementAt(iCurCount); 
                      SetProfile(lDetails);
                      return lDetails;
                  }
                  return null;
              }

              // Leaves the position one past the last entry, where GetItem returns null until Prev
              // steps back.
              public int End()
              {
                  if((iBatsmenDetailsList != null)&&(iBatsmenDetailsList.size() > 0))
                  {
                      iCurCount = iBatsmenDetailsList.size();
                  }
                  return SUCCESS;
              }
                
              public int Begin()
              {                   
                  if((iBatsmenDetailsList != null)&&(iBatsmenDetailsList.size() > 0))
                  {
                      iCurCount = 0;
                  }
                  return SUCCESS;
              }
          };
     
          return iBatsmenIterator;
      }


      public BatsmanDetails RecentDismissedBatsmen()
      {
          return null;
      }

      /**
       * Copies only the seven scoring and status fields into aTo. The existing object keeps its
       * identity and the profile fields filled by SetProfile, so references held as striker or
       * passed to listeners stay current.
       */
      public void UpdateBatsmenFields(BatsmanDetails aFrom, BatsmanDetails aTo)
      {
          aTo.SetDismissalDetails(aFrom.DismissalDetails());
          aTo.SetStatus(aFrom.GetStatus());
          aTo.SetRuns(aFrom.GetRuns());
          aTo.SetBallsFaced(aFrom.GetBallsFaced());
          aTo.SetNumberOfFours(aFrom.GetNumberOfFours());
          aTo.SetNumberOfSixers(aFrom.GetNumberOfSixers());
          aTo.SetStrikeRate(aFrom.GetStrikeRate());
      }

      public void UpdateBatsmanDetails(Vector aDetails)
      {
          if(iBatsmenDetailsList == null || aDetails == null)  //first time update
          {
              SetBatsmenDetails(aDetails);
              return;
          }
          BatsmanDetails lDet;
          BatsmanDetails lOrg;
          for(int i = 0 ; i < aDetails.size(); i++)
          {
              lDet = (BatsmanDetails)aDetails.elementAt(i);
              lOrg = i < iBatsmenDetailsList.size() ? (BatsmanDetails)iBatsmenDetailsList.elementAt(i) : null;
              
              // An id mismatch, or an incoming list longer than the stored one, swaps in the whole
              // incoming list through SetBatsmenDetails. Example: stored [A, B] and incoming [A,
              // B, C] merges A and B in place, then finds no stored entry at index 2 and replaces
              // the list, so later reads see the incoming objects. Stored entries past the end of
              // a shorter incoming list stay as they were.
              if(lOrg == null || !lDet.GetId().equals(lOrg.GetId())) //Safety check
              {
                  SetBatsmenDetails(aDetails);
                  return;
              }
              /**
               * If batsmen dismissed and new one have come on to crease
               */
              if(("4".equals(lOrg.GetStatus()))&&(!"4".equals(lDet.GetStatus())))   
              {
                  // When a stored status of "4" changes to anything else, the fields are merged,
                  // the new-batsman listener gets the stored entry, and the partnership-broken
                  // listener follows. This branch leaves the striker and non-striker references
                  // alone, even when the new status is "2" or "3".
                  UpdateBatsmenFields(lDet, lOrg);  
                    if(iNewBatsmenListener != null)
                    {
                        iNewBatsmenListener.OnNewBatsmenArrived(lOrg);
                    }
                   if(iParBrokenListener != null)
                   {
                       iParBrokenListener.OnPartnershipBroken();           
                   }
              }
               /**
                * If striker had only changed
                */
              else if((!"2".equals(lOrg.GetStatus()))&&("2".equals(lDet.GetStatus())))
              {
                  // When the status changes to "2" from anything else, the striker-change listener
                  // runs after the merge but before iStriker is reassigned. Striker() inside the
                  // callback therefore still returns the previous striker.
                  UpdateBatsmenFields(lDet, lOrg);
                  if(iStrikerListener != null)
                  {
                     iStrikerListener.OnStrikerChange(lOrg);
                  }  
                  iStriker = lOrg;
              }
              else
              {
                  // With no tracked transition, the figures are merged and the references are
                  // repointed for entries whose incoming status is "3" or "2".
                  UpdateBatsmenFields(lDet, lOrg); 
                  if("3".equals(lDet.GetStatus())) //lDet is non-striker
                  {
                      iNonStriker = lOrg;
                  }
                  if("2".equals(lDet.GetStatus())) //lDet is striker
                  {
                      iStriker = lOrg;
                  }
              }
          }      
      }
      
      /**
       * Looks the batsman up in the by-id table using the wicket's player id. An unknown id gives
       * null, and Hashtable throws NullPointerException if the id is null.
       */
      public BatsmanDetails GetDismissedBatsmenOfWicket(YahooCricketEngineModel.FallOfWicket aWicket)
      {
          return (BatsmanDetails)iBatsmenDetails.get(aWicket.GetPlayerId());
      }
      
      //set if new, replace if the new list is larger.
      public void UpdateFow(Vector aFow)
      {
          if(iFowList == null)//first time Fow arrived
          {
              SetFowList(aFow);
              return;
          }
          
          // Only a strictly longer list replaces the stored one; an equal or shorter list, or
          // null, is ignored. With 2 wickets stored, an incoming list of 3 is taken and the
          // listener gets null instead of a batsman; the same 3 arriving again does nothing.
          if(aFow != null && iFowList.size() < aFow.size())
          {
              iFowList = aFow;
              if(iFowListener != null)
              { 
                  iFowListener.OnFallOfWicket(null);
              }
          }
      }
      
      /**
       * Stores the vector itself, so a null argument clears the list and the next UpdateFow takes
       * the first-time path. Each wicket is put into iFowHash under its player id, overwriting any
       * earlier wicket with that id.
       */
      public void SetFowList(Vector aFow)
      {
          iFowList = aFow;
          if(iFowList == null)
          {
              return;
          }
          YahooCricketEngineModel.FallOfWicket lWicket;
          for(int i = 0 ; i < iFowList.size(); i++)
          {
              lWicket = (YahooCricketEngineModel.FallOfWicket)iFowList.elementAt(i);
              iFowHash.put(lWicket.GetPlayerId(), lWicket);
          }
      }
      
      /**
       * Returns null instead of an iterator when there are no wickets. Like the scorecard
       * iterator, this one reads iFowList live and starts at -1.
       */
      public CustomBaseIterator Fow()
      {
          if((iFowList == null)||(iFowList.size() == 0))
          {
              return null;
          }
    
          iFowIterator = new CustomBaseIterator()
          {
              int iCurCount = -1;
              public void SetPosition(int aPos)
              {
              }

              public void RebuildIterator()
              {   
              }

              public int Prev() 
              {
                  if(iCurCount > 0)
                  {
                      iCurCount--;
                  }
                  return iCurCount;
              }
              // Advances only from positions 0 to size-1 and otherwise returns END, so Init or
              // Begin must run first. For two wickets: Begin gives 0, then Next gives 1, then 2,
              // then END.
              public int Next() 
              {
                  if((iCurCount >= 0 )&& (iCurCount < iFowList.size()))
                  {
                      iCurCount++;
                      return iCurCount;
                  }
                  return END;
              }

              public void MoreItemsAvailable(int aCount)
              {
                 
              }
              // Returns false exactly while another Next would advance.
              public boolean IsNextNotReady()
              {
                  if(iFowList == null)
                  {
                      return true;
                  }
                  if((iCurCount >= 0 )&& (iCurCount < iFowList.size()))
                  {
                      return false;
                  }
                  return true;
              }

              public void Init()
              {   
                  if((iFowList != null)&&(iFowList.size() > 0))
                  {
                      iCurCount = 0;
                  }
              }
              
              public int GetPosition()
              {
                  return iCurCount;
              }

              public Object GetItem()
              {
                  // Reads the entry before the position, so after Begin a Next is needed before
                  // the first read, and after End this returns the last wicket. The dismissed
                  // batsman is looked up by player id, refreshed from the squad and attached to
                  // the wicket; an unknown id attaches null.
                  YahooCricketEngineModel.FallOfWicket lItem = (YahooCricketEngineModel.FallOfWicket)iFowList.elementAt(iCurCount-1);
                  if(lItem == null)
                  {
                      return null;
                  }
                  BatsmanDetails lDetails = (BatsmanDetails)iBatsmenDetails.get(lItem.GetPlayerId());
                  SetProfile(lDetails);
                  lItem.SetDissmissedBatsmenDetails(lDetails);
                  return lItem;
              }

              public int End()
              {  
                  if((iFowList != null)&&(iFowList.size() > 0))
                  {
                      iCurCount = iFowList.size();
                  }
                  return SUCCESS;
              }
              public int Begin()
              {   
                  if((iFowList != null)&&(iFowList.size() > 0))
                  {
                      iCurCount = 0;
                  }
                  return SUCCESS;
              }
          };
          return iFowIterator;
      }
      
      public TeamItem TeamInfo()
      {
          return iTeamInfo;
      }
      
      public BatsmanDetails Striker()
      {
          return iStriker;
      }
      
      public BatsmanDetails NonStriker()
      {
          return iNonStriker;
      }
      
      /**
       * Each call writes the current striker and non-striker into the stored partnership object
       * and refreshes both from the squad. The returned object is therefore the same one, changed
       * in place.
       */
      public YahooCricketEngineModel.PartnershipInfo CurPartnershipInfo()
      {
          if(iCurPartnerShip != null)
          {
              iCurPartnerShip.SetStriker(iStriker);
              SetProfile(iStriker);
              iCurPartnerShip.SetNonStriker(iNonStriker);
              SetProfile(iNonStriker);
          }
          return iCurPartnerShip;
      }
     
      public void SetExtraPenalty(String aExtraPenalty)
      {    
      }
      
      
      public String WicketsFall()
      {
          return iWicketsFall;
      }
      
      public String WicketsRemaining()
      {
          return iWicketsRemaining;
      }
      
      public String BattingTeamId()
      {
          return iBattingTeamId;    
      }
      
      public void SetWicketsFall(String aWicketsFall)
      {
          iWicketsFall = aWicketsFall;
      }
      
      public void SetWicketsRemaining(String aWicketsRemaining)
      {
          iWicketsRemaining = aWicketsRemaining;
      }
      
      /**
       * TeamInfo() returns this stored value, and Update(BattingTeamInfo) does not copy it.
       */
      public void SetTeamInfo(TeamInfo aTeamInfo) {
          iTeamInfo = aTeamInfo; 
      }
      
      public  void SetStriker(BatsmanDetails aStriker)
      {
          
      }
      public  void SetNonStriker(BatsmanDetails aNonStriker)
      {
          
      }
      
      public String StrikerName()
      {
          return "null";
      }

      public String NonStrikerName()
      {
          return "null";
      }

}
