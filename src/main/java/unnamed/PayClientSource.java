package unnamed;

/**
 * Gives the pay channel for a channel name ("google", "wx", "alipay", "huawei", ...).
 */
public abstract class PayClientSource {
    public abstract PayChannel getPayClient(String name);
}
