/*
 * Handles the logout confirmation for one of two screens, the coin trade screen or the cart
 * screen. Either way it ends the session, opens the login screen and refreshes the owning screen's
 * login view.
 */
package com.bradalio.eeyeful.iap;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import unnamed.LoginActivity;
import unnamed.UserSession;

final class LogoutClickListener implements View.OnClickListener {
    final CoinTradeAct act;
    final EeyefulCartAct cartAct;

    @Override
    public final void onClick(View v) {
        // Each constructor sets exactly one of the two screens, and a non-null cart screen takes
        // the cart path.
        if (cartAct != null) {
            onCartClick();
            return;
        }
        UserSession.logout();
        act.startActivity((new Intent((Context) act, LoginActivity.class)));
        CoinTradeAct.onLoggedOut(act);
    }

    LogoutClickListener(CoinTradeAct act) {
        this.act = act;
        this.cartAct = null;
    }

    LogoutClickListener(EeyefulCartAct eeyefulCartAct) {
        this.act = null;
        this.cartAct = eeyefulCartAct;
    }

    private void onCartClick() {
        UserSession.logout();
        EeyefulCartAct eeyefulCartAct = cartAct;
        // The cart opens login for a result so it can react when login returns, then refreshes its
        // login view and reloads the cart.
        eeyefulCartAct.startActivityForResult(new Intent(eeyefulCartAct, LoginActivity.class), EeyefulCartAct.getLoginRequestCode(cartAct));
        EeyefulCartAct.refreshLoginView(cartAct);
        EeyefulCartAct.reloadCart(cartAct);
    }
}
