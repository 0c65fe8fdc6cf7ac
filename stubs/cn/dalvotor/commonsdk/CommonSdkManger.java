/* Stand-in for the CommonSdk framework's manager, the program that loads the channel plug-in: not the real framework. */
package cn.dalvotor.commonsdk;

import android.app.Application;
import android.content.Context;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.IApplication;

public class CommonSdkManger {
    private static final String PLUGIN_CLASS = "com.dalvotor.commonsdk_platformsdk.present.platformApi";
    private static CommonSdkManger instance;
    private CommonInterface plugin;

    public static CommonSdkManger getInstance() {
        if (instance == null) {
            instance = new CommonSdkManger();
        }
        return instance;
    }

    public void initPluginInAppcation(Context base) {
        try {
            plugin = (CommonInterface) Class.forName(PLUGIN_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the plug-in " + PLUGIN_CLASS, e);
        }
        // attachBaseContext hands in the base context only
        ((IApplication) plugin).initPluginInAppcation(null, base);
    }

    public void initGamesApi(Application application) {
        ((IApplication) plugin).initGamesApi(application);
    }

    /** The loaded plug-in, for the game's side. */
    public CommonInterface getPlugin() {
        return plugin;
    }
}
