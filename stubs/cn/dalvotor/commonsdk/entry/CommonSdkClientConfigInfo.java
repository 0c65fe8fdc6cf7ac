/* Stand-in for the CommonSdk framework's client config: not the real framework. */
package cn.dalvotor.commonsdk.entry;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonSdkClientConfigInfo {
    private final String gameId;

    private CommonSdkClientConfigInfo(Context context) {
        try {
            gameId = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("GAME_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CommonSdkClientConfigInfo getInstance(Context context) {
        return new CommonSdkClientConfigInfo(context);
    }

    /** The game id from the manifest's meta-data GAME_ID. */
    public String getGameId() {
        return gameId;
    }
}
