// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core.plugin.purchase;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;

// The game's order with its role data, and the union order server's answer (order code, price,
// extras, sign).
public class UnionPurchaseParams extends UnionAnalyticsParams {

    private String gameOrderCode;
    private String gameOrderCustomInfo;
    private int gameProductPrice;
    private String gameProductCode;
    private String gameProductName;
    private String channelResOrderCode;
    private String cResChannelProductPrice;
    private String extrasParams;
    private String cResSign;

    public void setGameOrderCode(String gameOrderCode) { this.gameOrderCode = gameOrderCode; }
    public String getGameOrderCustomInfo() { return gameOrderCustomInfo; }
    public void setGameOrderCustomInfo(String gameOrderCustomInfo) { this.gameOrderCustomInfo = gameOrderCustomInfo; }
    public int getGameProductPrice() { return gameProductPrice; }
    public void setGameProductPrice(int gameProductPrice) { this.gameProductPrice = gameProductPrice; }
    public void setGameProductCode(String gameProductCode) { this.gameProductCode = gameProductCode; }
    public void setGameProductName(String gameProductName) { this.gameProductName = gameProductName; }
    public String getChannelResOrderCode() { return channelResOrderCode; }
    public void setChannelResOrderCode(String channelResOrderCode) { this.channelResOrderCode = channelResOrderCode; }
    public String getcResChannelProductPrice() { return cResChannelProductPrice; }
    public void setcResChannelProductPrice(String cResChannelProductPrice) { this.cResChannelProductPrice = cResChannelProductPrice; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public String getcResSign() { return cResSign; }
    public void setcResSign(String cResSign) { this.cResSign = cResSign; }
}
