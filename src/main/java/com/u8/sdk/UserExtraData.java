/*
 * Mutable holder for one role report whose setters do no checks; dataType decides how the report
 * is handled.
 */
package com.u8.sdk;

/**
 * Role data that the game reports through submitExtraData.
 */
public class UserExtraData {

	/**
	 * U8SDKTest expects types 2, 3 and 4 to go out as channel events 2, 1 and 3, and expects type
	 * 5 to be neither reported nor kept for the user center.
	 */
	private int dataType;
	/**
	 * An int, unlike the String fields around it; the tests expect 7 with serverName S7 to print
	 * as server=7:S7.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String vip;
	private String power;
	/**
	 * The tests pass 1700 and expect created=1700; StartGame fills it with seconds, not
	 * milliseconds.
	 */
	private long roleCreateTime;

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public int getServerID() { return serverID; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public String getVip() { return vip; }
	public void setVip(String vip) { this.vip = vip; }
	public String getPower() { return power; }
	public void setPower(String power) { this.power = power; }
	public long getRoleCreateTime() { return roleCreateTime; }
	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
}
