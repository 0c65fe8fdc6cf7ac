/* Stand-in for the CommonSdk framework's role bean, filled by the game: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkExtendData {
    public String servceId;
    public String servceName;
    public String roleId;
    public String roleName;
    public String roleLevel;

    public String getServceId() {
        return servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
