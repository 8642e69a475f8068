package com.bradalio.eeyeful.iap;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import unnamed.LoginActivity;
import unnamed.UserSession;

/**
 * Logs out and opens LoginActivity, then rebinds this screen's login views so the cached loggedIn
 * flag becomes false.
 */
final class LogoutClickListener implements View.OnClickListener {
    final CoinTradeAct act;

    @Override
    public final void onClick(View v) {
        UserSession.logout();
        act.startActivity((new Intent((Context) act, LoginActivity.class)));
        CoinTradeAct.onLoggedOut(act);
    }

    LogoutClickListener(CoinTradeAct act) {
        this.act = act;
    }

}
