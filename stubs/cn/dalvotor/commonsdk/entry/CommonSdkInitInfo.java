/* Stand-in for the CommonSdk framework's init bean, only passed along: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkInitInfo {
}
