package unnamed;

/**
 * One of the user's orders.
 */
public class OrderInfo {
    public String orderId;
    public String productId;
    public String status;
}
