// Stand-in for the channel game SDK, which no registry serves.
package cn.gundam.sdk.shell.open;

public class OrderInfo {

    public final String orderId;
    public final String amount;

    public OrderInfo(String orderId, String amount) {
        this.orderId = orderId;
        this.amount = amount;
    }
}
