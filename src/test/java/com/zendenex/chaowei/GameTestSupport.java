/*
 * The helpers are static and imported statically by the test classes. They act on Robolectric's
 * environment, which is rebuilt for every test. Meta-data must be set before launch for the app's
 * start to see it; values set later are seen only by later reads.
 */
package com.zendenex.chaowei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Android does and reads what its parts logged.
class GameTestSupport {

    static MainActivity launch() {
        // setup() drives the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that startup posted to the main looper, so tests see a settled app.
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks already due and does not advance the clock. Delayed posts such as
        // the next splash tip stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // One line per message. A tag with no logs gives "", and the tests compare against
            // that.
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    static void setMetaData(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits Robolectric's package info in place. It assumes the manifest already declares
        // meta-data; otherwise metaData is null and this throws.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.putString(key, value);
    }
}
