/*
 * Holds one commentary entry as plain mutable fields: match, innings, over and ball numbers, flags
 * kept as ints, runs off the ball, bowler and batsman ids and names, the batting team's score and
 * wickets, and an extra type. It is filled through its setters and read back through the
 * CommentaryItem getters. No setter checks its value, and unset int fields read as 0 while unset
 * strings and the extra type read as null.
 */
package com.yahoo.cricket.x3.modelimpl;

import com.yahoo.cricket.x3.model.CommentaryItem;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;

public class CommentaryInfo implements CommentaryItem
{
    /**
     * BowlingTeamInfo treats an iIsBall of 0 as a non-ball entry and skips it. Because an int
     * field defaults to 0, an entry built without setIsBall is skipped in the same way. An
     * iBallNum of 6 is what fires the end-of-over listener there.
     */
    int iMatchId; int iInningsId; int iOverNum; int iBallNum; int iIsBall; int iIsFallOfWicket;  int iIsFourOrSix; int iRunScoredInBall;
    /**
     * iBowlerID is the key BowlingTeamInfo.GetBowlerDetails uses to look up the bowler's figures.
     * If it is left null, that lookup returns null.
     */
    String iComments; String iBowlerID; String iBowlerFirstName; String iBowlerSecondName; 
    String iStrikerBatsmanID; String iStrikerBatsmanFirstName; String iStrikerBatsmanSecondName; 
    /**
     * The non-striker has name fields only; unlike the striker, it has no id field.
     */
    String iNonStrikerBatsmanFirstName; String iNonStrikerBatsmanSecondName;
    int iBattingTeamID; int iBattingTeamScore; int iBattingTeamWickets;
    String iShc;
    /**
     * Stays null until setExtraType is called; no other setter assigns it.
     */
    YahooCricketEngineModel.EExtraType iExtra;
	
    public void setExtraType(YahooCricketEngineModel.EExtraType aExtraType) {
		iExtra = aExtraType;
	}

	public void setMatchId(int aMatchId)
    {
        this.iMatchId = aMatchId;
    }
    
    public void setOverNum(int aOverNum)
    {
        this.iOverNum = aOverNum;
    }

    public void setInningsId(int aInningsId)
    {
        this.iInningsId = aInningsId;
    }
    
    /**
     * Only the exact value 6 marks the last ball for the end-of-over check; a 7 would not fire it.
     */
    public void setBallNum(int aBallNum)
    {
        this.iBallNum = aBallNum;
    }
    
    /**
     * No range is enforced; any non-zero value counts as a ball for BowlingTeamInfo.Update.
     */
    public void setIsBall(int aIsBall)
    {
        this.iIsBall = aIsBall;
    }
    
    public void setIsFallOfWicket(int aIsFallOfWicket)
    {
        this.iIsFallOfWicket = aIsFallOfWicket;
    }
    
    public void setIsFourOrSix(int aIsFourOrSix)
    {
        this.iIsFourOrSix = aIsFourOrSix;
    }
    
    public void setRunScoredInBall(int aRunScoredInBall)
    {
        this.iRunScoredInBall = aRunScoredInBall;
    }
    
    /**
     * Ids are compared as Hashtable keys, so this value must match the BowlerDetails.GetId()
     * string for the lookup to succeed.
     */
    public void setBowlerID(String aBowlerID)
    {
        this.iBowlerID = aBowlerID;
    }
    
    public void setStrikerBatsmanID(String aStrikerBatsmanID)
    {
        this.iStrikerBatsmanID = aStrikerBatsmanID;
    }
    
    public void setBattingTeamID(int aBattingTeamID)
    {
        this.iBattingTeamID = aBattingTeamID;
    }
    
    public void setBattingTeamScore(int aBattingTeamScore)
    {
        this.iBattingTeamScore = aBattingTeamScore;
    }
    
    public void setBattingTeamWickets(int aBattingTeamWickets)
    {
        this.iBattingTeamWickets = aBattingTeamWickets;
    }
    
    public void setComments(String aComments)
    {
        this.iComments = aComments;
    }
    
    public void setBowlerFirstName(String aBowlerFirstName)
    {
    	this.iBowlerFirstName = aBowlerFirstName;
    }

    public void setBowlerSecondName(String aBowlerSecondName)
    {
    	this.iBowlerSecondName = aBowlerSecondName;
    }

    public void setStrikerBatsmanFirstName(String aStrikerFirstName)
    {
    	this.iStrikerBatsmanFirstName = aStrikerFirstName;
    }

    public void setStrikerBatsmanSecondName(String aStrikerSecondName)
    {
    	this.iStrikerBatsmanSecondName = aStrikerSecondName;
    }

    public void setNonStrikerBatsmanFirstName(String aNonStrikerFirstName)
    {
    	this.iNonStrikerBatsmanFirstName = aNonStrikerFirstName;
    }

    public void setNonStrikerBatsmanSecondName(String aNonStrikerSecondName)
    {
    	this.iNonStrikerBatsmanSecondName = aNonStrikerSecondName;
    }
    
    public void setShc(String aShc)
    {
    	iShc = aShc;
    }
    
    public int getBallNum()
    {
        return this.iBallNum;
    }
    
    public int getBattingTeamID()
    {
        return this.iBattingTeamID;
    }
    
    public int getBattingTeamScore()
    {
        return this.iBattingTeamScore;
    }
    
    public int getBattingTeamWickets()
    {
        return this.iBattingTeamWickets;
    }
    
    public String getBowlerFirstName()
    {
        return this.iBowlerFirstName;
    }
    
    public String getBowlerID()
    {
        return this.iBowlerID;
    }

    public String getBowlerSecondName()
    {
    	return this.iBowlerSecondName;
    }
    
    public String getComments()
    {
        return this.iComments;
    }
    
    public int getInningsId()
    {
        return this.iInningsId;
    }
    
    public int getIsBall()
    {
        return this.iIsBall;
    }
    
    public int getIsFallOfWicket()
    {
        return this.iIsFallOfWicket;
    }
    
    public int getIsFourOrSix()
    {
        return this.iIsFourOrSix;
    }
    
    public int getMatchId()
    {
        return this.iMatchId;
    }
    
    public String getNonStrikerBatsmanFirstName()
    {
        return this.iNonStrikerBatsmanFirstName;
    }

    public String getNonStrikerBatsmanSecondName()
    {
        return this.iNonStrikerBatsmanSecondName;
    }

    public int getOverNum()
    {
        return this.iOverNum;
    }
    
    public int getRunScoredInBall()
    {
        return this.iRunScoredInBall;
    }
    
    public String getStrikerBatsmanID()
    {
        return this.iStrikerBatsmanID;
    }

    public String getStrikerBatsmanFirstName()
    {
        return this.iStrikerBatsmanFirstName;
    }

    public String getStrikerBatsmanSecondName()
    {
        return this.iStrikerBatsmanSecondName;
    }

    public String getShc()
    {
    	return this.iShc;
    }

	public YahooCricketEngineModel.EExtraType getExtraType() {
		return this.iExtra;
	}
}
