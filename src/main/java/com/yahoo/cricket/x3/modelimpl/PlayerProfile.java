/*
 * Stores one player's profile as plain fields that callers fill through setters and read back
 * through the PlayerProfileItem getters. Beyond simple assignment, the class derives one value:
 * GetFullProfileUrl joins the first name, last name and id onto a fixed base address. A separate
 * flag records whether all details have been fetched, so callers can tell a partial profile from a
 * complete one.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.PlayerProfileItem;

import java.util.Date;

public class PlayerProfile implements PlayerProfileItem
{
    /**
     * Starts false, and only SetIsAllDetailsFetched changes it, to true; nothing here sets it back
     * to false.
     */
    boolean      iIsAllDetailsFetched = false;

    public boolean IsAllDetailsFetched()
    {
        return iIsAllDetailsFetched;
    }

    public void SetIsAllDetailsFetched()
    {
        iIsAllDetailsFetched = true;
    }

    public void SetId(String aId)
    {
        iId = aId;
    }

    public String GetId()
    {
        return iId;
    }

    public void SetAge(String aAge)
    {
        iAge = aAge;
    }

    /**
     * Age is kept as the text given to SetAge; nothing here computes it from the birth date.
     */
    public String Age()
    {
        return iAge;
    }

    public void SetFullName(String aFullName)
    {
        iFullName = aFullName;
    }

    public String GetFullName()
    {
        return iFullName;
    }

    public void SetMediumName(String aMediumName)
    {
        iMediumName = aMediumName;
    }

    public String GetMediumName()
    {
        return iMediumName;
    }

    public void SetShortName(String aShortName)
    {
        iShortName = aShortName;
    }

    public String GetShortName()
    {
        return iShortName;
    }

    public void SetFirstName(String aFirstName)
    {
        iFirstName = aFirstName;
    }

    public String GetFirstName()
    {
        return iFirstName;
    }

    public void SetLastName(String aLastname)
    {
        iLastName = aLastname;
    }

    public String GetLastName()
    {
        return iLastName;
    }

    public void SetBattingStyle(String aBattingStyle)
    {
        iBattingStyle = aBattingStyle;
    }

    public String GetBattingStyle()
    {
        return iBattingStyle;
    }

    public void SetBowlingStyle(String aBowlingStyle)
    {
        iBowlingStyle = aBowlingStyle;
    }

    public String GetBowlingStyle()
    {
        return iBowlingStyle;
    }

    public void SetGender(String aGender)
    {
        iGender = aGender;
    }

    public String GetGender()
    {
        return iGender;
    }

    public void SetBirthDate(Date aDOB)
    {
        iBirthDate = aDOB;
    }

    public Date GetBirthDate()
    {
        return iBirthDate;
    }

    public void SetThumbnailUrl(String aThumnailUrl)
    {
        iThumbURL = aThumnailUrl;
    }

    public String GetThumbnailUrl()
    {
        return iThumbURL;
    }


    String           iId;
    String           iBattingStyle;
    String           iBowlingStyle;
    String           iFullName;
    String           iMediumName;
    String           iShortName;
    String           iFirstName;
    String           iLastName;
    String           iGender;
    Date             iBirthDate;
    String           iThumbURL;
    String           iAge;
    /**
     * Defaults to 0 until SetPersonType is called.
     */
    private int      iPersonType;

    public int GetPersonType()
    {
        return iPersonType;
    }

    public void SetPersonType(int aPersonType)
    {
        iPersonType = aPersonType;
    }

    public void SetPlayerProfileAvailable(boolean aFlag)
    {
    }

    /**
     * Builds base + first + "-" + last + "_" + id. A name that is null or the literal text "null"
     * is left out, but its separator stays. Example: first "Ann", last null, id "42" gives base +
     * "Ann-_42". The id is appended without a check, so a null id appends the text "null".
     */
    public String GetFullProfileUrl()
    {
        String lUrl = "http://cricket.yahoo.com/player-profile/";
        if( iFirstName != null && !iFirstName.equals("null"))
            lUrl = new StringBuffer(lUrl).append(iFirstName).toString();
        lUrl = new StringBuffer(lUrl).append("-").toString();
        if( iLastName != null && !iLastName.equals("null"))
            lUrl = new StringBuffer(lUrl).append(iLastName).toString();
        lUrl = new StringBuffer(lUrl).append("_").toString();
        lUrl = new StringBuffer(lUrl).append(iId).toString();
        return lUrl;
    }


    boolean               iIsPlayerProfileAvailable;
}
