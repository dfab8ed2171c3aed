// Stand-in for the channel game SDK, which no registry serves.
package cn.uc.gamesdk;

import android.app.Application;
import android.content.Context;

public class SDKHelper {

    // True when this process is not the app's main process, whose name is the package name.
    public static boolean isBackground(Context context) {
        return !context.getPackageName().equals(Application.getProcessName());
    }
}
