// Stand-in for the union SDK platform, which no registry serves: the game's calls, handed on to the
// channel plug-in.
package com.dalrevex.platform.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import com.dalrevex.channel.UnionChannelUtils;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionLoginCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;

public class UnionGameSDK {

    private static UnionGameSDK instance;

    public static synchronized UnionGameSDK share() {
        if (instance == null) {
            instance = new UnionGameSDK();
        }
        return instance;
    }

    public void setLoginCallback(UnionLoginCallback callback) {
        UnionChannelSDK.getInstance().setLoginCallback(callback);
    }

    public void login(Activity activity) {
        UnionChannelSDK.getInstance().setActivity(activity);
        UnionChannelUtils.getInstance().login();
    }

    public void logout() {
        UnionChannelUtils.getInstance().logout();
    }

    public void purchase(Activity activity, UnionPurchaseParams params) {
        UnionChannelSDK.getInstance().setActivity(activity);
        UnionChannelUtils.getInstance().purchase(params);
    }

    public void report(UnionAnalyticsParams params) {
        UnionChannelUtils.getInstance().report(params);
    }

    public void exit(Activity activity) {
        UnionChannelSDK.getInstance().setActivity(activity);
        UnionChannelUtils.getInstance().exit();
    }

    public GameConfig getGameConfig() {
        return new GameConfig();
    }

    public void showWebDialog(Activity activity, String title, String url) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        WebView webView = new WebView(activity);
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }

    // The platform's role panel.
    public void showDynamicFunction(UnionAnalyticsParams params) {
        new AlertDialog.Builder(UnionChannelSDK.getInstance().getActivity())
            .setTitle(params.getRoleName())
            .setMessage(params.getServerName() + " Lv." + params.getRoleLevel())
            .show();
    }

    // The game's config, from the manifest's meta-data.
    public static class GameConfig {

        public int getUnionGameId() {
            return Integer.parseInt(UnionChannelSDK.getInstance().getMetaData("UNION_GAME_ID"));
        }

        public String getUnionPacketCode() {
            return UnionChannelSDK.getInstance().getMetaData("UNION_PACKET_CODE");
        }
    }
}
