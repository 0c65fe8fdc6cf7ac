/* Stand-in for the channel SDK's logout listener, called by its float window: not the real SDK. */
package com.dorrevik;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String msg);
}
