/*
 * Parses a JSON full-scorecard response into the engine's match, innings, team, squad and player
 * model objects. Init must run first: it parses the text, walks query, then results, then
 * Scorecard, and keeps that object in iScorecard for the parsing methods to read. Teams,
 * past_ings, squad, fw and bowling rows may each arrive as an array or as a single object, so each
 * reader wraps a lone object into a one-element array before indexing. Innings are addressed by
 * number and mapped to array positions counted from the end, because the feed lists the latest
 * innings first.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomArrayList;
import com.yahoo.cricket.x3.engine.CustomStrToInt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BatsmanDetails;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.BowlerDetails;
import com.yahoo.cricket.x3.modelimpl.BowlingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.PlayerProfile;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.util.Vector;

class FullScorecardJsonParser implements
		FullScorecardServiceProvider.FullScorecardParseInterface {

	/**
	 * Scorecard object stored by Init; it stays null when Init fails, and the methods that check
	 * it return early or return null.
	 */
	JSONObject iScorecard;

	public FullScorecardJsonParser() {
	}

	/**
	 * Returns 0 once a results object is found. Returns -1 for null input, a missing results
	 * object or any parse failure. A missing query object causes a NullPointerException, which the
	 * second catch turns into -1. A return of 0 can still leave iScorecard null if results has no
	 * Scorecard object.
	 */
	public int Init(String aJsonData) {

		try {
			if (aJsonData == null) {
				return -1;
			}

			JSONObject lJSONObject = new JSONObject(aJsonData);
			JSONObject lScorecardFullObject = lJSONObject.optJSONObject("query");

			String lCount = lScorecardFullObject.optString("count");
			String lCreated = lScorecardFullObject.optString("created");
			String lLang = lScorecardFullObject.optString("lang");

			JSONObject lResult = lScorecardFullObject.optJSONObject("results");
			if (lResult == null) {
				return -1;
			}

			iScorecard = lResult.optJSONObject("Scorecard");
			return 0;
		} catch (JSONException lJSONException) {
			System.err.println("Init"
					+ ":ERROR: JSONException in method getScorecardFull: "
					+ lJSONException.toString());
			lJSONException.printStackTrace();
			return -1;
		} catch (Exception lException) {
			System.err.println("Init"
					+ ":ERROR: Java Exception in method getScorecardFull: "
					+ lException.toString());
			lException.printStackTrace();
			return -1;
		}

	}

	/**
	 * Copies id, full name, short name, logo URL and flag URL of team aTeamNum (0 or 1) into
	 * aTeamInfo, in that order.
	 */
	void GetTeamInformation(int aTeamNum, TeamInfo aTeamInfo) {
		if (iScorecard == null) {
			return;
		}

		// Errors are only logged, not thrown. If a logo or flag object is missing, the fields set
		// before it stay filled and the later ones keep their previous values.
		try {
			// A single team arrives as an object instead of an array
			JSONArray lTeams = iScorecard.optJSONArray("teams");
			if (lTeams == null) {
				lTeams = new JSONArray();
				lTeams.put(iScorecard.optJSONObject("teams"));
			}
			// An index past the end leaves aTeamInfo untouched. For example, team 1 is skipped
			// when the only team was wrapped from a single object.
			if (aTeamNum < lTeams.length()) {
				aTeamInfo.SetTeamId(lTeams.optJSONObject(aTeamNum).optString(
						"i"));
				aTeamInfo.SetTeamName(lTeams.optJSONObject(aTeamNum).optString(
						"fn"));
				aTeamInfo.SetTeamShortName(lTeams.optJSONObject(aTeamNum)
						.optString("sn"));
				aTeamInfo.SetLogoUrl(lTeams.optJSONObject(aTeamNum)
						.optJSONObject("logo").optString("std"));
				aTeamInfo
						.SetFlagUrl(lTeams.optJSONObject(aTeamNum).optJSONObject("flag")
								.optString("std"));

				String lSmallFlagUrl = lTeams.optJSONObject(aTeamNum)
						.optJSONObject("flag").getString("small");

			}

		} catch (JSONException lJSONException) {
			System.err.println("GetTeamSquad"
					+ ":ERROR: JSONException in method getScorecardFull: "
					+ lJSONException.toString());
			lJSONException.printStackTrace();

		} catch (Exception lException) {
			System.err.println("GetTeamSquad"
					+ ":ERROR: Java Exception in method getScorecardFull: "
					+ lException.toString());
			lException.printStackTrace();

		}

	}

	/**
	 * Fills match id, venue, date, day, toss, status, format and match number. Returns without
	 * change when Init left no scorecard. A missing place or toss object, or a failing date
	 * conversion, propagates to the caller.
	 */
	public void FillMatchInfo(MatchInfo aInfo) throws JSONException, Exception {
		if (iScorecard == null) {
			return;
		}

		aInfo.SetMatchId(CustomStrToInt.StrToInt(iScorecard
				.optString("mid")));

		JSONObject lPlace = iScorecard.optJSONObject("place");

		// JSONObject.get throws JSONException when vid or stadium is absent, so both keys must be
		// present for the method to go past this point.
		lPlace.get("vid");
		lPlace.get("stadium");
		aInfo.SetLocation(lPlace.optString("city"));
		aInfo.SetCountry(lPlace.optString("country"));
		aInfo.SetDate(Utils.convertToDate(lPlace.optString("date")));

		// The day of match is the latest innings' day, listed first
		JSONArray lInnings = iScorecard.optJSONArray("past_ings");
		// When past_ings is a single object, that object is itself the latest innings.
		JSONObject lLatest = lInnings != null ? lInnings.optJSONObject(0) : iScorecard.optJSONObject("past_ings");
		if (lLatest != null && lLatest.optJSONObject("s") != null && lLatest.optJSONObject("s").has("dm"))
			aInfo.SetDayOfMatch(lLatest.optJSONObject("s").optString("dm"));

		YahooCricketEngineModel.TossInfo lTossInfo = aInfo.TossInfo();
		// Toss details are built only when aInfo has none yet, so calling this again keeps the
		// first toss info.
		if (lTossInfo == null) {
			lTossInfo = new YahooCricketEngineModel.TossInfo();
			lTossInfo.SetTeamId(iScorecard.optJSONObject("toss").optString(
					"win"));

			int lBatElect = CustomStrToInt.StrToInt(iScorecard.optJSONObject(
					"toss").optString("bat"));
			// Only a bat value that converts to 1 marks batting as elected; any other value gives
			// false.
			if (lBatElect == 1)
				lTossInfo.SetBatElected(true);
			else
				lTossInfo.SetBatElected(false);

			String lTossString = iScorecard.optJSONObject("toss").optString(
					"text");

			aInfo.SetTossInfo(lTossInfo);
		}

		aInfo.UpdateStatus(iScorecard.optString("ms"));

		iScorecard.optString("cts");

		// Format and match number are set only when their keys exist, so absent keys leave the
		// earlier values in aInfo.
		if (iScorecard.has("mt")) {
			YahooCricketEngineModel.EMatchFormat lEMatchFormat = new YahooCricketEngineModel.EMatchFormat();
			lEMatchFormat.SetFormat(CustomStrToInt.StrToInt(iScorecard
					.optString("mt")));
			aInfo.SetFormat(lEMatchFormat);
		}

		if (iScorecard.has("mn"))
			aInfo.SetMatchNumber(iScorecard.optString("mn"));

	}

	/**
	 * Fills score, wickets, run rates, session, status and flags for the innings numbered
	 * aInfo.InngsNum(). It returns with aInfo unchanged when there is no scorecard, when the
	 * number is past the innings count, or when the entry has no s object.
	 */
	public void FillInningsInfo(MatchInningsInfo aInfo) throws JSONException,
			Exception {
		if (iScorecard == null) {
			return;
		}

		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {
			lPastInnings = new JSONArray();
			lPastInnings.put(iScorecard.optJSONObject("past_ings"));
		}
		// The innings number must be at least 1; any number above the entry count is ignored here.
		if (aInfo.InngsNum() > lPastInnings.length()) {
			return;
		}

		// Innings are listed with the latest first
		int lCount = lPastInnings.length() - aInfo.InngsNum();

		// Example: with three entries, innings 1 maps to index 2 and innings 3 maps to index 0.
		if (!lPastInnings.optJSONObject(lCount).has("s")) {
			return;
		}

		JSONObject lS = lPastInnings.optJSONObject(lCount).optJSONObject("s");

		// The innings number is overwritten with the feed's own value from s.i.
		aInfo.SetInngsNum(CustomStrToInt.StrToInt(lS.optString("i")));

		if (lS.has("dm"))
			aInfo.SetDayOfMatch(lS.optString("dm"));
		if (lS.has("sn"))
			aInfo.SetCurSession(lS.optString("sn"));

		if (lS.has("d"))
			aInfo.SetInngsStatus(lS.optString("d"));
		JSONObject lA = lS.optJSONObject("a");

		// Power play is set to null when absent, clearing any value left from an earlier call.
		if (lA.has("pp"))
			aInfo.SetPowerPlay(lA.optString("pp"));
		else
			aInfo.SetPowerPlay(null);

		YahooCricketEngineModel.MatchScore lMatchScoreCurrent = new YahooCricketEngineModel.MatchScore();

		lMatchScoreCurrent.SetBattingTeamName(lA.optString("i"));

		String lFo = lA.optString("fo");
		// Follow-on and declared are true only for the exact string "1"; a missing key gives the
		// empty string and therefore false.
		if ((lFo != null) && lFo.equals("1"))
			lMatchScoreCurrent.SetFollowOn(true);
		else
			lMatchScoreCurrent.SetFollowOn(false);

		String lDeclared = lA.optString("l");
		if ((lDeclared != null) && lDeclared.equals("1"))
			lMatchScoreCurrent.SetDeclared(true);
		else
			lMatchScoreCurrent.SetDeclared(false);

		lMatchScoreCurrent.SetMatchNumber(iScorecard.optString("mn"));

		lMatchScoreCurrent.SetScore((CustomStrToInt.StrToInt(lA.optString("r"))));

		lMatchScoreCurrent.SetWickets(CustomStrToInt.StrToInt(lA.optString("w")));

		lMatchScoreCurrent.SetCurrentRunRate(lA.optString("cr"));

		if (lA.has("rr"))
			lMatchScoreCurrent.SetRequiredRunRate(lA.optString("rr"));

		aInfo.UpdateInningsScore(lMatchScoreCurrent);

		if (lA.has("l"))
			aInfo.SetInningsDeclared(lA.optString("l"));

		if (lA.has("ru"))
			lMatchScoreCurrent.SetRequiredRunsToWin(lA.optString("ru"));

		if (lA.has("ro"))
			lMatchScoreCurrent.SetRemainingOvers(lA.optString("ro"));

		if (lA.has("tl"))
			aInfo.SetLeadOrTrailInfo(lA.optString("tl"));

		lMatchScoreCurrent.SetCurrentOverNumber(lA.optString("o"));

	}

	/**
	 * Fills partnership, team id and extras for innings aInngsNum, using the same end-counted
	 * index as FillInningsInfo. It needs a successful Init that left a scorecard.
	 */
	public void FillBattingTeamInfo(int aInngsNum, BattingTeamInfo aInfo)
			throws JSONException, Exception {

		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {
			lPastInnings = new JSONArray();
			lPastInnings.put(iScorecard.optJSONObject("past_ings"));
		}
		if (aInngsNum > lPastInnings.length()) {
			return;
		}

		int lCount = lPastInnings.length() - aInngsNum;

		if (!lPastInnings.optJSONObject(lCount).has("s")) {
			return;
		}

		JSONObject lS = lPastInnings.optJSONObject(lCount).optJSONObject("s");

		JSONObject lA = lS.optJSONObject("a");

		// The partnership is updated only when cp is an object. Its runs come from the nested key
		// cp.cp.
		if (lA.has("cp") && lA.optJSONObject("cp") != null) {

			YahooCricketEngineModel.PartnershipInfo lInfo = new YahooCricketEngineModel.PartnershipInfo();

			lInfo.SetRuns(lA.optJSONObject("cp").optString("cp"));

			lInfo.SetBallsPlayed(lA.optJSONObject("cp").optString("bls"));

			lInfo.SetExtras(lA.optJSONObject("cp").optString("s"));

			aInfo.UpdatePartnership(lInfo);

		}

		aInfo.SetTeamId(lA.optString("i"));

		// Each extra defaults to "0" when absent, so the sum below still parses.
		aInfo.SetByes(lA.optString("b", "0"));

		aInfo.SetLb(lA.optString("lb", "0"));

		aInfo.SetWides(lA.optString("wd", "0"));

		aInfo.SetNoBalls(lA.optString("nb", "0"));

		// Extra runs are the sum of byes, leg byes, wides and no-balls read back through aInfo.
		// For example, 4 + 2 + 3 + 1 stores "10". A non-numeric value makes parseInt throw
		// NumberFormatException to the caller.
		int lExtras = Integer.parseInt(aInfo.Byes())
				+ Integer.parseInt(aInfo.LegByes())
				+ Integer.parseInt(aInfo.Wides())
				+ Integer.parseInt(aInfo.NoBalls());
		aInfo.SetExtraRuns(Integer.toString(lExtras));

		aInfo.SetExtraPenalty(lA.optString("pt"));

	}

	public void FillBowlingTeamInfo(int aInngsNum, BowlingTeamInfo aInfo)
			throws JSONException, Exception {
		return;
	}

	/**
	 * Finds the match result block and hands it to CommonParse. It returns null when there is no
	 * scorecard or no result block.
	 */
	public YahooCricketEngineModel.MatchResult GetMatchResult()
			throws JSONException, Exception {

		if (iScorecard == null) {

			return null;
		}
		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {

			lPastInnings = new JSONArray();

			lPastInnings.put(iScorecard.optJSONObject("past_ings"));

		}

		// Only the latest innings (index 0) is looked at. An empty object stands in when it has no
		// s, so the result lookups below yield null instead of failing.
		JSONObject lS = lPastInnings.optJSONObject(0) != null ? lPastInnings.optJSONObject(0).optJSONObject("s") : null;
		if (lS == null)
			lS = new JSONObject();

		// For an ended match, a top-level result takes priority over the latest innings' result.
		// Otherwise only the latest innings' result is used.
		if (iScorecard.optString("ms").equals("Match Ended"))
		{
			if(iScorecard.has("result"))
			return CommonParse.ParseMatchResult(iScorecard
					.optJSONObject("result"));
			else
			{
				if (lS.optJSONObject("result") != null) {
					return CommonParse.ParseMatchResult(lS
							.optJSONObject("result"));

				} else
					return null;
			}
			
		}
		if (lS.optJSONObject("result") != null) {
			return CommonParse.ParseMatchResult(lS.optJSONObject("result"));

		} else
			return null;
	}

	/**
	 * Reads team index 0. The TeamInfo comes back with its initial values when that team is
	 * absent.
	 */
	@Override
	public TeamInfo GetTeam1Info() throws JSONException, Exception {

		TeamInfo lTeamInfo = new TeamInfo();
		GetTeamInformation(0, lTeamInfo);
		return lTeamInfo;

	}

	/**
	 * Builds one PlayerProfile per squad entry of the first team. optString gives the empty string
	 * for any missing player field.
	 */
	@Override
	public CustomArrayList GetTeam1Squad() throws JSONException, Exception {

		CustomArrayList lDetails = new CustomArrayList();

		JSONArray lTeams = iScorecard.optJSONArray("teams");
		if (lTeams == null) {
			lTeams = new JSONArray();
			lTeams.put(iScorecard.optJSONObject("teams"));
		}

		// A squad sent as a single object becomes a one-element list.
		JSONArray lSquad = lTeams.optJSONObject(0).optJSONArray("squad");
		if (lSquad == null) {
			lSquad = new JSONArray();
			lSquad.put(lTeams.optJSONObject(0).optJSONObject("squad"));
		}

		for (int lSquadCount = 0; lSquadCount < lSquad.length(); lSquadCount++) {

			PlayerProfile lProfile = new PlayerProfile();

			lSquad.optJSONObject(lSquadCount).optJSONObject("hand")
					.optString("short");

			lProfile.SetBattingStyle(lSquad.optJSONObject(lSquadCount)
					.optJSONObject("hand").optString("long"));

			lProfile.SetThumbnailUrl(lSquad.optJSONObject(lSquadCount)
					.optString("photo"));

			lProfile.SetAge(lSquad.optJSONObject(lSquadCount).optString("age"));

			lProfile.SetId(lSquad.optJSONObject(lSquadCount).optString("i"));

			lProfile.SetShortName(lSquad.optJSONObject(lSquadCount).optString(
					"short"));

			lProfile.SetMediumName(lSquad.optJSONObject(lSquadCount).optString(
					"medium"));

			lProfile.SetFullName(lSquad.optJSONObject(lSquadCount).optString(
					"full"));

			lDetails.Add(lProfile);

		}
		return lDetails;
	}

	/**
	 * Reads team index 1. The TeamInfo comes back with its initial values when only one team is
	 * present.
	 */
	@Override
	public TeamInfo GetTeam2Info() throws JSONException, Exception {
		TeamInfo lTeamInfo = new TeamInfo();
		GetTeamInformation(1, lTeamInfo);
		return lTeamInfo;
	}

	/**
	 * Builds the second team's squad; the teams data must hold a second entry. Except for the
	 * short hand name, every player field is read with getString, which throws JSONException to
	 * the caller when a key is missing.
	 */
	@Override
	public CustomArrayList GetTeam2Squad() throws JSONException, Exception {

		CustomArrayList lDetails = new CustomArrayList();

		JSONArray lTeams = iScorecard.optJSONArray("teams");
		if (lTeams == null) {
			lTeams = new JSONArray();

			lTeams.put(iScorecard.optJSONObject("teams"));
		}
		JSONArray lSquad = lTeams.optJSONObject(1).optJSONArray("squad");
		if (lSquad == null) {
			lSquad = new JSONArray();
			lSquad.put(lTeams.optJSONObject(1).optJSONObject("squad"));
		}

		for (int lSquadCount = 0; lSquadCount < lSquad.length(); lSquadCount++) {

			PlayerProfile lProfile = new PlayerProfile();
			lSquad.optJSONObject(lSquadCount).optJSONObject("hand")
					.optString("short");

			lProfile.SetBattingStyle(lSquad.optJSONObject(lSquadCount)
					.optJSONObject("hand").getString("long"));

			lProfile.SetThumbnailUrl(lSquad.optJSONObject(lSquadCount)
					.getString("photo"));

			lProfile.SetAge(lSquad.optJSONObject(lSquadCount)
					.getString("age"));

			lProfile.SetId(lSquad.optJSONObject(lSquadCount).getString("i"));

			lProfile.SetShortName(lSquad.optJSONObject(lSquadCount).getString(
					"short"));

			lProfile.SetMediumName(lSquad.optJSONObject(lSquadCount)
					.getString("medium"));

			lProfile.SetFullName(lSquad.optJSONObject(lSquadCount).getString(
					"full"));

			lDetails.Add(lProfile);

		}
		return lDetails;
	}

	@Override
	public String GetMatchStatus() throws JSONException, Exception {
		return null;
	}

	@Override
	public String GetCurInningsStatus() throws JSONException, Exception {
		return null;
	}

	/**
	 * Returns a Vector of FallOfWicket entries for innings aInns (1 means the earliest innings).
	 */
	@Override
	public Vector GetFow(int aInns) throws JSONException, Exception {

		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {
			lPastInnings = new JSONArray();
			lPastInnings.put(iScorecard.optJSONObject("past_ings"));
		}
		// Same mapping as elsewhere: with four entries, aInns 4 is index 0, the latest.
		int lCount = lPastInnings.length() - aInns;

		JSONObject lS = lPastInnings.optJSONObject(lCount).optJSONObject("s");

		JSONArray lFallOfWicket = lS.optJSONArray("fw");

		// If fw is neither an array nor an object, the list stays empty and an empty Vector is
		// returned.
		if (lFallOfWicket == null) {

			lFallOfWicket = new JSONArray();

			if (lS.has("fw") && (lS.optJSONObject("fw") != null)) {

				lFallOfWicket.put(lS.optJSONObject("fw"));
			}
		}

		Vector lFallOfWicketList = new Vector();

		// Each wicket entry must have the keys o, t, id and ov, because getString throws
		// JSONException when any of them is missing.
		for (int lFallOfWicketCount = 0; lFallOfWicketCount < lFallOfWicket
				.length(); lFallOfWicketCount++) {

			YahooCricketEngineModel.FallOfWicket lFallOfWicketNum = new YahooCricketEngineModel.FallOfWicket();

			lFallOfWicketNum.SetWicketNumber(lFallOfWicket.optJSONObject(
					lFallOfWicketCount).getString("o"));

			lFallOfWicketNum.SetScoreAt(lFallOfWicket.optJSONObject(
					lFallOfWicketCount).getString("t"));

			lFallOfWicketNum.SetPlayerId(lFallOfWicket.optJSONObject(
					lFallOfWicketCount).getString("id"));

			lFallOfWicketNum.SetOverNumber(lFallOfWicket.optJSONObject(
					lFallOfWicketCount).getString("ov"));

			lFallOfWicketList.addElement(lFallOfWicketNum);
		}
		return lFallOfWicketList;
	}

	/**
	 * Returns one BatsmanDetails per row of the innings' batting table. Rows are kept in feed
	 * order.
	 */
	@Override
	public Vector GetBatsmenDetails(int aInns) throws JSONException, Exception {

		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {
			lPastInnings = new JSONArray();
			lPastInnings.put(iScorecard.optJSONObject("past_ings"));
		}
		Vector lDetails = new Vector();
		int lCount = lPastInnings.length() - aInns;

		// The path d, then a, then t must exist and must be an array. Unlike bowling, a single row
		// sent as an object is not wrapped.
		JSONArray lDetailedScorecard = lPastInnings.optJSONObject(lCount)
				.optJSONObject("d").optJSONObject("a").optJSONArray("t");

		// Each row must carry i, a, c, b, r, sr, four and six. Any missing key throws
		// JSONException to the caller.
		for (int lDetailedScorecardCount = 0; lDetailedScorecardCount < lDetailedScorecard
				.length(); lDetailedScorecardCount++) {

			BatsmanDetails lBatsmenDetails = new BatsmanDetails();

			lBatsmenDetails.SetId(lDetailedScorecard.optJSONObject(
					lDetailedScorecardCount).getString("i"));

			lBatsmenDetails.SetStatus(lDetailedScorecard.optJSONObject(
					lDetailedScorecardCount).getString("a"));

			lBatsmenDetails.SetDismissalDetails((lDetailedScorecard
					.optJSONObject(lDetailedScorecardCount).getString("c")));

			// "dt", "fd" and "bd" are read but not stored
			if (lDetailedScorecard.optJSONObject(lDetailedScorecardCount).has(
					"dt"))
				lDetailedScorecard.optJSONObject(lDetailedScorecardCount)
						.getString("dt");

			if (lDetailedScorecard.optJSONObject(lDetailedScorecardCount).has(
					"fd"))
				lDetailedScorecard.optJSONObject(lDetailedScorecardCount)
						.getString("fd");

			if (lDetailedScorecard.optJSONObject(lDetailedScorecardCount).has(
					"bd"))
				lDetailedScorecard.optJSONObject(lDetailedScorecardCount)
						.getString("bd");

			lBatsmenDetails
					.SetBallsFaced(CustomStrToInt
							.StrToInt(lDetailedScorecard.optJSONObject(
									lDetailedScorecardCount).getString("b")));

			lBatsmenDetails.SetRuns(CustomStrToInt.StrToInt(lDetailedScorecard
					.optJSONObject(lDetailedScorecardCount).getString("r")));

			lBatsmenDetails.SetStrikeRate(lDetailedScorecard.optJSONObject(
					lDetailedScorecardCount).getString("sr"));

			lBatsmenDetails.SetNumberOfFours(CustomStrToInt
					.StrToInt(lDetailedScorecard.optJSONObject(
							lDetailedScorecardCount).getString("four")));

			lBatsmenDetails.SetNumberOfSixers(CustomStrToInt
					.StrToInt(lDetailedScorecard.optJSONObject(
							lDetailedScorecardCount).getString("six")));

			lDetails.addElement(lBatsmenDetails);
		}

		return lDetails;
	}

	/**
	 * Returns one BowlerDetails per row of the innings' bowling table at d, then o, then t.
	 */
	@Override
	public Vector GetBowlerDetails(int aInns) throws JSONException, Exception {

		JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
		if (lPastInnings == null) {

			lPastInnings = new JSONArray();
			lPastInnings.put(iScorecard.optJSONObject("past_ings"));

		}

		Vector lDetails = new Vector();

		int lCount = lPastInnings.length() - aInns;

		JSONArray lDetailedScorecard = lPastInnings.optJSONObject(lCount)
				.optJSONObject("d").optJSONObject("o").optJSONArray("t");
		// A single bowler row sent as an object is wrapped. If t is neither an array nor an
		// object, the result is an empty Vector.
		if (lDetailedScorecard == null) {

			lDetailedScorecard = new JSONArray();
			if (lPastInnings.optJSONObject(lCount).optJSONObject("d")
					.optJSONObject("o").optJSONObject("t") != null) {

				lDetailedScorecard.put(lPastInnings.optJSONObject(lCount)
						.optJSONObject("d").optJSONObject("o")
						.optJSONObject("t"));
			}

		}

		for (int lBowlerCount = 0; lBowlerCount < lDetailedScorecard.length(); lBowlerCount++) {

			BowlerDetails lBowlerDetails = new BowlerDetails();

			lBowlerDetails.SetId(lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("i"));

			lBowlerDetails.SetStatus(lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("a"));

			String lOB = lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("o");

			lBowlerDetails.SetNumberOfOversBowled(lOB);

			lBowlerDetails.SetNumberOfMaidens((lDetailedScorecard
					.optJSONObject(lBowlerCount).getString("mo")));

			lBowlerDetails.SetRuns((lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("r")));

			lBowlerDetails.SetWicketsTaken((lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("w")));

			lBowlerDetails.SetNoBalls((lDetailedScorecard.optJSONObject(
					lBowlerCount).getString("nb")));

			// No-balls and wides are read twice: once as strings for display, and once converted
			// to numbers for the extras total.
			int lNoBallRuns = CustomStrToInt
					.StrToInt(lDetailedScorecard
							.optJSONObject(
									lBowlerCount)
							.getString(
									"nb"));

			lBowlerDetails.SetWides(lDetailedScorecard
					.optJSONObject(lBowlerCount)
					.getString("wd"));

			int lWideRuns = CustomStrToInt
					.StrToInt(lDetailedScorecard
							.optJSONObject(
									lBowlerCount)
							.getString(
									"wd"));

			lBowlerDetails.SetEconomyRate((lDetailedScorecard
					.optJSONObject(lBowlerCount)
					.getString("sr")));

			// Bowler extras are no-balls plus wides
			lBowlerDetails.SetTotalExtras(Integer
					.toString((lNoBallRuns + lWideRuns)));

			lDetails.addElement(lBowlerDetails);

		}
		return lDetails;
	}

	@Override
	public int CurrentInnings() {
		return 0;
	}

	/**
	 * Counts innings entries: an array gives its length and a single object counts as 1. An absent
	 * key is not wrapped, so it gives 0.
	 */
	@Override
	public int TotalInningsCount() {
		int lCount = 0;
		try {
			JSONArray lPastInnings = iScorecard.optJSONArray("past_ings");
			if (lPastInnings == null) {
				lPastInnings = new JSONArray();
				if (iScorecard.has("past_ings"))
					lPastInnings.put(iScorecard.optJSONObject("past_ings"));
			}
			lCount = lPastInnings.length();
		} catch (Exception e) {
			// Any failure, such as a null iScorecard before Init succeeds, is only logged and the
			// count stays 0.
			e.printStackTrace();
		}
		return lCount;
	}
}
