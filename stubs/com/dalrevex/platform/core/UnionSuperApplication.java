// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core;

import android.app.Application;

import com.dalrevex.channel.UnionChannelUtils;

// The app's base class: sets the platform up and inits the channel plug-in.
public class UnionSuperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UnionChannelSDK.start(this);
        UnionChannelUtils.getInstance().init();
    }
}
