/*
 * Bind callback that writes the account string it receives into the wallet info's pay-account
 * field once binding finishes.
 */
package unnamed;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;

public final class UserModel$1 implements AccountBindHelper.BindCallback {
    final UserModel model;
    final UserWalletInfo walletInfo;

    public UserModel$1(UserModel model, UserWalletInfo userWalletInfo) {
        this.model = model;
        walletInfo = userWalletInfo;
    }

    @Override
    public final void onBound(String account) {
        walletInfo.getPayAccountField().set(account);
    }
}
