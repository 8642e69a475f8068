/*
 * Click handler for the checkout button, holding the cart activity, item list and coin total
 * captured when the button was bound. Without a login it opens the login screen. With a login it
 * compares the total with the coin balance and then either shows a pay-with-balance dialog that
 * calls EeyefulCartAct.payWithBalance or opens the coin trade screen.
 */
package com.bradalio.eeyeful.iap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.NetworkUtils;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.R;
import unnamed.PurchaseEventTracker;
import unnamed.LoginEventTracker;
import unnamed.PurchaseHelper;
import unnamed.PayWithBalanceDialogFragment;
import unnamed.LoginActivity;
import unnamed.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;

final class CheckoutClickListener implements View.OnClickListener {
    final EeyefulCartAct act;
    final List items;
    final float total;

    CheckoutClickListener(EeyefulCartAct eeyefulCartAct, float f, List list) {
        this.act = eeyefulCartAct;
        this.total = f;
        this.items = list;
    }

    public final void onClick(View view) {
        // Reads the activity's cached login flag, which onResume refreshes when the session
        // changes.
        if (!EeyefulCartAct.isLoggedIn(act)) {
            PurchaseEventTracker.INSTANCE.trackCartClick("login", (long) total, false);
            LoginEventTracker.INSTANCE.trackLoginClick("export_purchase");
            EeyefulCartAct eeyefulCartAct = act;
            eeyefulCartAct.startActivityForResult(new Intent(eeyefulCartAct, LoginActivity.class), EeyefulCartAct.getLoginRequestCode(act));
            return;
        }
        // The login flag passed here is always true, since the logged-out case returned above.
        PurchaseEventTracker.INSTANCE.trackCartClick("check_out", (long) total, EeyefulCartAct.isLoggedIn(act));
        PurchaseHelper.Companion.getInstance();
        // Example: a total of 120 with a balance of 150 takes the dialog path, while a balance of
        // 100 falls through to the trade screen. Equal amounts pay from balance.
        if (total <= PurchaseHelper.totalAmounts().amount) {
            final PayWithBalanceDialogFragment payWithBalanceDialogFragment = new PayWithBalanceDialogFragment();
            View.OnClickListener listener = new View.OnClickListener() {
                public final void onClick(View view) {
                    // Offline taps only show a toast and return before payment starts.
                    if (!NetworkUtils.isNetworkConnected(act)) {
                        ToastUtils.showToastRes(R.string.xy_gallery_no_network_tip);
                        return;
                    }
                    EeyefulCartAct.payWithBalance(act, total, items);
                    payWithBalanceDialogFragment.b();
                }
            };
            Intrinsics.checkNotNullParameter(listener, "listener");
            payWithBalanceDialogFragment.setPayClickListener(listener);
            Bundle bundle = new Bundle();
            // The dialog gets the total as whole coins; the cast truncates the float.
            bundle.putLong("keyCoin", (long) total);
            payWithBalanceDialogFragment.setArguments(bundle);
            FragmentManager supportFragmentManager = act.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            payWithBalanceDialogFragment.show(supportFragmentManager, "payWithBalance");
            return;
        }
        Intent intent = new Intent(act, CoinTradeAct.class);
        // Trade mode 1 carries the subtotal and every cart item's commodity code; the account
        // dialog's purchase path uses mode 0 instead.
        intent.putExtra("trade_mode", 1);
        intent.putExtra("trade_subtotal", (long) total);
        Iterable iterable = items;
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((EeyeFulTempInfo) it.next()).getCommodityCode());
        }
        intent.putStringArrayListExtra("trade_commoditycodelist", new ArrayList((List) arrayList));
        EeyefulCartAct eeyefulCartAct2 = act;
        // Started with the trade request code so onActivityResult can close the cart with
        // RESULT_OK after a successful trade.
        eeyefulCartAct2.startActivityForResult(intent, EeyefulCartAct.getTradeRequestCode(eeyefulCartAct2));
    }
}
