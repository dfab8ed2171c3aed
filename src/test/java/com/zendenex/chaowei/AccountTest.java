/*
 * Each test starts from a fresh launch, calls JSBridge as the game script would, and then checks
 * what the parts logged under their tags or which dialogs and intents appeared. Script sent to the
 * game is read from the "ConchJNI" tag, and the channel pay order from "TAG". Failure paths are
 * shown by log lines that must be missing or empty.
 */
package com.zendenex.chaowei;

import static com.zendenex.chaowei.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import cn.uc.gamesdk.UCGameSdk;

import com.dalrevex.channel.UnionChannelUtils;
import com.dalrevex.platform.core.UnionChannelSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Account and payment: JSBridge -> platform -> channel plug-in -> channel SDK -> events -> game.
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginSendsUnionTokenToJs() throws Exception {
        launch();
        JSBridge.login();
        String js = log("ConchJNI");
        // The script call names the login callback and passes its JSON argument inside brackets.
        assertTrue(js.startsWith("com.zendenex.chaowei.JSBridge.login[{"));
        // Cuts from the first '{' to the last ']'. For example, "…login[{"a":1}]" leaves {"a":1}.
        JSONObject cres = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf(']')))
            .getJSONObject("cresBean");
        assertEquals(cres.getString("channelOpenId"), cres.getString("channelToken"));
        assertEquals(cres.getString("channelOpenId"), UnionChannelSDK.getInstance().getChannelOpenId());
    }

    @Test
    public void loginBeforeInitReportsFailure() {
        // Set before launch so that SDK init sees it. The test expects init to fail, which makes
        // the later login fail too.
        setMetaData("GAMEID", "uc_0");
        launch();
        JSBridge.login();
        assertTrue(log("UnionChannelSDK").contains("onLoginFai"));
        // An empty string means nothing at all was logged to the script side.
        assertEquals("", log("ConchJNI"));
    }

    @Test
    public void logoutAndAccountSwitchDropTokenAndReload() {
        launch();
        JSBridge.login();
        JSBridge.logout();
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
        JSBridge.login();
        UnionChannelUtils.getInstance().switchAccount();
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
        JSBridge.login();
        UCGameSdk.defaultSdk().postEvent(23, "sid");
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
        // Runs the reloads that were posted to the main looper before the log is counted.
        idle();
        // There are three ReloadGame() calls. Each log message ends in '\n', so the text after the
        // last separator is never empty and is not dropped. Three separators therefore give four
        // pieces.
        assertEquals(4, log("ConchJNI").split("ReloadGame\\(\\)").length);
    }

    @Test
    public void purchaseAfterLoginReachesChannelPayUnpaid() throws Exception {
        launch();
        JSBridge.login();
        // The price is in hundredths: 600 must reach the channel as "6.00".
        JSBridge.purchase(new JSONObject("{\"gameProductPrice\":600,\"gameOrderCustomInfo\":\"order-7\"}"));
        String order = log("TAG");
        JSONObject pay = new JSONObject(order.substring(order.indexOf('{')));
        assertEquals("6.00", pay.getString("amount"));
        assertEquals("order-7", pay.getString("callbackInfo"));
        assertEquals(UnionChannelSDK.getInstance().getChannelOpenId(), pay.getString("accountId"));
        assertFalse(pay.getString("cpOrderId").isEmpty());
        assertTrue(pay.getString("sign").matches("[0-9a-f]{32}"));
        // The pay does not complete here, so the platform's pay-failure path is logged.
        assertTrue(log("UnionChannelSDK").contains("onPayFai"));
    }

    @Test
    public void purchaseBeforeLoginIsCaught() throws Exception {
        launch();
        JSBridge.purchase(new JSONObject("{\"gameProductPrice\":600}"));
        assertEquals("", log("TAG"));
        assertFalse(log("UnionChannelSDK").contains("onPayFai"));
    }

    @Test
    public void userReportGoesToPlatformAndChannel() throws Exception {
        launch();
        // Epoch seconds taken before the call, to bound roleCTime from below.
        long before = System.currentTimeMillis() / 1000L;
        JSBridge.userReport(new JSONObject(
            "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"9\",\"serverId\":\"s1\",\"serverName\":\"S1\"}"));
        assertTrue(log("UnionChannelSDK").contains("\"roleName\":\"Hero\""));
        Matcher roleCTime = Pattern.compile("roleCTime=(\\d+)").matcher(log("UCGameSdk"));
        assertTrue(roleCTime.find());
        long seconds = Long.parseLong(roleCTime.group(1));
        // roleCTime must fall inside the call's window in seconds, so a millisecond value would
        // fail.
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000L);
    }

    @Test
    public void showSdkViewShowsRolePanel() throws Exception {
        launch();
        JSBridge.showSdkView(new JSONObject("{\"roleName\":\"Hero\",\"serverName\":\"S1\",\"roleLevel\":\"9\"}"));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hero", shadowOf(panel).getTitle().toString());
        // The message is built as "serverName Lv.roleLevel", so "S1" and "9" give "S1 Lv.9".
        assertEquals("S1 Lv.9", shadowOf(panel).getMessage().toString());
    }

    @Test
    public void backKeyExitDialogCancelsOrExits() {
        MainActivity activity = launch();
        // The back key goes to the platform's exit, which shows a dialog rather than closing
        // anything.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel must neither start an activity nor kill the process.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming sends the user to the home screen and kills the process.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
