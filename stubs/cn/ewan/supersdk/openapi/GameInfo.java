/* Stand-in for the channel SDK's game event report. */
package cn.ewan.supersdk.openapi;

public class GameInfo {

	private int eventType;
	private String extend;
	private RoleInfo roleInfo;

	public void setEventType(int eventType) { this.eventType = eventType; }
	public void setExtend(String extend) { this.extend = extend; }
	public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }

	@Override
	public String toString() {
		return "event=" + eventType + ", extend=" + extend + ", " + roleInfo;
	}
}
