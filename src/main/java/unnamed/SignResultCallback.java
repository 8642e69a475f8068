/*
 * Handles the sign status result for the membership screen. While signing is in progress and
 * payment is not yet completed, it finishes the sign flow and reports a success or cancel event
 * for the current SKU.
 */
package unnamed;

import com.selvanex.plugin.net.vivavideo.common.model.SignStatusResult;

final class SignResultCallback extends OrderStatusObserver {
    final VipMembershipFragment owner;

    public final void onSuccess(Object result) {
        SignStatusResult signStatusResult = (SignStatusResult) result;
        // Results outside an active, unpaid sign flow change nothing.
        if (owner.signInProgress && !owner.paymentCompleted) {
            owner.handleSignResult();
            String purpose = signStatusResult.isSuccessful() ? "success" : "cancel";
            String productId = owner.viewModel.getCurrentSkuId();
            // The current SKU id is passed for both product arguments.
            VipStatus.reportVipEvent(purpose, productId, productId);
        }
    }

    public final void onError(Throwable e) {
    }

    SignResultCallback(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
