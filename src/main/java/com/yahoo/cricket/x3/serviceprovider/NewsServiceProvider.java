/*
 * Fetches cricket news in two ways: a JSON list of headlines whose items are then handed out one
 * at a time, and the body text of a single article parsed from XML. FetchNextBlock builds a query
 * for a range of items, and its observer stores the parsed array in iNewsList and reports the
 * count. NextNewsInfo then walks iNewsList with iCurIndex. FetchNewsItemDetailsInXml resets
 * iCurIndex, iID and iDetails, then runs the SAX handler, which appends paragraph text into this
 * provider's iDetails before the listener receives it. Both fetches share iCurIndex, so starting a
 * detail fetch restarts the headline walk.
 */
package com.yahoo.cricket.x3.serviceprovider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.yahoo.cricket.x3.modelimpl.NewsInfo;
import com.yahoo.cricket.x3.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsServiceProvider {

	/**
	 * SAX Handler Class for parsing the News data
	 *
	 */
	static class NewsArticleXmlHandler extends DefaultHandler {
		/**
		 * The states form a fixed chain of nested elements, and each matching start tag advances
		 * one step while other tags are ignored; text is collected only in STATE_P.
		 */
		private static final int STATE_INITIAL = -1;
		private static final int STATE_NEWS_ITEM = 0;
		private static final int STATE_NEWS_COMPONENT1 = 1;
		private static final int STATE_NEWS_COMPONENT2 = 2;
		private static final int STATE_CONTENT_ITEM = 3;
		private static final int STATE_DATA_CONTENT = 4;
		private static final int STATE_NITF = 5;
		private static final int STATE_BODY = 6;
		private static final int STATE_BODY_CONTENT = 7;
		private static final int STATE_P = 8;
		private static final int STATE_COMPLETE = 9;

		/**
		 * The provider whose iDetails field receives the article text and whose isSummaryItem test
		 * is reused here.
		 */
		final NewsServiceProvider iServiceProvider;
		NewsArticleXmlHandler(NewsServiceProvider aServiceProvider) {
			iServiceProvider = aServiceProvider;	
			iCurrentState = STATE_INITIAL;
			iParaContainsData = false;
		}
		
		private int iCurrentState;	
		private boolean iParaContainsData;
		public void startElement(String uri, 
				String localName, 
				String qName,
				Attributes attributes) {
			// Example: for NewsItem, NewsComponent, NewsComponent, ContentItem, DataContent, nitf,
			// body, body.content, p, each start tag moves the state one step from STATE_INITIAL to
			// STATE_P. A ContentItem with an attribute whose value is summary is skipped, and the
			// handler waits for the next ContentItem.
			switch (iCurrentState) {
			case STATE_INITIAL:
				if (qName.equals("NewsItem")){
					iCurrentState = STATE_NEWS_ITEM;
				}
				break;
			case STATE_NEWS_ITEM:
				if (qName.equals("NewsComponent")) {
					iCurrentState = STATE_NEWS_COMPONENT1;
				}
				break;
			case STATE_NEWS_COMPONENT1:
				if (qName.equals("NewsComponent")) {
					iCurrentState = STATE_NEWS_COMPONENT2;
				}
				break;
			case STATE_NEWS_COMPONENT2:
				iServiceProvider.isSummaryItem(attributes);
				if (!iServiceProvider.isSummaryItem(attributes) && qName.equals("ContentItem")) {
					iCurrentState = STATE_CONTENT_ITEM;
				}
				break;
			case STATE_CONTENT_ITEM:
				if (qName.equals("DataContent")) {
					iCurrentState = STATE_DATA_CONTENT;
				}
				break;
			case STATE_DATA_CONTENT:
				if (qName.equals("nitf")) {
					iCurrentState = STATE_NITF;
				}
				break;
			case STATE_NITF:
				if (qName.equals("body")) {
					iCurrentState = STATE_BODY;
				}
				break;
			case STATE_BODY:
				if (qName.equals("body.content")) {
					iCurrentState = STATE_BODY_CONTENT;
				}
				break;
			case STATE_BODY_CONTENT:
				// Text is gathered only while iDetails is still null, so only the first
				// body.content reached is collected; starting iDetails at an empty string lets
				// characters append with +=.
				if ((iServiceProvider.iDetails == null) && qName.equals("p")) {
					iCurrentState = STATE_P;
					iServiceProvider.iDetails="";
				}
				break;
			// Once in STATE_P, the only start tags that matter are later p tags and a
			// NewsComponent marked as summary.
			case STATE_P:
				if (qName.equals("p")) {
					// Separate paragraphs that carried text with a line break
					if ( (iServiceProvider.iDetails != null) && iParaContainsData){
						iServiceProvider.iDetails+="\n";
					}
					iParaContainsData = false;
				}
				// STATE_COMPLETE has no case in any callback, so after a summary NewsComponent
				// appears, all further events are ignored.
				if (qName.equals("NewsComponent") && iServiceProvider.isSummaryItem(attributes)){
					iCurrentState = STATE_COMPLETE;
				}
				break;
			}
		}
		
		public void endElement(String uri, String localName,String qName) {
			switch (iCurrentState) {
			case STATE_P:
				// Closing body.content returns to STATE_INITIAL; because iDetails is no longer
				// null, a later body.content will not restart collection.
				if (qName.equals("body.content")) {
					iCurrentState = STATE_INITIAL;
				}
				break;
			}
		}
		
		public void characters(char[] ch,
								int start,
								int length)
							throws SAXException{
			// A chunk that is a lone newline is dropped. Every other chunk, including whitespace
			// between tags, is appended and marks the paragraph as holding data, so the next p
			// start adds a line break.
			if (iCurrentState == STATE_P) {
				String lCurString =  new String(ch,start,length);
				if(lCurString.equals( "\n"))
					return;
				iParaContainsData = true;
				iServiceProvider.iDetails+=lCurString;
			}
		}
	}
	
	/**
	 * Returns true when any attribute value equals summary, whatever the attribute's name; a null
	 * or empty attribute list gives false. Example: type="summary" gives true, type="body" gives
	 * false.
	 */
	private boolean isSummaryItem(Attributes attributes)
	{
		
		if (attributes == null || attributes.getLength() == 0) {
			return false;
		}
		for (int i = 0; i < attributes.getLength(); i++)
		{
			String qname =  attributes.getQName(i);
			String value = attributes.getValue(qname);
			if (value.equals("summary"))
				return true;
		}
		return false;
	}
	
	public interface NewsBlockNextListener {
		public void NextNewsBlock(int errorCode, int newsCount);
	};
	public interface NewsDetailsListener {
		public void NewsDetails(int aErrorCode, String aId, String aNewsItemDetails);
	}
	
    public NewsServiceProvider() {
        iNewsItemCount = 0;
    }
    
    /**
     * Builds the query for aCount items starting at aOffset, so offset 10 and count 5 give
     * news(10,5). With aCount of zero the query stays null and is passed on as null.
     */
    public void FetchNextBlock(int aOffset, int aCount, final NewsBlockNextListener aNewsBlockNextListener) {
    	
    	MResponseHandlerObserver lObserver = new MResponseHandlerObserver() {

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {
			}

			@Override
			public void sendResponse(String aResponseStatus,
					String aResponseBody) {
				// If parsing fails, iNewsItemCount keeps its previous value, because
				// ParseNewsBlock only logs exceptions.
				ParseNewsBlock(aResponseBody);                
                aNewsBlockNextListener.NextNewsBlock(200,iNewsItemCount);
			}

			@Override
			public void sendResponseErrorCode(String aResponseStatus) {
				// A SecurityException status reports -7 and any other error reports -1, both with
				// a count of zero.
				if(aResponseStatus.equals("SecurityException"))
                    aNewsBlockNextListener.NextNewsBlock(-7,0);
                else    
                    aNewsBlockNextListener.NextNewsBlock(-1,0);
			}    		
    	};
    	
        String lQueryURI = null;
        if(aCount != 0)
            lQueryURI = new StringBuffer("select pubDate, title, newsid from partner.cricket.news(").append(aOffset).append(",").append(aCount).append(") where region='in'").toString();
        MakeConnection lMakeConnection = 
        	new MakeConnection(lQueryURI,lObserver);
        lMakeConnection.getResponse();
    }
    
    static String FILE_NAME = "/NewsXML.txt";
    
    /**
     * Setting iDetails to null lets the handler's first body.content start collection; a null
     * response body is reported as success with iID and that null detail.
     */
    public void FetchNewsItemDetailsInXml(String aID, final NewsDetailsListener aNewsDetailsListener) {
         
    	iCurIndex = 0;
        iID = aID;
        iDetails = null;
        MResponseHandlerObserver lObserver = new MResponseHandlerObserver() {

			@Override
			public void sendResponse(String aResponseStatus, byte[] aImageBytes) {
			}

			@Override
			public void sendResponse(String aResponseStatus,
					String aResponseBody) {
				
				if(aResponseBody == null){
					aNewsDetailsListener.NewsDetails(200, iID, iDetails);
					return;
				}
                SAXParserFactory lSaxParserFactory = SAXParserFactory.newInstance();
                try {
                    lSaxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    lSaxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // Parser does not support these features; continue with its defaults
                }
                SAXParser lSaxParser;
                try {
                    lSaxParser = lSaxParserFactory.newSAXParser();
                    ByteArrayInputStream lBIS = 
						new ByteArrayInputStream(aResponseBody.getBytes());
                    
                    NewsArticleXmlHandler lNewsArticleXmlHandler = 
                        new NewsArticleXmlHandler(NewsServiceProvider.this);
                    
                    lSaxParserFactory.setValidating(true);
                    lSaxParser.parse(lBIS,lNewsArticleXmlHandler);
                    
                    
                }
                catch (Exception e) {
                	e.printStackTrace();
                	// Any exception during parser setup or parsing reports -1 with no details;
                	// partial text left in iDetails is not passed on.
                	aNewsDetailsListener.NewsDetails(-1, iID, null);
                	return;
                }                
                aNewsDetailsListener.NewsDetails(200, iID, iDetails);
			}

			@Override
			public void sendResponseErrorCode(String aResponseStatus) {
				aNewsDetailsListener.NewsDetails(-1, iID, null);
			}
        };
         String lQueryURI = null;
         // With a null aID the query stays null; otherwise the id is wrapped in double quotes
         // inside the query.
         if(aID != null)
             lQueryURI = new StringBuffer("select NewsItem.NewsComponent from partner.cricket.news.item where news_id=\"")
             					.append(aID).append("\"").toString();
         
         MakeConnection lMakeConnection = 
        	 new MakeConnection(lQueryURI,lObserver,true,true);
        lMakeConnection.getResponse();
    }
    
	/**
	 * Creates the fixed file if it is absent, or truncates it to zero length first so no old bytes
	 * remain. Returns false on any exception during open or write and true otherwise, and closes
	 * the stream before the connection in every case.
	 */
	public boolean WriteFile(byte[] data) {
			Connection c = null;
			OutputStream os = null;
			try {
				c = Connector.open("file://"+FILE_NAME, Connector.WRITE,false);
				FileConnection fc = (FileConnection)c;
			if(!fc.exists())
			{
				fc.create();
			}
			else
			{
				fc.truncate(0);
			}
			os = fc.openOutputStream();
			os.write(data);
			os.flush();
			}
			catch(Exception e)
			{
				return false;
			}
			finally
			{
				try {
					if(os!=null)
					os.close();
					if(c!=null)
					c.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return true;
	}
    
    /**
     * Expects {query:{results:{item:[...]}}}. On success it replaces iNewsList and sets
     * iNewsItemCount to the array's length; parse errors are only logged, leaving both fields
     * unchanged.
     */
    public void ParseNewsBlock(String aJsonResponse){
                try{
              // Parse the JSON data received in the response
                if (aJsonResponse != ""){
                    JSONObject lJSONObject = new JSONObject(aJsonResponse);
                    // Format of the JSON data received:
                    // query#{
                    //        results : {item[]}  } 
                    // "Item": {"pubDate": "",
                    //          "title": "",
                    //          "newsid": ""}
                    JSONObject lNews = lJSONObject.getJSONObject("query");
                    iNewsList = lNews.getJSONObject("results").getJSONArray("item"); 
                    iNewsItemCount = iNewsList.length();
                }
            }catch(JSONException lJSONException){
                System.err.println("ERROR: JSONException in method getNews: "+ lJSONException.toString());
                lJSONException.printStackTrace();
            }
            catch(Exception lException){
                System.err.println("ERROR: Java Exception in method getNews: "+ lException.toString());
                lException.printStackTrace();
            }
    }
	
	/**
	 * Returns the item at iCurIndex as a NewsInfo and advances the index. After the last item,
	 * such as the fifth of five, the index goes back to 0 and iNewsList becomes null, so a further
	 * call before another FetchNextBlock returns null. Any exception also yields null without
	 * moving the index.
	 */
	public NewsInfo NextNewsInfo() {
    	NewsInfo lNewsInfo = null;
    	try {
            
            NewsInfo lNewsItem = new NewsInfo();
            lNewsItem.SetDate(Utils.convertToDate(iNewsList.getJSONObject(iCurIndex).getString("pubDate")));
            lNewsItem.SetTitle(iNewsList.getJSONObject(iCurIndex).getString("title"));
            lNewsItem.SetId(iNewsList.getJSONObject(iCurIndex).getString("newsid"));
            iCurIndex++;
            // Reset once the whole block has been handed out
            if(iNewsItemCount == iCurIndex){
            	iCurIndex = 0;
                iNewsList = null;
            }
            lNewsInfo = lNewsItem;
        }
        catch(JSONException lJSONException)
        {
            lJSONException.printStackTrace();
        }
        catch (Exception lException){
            System.err.println("NewsServiceProvider: Java Exception in method NextNewsInfo: "+ lException.toString());
            lException.printStackTrace();	
        }
    	return lNewsInfo;
    }
    
    /**
     * Number of items in the last parsed block; zero until a block is parsed.
     */
    int iNewsItemCount;
    JSONArray iNewsList;
    /**
     * Position of the next item that NextNewsInfo returns.
     */
    int iCurIndex=0;
    /**
     * Article text built by the SAX handler; null means collection has not started.
     */
    String iDetails;
    String iID;
}
