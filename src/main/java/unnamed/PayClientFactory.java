/*
 * Maps a channel name to a PayChannel, building it from the matching implementation or proxy on
 * first request and reusing it afterwards.
 */
package unnamed;

import com.selvanex.teldedex.router.iaphuawei.HuaweiIAPServiceProxy;
import com.selvanex.teldedex.router.iaplitehw.LiteIAPHWServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns a cached pay client per channel name, creating it on first use.
 * Unknown channels fall back to an alipay client.
 */
public final class PayClientFactory extends PayClientSource {

    /**
     * Per-factory cache keyed by the requested name, not by the channel that was resolved.
     */
    private Map<String, PayChannel> payClients = new HashMap<>();

    @Override
    public final PayChannel getPayClient(String name) {
        PayChannel payClient = payClients.get(name);
        if (payClient != null) {
            return payClient;
        }
        if ("huawei_lite".equals(name)) {
            Object entitlement = LiteIAPHWServiceProxy.getPayClient(name);
            // A proxy result that is not a PayChannel becomes null, which is stored but fails the
            // cache check, so the lookup repeats next time.
            payClient = entitlement instanceof PayChannel ? (PayChannel) entitlement : null;
        } else if ("google".equals(name)) {
            payClient = new GooglePayChannel(name);
        } else if ("huawei".equals(name)) {
            payClient = (PayChannel) HuaweiIAPServiceProxy.getHuaWeiPayClient(name);
        } else if ("wx".equals(name)) {
            payClient = new WeChatPayChannel(name);
        } else if ("alipay".equals(name)) {
            payClient = new RemoveSubscriptionPayment(name);
        } else {
            // An unrecognized name such as "xyz" gets its own alipay client cached under "xyz",
            // separate from the one under "alipay".
            payClient = new RemoveSubscriptionPayment("alipay");
        }
        payClients.put(name, payClient);
        return payClient;
    }
}
