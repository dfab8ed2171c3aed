// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core.plugin.purchase;

public interface UnionPurchaseOrderCallback {
    void order(UnionPurchaseParams order);
}
