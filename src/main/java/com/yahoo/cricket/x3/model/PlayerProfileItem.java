/*
 * Describes a player's profile: name forms, playing styles, birth date, picture link and a role
 * code.
 */
package com.yahoo.cricket.x3.model;

import java.util.Date;

/**
 * Represents profile information about a cricket player..
 */
public interface PlayerProfileItem {
    /**
     * Possible values returned by GetPersonType, telling an ordinary player from a captain or a
     * coach.
     */
    int PERSON_TYPE_NORMAL = 0;
    int PERSON_TYPE_CAPTAIN = 1;
    int PERSON_TYPE_COACH = 2;

    public String GetFullName();

    public String GetMediumName();

    public String GetShortName();

    public String GetFirstName();

    public String GetLastName();

    public String GetBattingStyle();

    public String GetBowlingStyle();

    public String GetGender();

    public Date GetBirthDate();

    public String GetThumbnailUrl();

    public int GetPersonType();

    public String Age();

    /**
     * Lets callers check whether the profile is complete before reading its fields.
     */
    public boolean IsAllDetailsFetched();

    public String GetFullProfileUrl();
}
