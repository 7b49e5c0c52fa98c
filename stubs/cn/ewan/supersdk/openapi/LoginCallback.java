/* Stand-in for the channel SDK's LoginCallback. */
package cn.ewan.supersdk.openapi;

public interface LoginCallback {
	void onLoginSuccess(UserData userData);
	void onSwitchAccountSuccess(UserData userData);
	void onLoinFailed(ErrorInfo errorInfo);
	void onLoginCancel();
	void onLogout();
}
