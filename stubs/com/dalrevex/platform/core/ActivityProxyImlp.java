// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core;

// Called for each activity's lifecycle once registered with UnionChannelSDK.
public class ActivityProxyImlp {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
