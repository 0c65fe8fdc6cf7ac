/* Stand-in for the channel SDK's Application base class: not the real SDK. */
package com.dorrevik;

import android.app.Application;

public class DorrevikApplication extends Application {
}
