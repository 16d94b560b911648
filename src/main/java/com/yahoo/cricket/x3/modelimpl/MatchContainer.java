/*
 * Exposes a MatchInfo through the Match interface by passing it to the superclass and answering
 * innings, innings count, toss and result queries straight from it.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.Match;
import com.yahoo.cricket.x3.model.MatchInnings;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

public class MatchContainer extends UpcomingMatchContainer implements Match {

	MatchInfo iMatchInfo;

	MatchContainer(MatchInfo aMatchInfo) {
		super(aMatchInfo);
		iMatchInfo = aMatchInfo;
	}
	public MatchInnings Innings(int aNum) {
		return iMatchInfo.Innings(aNum);
	}

	public int TotalInnings() {
		return iMatchInfo.TotalInnings();
	}

	public YahooCricketEngineModel.TossInfo TossInfo() {
		return iMatchInfo.TossInfo();
	}

	public YahooCricketEngineModel.MatchResult MatchResult() {
		return iMatchInfo.MatchResult();
	}
}
