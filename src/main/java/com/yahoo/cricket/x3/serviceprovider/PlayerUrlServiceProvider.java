/*
 * Looks up a player's thumbnail image name by id and passes it to a listener. FetchPlayerUrl
 * builds the query, and the observer reads query.results.Player.PersonalDetails.PlayerThumbImgName
 * from the JSON reply.
 */
package com.yahoo.cricket.x3.serviceprovider;

import org.json.JSONObject;

public class PlayerUrlServiceProvider {
	
	public interface PlayerUrlFetchedListener {
		public void OnPlayerUrlFetched(int aErrorCode, String aUrl);
	};

	public void FetchPlayerUrl(String aPlayerId, final PlayerUrlFetchedListener aPlayerUrlFetchedListener) {
		
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver() {

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {

			}

			@Override
			public void sendResponse(String aResponseStatus,
					String aResponseBody) {
				// If any of query, results, Player or PersonalDetails is missing, the null
				// dereference is caught and reported as 200 with a null url. A missing
				// PlayerThumbImgName gives optString's empty string.
				try {

					JSONObject lJSONObject = new JSONObject(aResponseBody);
					JSONObject lPlayerBasic = lJSONObject.optJSONObject("query");
					JSONObject lResult = lPlayerBasic.optJSONObject("results");

					JSONObject lPlayer = lResult.optJSONObject("Player");
					JSONObject lPersonalDetails = lPlayer.optJSONObject("PersonalDetails");
					
					aPlayerUrlFetchedListener.OnPlayerUrlFetched(200, lPersonalDetails.optString("PlayerThumbImgName"));
					
				} catch(Exception lException) {
					aPlayerUrlFetchedListener.OnPlayerUrlFetched(200, null);
				}

			}

			@Override
			public void sendResponseErrorCode(String aErrCode) {
				// A SecurityException status reports -7, and any other error reports -1.
				if(aErrCode.equals("SecurityException"))
                    aPlayerUrlFetchedListener.OnPlayerUrlFetched(-7,null);
                else    
                    aPlayerUrlFetchedListener.OnPlayerUrlFetched(-1,null);
			}
		
		};

		// The id is appended unquoted, so id 42 gives player_id=42.
		String lQueryURI = new StringBuffer("select PersonalDetails.PlayerThumbImgName  from partner.cricket.players where player_id=").append(aPlayerId).toString();
		MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
		lMakeConnection.getResponse();
	}
}
