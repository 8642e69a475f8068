/*
 * Shows the signed-in user's wallet screen, and closes at once when no user info is available.
 * Otherwise it binds the layout to the shared wallet info held by WalletManager and starts two
 * background requests. WalletInfoCallback copies the wallet-info answer into that object's
 * observable fields, and the products answer is stored in WalletProductCache. Tapping the card
 * icon opens a RechargeDialog from the cached list, so the dialog appears only once a non-empty
 * product list is in the cache.
 */
package com.selvanex.teldedex.community.svip.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.RechargeDialog;
import unnamed.UserModel;
import unnamed.WalletInfoBinding;
import unnamed.WalletManager;
import unnamed.WalletProductCache;
import unnamed.WalletRequests;
import io.reactivex.schedulers.Schedulers;
import androidx.databinding.DataBindingUtil;

public class UserWalletActivity extends BaseActivity {
    WalletInfoBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen closes before any layout is set or request is made, so nothing below runs
        // without user info.
        if (UserServiceProxy.getUserInfo() == null) {
            finish();
            return;
        }
        WalletInfoBinding walletInfoBinding = (WalletInfoBinding) DataBindingUtil.setContentView(this, R.layout.comm_act_svip_user_wallet);
        this.binding = walletInfoBinding;
        // The binding holds WalletManager's own walletInfo object, so WalletInfoCallback's later
        // writes to its observable fields show up in the view.
        walletInfoBinding.setWalletInfo(WalletManager.getInstance().walletInfo);
        this.binding.setUserModel(new UserModel());
        // Both subscribeOn and observeOn use the io scheduler, so the callback's onSuccess runs on
        // a background thread.
        WalletRequests.getWalletInfo(UserServiceProxy.getUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new WalletInfoCallback(this));
        // The recharge icon below reads the products this answer stores.
        WalletRequests.getProducts(UserServiceProxy.getUserId()).subscribeOn(Schedulers.io())
                .subscribe(result -> WalletProductCache.getInstance().products = result.data, Throwable::printStackTrace);
        this.binding.walletCard.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserWalletActivity userWalletActivity = UserWalletActivity.this;
                List<WalletProductInfo> list = WalletProductCache.getInstance().products;
                // A tap does nothing while the cache is null or empty, for example before the
                // products request has finished.
                if (list != null && list.size() > 0) {
                    RechargeDialog rechargeDialog = new RechargeDialog(userWalletActivity, list);
                    Window window = rechargeDialog.getWindow();
                    // Gravity 80 is BOTTOM, so the dialog slides up from the screen's lower edge
                    // using the popup animation style.
                    window.setGravity(80);
                    window.setWindowAnimations(R.style.comm_popup_animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // -2 is WRAP_CONTENT and -1 is MATCH_PARENT: the dialog is as tall as its
                    // content and spans the full width.
                    attributes.height = -2;
                    attributes.width = -1;
                    window.setAttributes(attributes);
                    rechargeDialog.setCanceledOnTouchOutside(true);
                    rechargeDialog.show();
                }
            }
        });
    }
}
