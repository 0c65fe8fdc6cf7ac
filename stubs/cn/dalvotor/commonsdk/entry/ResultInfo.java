/* Stand-in for the CommonSdk framework's result bean: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class ResultInfo {
    /** JSON text */
    public String data;
}
