/*
 * Takes the wallet-info response and copies the pay-account name and the gold and diamond balances
 * into the activity's bound UserWalletInfo. A failed response or empty data leaves the shown
 * values unchanged, and errors are only printed.
 */
package com.selvanex.teldedex.community.svip.wallet;

import android.text.TextUtils;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletAccountInfo;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;
import com.selvanex.teldedex.community.svip.wallet.model.UserWalletInfo;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


/**
 * The observer is raw, so onSuccess casts the object to CommonResponseResult and its data to
 * WalletInfoResult.
 */
final class WalletInfoCallback implements SingleObserver {
    final UserWalletActivity activity;

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    WalletInfoCallback(UserWalletActivity userWalletActivity) {
        this.activity = userWalletActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        CommonResponseResult commonResponseResult = (CommonResponseResult) obj;
        if (!commonResponseResult.success) {
            return;
        }
        Object data = commonResponseResult.data;
        if (data == null) {
            return;
        }
        // The wallet info is read back through the activity's binding, which onCreate must have
        // set before the request was subscribed.
        UserWalletInfo walletInfo = this.activity.binding.getWalletInfo();
        // The name is chosen as nickName first, then payAccount, then a single space. If
        // payAccountInfo is null, the field keeps its previous value.
        if (((WalletInfoResult) data).payAccountInfo != null) {
            if (!TextUtils.isEmpty(((WalletInfoResult) commonResponseResult.data).payAccountInfo.nickName)) {
                walletInfo.getPayAccountField().set(((WalletInfoResult) commonResponseResult.data).payAccountInfo.nickName);
            } else if (!TextUtils.isEmpty(((WalletInfoResult) commonResponseResult.data).payAccountInfo.payAccount)) {
                walletInfo.getPayAccountField().set(((WalletInfoResult) commonResponseResult.data).payAccountInfo.payAccount);
            } else {
                walletInfo.getPayAccountField().set(" ");
            }
        }
        // Only two currency codes are used: gold goes into xyGold and diamond into xyCash. Other
        // codes are ignored, and a later entry with the same code overwrites an earlier one.
        for (WalletAccountInfo walletAccountInfo : ((WalletInfoResult) commonResponseResult.data).accounts) {
            if (TextUtils.equals(walletAccountInfo.currencyCode, "xy_virtual_gold")) {
                walletInfo.getXyGold().set(Integer.valueOf(walletAccountInfo.amount.intValue()));
            } else if (TextUtils.equals(walletAccountInfo.currencyCode, "xy_virtual_diamond")) {
                walletInfo.getXyCash().set(Integer.valueOf(walletAccountInfo.amount.intValue()));
            }
        }
    }
}
