package com.yahoo.cricket.x3.serviceprovider;

/**
 * Observer interface required by the service provide to notify data completion
 * to the serviceprovider component
 */

public interface MResponseHandlerObserver {
	/**
	 * The provider treats any of these calls as ending its pending request.
	 */
	public void sendResponse(String aResponseStatus, String aResponseBody);

	// NOTE : TODO : IMPL: Use a more appropriate name than image bytes
	public void sendResponse(String aResponseStatus, byte[] aImageBytes);

	public void sendResponseErrorCode(String aResponseStatus);

}
