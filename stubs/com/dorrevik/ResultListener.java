/* Stand-in for the channel SDK's result listener: not the real SDK. */
package com.dorrevik;

public interface ResultListener {
    void onResult(Object result);
}
