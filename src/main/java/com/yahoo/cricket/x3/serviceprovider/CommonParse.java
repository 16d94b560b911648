/*
 * Converts one JSON match-result object into a YahooCricketEngineModel.MatchResult and holds no
 * state between calls. The numeric result code under "r" goes through CustomStrToInt into an
 * EMatchResult, while winner, margin and method are copied as strings. The two flags are set only
 * when their keys are present, and the "mom" and "mos" entries become PlayerProfile lists for man
 * of the match and man of the series.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomStrToInt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.PlayerProfile;

public class CommonParse
{
    /**
     * A null input gives a null result rather than an empty MatchResult, so callers must check for
     * null.
     */
    static YahooCricketEngineModel.MatchResult ParseMatchResult(JSONObject lResult) throws JSONException
    {
        if (lResult == null)
            return null;

        YahooCricketEngineModel.MatchResult lMatchResult = new YahooCricketEngineModel.MatchResult();

        YahooCricketEngineModel.MatchResult.EMatchResult lEMatchResult = new YahooCricketEngineModel.MatchResult.EMatchResult();
        String lType = lResult.optString("r");
        lEMatchResult.SetResultType(CustomStrToInt.StrToInt(lType));
        lMatchResult.SetMatchResult(lEMatchResult);

        // optString yields an empty string for a missing key, so these three fields are never
        // null.
        lMatchResult.SetWonTeamId(lResult.optString("winner"));
        lMatchResult.SetByHowManyRuns(lResult.optString("by"));
        lMatchResult.SetHow(lResult.optString("how"));

        // When "isdl" is absent the flag keeps whatever default the model gives it. A value
        // converting to 0 gives false, and any other number, such as 1, gives true.
        if(lResult.has("isdl"))
        {
            if(CustomStrToInt.StrToInt(lResult.optString("isdl")) == 0)
            {
                lMatchResult.SetIsDL(false);
            }
            else
            {
                lMatchResult.SetIsDL(true);
            }
        }

        if(lResult.has("isso"))
        {
            if(CustomStrToInt.StrToInt(lResult.optString("isso")) == 0)
            {
                lMatchResult.SetIsSO(false);
            }
            else
            {
                lMatchResult.SetIsSO(true);
            }
        }

        if(lResult.has("mom"))
        {
            // optJSONArray returns null when the value is not an array, which routes a lone object
            // into the fallback below.
            JSONArray lMomArray = lResult.optJSONArray("mom");
            // A single entry may arrive as a plain object instead of an array
            if (lMomArray == null)
            {
                lMomArray = new JSONArray();
                JSONObject lItem = lResult.optJSONObject("mom");
                // If the value is neither an array nor an object, the list stays empty and no
                // profile is added.
                if (lItem != null)
                    lMomArray.put(lItem);
            }
            for(int i = 0; i < lMomArray.length(); i++)
            {
                PlayerProfile lProfile = new PlayerProfile();
                JSONObject lObj = lMomArray.optJSONObject(i);

                // Missing "fn" or "i" keys leave that profile field unset instead of storing an
                // empty string.
                if (lObj.has("fn"))
                    lProfile.SetFullName(lObj.optString("fn"));

                if (lObj.has("i"))
                    lProfile.SetId(lObj.optString("i"));

                // Profiles are appended in the order they appear in the JSON.
                lMatchResult.AddToManOfTheMatch(lProfile);
            }
        }

        // Same handling as "mom", but entries are added to the man-of-the-series list.
        if(lResult.has("mos"))
        {
            JSONArray lMosArray = lResult.optJSONArray("mos");
            // A single entry may arrive as a plain object instead of an array
            if (lMosArray == null)
            {
                lMosArray = new JSONArray();
                JSONObject lItem = lResult.optJSONObject("mos");
                if (lItem != null)
                    lMosArray.put(lItem);
            }
            for(int i = 0; i < lMosArray.length(); i++)
            {
                PlayerProfile lProfile = new PlayerProfile();
                JSONObject lObj = lMosArray.optJSONObject(i);

                if (lObj.has("fn"))
                    lProfile.SetFullName(lObj.optString("fn"));

                if (lObj.has("i"))
                    lProfile.SetId(lObj.optString("i"));

                lMatchResult.AddToManOfTheSeries(lProfile);
            }
        }

        return lMatchResult;
    }
}
