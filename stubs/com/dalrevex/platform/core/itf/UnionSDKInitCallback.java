// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core.itf;

// The channel plug-in's side: called once the platform is ready.
public interface UnionSDKInitCallback {
    void initSuc();
}
