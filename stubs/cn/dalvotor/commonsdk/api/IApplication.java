/* Stand-in for the CommonSdk framework's Application interface: not the real framework. */
package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void initGamesApi(Application context);

    void initPluginInAppcation(Application application, Context context);
}
