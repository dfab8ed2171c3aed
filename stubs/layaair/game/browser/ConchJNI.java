// Stand-in for the LayaAir runtime (a game engine, not rebuilt): a script for the JavaScript side is logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
