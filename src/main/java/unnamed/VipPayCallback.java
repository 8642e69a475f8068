/*
 * Dismisses the owning VipCheckDialog on every pay result, whatever the result or product id.
 */
package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class VipPayCallback implements PayCallback
{
    final VipCheckDialog outer;
    VipPayCallback(VipCheckDialog dialog)
    {
        outer = dialog;
    }

    @Override
    public final void onPayResult(PayResult payResult, String productId)
    {
        outer.dismiss();
    }
}
