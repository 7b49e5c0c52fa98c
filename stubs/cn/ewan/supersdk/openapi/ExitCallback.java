/* Stand-in for the channel SDK's ExitCallback. */
package cn.ewan.supersdk.openapi;

public interface ExitCallback {
	void onShowExitDialog();
	void onExitGame();
}
