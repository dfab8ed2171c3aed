// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.verify;

// The union login's token, with the channel's login that it was made from.
public class UnionToken {

    private String openId;
    private String token;
    private CresBean cresBean;

    public void setOpenId(String openId) { this.openId = openId; }
    public void setToken(String token) { this.token = token; }
    public CresBean getCresBean() { return cresBean; }
    public void setCresBean(CresBean cresBean) { this.cresBean = cresBean; }

    public static class CresBean {

        private String channelOpenId;
        private String channelToken;

        public String getChannelOpenId() { return channelOpenId; }
        public void setChannelOpenId(String channelOpenId) { this.channelOpenId = channelOpenId; }
        public void setChannelToken(String channelToken) { this.channelToken = channelToken; }
    }
}
