/* Stand-in for the channel SDK's role info. */
package cn.ewan.supersdk.openapi;

public class RoleInfo {

	private String serverId, serverName, roleId, roleName, roleLevel, roleVipLevel, roleCreateTime, combatValue;

	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleVipLevel(String roleVipLevel) { this.roleVipLevel = roleVipLevel; }
	public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public void setCombatValue(String combatValue) { this.combatValue = combatValue; }

	@Override
	public String toString() {
		return "role{server=" + serverId + ":" + serverName + ", id=" + roleId + ", name=" + roleName + ", level="
				+ roleLevel + ", vip=" + roleVipLevel + ", created=" + roleCreateTime + ", combat=" + combatValue + "}";
	}
}
