/*
 * Holds the listeners and pay type for one payment and lazily picks an ActionGate channel by
 * payType. Type 0 gives a gate that does nothing, types 1, 2, 4, 5 and 6 map to their handlers,
 * and any other value gives DefaultPayHandler.
 */
package unnamed;

import android.content.Context;

public final class PaymentHandlerHolder {
    public ResultListener<GoodsDetail> orderListener;
    public ResultListener<GoodsProduct> statusListener;
    public int payType;

    /**
     * Created on the first getHandler call and then reused. Changing payType afterwards does not
     * change the handler that is returned.
     */
    private ActionGate handler;

    public ActionGate getHandler() {
        if (handler != null) {
            return handler;
        }

        switch (payType) {
            case 0:
                // The type-0 gate ignores every proceed call and never invokes the callback.
                handler = new ActionGate() {
                    @Override
                    public void proceed(Context context, String productId, String skuId, PayCallback callback) {
                    }
                };
                break;
            case 1:
                handler = new BillingChannel();
                break;
            case 2:
                handler = new HuaweiChannel();
                break;
            case 4:
                handler = new PaypalPayHandler();
                break;
            case 5:
                handler = new WxPayHandler();
                break;
            case 6:
                handler = new AlipayChannel();
                break;
            default:
                handler = new DefaultPayHandler();
                break;
        }
        return handler;
    }
}
