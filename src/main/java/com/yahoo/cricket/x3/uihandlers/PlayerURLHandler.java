/*
 * Looks up a player's thumbnail URL by id through a database that answers asynchronously, giving
 * the caller the URL on status 200 and null on any other status.
 */
package com.yahoo.cricket.x3.uihandlers;

import com.yahoo.cricket.x3.database.PlayerURLDatabase;

public class PlayerURLHandler
{
    private PlayerURLDatabase iDB = null;
    public PlayerURLHandler()
    {   
        iDB = new PlayerURLDatabase();
    }
    
    public void GetPlayerUrl(String aPlayerId, PlayerUrlUIListner aListner)
    {
        if(iDB != null)
        {
            iDB.GetPlayerUrl(aPlayerId, new PlayerURLDatabase.PlayerUrlListner(){
                public void PlayerUrlAvailable(int aStatus, String aPlayerThumbUrl)
                {
                    if(aStatus == 200)
                        aListner.PlayerUrl(aPlayerThumbUrl);
                    else
                        aListner.PlayerUrl(null);
                }
            });
        }
        else
        {
            // A missing database is created on demand before the lookup, which then runs as in the
            // branch above.
            iDB = new PlayerURLDatabase();
            iDB.GetPlayerUrl(aPlayerId, new PlayerURLDatabase.PlayerUrlListner(){
                public void PlayerUrlAvailable(int aStatus, String aPlayerThumbUrl)
                {
                    if(aStatus == 200)
                        aListner.PlayerUrl(aPlayerThumbUrl);
                    else
                        aListner.PlayerUrl(null);
                }
            });
        }
    }
    
    public interface PlayerUrlUIListner
    {
        public void PlayerUrl(String aPlayerUrl);    
    }
}
