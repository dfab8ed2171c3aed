// Stand-in for the LayaAir runtime (a game engine, not rebuilt): a callback to JavaScript is logged.
package layaair.game.browser;

import android.util.Log;

import java.util.Arrays;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String name, Object[] args) {
        Log.i("ConchJNI", cls.getName() + "." + name + Arrays.toString(args));
    }
}
