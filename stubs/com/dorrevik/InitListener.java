/* Stand-in for the channel SDK's init listener: not the real SDK. */
package com.dorrevik;

public interface InitListener {
    void onInitComplete();
}
