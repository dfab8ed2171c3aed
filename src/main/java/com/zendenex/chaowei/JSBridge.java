/*
 * Connects the LayaAir script runtime to the Android host through static methods that game script
 * calls. Splash-screen and activity work is posted to the main thread through the shared handler,
 * while purchase, report and view calls copy JSON fields into SDK parameter objects and pass them
 * to UnionGameSDK. Results go back to script in two ways: ConchJNI.RunJS evaluates a built
 * JavaScript string, and ExportJavaFunction.CallBackToJS delivers the login token. Methods that
 * touch the activity read the static mMainActivity, which must be assigned before they run, and
 * the splash methods need MainActivity.mSplashDialog to exist when their runnable executes.
 */
package com.zendenex.chaowei;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.verify.UnionToken;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Activity used for package lookups, SDK calls, starting intents and the clipboard; it stays
     * null until assigned, so those methods cannot run before that.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Handler bound to the main looper, so posted view and activity work runs on the UI thread
     * whatever thread the bridge call came from; posting also means the caller returns before that
     * work runs.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    // 隐藏启动界面
    public static void hideSplash() {
        // mSplashDialog is read when the runnable executes, not when hideSplash is called, so it
        // only has to exist by then.
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    // 读取manifest中的apkVer，失败时返回"0"
    public static String getVer(){
        // getMetaData already turns a missing key or any lookup exception into an empty string, so
        // callers see "" in those cases; this catch only handles what escapes getMetaData's own
        // handler.
        try {
            return getMetaData("apkVer");
        } catch (Exception e){
            return "0";
        }
    }
    // 设置包名
     public static void setPackageName(){
         String apkName = mMainActivity.getPackageName();
         String apkVer  = getVer();
         int gameId  = UnionGameSDK.share().getGameConfig().getUnionGameId();
         String packetCode = UnionGameSDK.share().getGameConfig().getUnionPacketCode();
         Log.i("setPackageName", "window.apkName = " + apkName + ", window.apkVer = " + apkVer + ", window.chGameId = " + gameId + ", window.chPacketCode = " + packetCode);
         // apkName, apkVer, chGameId and chPacketCode are wrapped in single quotes and reach JS as
         // strings.
         ConchJNI.RunJS("window.apkName = '"+ apkName+"', window.apkVer = '" + apkVer + "', window.chGameId = '" + gameId + "', window.chPacketCode = '" + packetCode+"'");
     }
    // 读取meta-data
     private static String getMetaData(String key) {
        // Reads the manifest meta-data bundle through GET_META_DATA and returns the value's
        // toString, so a numeric entry comes back as its decimal text; a missing key, or a null
        // bundle when the manifest declares none, ends as an empty string.
        String value;
        try {
            ApplicationInfo appInfo = mMainActivity.getPackageManager()
                .getApplicationInfo(mMainActivity.getPackageName(), PackageManager.GET_META_DATA);
            Object metaValue = appInfo.metaData.get(key);
            if (metaValue == null) {
                Log.v("meta", "getMetaData[" + key + "] error");
                value = "";
            } else {
                value = metaValue.toString();
                Log.v("meta", "getMetaData[" + key + "] = [" + value + "] success");
            }
    
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }


    public static void onConfigUpdate(String json) {
        Log.i("onConfigUpdate", json);
        // 以转义后的字符串字面量传给JS
        String script = "logic.plat.PlatformInterface.getMe().onConfigUpdate(" + JSONObject.quote(json) + ")";
        ConchJNI.RunJS(script);
    }

    // 设置启动界面的字体颜色
    public static void setFontColor(final String fontColor) {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; an unparsable
                // string throws IllegalArgumentException inside this runnable on the main thread,
                // where nothing catches it.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(fontColor));
            }
        });
    }

    // 设置提示语
    public static void setTips(final JSONArray tipList) {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                try {
                    // An empty array gives an empty tips array; if any element can't be read,
                    // JSONException skips both setTips and setPackageName.
                    String[] tips = new String[tipList.length()];
                    for (int i = 0; i < tipList.length(); ++i) {
                        tips[i] = tipList.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                    // Runs after the tips are applied, so the window globals are pushed to script
                    // from the main thread every time tips are set.
                    JSBridge.setPackageName();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 设置背景色
    public static void bgColor(final String bgColor) {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(bgColor));
            }
        });
    }

    // 设置进度条
    public static void loading(final double percent) {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                // The cast truncates toward zero, so 57.9 is shown as 57.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    // 显示文本提示
    public static void showTextInfo(final boolean isShow) {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    // 打开网址（SDK网页弹窗）
    public static boolean openURL(JSONObject param) {
        boolean success = false;
        try {
            // optString returns "" for an absent key, so a missing title or url is passed as an
            // empty string; success only means showWebDialog returned without throwing.
            UnionGameSDK.share().showWebDialog(mMainActivity, param.optString("title"), param.optString("url"));
            success = true;
        } catch (Exception e) {
        }

        return success;
    }

    // 打开手机浏览器
    public static boolean openBrw(String url) {
        boolean res = false;
        try {
            // If no app can handle the URL, startActivity throws, and the method returns false.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            JSBridge.mMainActivity.startActivity(intent);
            res = true;
        } catch (Exception e) {}
        return res;
    }


    // 显示启动界面
    public static void showSplash() {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                // Posted like the other splash calls, so the dialog is created on the UI thread.
                JSBridge.mMainActivity.showSplashDialog();
            }
        });
    }

    // 重启游戏
    public static void restart() {
        JSBridge.m_Handler.post(new Runnable() {
            public void run() {
                // Finishes the activity, starts the app's launcher intent with CLEAR_TOP, then
                // kills this process, so static fields here and in MainActivity begin again from
                // their initial values when the app relaunches.
                mMainActivity.finish();
                Intent i = mMainActivity.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(mMainActivity.getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mMainActivity.startActivity(i);
               android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
    //复制到剪切版
    public static void copy(String message) {
         // Runs on the caller's thread, not posted; "Label" is only the clip's description, and
         // message is the copied text.
         ClipboardManager clipboardManager = (ClipboardManager) mMainActivity.getSystemService(
            Activity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", message);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static void login() {
        // Nothing is returned here; a token reaches script only when loginCallback is invoked.
        UnionGameSDK.share().login(mMainActivity);
    }

    public static void loginCallback(UnionToken params) {
        try {
            // The token is serialized to a JSON string and sent to the script-side "login"
            // callback registered for this class.
            String tokenJson = GsonUtil.GsonString(params);
            ExportJavaFunction.CallBackToJS(JSBridge.class, "login", new Object[]{tokenJson});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout() {
        UnionGameSDK.share().logout();
    }

    /**
     * Absent keys fall back to optString's "" and optInt's 0, so a missing gameProductPrice is
     * sent as 0; the declared JSONException cannot escape because the body catches Exception.
     */
    public static void purchase(JSONObject params) throws JSONException {
        try {
            UnionPurchaseParams purchaseParams = new UnionPurchaseParams();
            purchaseParams.setOpenId(params.optString("openId"));
            purchaseParams.setGameId(params.optInt("gameId"));
            purchaseParams.setRoleId(params.optString("roleId"));
            purchaseParams.setRoleName(params.optString("roleName"));
            purchaseParams.setServerId(params.optString("serverId"));
            purchaseParams.setRoleLevel(params.optString("roleLevel"));
            purchaseParams.setRoleVipLevel(params.optString("roleVipLevel"));
            purchaseParams.setRoleFight(params.optString("roleFight"));
            purchaseParams.setServerName(params.optString("serverName"));
            purchaseParams.setGameExtend(params.optString("gameExtend"));
            purchaseParams.setSignVer(params.optInt("signVer"));
            purchaseParams.setGameOrderCode(params.optString("gameOrderCode"));
            purchaseParams.setGameOrderCustomInfo(params.optString("gameOrderCustomInfo"));
            purchaseParams.setGameProductPrice(params.optInt("gameProductPrice"));
            purchaseParams.setGameProductCode(params.optString("gameProductCode"));
            purchaseParams.setGameProductName(params.optString("gameProductName"));
            purchaseParams.setTs(params.optString("ts"));
            purchaseParams.setSign(params.optString("sign"));
            UnionGameSDK.share().purchase(mMainActivity, purchaseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * optInt also coerces numeric strings, so "5" becomes 5, while a non-numeric or absent value
     * becomes 0.
     */
    public static void userReport(JSONObject params) {
        try {
            UnionAnalyticsParams reportParams = new UnionAnalyticsParams();
            reportParams.setType(params.optInt("type"));
            reportParams.setOpenId(params.optString("openId"));
            reportParams.setGameId(params.optInt("gameId"));
            reportParams.setRoleId(params.optString("roleId"));
            reportParams.setRoleName(params.optString("roleName"));
            reportParams.setRoleLevel(params.optString("roleLevel"));
            reportParams.setRoleVipLevel(params.optString("roleVipLevel"));
            reportParams.setRoleFight(params.optString("roleFight"));
            reportParams.setRoleServerDay(params.optInt("roleServerDay"));
            reportParams.setServerId(params.optString("serverId"));
            reportParams.setServerName(params.optString("serverName"));
            reportParams.setTs(params.optString("ts"));
            reportParams.setSignVer(params.optInt("signVer"));
            reportParams.setSign(params.optString("sign"));
            UnionGameSDK.share().report(reportParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the analytics parameter type but fills gameExtend instead of roleServerDay, ts,
     * signVer and sign, and passes it to showDynamicFunction, not to report.
     */
    public static void showSdkView(JSONObject params) {
        try {
            UnionAnalyticsParams viewParams = new UnionAnalyticsParams();
            viewParams.setType(params.optInt("type"));
            viewParams.setOpenId(params.optString("openId"));
            viewParams.setGameId(params.optInt("gameId"));
            viewParams.setRoleId(params.optString("roleId"));
            viewParams.setRoleName(params.optString("roleName"));
            viewParams.setRoleLevel(params.optString("roleLevel"));
            viewParams.setRoleVipLevel(params.optString("roleVipLevel"));
            viewParams.setRoleFight(params.optString("roleFight"));
            viewParams.setServerId(params.optString("serverId"));
            viewParams.setServerName(params.optString("serverName"));
            viewParams.setGameExtend(params.optString("gameExtend"));
            UnionGameSDK.share().showDynamicFunction(viewParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static double getSafeTop(){
         // Returns the value held in MainActivity.safeTop without checking whether it has been
         // set.
         return MainActivity.safeTop ;
    }

    public static void setSafeTop(final double top){
        m_Handler.post(new Runnable() {
            public void run() {
                // top is a fraction of stage height: with top 0.05 and a stage height of 1280,
                // safeAreaTop becomes 64.
                ConchJNI.RunJS("utils.render.LayerOfUI.safeAreaTop = Laya.stage.height * "+ top);
            }
        } );
       // This log runs immediately, before the posted script is evaluated.
       Log.i("setSafeTop", "utils.render.LayerOfUI.safeAreaTop = "+ top);
    }


    public static void scriptLoaded(){
          // Re-sends the stored safeTop once script has loaded, because the assignment targets
          // script objects that must already be defined.
          setSafeTop(getSafeTop());
    }

    public static void reloadGame(){
        m_Handler.post(new Runnable() {
            public void run() {
                // Reload is handled in script, and unlike restart the process and activity stay
                // alive.
                ConchJNI.RunJS("logic.plat.PlatformInterface.getMe().ReloadGame()");
            }
        } );
    }

}
