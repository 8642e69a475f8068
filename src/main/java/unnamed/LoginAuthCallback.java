/*
 * Bridges InstagramDialog results to LoginHelper: cancel and error go straight to its listener,
 * while an authorization code starts the token exchange behind a progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;

final class LoginAuthCallback implements AuthCallback {
	final LoginHelper owner;

    LoginAuthCallback(LoginHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onCancel() {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }

    @Override
    public void onComplete(String response) {
        String authCode;
        Log.d("fuck", "onComplete");

        // Strips a trailing "#_" from the code, e.g. "abc#_" becomes "abc"; once the suffix is
        // present, replace removes every occurrence.
        if (response.endsWith("#_")) {
            response = response.replace("#_", "");
        }
        authCode = response;

        // Created once and reused; LoginHelper.handler dismisses it when TokenExchangeThread
        // reports back.
        if (owner.progressDialog == null) {
            owner.progressDialog = new ProgressDialog(owner.context);
            owner.progressDialog.setCancelable(false);
        }
        owner.progressDialog.setMessage("Getting access token ...");
        owner.progressDialog.show();
        new TokenExchangeThread(owner, authCode).start();
    }

    @Override
    public void onError() {
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
    }

}
