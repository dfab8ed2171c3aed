/*
 * Covers the rest of JSBridge: app and process start, splash control, values pushed into the
 * game's script and device actions. Script is read back from the "ConchJNI" log, and dialogs,
 * intents and process state from Robolectric shadows. JSBridge work that lands on the main looper
 * is run with idle() before asserting.
 */
package com.zendenex.chaowei;

import static com.zendenex.chaowei.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrevex.channel.GameApplication;
import com.dalrevex.platform.core.UnionChannelSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * Reads from whichever splash dialog is current, since showSplash replaces the static field.
     */
    private static TextView splashText(int id) {
        return MainActivity.mSplashDialog.findViewById(id);
    }

    // Start

    @Test
    public void launchInitsChannelSdkAndShowsSplash() {
        MainActivity activity = launch();
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The game id from manifest meta-data reaches the channel SDK's init.
        assertTrue(log("UCGameSdk").contains("initSdk gameId=1234567"));
        assertTrue(log("UnionChannelSDK").contains("onInitSuccess"));
    }

    @Test
    public void badGameIdFailsInit() {
        // "uc_0" in GAMEID makes the channel init fail.
        setMetaData("GAMEID", "uc_0");
        launch();
        assertTrue(log("UnionChannelSDK").contains("onInitFai"));
    }

    @Test
    public void backgroundProcessSkipsPlatformSetup() {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        UnionChannelSDK platform = UnionChannelSDK.getInstance();
        // A process named with a ":push" suffix counts as a background process: onCreate must
        // leave the platform object as it was. With the plain package name, onCreate replaces it.
        ShadowApplication.setProcessName(app.getPackageName() + ":push");
        app.onCreate();
        assertSame(platform, UnionChannelSDK.getInstance());
        ShadowApplication.setProcessName(app.getPackageName());
        app.onCreate();
        assertNotSame(platform, UnionChannelSDK.getInstance());
    }

    // Splash

    @Test
    public void hideAndShowSplash() {
        launch();
        SplashDialog first = MainActivity.mSplashDialog;
        JSBridge.hideSplash();
        // The hide is only applied once the main looper runs.
        idle();
        assertFalse(first.isShowing());
        JSBridge.showSplash();
        idle();
        // showSplash builds a new dialog instead of reshowing the hidden one.
        assertNotSame(first, MainActivity.mSplashDialog);
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void fontAndBackgroundColors() {
        launch();
        // Hex color strings are parsed: "#FF0000" gives Color.RED on both texts, and "#00FF00"
        // gives a green background.
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        idle();
        assertEquals(Color.RED, splashText(R.id.tip_text).getCurrentTextColor());
        assertEquals(Color.RED, splashText(R.id.percent_text).getCurrentTextColor());
        View root = MainActivity.mSplashDialog.findViewById(R.id.splash_root);
        assertEquals(Color.GREEN, ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void tipsShowInTurnAndPushWindowValues() throws Exception {
        launch();
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        // The first tip is shown at once.
        idle();
        assertEquals("first", splashText(R.id.tip_text).getText().toString());
        // Advancing the clock three seconds matches the splash's 3000 ms interval: "second" shows,
        // and the next step wraps back to "first".
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("second", splashText(R.id.tip_text).getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("first", splashText(R.id.tip_text).getText().toString());
        // setTips also pushes the window values to the script.
        assertTrue(log("ConchJNI").contains("window.apkName = 'com.zendenex.chaowei'"));
    }

    @Test
    public void loadingShowsTruncatedPercent() {
        launch();
        // 99.9 shows as "99%": the fraction is dropped, not rounded.
        JSBridge.loading(99.9);
        idle();
        assertEquals("99%", splashText(R.id.percent_text).getText().toString());
    }

    @Test
    public void showTextInfoTogglesTexts() {
        launch();
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.GONE, splashText(R.id.tip_text).getVisibility());
        assertEquals(View.GONE, splashText(R.id.percent_text).getVisibility());
        JSBridge.showTextInfo(true);
        idle();
        assertEquals(View.VISIBLE, splashText(R.id.percent_text).getVisibility());
    }

    // To the JavaScript side

    @Test
    public void versionAndWindowValues() {
        launch();
        assertEquals("12", JSBridge.getVer());
        JSBridge.setPackageName();
        // Before apkVer meta-data is set, window.apkVer equals getVer's "12". Setting it changes
        // the pushed value.
        assertTrue(log("ConchJNI").contains("window.apkName = 'com.zendenex.chaowei', window.apkVer = '12',"
            + " window.chGameId = '1001', window.chPacketCode = 'uc_chaowei'"));
        setMetaData("apkVer", "1.2.3");
        JSBridge.setPackageName();
        assertTrue(log("ConchJNI").contains("window.apkVer = '1.2.3', window.chGameId"));
    }

    @Test
    public void configUpdateIsQuotedForJs() {
        launch();
        JSBridge.onConfigUpdate("{\"v\":2}");
        // The config text is escaped into a script string literal: {"v":2} arrives as "{\"v\":2}".
        assertTrue(log("ConchJNI").contains("PlatformInterface.getMe().onConfigUpdate(\"{\\\"v\\\":2}\")"));
    }

    @Test
    public void safeTopFromDisplayCutout() {
        MainActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // An 80 px cutout inset divided by the screen's pixel height.
        double expected = 80.0 / activity.getResources().getDisplayMetrics().heightPixels;
        // Dispatching insets to the decor view fires MainActivity's listener.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build());
        assertEquals(expected, JSBridge.getSafeTop(), 1e-9);
        JSBridge.scriptLoaded();
        idle();
        // scriptLoaded hands the same fraction to the script as a multiplier of the stage height.
        assertTrue(log("ConchJNI").contains("safeAreaTop = Laya.stage.height * " + expected));
        // Insets without a cutout reset the value to 0.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertEquals(0, JSBridge.getSafeTop(), 0);
    }

    @Test
    public void reloadGameGoesToJs() {
        launch();
        JSBridge.reloadGame();
        idle();
        assertTrue(log("ConchJNI").contains("logic.plat.PlatformInterface.getMe().ReloadGame()"));
    }

    // Device

    @Test
    public void restartRelaunchesAndKillsProcess() {
        MainActivity activity = launch();
        // restart finishes the activity, starts MainActivity again and kills the process.
        JSBridge.restart();
        idle();
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void openUrlShowsWebDialog() throws Exception {
        launch();
        // The "title" becomes the dialog title and the "url" is loaded in a WebView.
        assertTrue(JSBridge.openURL(new JSONObject("{\"title\":\"Notice\",\"url\":\"https://example.com/n\"}")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle());
        // The WebView is the first child of the dialog's content view.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/n", shadowOf(web).getLastLoadedUrl());
        // Empty JSON still returns true and shows a dialog with an empty title.
        assertTrue(JSBridge.openURL(new JSONObject()));
        assertEquals("", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void openBrowserStartsViewIntentOrFails() {
        MainActivity activity = launch();
        assertTrue(JSBridge.openBrw("https://example.com"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com", view.getDataString());
        // With activity checks on, starting an intent that no activity resolves throws, and
        // openBrw must then return false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(JSBridge.openBrw("https://example.com"));
    }

    @Test
    public void copyPutsTextOnClipboard() {
        MainActivity activity = launch();
        JSBridge.copy("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
