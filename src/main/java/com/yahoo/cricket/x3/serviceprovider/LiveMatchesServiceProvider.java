/*
 * Fetches a summary of live cricket matches over the network, keeps the parsed list of match
 * entries, and turns them one at a time into LiveMatchInfo objects. FetchLiveMatchesInfo sends the
 * query and the response body arrives in an observer. UpdateJSONArray parses that body into
 * iMatchesList and iMatchesListCount, and then the listener is given a status code and the match
 * count. The caller then calls NextLiveMatchInfo repeatedly; each call reads the entry at
 * iCurIndex and advances the index whether it succeeds or fails. The list, count and cursor are
 * shared mutable state: a fetch resets the cursor and a successful parse replaces the list.
 */
package com.yahoo.cricket.x3.serviceprovider;

import com.yahoo.cricket.x3.engine.CustomStrToInt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.model.YahooCricketEngineModel;
import com.yahoo.cricket.x3.modelimpl.BattingTeamInfo;
import com.yahoo.cricket.x3.modelimpl.LiveMatchInfo;
import com.yahoo.cricket.x3.modelimpl.MatchInningsInfo;
import com.yahoo.cricket.x3.modelimpl.TeamInfo;
import com.yahoo.cricket.x3.utils.Utils;

public class LiveMatchesServiceProvider
{
	//The call-back interface for LiveMatches query
	public static interface LiveMatchesServiceListener
	{
		/**
		 * Invoked from the connection observer. aResponseCode is 200 whenever a body arrived, even
		 * if parsing failed. It is -7 when the error status is exactly "SecurityException", and
		 * EJSONPARSEERROR for any other error status. aMatchCount is iMatchesListCount after a
		 * good parse, otherwise 0.
		 */
		void LiveMatchesQueryResponseAvailable(int aResponseCode, int aMatchCount);
	}
	
	LiveMatchesServiceListener iListener;
	/**
	 * Position of the entry the next NextLiveMatchInfo call reads. It is reset to 0 when a fetch
	 * starts and again when a body parses, and every NextLiveMatchInfo call past the null check
	 * adds one.
	 */
	int iCurIndex;
	/**
	 * Scorecard entries from the last successful parse. It stays null until the first one, and
	 * until then NextLiveMatchInfo returns null at once.
	 */
	JSONArray iMatchesList;
	/**
	 * Length of iMatchesList as of the last parse that reached a results object. It is what the
	 * listener receives, and it bounds how many NextLiveMatchInfo calls can yield a match.
	 */
	int iMatchesListCount;
	int iQueryStatus;
	
	/**
	 * Returned by UpdateJSONArray on a parse failure or a missing results object. It is also
	 * passed to the listener as the code for error statuses other than "SecurityException".
	 */
	final static int EJSONPARSEERROR = -1;
	final static int EHTTPERROR = -2;
	
	//The Object of the Service Provider
	public LiveMatchesServiceProvider(LiveMatchesServiceListener aListener)
	{
		// No request is made here, so FetchLiveMatchesInfo must be called before NextLiveMatchInfo
		// can return anything but null.
		iListener = aListener;
		iCurIndex = 0;
		iMatchesListCount = 0;
	}
	//Fetches the live match information from the Server
	public void FetchLiveMatchesInfo()
	{
		// Reset before the request so that reading starts at the first entry, even if the caller
		// stopped partway through the previous list.
		iCurIndex = 0;
		MResponseHandlerObserver lObserver = new MResponseHandlerObserver()
		{
			
			// The byte-array callback does nothing, so a response delivered this way never reaches
			// the listener.
			public void sendResponse(String aResponseStatus, byte [] aImageBytes)
			{
			}
			
			public void sendResponse(String aResponseStatus, String aResponseBody)
			{
				// The body is parsed before the listener runs, so the listener can start calling
				// NextLiveMatchInfo straight from its callback.
				int lReturnValue = UpdateJSONArray(aResponseBody);
				if(lReturnValue == LiveMatchesServiceProvider.EJSONPARSEERROR)
				{
					// A body that failed to parse still reports 200, with a count of 0. By code
					// alone this looks the same as a response whose Scorecard list was empty.
					iListener.LiveMatchesQueryResponseAvailable(200, 0);
				}
				else
				{
					// Resetting here means NextLiveMatchInfo starts at the first entry of the new
					// list, whatever reads were made after the fetch began.
					iCurIndex = 0;
					iListener.LiveMatchesQueryResponseAvailable(200, iMatchesListCount);
				}
			}
			
			public void sendResponseErrorCode(String aResponseStatus)
			{
				// The error status is compared as a string. Only the exact value
				// "SecurityException" maps to -7; every other status maps to EJSONPARSEERROR.
				if(aResponseStatus.equals("SecurityException"))
				{
					iListener.LiveMatchesQueryResponseAvailable(-7, 0);						
				}
				else
				{
					iListener.LiveMatchesQueryResponseAvailable(LiveMatchesServiceProvider.EJSONPARSEERROR, 0);
				}
			}
		};
		// A select-style query string, not a URL, is handed to MakeConnection together with the
		// observer.
		String lQueryURI = "select * from partner.cricket.scorecard.live.summary";
		MakeConnection lMakeConnection = new MakeConnection(lQueryURI, lObserver);
		// The outcome comes back through lObserver's callbacks, not as a return value.
		lMakeConnection.getResponse();
	}
	
	/**
	 * Returns a fixed sample response with three match entries, in the shape that UpdateJSONArray
	 * and NextLiveMatchInfo read. One entry has no dm in its innings summaries and another carries
	 * rr, ru and ro. Passing it to UpdateJSONArray therefore exercises those optional branches
	 * without a network request.
	 */
	String teststring()
	{
		String lTemp = "{ \"query\": {"+
  		 "   \"count\": \"3\","+
  		 "   \"created\": \"2010-12-28T08:57:22Z\","+
  		 "   \"lang\": \"en-US\","+
  		 "   \"meta\": {"+
  		 "    \"cricket\": {"+
  		 "     \"yahoo_mobile_url\": null"+
  		 "    }"+
  		 "   },"+
  		 "   \"results\": {"+
  		 "    \"Scorecard\": ["+
  		 "     {"+
  		 "      \"v\": \"0\","+
  		 "      \"mid\": \"11991\","+
  		 "      \"place\": {"+
  		 "       \"vid\": \"84\","+
  		 "       \"stadium\": \"Kingsmead, Durban\","+
  		 "       \"city\": \"Durban\","+
  		 "       \"country\": null,"+
  		 "       \"date\": \"20101226080000\""+
  		 "      },"+
  		 "      \"mn\": \"2nd Test\","+
  		 "      \"teams\": ["+
  		 "       {"+
  		 "        \"i\": \"7\","+
  		 "        \"fn\": \"South Africa\","+
  		 "        \"sn\": \"SA\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/south_africa-5-10-2010-de18e86fae77b1a1b48e523d90c78f75.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/south_africa_flag-5-10-2010-ff3203c001b128ce5725f97118897d8b.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/south_africa_flag_small-12-10-2010-6c70ff314e77718ca0be25ca30d52d86.jpg\""+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"i\": \"4\","+
  		 "        \"fn\": \"India\","+
  		 "        \"sn\": \"IND\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/india-5-10-2010-d2c2c7b97e1a1ab2bbea6bd53590d94d.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/india_flag-5-10-2010-1c3bc5419fc33748c6809c8347c5bb0c.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/india_flag_small-12-10-2010-11ff92fb74e7e0728492d127a995bca3.jpg\""+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"past_ings\": ["+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"3\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 3\","+
  		 "         \"sn\": \"1\","+
  		 "         \"ro\": \"82\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"4\","+
  		 "          \"cr\": \"3.38\","+
  		 "          \"r\": \"159\","+
  		 "          \"o\": \"47\","+
  		 "          \"w\": \"7\","+
  		 "          \"b\": \"6\","+
  		 "          \"lb\": \"4\","+
  		 "          \"wd\": \"7\","+
  		 "          \"nb\": \"0\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\","+
  		 "          \"tl\": \"leads by 233\","+
  		 "          \"cp\": {"+
  		 "           \"cp\": \"11\","+
  		 "           \"bls\": \"17\","+
  		 "           \"s\": \"0\""+
  		 "          }"+
  		 "         }"+
  		 "        },"+
  		 "        \"d\": {"+
  		 "         \"a\": {"+
  		 "          \"t\": ["+
  		 "           {"+
  		 "            \"i\": \"1804\","+
  		 "            \"a\": \"3\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"99\","+
  		 "            \"r\": \"52\","+
  		 "            \"sr\": \"52.5252525\","+
  		 "            \"four\": \"8\","+
  		 "            \"six\": \"0\","+
  		 "            \"name\": \"VVS Laxman\""+
  		 "           },"+
  		 "           {"+
  		 "            \"i\": \"1717\","+
  		 "            \"a\": \"2\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"10\","+
  		 "            \"r\": \"6\","+
  		 "            \"sr\": \"60\","+
  		 "            \"four\": \"1\","+
  		 "            \"six\": \"0\","+
  		 "            \"name\": \"Zaheer Khan\""+
  		 "           }"+
  		 "          ]"+
  		 "         }"+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"2\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 2\","+
  		 "         \"sn\": \"2\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"7\","+
  		 "          \"cr\": \"3.51\","+
  		 "          \"r\": \"131\","+
  		 "          \"o\": \"37.2\","+
  		 "          \"w\": \"10\","+
  		 "          \"b\": \"0\","+
  		 "          \"lb\": \"2\","+
  		 "          \"wd\": \"1\","+
  		 "          \"nb\": \"12\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\","+
  		 "          \"tl\": \"trails by 74\""+
  		 "         }"+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"1\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 2\","+
  		 "         \"sn\": \"1\","+
  		 "         \"ro\": \"22.5\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"4\","+
  		 "          \"cr\": \"3.15\","+
  		 "          \"r\": \"205\","+
  		 "          \"o\": \"65.1\","+
  		 "          \"w\": \"10\","+
  		 "          \"b\": \"1\","+
  		 "          \"lb\": \"2\","+
  		 "          \"wd\": \"4\","+
  		 "          \"nb\": \"2\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\""+
  		 "         }"+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"toss\": {"+
  		 "       \"win\": \"7\","+
  		 "       \"bat\": \"0\","+
  		 "       \"text\": \"xxx-xxx-xxx\""+
  		 "      },"+
  		 "      \"result\": \"0\","+
  		 "      \"ms\": \"Play In Progress\","+
  		 "      \"mt\": \"1\","+
  		 "      \"cts\": \"1293526641\""+
  		 "     },"+
  		 "     {"+
  		 "      \"v\": \"0\","+
  		 "      \"mid\": \"11973\","+
  		 "      \"place\": {"+
  		 "       \"vid\": \"96\","+
  		 "       \"stadium\": \"Melbourne Cricket Ground (MCG), Melbourne\","+
  		 "       \"city\": \"Melbourne\","+
  		 "       \"country\": null,"+
  		 "       \"date\": \"20101225233000\""+
  		 "      },"+
  		 "      \"mn\": \"4th Test\","+
  		 "      \"teams\": ["+
  		 "       {"+
  		 "        \"i\": \"1\","+
  		 "        \"fn\": \"Australia\","+
  		 "        \"sn\": \"AUS\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/australia-5-10-2010-84a62c534d74d5f0af0f3211be7f5d6d.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/australia_flag-5-10-2010-20d05a4790f6f22a987c2293dc36593d.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/australia_flag_small-12-10-2010-87ff50e1ee6de5509f297fedb7703619.jpg\""+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"i\": \"3\","+
  		 "        \"fn\": \"England\","+
  		 "        \"sn\": \"ENG\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/england-5-10-2010-06d02f5b00c829251f463a360afd9eaa.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/england_flag-5-10-2010-e67bf92dae9f8d1543e1274db93724bb.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/england_flag_small-12-10-2010-a5ce068034377df54743fb41ceec71f8.jpg\""+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"past_ings\": ["+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"3\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 3\","+
  		 "         \"sn\": \"3\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"1\","+
  		 "          \"cr\": \"2.56\","+
  		 "          \"r\": \"169\","+
  		 "          \"o\": \"66\","+
  		 "          \"w\": \"6\","+
  		 "          \"b\": \"1\","+
  		 "          \"lb\": \"2\","+
  		 "          \"wd\": \"1\","+
  		 "          \"nb\": \"0\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\","+
  		 "          \"tl\": \"trails by 246\","+
  		 "          \"cp\": {"+
  		 "           \"cp\": \"11\","+
  		 "           \"bls\": \"25\","+
  		 "           \"s\": \"1\""+
  		 "          }"+
  		 "         }"+
  		 "        },"+
  		 "        \"d\": {"+
  		 "         \"a\": {"+
  		 "          \"t\": ["+
  		 "           {"+
  		 "            \"i\": \"1335\","+
  		 "            \"a\": \"3\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"37\","+
  		 "            \"r\": \"11\","+
  		 "            \"sr\": \"29.7297297\","+
  		 "            \"four\": \"2\","+
  		 "            \"six\": \"0\","+
  		 "            \"name\": \"Brad Haddin\""+
  		 "           },"+
  		 "           {"+
  		 "            \"i\": \"3736\","+
  		 "            \"a\": \"2\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"14\","+
  		 "            \"r\": \"6\","+
  		 "            \"sr\": \"42.8571429\","+
  		 "            \"four\": \"0\","+
  		 "            \"six\": \"0\","+
  		 "            \"name\": \"Mitchell Johnson\""+
  		 "           }"+
  		 "          ]"+
  		 "         }"+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"2\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 3\","+
  		 "         \"sn\": \"1\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"3\","+
  		 "          \"cr\": \"3.22\","+
  		 "          \"r\": \"513\","+
  		 "          \"o\": \"159.1\","+
  		 "          \"w\": \"10\","+
  		 "          \"b\": \"10\","+
  		 "          \"lb\": \"2\","+
  		 "          \"wd\": \"3\","+
  		 "          \"nb\": \"3\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\","+
  		 "          \"tl\": \"leads by 415\""+
  		 "         }"+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"1\","+
  		 "         \"ps\": \"0\","+
  		 "         \"dm\": \"Day 1\","+
  		 "         \"sn\": \"2\","+
  		 "         \"ro\": \"4.1\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"1\","+
  		 "          \"cr\": \"2.29\","+
  		 "          \"r\": \"98\","+
  		 "          \"o\": \"42.5\","+
  		 "          \"w\": \"10\","+
  		 "          \"b\": \"0\","+
  		 "          \"lb\": \"2\","+
  		 "          \"wd\": \"0\","+
  		 "          \"nb\": \"5\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\""+
  		 "         }"+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"toss\": {"+
  		 "       \"win\": \"3\","+
  		 "       \"bat\": \"0\","+
  		 "       \"text\": \"xxx-xxx-xxx\""+
  		 "      },"+
  		 "      \"result\": \"0\","+
  		 "      \"ms\": \"Stumps\","+
  		 "      \"mt\": \"1\","+
  		 "      \"cts\": \"1293526641\""+
  		 "     },"+
  		 "     {"+
  		 "      \"v\": \"0\","+
  		 "      \"mid\": \"3641\","+
  		 "      \"place\": {"+
  		 "       \"vid\": \"170\","+
  		 "       \"stadium\": \"Seddon Park, Hamilton\","+
  		 "       \"city\": \"Hamilton\","+
  		 "       \"country\": null,"+
  		 "       \"date\": \"20101228060000\""+
  		 "      },"+
  		 "      \"mn\": \"2nd Twenty20 International\","+
  		 "      \"teams\": ["+
  		 "       {"+
  		 "        \"i\": \"5\","+
  		 "        \"fn\": \"New Zealand\","+
  		 "        \"sn\": \"NZ\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/new_zealand-5-10-2010-9d9d79e6a3ef4b3eccf3fc01580b9a22.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/new_zealand_flag-5-10-2010-65a087d8c9257a51d7bc0f741d4ba1e8.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/new_zealand_flag_small-12-10-2010-cbcc75340a37ed2d3b6d0c03207463de.jpg\""+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"i\": \"6\","+
  		 "        \"fn\": \"Pakistan\","+
  		 "        \"sn\": \"PAK\","+
  		 "        \"logo\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/pakistan-5-10-2010-f04ebab2435d6aa5aa41ae391a9db21f.jpg\""+
  		 "        },"+
  		 "        \"flag\": {"+
  		 "         \"std\": \"http://l.yimg.com/a/i/in/cricket/fufp/pakistan_flag-5-10-2010-4b076c1e3cf2525f16ad991758f364f2.jpg\","+
  		 "         \"small\": \"http://l.yimg.com/a/i/in/cricket/fufp/pakistan_flag_small-12-10-2010-28efb88d81a167f94ca9a0d3263223db.jpg\""+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"past_ings\": ["+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"2\","+
  		 "         \"ps\": \"0\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"6\","+
  		 "          \"cr\": \"7.19\","+
  		 "          \"r\": \"127\","+
  		 "          \"o\": \"17.4\","+
  		 "          \"w\": \"7\","+
  		 "          \"b\": \"0\","+
  		 "          \"lb\": \"5\","+
  		 "          \"wd\": \"0\","+
  		 "          \"nb\": \"0\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\","+
  		 "          \"rr\": \"25.28\","+
  		 "          \"ru\": \"59\","+
  		 "          \"ro\": \"2.2\","+
  		 "          \"cp\": {"+
  		 "           \"cp\": \"13\","+
  		 "           \"bls\": \"11\","+
  		 "           \"s\": \"2\""+
  		 "          }"+
  		 "         }"+
  		 "        },"+
  		 "        \"d\": {"+
  		 "         \"a\": {"+
  		 "          \"t\": ["+
  		 "           {"+
  		 "            \"i\": \"4264\","+
  		 "            \"a\": \"3\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"27\","+
  		 "            \"r\": \"23\","+
  		 "            \"sr\": \"85.1851852\","+
  		 "            \"four\": \"0\","+
  		 "            \"six\": \"1\","+
  		 "            \"name\": \"Umar Akmal\""+
  		 "           },"+
  		 "           {"+
  		 "            \"i\": \"4226\","+
  		 "            \"a\": \"2\","+
  		 "            \"c\": \"Batting\","+
  		 "            \"dt\": null,"+
  		 "            \"fd\": \"0\","+
  		 "            \"bd\": \"0\","+
  		 "            \"b\": \"7\","+
  		 "            \"r\": \"8\","+
  		 "            \"sr\": \"114.285714\","+
  		 "            \"four\": \"1\","+
  		 "            \"six\": \"0\","+
  		 "            \"name\": \"Wahab Riaz\""+
  		 "           }"+
  		 "          ]"+
  		 "         }"+
  		 "        }"+
  		 "       },"+
  		 "       {"+
  		 "        \"s\": {"+
  		 "         \"t\": \"1\","+
  		 "         \"i\": \"1\","+
  		 "         \"ps\": \"0\","+
  		 "         \"a\": {"+
  		 "          \"fo\": \"0\","+
  		 "          \"pp\": null,"+
  		 "          \"i\": \"5\","+
  		 "          \"cr\": \"9.25\","+
  		 "          \"r\": \"185\","+
  		 "          \"o\": \"20\","+
  		 "          \"w\": \"7\","+
  		 "          \"b\": \"1\","+
  		 "          \"lb\": \"4\","+
  		 "          \"wd\": \"4\","+
  		 "          \"nb\": \"1\","+
  		 "          \"pt\": \"0\","+
  		 "          \"l\": \"0\""+
  		 "         }"+
  		 "        }"+
  		 "       }"+
  		 "      ],"+
  		 "      \"toss\": {"+
  		 "       \"win\": \"6\","+
  		 "       \"bat\": \"0\","+
  		 "       \"text\": \"xxx-xxx-xxx\""+
  		 "      },"+
  		 "      \"result\": \"0\","+
  		 "      \"ms\": \"Play in Progress\","+
  		 "      \"mt\": \"3\","+
  		 "      \"cts\": \"1293526641\""+
  		 "     }"+
  		 "    ]"+
  		 "   }"+
  		 "  }"+
  		 " } ";
		return lTemp;
	}		
	/**
	 * Parses a body shaped as {query: {results: {Scorecard: ...}}} into iMatchesList and
	 * iMatchesListCount. It returns 0 on success, and -1 (EJSONPARSEERROR) when parsing throws or
	 * when results is absent.
	 */
	public int UpdateJSONArray(String aJsonResponse)
	{			
		try 
		{
			if (aJsonResponse == "")
			{
				return 0;
			}
			// Malformed text throws JSONException here, which the handler below turns into
			// EJSONPARSEERROR.
			JSONObject lJSONObject = new JSONObject(aJsonResponse);
			// optJSONObject gives null when query is missing. The optString call on the next line
			// then throws NullPointerException, and the general catch turns that into
			// EJSONPARSEERROR.
			JSONObject lLiveMatchesScorecardSummary = lJSONObject.optJSONObject("query");
			String lCount = lLiveMatchesScorecardSummary.optString("count");
			String lCreated = lLiveMatchesScorecardSummary.optString("created");
			String lLang = lLiveMatchesScorecardSummary.optString("lang");
			JSONObject lResult = lLiveMatchesScorecardSummary.optJSONObject("results");
			if(lResult != null)
			{
				// Scorecard may be an array of matches or a single match object. A lone object is
				// wrapped into a one-element array, so NextLiveMatchInfo always indexes an array.
				// If Scorecard is neither, the list is empty and the count is 0.
				iMatchesList = lResult.optJSONArray("Scorecard");
				if(iMatchesList == null){
					iMatchesList = new JSONArray();
					if (lResult.optJSONObject("Scorecard") != null)
						iMatchesList.put(0, lResult.optJSONObject("Scorecard"));
				}
				iMatchesListCount = iMatchesList.length();
			}
			else
			{
				// Without a results object, the previous iMatchesList and count are left as they
				// were. Because -1 equals EJSONPARSEERROR, the observer still reports a count of
				// 0.
				return -1;
			}
		}
		catch (JSONException lJSONException)
		{
			System.err.println("LiveMatchesServiceProvider: JSONException in method " + "getMatchesPast" + ": " + lJSONException.toString());
			lJSONException.printStackTrace();
			return EJSONPARSEERROR;
		}	
		catch(Exception lException)
		{
			System.err.println("ERROR: " + "Java" + " Exception in method "+ "getMatchesPast"+ ": "+ lException.toString());
			lException.printStackTrace();
			return EJSONPARSEERROR;
		}
		return 0;
	}
	// returns the next LiveMatchInfo, or null on failure
	public LiveMatchInfo NextLiveMatchInfo() 
	{
		// Before any successful parse there is no list to read, and this return leaves the cursor
		// unchanged.
		if(iMatchesList == null){
			return null;
		}
		// Filled in step by step from the entry at iCurIndex. Any exception along the way discards
		// this partly built object, and the method returns null instead.
		LiveMatchInfo lInfo = new LiveMatchInfo();
		try 
		{
			// optJSONObject returns null when iCurIndex is past the end. The chained optString
			// then throws NullPointerException, so the call returns null with the index advanced;
			// callers should stop after iMatchesListCount calls.
			String lVId = iMatchesList.optJSONObject(iCurIndex).optString("v");
			lInfo.SetMatchId(CustomStrToInt.StrToInt(iMatchesList.optJSONObject(iCurIndex).optString("mid")));
			JSONObject lPlace = iMatchesList.optJSONObject(iCurIndex).optJSONObject("place");
		    // get, unlike opt, throws JSONException when a key is absent, so vid, stadium, country
		    // and date must all be present in place. An explicit JSON null still counts as
		    // present. A missing key, or a missing place object, makes the whole entry return
		    // null.
		    lPlace.get("vid");
		    lPlace.get("stadium");
		    lInfo.SetLocation(lPlace.optString("city"));
		    lPlace.get("country");

		    lPlace.get("date");
		    lInfo.SetDate(Utils.convertToDate(lPlace.optString("date")));
		    String lMatchNumber = iMatchesList.optJSONObject(iCurIndex).optString("mn");
		    lInfo.SetMatchNumber(lMatchNumber);
		    YahooCricketEngineModel.EMatchFormat lEMatchFormat = new YahooCricketEngineModel.EMatchFormat();
		    // Defaults to 2 when mt is absent. The mapping is: 2 gives format 0, 1 gives format 1,
		    // and any other value gives format 2. For example, mt "3" gives format 2 and a missing
		    // mt gives format 0.
		    int lMatchType = 2;
		    if (iMatchesList.optJSONObject(iCurIndex).has("mt"))
		    {
		    	lMatchType = CustomStrToInt.StrToInt(iMatchesList.optJSONObject(iCurIndex).optString("mt"));
		    }
		    if (lMatchType == 2)
		    {
		    	lEMatchFormat.iFormat = 0;
		    }
		    else if (lMatchType == 1)
		    {
		    	lEMatchFormat.iFormat = 1;
		    }
		    else
		    {
		    	lEMatchFormat.iFormat = 2;
		    }
		    lInfo.SetFormat(lEMatchFormat);
		    
		    String lMatchStatus = iMatchesList.optJSONObject(iCurIndex).optString("ms");
		    lInfo.UpdateStatus(lMatchStatus);
		    // A missing teams array leaves lTeams null, so the loop header throws and the entry is
		    // skipped.
		    JSONArray lTeams = iMatchesList.optJSONObject(iCurIndex).optJSONArray("teams");
		    
		    for (int lTeamsCount = 0; lTeamsCount < lTeams.length(); lTeamsCount ++)
		    {    	
		    	// The first element becomes team 1 and every later element is written to team 2,
		    	// so with more than two elements the last one wins. A team without a logo or flag
		    	// object throws NullPointerException and drops the entry.
		    	if (lTeamsCount == 0)
		    	{
		    		TeamInfo lBasicTeamInfo1 = new TeamInfo();
		    		
		    		lBasicTeamInfo1.SetTeamId(lTeams.optJSONObject(lTeamsCount).optString("i"));
				    lBasicTeamInfo1.SetTeamName(lTeams.optJSONObject(lTeamsCount).optString("fn"));	
				    String lTeamShortName = lTeams.optJSONObject(lTeamsCount).optString("sn");
				    lBasicTeamInfo1.SetTeamShortName(lTeamShortName);
				    lBasicTeamInfo1.SetLogoUrl(lTeams.optJSONObject(lTeamsCount).optJSONObject("logo").optString("std"));
				    lBasicTeamInfo1.SetFlagUrl(lTeams.optJSONObject(lTeamsCount).optJSONObject("flag").optString("std"));
				    String lSmallFlagUrl = lTeams.optJSONObject(lTeamsCount).optJSONObject("flag").optString("small");
				    lInfo.SetTeam1Info(lBasicTeamInfo1);
		    	}
		    	else
		    	{
		    		TeamInfo lBasicTeamInfo2 = new TeamInfo();
		    		lBasicTeamInfo2.SetTeamId(lTeams.optJSONObject(lTeamsCount).optString("i"));
				    lBasicTeamInfo2.SetTeamName(lTeams.optJSONObject(lTeamsCount).optString("fn"));
				    String lTeamShortName = lTeams.optJSONObject(lTeamsCount).optString("sn");
				    lBasicTeamInfo2.SetTeamShortName(lTeamShortName);
				    lBasicTeamInfo2.SetLogoUrl(lTeams.optJSONObject(lTeamsCount).optJSONObject("logo").optString("std"));
				    lBasicTeamInfo2.SetFlagUrl(lTeams.optJSONObject(lTeamsCount).optJSONObject("flag").optString("std"));
				    String lSmallFlagUrl = lTeams.optJSONObject(lTeamsCount).optJSONObject("flag").optString("small");
				    lInfo.SetTeam2Info(lBasicTeamInfo2);
		    	}  
		    }
		    
		    // Toss info is attached only when toss exists. Inside it, win and bat are each
		    // optional, and an absent key leaves its setter uncalled.
		    if(iMatchesList.optJSONObject(iCurIndex).has("toss") )
		    {
		    	JSONObject lToss = iMatchesList.optJSONObject(iCurIndex).optJSONObject("toss");
		    	YahooCricketEngineModel.TossInfo lTossInfo = new YahooCricketEngineModel.TossInfo();
		    	if(lToss.has("win") ){
		    		lTossInfo.SetTeamId(iMatchesList.optJSONObject(iCurIndex).optJSONObject("toss").optString("win"));
		    	}
		    	if(lToss.has("bat")){
			    	String lBat = iMatchesList.optJSONObject(iCurIndex).optJSONObject("toss").optString("bat");
			    	// Only the exact string "1" means batting was elected. "0" or any other value
			    	// gives false.
			    	if(lBat.equals("1")){
			    		lTossInfo.SetBatElected(true);
			    	}
			    	else
			    	{
			    		lTossInfo.SetBatElected(false);			    		
			    	}
		    	}
		    	lInfo.SetTossInfo(lTossInfo);
		    }
		    
		    // past_ings, like Scorecard, may be an array or a single object. A lone object is
		    // wrapped so the loop handles both forms, and a missing key yields no innings.
		    JSONArray lPastInnings = iMatchesList.optJSONObject(iCurIndex).optJSONArray("past_ings");
		    if (lPastInnings == null)
		    {
			    lPastInnings = new JSONArray();
			    if (iMatchesList.optJSONObject(iCurIndex).has("past_ings"))
			    	lPastInnings.put(0, iMatchesList.optJSONObject(iCurIndex).optJSONObject("past_ings"));
		    }
		    
		    for (int lPastInningsCount = 0; lPastInningsCount < lPastInnings.length(); lPastInningsCount ++)
		    {    	
		    	MatchInningsInfo lInnings = new MatchInningsInfo();
		    	
		    	// Each innings needs an s object, and s needs an a object. If either is missing,
		    	// the chained call throws and the whole match entry is dropped.
		    	JSONObject lSummaryObject =  lPastInnings.optJSONObject(lPastInningsCount).optJSONObject("s");
		    	String lTestCricket =  lSummaryObject.optString("t");
		    	int lInningsNum = CustomStrToInt.StrToInt(lSummaryObject.optString("i"));
		    	lInnings.SetInngsNum(lInningsNum);
		    	String lPowerPlayOver = lSummaryObject.optString("ps");
		    	// Only the first listed innings sets the match-level day, while every innings
		    	// keeps its own dm.
		    	if(lSummaryObject.has("dm")){
		    		if(lPastInningsCount == 0 )
		    			lInfo.SetDayOfMatch(lSummaryObject.optString("dm"));
		    		lInnings.SetDayOfMatch(lSummaryObject.optString("dm"));
		    	}
		    	if(lSummaryObject.has("sn")){
		    		lInnings.SetCurSession(lSummaryObject.optString("sn"));
		    	}
		    	if(lSummaryObject.has("ro")){
		    		lInnings.SetOversRemaining(lSummaryObject.optString("ro"));
		    	}
		    	// The cast relies on MatchInningsInfo returning a BattingTeamInfo. Any other type
		    	// throws ClassCastException, which drops the entry.
		    	BattingTeamInfo lBTeam = (BattingTeamInfo) lInnings.BattingTeam();
			    JSONObject lBattingTeamInnings = lSummaryObject.optJSONObject("a");
			    lBattingTeamInnings.has("fo");
			    // has is true even for an explicit JSON null, so an entry with "pp": null still
			    // takes this branch.
			    if(lBattingTeamInnings.has("pp")){
			    	lInnings.SetPowerPlay(lBattingTeamInnings.optString("pp"));
			    }else{
			    	lInnings.SetPowerPlay(null);
			    }
			    YahooCricketEngineModel.MatchScore lMatchScoreCurrent = new YahooCricketEngineModel.MatchScore();
			    // The batting team name is set from the team id in i, the same value lBTeam
			    // receives below.
			    lMatchScoreCurrent.SetBattingTeamName(lBattingTeamInnings.optString("i"));

			    // batting team details
			    lBTeam.SetTeamId(lBattingTeamInnings.optString("i"));
			    lMatchScoreCurrent.SetBattingTeamName(lBattingTeamInnings.optString("i"));
			    // fo and l are flags where only "1" means true. When a key is absent its setter is
			    // not called, so the score keeps whatever MatchScore starts with.
			    if(lBattingTeamInnings.has("fo")){
			    	if(lBattingTeamInnings.optString("fo").equals("1")){
			    		lMatchScoreCurrent.SetFollowOn(true);
			    	}else{
			    		lMatchScoreCurrent.SetFollowOn(false);
			    	}
			    }
			    if(lBattingTeamInnings.has("l")){
			    	if(lBattingTeamInnings.optString("l").equals("1")){
			    		lMatchScoreCurrent.SetDeclared(true);
			    	}else{
			    		lMatchScoreCurrent.SetDeclared(false);
			    	}
			    }
			    // Each innings score repeats the match's mn value.
			    lMatchScoreCurrent.SetMatchNumber(iMatchesList.optJSONObject(iCurIndex).optString("mn"));
			    // Runs and wickets are converted to int, while run rate, overs and the extras are
			    // kept as the strings sent.
			    lMatchScoreCurrent.SetScore(CustomStrToInt.StrToInt(lBattingTeamInnings.optString("r")));
			    lMatchScoreCurrent.SetWickets(CustomStrToInt.StrToInt(lBattingTeamInnings.optString("w")));
			    lMatchScoreCurrent.SetCurrentRunRate(lBattingTeamInnings.optString("cr"));
			    // rr, ru and ro inside a are optional chase figures. This ro goes to the score's
			    // remaining overs, separately from the ro in s that SetOversRemaining received.
			    if(lBattingTeamInnings.has("rr")){
			    	lMatchScoreCurrent.SetRequiredRunRate(lBattingTeamInnings.optString("rr"));
			    }
			    if(lBattingTeamInnings.has("ru")){
			    	lMatchScoreCurrent.SetRequiredRunsToWin(lBattingTeamInnings.optString("ru"));
			    }
			    if(lBattingTeamInnings.has("ro")){
			    	lMatchScoreCurrent.SetRemainingOvers(lBattingTeamInnings.optString("ro"));
			    }
			    if(lBattingTeamInnings.has("tl")){
			    	lInnings.SetLeadOrTrailInfo(lBattingTeamInnings.optString("tl"));
			    }
			    lMatchScoreCurrent.SetCurrentOverNumber(lBattingTeamInnings.optString("o"));
			    lInnings.SetInningsScore(lMatchScoreCurrent);
			    lBTeam.SetByes(lBattingTeamInnings.optString("b"));
			    lBTeam.SetLb(lBattingTeamInnings.optString("lb"));
			    lBTeam.SetWides(lBattingTeamInnings.optString("wd"));
			    lBTeam.SetNoBalls(lBattingTeamInnings.optString("nb"));
			    lBTeam.SetExtraPenalty(lBattingTeamInnings.optString("pt"));
				// Unlike SetDeclared above, this passes the raw l string, and it is called even
				// when l is missing; optString then supplies an empty string.
				lInnings.SetInningsDeclared(lBattingTeamInnings.optString("l"));
			    if(lBattingTeamInnings.has("tl")){
			    	String lLeadOrTrail = lBattingTeamInnings.optString("tl");
			    }	
			    if(lBattingTeamInnings.has("rr")){
			    	String lRequiredRunRate = lBattingTeamInnings.optString("rr");
			    }			    
			    // the target is taken only from the first listed innings
			    if(lBattingTeamInnings.has("ru")){
			    	if(lPastInningsCount == 0 )
			    		lInnings.SetTargetScore(lBattingTeamInnings.optString("ru"));
			    }
			    if(lBattingTeamInnings.has("ro")){
			    	String lRemainingOvers = lBattingTeamInnings.optString("ro");
			    }	
			    	
			    // Match result
			    if (lSummaryObject.has("result"))
			    {
					// optJSONObject is null when result is a plain value such as "0" rather than
					// an object, so such a result is ignored.
					JSONObject lResult = lSummaryObject.optJSONObject("result");
					if(lResult != null)
				    {
				    	lInfo.SetMatchResult(CommonParse.ParseMatchResult(lResult));
				    }
			    }
			    // Innings are added in the order they appear in past_ings. A later match-level
			    // result object replaces any result set inside this loop.
			    lInfo.AddInningsData(lInnings);					    		    	
		    }		    
		    // or the match's own result
		    if (iMatchesList.optJSONObject(iCurIndex).optJSONObject("result") != null)
		    	lInfo.SetMatchResult(CommonParse.ParseMatchResult(iMatchesList.optJSONObject(iCurIndex).optJSONObject("result")));
		}
		catch (JSONException lJSONException)
		{
			System.err.println("LiveMatchesServiceProvider: JSONException in method " + "getMatchesPast" + ": " + lJSONException.toString());
			lJSONException.printStackTrace();
			// Advancing on failure too means the next call moves on to the following entry instead
			// of failing on the same one again.
			iCurIndex++;
			return null;
		}	
		catch(Exception lException)
		{
			System.err.println("LiveMatchesServiceProvider: Java Exception in method "+ "getMatchesPast"+ ": "+ lException.toString());
			lException.printStackTrace();
			iCurIndex++;
			return null;
		}
		// On the success path the index moves only after the entry has been fully built.
		iCurIndex++;
		return lInfo;
	}		
}
