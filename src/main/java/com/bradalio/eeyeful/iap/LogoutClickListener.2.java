package com.bradalio.eeyeful.iap;

import android.content.Intent;
import android.view.View;

import unnamed.LoginActivity;
import unnamed.UserSession;

final class LogoutClickListener implements View.OnClickListener {
    final EeyefulCartAct act;

    LogoutClickListener(EeyefulCartAct eeyefulCartAct) {
        this.act = eeyefulCartAct;
    }

    /**
     * Logs out, starts login, then at once shows the logged-out header and refetches the cart with
     * no ownership filter. loggedIn is now false, so a login made there is picked up by onResume.
     */
    public final void onClick(View view) {
        UserSession instance = UserSession.INSTANCE;
        UserSession.logout();
        EeyefulCartAct eeyefulCartAct = act;
        eeyefulCartAct.startActivityForResult(new Intent(eeyefulCartAct, LoginActivity.class), EeyefulCartAct.getLoginRequestCode(act));
        EeyefulCartAct.refreshLoginView(act);
        EeyefulCartAct.reloadCart(act);
    }
}
