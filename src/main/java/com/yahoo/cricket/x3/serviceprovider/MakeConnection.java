package com.yahoo.cricket.x3.serviceprovider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends one YQL query to the data service over HTTP, on a thread of its own,
 * and hands the reply to the observer: sendResponse on success, else
 * sendResponseErrorCode, exactly once per request unless it is cancelled.
 */
public class MakeConnection implements Runnable
{
	// Address of the data service, a setting (the MIDlet's JAD)
	private static String iServiceUrl;

	private String iQuery;
	private MResponseHandlerObserver iObserver;
	private boolean iXmlFormat;
	private boolean iCancelled = false;
	private HttpConnection iConnection;

	public static void SetServiceUrl(String aServiceUrl)
	{
		iServiceUrl = aServiceUrl;
	}

	public static String ServiceUrl()
	{
		return iServiceUrl;
	}

	public MakeConnection(String aQuery, MResponseHandlerObserver aObserver)
	{
		this(aQuery, aObserver, false, false);
	}

	/**
	 * aXmlFormat asks for the reply as XML instead of JSON; the second flag
	 * is not used.
	 */
	public MakeConnection(String aQuery, MResponseHandlerObserver aObserver, boolean aXmlFormat, boolean aUnused)
	{
		iQuery = aQuery;
		iObserver = aObserver;
		iXmlFormat = aXmlFormat;
	}

	// Starts the request and returns at once
	public int getResponse()
	{
		// The reply reaches the observer on this new thread, not on the caller's. The 0 returned
		// says nothing about the outcome.
		new Thread(this).start();
		return 0;
	}

	/**
	 * Closing the connection makes a blocked call in run fail, so the thread ends soon, and
	 * iCancelled then stops any reply. A cancel before the connection opens only stops the reply.
	 */
	public synchronized void CancelFetch()
	{
		iCancelled = true;
		Close(iConnection);
	}

	public void run()
	{
		String lBody = null;
		String lError = null;
		try
		{
			String lUrl = iServiceUrl + "/v1/public/yql?q=" + Encode(iQuery)
					+ "&format=" + (iXmlFormat ? "xml" : "json");
			// Assigned under the lock, so CancelFetch either sees this connection and closes it,
			// or ran before and leaves it to the check after the request.
			synchronized (this)
			{
				iConnection = Open(lUrl);
			}
			// Any status other than 200 reaches the observer as its number in text, such as "404".
			int lCode = iConnection.getResponseCode();
			if (lCode == HttpConnection.HTTP_OK)
			{
				lBody = Read(iConnection.openInputStream());
			}
			else
			{
				lError = String.valueOf(lCode);
			}
		}
		catch (SecurityException e)
		{
			lError = "SecurityException";
		}
		catch (Exception e)
		{
			// Every other failure is reported as "IOException", a timeout and a read ended by
			// CancelFetch included.
			lError = "IOException";
		}
		finally
		{
			Close(iConnection);
		}
		// Checked after closing, so a request cancelled at any point before this never calls the
		// observer.
		synchronized (this)
		{
			if (iCancelled)
			{
				return;
			}
		}
		if (lError == null)
		{
			iObserver.sendResponse("200", lBody);
		}
		else
		{
			iObserver.sendResponseErrorCode(lError);
		}
	}

	/**
	 * Opens an HTTP connection to the URL for reading, with the timeouts
	 * every fetch of the application uses
	 */
	public static HttpConnection Open(String aUrl) throws java.io.IOException
	{
		return (HttpConnection) Connector.open(aUrl, Connector.READ, true);
	}

	public static void Close(HttpConnection aConnection)
	{
		try
		{
			if (aConnection != null)
			{
				aConnection.close();
			}
		}
		catch (java.io.IOException e)
		{
		}
	}

	private static String Read(InputStream aStream) throws java.io.IOException
	{
		ByteArrayOutputStream lBytes = new ByteArrayOutputStream();
		byte[] lBuffer = new byte[4096];
		int lCount;
		try
		{
			while ((lCount = aStream.read(lBuffer)) > 0)
			{
				lBytes.write(lBuffer, 0, lCount);
			}
		}
		finally
		{
			aStream.close();
		}
		// The body is decoded as UTF-8, whatever charset the server names.
		return new String(lBytes.toByteArray(), "UTF-8");
	}

	// Percent-encodes the UTF-8 bytes of the query
	private static String Encode(String aText) throws java.io.IOException
	{
		byte[] lBytes = aText.getBytes("UTF-8");
		StringBuffer lEncoded = new StringBuffer();
		for (int i = 0; i < lBytes.length; i++)
		{
			int lByte = lBytes[i] & 0xff;
			// Letters, digits and "-_.~" pass as they are. Every other byte becomes %XX, so a
			// space becomes "%20" and a character of two UTF-8 bytes becomes two triplets.
			if ((lByte >= 'a' && lByte <= 'z') || (lByte >= 'A' && lByte <= 'Z')
					|| (lByte >= '0' && lByte <= '9') || "-_.~".indexOf(lByte) >= 0)
			{
				lEncoded.append((char) lByte);
			}
			else
			{
				lEncoded.append('%').append("0123456789ABCDEF".charAt(lByte >> 4))
						.append("0123456789ABCDEF".charAt(lByte & 15));
			}
		}
		return lEncoded.toString();
	}
}
