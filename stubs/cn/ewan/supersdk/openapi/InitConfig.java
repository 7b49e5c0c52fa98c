/* Stand-in for the channel SDK's init settings. */
package cn.ewan.supersdk.openapi;

public class InitConfig {

	private final String appId;
	private final String signKey;
	private final String packId;

	public InitConfig(String appId, String signKey, String packId) {
		this.appId = appId;
		this.signKey = signKey;
		this.packId = packId;
	}

	public String getAppId() { return appId; }
	public String getSignKey() { return signKey; }
	public String getPackId() { return packId; }
}
