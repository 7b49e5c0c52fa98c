/* Stand-in for the channel SDK's InitCallback. */
package cn.ewan.supersdk.openapi;

public interface InitCallback {
	void onInitSuccess(InitData initData);
	void onInitFailed(ErrorInfo errorInfo);
}
