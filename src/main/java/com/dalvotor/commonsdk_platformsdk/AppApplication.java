/*
 * Application entry point that, after the base class setup, passes the base context to
 * CommonSdkManger on attach and the application itself on create.
 */
package com.dalvotor.commonsdk_platformsdk;

import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkManger;

import com.dorrevik.DorrevikApplication;

public class AppApplication extends DorrevikApplication{

	@Override
	public void onCreate() {
		super.onCreate();

		CommonSdkManger.getInstance().initGamesApi(this);

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		CommonSdkManger.getInstance().initPluginInAppcation(base);

	}
}
