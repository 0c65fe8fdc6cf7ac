/* Stand-in for the CommonSdk framework's login state: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class CommonBackLoginInfo {
    private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();
    public String userId;

    public static CommonBackLoginInfo getInstance() {
        return instance;
    }
}
