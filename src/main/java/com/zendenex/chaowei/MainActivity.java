/*
 * Starts the game's only screen: it registers itself with JSBridge, routes union login results and
 * logouts from the platform to JSBridge, and shows the splash dialog. A window-insets listener
 * keeps the notch's safe top inset as a fraction of screen height. The latest splash dialog and
 * that fraction are kept in static fields so other classes can reach them without the activity
 * instance.
 */
package com.zendenex.chaowei;

import android.app.Activity;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.dalrevex.platform.core.itf.UnionLoginCallback;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.verify.UnionToken;

public class MainActivity extends Activity {

    /**
     * Holds only the most recent dialog: each showSplashDialog call replaces it, and the earlier
     * dialog is no longer referenced here.
     */
    public static SplashDialog mSplashDialog = null;
    // 刘海屏安全区顶部，占屏幕高度的比例
    public static double safeTop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so a recreated activity overwrites the reference JSBridge holds.
        JSBridge.mMainActivity = this;
        UnionGameSDK.share().setLoginCallback(new UnionLoginCallback() {
            @Override
            public void loginSuc(UnionToken token) {
                JSBridge.loginCallback(token);
            }

            @Override
            public void logout() {
                // A platform logout reloads the game instead of closing the activity.
                JSBridge.reloadGame();
            }
        });
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                DisplayCutout cutout = insets.getDisplayCutout();
                // The cast to double avoids integer division, which would give 0. Example: an 80
                // px safe inset on a 1920 px tall display gives 80 / 1920 ≈ 0.0417. No cutout
                // resets the value to 0.
                safeTop = cutout == null ? 0
                    : (double) cutout.getSafeInsetTop() / getResources().getDisplayMetrics().heightPixels;
                // Passes the insets on to the view's default handling, so the listener only
                // records a value and does not change layout.
                return v.onApplyWindowInsets(insets);
            }
        });
        showSplashDialog();
    }

    // 显示启动界面
    public void showSplashDialog() {
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }

    // 返回键交给平台退出
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself.
        UnionGameSDK.share().exit(this);
    }
}
