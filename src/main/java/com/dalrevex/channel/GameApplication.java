/*
 * Runs the parent application's startup only when SDKHelper.isBackground returns false; for a
 * process it reports as background, onCreate returns before calling super.onCreate.
 */
package com.dalrevex.channel;

import android.content.Context;

import cn.uc.gamesdk.SDKHelper;

import com.dalrevex.platform.core.UnionSuperApplication;

public class GameApplication extends UnionSuperApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        if (SDKHelper.isBackground(this)){
            return;
        }
        super.onCreate();
    }
}
