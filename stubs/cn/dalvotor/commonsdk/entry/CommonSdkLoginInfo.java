/* Stand-in for the CommonSdk framework's login bean, only passed along: not the real framework. */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkLoginInfo {
}
