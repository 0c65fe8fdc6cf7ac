/* Stand-in for the CommonSdk framework's charge bean, filled by the game: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkChargeInfo {
    public String productName;
    public String des;
    public String orderId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String productId;
    public int amount;

    public String getProductName() {
        return productName;
    }

    public String getDes() {
        return des;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }
}
