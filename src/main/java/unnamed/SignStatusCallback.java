/*
 * Reacts to a sign status result that arrives when no sign flow is in progress. An unsuccessful
 * result resets the sign state and then runs the failure handling.
 */
package unnamed;

import com.selvanex.plugin.net.vivavideo.common.model.SignStatusResult;

final class SignStatusCallback extends OrderStatusObserver {
    final VipMembershipFragment owner;

    public final void onSuccess(Object result) {
        SignStatusResult signStatusResult = (SignStatusResult) result;
        // Successful results, and any result while signing is in progress, change nothing.
        if (!owner.signInProgress && !signStatusResult.isSuccessful()) {
            owner.resetSignState();
            owner.handleSignFailure();
        }
    }

    public final void onError(Throwable e) {
    }

    SignStatusCallback(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
