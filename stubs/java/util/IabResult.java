/* Stand-in for the Play billing sample's IabResult: a response code and its message. */
package util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int pResponse, String pMessage) {
		mResponse = pResponse;
		mMessage = pResponse == IabHelper.BILLING_RESPONSE_RESULT_OK ? pMessage
				: pMessage + " (response: " + IabHelper.getResponseDesc(pResponse) + ")";
	}

	public String getMessage() { return mMessage; }

	public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }

	public boolean isFailure() { return !isSuccess(); }

	public String toString() { return "IabResult: " + mMessage; }
}
