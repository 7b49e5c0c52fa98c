/* Stand-in for the channel SDK's error report. */
package cn.ewan.supersdk.openapi;

public class ErrorInfo {

	private final int errorCode;
	private final String errorMsg;

	public ErrorInfo(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorMsg() { return errorMsg; }
}
