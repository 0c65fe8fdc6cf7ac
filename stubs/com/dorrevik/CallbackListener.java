/* Stand-in for the channel SDK's callback: not the real SDK. */
package com.dorrevik;

public interface CallbackListener<T> {
    void callback(int code, T data);
}
