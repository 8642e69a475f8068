package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The wallet screen's actions: binding the pay account that cash outs go to, and cashing out.
 * (No anonymous classes here: UserModel$1 to $4 are the wallet's own callback classes.)
 */
public class UserModel {

    /**
     * Binds the pay account: the server's pay authorization, the user's consent in the pay app
     * (UserModel$4), then the bind request (UserModel$3); UserModel$2 shows the bound account.
     */
    public void bindPayAccount(Activity activity, UserWalletInfo walletInfo) {
        WalletRequests.applyPayAuthorization()
                .subscribeOn(Schedulers.io())
                .map(new UserModel$4(this, activity))
                .flatMap(new UserModel$3(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserModel$2(this, walletInfo));
    }

    /** The pay account row: binds an account when none is bound yet. */
    public void onPayAccountClick(View view, UserWalletInfo walletInfo) {
        String account = walletInfo.getPayAccountField().get();
        if (TextUtils.isEmpty(account == null ? null : account.trim()) && view.getContext() instanceof Activity) {
            bindPayAccount((Activity) view.getContext(), walletInfo);
        }
    }

    /** Cash out: needs a bound pay account, then asks for the amount. */
    public void onCashOutClick(View view, UserWalletInfo walletInfo) {
        Context context = view.getContext();
        String account = walletInfo.getPayAccountField().get();
        if (TextUtils.isEmpty(account == null ? null : account.trim())) {
            onPayAccountClick(view, walletInfo);
            return;
        }
        new CashOutDialog(context).show();
    }
}
