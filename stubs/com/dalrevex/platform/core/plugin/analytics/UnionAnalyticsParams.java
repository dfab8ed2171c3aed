// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core.plugin.analytics;

// The role data that the game reports.
public class UnionAnalyticsParams {

    private int type;
    private String openId;
    private int gameId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String roleFight;
    private int roleServerDay;
    private String serverId;
    private String serverName;
    private String gameExtend;
    private String ts;
    private int signVer;
    private String sign;

    public void setType(int type) { this.type = type; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setGameId(int gameId) { this.gameId = gameId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleVipLevel(String roleVipLevel) { this.roleVipLevel = roleVipLevel; }
    public void setRoleFight(String roleFight) { this.roleFight = roleFight; }
    public void setRoleServerDay(int roleServerDay) { this.roleServerDay = roleServerDay; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setGameExtend(String gameExtend) { this.gameExtend = gameExtend; }
    public void setTs(String ts) { this.ts = ts; }
    public void setSignVer(int signVer) { this.signVer = signVer; }
    public void setSign(String sign) { this.sign = sign; }
}
