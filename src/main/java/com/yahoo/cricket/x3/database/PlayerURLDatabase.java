/*
 * Looks up a player's thumbnail URL by player ID and hands the status and URL straight to the
 * caller's listener.
 */
package com.yahoo.cricket.x3.database;

import com.yahoo.cricket.x3.serviceprovider.PlayerUrlServiceProvider;

public class PlayerURLDatabase {

    /*
     * PlayerURLListner
     */
    public interface PlayerUrlListner {

        public void PlayerUrlAvailable(int aStatus, String aPlayerThumbUrl);
    }

    private PlayerUrlServiceProvider iServiceProvider;

    public void GetPlayerUrl(final String aPlayerId, final PlayerUrlListner aListner)
    {
        // A new provider is made on every call and replaces the field, so each lookup runs on its
        // own provider.
        iServiceProvider = new PlayerUrlServiceProvider();

        iServiceProvider.FetchPlayerUrl(aPlayerId, new PlayerUrlServiceProvider.PlayerUrlFetchedListener () {
            public void OnPlayerUrlFetched(int aStatus, String aPlayerThumbUrl) {
                aListner.PlayerUrlAvailable(aStatus, aPlayerThumbUrl);
            }
        });
    }

}
